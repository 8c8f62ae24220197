package com.welvelin.cloudtraining.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.im.persist.ImDbUtil;

/**
 * 小红点显示
 */

public class AngleView extends TextView {
    private Animation shake;
    public static final int REMIND_MSG_NUM = 0;//提醒
    public static final int NOTICE_MSG_NUM = 1;//公告
    public static final int COUNT_MSG_NUM = 9;//未读条数:IM

    private Context context;
    public static int lastNum = 0;

    public AngleView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AngleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Shared setup for both constructors: text size 8, white text on the red badge drawable,
     * centred.
     */
    private void initViews() {
        shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        setTextSize(8);
        setTextColor(context.getResources().getColor(R.color.white));
        setBackgroundResource(R.drawable.red_angle);
        setGravity(Gravity.CENTER);
    }



    /**
     * Only REMIND_MSG_NUM and COUNT_MSG_NUM load a count; NOTICE_MSG_NUM and any other flag fall
     * through with 0, which hides the badge.
     */
    public void setViewText(int msgflag){
        int msgNum = 0;
        switch (msgflag){
            case REMIND_MSG_NUM:
                // Treats a missing red-dot object as zero so the badge hides instead of throwing.
                msgNum = CloudTrainingApplication.getGetReddot()==null?0:CloudTrainingApplication.getGetReddot().getDotnum();
                break;
            case COUNT_MSG_NUM:
                msgNum = ImDbUtil.getUnReadCount(CloudTrainingApplication.getApp().getMsgFrom());
                break;
        }
        setMsgText(msgNum);
    }


    /**
     * Zero or negative hides the view; 100 and above show "99+", so the text never exceeds three
     * characters.
     */
    public void setMsgText(int msgNum) {
        if (msgNum <= 0) {
            setVisibility(GONE);
        } else if (msgNum >= 100) {
            setText("99+");
            setVisibility(VISIBLE);
        } else {
            setText(msgNum + "");
            setVisibility(VISIBLE);
        }
    }

    /**
     * lastNum is static, so every badge shares it; the shake plays only when the count differs
     * from the last one seen by any instance.
     */
    private void setShark(int msgNum) {
        if (lastNum != msgNum){
            startAnimation(shake);
        }
        lastNum = msgNum;
    }
}
