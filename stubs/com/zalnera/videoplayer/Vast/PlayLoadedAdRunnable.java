package com.zalnera.videoplayer.Vast;

/**
 * Stand-in for the video player SDK's "ad ready" step, which is not served here: on the UI thread,
 * the loaded ad is played.
 */
class PlayLoadedAdRunnable implements Runnable {

    private final VastAdController controller;
    private final VastAdInfo adInfo;

    PlayLoadedAdRunnable(VastAdController controller, VastAdInfo adInfo) {
        this.controller = controller;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        controller.playAd(adInfo);
    }
}
