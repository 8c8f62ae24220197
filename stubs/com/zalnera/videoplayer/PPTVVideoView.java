package com.zalnera.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalnera.player.PPTVPlayerStatusListener;
import com.zalnera.qos.OnLineTaskWatcher;
import com.zalnera.qos.QosManager;
import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.videoplayer.bean.BoxPlay2;
import com.zalnera.videoplayer.utils.NetworkUtils;

/**
 * Stand-in for the video player SDK's video view, which is not served here: a SurfaceView that
 * plays one address with Android's MediaPlayer and tells its PPTVPlayerStatusListener (set by
 * PPTVSdkMgr) what happens: loading, prepared, started (status playing), paused, progress every
 * second (in seconds), buffering, seek done, completion (status stopped) and errors. Positions
 * are in ms. Errors go through PlayerErrorHandler, which tries the play again before it is
 * reported; QosManager is kept informed of the play for its online reports. There is no play-info
 * service here, so mBoxPlay stays null.
 */
public class PPTVVideoView extends SurfaceView implements SurfaceHolder.Callback {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 8;

    private static final long PROGRESS_MS = 1000;

    /** Seek statistics for the online reports: how many seeks, and ms spent waiting on them. */
    public static class DacHelper {
        private int seekCount;
        private long seekBufferTime;
        private long seekStart = -1;

        synchronized void seekStarted() {
            seekCount++;
            seekStart = SystemClock.elapsedRealtime();
        }

        synchronized void seekDone() {
            if (seekStart >= 0) {
                seekBufferTime += SystemClock.elapsedRealtime() - seekStart;
                seekStart = -1;
            }
        }

        public synchronized int getSeekCount() {
            return seekCount;
        }

        public synchronized long getSeekBufferTime() {
            return seekBufferTime;
        }
    }

    public BoxPlay2 mBoxPlay;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DacHelper dacHelper = new DacHelper();
    private final PlayerErrorHandler errorHandler;
    private PPTVPlayerStatusListener listener;
    private SurfaceHolder surface;
    private volatile MediaPlayer player;
    private String url;
    private volatile int state = STATE_IDLE;
    private volatile boolean buffering;
    private int position;
    private int seekWhenPrepared = -1;
    private int lastErrorExtra;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_PLAYING) {
                if (listener != null) {
                    listener.onProgressUpdate(getCurrentPosition() / 1000, getDuration() / 1000);
                }
                handler.postDelayed(this, PROGRESS_MS);
            }
        }
    };

    public PPTVVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        errorHandler = new PlayerErrorHandler(context, this);
    }

    /** Set by PPTVSdkMgr; null stops the reports. */
    public void setStatusListener(PPTVPlayerStatusListener listener) {
        this.listener = listener;
    }

    /** Plays the address from its start, after stopping what played before. */
    public void play(String url) {
        stopPlayback(false);
        this.url = url;
        position = 0;
        seekWhenPrepared = -1;
        QosManager.getInstance().init(getContext(), this, new OnLineTaskWatcher());
        QosManager.getInstance().launchTimeWathcher();
        open();
    }

    private void open() {
        releasePlayer();
        if (url == null || url.trim().isEmpty()) {
            fail(PPTVSdkMgr.ERROR_ADDRESS, 0, 0);
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                onPlayerPrepared();
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                onPlayerCompleted();
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                onPlayerError(what, extra);
                return true;
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer m, int what, int extra) {
                onPlayerInfo(what);
                return false;
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer m, int percent) {
                if (listener != null) {
                    listener.onBufferingUpdate(percent);
                }
            }
        });
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer m) {
                dacHelper.seekDone();
                if (listener != null) {
                    listener.onSeekComplete(getCurrentPosition() / 1000, getDuration() / 1000);
                }
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer m, int width, int height) {
                if (listener != null) {
                    listener.onSizeChanged(width, height);
                }
            }
        });
        try {
            mp.setDataSource(url);
        } catch (Exception e) {
            mp.release();
            fail(PPTVSdkMgr.ERROR_ADDRESS, 0, 0);
            return;
        }
        player = mp;
        if (surface != null) {
            mp.setDisplay(surface);
        }
        state = STATE_PREPARING;
        if (listener != null) {
            listener.onLoading(true);
        }
        mp.prepareAsync();
    }

    private void onPlayerPrepared() {
        state = STATE_PREPARED;
        QosManager.getInstance().preparedTimeWathcher();
        if (listener != null) {
            listener.onPrepared();
        }
        if (seekWhenPrepared > 0) {
            player.seekTo(seekWhenPrepared);
        }
        seekWhenPrepared = -1;
        start();
    }

    private void onPlayerCompleted() {
        position = getDuration();
        state = STATE_COMPLETED;
        QosManager.getInstance().playStop();
        if (listener != null) {
            listener.onStatus(PPTVSdkMgr.STATUS_STOPPED);
            listener.onCompletion();
        }
    }

    private void onPlayerError(int what, int extra) {
        int before = state;
        position = getCurrentPosition();
        lastErrorExtra = extra;
        state = STATE_ERROR;
        releasePlayer();
        errorHandler.onError(before, what, STATE_ERROR);
    }

    private void onPlayerInfo(int what) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            buffering = true;
            if (listener != null) {
                listener.onBufferStart();
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            buffering = false;
            if (listener != null) {
                listener.onBufferEnd();
            }
        }
    }

    /** Tries the same address again from where it stopped (PlayerErrorMessageHandler). */
    void retry() {
        if (url != null && state == STATE_ERROR) {
            seekWhenPrepared = position;
            open();
        }
    }

    /** Gives the error up to the listener (PlayerErrorMessageHandler). */
    void reportError(int what) {
        fail(NetworkUtils.isNetworkAvailable(getContext()) ? PPTVSdkMgr.ERROR_PLAYBACK
                : PPTVSdkMgr.ERROR_NETWORK, what, lastErrorExtra);
    }

    private void fail(int err, int what, int extra) {
        state = STATE_ERROR;
        QosManager.getInstance().playStop();
        if (listener != null) {
            listener.onError(err, what, extra);
        }
    }

    /** Starts or resumes play once prepared. */
    public void start() {
        if (player == null || (state != STATE_PREPARED && state != STATE_PAUSED
                && state != STATE_COMPLETED)) {
            return;
        }
        player.start();
        state = STATE_PLAYING;
        QosManager.getInstance().startWathcher();
        QosManager.getInstance().playStart();
        if (listener != null) {
            listener.onStatus(PPTVSdkMgr.STATUS_PLAYING);
            listener.onStarted();
        }
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    public void pause() {
        if (state != STATE_PLAYING) {
            return;
        }
        player.pause();
        position = player.getCurrentPosition();
        state = STATE_PAUSED;
        QosManager.getInstance().pauseWathcher();
        if (listener != null) {
            listener.onStatus(PPTVSdkMgr.STATUS_PAUSED);
            listener.onPaused();
        }
    }

    /** Stops and lets the player go; the position is kept. notify: tell the listener. */
    public void stopPlayback(boolean notify) {
        if (player == null) {
            return;
        }
        position = getCurrentPosition();
        QosManager.getInstance().playStop();
        releasePlayer();
        state = STATE_IDLE;
        if (notify && listener != null) {
            listener.onStatus(PPTVSdkMgr.STATUS_STOPPED);
            listener.onStoped();
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTick);
        buffering = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Ms; before the play is prepared, the seek is kept for when it is. */
    public void seekTo(int msec) {
        position = msec;
        if (isInPlaybackState()) {
            dacHelper.seekStarted();
            player.seekTo(msec);
            QosManager.getInstance().playStartSeek();
        } else {
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isBuffering() {
        return buffering;
    }

    public boolean isInPlaybackState() {
        int s = state;
        return player != null && (s == STATE_PREPARED || s == STATE_PLAYING || s == STATE_PAUSED
                || s == STATE_COMPLETED);
    }

    /** One of the STATE_ values. */
    public int getPlayState() {
        return state;
    }

    public int getCurrentPosition() {
        if (isInPlaybackState() && state != STATE_COMPLETED) {
            return player.getCurrentPosition();
        }
        return position;
    }

    /** Ms; 0 while unknown. */
    public int getDuration() {
        return isInPlaybackState() ? Math.max(0, player.getDuration()) : 0;
    }

    public DacHelper getDacHelper() {
        return dacHelper;
    }

    /** The host the video comes from, "" when unknown. */
    public String getCDNIP() {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
