/*
 * Wraps LocationManager as a process-wide listener that forwards positions to one
 * OnLocationCallBack. The first getInstance checks permissions and picks a provider, then delivers
 * the last known position before getInstance returns and registers for updates on the main looper.
 * Later getInstance calls only swap the callback and never recheck permission or provider. So
 * after a grant, the caller must call destroyLocationManager and then get a new instance.
 * destroyLocationManager unregisters the listener and drops the shared instance.
 */
package com.welvelin.cloudtraining.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

/**
 * 系统定位：创建时先回调最近一次已知位置，之后位置变化时回调。
 * Without a location permission or an enabled provider nothing is reported.
 */
public class LyLocationManager implements LocationListener {
    /** 两次定位最小间隔10分钟、最小距离100米 */
    private static final long MIN_TIME = 10 * 60 * 1000;
    private static final float MIN_DISTANCE = 100;
    private static LyLocationManager instance;
    /**
     * Null when the system has no location service, and every use checks for that.
     */
    private final LocationManager locationManager;
    private OnLocationCallBack callBack;

    public interface OnLocationCallBack {
        void updateLocation(Location location);
    }

    private LyLocationManager(Context context, OnLocationCallBack callBack) {
        this.callBack = callBack;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either fine or coarse permission is enough to start.
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (locationManager != null && granted) {
            startLocation();
        }
    }

    public static synchronized LyLocationManager getInstance(Context context, OnLocationCallBack callBack) {
        if (instance == null) {
            instance = new LyLocationManager(context, callBack);
        } else {
            // The previous callback is replaced, not added to, so only one receiver gets
            // positions.
            instance.callBack = callBack;
        }
        return instance;
    }

    private void startLocation() throws SecurityException {
        // Only one provider is used: the network provider when it is enabled, otherwise GPS. The
        // choice is made once, here.
        String provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER
                : locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
        if (provider == null) {
            return;
        }
        Location last = locationManager.getLastKnownLocation(provider);
        if (last != null) {
            // Goes through the same path as live updates, so the callback cannot tell a cached fix
            // from a fresh one.
            onLocationChanged(last);
        }
        // Updates arrive on the main thread, whichever thread created the instance.
        locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, this, Looper.getMainLooper());
    }

    /**
     * 停止定位
     */
    public void destroyLocationManager() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        callBack = null;
        // Clearing the instance makes the next getInstance build a new one and run the permission
        // and provider checks again.
        instance = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (callBack != null) {
            callBack.updateLocation(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
