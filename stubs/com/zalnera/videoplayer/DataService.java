package com.zalnera.videoplayer;

import com.zalnera.qos.OnlineDataMiningHandler;
import com.zalnera.videoplayer.utils.LogUtils;

/**
 * Stand-in for the video player SDK's statistics service, which is not served here: the release
 * channel is fixed, and online reports are written to the log instead of being sent.
 */
public class DataService {

    private static final String RELEASE_CHANNEL = "0";

    public static String getReleaseChannel() {
        return RELEASE_CHANNEL;
    }

    public static void onlineDataMining(OnlineDataMiningHandler.MiningParams params) {
        LogUtils.info("online report (not sent): " + params);
    }
}
