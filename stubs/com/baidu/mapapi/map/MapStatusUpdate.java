package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's camera change, which is not served here: the map stand-in draws
 * nothing, so a change is taken and not kept.
 */
public class MapStatusUpdate {

    MapStatusUpdate() {
    }
}
