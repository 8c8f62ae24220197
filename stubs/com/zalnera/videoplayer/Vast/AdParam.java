package com.zalnera.videoplayer.Vast;

/**
 * Stand-in for the video player SDK's ad request parameters, which are not served here: the ad
 * position id, the play's vvid and the seconds since an ad was last watched.
 */
public class AdParam {

    private final String adId;
    private final String vvid;
    private long watchTimeSinceLastAd;

    public AdParam(String adId, String vvid) {
        this.adId = adId;
        this.vvid = vvid;
    }

    public String getAdId() {
        return adId;
    }

    public String getVvid() {
        return vvid;
    }

    public void setWatchTimeSinceLastAd(long seconds) {
        watchTimeSinceLastAd = seconds;
    }

    long getWatchTimeSinceLastAd() {
        return watchTimeSinceLastAd;
    }
}
