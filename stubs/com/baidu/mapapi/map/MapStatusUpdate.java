package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Stand-in for the Baidu map SDK's camera change, which is not served here: a new status, a new
 * target keeping the zoom, or bounds to show (centred on; the zoom is kept, nothing is measured).
 */
public class MapStatusUpdate {

    private final MapStatus status;
    private final LatLng target;
    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLng target, LatLngBounds bounds) {
        this.status = status;
        this.target = target;
        this.bounds = bounds;
    }

    MapStatus applyTo(MapStatus current) {
        if (status != null) {
            return status;
        }
        if (target != null) {
            return new MapStatus(target, current.zoom, null);
        }
        return new MapStatus(bounds.getCenter(), current.zoom, bounds);
    }
}
