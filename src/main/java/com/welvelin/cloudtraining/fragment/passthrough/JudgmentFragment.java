/*
 * Builds a true/false question page with two radio buttons. When the question has fewer than two
 * options, it gets a default pair, true/正确 and false/错误. The first option labels the true button
 * and the second labels the false button. A stored answer checks one button, and each later choice
 * replaces seanswer with a one-element list of "true" or "false". unavailableView disables every
 * child of the radio group.
 */
package com.welvelin.cloudtraining.fragment.passthrough;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.TestPaperOption;
import com.welvelin.cloudtraining.view.MainGridView;

import java.util.ArrayList;
import java.util.List;

public class JudgmentFragment extends BaseChoiceFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_practice_judgment_choice, null);
        LinearLayout answerLlt = (LinearLayout) view.findViewById(R.id.llt_practice_answer);
        answerLlt.setVisibility(View.GONE);
        final RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg_practice_judgment_choice_group);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_practice_judgment_choice_num);
        tvNum.setText((index + 1) + ". ");
        TextView tvContent = (TextView) view.findViewById(R.id.tv_practice_judgment_choice_content);
        tvContent.setText(Html.fromHtml(data.getQtbody()));
        RadioButton rbt = (RadioButton) view.findViewById(R.id.rb_practice_judgment_choice_true);
        RadioButton rbf = (RadioButton) view.findViewById(R.id.rb_practice_judgment_choice_false);
        // A missing or short option list is replaced, so the get(0) and get(1) calls below find an
        // element.
        if (data.getQuestionopt() == null || data.getQuestionopt().size() < 2) {
            List<TestPaperOption> templist = new ArrayList<>();
            TestPaperOption testPaperOption1 = new TestPaperOption();
            testPaperOption1.setQtoptcode("true");
            testPaperOption1.setQtoptnote("正确");
            TestPaperOption testPaperOption2 = new TestPaperOption();
            testPaperOption2.setQtoptcode("false");
            testPaperOption2.setQtoptnote("错误");
            templist.add(testPaperOption1);
            templist.add(testPaperOption2);
            data.setQuestionopt(templist);
        }

        // Only the option notes are used, as button labels; the stored answer is the literal true
        // or false whatever the option codes say.
        rbt.setText(data.getQuestionopt().get(0).getQtoptnote());
        rbf.setText(data.getQuestionopt().get(1).getQtoptnote());
        MainGridView mainGridView = (MainGridView)view.findViewById(R.id.gv_practice_judgment_img);
        if (data.getQuestionpic() != null && !data.getQuestionpic().equals("")) {
             topicImageGridViewSetting(mainGridView,data.getQuestionpic());
        }

        // Any stored list that contains "true" checks the true button; any other non-empty list,
        // e.g. ["false"] or [""], checks false.
        if (data != null && data.getSeanswer() != null && data.getSeanswer().size() > 0) {
            if (data.getSeanswer().indexOf("true") > -1) {
                rbt.setChecked(true);
            } else {
                rbf.setChecked(true);
            }
        }

        // The setChecked calls above run before this listener is attached, so restoring a saved
        // answer does not rewrite seanswer.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A new list is stored on each change, so the answer holds at most one value; an
                // id that matches neither button stores an empty list.
                ArrayList<String> answerList = new ArrayList<String>();
                switch (checkedId) {
                    case R.id.rb_practice_judgment_choice_true:
                        answerList.add("true");
                        break;
                    case R.id.rb_practice_judgment_choice_false:
                        answerList.add("false");
                        break;
                }
                data.setSeanswer(answerList);
            }
        });
        return view;
    }

    /**
     *考试 禁用页面
     */
    @Override
    public void unavailableView() {//禁用选项
        // Each child button is disabled in turn, since disabling the group itself does not reach
        // its children.
        RadioGroup rg1 = (RadioGroup) getView().findViewById(R.id.rg_practice_judgment_choice_group);
        for(int i = 0 ; i < rg1.getChildCount();i++){
            rg1.getChildAt(i).setEnabled(false);
        }

    }

}
