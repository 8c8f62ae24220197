/*
 * Lists the exam's registration conditions passed in by intent, one inflated row per condition,
 * each showing its picture, title and a note on its state; tapping a row opens that condition's
 * course.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.ApplyExamCheck;

import java.util.ArrayList;

public class ExamApplyCheckFailActivity extends BaseActivity {

    /**
     * Intent key for the parcelable list of ExamRegCondition rows shown here.
     */
    public static final String KEY_EXAM_CHECK_FAIL = "key_exam_check_fail";

    private LinearLayout listFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.addViews(R.layout.l_exam_apply_check_fail, R.drawable.ic_back, "考试条件", null, null);
        super.onCreate(savedInstanceState);
        listFrame = (LinearLayout) findViewById(R.id.llt_exam_apply_check_fail_data);
        ArrayList<ApplyExamCheck.ExamRegCondition> data = getIntent().getParcelableArrayListExtra(KEY_EXAM_CHECK_FAIL);
        // Without the extra, the frame stays empty.
        if (data != null) {
            LayoutInflater mLif = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (ApplyExamCheck.ExamRegCondition e : data) {
                View vc = mLif.inflate(R.layout.item_exam_apply_check_fail, null);
                ImageView ivLogo = (ImageView) vc.findViewById(R.id.iv_item_exam_apply_check_fail_pic);
                TextView tvName = (TextView) vc.findViewById(R.id.tv_item_exam_apply_check_fail_name);
                TextView tvOrz = (TextView) vc.findViewById(R.id.tv_item_exam_apply_check_fail_org);
                TextView tvNote = (TextView) vc.findViewById(R.id.tv_item_exam_apply_check_fail_note);
                tvOrz.setVisibility(View.GONE);
                // The fallback image is set first, so rows with no picture keep it.
                ivLogo.setImageResource(R.drawable.img_loading_fail_original);
                if (!TextUtils.isEmpty(e.getCuspicinfo())) {
                    CloudTrainingApplication.loadImage(this, ivLogo, e.getCuspicinfo(),
                            R.drawable.img_loading_fail_original);
                }
                tvName.setText(e.getCustitle());
                // A met condition takes precedence over its type; otherwise the type picks the
                // note: registration in red, study time as an HTML string filled with the margin
                // twice, and any other type blank.
                if (e.getComplete()) {
                    tvNote.setTextColor(ColorStateList.valueOf(0xFF319A19));
                    tvNote.setText("已满足条件");
                } else if ("registe".equals(e.getRcndtype())) {
                    tvNote.setTextColor(getResources().getColor(R.color.red));
                    tvNote.setText("请先报名");
                } else if ("studytime".equals(e.getRcndtype())) {
                    tvNote.setText(Html.fromHtml(getResources().getString(
                            R.string.exam_apply_check_fail_time_note, e.getMargin(), e.getMargin())));
                } else {
                    tvNote.setText("");
                }
                // The course id rides on the row's tag and is read back in the click handler.
                vc.setTag(e.getRefcursid());
                vc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ExamApplyCheckFailActivity.this, CourseDetailActivity.class);
                        intent.putExtra("key_course_id", (String) v.getTag());
                        startActivity(intent);
                    }
                });
                listFrame.addView(vc);
            }
        }
    }
}
