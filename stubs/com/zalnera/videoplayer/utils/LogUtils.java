package com.zalnera.videoplayer.utils;

import android.util.Log;

/**
 * Stand-in for the video player SDK's log helper, which is not served here: writes to logcat under
 * one tag.
 */
public class LogUtils {

    private static final String TAG = "player_sdk";

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
