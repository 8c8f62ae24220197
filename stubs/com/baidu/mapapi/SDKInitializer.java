package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's initialiser, which is not served here. It only keeps the
 * application context, which BitmapDescriptorFactory.fromResource reads resources from.
 */
public class SDKInitializer {

    private static Context context;

    public static void initialize(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static Context getContext() {
        return context;
    }
}
