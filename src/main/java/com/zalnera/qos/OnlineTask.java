/*
 * Builds the periodic online-presence report for the current playback and sends it through
 * DataService.onlineDataMining. Each run reads the weakly held video view, its BoxPlay2 data and
 * the global BipHelper state, and picks a phase code p. It then works out the seek count and
 * seek-buffer time since the last report, using counters kept in the shared OnLineTaskWatcher,
 * sends a full report and calls apart on the watcher. It also keeps a reduced copy of the report
 * in lastOnlineParams. Once a caller sets end and runs the task again, only that stored copy is
 * sent.
 */
package com.zalnera.qos;

import android.content.Context;
import android.os.SystemClock;
import android.pplive.media.util.LogUtils;
import android.util.Log;

import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.PlayType;
import com.zalnera.videoplayer.DataService;
import com.zalnera.videoplayer.PPTVVideoView;
import com.zalnera.videoplayer.bean.BoxPlay2;
import com.zalnera.videoplayer.utils.DateUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;
import com.zalnera.videoplayer.utils.UtilMethod;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.TimerTask;

/**
 * @desp 定时实时在线
 */
class OnlineTask extends TimerTask {

    /**
     * Held weakly so a scheduled task does not keep the view alive; run returns early once the
     * view has been collected.
     */
    private WeakReference<PPTVVideoView> mRef;
    private Context mContext;
    /**
     * Shared with QosManager, so its drag baselines and launch flags carry over between runs and
     * between task instances.
     */
    private OnLineTaskWatcher molWatcher;

    /**
     * Set by the first run that passes the checks. That run reports phase 1, and later runs choose
     * the phase from the player state.
     */
    public boolean start = false;
    public boolean end = false;
    public String cdnIp;
    /**
     * Snapshot of the latest report with counts, durations and network type left null. playStop
     * fills these in and sets end, so the next run sends it as the final report.
     */
    public OnlineDataMiningHandler.MiningParams lastOnlineParams = null;

    public OnlineTask(PPTVVideoView videoView, Context context, OnLineTaskWatcher olWatcher) {
        mRef = new WeakReference<PPTVVideoView>(videoView);
        mContext = context;
        molWatcher = olWatcher;
    }

    @Override
    public void run() {
        try {
            // 播放结束发送last Online数据
            if (end && lastOnlineParams != null) {
                DataService.onlineDataMining(lastOnlineParams);
                return;
            }

            // 定时发送Online数据
            PPTVVideoView videoView = mRef.get();
            LogUtils.error("实时在线");

            if (videoView == null) {
                LogUtils.error("videoview == null");
                return;
            }

            if (!videoView.isInPlaybackState()) {
                LogUtils.error("未播放");
                return;
            }

            BoxPlay2 boxPlay2 = videoView.mBoxPlay;
            if (boxPlay2 == null) {
                LogUtils.error("boxPlay2 == null");
                return;
            }

            String pt = null;
            // Any play type other than live or on-demand sends nothing.
            if (BipHelper.s_playType == PlayType.LIVE) {
                pt = "2";
            } else if (BipHelper.s_playType == PlayType.VOD) {
                pt = "0";
            } else {
                LogUtils.error("not vod or live2");
                return;
            }

            String vvid = BipHelper.s_vvid;
            String tc = BipHelper.s_terminalCategory;
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            String ci = boxPlay2.channel.id;
            String cn = boxPlay2.channel.nm;
            String appV = UtilMethod.getLocalVersionName(videoView.getContext());
            String dacC1 = UtilMethod.getDacBaseInfo(videoView.getContext()).c1;

            String p = null;
            // The first matching case sets p. If the view is neither buffering, playing nor in
            // state 8, p stays null and the report is sent with a null phase.
            if (!start) {
                p = "1";
                start = true;
            } else if (videoView.isBuffering()) {
                p = "2";
            } else if (videoView.isPlaying()) {
                p = "4";
            } else if(videoView.getPlayState() == 8){
                // playback completed
                p = "3";
            }
            Log.e("tag-hw","p ="+p);

            String cv = DataService.getReleaseChannel();

            String dt = null;
            // For live play, dt estimates the current stream time as the server time st of entry 0
            // plus the elapsed-realtime milliseconds since boxplayRequestTime. For example, st
            // parsed as T and a request made 90,000 ms ago give T + 90,000 ms, formatted as UTC.
            // Any exception leaves dt null.
            if (videoView != null && BipHelper.s_playType == PlayType.LIVE) {
                try {
                    int index = 0;
                    BoxPlay2 bp = videoView.mBoxPlay;
                    String serverT = bp.getDt(index).st;

                    long localT = SystemClock.elapsedRealtime();
                    long startTime = bp.boxplayRequestTime;
                    long timeDiff = localT - startTime;
                    Date serDt = new Date(serverT);
                    long start1 = serDt.getTime() + timeDiff;
                    dt = DateUtils.getUTCTimeString(start1);
                } catch (Exception e) {
                    LogUtils.error("ol get live starttime " + e);
                }

            }

            // Built before the launch-time and drag fields are known, so those fields are "0"
            // here. Only the phase-1 branch below later patches lt and ilt into it.
            lastOnlineParams = new OnlineDataMiningHandler.MiningParams(
                    "aph", pt, "869161029143021",
                    vvid, ci, cn, "", "", ts,
                    dacC1,
                    p, appV, "869161029143021", cv, dt, null,
                    null, null, cdnIp,
                    "0", "0", "0", "0", tc);

            long seekBuffTime = 0;
            int seekCount = 0;
            if (videoView.getDacHelper() != null) {
                seekBuffTime = videoView.getDacHelper().getSeekBufferTime();
                Log.e("tag-hw", "task seekBuffTime = " + seekBuffTime);
                seekCount = videoView.getDacHelper().getSeekCount();
            }

            // Deltas since the previous report: 5 seeks now against a stored 3 gives dc 2.
            // Negative results are clamped to 0 below.
            int dc = seekCount - molWatcher.lastDragCount;
            Log.e("tag-hw", "molWatcher.lastDragTime = " + molWatcher.lastDragTime);
            long dst = seekBuffTime - molWatcher.lastDragTime;
            Log.e("tag-hw", "task dc = " + dc + " , dst = " + dst);

            if (dc < 0) {
                dc = 0;
            }

            if (dst < 0) {
                dst = 0;
            }

            // These totals become the baseline for the next run or for playStop.
            molWatcher.lastDragCount = seekCount;
            molWatcher.lastDragTime = seekBuffTime;

            String ilt = "0";
            String lt = "0";
            // Launch time is preparedTime minus launchTime, e.g. 12,400 − 11,000 gives "1400". It
            // is sent once, with ilt "1", in the first report after the phase-1 one. The phase-1
            // run writes it only into the stored snapshot, not into the report it sends.
            if (!molWatcher.sendLaunchTime && !"1".equals(p)) {
                ilt = "1";
                molWatcher.sendLaunchTime = true;
                lt = "" + (molWatcher.preparedTime - molWatcher.launchTime);
                if ("0".equals(lt)) {
                    lt = "0";
                }
                Log.e("tag-hw", "lt =" + lt + " :molWatcher.preparedTime ="
                        + molWatcher.preparedTime + ", molWatcher.launchTime ="
                        + molWatcher.launchTime);
            } else if("1".equals(p)) {
                lastOnlineParams.lt = "" + (molWatcher.preparedTime - molWatcher.launchTime);
                lastOnlineParams.ilt = "1";
                Log.e("tag-hw", "lastOnlineParams.lt =" + (molWatcher.preparedTime -
                        molWatcher.launchTime)
                        + " :molWatcher.preparedTime ="
                        + molWatcher.preparedTime + ", molWatcher.launchTime ="
                        + molWatcher.launchTime);
            }
            Log.e("tag-hw", "olWatcher.getCount() =" + molWatcher.getCount()
                    + ", olWatcher.getDuration() ="
                    + molWatcher.getDuration());
            DataService.onlineDataMining(new OnlineDataMiningHandler.MiningParams("aph", pt,
                            "869161029143021", vvid, ci,
                            cn, "", "",
                            ts,
                            dacC1,
                            p, appV,
                            "869161029143021", cv, dt,
                            molWatcher.getCount() + "",
                            molWatcher.getDuration() + "",
                            NetworkUtils.isMobileNetwork(mContext) ? "1"
                                    : "0",
                            cdnIp, lt, ilt, dc
                            + "",
                            dst
                            + "",
                            tc));
            // Reached only when the send call returned without throwing.
            molWatcher.apart();
        } catch (Exception e) {
            // Catching here confines a failure to this run, so the Timer thread survives and later
            // runs still happen.
            LogUtils.error(e + "");
        }
    }
}
