/*
 * Drives online-presence reporting for one video view through a single lazily created instance.
 * init stores the view, context and shared OnLineTaskWatcher; the other methods dereference these,
 * so init must come first. Callers record launch and prepared times into the watcher. playStart
 * creates a Timer that runs OnlineTask every 300 seconds, playStartSeek swaps a fresh task onto
 * that timer, and playStop cancels the timer and hands the last task to ThreadPool to send a final
 * phase-5 report.
 */
package com.zalnera.qos;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.zalnera.videoplayer.PPTVVideoView;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;
import com.zalnera.videoplayer.utils.ThreadPool;

import java.util.Timer;

public class QosManager {
    private static QosManager mQosMgr = null;

    private PPTVVideoView mVideoView = null;
    private Context mContext = null;

    private Timer mOLTimer = null;
    private OnlineTask onlineTask = null;

    private static String SPEED_PREF_NAME = "speed_test";

    private OnLineTaskWatcher mOlWatcher = null;

    public QosManager() {
    }

    /**
     * Synchronized on the class so concurrent first calls share one instance.
     */
    public synchronized static QosManager getInstance() {
        if (mQosMgr == null) {
            mQosMgr = new QosManager();
        }
        return mQosMgr;
    }

    public void init(Context context, PPTVVideoView videoView, OnLineTaskWatcher olWatcher) {
        mContext = context;
        mVideoView = videoView;
        mOlWatcher = olWatcher;
    }

    public void launchTimeWathcher() {
        Log.e("tag-hw", "launchTimeWathcher");
        // Elapsed-realtime milliseconds; OnlineTask reports preparedTime minus this value as
        // launch time.
        mOlWatcher.launchTime = SystemClock.elapsedRealtime();
    }

    public void preparedTimeWathcher() {
        Log.e("tag-hw", "preparedTimeWathcher");
        mOlWatcher.preparedTime = SystemClock.elapsedRealtime();

    }

    public void pauseWathcher() {
        Log.e("tag-hw", "pauseWathcher");
        mOlWatcher.pause();
    }

    public void startWathcher() {
        Log.e("tag-hw", "startWathcher");
        mOlWatcher.start();
    }

    public void playStart() {

        // Repeated calls do nothing while a timer exists. The first report comes 300,000 ms after
        // this call, and later ones every 300,000 ms.
        if (mOLTimer == null) {
            LogUtils.error("play status start, create timer");

            mOLTimer = new Timer();
            onlineTask = new OnlineTask(mVideoView, mContext, mOlWatcher);
            onlineTask.cdnIp = mVideoView.getCDNIP();
            mOLTimer.schedule(onlineTask, 300 * 1000, 300 * 1000);
        }
    }

    public void playStartSeek() {

        if (mOLTimer != null && onlineTask != null) {
            // The replacement task starts with start false, so its first report is phase 1 again
            // and its period restarts from now. The old task's snapshot is dropped.
            onlineTask.cancel();
            onlineTask = new OnlineTask(mVideoView, mContext, mOlWatcher);
            onlineTask.cdnIp = mVideoView.getCDNIP();
            mOLTimer.schedule(onlineTask, 300 * 1000, 300 * 1000);
        }
    }

    public void playStop() {
        if (mOLTimer != null) {
            LogUtils.error("play status stop send end");
            // Cancelling stops further scheduled runs, so the task below runs once more only
            // through ThreadPool.
            mOLTimer.cancel();

            mOLTimer.purge();
            mOLTimer = null;

            // No final report is sent if no periodic report was built yet, e.g. when playback
            // stops before the first 300-second run.
            if (onlineTask != null && onlineTask.lastOnlineParams != null) {
                onlineTask.end = true;
                onlineTask.lastOnlineParams.p = "5";
                onlineTask.lastOnlineParams.sc = "" + mOlWatcher.getCount();
                onlineTask.lastOnlineParams.sds = "" + mOlWatcher.getDuration();
                onlineTask.lastOnlineParams.nt = NetworkUtils.isMobileNetwork(mContext) ? "1"
                        : "0";

                int dc = 0;
                long dst = 0;
                long seekBuffTime = 0;
                int seekCount = 0;
                if (mVideoView.getDacHelper() != null) {
                    seekBuffTime = mVideoView.getDacHelper().getSeekBufferTime();
                    seekCount = mVideoView.getDacHelper().getSeekCount();
                }

                // Same delta and clamp as in OnlineTask, measured from the baseline stored by the
                // last periodic report.
                dc = seekCount - mOlWatcher.lastDragCount;
                dst = seekBuffTime - mOlWatcher.lastDragTime;
                Log.e("tag-hw", "stop dc = " + dc + " , dst = " + dst);

                if (dc < 0) {
                    dc = 0;
                }
                if (dst < 0) {
                    dst = 0;
                }
                onlineTask.lastOnlineParams.dc = dc + "";
                onlineTask.lastOnlineParams.dst = dst + "";

                // 置空计数
                mOlWatcher.reset();
                // With end set, the pooled run sends only this completed snapshot and returns.
                ThreadPool.add(onlineTask);
                onlineTask = null;
            }
        }
    }
}
