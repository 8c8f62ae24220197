/*
 * Shows a finished paper's questions with their answers, fetched by ppId in one request and taken
 * in by success, in a ViewPager holding every question. currentIndex is both the overall and the
 * pager position. The Last and Next buttons, swipes and the answer sheet move it, and
 * onPageSelected keeps the counter and both buttons in step. The title's right side shows the time
 * spent, and the answer sheet marks each question right or wrong by its score.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.ExamCheckAnswerAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.CheckAnswer;
import com.welvelin.cloudtraining.bean.SheetAdapterBean;
import com.welvelin.cloudtraining.bean.api.CheckPaperTopic;
import com.welvelin.cloudtraining.listerner.OnChangeQuestionListener;
import com.welvelin.cloudtraining.util.DateUtil;
import com.welvelin.cloudtraining.view.DialogAnswerSheet;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看答案
 */
public class ExamCheckAnswerActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, OnChangeQuestionListener, ExamCheckAnswerAdapter.OnTopicImageItemClickHandler {

    private ViewPager vpTopic;
    private Button btnLast;
    private Button btnNext;
    private ExamCheckAnswerAdapter examCheckAnswerAdapter;
    private int topicCount = 0;
    private int currentIndex = 0;//当前第几题
    /**
     * Latest response; its paper list backs both the adapter and the answer sheet.
     */
    private CheckAnswer checkAnswer;
    /**
     * Paper id taken from the launching intent's ppId extra.
     */
    private String ppId;
    private List<SheetAdapterBean> dialogAnswerSheetData;
    private DialogAnswerSheet dialogAnswerSheet;
    /**
     * The counter view; it stands in for the hidden tvTitle and opens the answer sheet when
     * tapped.
     */
    private TextView numTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        addViews(R.layout.l_exam_check_answer_detail, R.drawable.ic_back, "0/0", "00:00", this, null);
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    private void initView() {
        vpTopic = (ViewPager) findViewById(R.id.vp_exam_check_answer_detail_topic);
        btnLast = (Button) findViewById(R.id.btn_exam_check_answer_detail_last);
        btnNext = (Button) findViewById(R.id.btn_exam_check_answer_detail_next);
        btnLast.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        vpTopic.setOnPageChangeListener(this);
        // Holds the time spent; it is shown but disabled, so it takes no taps.
        lltTitleRight.setVisibility(View.VISIBLE);
        lltTitleRight.setEnabled(false);
        tvTitle.setVisibility(View.GONE);

        numTvTitle = (TextView) findViewById(R.id.tv_title_exam);
        numTvTitle.setOnClickListener(this);
    }

    private void initData() {
        ppId = getIntent().getStringExtra("ppId");
        startProgressBar();
        RequestService.getPaperRepeat(this, ppId, CloudTrainingApplication.getUser(this).getAccno(), "YOUR_USER_KEY");
    }

    public void success(Events<Enum<?>> events, Object object) {
        loadingDataNormally();
        stopProgressBar();
        super.success(events, object);
        switch ((RequestMethod) events.type) {
            case paperRepeat:
                checkAnswer = (CheckAnswer) object;
                // A null response or null paper list leaves the screen empty.
                if (checkAnswer != null && checkAnswer.getPaperd() != null) {
                    examCheckAnswerAdapter = new ExamCheckAnswerAdapter(checkAnswer.getPaperd(), this, ExamCheckAnswerActivity.this);
                    topicCount = checkAnswer.getPaperd().size();
                    currentIndex = 0;
                    numTvTitle.setText(currentIndex + 1 + "/" + topicCount);
                    numTvTitle.setVisibility(View.VISIBLE);
                    vpTopic.setAdapter(examCheckAnswerAdapter);
                    // The time from the response is formatted by DateUtil.formatTimeCost.
                    btnTitleRightOne.setText(DateUtil.formatTimeCost(checkAnswer.getTime()));
                    // The first question is shown, so Last starts inactive; with one question or
                    // none, Next is greyed out too.
                    setButtonEnable(false, btnLast);
                    if (checkAnswer != null && checkAnswer.getPaperd().size() <= 1) {
                        setButtonEnable(false, btnLast);
                        setButtonEnable(false, btnNext);
                    }
                    initDialogAnswerSheetData();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    /**
     * Swaps the button's background and text colours and toggles only its clickable flag, so an
     * inactive button ignores taps while staying enabled.
     */
    public void setButtonEnable(boolean isEnable, Button btn) {
        if (isEnable) {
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
     * Appends one entry per question, marked right only when the answer score equals the full
     * score: 5 of 5 is right, while 3 of 5 or 0 of 5 is wrong. Both scores are strings parsed as
     * whole numbers, so a non-numeric or decimal value throws NumberFormatException.
     */
    private void initDialogAnswerSheetData() {
        if (dialogAnswerSheetData == null) {
            dialogAnswerSheetData = new ArrayList<SheetAdapterBean>();
        }
        List<CheckPaperTopic> list = checkAnswer.getPaperd();
        for (int i = 0; i < list.size(); i++) {
            SheetAdapterBean sheetAdapterBean = new SheetAdapterBean();
            int totalScore = Integer.parseInt(list.get(i).getPptscore());
            int crruentScore = Integer.parseInt(list.get(i).getAnsscore());
            if (totalScore == crruentScore) {
                sheetAdapterBean.setIsRight(true);
            } else {
                sheetAdapterBean.setIsRight(false);
            }
            dialogAnswerSheetData.add(sheetAdapterBean);
        }
    }

    /**
     * The dialog is built on first use and then reused, so its data list and listener are set
     * once.
     */
    private void showDialogAnswerSheet() {
        if (dialogAnswerSheet != null) {
            dialogAnswerSheet.show();
        } else {
            dialogAnswerSheet = new DialogAnswerSheet(this, dialogAnswerSheetData);
            dialogAnswerSheet.setOnChangeQuestionListener(this);
            dialogAnswerSheet.setType("checkAnswer");
            dialogAnswerSheet.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_exam:
                showDialogAnswerSheet();
                break;
            case R.id.btn_exam_check_answer_detail_last:
                currentIndex--;
                if (currentIndex <= 0) {
                    currentIndex = 0;
                    setButtonEnable(false, btnLast);
                } else {
                    setButtonEnable(true, btnLast);
                }
                vpTopic.setCurrentItem(currentIndex);
                break;
            case R.id.btn_exam_check_answer_detail_next:
                // Example with 5 questions: from 3, Next gives 4, the last index, so Next greys
                // out; from 1, Last gives 0 and Last greys out.
                currentIndex++;
                if (currentIndex >= topicCount - 1) {
                    setButtonEnable(false, btnNext);
                    currentIndex = topicCount - 1;
                } else {
                    setButtonEnable(true, btnNext);
                }
                // The pager's item change then runs onPageSelected, which sets both buttons and
                // the counter for the new item.
                vpTopic.setCurrentItem(currentIndex);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        // Each change of pager item ends here, so both buttons and the counter are kept consistent
        // in this one place.
        currentIndex = index;
        if (currentIndex <= 0) {
            setButtonEnable(false, btnLast);
        } else {
            setButtonEnable(true, btnLast);
        }
        if (currentIndex >= topicCount - 1) {
            setButtonEnable(false, btnNext);
        } else {
            setButtonEnable(true, btnNext);
        }
        numTvTitle.setText(currentIndex + 1 + "/" + topicCount);
    }

    @Override
    public void onChangeQuestion(int questionPosition) {
        // Sheet positions map straight onto pager items because the whole paper is loaded at once.
        vpTopic.setCurrentItem(questionPosition);
        dialogAnswerSheet.dismiss();
    }

    @Override
    public void onTopicImageItemClickHandler(String imgPath, int[] screenLocation) {
        // Opens the image viewer with the tapped image's path and its on-screen x and y, without a
        // transition animation.
        Intent intent = new Intent(this, SpaceImageDetailActivity.class);
        intent.putExtra("images", imgPath);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("locationX", screenLocation[0]);
        intent.putExtra("locationY", screenLocation[1]);
        startActivity(intent);
    }
}
