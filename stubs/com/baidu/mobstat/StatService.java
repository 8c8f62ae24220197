package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the Baidu statistics SDK, which is not served here: page and session analytics.
 * Nothing is collected or sent; every call is a no-op.
 */
public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setSessionTimeOut(int seconds) {
    }

    public static void setLogSenderDelayed(int seconds) {
    }

    public static void setDebugOn(boolean on) {
    }
}
