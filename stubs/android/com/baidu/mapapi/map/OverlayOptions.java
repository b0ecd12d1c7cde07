// Stand-in for the Baidu map SDK's overlay options (com.baidu.mapapi.map.OverlayOptions): builds
// the overlay BaiduMap.addOverlay puts on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
