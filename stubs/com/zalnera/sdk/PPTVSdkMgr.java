package com.zalnera.sdk;

import android.content.Context;
import android.widget.ImageView;

import com.zalnera.dlna.OnDMCListener;
import com.zalnera.dlna.OnDMPListener;
import com.zalnera.dlna.OnDMRListener;
import com.zalnera.dlna.OnDMTListener;
import com.zalnera.log.LogManager;
import com.zalnera.player.PPTVPlayerStatusListener;
import com.zalnera.videoplayer.PPTVVideoView;
import com.zalnera.videoplayer.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video player SDK's entry point, which is not served here. init checks the
 * configuration query through BipHelper (it needs a tunnel) and starts the crash log manager for
 * the app key; play takes the play query through BipHelper and plays its playStr (the last
 * parameter, taken as the video's address, since no cloud look-up is served) in the view given to
 * initVideoView, which reports to the status listener. No ads are shown; the SDK's own service is
 * not served, so there is nothing to bind. No DLNA stack is served either: the DMC queries answer
 * as for a device with no media, and the DLNA listeners are only kept for DLNASdkUIReceiver.
 */
public class PPTVSdkMgr {

    /** Status codes of PPTVPlayerStatusListener.onStatus. */
    public static final int STATUS_STOPPED = 0;
    public static final int STATUS_PLAYING = 7;
    public static final int STATUS_PAUSED = 8;

    /** First value of PPTVPlayerStatusListener.onError. */
    public static final int ERROR_INTERNAL = 0;
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_PLAYBACK = 2;
    public static final int ERROR_ADDRESS = 3;

    /** The one way this stand-in scales the picture: to fit the view. */
    public static final int SCALE_FIT = 0;

    private static final String PLAY_STR = "playStr=";
    private static final String NO_MEDIA = "NO_MEDIA_PRESENT";
    private static final PPTVSdkMgr INSTANCE = new PPTVSdkMgr();

    private PPTVVideoView videoView;
    private PPTVPlayerStatusListener listener;
    private OnDMCListener dmcListener;

    public static PPTVSdkMgr getInstance() {
        return INSTANCE;
    }

    /** config: the configuration query ("tunnel=..."); onInitEnd gets 0, or -1 when it is refused. */
    public void init(Context context, String appKey, String config, Object reserved,
            PPTVSdkStatusListener statusListener) {
        if (statusListener != null) {
            statusListener.onInitBegin();
        }
        int status = 0;
        try {
            BipHelper.getConfigHelper(context, config);
            LogManager.getInstance().init(context, appKey);
        } catch (Exception e) {
            LogUtils.error("init refused: " + e);
            status = -1;
        }
        if (statusListener != null) {
            statusListener.onInitEnd(status);
        }
    }

    public void bindService(String action) {
    }

    public void unbindService() {
    }

    /** Stops playback and forgets the configuration and user. */
    public void unit() {
        stop(false);
        BipHelper.closeStreamSDK();
        BipHelper.resetConfigParam();
    }

    public void initVideoView(Context context, PPTVVideoView view, ImageView adView) {
        videoView = view;
        view.setStatusListener(listener);
    }

    public void unInitVideoView() {
        if (videoView != null) {
            videoView.stopPlayback(false);
            videoView.setStatusListener(null);
            videoView = null;
        }
    }

    public void setOnPlayerStatusListener(PPTVPlayerStatusListener statusListener) {
        listener = statusListener;
        if (videoView != null) {
            videoView.setStatusListener(statusListener);
        }
    }

    public void play(Context context, String params) {
        if (videoView == null) {
            if (listener != null) {
                listener.onError(ERROR_INTERNAL, 0, 0);
            }
            return;
        }
        BipHelper.resetPlayParam();
        try {
            BipHelper.getPlayerHelper(context, params);
        } catch (Exception e) {
            LogUtils.error("play refused: " + e);
            if (listener != null) {
                listener.onError(ERROR_ADDRESS, 0, 0);
            }
            return;
        }
        int at = params.indexOf(PLAY_STR);
        videoView.play(at < 0 ? null : params.substring(at + PLAY_STR.length()));
    }

    public void resume() {
        if (videoView != null) {
            videoView.start();
        }
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    /** notify: whether the listener hears of the stop. */
    public void stop(boolean notify) {
        if (videoView != null) {
            videoView.stopPlayback(notify);
        }
    }

    /** Ms; 0 while unknown. */
    public long getDuration() {
        return videoView == null ? 0 : videoView.getDuration();
    }

    public List<Integer> getScaleTypeList() {
        List<Integer> types = new ArrayList<Integer>();
        types.add(SCALE_FIT);
        return types;
    }

    public void changeScaleType(int type) {
        if (type != SCALE_FIT) {
            LogUtils.error("scale type not supported: " + type);
        }
    }

    public OnDMCListener getOnDMCListener() {
        return dmcListener;
    }

    public void setOnDMCListener(OnDMCListener l) {
        dmcListener = l;
    }

    /** Nothing in the app sets a renderer, player or transfer listener. */
    public OnDMRListener getOnDMRListener() {
        return null;
    }

    public OnDMPListener getOnDMPListener() {
        return null;
    }

    public OnDMTListener getOnDMTListener() {
        return null;
    }

    public long DMC_GetVolume(String uuid) {
        return 0;
    }

    public boolean DMC_GetMute(String uuid) {
        return false;
    }

    public long DMC_GetPosition(String uuid) {
        return 0;
    }

    public long DMC_GetDuration(String uuid) {
        return 0;
    }

    public String DMC_GetTransportState(String uuid) {
        return NO_MEDIA;
    }

    public void DMC_Play(String uuid) {
    }

    public void DMC_Seek(String uuid, long position) {
    }

    public void DMC_SetURI(String uuid, String uri) {
    }
}
