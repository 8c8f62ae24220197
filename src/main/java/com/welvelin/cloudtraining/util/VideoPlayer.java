/*
 * Plays a video through one of two engines, chosen by the isPPTVMedia flag: an Android MediaPlayer
 * drawing on the given SurfaceView, or the PPTVSdkMgr singleton drawing into a PPTVVideoView. Both
 * paths report progress and duration in milliseconds, completion and errors to a single
 * VideoPlayerCallBack. The MediaPlayer exists only after surfaceCreated runs, and a 200 ms timer
 * polls it for progress. The SDK path needs initPPTVVideo first and pushes its status and progress
 * through a listener. Shared fields positionOnPaused, lastPosition, mStatus and isPlayFailed let
 * play, pause, resume and seekTo pick the right action, and release stops the timer and both
 * engines.
 */
package com.welvelin.cloudtraining.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.lidroid.xutils.util.LogUtils;
import com.welvelin.cloudtraining.R;
import com.zalnera.player.PPTVPlayerStatusListener;
import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.videoplayer.PPTVVideoView;
import com.taldarel.util.Logger;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放视频的类
 */
public class VideoPlayer implements SurfaceHolder.Callback, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener,
                MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener {
        /**
         * Message what codes posted to the Handler given to initPPTVVideo; the count-down message
         * also carries its display text in msg.obj.
         */
        public static final int ON_AD_LOAD=1000;
        public static final int ON_AD_COUNT_DOWN=2000;
        /**
         * Scale for the seek bar's secondary progress on the SDK path: a buffer percent of 45
         * becomes 45 * 1000 / 100 = 450.
         */
        private static final int SEEK_BAR_MAX = 1000;
        // PPTV 播放模式：云播放
        private static final int MODEL_PPYUN = 7;
        private SurfaceHolder surfaceHolder;
        private PPTVVideoView pptvVideoView;
        /**
         * Last position in milliseconds, written by the timer thread on the MediaPlayer path and
         * by the SDK progress callback (seconds times 1000), and set back to 0 on completion.
         */
        private int currentPlayProgress;
        /**
         * -1 means no recorded pause position; play() loads a new URL only while this is -1 and
         * otherwise restarts the existing source.
         */
        public int positionOnPaused = -1;
        /**
         * Starts true, so the player counts as failed until onPrepared, the SDK onStarted or
         * onCompletion clears it; both error handlers set it again.
         */
        public boolean isPlayFailed = true;
        private Context context; // 上下文
        private VideoPlayerCallBack videoPlayerCallBack;
        private MediaPlayer mediaPlayer;// 媒体播放
        private SeekBar seekBar;
        private int videoWidth;
        private int videoHeight;
        /**
         * java.util.Timer runs its task on its own background thread, so the periodic progress()
         * callback does not arrive on the UI thread.
         */
        private Timer timer = new Timer();// 定时器
        /**
         * Once true, SDK progress updates stop forwarding the duration; it is public so a caller
         * can clear it to get the duration again.
         */
        public boolean isPressedDuration;
        private boolean isPPTVMedia = false;
        /**
         * Last status code from the SDK onStatus callback; isPlaying, playPPTV, pausePPTV and
         * resumePPTV compare it with 7, 702 and 8.
         */
        private int mStatus = 0;
        private boolean pausedByUser = false;
        /**
         * Pending seek target in milliseconds, applied once playback starts and then reset to -1;
         * -1 means no pending seek.
         */
        private int lastPosition = -1;

        /**
         * Registers this object as the surface callback, so the MediaPlayer is built only when the
         * surface exists, and starts the progress timer at once with no delay.
         */
        public VideoPlayer(VideoPlayerCallBack videoPlayerCallBack, SurfaceView surfaceView, SeekBar seekBar, Context context) {
                surfaceHolder = surfaceView.getHolder();// SurfaceHolder是SurfaceView的控制接口
                surfaceHolder.addCallback(this);// 因为这个类实现了SurfaceHolder.Callback接口，所以回调参数直接this
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// 如果不设置，有些手机不能显示视频
                this.videoPlayerCallBack = videoPlayerCallBack;
                this.seekBar = seekBar;
                // mTimerTask is a field initializer, and those run before the constructor body, so
                // it is already non-null here.
                timer.schedule(mTimerTask, 0, 200);
                this.context = context;
        }

        /**
         * Every play, pause, resume, seek and position method branches on this flag, so set it
         * before calling them.
         */
        public void setCurrentMediaTypeIsPPTV(boolean isPPTVMedia) {
                this.isPPTVMedia = isPPTVMedia;
        }

        /**
         * 播放
         */
        public void play(String url) {
                // With no MediaPlayer yet (surface not created) this branch does nothing; with
                // positionOnPaused -1 a non-null url starts a fresh load, and a null url does
                // nothing.
                if (!isPPTVMedia) {
                        if (mediaPlayer != null && positionOnPaused == -1) {
                                if (url != null)
                                        try {
                                                // reset returns the player to the idle state, the
                                                // only state in which setDataSource may be called,
                                                // so a second URL can be loaded on the same
                                                // instance.
                                                mediaPlayer.reset();
                                                mediaPlayer.setDataSource(url);
                                                // prepareAsync returns immediately; playback
                                                // actually begins in onPrepared.
                                                mediaPlayer.prepareAsync();// 缓冲视频
                                        } catch (Exception e) {
                                                e.printStackTrace();
                                        }
                        } else if (mediaPlayer != null && positionOnPaused > -1 && !mediaPlayer.isPlaying()) {
                                // In this branch the url argument is ignored and the current
                                // source restarts.
                                mediaPlayer.start();
                                // For example, lastPosition 30000 seeks to 30 s and is then
                                // cleared, so a later resume does not jump back there again.
                                if (lastPosition > -1) {
                                        mediaPlayer.seekTo(lastPosition);
                                        setLastPosition(-1);
                                }
                        }
                } else {
                        playPPTV(url);
                }
        }

        /**
         * If the cached status is 8, the SDK resumes and play_str is ignored; otherwise a new play
         * request is built and sent.
         */
        private void playPPTV(String play_str) {
                // 8：暂停状态
                if (mStatus == 8) {
                        PPTVSdkMgr.getInstance().resume();
                } else {
                        String param = "";
                        int cp = MODEL_PPYUN;
                        // cp is always MODEL_PPYUN here, so the first case runs; the default would
                        // leave param empty.
                        switch (cp) {
                        case MODEL_PPYUN:
                                // Joins four key=value pairs with &; the user id and key come from
                                // string resources, and play_str is inserted as given, without
                                // encoding.
                                param = String.format("%s=%s&%s=%s&%s=%s&%s=%s", "cp", "3", "userid", context.getString(R.string.ppyun_user_id), "userkey",
                                                context.getString(R.string.ppyun_user_key), "playStr", play_str);
                                break;
                        default:
                                break;
                        }

                        // Any exception from the SDK call is printed and swallowed, so play()
                        // returns normally.
                        try {
                                LogUtils.e("------playStr--->" + play_str);
                                PPTVSdkMgr.getInstance().play(context, param);
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                }
        }

        /**
         * On the SDK path the answer comes from the cached mStatus, so it reflects the most recent
         * onStatus callback, not a query to the view.
         */
        public boolean isPlaying() {
                if (!isPPTVMedia) {
                        return (mediaPlayer != null && mediaPlayer.isPlaying());
                } else {
                        // 7：播放中，702：切换中
                        return mStatus == 7 || mStatus == 702;
                }
        }

        /**
         * The position is recorded before pausing so that resume and onPrepared can return to it.
         */
        public void pause() {
                if (!isPPTVMedia) {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                positionOnPaused = mediaPlayer.getCurrentPosition();
                                mediaPlayer.pause();
                        }
                } else {
                        // Both the view's isPlaying and, inside pausePPTV, the cached status 7 or
                        // 702 must hold for the SDK to pause.
                        if (pptvVideoView != null && pptvVideoView.isPlaying()) {
                                positionOnPaused = pptvVideoView.getCurrentPosition();
                                pausePPTV();
                        }
                }
        }

        private void pausePPTV() {
                if (mStatus == 7 || mStatus == 702) {
                        PPTVSdkMgr.getInstance().pause();
                        pausedByUser = true;
                }
        }

        public void resume() {
                if (!isPPTVMedia) {
                        resumeMP4();
                } else {
                        resumePPTV();
                }
        }

        /**
         * Acts only after pause has recorded a position; play(null) then takes its restart branch,
         * which needs no URL.
         */
        private void resumeMP4() {
                if (positionOnPaused != -1) {
                        play(null);
                }
        }

        /**
         * Only a cached status of 8 leads to a resume call.
         */
        private void resumePPTV() {
                if (mStatus == 8) {
                        PPTVSdkMgr.getInstance().resume();
                        pausedByUser = false;
                }
        }

        /**
         * Returns -1 if no pause has been recorded.
         */
        public int getPausedPostion() {
                return positionOnPaused;
        }

        /**
         * On the MediaPlayer path a stopped player is restarted through play(null), which restarts
         * only when positionOnPaused is above -1; the SDK path needs pptvVideoView set by
         * initPPTVVideo.
         */
        public void seekTo(int position) {
                if (!isPPTVMedia) {
                        if (mediaPlayer != null) {
                                mediaPlayer.seekTo(position);
                                if (!mediaPlayer.isPlaying()) {
                                        play(null);
                                }
                        }
                } else {
                        pptvVideoView.seekTo(position);
                }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
                // The MediaPlayer is created once and reused, but the display and all listeners
                // are bound again on every surface creation; an exception leaves the binding
                // partly done.
                try {
                        if (mediaPlayer == null)
                                mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDisplay(surfaceHolder);// 设置显示视频的SurfaceHolder
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                        mediaPlayer.setOnBufferingUpdateListener(this);
                        mediaPlayer.setOnCompletionListener(this);
                        mediaPlayer.setOnPreparedListener(this);
                        mediaPlayer.setScreenOnWhilePlaying(true);// 当播放时，保持屏幕亮着
                        mediaPlayer.setOnSeekCompleteListener(this);
                        mediaPlayer.setOnErrorListener(this);
                } catch (Exception e) {
                        e.printStackTrace();
                }
                Logger.i(getClass().getName(), "surface created");
        }

        /**
         * Uses the MediaPlayer outside PPTV mode, since surfaceCreated creates it regardless of
         * the media type.
         */
        public int getPlayPosition() {
                // Returns 0 when neither a MediaPlayer nor a PPTVVideoView exists.
                if (!isPPTVMedia && mediaPlayer != null) {
                        return mediaPlayer.getCurrentPosition();
                } else if (pptvVideoView != null) {
                        return pptvVideoView.getCurrentPosition();
                }
                return 0;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        /**
         * Nothing is released here; the MediaPlayer lives until release().
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // The raw 0-100 percent is passed on, whereas the SDK path writes scaled buffering
                // straight to the seek bar.
                videoPlayerCallBack.bufferProgress(percent);
        }

        /**
         * 当视频准备好后的回调
         */
        @Override
        public void onPrepared(MediaPlayer mp) {
                // Playback starts only when both video dimensions are non-zero; a source with no
                // video track is marked not failed but is never started or reported.
                Logger.i(getClass().getName(), "onPrepared");
                videoWidth = mediaPlayer.getVideoWidth();
                videoHeight = mediaPlayer.getVideoHeight();
                isPlayFailed = false;
                if (videoHeight != 0 && videoWidth != 0) {
                        videoPlayerCallBack.duration(mediaPlayer.getDuration());
                        mp.start();
                        // After a reload, playback continues from the recorded pause position.
                        if (positionOnPaused != -1)
                                seekTo(positionOnPaused);
                        videoPlayerCallBack.start();
                }
        }

        /**
         * 当播放出现错误返回错误码 1:代表未知错误 100：代表服务器出现问题
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false makes the MediaPlayer also call onCompletion, so completion()
                // follows errorCatch().
                videoPlayerCallBack.errorCatch(what, extra);
                isPlayFailed = true;
                if (mp != null && mp.isPlaying()) {
                        mp.stop();
                }
                return false;
        }

        /**
         * Always reads the MediaPlayer, on either path; -1 when none exists.
         */
        public int getDuration() {
                if (mediaPlayer != null) {
                        return mediaPlayer.getDuration();
                }
                return -1;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
                if (mp != null) {
                        // Progress is reported as 0 before completion() so listeners see the start
                        // position.
                        currentPlayProgress = 0;
                        videoPlayerCallBack.progress(currentPlayProgress);
                        videoPlayerCallBack.completion();
                }
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
                // start() fires again after every seek, so it can be called more than once per
                // playback.
                videoPlayerCallBack.start();
        }

        /**
         * The timer is always cancelled here; a cancelled Timer cannot be
         * rescheduled, so this object must not be reused afterwards.
         */
        public void release() {
                // Both engines are torn down even if only one was used.
                timer.cancel();
                if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                }
                PPTVViewUnInit();
        }

        /**
         * Every 200 ms it reports the position only while playing, so a paused player keeps its
         * last reported value.
         */
        private TimerTask mTimerTask = new TimerTask() {
                @Override
                public void run() {
                        // The task does nothing while no MediaPlayer exists, for example for a
                        // PPTV-only player.
                        if (mediaPlayer == null)
                                return;
                        if (mediaPlayer.isPlaying()) {
                                currentPlayProgress = mediaPlayer.getCurrentPosition();
                                videoPlayerCallBack.progress(currentPlayProgress);
                        }
                }
        };

        /**
         * progress and duration are in milliseconds on both paths; bufferProgress and errorCatch
         * come only from the MediaPlayer, and pptvErrorCatch only from the SDK.
         */
        public interface VideoPlayerCallBack {
                public void progress(int progress);

                public void bufferProgress(int bufferProgress);

                public void duration(int duration);

                public void start();

                public void completion();

                public void errorCatch(int what, int extra);

                void pptvErrorCatch(int err, int wha, int sub);

        }

        public int getLastPosition() {
                return lastPosition;
        }

        /**
         * Set before play or resume to start at a given position; the MediaPlayer restart branch
         * and SDK onStarted consume it.
         */
        public void setLastPosition(int lastPosition) {
                this.lastPosition = lastPosition;
        }

        // 添加pptv相关
        public void PPTVViewUnInit() {
                // The SDK stops first, then the view is released, then the listener is dropped so
                // no further callbacks reach this object.
                PPTVSdkMgr.getInstance().stop(false);
                PPTVSdkMgr.getInstance().unInitVideoView();
                PPTVSdkMgr.getInstance().setOnPlayerStatusListener(null);
        }

        /**
         * Must run before any SDK-path play or seek; it replaces the constructor's context, and
         * the listener keeps the arguments so onCompletion can repeat this setup with the same
         * views.
         */
        public void initPPTVVideo(final Context context, final PPTVVideoView pptvVideoView, final ImageView player_ad, final ProgressBar pb,final Handler handler) {
                this.context=context;
                this.pptvVideoView = pptvVideoView;
                // 第一步，初始化sdk和视频显示区域
                PPTVSdkMgr.getInstance().initVideoView(context, pptvVideoView, player_ad);

                // 第二步，设置状态监听
                PPTVSdkMgr.getInstance().setOnPlayerStatusListener(new PPTVPlayerStatusListener() {

                        @Override
                        public void onAdStarted() {
                        }

                        @Override
                        public void onAdSizeChanged(int width, int height) {
                        }

                        @Override
                        public void onAdLoading() {
                        	// Ad loading is only signalled to the Handler; the caller decides what
                        	// to show.
                        	handler.sendEmptyMessage(ON_AD_LOAD);
                        }

                        @Override
                        public void onAdFinished() {
                                // The ad image is hidden directly when the ad ends.
                                player_ad.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdError(int err, int extra) {
                        }

                        @Override
                        public void onAdCountDown(int remainSeconds) {
                            	// The remaining seconds are sent as ready-to-show text.
                            	String sencond="广告剩余"+remainSeconds+"秒";
                            	Message msg=handler.obtainMessage(ON_AD_COUNT_DOWN);
                            	msg.obj=sencond;
                            	handler.sendMessage(msg);
                        }

                        @Override
                        public void onAdWebViewVisibleChanged(int isVisible) {
                        }

                        @Override
                        public void onBufferingUpdate(int percent) {
                                // Uses SEEK_BAR_MAX, so 80 percent becomes 800.
                                seekBar.setSecondaryProgress(percent * SEEK_BAR_MAX / 100);
                        }

                        public void onBufferStart() {
                                // 缓冲
                        	pb.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onBufferEnd() {
                                // 缓冲结束
                        	pb.setVisibility(View.GONE);
                        }

                        // Calling initPPTVVideo again registers a fresh listener in place of this
                        // one before the state is reset and completion is reported.
                        @Override
                        public void onCompletion() {
                                // 视频自然结束，回到初始状态，并重新创建视频播放显示区域
                                PPTVViewUnInit();
                                initPPTVVideo(context, pptvVideoView, player_ad, pb,handler);
                                isPlayFailed = false;
                                currentPlayProgress = 0;
                                videoPlayerCallBack.progress(currentPlayProgress);
                                videoPlayerCallBack.completion();
                        }

                        @Override
                        public void onError(int err, int what, int extra) {
                                isPlayFailed = true;
                                Log.e("pptv_sdk", "onError: err=" + err + ", what=" + what + ", extra=" + extra);
                                if (pb != null)
                                        pb.setVisibility(View.GONE);
                                if (videoPlayerCallBack != null) {
                                        videoPlayerCallBack.pptvErrorCatch(err, what, extra);
                                }
                        }

                        @Override
                        public void onLoading(boolean showLoading) {
                                pb.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onPrepared() {
                                long totalTime = PPTVSdkMgr.getInstance().getDuration();
                                Log.i("pptv_sdk", "onPrepared: totaltime=" + totalTime);
                        }

                        @Override
                        public void onProgressUpdate(int curTime, int duration) {
                                // 获取播放进度（秒），换算为毫秒
                                if (!isPressedDuration) {
                                        // The SDK reports seconds, so 125 becomes 125000 ms; this
                                        // happens once until isPressedDuration is cleared.
                                        videoPlayerCallBack.duration(duration * 1000);
                                        isPressedDuration = true;
                                }
                                // Precision is whole seconds: curTime 42 gives 42000.
                                currentPlayProgress = curTime * 1000;
                                videoPlayerCallBack.progress(currentPlayProgress);
                        }

                        @Override
                        public void onResolutionChanged(int resolution) {
                        }

                        @Override
                        public void onSeekComplete(int current, int duration) {
                                pb.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSeekStartFromUser() {
                        }

                        @Override
                        public void onStatus(int mStatus) {
                                // The parameter hides the field, hence the explicit outer-class
                                // reference.
                                VideoPlayer.this.mStatus = mStatus;
                        }

                        @Override
                        public void onStarted() {
                                isPlayFailed = false;
                                pb.setVisibility(View.GONE);
                                // Applies a pending start position on the SDK path, matching the
                                // lastPosition handling in play().
                                if (lastPosition > -1) {
                                        pptvVideoView.seekTo(lastPosition);
                                        setLastPosition(-1);
                                }
                        }

                        @Override
                        public void onStoped() {
                        }

                        @Override
                        public void onSizeChanged(int width, int height) {
                        }

                        @Override
                        public void onPaused() {
                        }
                });

                // The scale type changes only when the SDK offers more than three entries, and
                // then the first one is chosen.
                List<Integer> list = PPTVSdkMgr.getInstance().getScaleTypeList();
                if (list != null && list.size() > 3)
                        PPTVSdkMgr.getInstance().changeScaleType(list.get(0));
        }

        /**
         * Returns the value last written by the timer or the SDK callback, not a fresh query of
         * either engine.
         */
        public int getCurrentPlayProgress() {
                return currentPlayProgress;
        }

}
