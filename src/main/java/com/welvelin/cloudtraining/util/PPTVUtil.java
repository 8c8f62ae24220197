/*
 * Pairs the SDK's init with bindService and its unit with unbindService. The static inited flag
 * records which of the two states it left the SDK in. Both methods lock on the class, so a start
 * and a release from different threads cannot interleave.
 */
package com.welvelin.cloudtraining.util;

import android.content.Context;
import android.util.Log;

import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.sdk.PPTVSdkStatusListener;

/**
 * Starts the video player SDK before a video opens (initPPtv) and releases it when the screen that
 * opened it goes away (unitPPtv). Each call does nothing when the SDK is already in that state, so
 * screens may call them freely.
 */
public class PPTVUtil {

    private static final String TAG = "pptv_sdk";
    /** The SDK's configuration; it needs a tunnel, the same one PlayerManager gives it. */
    private static final String CONFIG = String.format("%s=%s", "tunnel", "2437");
    private static final String SERVICE = "com.zalnera.sdk.service";

    private static boolean inited = false;

    public static synchronized void initPPtv(Context context) {
        if (inited) {
            return;
        }
        // Passes the application context so the SDK does not keep the calling screen. The listener
        // only logs progress.
        PPTVSdkMgr.getInstance().init(context.getApplicationContext(), null, CONFIG, null,
                new PPTVSdkStatusListener() {

                    @Override
                    public void onInitBegin() {
                        Log.i(TAG, "onInitBegin");
                    }

                    @Override
                    public void onInitEnd(int status) {
                        Log.i(TAG, "onInitEnd: " + status);
                    }
                });
        PPTVSdkMgr.getInstance().bindService(SERVICE);
        // Set as soon as init is called, not when onInitEnd reports. The status is only logged, so
        // any status counts as started until unitPPtv.
        inited = true;
    }

    public static synchronized void unitPPtv() {
        if (!inited) {
            return;
        }
        PPTVSdkMgr.getInstance().unit();
        PPTVSdkMgr.getInstance().unbindService();
        // Clearing the flag lets the next initPPtv start and bind the SDK again.
        inited = false;
    }
}
