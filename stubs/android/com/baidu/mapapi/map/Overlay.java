// Stand-in for the Baidu map SDK's overlay (com.baidu.mapapi.map.Overlay): something drawn on the
// map, with its z-index.
package com.baidu.mapapi.map;

public class Overlay {

    int zIndex;

    public int getZIndex() {
        return zIndex;
    }
}
