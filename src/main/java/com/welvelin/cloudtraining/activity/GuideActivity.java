/*
 * Shows a guide overlay whose layout depends on the "from_act" extra: the exam guide for
 * ExamActivity and the settings guide for HomePcActivity. An empty extra closes the activity at
 * once. The exam guide takes two taps: the first swaps page one for page two, and the second
 * returns result code 996 and closes. The settings guide shows its settings page only on the first
 * visit, tracked through a value saved with Tools. Later visits, or a tap on imgGuideMe, switch to
 * the test-exercises page, and tapping that page closes the activity.
 */
package com.welvelin.cloudtraining.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.util.Tools;

/**
 * 使用指导
 */
public class GuideActivity extends Activity implements View.OnClickListener {
    //检录考试指导
    private RelativeLayout rlt_exam_navigation_one;
    private LinearLayout llt_exam_navigation_two;
    //电脑页向导更新
    private RelativeLayout rltSetting;
    private LinearLayout lltTestExercises;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fromAct = getIntent().getStringExtra("from_act");
        if (!TextUtils.isEmpty(fromAct)) {
            if (fromAct.equals(ExamActivity.class.getSimpleName())) {
                setContentView(R.layout.act_guide_exam);
                initExamView();
            } else if (fromAct.equals(HomePcActivity.class.getSimpleName())) {
                setContentView(R.layout.act_guide_setting);
                initPcView();
            }
        } else {
            finish();
        }
    }

    /**
     * 检录考试向导控件初始化
     */
    private void initExamView() {
        rlt_exam_navigation_one = (RelativeLayout) findViewById(R.id.rlt_exam_navigation_one);
        llt_exam_navigation_two = (LinearLayout) findViewById(R.id.llt_exam_navigation_two);
        rlt_exam_navigation_one.setOnClickListener(this);
        llt_exam_navigation_two.setOnClickListener(this);

    }

    /**
     * 电脑页向导更新方式页面控件初始化
     */
    private void initPcView() {
        ImageView imgGuideMe = (ImageView) findViewById(R.id.imgGuideMe);
        lltTestExercises = (LinearLayout) findViewById(R.id.lltTestExercises);
        rltSetting = (RelativeLayout) findViewById(R.id.rltSetting);
        imgGuideMe.setOnClickListener(this);
        lltTestExercises.setOnClickListener(this);
        // The first visit finds no stored value, so it shows the settings page and saves "yes";
        // every later visit takes the else branch.
        if (TextUtils.isEmpty((String) Tools.readObject(this, "isFirstLoadGuideSettingAct"))) {
            rltSetting.setVisibility(View.VISIBLE);
            lltTestExercises.setVisibility(View.GONE);
            Tools.saveObject(this, "yes", "isFirstLoadGuideSettingAct");
        } else {
            changeViewShowTestExercises();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_exam_navigation_one:
                rlt_exam_navigation_one.setVisibility(View.GONE);
                llt_exam_navigation_two.setVisibility(View.VISIBLE);
                break;
            case R.id.llt_exam_navigation_two:
                setResult(996);
                finish();
                break;
            case R.id.imgGuideMe:
                changeViewShowTestExercises();
                break;
            case R.id.lltTestExercises:
                finish();
                break;
        }
    }

    /**
     * Both initPcView and the imgGuideMe click call this, so rltSetting and lltTestExercises must
     * already be bound; it also records "yes" under isFirstLoadTestExercises each time it runs.
     */
    private void changeViewShowTestExercises() {
        Tools.saveObject(this, "yes", "isFirstLoadTestExercises");
        rltSetting.setVisibility(View.GONE);
        lltTestExercises.setVisibility(View.VISIBLE);
    }
}
