/*
 * Builds the view for a single-choice question by adding one RadioButton per option into a
 * RadioGroup, so at most one option is checked at a time. An option whose code is already in the
 * stored answer list is checked while the view is built. Each later change replaces the answer
 * list with a new list holding only the chosen code. unavailableView needs the view to exist and
 * disables every button.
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
import com.welvelin.cloudtraining.view.MainGridView;

import java.util.ArrayList;

/***
 * @描述： 单选题视图
 */

public class SingleChoiceFragment extends BaseChoiceFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_practice_single_choice, null);

        LinearLayout answerLlt = (LinearLayout) view.findViewById(R.id.llt_practice_answer);
        // The answer area stays hidden while the question is being answered.
        answerLlt.setVisibility(View.GONE);

        RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg_practice_single_choice_group);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_practice_single_choice_num);
        // index counts from zero, so index 0 is shown as "1. ".
        tvNum.setText((index + 1) + ". ");

        final TextView tvContent = (TextView) view.findViewById(R.id.tv_practice_single_choice_content);
        tvContent.setText(Html.fromHtml(data.getQtbody()));

        MainGridView mainGridView = (MainGridView) view.findViewById(R.id.gv_practice_single_img);
        if (data.getQuestionpic() != null && !data.getQuestionpic().equals("")) {
            topicImageGridViewSetting(mainGridView, data.getQuestionpic());
        }

        for (int j = 0; j < data.getQuestionopt().size(); j++) {
            RadioButton rb = new RadioButton(getContext());
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(40, 0, 0, 0);
            rb.setLayoutParams(lp);
            rb.setPadding(40, 40, 40, 40);
            // The id is the option's position j, so checkedId in the listener indexes straight
            // into data.getQuestionopt().
            rb.setId(j);
            rb.setTextColor(getContext().getResources().getColor(R.color.dark_grey));
            rb.setButtonDrawable(getContext().getResources().getDrawable(R.drawable.exam_single_topic_selector));
            rb.setText(data.getQuestionopt().get(j).getQtoptcode() + ".  " + Html.fromHtml(data.getQuestionopt().get(j).getQtoptnote()));
            // Restores an earlier answer; for example, with a stored list holding C, only the
            // button whose code is C is checked.
            if (data.getSeanswer() != null && data.getSeanswer().size() > 0) {
                String qtopcode = data.getQuestionopt().get(j).getQtoptcode();
                if (data.getSeanswer().indexOf(qtopcode) > -1) {
                    rb.setChecked(true);
                }
            }
            rg.addView(rb);
        }

        // The listener is attached after the loop, so the checks restored above do not fire it or
        // rewrite the answer.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A fresh one-item list replaces any earlier answer instead of adding to it.
                ArrayList<String> answerList = new ArrayList<String>();
                answerList.add(data.getQuestionopt().get(checkedId).getQtoptcode());
                data.setSeanswer(answerList);

            }
        });

        return view;
    }

    @Override
    public void unavailableView() {
        RadioGroup rg = (RadioGroup) getView().findViewById(R.id.rg_practice_single_choice_group);
        // Each button in the group is disabled.
        for (int i = 0; i < rg.getChildCount(); i++) {
            rg.getChildAt(i).setEnabled(false);
        }
    }
}
