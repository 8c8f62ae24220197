package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's map controller, which is not served here: a renderer stand-in
 * that keeps the markers and draws nothing; camera changes are taken and not kept. A test reads the markers through
 * getMarkers() and taps one with performMarkerClick(marker), as a user would.
 */
public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private OnMarkerClickListener markerClickListener;

    public Marker addOverlay(MarkerOptions options) {
        if (options.position == null) {
            throw new IllegalArgumentException("marker position is null");
        }
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    void remove(Marker marker) {
        markers.remove(marker);
    }

    public List<Marker> getMarkers() {
        return new ArrayList<Marker>(markers);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** What a tap on the marker does: the listener's answer, false when there is none or the marker is gone. */
    public boolean performMarkerClick(Marker marker) {
        return markers.contains(marker) && markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /**
     * The update is dropped and the map never moves, unlike Baidu's map, whose camera follows it.
     */
    public void setMapStatus(MapStatusUpdate update) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }
}
