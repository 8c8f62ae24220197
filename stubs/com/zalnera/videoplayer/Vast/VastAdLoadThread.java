package com.zalnera.videoplayer.Vast;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * Stand-in for the video player SDK's ad request thread, which is not served here. The ad service
 * is not served, so no request is made: the thread finds no ads and, unless cancelled, reports the
 * load as failed (VastAdInfoManager.notifyAdInfosLoadFailed), which lets the video play.
 */
class VastAdLoadThread extends Thread {

    private final VastAdInfoManager manager;
    /** The error log that a failed request would be reported with. */
    BaseBipLog baseBipLog;
    private volatile boolean cancelled;

    VastAdLoadThread(VastAdInfoManager manager) {
        this.manager = manager;
    }

    void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        AdParam param = manager.adParam;
        if (param != null) {
            LogUtils.info("adlog: no ad service for " + param.getAdId() + ", vvid " + param.getVvid()
                    + ", " + param.getWatchTimeSinceLastAd() + " s since the last ad");
        }
        if (!cancelled) {
            manager.notifyAdInfosLoadFailed();
        }
    }
}
