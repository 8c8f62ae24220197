package com.zalnera.videoplayer.Vast;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the video player SDK's video ad preload listener, which is not served here: takes
 * VideoAdPrepareRunnable's result back to the UI thread, where a ready ad goes to the player and a
 * failed one counts as an ad error (the next ad follows).
 */
class ProxyAdPreloadListener {

    private final VastAdController controller;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    ProxyAdPreloadListener(VastAdController controller) {
        this.controller = controller;
    }

    void onPrepared(final String videoPath) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (controller.playController != null) {
                    controller.playController.prepareToPlayVideoAd(videoPath);
                }
            }
        });
    }

    void onFailed(final int what) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                controller.onAdError(what, 0);
            }
        });
    }
}
