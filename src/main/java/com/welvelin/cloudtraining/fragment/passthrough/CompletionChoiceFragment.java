/*
 * Builds a fill-in-the-blank question page. Each pos marker in the question body is replaced by an
 * underline and counted, and one numbered text field is added per counted blank. Field i takes its
 * starting text from slot i of seanswer. On every edit it writes the trimmed, whitespace-collapsed
 * text back to that slot, padding the list if it is too short. unavailableView disables every
 * field.
 */
package com.welvelin.cloudtraining.fragment.passthrough;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.view.MainGridView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CompletionChoiceFragment extends BaseChoiceFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_practice_multiple_choice, null);
        final LinearLayout llt = (LinearLayout) view.findViewById(R.id.llt_practice_multiple_choice);
        LinearLayout answerLlt = (LinearLayout) view.findViewById(R.id.llt_practice_answer);
        // The answer panel stays hidden until showAnswer makes it visible.
        answerLlt.setVisibility(View.GONE);
        TextView tvType = (TextView) view.findViewById(R.id.view_practice_multiple_choice_type);
        tvType.setText("填空题");
        LinearLayout lltSelect = (LinearLayout) view.findViewById(R.id.llt_practice_multiple_current_select);
        lltSelect.setVisibility(View.GONE);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_practice_multiple_choice_num);
        tvNum.setText((index + 1) + ". ");
        String qtbody = data.getQtbody();
        // size counts the blanks and sets how many input fields are built below.
        int size = 0;
        // Matches a marker such as <pos contenteditable="false">2</pos>, with either quote style
        // and any digits.
        String repString = "<pos contenteditable=(\"false\"|'false')>\\d+</pos>";

        // The loop runs while any </pos> remains; a </pos> the pattern does not match is never
        // removed, so the loop stops once no marker matches.
        while (qtbody.indexOf("</pos>") != -1) {
            // Each pass replaces only the first match, so size grows by one per blank; a body with
            // three markers yields three underlines and size 3.
            Pattern pattern = Pattern.compile(repString);
            Matcher matcher = pattern.matcher(qtbody);
            String replaced = matcher.replaceFirst(" ______ ");
            if (replaced.equals(qtbody)) {
                break;
            }
            qtbody = replaced;
            size ++;
        }
        TextView tvContent = (TextView) view.findViewById(R.id.tv_practice_multiple_choice_content);
        // Any HTML left in the body is rendered by Html.fromHtml.
        tvContent.setText(Html.fromHtml(qtbody));
        MainGridView mainGridView = (MainGridView)view.findViewById(R.id.gv_practice_multiple_img);
        if (data.getQuestionpic() != null && !data.getQuestionpic().equals("")) {
           topicImageGridViewSetting(mainGridView,data.getQuestionpic());
        }

        // A missing or empty answer list is replaced by one empty string per blank, so each field
        // has a slot to write to.
        if(data.getSeanswer() == null || data.getSeanswer().size() == 0){
            data.setSeanswer( new ArrayList<String>() );
            for(int i = 0 ; i < size ; i++){
                data.getSeanswer().add("");
            }
        }

        for (int j = 0; j < size; j++) {
            // Copy of j for the listener; it fixes which answer slot this field owns.
            int fialj = j;
            View completionView = inflater.inflate(R.layout.item_exam_check_answer_completion_choice, null);
            ImageView iv_state_img = (ImageView) completionView.findViewById(R.id.iv_completion_choice_state_img);
            iv_state_img.setVisibility(View.GONE);
            TextView tv_num = (TextView) completionView.findViewById(R.id.tv_completion_choice_num);
            tv_num.setText((j+1)+".");
            tv_num.setVisibility(View.VISIBLE);
            final EditText et_content = (EditText) completionView.findViewById(R.id.et_completion_choice_text);
             et_content.setText("");
            // Prefills the field from its slot; when the list is shorter than the blank count, the
            // extra fields stay empty.
            if(data.getSeanswer()!= null && data.getSeanswer().size() > 0) {
                if (j < data.getSeanswer().size()) {
                    et_content.setText(data.getSeanswer().get(j));
                } else {
                    et_content.setText("");
                }
            }
            et_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit stores the trimmed text with runs of spaces or tabs collapsed,
                    // e.g. "  a   b " becomes "a b".
                    String str = et_content.getText().toString().trim();
                    str = repaceWhiteSapce(str);
                    // Pads the list with empty strings when it has no slot yet for this field,
                    // e.g. when a stored answer list holds fewer entries than there are blanks.
                    while (data.getSeanswer().size() <= fialj) {
                        data.getSeanswer().add("");
                    }
                    data.getSeanswer().set(fialj,str);
                }
            });
            llt.addView(completionView);
        }
        return view;
    }
    /**
     * 将两个以上的空格，变成一个空格
     */
    public static String repaceWhiteSapce(String original)
    {
        // Keeps the first space or tab of each run and drops the rest, so "a \t b" becomes "a b",
        // while "a\t b" becomes "a\tb" because the tab comes first.
        StringBuilder sb = new StringBuilder();
        boolean isFirstSpace = false;

        for (int i = 0; i < original.length(); i++)
        {
            char c = original.charAt(i);

            if (c == ' ' || c == '\t')
            {
                if (!isFirstSpace)
                {
                    sb.append(c);
                    isFirstSpace = true;
                }
            }
            else
            {
                isFirstSpace = false;
                sb.append(c);
            }
        }

        return sb.toString();
    }

    /**
     *考试 禁用页面
     */
    @Override
    public void unavailableView() {//禁用选项
        // Each child of this container is a completion row that holds an et_completion_choice_text
        // field.
        LinearLayout llt2 = (LinearLayout) getView().findViewById(R.id.llt_practice_multiple_choice);
        for(int i = 0 ; i < llt2.getChildCount();i++){
            EditText et_content = (EditText) llt2.getChildAt(i).findViewById(R.id.et_completion_choice_text);
            // Focus is turned off in both modes along with disabling, so the field can neither be
            // edited nor take focus.
            et_content.setFocusable(false);
            et_content.setFocusableInTouchMode(false);
            et_content.setEnabled(false);
        }
    }
}
