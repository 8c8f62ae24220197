package com.zalnera.videoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalnera.videoplayer.utils.NetworkUtils;

/**
 * Stand-in for the video player SDK's error message handler, which is not served here. On the main
 * thread it carries out PlayerErrorHandler's messages: 1, an error (arg2 the media player's what):
 * when handlePlayError takes it over, the play is tried again at once if the network is up (else
 * the recheck it queued waits for the network); otherwise the view reports the error. 3, a network
 * recheck: the play is tried again once the network is back, else checked again later.
 */
class PlayerErrorMessageHandler extends Handler {

    private final PlayerErrorHandler errorHandler;

    PlayerErrorMessageHandler(PlayerErrorHandler errorHandler) {
        super(Looper.getMainLooper());
        this.errorHandler = errorHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        PPTVVideoView view = errorHandler.videoView;
        switch (msg.what) {
        case 1:
            int what = msg.arg2;
            int state = msg.obj instanceof Integer ? (Integer) msg.obj : 0;
            if (!PlayerErrorHandler.handlePlayError(errorHandler, what, state)) {
                if (view != null) {
                    view.reportError(what);
                }
            } else if (view != null && NetworkUtils.isNetworkAvailable(errorHandler.context)) {
                view.retry();
            }
            break;
        case 3:
            if (view == null) {
                break;
            }
            if (NetworkUtils.isNetworkAvailable(errorHandler.context)) {
                view.retry();
            } else {
                errorHandler.scheduleNetworkRecheck();
            }
            break;
        default:
            break;
        }
    }
}
