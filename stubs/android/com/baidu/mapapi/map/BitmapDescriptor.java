// Stand-in for the Baidu map SDK's marker image (com.baidu.mapapi.map.BitmapDescriptor): keeps the
// view the image was made from, so its texts can be read.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {

    private final View view;

    BitmapDescriptor(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
