package com.tencent.av.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Tencent AV SDK's main-thread helper, which is not served here: posts a task to
 * the main looper.
 */
public class AVUILoopProxy {

    private static Handler handler;

    public static synchronized void postTaskToMainLooper(Runnable task) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(task);
    }
}
