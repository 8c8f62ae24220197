package com.zalnera.videoplayer.utils;

import android.content.Context;

/**
 * Stand-in for the video player SDK's settings helper, which is not served here: the last time an
 * ad was watched, per key, in the SDK's preferences (0 when never).
 */
public class ConfigUtil {

    private static final String PREFS = "player_sdk_ad";

    public static long getLastAdWatchTime(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(key, 0);
    }

    public static void putLastAdWatchTime(Context context, String key, long time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(key, time).apply();
    }
}
