package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Stand-in for the xUtils log helper, which is not served here: writes to android.util.Log.
 */
public class LogUtils {

    public static void e(String message) {
        Log.e("LogUtils", String.valueOf(message));
    }
}
