package com.zalnera.player;

import com.zalnera.videoplayer.BasePlayerStatusListener;

/**
 * Stand-in for the video player SDK's player listener, which is not served here. Times in
 * onProgressUpdate and onSeekComplete are in seconds. onStatus reports STATUS_PLAYING,
 * STATUS_PAUSED and STATUS_STOPPED of PPTVSdkMgr. onError's first value: 0 internal error,
 * 1 network down, 2 playback failed (what/extra from the media player), 3 bad play address.
 * This stand-in shows no ads, so the ad callbacks are not called by it.
 */
public interface PPTVPlayerStatusListener extends BasePlayerStatusListener {

    void onAdFinished();

    void onBufferingUpdate(int percent);

    void onBufferStart();

    void onBufferEnd();

    void onCompletion();

    void onError(int err, int what, int extra);

    void onLoading(boolean showLoading);

    void onPrepared();

    void onProgressUpdate(int current, int duration);

    void onResolutionChanged(int resolution);

    void onSeekComplete(int current, int duration);

    void onSeekStartFromUser();

    void onStatus(int status);

    void onStarted();

    void onStoped();

    void onSizeChanged(int width, int height);

    void onPaused();
}
