package com.zalnera.qos;

import android.os.SystemClock;

/**
 * Stand-in for the video player SDK's play-time watcher, which is not served here. It counts the
 * play stretches (start to pause) and the seconds played since the last report (apart), and holds
 * the baselines and launch times OnlineTask and QosManager keep in it.
 */
public class OnLineTaskWatcher {

    public int lastDragCount;
    public long lastDragTime;
    public boolean sendLaunchTime;
    public long preparedTime;
    public long launchTime;

    private int count;
    private long playedMs;
    private long stretchStart = -1;

    /** Playback started or resumed: a new stretch, unless one is running. */
    public synchronized void start() {
        if (stretchStart < 0) {
            stretchStart = SystemClock.elapsedRealtime();
            count++;
        }
    }

    /** Playback paused: the running stretch is added to the time played. */
    public synchronized void pause() {
        if (stretchStart >= 0) {
            playedMs += SystemClock.elapsedRealtime() - stretchStart;
            stretchStart = -1;
        }
    }

    public synchronized int getCount() {
        return count;
    }

    /** Seconds played since the last report, the running stretch included. */
    public synchronized long getDuration() {
        long ms = playedMs;
        if (stretchStart >= 0) {
            ms += SystemClock.elapsedRealtime() - stretchStart;
        }
        return ms / 1000;
    }

    /** A report was sent: count and time start over; a running stretch goes on as the first. */
    public synchronized void apart() {
        playedMs = 0;
        if (stretchStart >= 0) {
            stretchStart = SystemClock.elapsedRealtime();
            count = 1;
        } else {
            count = 0;
        }
    }

    /** Playback ended: counts, time and seek baselines are cleared. */
    public synchronized void reset() {
        count = 0;
        playedMs = 0;
        stretchStart = -1;
        lastDragCount = 0;
        lastDragTime = 0;
    }
}
