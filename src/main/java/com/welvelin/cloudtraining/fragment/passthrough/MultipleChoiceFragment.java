/*
 * Builds a multiple-choice question page with one check box per option. Each check box id is the
 * option's position, which lets its change listener look up the option code. The listener then
 * adds that code to seanswer or removes it. Options whose code is already in seanswer start
 * checked. unavailableView disables every option box.
 */
package com.welvelin.cloudtraining.fragment.passthrough;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.TestPaperOption;
import com.welvelin.cloudtraining.view.MainGridView;

import java.util.ArrayList;

public class MultipleChoiceFragment extends BaseChoiceFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_practice_multiple_choice, null);
        // Container that receives one check box per option, in option order.
        LinearLayout llt = (LinearLayout) view.findViewById(R.id.llt_practice_multiple_choice);
        LinearLayout answerLlt = (LinearLayout) view.findViewById(R.id.llt_practice_answer);
        answerLlt.setVisibility(View.GONE);
        TextView tvType = (TextView) view.findViewById(R.id.view_practice_multiple_choice_type);
        tvType.setText("多选");
        LinearLayout lltSelect = (LinearLayout) view.findViewById(R.id.llt_practice_multiple_current_select);
        lltSelect.setVisibility(View.GONE);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_practice_multiple_choice_num);
        tvNum.setText((index + 1) + ". ");
        TextView tvContent = (TextView) view.findViewById(R.id.tv_practice_multiple_choice_content);
        tvContent.setText(Html.fromHtml(data.getQtbody()));
        MainGridView mainGridView = (MainGridView) view.findViewById(R.id.gv_practice_multiple_img);
        if (data.getQuestionpic() != null && !data.getQuestionpic().equals("")) {
             topicImageGridViewSetting(mainGridView, data.getQuestionpic());
        }

        // The option list must be non-null here; unlike JudgmentFragment, no default options are
        // supplied.
        for (int j = 0; j < data.getQuestionopt().size(); j++) {
            CheckBox cb = new CheckBox(getContext());
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(40, 0, 0, 0);
            cb.setLayoutParams(lp);
            cb.setPadding(40, 40, 40, 40);
            // The id is the option index j, so a box with id 2 maps back to the third option in
            // the listener.
            cb.setId(j);
            cb.setTextColor(getContext().getResources().getColor(R.color.dark_grey));
            cb.setButtonDrawable(getContext().getResources()
                    .getDrawable(R.drawable.exam_multiple_topic_selector));
            // The label is the code, a dot and two spaces, then the note; string concatenation
            // turns the rendered HTML into plain text, so code A and note <b>x</b> give "A.  x".
            cb.setText(data.getQuestionopt().get(j).getQtoptcode() + ".  " + Html.fromHtml(data.getQuestionopt().get(j).getQtoptnote()));
            if (data.getSeanswer() != null && data.getSeanswer().size() > 0) {
                String qtopcode = data.getQuestionopt().get(j).getQtoptcode();
                // Restores the check for an option whose code is already stored; this runs before
                // the listener is set, so it adds no duplicate.
                if (data.getSeanswer().indexOf(qtopcode) > -1) {
                    cb.setChecked(true);
                }
            }

            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The list is created on first use when no answer was stored.
                    if (data.getSeanswer() == null) {
                        data.setSeanswer(new ArrayList<String>());
                    }

                    // Checking appends the code, so the list keeps click order, e.g. checking C
                    // then A gives [C, A]; unchecking removes that code by equality.
                    if (isChecked) {
                        data.getSeanswer().add(data.getQuestionopt().get(buttonView.getId()).getQtoptcode());
                    } else {
                        data.getSeanswer().remove(data.getQuestionopt().get(buttonView.getId()).getQtoptcode());
                    }
                }
            });
            llt.addView(cb);
        }
        return view;
    }

    /**
     *考试 禁用页面
     */
    @Override
    public void unavailableView() {//禁用选项
        // Every child is an option check box added in onCreateView, so disabling each one locks
        // all choices.
        LinearLayout llt1 = (LinearLayout) getView().findViewById(R.id.llt_practice_multiple_choice);
        for (int i = 0; i < llt1.getChildCount(); i++) {
            llt1.getChildAt(i).setEnabled(false);
        }
    }
}
