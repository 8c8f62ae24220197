package com.zalnera.videoplayer.Vast;

/**
 * Stand-in for the video player SDK's "one ad done" step, which is not served here: on the UI
 * thread, the next available ad is played, or, when none is left, the ads are finished.
 */
class AdPlayedRunnable implements Runnable {

    private final VastAdController controller;

    AdPlayedRunnable(VastAdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        VastAdInfo next = controller.adInfoManager.getNextAvailableVastAdInfo();
        if (next == null) {
            controller.onAdFinished();
        } else {
            controller.playAd(next);
        }
    }
}
