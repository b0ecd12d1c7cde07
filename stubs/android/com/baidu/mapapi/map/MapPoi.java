// Stand-in for the Baidu map SDK's point of interest (com.baidu.mapapi.map.MapPoi): the stand-in
// map shows no points of interest, so none is ever made.
package com.baidu.mapapi.map;

public class MapPoi {

    private MapPoi() {
    }
}
