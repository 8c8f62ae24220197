/*
 * Shows a summary dialog for a finished practice session. The constructor inflates the layout,
 * stores the topic list, the elapsed time and the listener, then calls initView. initView binds
 * the views, hands confirm taps to the listener and fills in the figures. Total is the list size,
 * done counts committed topics, right counts topics that report isRight, wrong is done minus
 * right, and the rate is right over done as a rounded percentage.
 */
package com.welvelin.cloudtraining.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.PracticePaperTopic;
import com.welvelin.cloudtraining.util.DateUtil;

import java.util.List;

/**
 * 练习结果  Dialog
 */
public class DialogPracticeResult extends Dialog {

    /**
     * 共用时
     */
    private TextView timeTextView;
    /**
     * 总题目数
     */
    private TextView totalTextView;
    /**
     * 已做
     */
    private TextView doTextView;
    /**
     * 对
     */
    private TextView rightTextView;
    /**
     * 错
     */
    private TextView wrongTextView;
    /**
     * 对率
     */
    private TextView rightPreTextView;
    /**
     * 确定
     */
    private Button suerButton;
    /**
     * 监听
     */
    private OnSuerClickListener onSuerClickListener;
    /**
     * 全部练习
     */
    private List<PracticePaperTopic> listDatas;
    /**
     * 共用时
     */
    private String time;

    public DialogPracticeResult(Context context, List<PracticePaperTopic> listDatas,String time, OnSuerClickListener listener) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_practice_result);
        this.listDatas = listDatas;
        this.onSuerClickListener = listener;
        this.time = time;
        // initView must come after setContentView, because every findViewById call searches the
        // layout inflated there.
        initView();
    }

    private void initView(){
        timeTextView = (TextView) findViewById(R.id.tv_dialog_practice_result_time);
        totalTextView = (TextView) findViewById(R.id.tv_dialog_practice_result_total_num);
        doTextView = (TextView)findViewById(R.id.tv_dialog_practice_result_do_num);
        rightTextView = (TextView)findViewById(R.id.tv_dialog_practice_result_right_num);
        wrongTextView = (TextView) findViewById(R.id.tv_dialog_practice_result_wrong_num);
        rightPreTextView = (TextView)findViewById(R.id.tv_dialog_practice_result_right_pre);
        suerButton = (Button) findViewById(R.id.btn_dialog_practice_result_suer);

        suerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called directly with no null check, so it must be non-null; the
                // dialog does not dismiss itself here.
                onSuerClickListener.onSuerClick();
            }
        });

        timeTextView.setText(DateUtil.formatTimeCostChina(time));
        totalTextView.setText(String.valueOf(listDatas.size()));
        int doNum = 0;
        int rightNum = 0;

        // Done and right are counted independently, so a topic that reports isRight is counted as
        // right even if it is not committed.
        for (int i=0; i<listDatas.size(); i++){
            if (listDatas.get(i).isCommit()){
                doNum++;
            }
            if (listDatas.get(i).isRight()){
                rightNum++;
            }
        }
        doTextView.setText(String.valueOf(doNum));
        rightTextView.setText(String.valueOf(rightNum));
        // Wrong is derived rather than counted. For example, 9 done with 7 right shows 2 wrong.
        wrongTextView.setText(String.valueOf(doNum-rightNum));

        // The zero check avoids dividing by zero. For example, 7 right of 9 done gives 0.777…,
        // which times 100 is 77.7… and rounds to "78%".
        if (doNum != 0){
            float s = (float)rightNum/doNum;
            int pre = Math.round(s * 100);
            rightPreTextView.setText(pre + "%");
        }else {
            rightPreTextView.setText("0%");
        }
    }

    public interface OnSuerClickListener{
        void onSuerClick();
    }
}
