/*
 * Shows a course's introduction by putting the "intro_title_key" and "intro_content_key" intent
 * extras into two text views, laid out through setContentView and addViews, and reports each
 * resume and pause of the page to Baidu Mobile Stats.
 */
package com.welvelin.cloudtraining.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;

/**
 * 课程简介页面
 */
public class CourseIntroActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.l_course_intro);
        addViews(R.layout.l_course_intro, R.drawable.ic_back, "简介", null, null);
        super.onCreate(savedInstanceState);

        TextView tvTitle = (TextView) findViewById(R.id.tv_class_course_intro_title);
        tvTitle.setText(getIntent().getExtras().getString("intro_title_key"));
        TextView tvContent = (TextView) findViewById(R.id.tv_class_course_intro_content);
        tvContent.setText(getIntent().getExtras().getString("intro_content_key"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
