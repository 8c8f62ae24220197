package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Baidu location SDK's client, which is not served here: a device stand-in.
 * start() posts one fix to the main looper (again every scan span, if one of 1000 ms or more is
 * set) and hands it to every registered listener; stop() cancels what is pending.
 * The fix is the one given to setTestLocation, else it is read from the system properties
 * location.lat, location.lng, location.province, location.city, location.street and
 * location.streetNumber, which default to a fixed point in Beijing.
 */
public class LocationClient {

    private static volatile BDLocation testLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation fix = currentFix();
            for (BDLocationListener l : listeners) {
                l.onReceiveLocation(fix);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    /** For tests: the fix every client reports from now on; null goes back to the system properties. */
    public static void setTestLocation(BDLocation location) {
        testLocation = location;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    /**
     * Reports the same point until the test location or the properties change, whereas Baidu's
     * client measures the device's position.
     */
    private static BDLocation currentFix() {
        BDLocation t = testLocation;
        if (t != null) {
            return t;
        }
        return new BDLocation(Double.parseDouble(System.getProperty("location.lat", "39.9087")),
                Double.parseDouble(System.getProperty("location.lng", "116.3975")),
                System.getProperty("location.province", "北京市"),
                System.getProperty("location.city", "北京市"),
                System.getProperty("location.street", "东长安街"),
                System.getProperty("location.streetNumber", "1号"));
    }
}
