package com.zalnera.videoplayer.Vast;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * Stand-in for the video player SDK's ad statistics listener, which is not served here: the
 * statistics service is not served either, so each event is only logged with the ad's index.
 */
class VastAdMonitorListener implements IAdMonitorListener {

    private final VastAdController controller;

    VastAdMonitorListener(VastAdController controller) {
        this.controller = controller;
    }

    private void log(String event) {
        LogUtils.info("adlog: " + event + ", ad " + controller.getAdIndex());
    }

    @Override
    public void onDisplayAdBegin() {
        log("display begin");
    }

    @Override
    public void onDisplayAdEnd() {
        log("display end");
    }

    @Override
    public void onDownloadAdMaterialBegin() {
        log("download begin");
    }

    @Override
    public void onDownloadAdMaterialEnd() {
        log("download end");
    }
}
