package com.zalnera.videoplayer.Vast;

/**
 * Stand-in for the video player SDK's "ads done" step, which is not served here: on the UI thread,
 * the watch time is saved and the player is told to play the video.
 */
class AdFinishedRunnable implements Runnable {

    private final VastAdController controller;

    AdFinishedRunnable(VastAdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.saveLastAdWatchTime();
        if (controller.playController != null) {
            controller.playController.pleasePlayVideo();
        }
    }
}
