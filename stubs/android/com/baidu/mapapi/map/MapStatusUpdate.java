// Stand-in for the Baidu map SDK's status change (com.baidu.mapapi.map.MapStatusUpdate): a new
// centre or a new zoom level; null parts keep the current value.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
