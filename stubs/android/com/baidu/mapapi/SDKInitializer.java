// Stand-in for the Baidu map SDK's initializer (com.baidu.mapapi.SDKInitializer): the map
// stand-in needs no set-up, so initializing does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
