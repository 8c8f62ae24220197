package com.zalnera.videoplayer.Vast;

/**
 * Stand-in for the video player SDK's "no ads" step, which is not served here: on the UI thread,
 * the player is told to play the video.
 */
class AdInfosLoadFailedRunnable implements Runnable {

    private final VastAdController controller;

    AdInfosLoadFailedRunnable(VastAdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.playController != null) {
            controller.playController.pleasePlayVideo();
        }
    }
}
