package com.zalnera.videoplayer.utils;

import android.content.Context;

/**
 * Stand-in for the video player SDK's package helper, which is not served here: the app's version
 * name, as DeviceInfo reads it.
 */
public class PackageUtils {

    public static String getVersionName(Context context) {
        return DeviceInfo.getAppVersionName(context);
    }
}
