/*
 * Plays a course video either through the SurfaceView-based VideoPlayer or through the embedded
 * PPTVVideoView. The mode comes first from the "filesuffix" extra and later from each next
 * courseware's suffix. VideoPlayer reports duration, progress, buffering, start, completion and
 * errors through the callback methods here. These turn the reports into Messages for the single
 * handler, whose handleMessage updates the seek bar, time label, spinner and controller. Two
 * Timers run background checks: one hides the idle controller after 5 s, and one repeatedly checks
 * how long the user has been inactive and shows the hang-up dialog. Play and pause state is
 * mirrored to StudyRecordService through broadcast intents, and play positions are kept in
 * LocalDataManageDB per user account. When a video ends, the next CourseDetail from the static
 * courseDetails list is requested through RequestService and started from success().
 */
package com.welvelin.cloudtraining.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.CourseDetail;
import com.welvelin.cloudtraining.bean.GetCoursewareinfoDetailApp;
import com.welvelin.cloudtraining.service.StudyRecordService;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.CommonUtil;
import com.welvelin.cloudtraining.util.VideoPlayer;
import com.welvelin.cloudtraining.util.localdata.LocalDataManageDB;
import com.welvelin.cloudtraining.view.DialogCourseHangUp;
import com.zalnera.videoplayer.PPTVVideoView;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.taldarel.util.Logger;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录播播放页
 */
public class VideoActivity extends Activity implements View.OnClickListener, VideoPlayer.VideoPlayerCallBack, OnRequestListener, DialogCourseHangUp.OnContinueButtonClick {
    /**
     * The seek bar runs from 0 to 1000 and is mapped proportionally onto the duration in
     * milliseconds, e.g. 30000 ms of 120000 ms is shown as 250.
     */
    private static final int SEEK_BAR_MAX = 1000;
    /**
     * Bundle key under which onSaveInstanceState stores the player's paused position.
     */
    private static final String KEY_VIDEO_PLAY_POSITION = "key_video_play_position";
    /**
     * Message codes handled by handler; ON_AD_LOAD and ON_AD_COUNT_DOWN share the same switch, and
     * the handler is also passed to VideoPlayer.initPPTVVideo.
     */
    private static final int WHAT_REFRESH_SEEK_BAR = 1;
    private static final int WHAT_REFRESH_TEXT_TIME = 2;
    private static final int WHAT_SHOW_HIDE_CONTROLLER = 3;
    private static final int WHAT_REFRESH_SEEK_BAR_SECOND = 4;
    private static final int WHAT_PLAY_DELAY = 5;
    private static final int WHAT_SHOW_TIP = 6;
    private static final int WHAT_RESTART_LASTACTTIPTIME = 7;

    private static final String TIME_FORMAT_SHORT = "%02d:%02d";// 播放器底部时间 小于1小时 格式
    private static final String TIME_FORMAT_LONG = "%d:%02d:%02d";// 播放器底部时间 大于1小时 格式
    /**
     * onStart multiplies this by 400, so auto-play is triggered 2000 ms after each start.
     */
    private static final int DELAY = 5;
    private static final int ON_AD_LOAD = 1000;
    private static final int ON_AD_COUNT_DOWN = 2000;
    private String url = "";
    private VideoPlayer vp;
    /**
     * -1 means no position was restored from saved state.
     */
    private int positionOnPaused = -1;
    /**
     * Video length in ms, -1 until duration() reports it; progress() divides by it and the
     * seek-bar release multiplies by it.
     */
    private int totalMillionSecond = -1;
    private int play_mode;
    /**
     * Shared course playlist; playNext reads the entry at indexPosition, so it must be filled
     * before a video can finish and advance.
     */
    public static List<CourseDetail> courseDetails;


    // UI定义
    private SurfaceView sv;// 播放视频surfaceview
    private RelativeLayout rltVideoController;// 播放器控制View
    private TextView tvTime;// 播放器时间文本框
    private TextView tvTitle;// 视频标题文本框
    private SeekBar seekBar;// 播放进度条
    private ImageButton btnPlayPause;// 播放暂停按钮
    private LinearLayout lltPlay;
    private LinearLayout lltRightMenu;// 右侧菜单
    private ProgressBar pb;
    private TextView tvVideoPlayerQuestion;
    private TextView tvVideoPlayerNote;
    private LinearLayout lltVideoTitle;

    private boolean isSeekBarPressed = false;
    private long lastStartStudyTime = 0;
    private String title;
    private String classid;
    private String cusid;
    private String cuswareid;
    private String cswno;
    private String filesuffix = "";
    /**
     * True when the "key_type_1" extra holds anything other than -1; it hides the right menu and
     * keeps the record service from being started.
     */
    private boolean isResource = false;
    private DialogCourseHangUp dialogCourseHangUp;

    private ShowTipTask showTipTask = new ShowTipTask();
    /**
     * Created in onResume only when hanguptime > 0, and cancelled and set to null in onPause; each
     * ShowTipTask run reschedules another one through the handler, so checks repeat about every 5
     * s while the screen is resumed.
     */
    private Timer showTipTimer;
    private boolean isActivityPause = false;
    /**
     * Time of the last user activity; clicks, seek release, resume, pause, the dialog's continue
     * button and a new video all reset it, and ShowTipTask measures idle time from it.
     */
    private long lastActTipTime;

    private PPTVVideoView pptvVideoView;
    private ImageView player_ad;
    private TextView player_ad_count_and_skip;
    private View mAdView;

    /**
     * Created on the main thread, so every view change requested by the player callbacks and timer
     * tasks runs here on the UI thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_REFRESH_SEEK_BAR:
                    seekBar.setProgress(msg.arg1);
                    break;
                case WHAT_REFRESH_SEEK_BAR_SECOND:
                    seekBar.setSecondaryProgress(msg.arg1);
                    break;
                case WHAT_REFRESH_TEXT_TIME:
                    tvTime.setText(getFormatTime(msg.arg1, msg.arg2));
                    // A time update means playback is under way, so the loading spinner is hidden
                    // on the first one.
                    if (pb.getVisibility() == View.VISIBLE) {
                        pb.setVisibility(View.GONE);
                    }
                    break;
                case WHAT_SHOW_HIDE_CONTROLLER:
                    rltVideoController.setVisibility(msg.arg1);
                    break;
                // Simulates a tap on the play area, which runs controlPlayer and starts playback
                // if the player is not already playing.
                case WHAT_PLAY_DELAY:
                    if (lltPlay != null) {
                        lltPlay.performClick();
                    }
                    break;
                case WHAT_SHOW_TIP:
                    Logger.e("WHAT_SHOW_TIP", "WHAT_SHOW_TIP");

                    // The dialog is shown, and the video paused, only while the video plays in the
                    // foreground; otherwise the idle check is tried again in 5 s.
                    if (dialogCourseHangUp != null) {
                        if (vp.isPlaying() && !isActivityPause) {
                            dialogCourseHangUp.show();
                            pauseVideo();
                        } else {
                            try {
                                if (showTipTimer != null) {
                                    showTipTimer.schedule(new ShowTipTask(), 5000);
                                }
                            } catch (Error e) {
                                Logger.e("showTipTimer", e.getMessage());
                            }
                        }
                    }
                    break;
                // Idle limit not yet reached: queue the next check in 5 s, which keeps the loop
                // going.
                case WHAT_RESTART_LASTACTTIPTIME:
                    try {
                        if (showTipTimer != null) {
                            showTipTimer.schedule(new ShowTipTask(), 5000);
                        }
                    } catch (Error e) {
                        Logger.e("showTipTimer", e.getMessage());
                    }
                    break;
                // Leaves the ad overlay for the normal player view: spinner and controller
                // visible, ad view and skip label gone.
                case ON_AD_LOAD:
                    pb.setVisibility(View.VISIBLE);
                    rltVideoController.setVisibility(View.VISIBLE);
                    mAdView.setVisibility(View.GONE);
                    player_ad_count_and_skip.setVisibility(View.GONE);
                    break;
                // msg.obj is expected to be the countdown text String shown on the skip label.
                case ON_AD_COUNT_DOWN: {
                    String nStr = (String) msg.obj;
                    player_ad_count_and_skip.setText(nStr);
                    break;
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
    /**
     * The two type tags are only ever compared with each other, never used as numbers.
     */
    private final int VIDEO_TYPE_MP4 = 134;
    private final int VIDEO_TYPE_PPTV = 100;
    /**
     * Decides which of the two player views is visible; switched again in success() for each next
     * courseware.
     */
    private int CURRENT_VIDEO_TYPE = VIDEO_TYPE_MP4;
    /**
     * Set by both error callbacks so onDestroy sends destroy_record but skips stop_record.
     */
    private boolean isPlayError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CloudTrainingApplication.actsAll.add(this);
        super.onCreate(savedInstanceState);
        // Intent values are read before the views are set up because initNormalView uses
        // isResource to decide whether the right menu is shown.
        getIntentValue();

        if (savedInstanceState != null) {
            int value = savedInstanceState.getInt(KEY_VIDEO_PLAY_POSITION, -1);
            if (value != -1) {
                positionOnPaused = value;
            }
        }
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.l_video_play);
        // The order matters: initView finds the views, initData builds vp from sv and seekBar, and
        // both initPPTV and setCurrentVideoTypeView call into vp.
        initView();
        initData();
        initPPTV();
        setCurrentVideoTypeView();
    }

    private void getIntentValue() {
        filesuffix = getIntent().getStringExtra("filesuffix");
        // Any suffix other than "mp4", such as "ppyun", selects the PPTV view.
        if (filesuffix.equals("mp4")) {
            CURRENT_VIDEO_TYPE = VIDEO_TYPE_MP4;
        } else {
            CURRENT_VIDEO_TYPE = VIDEO_TYPE_PPTV;
        }
        title = getIntent().getStringExtra("key_title");
        classid = getIntent().getStringExtra("key_class_id");
        cusid = getIntent().getStringExtra("key_course_id");
        cuswareid = getIntent().getStringExtra("key_cusware_id");
        cswno = getIntent().getStringExtra("key_csw_no");
        url = getIntent().getStringExtra("key_url");
        isResource = (-1 != getIntent().getIntExtra("key_type_1", -1));
    }

    /**
     * 检查挂机时间，超时则提示，否则继续计时
     */
    class ShowTipTask extends TimerTask {
        @Override
        public void run() {
            // Milliseconds since the last recorded user activity.
            long l = System.currentTimeMillis() - lastActTipTime;
            Logger.e("ShowTipTask", "l:" + l);
            Message msg = new Message();
            // hanguptime is scaled by 60 * 1000, so a value of 10 gives a limit of 600000 ms of
            // inactivity before the dialog is requested.
            if (l > CloudTrainingApplication.hanguptime * 60L * 1000) {
                msg.what = WHAT_SHOW_TIP;
            } else {
                msg.what = WHAT_RESTART_LASTACTTIPTIME;
            }
            // handler is null after onDestroy, so a task that runs late drops its message.
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Time of the last tap that showed the controller or toggled playback; HideTask hides the
     * controller only once this is more than 5 s old.
     */
    private long lastActionTime;
    /**
     * Single Timer for all HideTask runs; it is cancelled in onDestroy.
     */
    private Timer timer;

    /**
     * 初始化数据
     */
    private void initData() {
        vp = new VideoPlayer(this, sv, seekBar, this);
        lastActTipTime = System.currentTimeMillis();
        if (timer == null) {
            timer = new Timer();
        }
        // lastActionTime is still 0 here, so the first HideTask always hides the controller 5 s
        // after creation.
        timer.schedule(new HideTask(), 5000);
        if (getIntent().getStringExtra("key_title") != null) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText(getString(R.string.video_play_no_title));
        }
        // 启动录制服务
        if (!isResource && CloudTrainingApplication.getUser(this) != null&& !CommonUtil.isServiceRunning(this, StudyRecordService.class.getName())) {
            Logger.i("Resource", "启动StudyRecordService");
            Intent intent = new Intent(getApplication().getApplicationContext(), StudyRecordService.class);
            intent.putExtras(getIntent());
            startService(intent);
        }
        //初始化数据库中的进度
        if (CloudTrainingApplication.getUser(this) != null) {
            // Loads the stored position for this account, course and courseware so the player can
            // continue from it.
            int position = LocalDataManageDB.getInstance().getCoursePlayData(CloudTrainingApplication.getUser(this).getAccno(), cusid, cswno, cuswareid);
            vp.setLastPosition(position);
        }


    }

    class HideTask extends TimerTask {

        @Override
        public void run() {
            // A tap after this task was scheduled moves lastActionTime forward, so an older task
            // finds less than 5 s passed and leaves the controller visible.
            if (System.currentTimeMillis() - lastActionTime > 5000) {
                Message msg = new Message();
                msg.what = WHAT_SHOW_HIDE_CONTROLLER;
                msg.arg1 = View.INVISIBLE;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        }
    }

    private void initView() {
        // Both the MP4 surface and the PPTV view are always set up; setCurrentVideoTypeView later
        // decides which one is visible.
        initNormalView();
        initPPTVView();
        initMP4View();
    }

    private void initNormalView() {
        btnPlayPause = (ImageButton) findViewById(R.id.btn_video_play_pause);
        tvTitle = (TextView) findViewById(R.id.tv_video_play_title);
        tvTime = (TextView) findViewById(R.id.tv_video_player_time);
        seekBar = (SeekBar) findViewById(R.id.sb_video_play);
        lltPlay = (LinearLayout) findViewById(R.id.llt_video_play_pause);
        lltRightMenu = (LinearLayout) findViewById(R.id.llt_video_play_right_menu);
        rltVideoController = (RelativeLayout) findViewById(R.id.rlt_video_play_controller);
        tvVideoPlayerQuestion = (TextView) findViewById(R.id.tv_video_player_question);
        tvVideoPlayerNote = (TextView) findViewById(R.id.tv_video_player_note);
        pb = (ProgressBar) findViewById(R.id.pb_video_play);
        lltVideoTitle = (LinearLayout) findViewById(R.id.llt_video_play_top_title);

        lltPlay.setOnClickListener(this);
        tvVideoPlayerQuestion.setOnClickListener(this);
        tvVideoPlayerNote.setOnClickListener(this);
        lltVideoTitle.setOnClickListener(this);
        rltVideoController.setVisibility(View.VISIBLE);
        if (isResource) {
            lltRightMenu.setVisibility(View.GONE);
        } else {
            lltRightMenu.setVisibility(View.VISIBLE);
        }
        // Without a logged-in user the right menu stays hidden whatever isResource says.
        if (CloudTrainingApplication.getUser(VideoActivity.this) == null) {
            lltRightMenu.setVisibility(View.GONE);
        }

        seekBar.setMax(SEEK_BAR_MAX);
        seekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true swallows the touch, so the bar cannot be dragged while there is
                // no player or playback has failed.
                if (vp == null || vp.isPlayFailed) {
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isSeekBarPressed = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    lastActTipTime = System.currentTimeMillis();
                    // Maps bar progress back to milliseconds, e.g. 250 / 1000 * 120000 gives a
                    // seek to 30000 ms.
                    int position = (int) (((double) seekBar.getProgress() / seekBar.getMax()) * totalMillionSecond);
                    vp.seekTo(position);
                    changeBtnBackground(true);
                    isSeekBarPressed = false;
                }
                // Returning false lets the SeekBar still handle the drag itself.
                return false;
            }
        });
        // The dialog's continue button calls back into onCBClick.
        dialogCourseHangUp = new DialogCourseHangUp(this, CloudTrainingApplication.hangupmsg);

    }

    private void initPPTVView() {
        mAdView = findViewById(R.id.player_ad_view);
        pptvVideoView = (PPTVVideoView) findViewById(R.id.pptvVideoView);
        pptvVideoView.setOnClickListener(this);
        player_ad = (ImageView) findViewById(R.id.player_ad);
        player_ad_count_and_skip = (TextView) findViewById(R.id.player_ad_count_and_skip);
        play_mode = 7;
    }

    private void initMP4View() {
        sv = (SurfaceView) findViewById(R.id.sv_video_play);
        sv.setOnClickListener(this);
    }

    private boolean isPPTVVideo() {
        return CURRENT_VIDEO_TYPE == VIDEO_TYPE_PPTV;
    }

    /**
     * Also tells vp which engine is active, so play and pause go to the PPTV view.
     */
    private void showPPTVView() {
        mAdView.setVisibility(View.VISIBLE);
        pptvVideoView.setVisibility(View.VISIBLE);
        sv.setVisibility(View.GONE);
        vp.setCurrentMediaTypeIsPPTV(true);
    }

    private void showMP4View() {
        mAdView.setVisibility(View.GONE);
        pptvVideoView.setVisibility(View.GONE);
        sv.setVisibility(View.VISIBLE);
        vp.setCurrentMediaTypeIsPPTV(false);
    }

    private void initPPTV() {
        // Passes this screen's handler to the player together with the PPTV view, ad image and
        // spinner.
        vp.initPPTVVideo(this, pptvVideoView, player_ad, pb, handler);
    }

    private void setCurrentVideoTypeView() {
        if (isPPTVVideo()) {
            showPPTVView();
        } else {
            showMP4View();
        }
    }

    /**
     * 点击播放器控制暂停按钮
     */
    private void controlPlayer() {
        // The same button toggles, deciding by vp.isPlaying; the time is stored so HideTask waits
        // another 5 s.
        if (!vp.isPlaying()) {
            playVideo();
        } else {
            pauseVideo();
        }
        lastActionTime = System.currentTimeMillis();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.i(getClass().getName(), "onSaveInstanceState");
        // Stores the player's paused position so it can be restored into positionOnPaused after
        // recreation.
        outState.putInt(KEY_VIDEO_PLAY_POSITION, vp.getPausedPostion());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getInt(KEY_VIDEO_PLAY_POSITION) != -1) {
            positionOnPaused = savedInstanceState.getInt(KEY_VIDEO_PLAY_POSITION);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because onPause pauses the video, this delayed simulated click resumes playback whenever
        // the screen becomes visible again.
        handler.sendEmptyMessageDelayed(WHAT_PLAY_DELAY, DELAY * 400);
    }

    @Override
    public void onBackPressed() {
        // Tells the record service to shut down before the screen finishes.
        sendBroadcast(new Intent("com.welvelin.cloudtraining.service.action.destroy_record"));
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME) {

        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Marks a user-initiated close so a completion() fired during teardown does not
            // advance to the next video, and stores the current position.
            closeByUser = true;
            if (CloudTrainingApplication.getUser(VideoActivity.this) != null) {
                LocalDataManageDB.getInstance().insertCoursePlayData(CloudTrainingApplication.getUser(VideoActivity.this).getAccno(), cusid, cswno, cuswareid, vp.getPlayPosition());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        isActivityPause = true;
        if (showTipTimer != null) {
            // A cancelled Timer cannot schedule again, so it is set to null and onResume builds a
            // new one.
            showTipTimer.cancel();
            showTipTimer = null;
        }
        super.onPause();
        // baidu
        StatService.onPause(this);
        // JPush
        JPushInterface.onPause(this);
        // Pausing also broadcasts pause_record through changeBtnBackground.
        changeBtnBackground(false);
        pauseVideo();
        // Resetting the idle clock here keeps the time spent in the background from counting
        // toward the hang-up limit.
        lastActTipTime = System.currentTimeMillis();
        sendBroadcast(new Intent("com.welvelin.cloudtraining.service.action.pause_record"));
    }

    private void changeBtnBackground(boolean isPlaying) {
        // Every play and pause path goes through here, which keeps the record service in step:
        // resume_record while playing, pause_record otherwise; playing also dismisses the hang-up
        // dialog.
        if (isPlaying) {
            btnPlayPause.setImageResource(R.drawable.btn_video_pause);
            if (dialogCourseHangUp != null) {
                dialogCourseHangUp.dismiss();
            }
            sendBroadcast(new Intent("com.welvelin.cloudtraining.service.action.resume_record"));
        } else {
            btnPlayPause.setImageResource(R.drawable.btn_video_play);
            sendBroadcast(new Intent("com.welvelin.cloudtraining.service.action.pause_record"));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A second pause_record in case the screen stops without passing through the pause path
        // above.
        sendBroadcast(new Intent("com.welvelin.cloudtraining.service.action.pause_record"));
    }


    @Override
    public void onResume() {
        isActivityPause = false;
        super.onResume();
        // baidu
        StatService.onResume(this);
        // JPush
        JPushInterface.onResume(this);
        // Returning to the screen counts as activity; the dialog is dismissed, and the idle-check
        // loop starts only when hanguptime is positive.
        lastActTipTime = System.currentTimeMillis();
        if (dialogCourseHangUp != null) {
            dialogCourseHangUp.dismiss();
        }
        if (CloudTrainingApplication.hanguptime > 0) {
            if (showTipTimer == null) {
                showTipTimer = new Timer();
            }
            showTipTimer.schedule(new ShowTipTask(), 5000);
        }
    }

    private void resumeVideo() {
        // The spinner stays until start() or the first time update hides it.
        pb.setVisibility(View.VISIBLE);
        vp.resume();
        changeBtnBackground(true);

    }

    /**
     * 播放
     */
    private void playVideo() {
        // Without a URL, nothing is played: a failure toast is shown and the UI returns to its
        // paused state.
        if (TextUtils.isEmpty(url)) {
            showToast(getString(R.string.video_play_fail));
            pb.setVisibility(View.GONE);
            changeBtnBackground(false);
        } else {
            pb.setVisibility(View.VISIBLE);
            vp.play(url);
            changeBtnBackground(true);
        }
    }

    /**
     * 暂停
     */
    private void pauseVideo() {
        vp.pause();
        changeBtnBackground(false);
    }

    @Override
    public void onClick(View v) {
        // Every click counts as activity for the hang-up check.
        lastActTipTime = System.currentTimeMillis();

        Logger.e("onClick", "lastActTipTime:" + lastActTipTime);
        switch (v.getId()) {
            // Tapping the video area of either player toggles the controller.
            case R.id.pptvVideoView:
            case R.id.sv_video_play:
                changeControllerVisible();
                break;
            case R.id.tv_video_player_question:
                // The question and note screens receive the study duration plus all of this
                // screen's extras.
                Intent intent = new Intent(VideoActivity.this, AnswerQuesListActivity.class);
                intent.putExtra("key_study_long", CloudTrainingApplication.studyLong);
                intent.putExtras(getIntent());
                startActivity(intent);
                break;
            case R.id.tv_video_player_note:
                Intent intentNote = new Intent(VideoActivity.this, NoteListActivity.class);
                intentNote.putExtra("key_study_long", CloudTrainingApplication.studyLong);
                intentNote.putExtras(getIntent());
                startActivity(intentNote);
                break;
            case R.id.llt_video_play_top_title:
                // The title bar acts as a back button: it marks a user close, saves the position
                // and leaves.
                closeByUser = true;
                if (CloudTrainingApplication.getUser(this) != null) {
                    LocalDataManageDB.getInstance().insertCoursePlayData(CloudTrainingApplication.getUser(this).getAccno(), cusid, cswno, cuswareid, vp.getPlayPosition());
                }
                onBackPressed();
                break;
            case R.id.llt_video_play_pause:
                controlPlayer();
                break;
        }
    }

    /**
     * 改变控制View的显示
     */
    private void changeControllerVisible() {
        if (rltVideoController.getVisibility() == View.VISIBLE) {
            rltVideoController.setVisibility(View.INVISIBLE);
        } else {
            // Showing the controller stores the tap time and schedules a hide 5 s later.
            lastActionTime = System.currentTimeMillis();
            rltVideoController.setVisibility(View.VISIBLE);
            hideDelay();
        }
    }

    @Override
    public void progress(int progress) {
        // While the bar is pressed its position is not overwritten, so a drag is not pulled back
        // by playback updates.
        if (!seekBar.isPressed()) {
            Message msgSeekBar = new Message();
            msgSeekBar.what = WHAT_REFRESH_SEEK_BAR;
            // e.g. 45000 ms of 180000 ms gives 1000 * 45000 / 180000 = 250.
            msgSeekBar.arg1 = (int) ((SEEK_BAR_MAX * (double) progress) / totalMillionSecond);
            handler.sendMessage(msgSeekBar);
        }
        Message msgTime = new Message();
        msgTime.what = WHAT_REFRESH_TEXT_TIME;
        msgTime.arg1 = progress;
        msgTime.arg2 = totalMillionSecond;
        handler.sendMessage(msgTime);
    }

    @Override
    public void bufferProgress(int percent) {
        Message msgSeekBar = new Message();
        msgSeekBar.what = WHAT_REFRESH_SEEK_BAR_SECOND;
        // Buffer percent scaled to the bar range, e.g. 40 % gives 400 as secondary progress.
        msgSeekBar.arg1 = (int) ((percent / 100.0) * SEEK_BAR_MAX);
        handler.sendMessage(msgSeekBar);
        // Buffering reports mean the video itself is loading, so the ad overlay is removed.
        if (mAdView != null && mAdView.getVisibility() != View.GONE) {
            mAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void duration(int millionSecond) {
        // Stores the length used by progress() and by the seek-bar release, and shows "00:00 /
        // total" at once.
        totalMillionSecond = millionSecond;
        Message msgTime = new Message();
        msgTime.what = WHAT_REFRESH_TEXT_TIME;
        msgTime.arg1 = 0;
        msgTime.arg2 = totalMillionSecond;
        handler.sendMessage(msgTime);
    }

    /**
     * Set on back key or title-bar tap; stops completion() from deleting the saved position and
     * auto-advancing.
     */
    private boolean closeByUser;

    @Override
    public void completion() {
        // Only a natural end advances: the saved position is deleted so this courseware starts
        // from 0 next time, then the next one is requested.
        if (!vp.isPlayFailed && !closeByUser) {
            if (CloudTrainingApplication.getUser(VideoActivity.this) != null) {
                LocalDataManageDB.getInstance().deleCoursePlayData(CloudTrainingApplication.getUser(VideoActivity.this).getAccno(), cusid, cswno, cuswareid);
            }
            showToast(getString(R.string.video_play_complete));
            playNext();
        }
        changeBtnBackground(false);

        Message msgSeekBar = new Message();
        msgSeekBar.what = WHAT_REFRESH_SEEK_BAR_SECOND;
        // SEEK_BAR_MAX / 1000 is 1, so 200 ms later the secondary progress is set to 1.
        msgSeekBar.arg1 = SEEK_BAR_MAX / 1000;
        handler.sendMessageDelayed(msgSeekBar, 200);
    }

    @Override
    public void start() {
        Logger.i("Video", "start");
        // Once playback really starts, the controller hide is scheduled and the spinner removed.
        if (vp.isPlaying()) {
            hideDelay();
        }
        pb.setVisibility(View.GONE);
    }

    @Override
    public void errorCatch(int what, int extra) {
        // The record service is told to shut down before leaving; an extra of Integer.MIN_VALUE
        // adds the unsupported-format text to the toast.
        sendBroadcast(new Intent("com.welvelin.cloudtraining.service.action.destroy_record"));
        String message = "播放失败";
        if (extra == Integer.MIN_VALUE) {
            message = message + ",不支持的格式";
        }
        showToast(message);
        isPlayError = true;
        onBackPressed();
    }

    @Override
    public void pptvErrorCatch(int err, int what, int extra) {
        // Maps err to a toast: 1 network connection failed, 0 internal error, 2 playback error,
        // any other value a bad play address.
        if (err == 1) {
            Toast.makeText(VideoActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
        } else if (err == 0) {
            Toast.makeText(VideoActivity.this, "内部错误", Toast.LENGTH_SHORT).show();
        } else if (err == 2) {
            Toast.makeText(VideoActivity.this, "播放异常", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(VideoActivity.this, "播放地址错误", Toast.LENGTH_SHORT).show();
        }
        isPlayError = true;
        onBackPressed();
    }

    private void hideDelay() {
        timer.schedule(new HideTask(), 5000);
    }

    @Override
    protected void onDestroy() {
        // The handler is cleared and set to null before the timers are cancelled, so tasks already
        // running drop their messages; stop_record is skipped after a play error, while
        // destroy_record and stopService always run.
        vp.release();
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (showTipTimer != null) {
            showTipTimer.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (!isPlayError) {
            sendBroadcast(new Intent("com.welvelin.cloudtraining.service.action.stop_record"));
        }
        sendBroadcast(new Intent("com.welvelin.cloudtraining.service.action.destroy_record"));
        stopService(new Intent(this, StudyRecordService.class));
        super.onDestroy();
    }

    /**
     * 获取播放时间
     *
     * @param current     播放进度
     * @param millionSecond    总时间
     */
    private String getFormatTime(int current, int millionSecond) {
        // The format is chosen from the total length: 3725000 ms of total gives hour 1, so 65000
        // ms of current shows "0:01:05 / 1:02:05"; with a total of 180000 ms it shows "01:05 /
        // 03:00".
        int second = millionSecond / 1000;
        int minute = second / 60 % 60;
        int hour = second / 60 / 60;
        int cSecond = current / 1000;
        int cMinute = cSecond / 60 % 60;
        int cHour = cSecond / 60 / 60;
        StringBuilder sb = new StringBuilder();
        if (hour > 0) {
            sb.append(String.format(TIME_FORMAT_LONG, cHour, cMinute, cSecond % 60));
            sb.append(" / ");
            sb.append(String.format(TIME_FORMAT_LONG, hour, minute, second % 60));
        } else {
            sb.append(String.format(TIME_FORMAT_SHORT, cMinute, cSecond % 60));
            sb.append(" / ");
            sb.append(String.format(TIME_FORMAT_SHORT, minute, second % 60));
        }
        // Within the last 2 s of the video, a hidden controller is shown again 500 ms later.
        if (second - cSecond <= 2 && rltVideoController.getVisibility() != View.VISIBLE) {
            Message msg = new Message();
            msg.what = WHAT_SHOW_HIDE_CONTROLLER;
            msg.arg1 = View.VISIBLE;
            handler.sendMessageDelayed(msg, 500);
        }
        return sb.toString();
    }

    /**
     * Static and reused, so a new message replaces the shown text instead of stacking toasts; it
     * is built with the context of the first screen that showed one.
     */
    private static Toast toast;

    private void showToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast.setText(message);
            toast.show();
        }
    }

    /**
     * Static index into courseDetails; playNext increments it before reading, so it must point at
     * the current entry.
     */
    public static int indexPosition = 0;

    private void playNext() {
        // The result arrives asynchronously in success() or fail(), which this screen implements
        // as the request listener.
        indexPosition++;
        vp.isPressedDuration = false;
        if (indexPosition < courseDetails.size()) {
            CourseDetail courseDetail = courseDetails.get(indexPosition);
            if (!TextUtils.isEmpty(courseDetail.getCuwidapp())) {
                RequestService.getCoursewareinfoDetailApp(VideoActivity.this, courseDetail.getCuwidapp());
            } else {
                showToast("找不到课件ID");
            }
        } else {
            showToast("课程播放完成！");
            onBackPressed();
        }
    }

    /**
     * The PPTV path plays the server file path; the MP4 path prefers a locally stored file and
     * falls back to the server path.
     */
    public void startPlayVideo(GetCoursewareinfoDetailApp cinfo, String localPath) {
        lastActTipTime = System.currentTimeMillis();
        if (isPPTVVideo()) {
            if (cinfo.getFilepath() != null) {
                url = cinfo.getFilepath();
                playVideo();
            } else {
                showToast("获取视频播放地址失败");
            }
        } else {
            if (cinfo != null && !TextUtils.isEmpty(cinfo.getFilepath())) {
                if (!TextUtils.isEmpty(localPath)) {
                    url = localPath;
                } else {
                    url = cinfo.getFilepath();
                }
                playVideo();
            } else {
                showToast("未找到资源");
            }
        }

        // Title and ids are taken from the playlist entry at indexPosition, and isResource is
        // cleared so the new courseware is treated as a course item.
        title = courseDetails.get(indexPosition).getCswname();
        cuswareid = cinfo.getCuswareid();
        cswno = courseDetails.get(indexPosition).getCswno();
        isResource = false;
        tvTitle.setText(title);
        // The broadcast carries the new courseware ids so the record service switches to them.
        Intent intent = new Intent("com.welvelin.cloudtraining.service.action.next_play");
        intent.putExtra("key_cusware_id", cuswareid);
        intent.putExtra("key_csw_no", cswno);
        sendBroadcast(intent);
    }


    @Override
    public void success(Events<Enum<?>> enumEvents, Object data) {
        // Only the courseware-detail response is handled; it drives the switch to the next video.
        switch ((RequestMethod) enumEvents.type) {
            case getCoursewareinfoDetailApp:
                GetCoursewareinfoDetailApp cinfo = (GetCoursewareinfoDetailApp) data;
                // 连续播放的文件本地路径
                String localPath = (cinfo == null || CloudTrainingApplication.getUser(this) == null) ? null : LocalDataManageDB.getInstance().getLocalPath(cinfo.getCuswareid(), CloudTrainingApplication.getUser(this).getAccno());
                String filesuffix = cinfo == null ? null : cinfo.getFilesuffix();
                if (cinfo != null && !TextUtils.isEmpty(filesuffix)) {
                    // "ppyun" selects PPTV and "mp4" selects MP4, and the view is switched before
                    // playing; any other suffix closes the screen.
                    switch (filesuffix) {
                        case "ppyun":
                            CURRENT_VIDEO_TYPE = VIDEO_TYPE_PPTV;
                            setCurrentVideoTypeView();
                            startPlayVideo(cinfo, localPath);
                            break;
                        case "mp4":
                            CURRENT_VIDEO_TYPE = VIDEO_TYPE_MP4;
                            setCurrentVideoTypeView();
                            startPlayVideo(cinfo, localPath);
                            break;
                        default:
                            onBackPressed();
                            break;
                    }
                } else {
                    showToast("课件播放失败   ");
                }

                break;
        }
    }

    @Override
    public void fail(Events<Enum<?>> enumEvents, Object o) {
        com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) o;

        // An error id of "0004" calls uploadAes and then still falls through to the error toast
        // below, since only "0001" takes the other branch.
        if ("0004".equals(error.getId())) {
            CloudTrainingApplication application = (CloudTrainingApplication) getApplication();
            application.uploadAes();
        }
        if ("0001".equals(error.getId())) {
            CloudTrainingApplication application = (CloudTrainingApplication) getApplication();
            // For "0001", the application's login-failure handling runs and recording is stopped.
            application.loginFailure(this, error);
            sendBroadcast(new Intent("com.welvelin.cloudtraining.service.action.stop_record"));
        } else {
            AlertUtil.showErrorToast(VideoActivity.this, error);
        }
    }

    @Override
    public void onCBClick() {
        // Continue resets the idle clock, restarts the check loop if the timer exists, resumes
        // playback and closes the dialog.
        lastActTipTime = System.currentTimeMillis();
        if (showTipTimer != null) {
            showTipTimer.schedule(new ShowTipTask(), 5000);
        }
        playVideo();
        dialogCourseHangUp.dismiss();
    }
}
