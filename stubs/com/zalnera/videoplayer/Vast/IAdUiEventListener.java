package com.zalnera.videoplayer.Vast;

/**
 * Stand-in for the video player SDK's ad screen callbacks, which are not served here: what the ad
 * views and the hosting player report to VastAdController.
 */
public interface IAdUiEventListener {

    void onAdClick(VastAdInfo adInfo, String webUrl);

    void onSkipAdClick(VastAdInfo adInfo);

    void onAdPaused();

    void onAdResumed();

    void onAdStarted();

    void onAdWebViewShow();

    void onAdWebViewHidden();

    void onAdError(int what, int extra);

    void onAdBuffering(boolean isBuffering);

    void onAdSizeChanged(int width, int height);
}
