package com.zalnera.videoplayer.utils;

import android.content.Context;

/**
 * Stand-in for the video player SDK's device helper, which is not served here: the app's version
 * name, "" when unknown.
 */
public class DeviceInfo {

    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
