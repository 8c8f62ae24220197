package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's marker, which is not served here: a point on a BaiduMap with
 * an icon and a title, until remove() takes it off the map.
 */
public class Marker {

    private final BaiduMap map;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private String title;

    Marker(BaiduMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void remove() {
        map.remove(this);
    }
}
