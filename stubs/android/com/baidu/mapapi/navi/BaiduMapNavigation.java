// Stand-in for the Baidu navigation SDK (com.baidu.mapapi.navi.BaiduMapNavigation): there is no map
// app to hand a route to, so the app navigation throws BaiduMapAppNotSupportNaviException and the
// web navigation starts nothing; each records the request it was given in lastRequest.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {

    /** The last route asked for, by either call. */
    public static volatile NaviPara lastRequest;

    public static void openBaiduMapNavi(NaviPara para, Context context) throws BaiduMapAppNotSupportNaviException {
        lastRequest = para;
        throw new BaiduMapAppNotSupportNaviException("no map app installed");
    }

    public static void openWebBaiduMapNavi(NaviPara para, Context context) {
        lastRequest = para;
    }
}
