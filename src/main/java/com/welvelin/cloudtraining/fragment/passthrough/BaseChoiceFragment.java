/*
 * Shared base for the question pages. It reads the question and its position from the arguments,
 * lays out the question images in a grid, and opens a tapped image with the cell's window
 * position. It also fills in the answer panel. Subclasses build their own view in onCreateView and
 * record the user's choices in data's seanswer list, which getUserAnswer later joins for display.
 * unavailableView does nothing here and is overridden by subclasses that lock their inputs.
 * showAnswer looks views up through getView(), so it must run after the view is created.
 */
package com.welvelin.cloudtraining.fragment.passthrough;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.activity.SpaceImageDetailActivity;
import com.welvelin.cloudtraining.adapter.ExamTopicImageAdapter;
import com.welvelin.cloudtraining.bean.ExamTopicImageBean;
import com.welvelin.cloudtraining.bean.PassThroughTopic;
import com.welvelin.cloudtraining.fragment.BaseFragment;
import com.welvelin.cloudtraining.util.ScreenUtil;
import com.welvelin.cloudtraining.view.MainGridView;

import java.util.List;

public class BaseChoiceFragment extends BaseFragment {
    /**
     * The question on this page; subclasses read its body, options and pictures and store the
     * user's answer in its seanswer list.
     */
    protected PassThroughTopic data;
    /**
     * Zero-based position of the question, shown to the user as index + 1.
     */
    protected int index = 0;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The question is read from the arguments under "index" and "data"; getInt gives 0 when
        // "index" is absent.
        this.index = (int) getArguments().getInt("index");
        this.data = (PassThroughTopic) getArguments().getSerializable("data");
    }
    /**
     * 图片九宫格
     * @param questionpic
     */
    protected void topicImageGridViewSetting(MainGridView mainGridView , final List<ExamTopicImageBean> questionpic){
        // The params start as wrap-content, so image counts not matched below keep that size.
        LinearLayout.LayoutParams li = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 2 or 4 images give two columns 200dp wide; 3, 5 or 6 give three columns 300dp wide; 1 or
        // any other count keeps the wrap-content width and the grid's own column setting.
        switch (questionpic.size()) {
            case 2:
            case 4:
                mainGridView.setNumColumns(2);
                li.width = ScreenUtil.dp2px(getActivity(), 200);
                break;
            case 3:
            case 5:
            case 6:
                mainGridView.setNumColumns(3);
                li.width = ScreenUtil.dp2px(getActivity(), 300);
                break;
            case 1:
            default:
                break;
        }
        mainGridView.setLayoutParams(li);
        ExamTopicImageAdapter examTopicImageAdapter = new ExamTopicImageAdapter(getActivity(), questionpic);
        mainGridView.setAdapter(examTopicImageAdapter);
        mainGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped cell's top-left position in the window is passed on as locationX and
                // locationY.
                int[] screenLocation = new int[2];
                view.getLocationInWindow(screenLocation);
                onTopicImageItemClickHandler(questionpic.get(position).getRealpath(),screenLocation);
            }
        });
    }

    /**
     * 题目图片点击事件
     * @param imgPath
     */
    private void onTopicImageItemClickHandler(String imgPath, int[] screenLocation){
        // Opens one image, passing its realpath as "images", with the transition animation turned
        // off by FLAG_ACTIVITY_NO_ANIMATION.
        Intent intent_img = new Intent(getActivity(), SpaceImageDetailActivity.class);
        intent_img.putExtra("images", imgPath);
        intent_img.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent_img.putExtra("locationX", screenLocation[0]);
        intent_img.putExtra("locationY", screenLocation[1]);
        startActivity(intent_img);
    }

    /**
     * Hook for locking the inputs; the base class leaves the page editable.
     */
    public void unavailableView(){}

    /**
     * Shows the correct answer s next to the user's own answer and hides the analysis block; each
     * subclass layout must contain these view ids.
     */
    public void showAnswer(String s){
        LinearLayout answerLlt = (LinearLayout) getView().findViewById(R.id.llt_practice_answer);
        TextView rtext = (TextView)getView().findViewById(R.id.tv_practice_right_answer);
        LinearLayout analysistext = (LinearLayout)getView().findViewById(R.id.llt_practice_answer_analysis);
        LinearLayout youranswerLlt = (LinearLayout) getView().findViewById(R.id.llt_practice_your_answer);
        TextView yourtext = (TextView)getView().findViewById(R.id.tv_practice_your_answer);
        String uyserAnswerString = getUserAnswer();
        yourtext.setText(uyserAnswerString);
        analysistext.setVisibility(View.GONE);
        answerLlt.setVisibility(View.VISIBLE);
        youranswerLlt.setVisibility(View.VISIBLE);
        rtext.setText(s);
    }

    /**
     * Joins the stored answers with commas, e.g. [A, C] gives "A,C"; a null list gives 未作答 and an
     * empty list gives an empty string.
     */
    private  String getUserAnswer(){
        String S = "";
        if(data.getSeanswer() == null){
            S = "未作答";
        }else {
            for (int i = 0 ; i < data.getSeanswer().size() ; i++){
                if(i == 0){
                    S += data.getSeanswer().get(i);
                }else{
                    S += ","+data.getSeanswer().get(i);
                }
            }
            // On judgment pages, a single stored true or false is shown as 正确 or 错误; any other
            // joined text stays as it is.
            if(this instanceof JudgmentFragment){
                if(S.equals("false")){
                    S = "错误";
                }else if(S.equals("true")){
                    S = "正确";
                }
            }
        }
        return S;
    }
}
