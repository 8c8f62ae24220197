package com.zalnera.videoplayer.Vast;

/**
 * Stand-in for the video player SDK's video ad preparation, which is not served here: off the UI
 * thread, picks the downloaded copy of the ad's video (fetching it when missing) and hands its
 * path to the listener, or reports that there is none.
 */
class VideoAdPrepareRunnable implements Runnable {

    /** The what of onAdError when the ad's video can't be had. */
    static final int ERROR_NO_VIDEO = -1;

    private final VastAdController controller;
    private final VastAdInfo adInfo;
    private final ProxyAdPreloadListener listener;

    VideoAdPrepareRunnable(VastAdController controller, VastAdInfo adInfo,
            ProxyAdPreloadListener listener) {
        this.controller = controller;
        this.adInfo = adInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (controller.playController == null) {
            return; // no player to show the ad in
        }
        String url = adInfo.currentMediaFile == null ? null : adInfo.currentMediaFile.getUrl();
        if (url != null && (AdUtils.compareLocalAdFromRemote(url) || AdUtils.downLoadFile(url))) {
            listener.onPrepared(AdUtils.localFile(url).getPath());
        } else {
            listener.onFailed(ERROR_NO_VIDEO);
        }
    }
}
