// Stand-in for the Baidu navigation SDK's exception
// (com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException): the map app cannot navigate.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {

    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
