// Stand-in for the Baidu map SDK's location layer settings
// (com.baidu.mapapi.map.MyLocationConfiguration): how the user's position is drawn.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
