package com.zalnera.videoplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the video player SDK's miscellaneous helpers, which are not served here: the app's
 * version, an id made once per install and kept in preferences, and the statistics base info.
 */
public class UtilMethod {

    private static final String PREFS = "player_sdk";
    private static final String KEY_UUID = "uuid";
    /** There is no playback engine here, so its version is reported as "0". */
    private static final String ENGINE_VERSION = "0";

    /** Base fields of the statistics reports; c1 is the install id. */
    public static class DacBaseInfo {
        public String c1;
    }

    public static String getLocalVersionName(Context context) {
        return DeviceInfo.getAppVersionName(context);
    }

    public static synchronized String getUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_UUID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, id).apply();
        }
        return id;
    }

    public static String getPPBoxVersion(Context context) {
        return ENGINE_VERSION;
    }

    public static DacBaseInfo getDacBaseInfo(Context context) {
        DacBaseInfo info = new DacBaseInfo();
        info.c1 = getUUID(context);
        return info;
    }
}
