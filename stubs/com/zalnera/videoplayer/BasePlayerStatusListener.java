package com.zalnera.videoplayer;

/**
 * Stand-in for the video player SDK's ad status callbacks, which are not served here: the ones the
 * ad controller reports to the player's listener. PPTVPlayerStatusListener extends it.
 */
public interface BasePlayerStatusListener {

    void onAdStarted();

    void onAdLoading();

    void onAdCountDown(int remainSeconds);

    /** visibility is View.VISIBLE or View.GONE. */
    void onAdWebViewVisibleChanged(int visibility);

    void onAdError(int what, int extra);

    void onAdSizeChanged(int width, int height);
}
