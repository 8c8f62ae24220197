/*
 * Shows a class's semesters in a dialog and lets the user sign up for one. The constructor looks
 * up the views, gives the semester list to the SemSelectCheckBox and fills the fields from the
 * first semester. Each later selection calls setJoinInfor again with the chosen entry.
 * setJoinInfor colours the text by the semester's open status and writes the price, dates, class
 * time and head count. It also rebinds the sign-up button, so a click checks login, joinability
 * and status before starting ClassSignUpActivity with class and semester extras.
 */
package com.welvelin.cloudtraining.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.activity.ClassSignUpActivity;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetClassDetail;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.Tools;

public class JoinClassDialog extends CloudTrainingDialog {

    private TextView tvName, tvPrice, tvStartEndBm, tvStartEndKb, tvSk, tvBmrs, tvBm, tvBmStatus;
    private SemSelectCheckBox semSelectCheckBox;
    private GetClassDetail classDetail;
    /**
     * Cast to Activity when the button is clicked, so it must be an Activity.
     */
    private Context context;

    private int small, middle, big;
    private RadioGroup.LayoutParams params;
    /**
     * Open-status value that marks a semester as taking sign-ups: it selects the green text, the
     * yellow button and the enabled click path.
     */
    private static final String JOIN_ING = "2";

    /**
     * Passed through unchanged as the key_id extra when sign-up starts.
     */
    private String classId;

    public JoinClassDialog(Context context, int x, int y, int layout, int id, int gravity, boolean cancelable, GetClassDetail classDetail, String classId) {
        super(context, x, y, layout, id, gravity, cancelable);
        this.classDetail = classDetail;
        this.context = context;
        this.classId = classId;
        params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 0, 100, 0);
        findViews();
        // Starts on the first semester, so getClassesdec must hold at least one entry and its
        // items must be ClassesdecChild, or this line throws.
        setJoinInfor((GetClassDetail.ClassesdecChild) classDetail.getClassesdec().get(0));
    }

    private void findViews() {

        small = (int) context.getResources().getDimension(R.dimen.join_class_semester_small_margin);
        middle = (int) context.getResources().getDimension(R.dimen.join_class_semester_middle_margin);
        big = (int) context.getResources().getDimension(R.dimen.join_class_semester_big_margin);

        tvName = (TextView) findViewById(R.id.tv_dialog_join_name);
        tvPrice = (TextView) findViewById(R.id.tv_dialog_join_price);
        semSelectCheckBox = (SemSelectCheckBox) findViewById(R.id.ssc_dialog_class_detail_xq);
        tvBmStatus = (TextView) findViewById(R.id.tv_dialog_join_status);
        tvStartEndBm = (TextView) findViewById(R.id.tv_dialog_join_time);
        tvStartEndKb = (TextView) findViewById(R.id.tv_dialog_join_start_time);
        tvSk = (TextView) findViewById(R.id.tv_dialog_join_sk);
        tvBmrs = (TextView) findViewById(R.id.tv_dialog_join_num);
        tvBm = (TextView) findViewById(R.id.tv_dialog_join_class);

        semSelectCheckBox.setData(classDetail.getClassesdec());

        semSelectCheckBox.setOnSelectListener(new SemSelectCheckBox.OnSelectListener() {

            @Override
            public void onSelect(int index) {
                // An empty list gives null, which setJoinInfor ignores, so the last shown semester
                // stays on screen; otherwise the index picks the matching entry.
                setJoinInfor(classDetail.getClassesdec().size() > 0 ? (GetClassDetail.ClassesdecChild) classDetail.getClassesdec().get(index) : null);
            }
        });

    }

    /**
     * 数据填充
     */
    public void setJoinInfor(final GetClassDetail.ClassesdecChild checkedClass) {

        if (checkedClass != null) {

            // Status "2" gives green, "4" light grey, and any other value, including null, gives
            // grey.
            if (JOIN_ING.equals(checkedClass.getSopenstatus())) {
                setStatusColor(R.color.class_detail_semester_green);
            } else if ("4".equals(checkedClass.getSopenstatus())) {
                setStatusColor(R.color.class_detail_semester_light_grey);
            } else {
                setStatusColor(R.color.class_detail_semester_grey);
            }

            // The price comes from the class, not the semester, so it stays the same across
            // selections.
            tvPrice.setText("￥" + classDetail.getFeeamt());
            tvName.setText(checkedClass.getClsdescname());
            tvBmStatus.setText(checkedClass.getSopenstatusname());
            tvStartEndBm.setText("报名时间：" + checkedClass.getRegdates() + " 至 " + checkedClass.getRegdatee());
            tvStartEndKb.setText("开班时间：" + checkedClass.getSopendates() + " 至 " + checkedClass.getSopendatee());
            // The class-time row is hidden when the value is null or empty.
            if (TextUtils.isEmpty(checkedClass.getGclsdate())) {
                tvSk.setVisibility(View.GONE);
            } else {
                tvSk.setVisibility(View.VISIBLE);
                tvSk.setText("上课时间：" + checkedClass.getGclsdate());
            }


            // Shows registered over maximum; for example, 12 and 30 give "12/30".
            tvBmrs.setText("报名人数：" + checkedClass.getRegnumber() + "/" + checkedClass.getMaxnumber());
            // Only status "2" shows the sign-up label on a yellow background; any other status
            // shows its own name padded with spaces on grey.
            tvBm.setText(JOIN_ING.equals(checkedClass.getSopenstatus()) ? "我要报名" : "  " + checkedClass.getSopenstatusname() + "  ");
            tvBm.setBackgroundResource(JOIN_ING.equals(checkedClass.getSopenstatus()) ? R.drawable.btn_angle_yellow : R.drawable.btn_angle_grey);

            // Each call replaces the previous listener, so a click always acts on the semester
            // shown last.
            tvBm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Nothing happens unless Tools.loginEd accepts the user. Joinability is
                    // checked before status, so a semester that is both restricted and closed
                    // shows the restriction toast.
                    if (Tools.loginEd((Activity) context)) {

                        if (!"true".equals(checkedClass.getJoinable())) {

                            AlertUtil.showShotToast(context, "该班级只针对部分用户开放");

                        } else if (!JOIN_ING.equals(checkedClass.getSopenstatus())) {

                            AlertUtil.showShotToast(context, "当前未在报名时间段内");
                        } else {
                            // The hosting activity is added to the application's shared
                            // actsNeedToFinish list before the sign-up screen starts.
                            CloudTrainingApplication.actsNeedToFinish.add((Activity) context);
                            Intent intent = new Intent(context, ClassSignUpActivity.class);
                            intent.putExtra("key_id", classId);
                            intent.putExtra("key_type_2", classDetail.getFeetype());
                            intent.putExtra("key_name", classDetail.getClassname());
                            intent.putExtra("key_price", classDetail.getFeeamt());
                            intent.putExtra("key_type_1", classDetail.getClspassword());
                            intent.putExtra("key_id_2", checkedClass.getClsdecid());
                            context.startActivity(intent);
                        }
                    }
                }
            });

            // The restriction toast also appears as soon as a non-joinable semester is displayed,
            // including the first one filled in by the constructor.
            if (!"true".equals(checkedClass.getJoinable())) {
                AlertUtil.showShotToast(context, "该班级只针对部分用户开放");
            }
        }
    }

    /**
     * Applies one colour resource to five labels; the price and button text keep their own
     * colours.
     */
    public void setStatusColor(int color) {

        tvName.setTextColor(context.getResources().getColor(color));
        tvStartEndBm.setTextColor(context.getResources().getColor(color));
        tvStartEndKb.setTextColor(context.getResources().getColor(color));
        tvBmrs.setTextColor(context.getResources().getColor(color));
        tvBmStatus.setTextColor(context.getResources().getColor(color));

    }
}
