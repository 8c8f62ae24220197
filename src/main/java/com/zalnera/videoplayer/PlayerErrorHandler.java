/*
 * Routes playback errors through a Handler: onError posts message 1 with the playing states and
 * error code, and handlePlayError either posts message 3 after two seconds when the network is
 * down or counts errors while it is up. uninit clears the view, after which handlePlayError
 * returns false.
 */
package com.zalnera.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;

/**
 * 统一处理播放过程中的错误
 */
public class PlayerErrorHandler {

    public static final int CHECK_REQUEST = 9001;
    public static final int CHECK_RESULT = 9002;

    public static final String EXTRA_MESSAGE = "title";

    PPTVVideoView videoView;
    Context context;

    int pendingRetries = 0;

    int lastErrorState = 0;

    int playErrorRetryCount = 0;

    Handler messageHandler = new PlayerErrorMessageHandler(this);

    public PlayerErrorHandler(Context context, PPTVVideoView videoView) {
        this.context = context;
        this.videoView = videoView;
    }

    /**
     * Posts the delayed recheck only while the network is still unavailable.
     */
    final void scheduleNetworkRecheck() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Message msgCheckAgain = messageHandler.obtainMessage(3);
            messageHandler.sendMessageDelayed(msgCheckAgain, 2000L);
        }
    }

    /**
     * Returns true when the error was taken over by the network recheck / retry logic.
     */
    static boolean handlePlayError(PlayerErrorHandler handler, int what, int extra) {
        boolean handled = false;
        if (handler.videoView != null) {
            LogUtils.debug("what=" + what + ";extra=" + extra);
            if (!NetworkUtils.isNetworkAvailable(handler.context)) {
                // Resets the count so that the first error after the network returns is counted as
                // 1 and is taken over.
                handler.playErrorRetryCount = 0;
                Message msgCheckAgain = handler.messageHandler.obtainMessage(3);
                handler.messageHandler.sendMessageDelayed(msgCheckAgain, 2000L);
                handled = true;
            } else {
                handler.playErrorRetryCount++;
                LogUtils.debug("playErrorRetryCount:" + handler.playErrorRetryCount);
                // only every other error is handled here
                if (handler.playErrorRetryCount % 2 != 0) {
                    // The network was just found available, so this call may post nothing, yet the
                    // error still counts as handled.
                    handler.scheduleNetworkRecheck();
                    handled = true;
                }
            }
        }
        return handled;
    }

    public void onError(int earlyPlayingState, int errorCode, int curPlayingState) {
        Message msg = messageHandler.obtainMessage(1);
        msg.arg1 = earlyPlayingState;
        msg.arg2 = errorCode;
        // The int is boxed to an Integer because obj is an Object field.
        msg.obj = curPlayingState;
        messageHandler.sendMessage(msg);
    }

    public void uninit() {
        videoView = null;
    }
}
