package com.welvelin.cloudtraining.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.AnswerSheetAdapter;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.SheetAdapterBean;
import com.welvelin.cloudtraining.listerner.OnChangeQuestionListener;

import java.util.List;

/**
 * Bottom-style answer sheet grid; tapping a cell reports its position to the listener.
 */
public class DialogAnswerSheet extends Dialog {

    private AnswerSheetAdapter adapter;
    private String type = "answer";
    private OnChangeQuestionListener onChangeQuestionListener;

    private GridView gvAnswerSheet;
    private TextView tvAnswerError;
    private TextView tvNoAnswer;
    private TextView tvAnswer;

    /**
     * @param context
     * @param questionBeanDemoList 问题标号集合
     */
    public DialogAnswerSheet(Activity context, List<SheetAdapterBean> questionBeanDemoList) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_answer_sheet);

        //设置对话框宽高
        LinearLayout lltAnswerSheet = (LinearLayout) findViewById(R.id.lltAnswerSheet);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lltAnswerSheet.getLayoutParams();
        // Width is six sevenths of the screen width, e.g. 1080 gives 924; height equals the screen
        // width so the sheet is square-ish.
        lp.width = CloudTrainingApplication.getScreenWidth(context) / 7 * 6;
        lp.height = CloudTrainingApplication.getScreenWidth(context);
        lltAnswerSheet.setLayoutParams(lp);

        gvAnswerSheet = (GridView) findViewById(R.id.gvAnswerSheet);
        // With a null list no adapter is set, the grid stays empty and setType skips the adapter.
        if (questionBeanDemoList != null) {
            adapter = new AnswerSheetAdapter(context, questionBeanDemoList);
            gvAnswerSheet.setAdapter(adapter);
        }

        gvAnswerSheet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onChangeQuestionListener != null) {
                    onChangeQuestionListener.onChangeQuestion(position);
                }
            }
        });

        tvAnswerError = (TextView) findViewById(R.id.tvAnswerError);
        tvNoAnswer = (TextView) findViewById(R.id.tvNoAnswer);
        tvAnswer = (TextView) findViewById(R.id.tvAnswer);

    }


    public void setOnChangeQuestionListener(OnChangeQuestionListener onChangeQuestionListener) {
        this.onChangeQuestionListener = onChangeQuestionListener;
    }


    public String getType() {
        return type;
    }

    /**
     * Also passes the type on to the adapter for cell backgrounds; only "answer", "checkAnswer"
     * and "practiceAnswer" change the legend, and any other value leaves it as it was.
     */
    public void setType(String type) {
        this.type = type;

        if (adapter != null) {
            adapter.setType(getType());//答题卡背景
        }

        // Calling equals on type means a null type throws here, after the adapter has already been
        // updated.
        if (type.equals("answer")) {
            tvAnswer.setText("已答");
            tvAnswerError.setVisibility(View.GONE);
            tvNoAnswer.setVisibility(View.VISIBLE);
        }
        else if (type.equals("checkAnswer")) {
            tvAnswer.setText("正确");
            tvAnswerError.setVisibility(View.VISIBLE);
            tvNoAnswer.setVisibility(View.GONE);
        }
        else if (type.equals("practiceAnswer")) {
            tvAnswer.setText("正确");
            tvAnswerError.setVisibility(View.VISIBLE);
            tvNoAnswer.setVisibility(View.VISIBLE);
        }
    }

}
