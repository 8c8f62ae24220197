/*
 * Builds the view for a fill-in-by-choice question, where tapping option rows appends their option
 * codes to the question's stored answer list in data and shows the codes in tap order in a text
 * line. Each tap adds to the list and never toggles, so one code can be picked more than once.
 * When the view is rebuilt, codes already stored are joined back into the text line. The reset
 * button empties both the stored list and the text. unavailableView reads getView(), so it needs
 * onCreateView to have run; it disables the option rows and hides reset.
 */
package com.welvelin.cloudtraining.fragment.passthrough;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.view.MainGridView;

import java.util.ArrayList;

/***
 * @描述 选择填空题
 */
public class MultipleCompletionChoiceFragment extends BaseChoiceFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_* attributes on the layout's root are not
        // applied against any container.
        View view = inflater.inflate(R.layout.view_practice_multiple_choice, null);
        final LinearLayout llt = (LinearLayout) view.findViewById(R.id.llt_practice_multiple_choice);
        LinearLayout answerLlt = (LinearLayout) view.findViewById(R.id.llt_practice_answer);
        // The answer area stays hidden while the question is being answered.
        answerLlt.setVisibility(View.GONE);

        TextView tvType = (TextView) view.findViewById(R.id.view_practice_multiple_choice_type);
        tvType.setText("选择填空");

        LinearLayout lltSelect = (LinearLayout) view.findViewById(R.id.llt_practice_multiple_current_select);
        lltSelect.setVisibility(View.VISIBLE);
        Button resetButton = (Button) view.findViewById(R.id.btn_practice_current_select_reset);
        final TextView selectCurrentText = (TextView) view.findViewById(R.id.tv_practice_current_select_text);
        selectCurrentText.setText("");

        TextView tvNum = (TextView) view.findViewById(R.id.tv_practice_multiple_choice_num);
        // index counts from zero, so index 0 is shown as "1. ".
        tvNum.setText((index + 1) + ". ");

        TextView tvContent = (TextView) view.findViewById(R.id.tv_practice_multiple_choice_content);
        tvContent.setText(Html.fromHtml(data.getQtbody()));

        MainGridView mainGridView = (MainGridView) view.findViewById(R.id.gv_practice_multiple_img);
        // Pictures are only set up when the picture string is non-null and non-empty.
        if (data.getQuestionpic() != null && !data.getQuestionpic().equals("")) {
            topicImageGridViewSetting(mainGridView, data.getQuestionpic());
        }

        for (int j = 0; j < data.getQuestionopt().size(); j++) {
            // Options are plain TextViews with click listeners, so they have no checked state and
            // each tap only appends.
            TextView cb = new TextView(getContext());
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(40, 0, 0, 0);
            cb.setLayoutParams(lp);
            cb.setPadding(40, 40, 40, 40);
            cb.setTextSize(16);
            // The id is the option's position j, so the click handler can map the tapped view back
            // to data.getQuestionopt().get(id).
            cb.setId(j);
            cb.setTextColor(getContext().getResources().getColor(R.color.dark_grey));
            cb.setText(data.getQuestionopt().get(j).getQtoptcode() + ".  " + Html.fromHtml(data.getQuestionopt().get(j).getQtoptnote()));
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View buttonView) {
                    // The answer list is created on the first tap if it is still null.
                    if (data.getSeanswer() == null) {
                        data.setSeanswer(new ArrayList<String>());
                    }
                    // The size is checked before adding, so a tap is accepted while the list holds
                    // 0 to 10 codes; with 10 stored a tap makes 11, and later taps are ignored.
                    if (data.getSeanswer().size() <= 10) {
                        data.getSeanswer().add(data.getQuestionopt().get(buttonView.getId()).getQtoptcode());
                        // The shown text is extended rather than rebuilt from the list, so text
                        // and list match only because both change together here, in the restore
                        // below and in reset.
                        String s = selectCurrentText.getText().toString();
                        s += data.getQuestionopt().get(buttonView.getId()).getQtoptcode();
                        selectCurrentText.setText(s);
                    }

                }
            });
            llt.addView(cb);
        }

        // Restores earlier picks by concatenating the stored codes in order; for example a list of
        // B, A, B is shown as "BAB".
        if (data.getSeanswer() != null && data.getSeanswer().size() > 0) {
            String resulttemps = "";
            for (String temps : data.getSeanswer()) {
                resulttemps = resulttemps + temps;
            }
            selectCurrentText.setText(resulttemps);

        }

        resetButton.setVisibility(View.VISIBLE);


        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < llt.getChildCount(); i++) {
                    if (llt.getChildAt(i) instanceof CheckBox) {
                        CheckBox checkBox = (CheckBox) llt.getChildAt(i);
                        checkBox.setChecked(false);
                        checkBox.setEnabled(true);
                    }
                }
                // A null list is left null, which the option click handler handles by creating
                // one.
                if (data.getSeanswer() != null) {
                    data.setSeanswer(new ArrayList<String>());
                }
                selectCurrentText.setText("");
            }
        });


        return view;
    }

    @Override
    public void unavailableView() {
        LinearLayout llt = (LinearLayout) getView().findViewById(R.id.llt_practice_multiple_choice);
        Button resetButton = (Button) getView().findViewById(R.id.btn_practice_current_select_reset);
        for (int i = 0; i < llt.getChildCount(); i++) {
            // Each child of the option layout is disabled.
            llt.getChildAt(i).setEnabled(false);
        }
        // INVISIBLE hides reset but keeps its space in the layout.
        resetButton.setVisibility(View.INVISIBLE);
    }
}
