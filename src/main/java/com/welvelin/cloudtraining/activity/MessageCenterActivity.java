/*
 * Shows a summary of four message categories (company notices, course reminders, exam reminders
 * and group reminders), each row with one message's text and formatted time. onCreate requests the
 * messages for the current account. success stores the returned list, and upDataShow routes each
 * message to a row by its rmtype. Tapping a row opens MessageListActivity with that row's type and
 * title. The group row instead opens RemindListActivity.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.MessageCenterList;
import com.welvelin.cloudtraining.bean.NewMessage;
import com.welvelin.cloudtraining.util.DateUtil;
import com.taldarel.frame.controller.Events;

import java.util.List;

/**
 * Description:消息中心界面
 */

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 企业公告
     */
    private static final String ORG_NOTICE = "org_notice";

    /**
     * 课程提醒
     */
    private static final String CUS_REFTYPE = "cus_reftype";

    /**
     * 考试提醒
     */
    private static final String REFEXAM = "refexam";

    /**
     * 圈子提醒
     */
    private static final String RMTYPE_GROUP = "rmtype_group";
    /**
     * These five rmtype values, together with RMTYPE_GROUP, all feed the single group row.
     */
    private static final String GROUP_RMTYPE = "group_rmtype";
    private static final String RMTYPE_MEMBER = "rmtype_member";
    private static final String DELGROUP_RMTYPE = "delgroup_rmtype";
    private static final String REMOVEGROUP_RMTYPE = "removegroup_rmtype";
    private static final String REMOVEMEMBER_RMTYPE = "removemember_rmtype";

    /**
     * 企业公告
     */
    private RelativeLayout rlt_msgEnterprise;
    private TextView msg_enterprise_text;
    private TextView msg_enterprise_time;

    /**
     * 课程提醒
     */
    private RelativeLayout rlt_msgCourse;
    private TextView msg_course_text;
    private TextView msg_course_time;

    /**
     * 考试提醒
     */
    private RelativeLayout rlt_msgExam;
    private TextView msg_exam_text;
    private TextView msg_exam_time;

    /**
     * 圈子提醒
     */
    private RelativeLayout rlt_msgCircle;
    private TextView msg_circle_text;
    private TextView msg_circle_time;

    /**
     * Set from the getTypeSortTime response; null until it arrives.
     */
    private List<NewMessage> listData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.addViews(R.layout.l_message_center, R.drawable.ic_back, "\u6d88\u606f\u4e2d\u5fc3", null, null);
        super.onCreate(savedInstanceState);

        initData();
        initView();

    }

    private void initData() {
        // The dialog is closed in success when the response comes back.
        startProgressDialog(true);
        String accno = CloudTrainingApplication.getUser(this).getAccno();
        // The reply arrives in success with the getTypeSortTime type.
        RequestService.getTypeSortTime(this, accno);
    }

    private void initView() {
        rlt_msgEnterprise = (RelativeLayout) findViewById(R.id.rlt_msg_enterprise);
        rlt_msgCourse = (RelativeLayout) findViewById(R.id.rlt_msg_course);
        rlt_msgExam = (RelativeLayout) findViewById(R.id.rlt_msg_exam);
        rlt_msgCircle = (RelativeLayout) findViewById(R.id.rlt_msg_circle);
        msg_enterprise_text = (TextView) findViewById(R.id.tv_msg_enterprise_text);
        msg_enterprise_time = (TextView) findViewById(R.id.tv_msg_enterprise_time);
        msg_course_text = (TextView) findViewById(R.id.tv_msg_course_text);
        msg_course_time = (TextView) findViewById(R.id.tv_msg_course_time);
        msg_exam_text = (TextView) findViewById(R.id.tv_msg_exam_text);
        msg_exam_time = (TextView) findViewById(R.id.tv_msg_exam_time);
        msg_circle_text = (TextView) findViewById(R.id.tv_msg_circle_text);
        msg_circle_time = (TextView) findViewById(R.id.tv_msg_circle_time);

        rlt_msgEnterprise.setOnClickListener(this);
        rlt_msgCourse.setOnClickListener(this);
        rlt_msgExam.setOnClickListener(this);
        rlt_msgCircle.setOnClickListener(this);
    }

    @Override
    public void success(Events<Enum<?>> event, Object obj) {
        stopProgressDialog();
        // Only the getTypeSortTime reply is handled; other request types are ignored.
        switch ((RequestMethod) event.type) {
            case getTypeSortTime:
                listData = ((MessageCenterList) obj).getList();
                upDataShow();
                break;
        }
    }

    /**
     * 如果listData数据有就显示最新一条数据，否则什么都不显示
     */
    private void upDataShow() {
        // Records that a group-type message has already filled the group row, so later group
        // messages are skipped.
        Boolean isInCircle = false;
        // A null or empty list hides all four time labels and leaves the texts as the layout set
        // them.
        if (listData != null && listData.size() > 0) {
            // For notices, courses and exams each matching message overwrites the previous one, so
            // the last in the list is shown. For group types the first one wins. Example: with two
            // org_notice entries the second one's text is shown; with two group entries the first
            // one's is.
            for (NewMessage newMessage : listData) {
                String type = newMessage.getRmtype();
                // A message whose rmtype matches none of the known constants is skipped.
                if (type.equals(ORG_NOTICE)) {
                    // Each filled row makes its own time label visible, even if an earlier empty
                    // result had hidden it.
                    msg_enterprise_time.setVisibility(View.VISIBLE);
                    msg_enterprise_text.setText(newMessage.getRmbody());
                    msg_enterprise_time.setText(DateUtil.formatDisplayTime(newMessage.getRmdates()));

                } else if (type.equals(CUS_REFTYPE)) {
                    msg_course_time.setVisibility(View.VISIBLE);
                    msg_course_text.setText(newMessage.getRmbody());
                    msg_course_time.setText(DateUtil.formatDisplayTime(newMessage.getRmdates()));

                } else if (type.equals(REFEXAM)) {
                    msg_exam_time.setVisibility(View.VISIBLE);
                    msg_exam_text.setText(newMessage.getRmbody());
                    msg_exam_time.setText(DateUtil.formatDisplayTime(newMessage.getRmdates()));

                } else if (type.equals(RMTYPE_GROUP)
                        || type.equals(RMTYPE_MEMBER)
                        || type.equals(GROUP_RMTYPE)
                        || type.equals(DELGROUP_RMTYPE)
                        || type.equals(REMOVEGROUP_RMTYPE)
                        || type.equals(REMOVEMEMBER_RMTYPE)) {
                    if (!isInCircle) {//只显示最新一条
                        isInCircle = true;
                        msg_circle_time.setVisibility(View.VISIBLE);
                        msg_circle_text.setText(newMessage.getRmbody());
                        msg_circle_time.setText(DateUtil.formatDisplayTime(newMessage.getRmdates()));
                    }
                }
            }

        } else {
            showOrHoldTimeText(false);
        }
    }


    /**
     * 根据 b 显示或隐藏 msg_*_time 消息时间内容
     *
     * @param b
     */
    private void showOrHoldTimeText(boolean b) {
        // True shows all four time labels; false makes them INVISIBLE, which keeps their space in
        // the layout.
        if (b) {
            msg_enterprise_time.setVisibility(View.VISIBLE);
            msg_course_time.setVisibility(View.VISIBLE);
            msg_exam_time.setVisibility(View.VISIBLE);
            msg_circle_time.setVisibility(View.VISIBLE);
        } else {
            msg_enterprise_time.setVisibility(View.INVISIBLE);
            msg_course_time.setVisibility(View.INVISIBLE);
            msg_exam_time.setVisibility(View.INVISIBLE);
            msg_circle_time.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // Each case sets the target class and extras. The "type" extra uses the same values as the
        // constants above.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rlt_msg_enterprise://企业公告
                intent.setClass(this, MessageListActivity.class);
                intent.putExtra("type", "org_notice");
                intent.putExtra("title", "\u4f01\u4e1a\u516c\u544a");
                break;
            case R.id.rlt_msg_course://课程提醒
                intent.setClass(this, MessageListActivity.class);
                intent.putExtra("type", "cus_reftype");
                intent.putExtra("title", "\u8bfe\u7a0b\u63d0\u9192");
                break;
            case R.id.rlt_msg_exam://考试提醒
                intent.setClass(this, MessageListActivity.class);
                intent.putExtra("type", "refexam");
                intent.putExtra("title", "\u8003\u8bd5\u63d0\u9192");
                break;
            case R.id.rlt_msg_circle://圈子提醒
                // The group row opens RemindListActivity without extras.
                intent.setClass(this, RemindListActivity.class);
                break;
            default:
                break;
        }
        // Launched after the switch for every click handled by this listener.
        startActivity(intent);

    }

}
