/*
 * Runs a timed gate-practice session over the questions in a StartAnswerGate passed in the intent,
 * showing one question at a time in a fragment picked by its question type. A single button moves
 * through three states ("提交答案", "下一题", "查看结果"), and onClick reads its label to decide what to do.
 * Answers are sent with RequestService.submitGate; the reply arrives in success or fail, which
 * re-enable the button and relabel it according to isEnd. A Timer posts a tick every second to
 * handlerTime, which advances second; each question's time is second minus lastSecond at
 * submission. A kick broadcast or a confirmed back press ends the session, and onDestroy
 * unregisters the receiver and stops the timer.
 */
package com.welvelin.cloudtraining.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.activity.event.ActPass;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.PassThroughTopic;
import com.welvelin.cloudtraining.bean.StartAnswerGate;
import com.welvelin.cloudtraining.bean.SubmitGateResult;
import com.welvelin.cloudtraining.fragment.passthrough.BaseChoiceFragment;
import com.welvelin.cloudtraining.fragment.passthrough.CompletionChoiceFragment;
import com.welvelin.cloudtraining.fragment.passthrough.JudgmentFragment;
import com.welvelin.cloudtraining.fragment.passthrough.MultipleChoiceFragment;
import com.welvelin.cloudtraining.fragment.passthrough.MultipleCompletionChoiceFragment;
import com.welvelin.cloudtraining.fragment.passthrough.SingleChoiceFragment;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.DateUtil;
import com.taldarel.frame.controller.Events;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 过关练习
 */
public class PassThroughActivity extends BaseActivity implements View.OnClickListener {

    /**
     * judge 判断题 fill 填空题 multiple 多选题 single 单选题 selectfill 选择填空题
     */
    public static final String TOPIC_TYPE_JUDGE               = "judge";
    /**
     * These values must equal what PassThroughTopic.getQttype returns, because addContentFragment
     * switches on them to pick the fragment class.
     */
    public static final String TOPIC_TYPE_COMPLETION          = "fill";
    public static final String TOPIC_TYPE_MULTIPLE            = "multiple";
    public static final String TOPIC_TYPE_SINGLE              = "single";
    public static final String TOPIC_TYPE_MULTIPLE_COMPLETION = "selectfill";

    /**
     * 练习题总数
     */
    private int topicCount    = 0;
    /**
     * 当前位置
     */
    private int currentIndex  = 0;
    /**
     * 控件
     */
    private Button         commitButton;
    /**
     * 当前的Fragment
     */
    private BaseChoiceFragment currentFragment;
    /**
     * 按题提交的结果
     */
    private SubmitGateResult submitGateResult;

    /**
     * 过关练习所有题目
     */
    private StartAnswerGate startAnswerGate;

    private   FrameLayout content;
    private   TextView      numTvTitle;
    // 计时相关
    private   TextView      tvTime; // 计时tv

    /**
     * Advances only while the timer runs, so time spent with the exit dialog open is not counted.
     */
    private int second     = 0; // 运行时间的秒数
    private int lastSecond = 0; //上次时间的秒数

    private String accno = ""; // 用户名
    private String orgid = ""; // 机构id
    private String gaid  = ""; // 过关id

    /**
     * Kept as an int rather than a boolean because it is passed to submitGate unchanged.
     */
    private int isEnd = 0; // 是否是最后一题 默认0 否 1代表最后一题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        addViews(R.layout.l_pass_through, -1, "0/0", "", this, null);
        super.onCreate(savedInstanceState);
        // initData must run before initPractice, which reads startAnswerGate, and initView must
        // run before it too, because initPractice writes to numTvTitle.
        initData();
        initView();

        // 注册接收广播
        initBroadcastReceiver();

        initPractice();
    }

    private void initView() {
        commitButton = (Button) findViewById(R.id.btn_pass_through_commit);
        commitButton.setOnClickListener(this);

        // The base title is hidden and numTvTitle shows the gate level and question position
        // instead.
        tvTitle.setVisibility(View.GONE);
        numTvTitle = (TextView) findViewById(R.id.tv_title_pass_through);
        numTvTitle.setEnabled(false);

        content = (FrameLayout) findViewById(R.id.flt_pass_through_content);

        //time
        tvTime = new TextView(this);
        tvTime.setTextSize(16);
        tvTime.setTextColor(getResources().getColor(R.color.white));
        tvTime.setText("00:00");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 0, 5, 0);
        tvTime.setLayoutParams(layoutParams);
        // Index 0 puts the clock at the start of the left title area, and clearing the listener
        // stops that area reacting to taps, so leaving goes through the back key in onKeyDown.
        lltTitleLeft.addView(tvTime, 0);
        lltTitleLeft.setOnClickListener(null);

        // The clock starts as soon as the views exist, before the first question is loaded.
        startTime();

    }

    private void initData() {
        accno = CloudTrainingApplication.getUser(this).getAccno();
        orgid = getIntent().getStringExtra("orgid");
        // An empty or "0" orgid from the intent falls back to the logged-in user's organisation.
        if (TextUtils.isEmpty(orgid) || orgid.equals("0")) {
            orgid = CloudTrainingApplication.getUser(this).getOrgid();
        }

        // The activity relies on this extra; if it is missing, getGaid throws a
        // NullPointerException.
        startAnswerGate = (StartAnswerGate) getIntent().getSerializableExtra("startAnswerGate");
        gaid = startAnswerGate.getGaid();
        isEnd = 0;
    }

    @Override public void success(Events<Enum<?>> events, Object obj) {
        super.success(events, obj);
        stopProgressDialog();

        RequestMethod requestMethod = (RequestMethod) events.type;
        switch (requestMethod) {

            case submitGate:
                // Only the latest reply is kept, so endPassThrough passes on the result of the
                // last submitted question.
                submitGateResult = (SubmitGateResult) obj;
                if (submitGateResult != null) {
                    setButtonEnable(true, commitButton);
                    // isEnd was set by checkIsEnd when this question was shown, so the last
                    // question's reply turns the button into "查看结果" instead of "下一题".
                    if(isEnd == 1){
                        commitButton.setText("查看结果");
                    }else {
                        commitButton.setText("下一题");
                    }

                    // Status is compared as the text "true"; any other value counts as wrong and
                    // shows the correct answer.
                    if (submitGateResult.getStatus().equals("true")) {
                        showToast("正确");
                    } else {
                        showToast("错误");
                        // showAnswer must run after submitGateResult is assigned above, since it
                        // reads the answer list from it.
                        showAnswer();
                    }
                } else {
                    setButtonEnable(true, commitButton);
                    showToast("提交失败，请重试！");
                }
                break;
            default:
                break;
        }
    }

    private BroadcastReceiver loginOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.welvelin.cloudtraining.login.action.receive_kick":
                    // Stopping here and again in onDestroy does no harm, because stopTime checks
                    // for null and clears both fields.
                    stopTime(); // 停止计时
                    finish();
                    break;
            }
        }
    };

    public void initBroadcastReceiver() {
        registerReceiver(loginOutReceiver, new IntentFilter("com.welvelin.cloudtraining.login.action.receive_kick"));
    }

    /**
     * 摧毁的时候注销全局广播
     */
    @Override protected void onDestroy() {
        // Pairs with the registration in onCreate; removeCallbacksAndMessages drops ticks already
        // queued so handleMessage does not touch tvTime after the activity is gone.
        unregisterReceiver(loginOutReceiver);
        stopTime();
        handlerTime.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * 加载题目
     */
    private void addContentFragment() {
        // 调用getSupportFragmentManager()方法得到Fragment管理器
        FragmentManager fm = getSupportFragmentManager();
        // 调用beginTransaction()方法开启一个事务，准备往Activity中添加Fragment
        FragmentTransaction transaction = fm.beginTransaction();

        // 选项担当
        PassThroughTopic passThroughTopic = startAnswerGate.getQuestion().get(currentIndex);

        // Clearing the reference means a new fragment is built for every question instead of
        // reusing the previous one.
        if (currentFragment != null) {
            currentFragment.onDestroy();
            currentFragment = null;
        }
        // 根据题型创建对应的Fragment
        switch (passThroughTopic.getQttype()) {
            case TOPIC_TYPE_SINGLE:
                currentFragment = new SingleChoiceFragment();
                break;
            case TOPIC_TYPE_MULTIPLE:
                currentFragment = new MultipleChoiceFragment();
                break;
            case TOPIC_TYPE_MULTIPLE_COMPLETION:
                currentFragment = new MultipleCompletionChoiceFragment();
                break;
            case TOPIC_TYPE_JUDGE:
                currentFragment = new JudgmentFragment();
                break;
            case TOPIC_TYPE_COMPLETION:
                currentFragment = new CompletionChoiceFragment();
                break;
        }

        // 传递数据
        Bundle bundle = new Bundle();
        // The fragment receives its position and the topic itself under the keys "index" and
        // "data".
        bundle.putInt("index", currentIndex);
        bundle.putSerializable("data", passThroughTopic);
        currentFragment.setArguments(bundle);
        transaction.replace(R.id.flt_pass_through_content, currentFragment);
        transaction.commit();
    }

    /**
     * 显示正确答案
     */
    private void showAnswer() {
        if (submitGateResult.getAnswer() != null) {
            // Joins the answer list with commas, so ["A", "C"] becomes "A,C" and a single item
            // stays as it is.
            String s = "";
            for (int i = 0; i < submitGateResult.getAnswer().size(); i++) {
                if (i == 0) {
                    s = s + submitGateResult.getAnswer().get(i);
                } else {
                    s = s + "," + submitGateResult.getAnswer().get(i);
                }
            }

            // Judgment answers come back as "true" or "false" and are shown as "正确" or "错误"; any
            // other text is passed through unchanged.
            if (currentFragment instanceof JudgmentFragment) {
                //因为如果是判断题判断的“true” or “false”
                if (s.equals("false")) {
                    s = "错误";
                } else if (s.equals("true")) {
                    s = "正确";
                }
            }

            currentFragment.showAnswer(s);
        }
    }

    /**
     * 初始化 练习
     */
    private void initPractice() {
        topicCount = startAnswerGate.getQuestion().size();
        // The position shown is 1-based while currentIndex starts at 0; with gate level 3 and 10
        // questions the title reads "第3关 1/10".
        numTvTitle.setText("第" + startAnswerGate.getGatelevel() + "关 " + (1) + "/" + topicCount);
        numTvTitle.setVisibility(View.VISIBLE);

        checkIsEnd();

        initSubjectContent();
    }

    /**
     * 判断是否是最后一题 如果是最后一题 提交后过关完成按钮 显示 查看结果
     */
    private void checkIsEnd() {
        // With 10 questions only index 9 sets isEnd to 1; a gate with one question treats its
        // first question as the last.
        if (currentIndex == topicCount - 1) {
            isEnd = 1;
        }else {
            isEnd = 0;
        }
    }

    @Override public void fail(Events<Enum<?>> events, Object obj) {
        super.fail(events, obj);
        stopProgressDialog();

        RequestMethod requestMethod = (RequestMethod) events.type;
        switch (requestMethod) {

            // Only the button is restored; its label stays "提交答案", so pressing it again resubmits
            // the same question.
            case submitGate:
                setButtonEnable(true, commitButton);
                showToast("提交失败，请重试！");

                break;
            default:
                break;
        }
    }

    /**
     * 点击
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pass_through_commit:
                // The label is the button's state, so these strings must match exactly the ones
                // set in success and nextSubject.
                String buttonText = commitButton.getText().toString();
                switch (buttonText) {
                    case "提交答案":
                        commitSubject();
                        break;
                    case "下一题":
                        // The index is advanced before nextSubject so the title and the fragment
                        // both use the new question.
                        currentIndex++;
                        nextSubject();
                        break;
                    case "查看结果":
                        endPassThrough();

                        break;
                }
                break;
        }
    }


    /**
     * 下一题
     */
    private void nextSubject() {
        commitButton.setText("提交答案");

        // 设置题目标题描述
        numTvTitle.setText("第" + startAnswerGate.getGatelevel() + "关 " + (currentIndex + 1) + "/" + topicCount);

        // 判断是否是最后一题 如果是最后一题 提交后过关完成按钮 显示 查看结果
        checkIsEnd();

        // 显示下一题
        initSubjectContent();
    }

    /**
     * 显示下一题
     */
    private void initSubjectContent() {
        addContentFragment();
    }

    /**
     * 提交答案
     */
    private void commitSubject() {

        // On the last question the clock stops at submission, so the displayed time stays frozen
        // while the reply is awaited.
        if(isEnd == 1){
            // 停止计时
            stopTime();
        }

        // Locks the fragment's inputs so the answer cannot change after it has been sent.
        currentFragment.unavailableView();  // 控件不可用

        setButtonEnable(false, commitButton);
        startProgressDialog(true);

        // The answer sent is whatever getSeanswer holds on the current topic at this moment.
        PassThroughTopic passThroughTopic = startAnswerGate.getQuestion().get(currentIndex);
        // The time argument is the seconds since the previous submission; with second at 95 and
        // lastSecond at 60 it sends 35.
        RequestService.submitGate(this,
                accno, // 用户名
                orgid, // 机构号
                gaid, // 过关id
                passThroughTopic.getSeanswer(), // 答案
                passThroughTopic.getQtid(), // 题目id
                startAnswerGate.getGateid(), // 关卡标识符
                (second - lastSecond),  // 该题答题时间
                isEnd       // 是否是最后一题
        );

        // Updated as soon as the request is sent, so the next question's time also includes
        // reading this question's feedback.
        lastSecond = second;
    }

    /**
     * 查看结果
     */
    private void endPassThrough() {

        // Null when no submitGate reply has been received yet or the last reply carried no result.
        if(submitGateResult != null){
            Intent intentActPass = new Intent(PassThroughActivity.this, ActPass.class);

            intentActPass.putExtra("submitGateResult", submitGateResult);

            intentActPass.putExtra("accno", accno); // 用户名
            intentActPass.putExtra("gaid", gaid);   // 过关id
            intentActPass.putExtra("orgid", orgid); // 机构id

            // The gate id comes from the server result rather than from startAnswerGate.
            intentActPass.putExtra("gateid", submitGateResult.getGateid());

            startActivity(intentActPass);
            // Finishing means back from the result screen does not return to the finished session.
            finish();
        }else {
            Toast.makeText(this, "获取过关结果失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 退出
     * @param keyCode
     * @param event
     * @return
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The clock pauses while the dialog is open; confirming finishes the activity and
        // cancelling resumes counting. Returning true for every key code consumes all key presses,
        // not just back.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // 停止计时
            stopTime();

            AlertUtil.showConfirmAlerDialog(this, "你正在闯关中，确定要退出吗？", "确定",
                    "取消", true, new AlertUtil.CallBackConfirmAlertDialog() {

                        @Override public void confirm() {
                            finish();
                        }

                        @Override public void canceled() {
                            // stopTime nulled both timer objects, so this builds a fresh Timer and
                            // TimerTask; a cancelled Timer cannot schedule again.
                            startTime();
                        }
                    });
        }
        return true;
    }

    /**
     * 设置button的属性（可用or不可用）
     *
     * @param isAvailable
     * @param btn
     */
    public void setButtonEnable(boolean isAvailable, Button btn) {
        // Clickability is what decides whether onClick fires; the colours only show the state.
        if (isAvailable) {
            btn.setBackgroundColor(getResources().getColor(R.color.orange_type_checked));
            btn.setTextColor(getResources().getColor(R.color.white));
            btn.setClickable(true);
        } else {
            btn.setBackgroundColor(getResources().getColor(R.color.btn_disable));
            btn.setTextColor(getResources().getColor(R.color.dark_grey));
            btn.setClickable(false);
        }
    }

    /**
     * Both are null whenever the clock is stopped, which is how startTime knows to build new ones.
     */
    private Timer     timer;
    private TimerTask timerTask;

    /**
     * 用于显示时间
     */
    @SuppressLint("HandlerLeak")
    Handler handlerTime = new Handler() {//用于显示时间使用的handler
        // Runs on the thread that created the handler, so the TimerTask's background thread never
        // touches second or tvTime directly.
        @Override public void handleMessage(Message msg) {
            second += 1;
            tvTime.setText(DateUtil.formatTimeCost(String.valueOf(second)));
        }
    };

    /**
     * 开始计时
     */
    private void startTime() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override public void run() {
                    Message message = new Message();
                    message.what = 0;
                    handlerTime.sendMessage(message);//不停发送消息
                }
            };
        }
        if (timer != null && timerTask != null) {
            // A delay of 0 fires the first tick at once, so second becomes 1 right after starting.
            timer.schedule(timerTask, 0, 1000);//立即执行，之后每隔一秒执行一次
        }
    }

    /**
     * 停止计时
     */
    private void stopTime() {
        // Both objects are cancelled and nulled, so a later startTime starts from fresh objects.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

}
