package pptv.cn.com.mma.mobile.tracking.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the MMA ad tracking SDK, which is not served here: nothing is tracked or sent;
 * each call is written to the log.
 */
public class Countly {

    private static final String TAG = "mma";
    private static final Countly INSTANCE = new Countly();

    public static Countly sharedInstance() {
        return INSTANCE;
    }

    public void init(Context context, String configUrl) {
        Log.i(TAG, "init (not served): " + configUrl);
    }

    public void onClick(String url) {
        Log.i(TAG, "click (not sent): " + url);
    }

    public void onExpose(String url) {
        Log.i(TAG, "expose (not sent): " + url);
    }
}
