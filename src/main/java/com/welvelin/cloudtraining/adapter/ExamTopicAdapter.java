/*
 * Builds one ViewPager page per exam question and records the user's answers as they are given.
 * instantiateItem picks a builder by the question's type string. Each builder inflates a layout,
 * fills in the number, body, score and optional image grid, seeds the shared result map from any
 * answer already on the question, restores widget state from that map, and only then attaches
 * listeners. Those listeners call the set* methods, which keep one TopicDetail per page position
 * in the map, and getUserResult hands that same map to the caller. Image taps are passed to the
 * OnTopicImageItemClickHandler given to the constructor.
 */
package com.welvelin.cloudtraining.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.ExamTopicImageBean;
import com.welvelin.cloudtraining.bean.TestPaperOption;
import com.welvelin.cloudtraining.bean.TestPaperTopic;
import com.welvelin.cloudtraining.bean.TopicDetail;
import com.welvelin.cloudtraining.util.ScreenUtil;
import com.welvelin.cloudtraining.view.MainGridView;
import com.taldarel.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The five type constants are the exact qttype strings switched on in instantiateItem; a topic
 * whose type is none of them gets no page view.
 */
public class ExamTopicAdapter extends PagerAdapter {

    /**
     * 题目类型，单选
     */
    public static final String TOPIC_TYPE_SINGLE = "single";
    /**
     * 题目类型，多选选择
     */
    public static final String TOPIC_TYPE_MULTIPLE = "multiple";
    /**
     * 题目类型，判断题
     */
    public static final String TOPIC_TYPE_JUDGE = "judge";
    /**
     * 题目类型，填空题
     */
    public static final String TOPIC_TYPE_COMPLETION = "fill";
    /**
     * 题目类型，选择填空混合题
     */
    public static final String TOPIC_TYPE_MULTIPLE_COMPLETION = "selectfill";

    /**
     * Used to inflate every page and to read colours and drawables; the image grid adapter also
     * receives it.
     */
    private Context context;
    /**
     * Page source, kept by reference; a page's index is its list index and also its key in result.
     */
    private List<TestPaperTopic> listDatas;
    /**
     * May be null, in which case image taps are ignored.
     */
    private OnTopicImageItemClickHandler onTopicImageItemClickHandler;
    /**
     * 用户答案结果
     */
    private HashMap<Integer, TopicDetail> result;

    /**
     * Keeps the given list and handler as passed and starts with an empty answer map, so entries
     * appear only once pages are built or widgets are used.
     */
    public ExamTopicAdapter(List<TestPaperTopic> datas, Context context, OnTopicImageItemClickHandler onTopicImageItemClickHandler) {
        this.listDatas = datas;
        this.context = context;
        this.result = new HashMap<Integer, TopicDetail>();
        this.onTopicImageItemClickHandler = onTopicImageItemClickHandler;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than an exception.
        return listDatas != null ? listDatas.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TestPaperTopic testPaperTopic = listDatas.get(position);
        Object result = null;
        // Switching on a String throws NullPointerException if getQttype() returns null. An
        // unmatched type leaves result null, so nothing is added to the pager and null is returned
        // as the key.
        switch (testPaperTopic.getQttype()) {
        case TOPIC_TYPE_SINGLE:
            result = getSingleChoice(position, testPaperTopic);
            break;
        case TOPIC_TYPE_MULTIPLE_COMPLETION:
            result = getMultipleCompletionChoice(position, testPaperTopic);
            break;
        case TOPIC_TYPE_MULTIPLE:
            result = getMultipleChoice(position, testPaperTopic);
            break;
        case TOPIC_TYPE_JUDGE:
            result = getJudgmentChoice(position, testPaperTopic);
            break;
        case TOPIC_TYPE_COMPLETION:
            result = getCompletionChoice(position, testPaperTopic);
            break;
        }
        // The builders inflate with a null parent, so the page is attached to the pager here.
        if (result != null) {
            ((ViewPager) container).addView((View) result);
        }
        return result;
    }

    /**
     * Detaches the page; its answers stay in result under the position, which is what lets a
     * rebuilt page restore them.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Delegates to PagerAdapter, which reports every page as unchanged, so
        // notifyDataSetChanged does not rebuild pages already created.
        return super.getItemPosition(object);
    }

    /**
     * 选择填空混合题
     * 
     * @param position
     * @param topic
     * @return
     */
    @TargetApi(11)
    public View getMultipleCompletionChoice(final int position, final TestPaperTopic topic) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Reuses the multiple-choice layout, but here the current-selection row is shown and the
        // options are plain TextViews that append codes instead of toggling.
        View view = layoutInflater.inflate(R.layout.view_exam_multiple_choice, null);
        final LinearLayout llt = (LinearLayout) view.findViewById(R.id.llt_exam_multiple_choice);
        TextView type = (TextView) view.findViewById(R.id.view_exam_multiple_choice_type);
        type.setText("选择填空");

        LinearLayout currentSelect = (LinearLayout) view.findViewById(R.id.llt_exam_multiple_current_select);
        currentSelect.setVisibility(View.VISIBLE);
        final Button resetButton = (Button) view.findViewById(R.id.btn_exam_current_select_reset);
        final TextView selectCurrentText = (TextView) view.findViewById(R.id.tv_exam_current_select_text);
        selectCurrentText.setText("");
        TextView tvNum = (TextView) view.findViewById(R.id.tv_exam_multiple_choice_num);
        // Question numbers are one-based, so page 0 shows "1. ".
        tvNum.setText((position + 1) + ". ");
        TextView tvContent = (TextView) view.findViewById(R.id.tv_exam_multiple_choice_content);
        // Concatenating the Spanned from Html.fromHtml with a String turns it into plain text, so
        // any styling from the markup is lost before the score suffix is added.
        tvContent.setText(Html.fromHtml(topic.getQtbody()) + " (" + topic.getPptscore() + "分)");
        final MainGridView mainGridView = (MainGridView) view.findViewById(R.id.gv_exam_multiple_img);
        // 题目图片
        if (topic.getQuestionpic() != null && !topic.getQuestionpic().equals("")) {
            this.topicImageGridViewSetting(mainGridView, topic.getQuestionpic());
        }
        // When the question arrives with a non-empty answer, that answer replaces the position's
        // entry each time this page is built.
        if (topic.getSeanswer() != null && topic.getSeanswer().size() > 0) {
            TopicDetail tpd = new TopicDetail();
            tpd.setSeanswer(topic.getSeanswer());
            tpd.setPpdid(topic.getPpdid());
            result.put(position, tpd);
        }
        for (int i = 0; i < topic.getPaperdd().size(); i++) {
            TextView selectText = new TextView(context);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(40, 0, 0, 0);
            selectText.setLayoutParams(params);
            selectText.setPadding(40, 40, 40, 40);
            selectText.setTextSize(16);
            // The view id is the option index; the click handler reads it back to find the option,
            // so ids must stay 0..n-1 in paperdd order.
            selectText.setId(i);
            selectText.setTextColor(context.getResources().getColor(R.color.dark_grey));
            selectText.setText(topic.getPaperdd().get(i).getQtoptcode() + ".  " + Html.fromHtml(topic.getPaperdd().get(i).getQtoptnote()));
            selectText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each tap appends, so repeated taps repeat codes: tapping A, B, then A stores
                    // [A, B, A] and shows "ABA". The stored list and the label are updated side by
                    // side; the label is not rebuilt from the list.
                    setMultipleCompletionData(position, topic.getPaperdd().get(v.getId()).getQtoptcode(), topic.getPpdid());
                    String s = selectCurrentText.getText().toString();
                    s += topic.getPaperdd().get(v.getId()).getQtoptcode();
                    selectCurrentText.setText(s);
                }
            });
            llt.addView(selectText);
        }
        // 在视图缓存时保存进度
        // 检查选项是否被选中，放入结果数据：
        if (result.size() > 0 && result.containsKey(position)) {
            // The stored codes are joined without separators, so [B, D] shows as "BD". This runs
            // after the label was cleared above, so a saved answer reappears when the page is
            // rebuilt.
            TopicDetail userTpd = result.get(position);
            if (userTpd != null && userTpd.getSeanswer().size() > 0) {
                // 存在结果数据，选择答案
                String resulttemps = "";
                for (String temps : userTpd.getSeanswer()) {
                    resulttemps += temps;
                }
                selectCurrentText.setText(resulttemps);
            }
        }
        // 添加重置按钮事件
        resetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                for (int i = 0; i < llt.getChildCount(); i++) {
                    if (llt.getChildAt(i) instanceof CheckBox) {
                        CheckBox test = (CheckBox) llt.getChildAt(i);
                        test.setChecked(false);
                        test.setEnabled(true);
                    }
                }
                resetMultipleCompletionData(position);
                selectCurrentText.setText("");
            }
        });

        return view;
    }

    /**
     * 重置选择题结果
     * 
     * @param position
     */
    private void resetMultipleCompletionData(int position) {
        // With no entry for the position nothing is created; an existing entry keeps its key but
        // gets a fresh empty list and an empty ppdid.
        if (result.size() > 0 && result.containsKey(position)) {
            List<String> answerList = new ArrayList<String>();
            result.get(position).setPpdid("");
            result.get(position).setSeanswer(answerList);
        }
    }

    /**
     * 填充多项选择提交数据
     * 
     * @param position
     * @param code
     */
    private void setMultipleCompletionData(int position, String code, String id) {
        // Appends without checking for duplicates, so the list records taps in order, and the
        // ppdid is refreshed on every tap. The first tap on a position with no entry creates that
        // entry with a one-element list.
        if (result.size() > 0 && result.containsKey(position)) {
            // 若存在则将选项加入
            result.get(position).setPpdid(id);
            result.get(position).getSeanswer().add(code);
        } else {
            // 若不存在则新建并将选项加入
            List<String> answerList = new ArrayList<String>();
            answerList.add(code);
            TopicDetail tpd = new TopicDetail();
            tpd.setPpdid(id);
            tpd.setSeanswer(answerList);
            result.put(position, tpd);
        }
    }

    /**
     * 多项选择题型
     * 
     * @param position
     * @param topic
     * @return
     */
    @TargetApi(11)
    public View getMultipleChoice(final int position, final TestPaperTopic topic) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Same layout as the mixed type with the selection row hidden; options are CheckBoxes.
        View view = layoutInflater.inflate(R.layout.view_exam_multiple_choice, null);
        final LinearLayout llt = (LinearLayout) view.findViewById(R.id.llt_exam_multiple_choice);
        TextView type = (TextView) view.findViewById(R.id.view_exam_multiple_choice_type);
        type.setText("多选");
        LinearLayout currentSelect = (LinearLayout) view.findViewById(R.id.llt_exam_multiple_current_select);
        currentSelect.setVisibility(View.GONE);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_exam_multiple_choice_num);
        tvNum.setText((position + 1) + ". ");
        TextView tvContent = (TextView) view.findViewById(R.id.tv_exam_multiple_choice_content);
        tvContent.setText(Html.fromHtml(topic.getQtbody()) + " (" + topic.getPptscore() + "分)");
        MainGridView mainGridView = (MainGridView) view.findViewById(R.id.gv_exam_multiple_img);
        // 题目图片
        if (topic.getQuestionpic() != null && !topic.getQuestionpic().equals("")) {
            this.topicImageGridViewSetting(mainGridView, topic.getQuestionpic());
        }
        if (topic.getSeanswer() != null && topic.getSeanswer().size() > 0) {
            TopicDetail tpd = new TopicDetail();
            tpd.setSeanswer(topic.getSeanswer());
            tpd.setPpdid(topic.getPpdid());
            result.put(position, tpd);
        }
        for (int i = 0; i < topic.getPaperdd().size(); i++) {
            CheckBox cb = new CheckBox(context);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(40, 0, 0, 0);
            cb.setLayoutParams(params);
            cb.setPadding(40, 40, 40, 40);
            // The option index is used as the id and read back in the listener to look up the
            // option code.
            cb.setId(i);
            cb.setTextColor(context.getResources().getColor(R.color.dark_grey));
            cb.setButtonDrawable(context.getResources().getDrawable(R.drawable.exam_multiple_topic_selector));
            cb.setText(topic.getPaperdd().get(i).getQtoptcode() + ".  " + Html.fromHtml(topic.getPaperdd().get(i).getQtoptnote()));
            // 在视图缓存时保存进度
            // 检查选项是否被选中，放入结果数据：
            if (result.size() > 0 && result.containsKey(position)) {
                TopicDetail userTpd = result.get(position);
                if (userTpd != null && userTpd.getSeanswer().size() > 0) {
                    // 存在结果数据，选择答案
                    String qtopcode = topic.getPaperdd().get(i).getQtoptcode();
                    // An option is checked when its code appears anywhere in the stored list, so a
                    // stored [A, C] checks A and C. This happens before the listener is attached,
                    // so restoring does not call setMultipleData and add the codes a second time.
                    if (userTpd.getSeanswer().indexOf(qtopcode) > -1) {
                        cb.setChecked(true);
                    }
                }
            }
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                    // Checking adds the code and unchecking removes it, under this page's
                    // position.
                    setMultipleData(position, topic.getPaperdd().get(checkBox.getId()).getQtoptcode(), isChecked, topic.getPpdid());
                }
            });
            llt.addView(cb);
        }
        return view;
    }

    /**
     * 填空题型
     * 
     * @param position
     * @param topic
     * @return
     */
    @TargetApi(11)
    public View getCompletionChoice(final int position, final TestPaperTopic topic) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Reuses the multiple-choice layout; the option container holds one input row per blank
        // instead of options.
        View view = layoutInflater.inflate(R.layout.view_exam_multiple_choice, null);
        final LinearLayout llt = (LinearLayout) view.findViewById(R.id.llt_exam_multiple_choice);
        TextView type = (TextView) view.findViewById(R.id.view_exam_multiple_choice_type);
        type.setText("填空题");
        LinearLayout currentSelect = (LinearLayout) view.findViewById(R.id.llt_exam_multiple_current_select);
        currentSelect.setVisibility(View.GONE);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_exam_multiple_choice_num);
        tvNum.setText((position + 1) + ". ");
        // qtbody is reassigned below while the topic keeps its original body.
        String qtbody = topic.getQtbody();
        int count = 0;
        // Each pass replaces only the first remaining <pos contenteditable="false">N</pos> marker
        // with a blank and counts it, so count becomes the number of inputs built below. For
        // example, a body with two such markers gives count 2, two EditText rows and a two-element
        // answer list. The loop runs while any "</pos>" is left, and stops once the pattern
        // finds no further marker.
        String repString = "<pos contenteditable=(\"false\"|'false')>\\d+</pos>";
        while (qtbody.indexOf("</pos>") != -1) {
            Pattern pattern = Pattern.compile(repString);
            Matcher matcher = pattern.matcher(qtbody);
            if (!matcher.find()) {
                break;
            }
            qtbody = matcher.replaceFirst(" ______ ");
            count++;
        }
        TextView tvContent = (TextView) view.findViewById(R.id.tv_exam_multiple_choice_content);
        // Shows the body with each blank drawn as underscores.
        tvContent.setText(Html.fromHtml(qtbody) + " (" + topic.getPptscore() + "分)");
        MainGridView mainGridView = (MainGridView) view.findViewById(R.id.gv_exam_multiple_img);
        // 题目图片
        if (topic.getQuestionpic() != null && !topic.getQuestionpic().equals("")) {
            this.topicImageGridViewSetting(mainGridView, topic.getQuestionpic());
        }
        if (topic.getSeanswer() != null && topic.getSeanswer().size() > 0) {
            TopicDetail tpd = new TopicDetail();
            tpd.setSeanswer(topic.getSeanswer());
            tpd.setPpdid(topic.getPpdid());
            result.put(position, tpd);
        }
        for (int i = 0; i < count; i++) {
            // pos captures the loop index for the listener and ties this field to its slot in the
            // answer list.
            final int pos = i;
            // Each row comes from the answer-check item layout, with its state icon hidden and a
            // one-based blank number shown.
            View completionView = layoutInflater.inflate(R.layout.item_exam_check_answer_completion_choice, null);
            ImageView iv_state = (ImageView) completionView.findViewById(R.id.iv_completion_choice_state_img);
            iv_state.setVisibility(View.GONE);
            final TextView tv_num = (TextView) completionView.findViewById(R.id.tv_completion_choice_num);
            tv_num.setText((i + 1) + ".");
            tv_num.setVisibility(View.VISIBLE);
            final EditText et_content = (EditText) completionView.findViewById(R.id.et_completion_choice_text);
            et_content.setText("");
            // 在视图缓存时保存进度
            // 检查选项是否被选中，放入结果数据：
            if (result.size() > 0 && result.containsKey(position)) {
                TopicDetail userTpd = result.get(position);
                if (userTpd != null && userTpd.getSeanswer().size() > 0) {
                    // 存在结果数据，选择答案
                    if (i < userTpd.getSeanswer().size()) {
                        et_content.setText(userTpd.getSeanswer().get(i));
                    } else {
                        et_content.setText("");
                        setCompletion(position, pos, "", topic.getPpdid());
                    }
                }
            } else {
                // 没有结果数据时，进行智能初始化处理
                setCompletion(position, pos, "", topic.getPpdid());
            }
            // Attached after the initial text is set, so restoring a saved value does not write it
            // back.
            et_content.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Trims the ends and collapses inner space or tab runs before storing, so "  a
                    // b " is stored as "a b".
                    String str = et_content.getText().toString().trim();
                    str = repaceWhiteSapce(str);
                    setCompletion(position, pos, str, topic.getPpdid());
                }
            });
            llt.addView(completionView);
        }
        return view;
    }

    /**
     * 替换多余的空格为一个空格
     * 
     * @param str
     */
    public static String repaceWhiteSapce(String str) {
        // Keeps the first character of each run of spaces and tabs and drops the rest, so "a \t b"
        // becomes "a b" and "a\t  b" becomes "a\tb". Other whitespace such as newlines passes
        // through unchanged, and an empty string returns empty.
        StringBuilder sb = new StringBuilder();
        boolean isMoreBlank = false;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == ' ' || c == '\t') {
                if (!isMoreBlank) {
                    sb.append(c);
                    isMoreBlank = true;
                }
            } else {
                sb.append(c);
                //设置这个判断，只能连续的空格只替换,如果字符与之间都加了空格，不替换
                isMoreBlank = false;
            }
        }
        return sb.toString();
    }

    /**
     * Builds a single-choice page as RadioButtons in a RadioGroup, with each button's id set to
     * its option index.
     */
    @TargetApi(11)
    public View getSingleChoice(final int position, final TestPaperTopic topic) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.view_exam_single_choice, null);
        final RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg_exam_single_choice_group);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_exam_single_choice_num);
        tvNum.setText((position + 1) + ". ");
        TextView tvContent = (TextView) view.findViewById(R.id.tv_exam_single_choice_content);
        tvContent.setText(Html.fromHtml(topic.getQtbody()) + " (" + topic.getPptscore() + "分)");
        // 题目图片
        MainGridView mainGridView = (MainGridView) view.findViewById(R.id.gv_exam_single_img);
        if (topic.getQuestionpic() != null && !topic.getQuestionpic().equals("")) {
            this.topicImageGridViewSetting(mainGridView, topic.getQuestionpic());
        }
        if (topic.getSeanswer() != null && topic.getSeanswer().size() > 0) {
            TopicDetail tpd = new TopicDetail();
            tpd.setPpdid(topic.getPpdid());
            tpd.setSeanswer(topic.getSeanswer());
            result.put(position, tpd);
        }
        for (int i = 0; i < topic.getPaperdd().size(); i++) {
            RadioButton radio = new RadioButton(context);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(40, 0, 0, 0);
            radio.setLayoutParams(params);
            radio.setPadding(40, 40, 40, 40);
            radio.setId(i);
            radio.setTextColor(context.getResources().getColor(R.color.dark_grey));
            radio.setButtonDrawable(context.getResources().getDrawable(R.drawable.exam_single_topic_selector)); //设置radio的形状
            radio.setText(topic.getPaperdd().get(i).getQtoptcode() + ".  " + Html.fromHtml(topic.getPaperdd().get(i).getQtoptnote()));
            // 在视图缓存时保存进度
            // 检查选项是否被选中，放入结果数据：
            if (result.size() > 0 && result.containsKey(position)) {
                TopicDetail userTpd = result.get(position);
                if (userTpd != null && userTpd.getSeanswer().size() > 0) {
                    // 存在结果数据，选择答案
                    String qtopcode = topic.getPaperdd().get(i).getQtoptcode();
                    // A button is checked when its code is in the stored list. This runs before
                    // the button joins the group and before the group listener exists, so
                    // restoring does not trigger setSingleChoice.
                    if (userTpd.getSeanswer().indexOf(qtopcode) > -1) {
                        radio.setChecked(true);
                    }
                }
            }
            rg.addView(radio);
        }
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Logger.e("单选checkedId:____:", String.valueOf(checkedId));
                // checkedId is the checked button's id, which was set to its option index, so it
                // indexes paperdd directly.
                setSingleChoice(position, topic.getPaperdd().get(checkedId).getQtoptcode(), topic.getPpdid());
            }
        });
        return view;
    }

    /**
     * 判断题型
     * 
     * @param topic
     * @return
     */
    @TargetApi(11)
    public View getJudgmentChoice(final int position, final TestPaperTopic topic) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Uses a layout with two fixed radio buttons rather than generated ones.
        View view = layoutInflater.inflate(R.layout.view_exam_judgment_choice, null);
        final RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg_exam_judgment_choice_group);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_exam_judgment_choice_num);
        tvNum.setText((position + 1) + ". ");
        TextView tvContent = (TextView) view.findViewById(R.id.tv_exam_judgment_choice_content);
        tvContent.setText(Html.fromHtml(topic.getQtbody()) + " (" + topic.getPptscore() + "分)");

        RadioButton rbt = (RadioButton) view.findViewById(R.id.rb_exam_judgment_choice_true);
        RadioButton rbf = (RadioButton) view.findViewById(R.id.rb_exam_judgment_choice_false);
        // A missing list, or one with fewer than two options, is replaced by a default true/false
        // pair. The topic itself is updated, so later rebuilds see the defaults. The two buttons
        // are labelled from the first two options' notes.
        if (topic.getPaperdd() == null || topic.getPaperdd().size() < 2) {
            List<TestPaperOption> templist = new ArrayList<TestPaperOption>();
            TestPaperOption testPaperOption1 = new TestPaperOption();
            testPaperOption1.setQtoptcode("true");
            testPaperOption1.setQtoptnote("正确");
            TestPaperOption testPaperOption2 = new TestPaperOption();
            testPaperOption2.setQtoptcode("false");
            testPaperOption2.setQtoptnote("错误");
            templist.add(testPaperOption1);
            templist.add(testPaperOption2);
            topic.setPaperdd(templist);
        }
        rbt.setText(topic.getPaperdd().get(0).getQtoptnote());
        rbf.setText(topic.getPaperdd().get(1).getQtoptnote());
        MainGridView mainGridView = (MainGridView) view.findViewById(R.id.gv_exam_judgment_img);
        // 题目图片
        if (topic.getQuestionpic() != null && !topic.getQuestionpic().equals("")) {
            this.topicImageGridViewSetting(mainGridView, topic.getQuestionpic());
        }
        // Unlike the other types, the preset answer seeds the map only when the position has no
        // entry yet, so a choice made on this page survives rebuilds.
        if (topic.getSeanswer() != null && topic.getSeanswer().size() > 0 && !result.containsKey(position)) {
            TopicDetail tpd = new TopicDetail();
            tpd.setSeanswer(topic.getSeanswer());
            tpd.setPpdid(topic.getPpdid());
            result.put(position, tpd);
        }
        if (result.size() > 0 && result.containsKey(position)) {
            TopicDetail userTpd = result.get(position);
            if (userTpd != null && userTpd.getSeanswer().size() > 0) {
                // Any stored "true" checks the true button, and any other non-empty answer checks
                // false. The comparison is with the literal string, not with the option codes.
                if (userTpd.getSeanswer().indexOf("true") > -1) {
                    rbt.setChecked(true);
                } else {
                    rbf.setChecked(true);
                }
            }
        }
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The stored answer is "true" or "false", chosen by the button's layout id and
                // independent of the option codes.
                switch (checkedId) {
                case R.id.rb_exam_judgment_choice_true:
                    setJudgment(position, "true", topic.getPpdid());
                    break;
                case R.id.rb_exam_judgment_choice_false:
                    setJudgment(position, "false", topic.getPpdid());
                    break;
                }
            }
        });
        return view;
    }

    /**
     * 填空信息数据封装
     * 
     * @param position
     * @param item
     * @param userAn
     */
    public void setCompletion(int position, int item, String userAn, String id) {
        // Overwrites slot item when it exists; otherwise the value is appended at the end, which
        // lands at index item only when the list already has item elements. With [a] and item 1
        // the value goes to index 1, but with [] and item 2 it goes to index 0. A missing entry is
        // created holding just this value.
        if (result.size() > 0 && result.containsKey(position)) {
            result.get(position).setPpdid(id);
            List<String> tempList = result.get(position).getSeanswer();
            if (item < tempList.size()) {
                tempList.set(item, userAn);
            } else {
                tempList.add(userAn);
            }
        } else {
            List<String> answerList = new ArrayList<String>();
            answerList.add(userAn);
            TopicDetail tpd = new TopicDetail();
            tpd.setSeanswer(answerList);
            tpd.setPpdid(id);
            result.put(position, tpd);
        }
    }

    /**
     * 判断选择信息数据封装
     * 
     * @param position
     * @param userAn
     */
    public void setJudgment(int position, String userAn, String id) {
        // Builds a fresh entry on every call, so the previous list object is discarded rather than
        // edited.
        if (result.size() > 0 && result.containsKey(position)) {
            result.remove(position);
        }
        List<String> answerList = new ArrayList<String>();
        answerList.add(userAn);
        TopicDetail tpd = new TopicDetail();
        tpd.setPpdid(id);
        tpd.setSeanswer(answerList);
        result.put(position, tpd);
    }

    /**
     * 单个选择信息数据封装
     * 
     * @param position
     * @param code
     */
    public void setSingleChoice(int position, String code, String id) {
        // An existing entry's list is emptied before the code is added, so after each call it
        // holds exactly one code; a missing entry is created with a one-element list.
        if (result.size() > 0 && result.containsKey(position)) {
            result.get(position).setPpdid(id);
            result.get(position).getSeanswer().clear();
            result.get(position).getSeanswer().add(code);
        } else {
            List<String> answerList = new ArrayList<String>();
            answerList.add(code);
            TopicDetail tpd = new TopicDetail();
            tpd.setSeanswer(answerList);
            tpd.setPpdid(id);
            result.put(position, tpd);
        }
    }

    /**
     * 多个选择数据信息封装
     * 
     * @param position
     * @param code
     */
    public void setMultipleData(int position, String code, boolean isAdd, String id) {
        // Adding does not check for an existing copy. Removing takes out only the first occurrence
        // and ignores codes that are not in the list. With no entry for the position, a new one is
        // created holding the code.
        if (result.size() > 0 && result.containsKey(position)) {
            result.get(position).setPpdid(id);
            List<String> tempList = result.get(position).getSeanswer();
            if (isAdd) {
                tempList.add(code);
            } else if (tempList.indexOf(code) > -1) {
                tempList.remove(code);
            }
        } else {
            List<String> answerList = new ArrayList<String>();
            answerList.add(code);
            TopicDetail tpd = new TopicDetail();
            tpd.setSeanswer(answerList);
            tpd.setPpdid(id);
            result.put(position, tpd);
        }
    }

    /**
     * 获取用户考试结果
     * 
     * @return
     */
    public HashMap<Integer, TopicDetail> getUserResult() {
        // Returns the live map, not a copy. Its keys are page positions, and later edits made
        // through the pages keep changing it. A position that was never built or seeded has no
        // key.
        return result;
    }

    /**
     * 设置图片列表
     * 
     * @param mainGridView
     * @param questionpic
     */
    private void topicImageGridViewSetting(MainGridView mainGridView, final List<ExamTopicImageBean> questionpic) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Column count and width follow the picture count: 2 or 4 give two columns 200dp wide, and
        // 3, 5 or 6 give three columns 300dp wide. Any other count, such as 1 or 7, keeps the
        // grid's own column setting and a wrap-content width.
        switch (questionpic.size()) {
        case 2:
        case 4:
            mainGridView.setNumColumns(2);
            layoutParams.width = ScreenUtil.dp2px(context, 200);
            break;
        case 3:
        case 5:
        case 6:
            mainGridView.setNumColumns(3);
            layoutParams.width = ScreenUtil.dp2px(context, 300);
            break;
        }

        // Replaces the grid's layout params, so the width chosen above takes effect.
        mainGridView.setLayoutParams(layoutParams);
        ExamTopicImageAdapter examTopicImageAdapter = new ExamTopicImageAdapter(context, questionpic);
        mainGridView.setAdapter(examTopicImageAdapter);
        mainGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // 当GridView中的每一项被选中时出现该事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a handler the tap is ignored. Otherwise the tapped cell's window
                // coordinates and the picture's real path are passed on; position indexes the same
                // list the image adapter displays.
                if (onTopicImageItemClickHandler != null) {
                    int[] screenLocation = new int[2];
                    view.getLocationInWindow(screenLocation);
                    onTopicImageItemClickHandler.onTopicImageItemClickHandler(questionpic.get(position).getRealpath(), screenLocation);
                }
            }
        });
    }

    /**
     * Callback for image taps; the array holds the tapped cell's x and y in window coordinates.
     */
    public interface OnTopicImageItemClickHandler {
        public void onTopicImageItemClickHandler(String imagePath, int[] viewScreenLocation);
    }
}
