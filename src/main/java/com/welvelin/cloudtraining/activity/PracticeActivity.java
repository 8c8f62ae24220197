/*
 * Runs a timed practice session, one question per ViewPager page. initData picks a source for the
 * questions: a course, wrong-answer practice, or a question bank. success wraps the returned list
 * in PracticeTopicAdapter, and initPractice binds the pager, the "n/total" title, the answer-sheet
 * data and the seconds counter. Submitting a question checks it with CheckUserAnswer and reports
 * it as right or wrong to the server; a right answer moves to the next page. currentIndex is
 * shared by the buttons, onPageSelected and the submit logic. The session ends from the title
 * button, the back key, a right answer on the last question or a kick broadcast; the result
 * dialog's dismissal finishes the activity.
 */
package com.welvelin.cloudtraining.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.PracticeTopicAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.PracticeAnswer;
import com.welvelin.cloudtraining.bean.PracticePaperTopic;
import com.welvelin.cloudtraining.bean.SheetAdapterBean;
import com.welvelin.cloudtraining.listerner.OnChangeQuestionListener;
import com.welvelin.cloudtraining.util.CheckUserAnswer;
import com.welvelin.cloudtraining.util.DateUtil;
import com.welvelin.cloudtraining.view.DialogAnswerSheet;
import com.welvelin.cloudtraining.view.DialogPracticeResult;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PracticeActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, PracticeTopicAdapter.OnTopicImageItemClickHandler, OnChangeQuestionListener, PracticeTopicAdapter.OnSingleChoiceHandler, PracticeTopicAdapter.OnAnswerInputHandler, DialogPracticeResult.OnSuerClickListener {

    private Button prevButton, nextButton, commitButton;
    private TextView numTvTitle;
    private ViewPager viewPager;
    private DialogAnswerSheet dialogAnswerSheet;// 答题卡
    private DialogPracticeResult dialogPracticeResult;
    private List<SheetAdapterBean> dialogAnswerSheetData;// 答题卡数据

    private PracticeTopicAdapter practiceTopicAdapter;

    /**
     * Number of questions, read from the adapter in initPractice; used to bound next and to end
     * after the last question.
     */
    private int topicCount = 0;
    /**
     * Index of the page on screen; kept in step with swipes and answer-sheet jumps by
     * onPageSelected.
     */
    private int currentIndex = 0;

    private TextView tvTime;
    private Timer timer;
    private TimerTask timerTask;

    private String accno = "";
    private String orginId = "";
    /**
     * 1 means wrong-answer practice; it is also passed to saveRightExercise.
     */
    private int from = 0;


    /**
     * On the kick action the timer stops and the screen closes; registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver loginOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.welvelin.cloudtraining.login.action.receive_kick":
                    stopTime();
                    finish();
                    break;
            }
        }
    };

    /**
     * Elapsed seconds, increased once per timer tick and handed to the result dialog as a string.
     */
    private int second = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The "0/0" title is a placeholder; initView hides it and uses tv_title_exam, which
        // initPractice fills.
        addViews(R.layout.l_practice_activity, -1, "0/0", "结束练习", this, null);
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initBroadcastReceiver();
    }

    private void initView() {
        prevButton = (Button) findViewById(R.id.btn_practice_prev);
        nextButton = (Button) findViewById(R.id.btn_practice_next);
        commitButton = (Button) findViewById(R.id.btn_practice_commit);
        viewPager = (ViewPager) findViewById(R.id.vp_practice_content);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
        tvTitle.setVisibility(View.GONE);
        numTvTitle = (TextView) findViewById(R.id.tv_title_exam);
        numTvTitle.setOnClickListener(this);
        tvTime = new TextView(this);
        tvTime.setTextSize(16);
        tvTime.setTextColor(getResources().getColor(R.color.white));
        tvTime.setText("00:00");
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        l.setMargins(10, 0, 5, 0);
        tvTime.setLayoutParams(l);
        // Index 0 places the elapsed-time text first in the left title area.
        lltTitleLeft.addView(tvTime,0);
    }

    private void initData() {

        String courseid = getIntent().getStringExtra("courseid");
        // Assumes a logged-in user; getUser is dereferenced without a check.
        accno = CloudTrainingApplication.getUser(this).getAccno();
        orginId = CloudTrainingApplication.getUser(this).getOrgid();

        // A non-empty courseid takes precedence; otherwise from == 1 selects wrong-answer practice
        // and any other value selects the question bank.
        if (!TextUtils.isEmpty(courseid) && courseid!=null) {
            startProgressDialog(true);
            RequestService.getCourseQuestions(this, courseid);
        } else {
            String qbid = getIntent().getStringExtra("qbid");
            String qtaccno = getIntent().getStringExtra("qtaccno");
            int num = getIntent().getIntExtra("num", 0);
            from = getIntent().getIntExtra("from", 0);//1 错题练习
            int exerciseed = getIntent().getIntExtra("exerciseed",0);
            startProgressDialog(true);
            if (from == 1) {//错题
                RequestService.startAnswerErrorExercise(this, accno, num);
            } else {
                RequestService.startAnswerExercise(this, qtaccno, qbid, num, accno,exerciseed);
            }
        }
    }

    @Override
    public void success(Events<Enum<?>> events, Object o) {
        super.success(events, o);
        // Runs for every successful request, including the saveRightExercise and saveErrorExercise
        // replies, which fall through the switch.
        stopProgressDialog();
        switch ((RequestMethod) events.type) {
            case getCourseQuestions:
            case startAnswerExercise:
            case startAnswerErrorExercise:
                PracticeAnswer practiceAnswer = (PracticeAnswer) o;
                // If the list is missing, practiceTopicAdapter stays null, so the title's end
                // button simply finishes and the back key closes the screen.
                if (practiceAnswer != null && practiceAnswer.getList() != null) {
                    practiceTopicAdapter = new PracticeTopicAdapter(practiceAnswer.getList(), this, this, this, this);
                    initPractice();
                }
                break;
        }
    }

    public void initBroadcastReceiver() {

        registerReceiver(loginOutReceiver, new IntentFilter("com.welvelin.cloudtraining.login.action.receive_kick"));
    }

    @Override
    protected void onDestroy() {
        stopTime();
        unregisterReceiver(loginOutReceiver);
        super.onDestroy();
    }

    /**
     * 初始化页面控件
     */
    private void initPractice() {
        // The first page starts with previous and submit disabled; next keeps its layout state.
        viewPager.setAdapter(practiceTopicAdapter);
        topicCount = practiceTopicAdapter.getCount();
        numTvTitle.setText("1/" + topicCount);
        numTvTitle.setVisibility(View.VISIBLE);
        setButtonEnable(false, prevButton);
        setButtonEnable(false, commitButton);
        setCommitButtonVisible();
        initDialogAnswerSheetData();
        startTime();
    }

    @Override
    public void fail(Events<Enum<?>> events, Object o) {
        super.fail(events, o);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_exam:
                showDiglogAnswerSheet();
                break;
            case R.id.llt_title_right:
                if (practiceTopicAdapter != null) {
                    endPractice();
                } else {
                    finish();
                }
                break;
            case R.id.btn_practice_prev:
                // Pre-decrement keeps currentIndex equal to the target page, e.g. index 1 becomes
                // 0 and disables previous; a disabled button is not clickable, so the index cannot
                // go below 0 this way.
                viewPager.setCurrentItem(--currentIndex);
                if (currentIndex <= 0) {
                    setButtonEnable(false, prevButton);
                } else {
                    setButtonEnable(true, prevButton);
                }
                break;
            case R.id.btn_practice_commit:
                // Marks the question as submitted before updataCurrentView checks it, so the
                // answer sheet and setCommitButtonVisible treat it as answered.
                PracticePaperTopic p = practiceTopicAdapter.getDataListsItem(currentIndex);
                p.setCommit(true);
                updataCurrentView();
                break;
            case R.id.btn_practice_next:
                // Mirrors previous: from index topicCount - 2 the step reaches the last page and
                // disables next.
                viewPager.setCurrentItem(++currentIndex);
                if (currentIndex >= topicCount - 1) {
                    setButtonEnable(false, nextButton);
                } else {
                    setButtonEnable(true, nextButton);
                }
                break;
        }
    }

    /**
     * 根据判断结果显示不同的View
     */
    private void updataCurrentView() {
        // Finds the current page by a tag equal to its index; the lines below use the view without
        // a null check.
        View view = viewPager.findViewWithTag(currentIndex);
        practiceTopicAdapter.updateView(view, currentIndex);
        LinearLayout answerLlt = (LinearLayout) view.findViewById(R.id.llt_practice_answer);
        TextView rtext = (TextView) view.findViewById(R.id.tv_practice_right_answer);
        TextView analysistext = (TextView) view.findViewById(R.id.tv_practice_answer_analysis);
        PracticePaperTopic p = practiceTopicAdapter.getDataListsItem(currentIndex);
        // check is run before isRight and getRightAnswerText are read below.
        CheckUserAnswer.check(p);
        rtext.setText(p.getRightAnswerText());
        if (p.getQtexplain() != null && !p.getQtexplain().equals("")) {
            analysistext.setVisibility(View.VISIBLE);
            analysistext.setText(p.getQtexplain());
        } else {
            analysistext.setVisibility(View.GONE);
        }
        // A right answer hides the answer panel, is reported, and moves on; a wrong one shows the
        // right answer and explanation, reports the user's answer, and stays on the page.
        if (p.isRight()) {
            answerLlt.setVisibility(View.GONE);
            RequestService.saveRightExercise(this, p.getQtid(), accno, orginId, from);
            nextSubject();
        } else {
            answerLlt.setVisibility(View.VISIBLE);
            RequestService.saveErrorExercise(this, p.getQtid(), accno, orginId, p.getSeanswer());
            showToast("回答错误！");
        }
        setCommitButtonVisible();
    }

    /**
     * 做完一道，进入下一道题
     */
    private void nextSubject() {
        // A right answer on the last question ends the session instead of paging.
        if (currentIndex == topicCount - 1) {
            endPractice();
        } else {
            viewPager.setCurrentItem(currentIndex + 1);
        }
    }

    /**
     * 结束练习
     */
    private void endPractice() {
        // Stops the counter first so the seconds passed to the dialog stop changing.
        stopTime();
        if (dialogPracticeResult != null) {
            dialogPracticeResult.show();
        } else {
            // Built once and reused; its dismiss listener finishes the activity, so onSuerClick,
            // which dismisses it, also closes the screen.
            dialogPracticeResult = new DialogPracticeResult(this, practiceTopicAdapter.getListDatas(), String.valueOf(second), this);
            dialogPracticeResult.setCanceledOnTouchOutside(false);
            dialogPracticeResult.setOnDismissListener((new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            }));
            dialogPracticeResult.show();
        }
    }

    /**
     * 初始化答题卡数据，主要为数量
     */
    private void initDialogAnswerSheetData() {
        // Adds one empty sheet entry per question; initPractice calls this once, so entry i
        // matches question i.
        if (dialogAnswerSheetData == null) {
            dialogAnswerSheetData = new ArrayList<>();
        }
        for (int i = 0; i < practiceTopicAdapter.getCount(); i++) {
            SheetAdapterBean sheetAdapterBean = new SheetAdapterBean();
            dialogAnswerSheetData.add(sheetAdapterBean);
        }
    }

    /**
     * 显示答题卡
     */
    private void showDiglogAnswerSheet() {
        // Rebuilds the flags from the topics before each show, so the sheet reflects the latest
        // submissions.
        updataDialogAnswerSheetData();
        if (dialogAnswerSheet != null) {
            dialogAnswerSheet.show();
        } else {
            dialogAnswerSheet = new DialogAnswerSheet(PracticeActivity.this, dialogAnswerSheetData);
            dialogAnswerSheet.setType("practiceAnswer");
            dialogAnswerSheet.setOnChangeQuestionListener(this);
            dialogAnswerSheet.show();
        }
    }

    /**
     * 更新答题卡数据
     */
    private void updataDialogAnswerSheetData() {
        for (int i = 0; i < practiceTopicAdapter.getCount(); i++) {
            PracticePaperTopic practicePaperTopic = practiceTopicAdapter.getDataListsItem(i);
            if (practicePaperTopic.isCommit()) {
                dialogAnswerSheetData.get(i).setIsAnswer(true);
                if (practicePaperTopic.isRight()) {
                    dialogAnswerSheetData.get(i).setIsRight(true);
                } else {
                    dialogAnswerSheetData.get(i).setIsRight(false);
                }
            } else {
                // Only isAnswer is reset for unsubmitted questions; isRight keeps its earlier
                // value.
                dialogAnswerSheetData.get(i).setIsAnswer(false);
            }

        }
    }

    @Override
    public void onTopicImageItemClickHandler(String imgPath, int[] screenLocation) {
        // Opens the tapped image, passing its on-screen x and y from screenLocation[0] and [1].
        Intent intent = new Intent(this, SpaceImageDetailActivity.class);
        intent.putExtra("images", imgPath);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("locationX", screenLocation[0]);
        intent.putExtra("locationY", screenLocation[1]);
        startActivity(intent);
    }

    // ViewPage事件监听----------------------------------------------------------------begin
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs for swipes, button moves and answer-sheet jumps; submit is disabled on every page
        // change until onAnswerInput enables it.
        currentIndex = position;
        // Pages are 0-based, the title 1-based, e.g. position 0 of 10 shows "1/10".
        numTvTitle.setText(position + 1 + "/" + topicCount);
        if (currentIndex <= 0) {
            setButtonEnable(false, prevButton);
        } else {
            setButtonEnable(true, prevButton);
        }
        if (currentIndex >= topicCount - 1) {
            setButtonEnable(false, nextButton);
        } else {
            setButtonEnable(true, nextButton);
        }
        setButtonEnable(false, commitButton);
        setCommitButtonVisible();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the session only when questions are loaded; true is returned for every key
        // code, so no key reaches the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (practiceTopicAdapter!=null && practiceTopicAdapter.getCount() > 0) {
                endPractice();
            } else {
                finish();
            }
        }
        return true;
    }

    // ViewPage事件监听----------------------------------------------------------------end

    /**
     * 题目提交按钮是否可见
     */
    private void setCommitButtonVisible() {
        // Submitted questions hide submit; single-choice and judge questions hide it too because
        // onSingleClick submits them directly.
        PracticePaperTopic practicePaperTopic = practiceTopicAdapter.getDataListsItem(currentIndex);
        commitButton.setVisibility(View.VISIBLE);
        if (practicePaperTopic.isCommit()) {
            commitButton.setVisibility(View.INVISIBLE);
        } else {//单选、判断题不显示提交按钮
            if (practicePaperTopic.getQttype().equals("single") ||
                    practicePaperTopic.getQttype().equals("judge")) {
                commitButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * setClickable(false) is what stops a disabled button from firing; the colours only show the
     * state.
     */
    public void setButtonEnable(boolean enable, Button btn) {
        if (enable) {
            btn.setBackgroundColor(getResources().getColor(R.color.orange_type_checked));
            btn.setTextColor(getResources().getColor(R.color.white));
            btn.setClickable(true);
        } else {
            btn.setBackgroundColor(getResources().getColor(R.color.btn_disable));
            btn.setTextColor(getResources().getColor(R.color.dark_grey));
            btn.setClickable(false);
        }
    }

    @Override
    public void onChangeQuestion(int questionPosition) {
        // Jumps to the chosen question, whose onPageSelected updates the index and buttons, then
        // closes the sheet.
        viewPager.setCurrentItem(questionPosition);
        dialogAnswerSheet.dismiss();
    }

    /**
     * 开始计时
     */
    private void startTime() {
        // Timer and task are reused if present; stopTime nulls both, because a cancelled
        // java.util.Timer cannot be scheduled again.
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer thread, so it posts to handlerTime and the text
                    // view is updated on the main thread.
                    Message msg = new Message();
                    msg.what = 0;
                    handlerTime.sendMessage(msg);
                }
            };
        }

        if (timer != null && timerTask != null)
            timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 停止计时
     */
    private void stopTime() {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    Handler handlerTime = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            second++;
            // The counter is formatted from its seconds string by DateUtil.formatTimeCost.
            tvTime.setText(DateUtil.formatTimeCost(String.valueOf(second)));
        }
    };

    @Override
    public void onSingleClick() {//单选直接提交
        // A single-choice pick is submitted at once, without marking the topic as submitted here.
        updataCurrentView();
    }

    @Override
    public void onSuerClick() {
        dialogPracticeResult.dismiss();
    }

    @Override
    public void onAnswerInput(List<String> answer) {
        // Pieces are concatenated and submit is enabled only if the result is non-empty, e.g. ["",
        // ""] disables it and ["A"] enables it.
        if (answer != null && answer.size() > 0) {
            String s = "";
            for (String temps : answer) {
                s += temps;
            }
            if (s.equals("")) {
                setButtonEnable(false, commitButton);
            } else {
                setButtonEnable(true, commitButton);
            }
        } else {
            setButtonEnable(false, commitButton);
        }
    }
}
