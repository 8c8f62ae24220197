/*
 * Builds one read-only review page per item of an error-question list, for a ViewPager.
 * instantiateItem dispatches on the item's qttype string to one of five builders. Each builder
 * inflates the same page layout, fills in the title, explanation and images, and compares the
 * user's answers (seanswer) with the correct ones (answer) to colour the text and mark options.
 * Taps on question images go to the OnTopicImageItemClickHandler given to the constructor,
 * together with the tapped cell's window position. Builders may write defaults back into the
 * ErrorLibraryData objects, so the shared list is changed as pages are shown.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.ErrorLibraryData;
import com.welvelin.cloudtraining.bean.ExamTopicImageBean;
import com.welvelin.cloudtraining.bean.TestPaperOption;
import com.welvelin.cloudtraining.util.ScreenUtil;
import com.welvelin.cloudtraining.view.MainGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 错题库Adapter
 */
public class ErrorLibraryAdapter extends PagerAdapter {

    /**
     * 题目的各种类型
     */
    public final static String TOPIC_TYPE_COMPLETION = "fill";//填空
    /**
     * The qttype values that instantiateItem switches on; an item whose qttype matches none of
     * these five gets no page.
     */
    public final static String TOPIC_TYPE_SINGLE = "single";//单选
    public final static String TOPIC_TYPE_MULTIPLE = "multiple";//多选
    public final static String TOPIC_TYPE_MULTIPLE_COMPLETION = "selectfill";//选择填空
    public final static String TOPIC_TYPE_JUDGE = "judge";//判断

    /**
     * Used for inflating layouts, resolving colours and converting image-grid widths.
     */
    private Context context;
    /**
     * Held by reference, not copied; may be null, in which case the pager shows no pages.
     */
    private List<ErrorLibraryData> listDatas;

    /**
     * May be null; image taps are then ignored.
     */
    private OnTopicImageItemClickHandler onTopicImageItemClickHandler;

    /**
     * The list is stored as given, so later changes to it only show after the pager is notified.
     */
    public ErrorLibraryAdapter(List<ErrorLibraryData> datas, Context context, OnTopicImageItemClickHandler onTopicImageItemClickHandler) {
        this.listDatas = datas;
        this.context = context;
        this.onTopicImageItemClickHandler = onTopicImageItemClickHandler;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages rather than failing.
        return listDatas != null ? listDatas.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check works because instantiateItem returns the page view itself as the page
        // key.
        return view == object;
    }

    /**
     * 实例化选项
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page is rebuilt from scratch on every instantiation; no views are cached or reused
        // between positions.
        ErrorLibraryData errorLibraryData = listDatas.get(position);
        View viewContent = null;
        // String switch on the type code; a qttype outside the five constants leaves viewContent
        // null.
        switch (errorLibraryData.getQttype()) {
            case TOPIC_TYPE_SINGLE:
                viewContent = getSingleChoice(position, errorLibraryData);
                break;
            case TOPIC_TYPE_COMPLETION:
                viewContent = getCompletionChoice(position, errorLibraryData);
                break;
            case TOPIC_TYPE_JUDGE:
                viewContent = getJudgmentChoice(position, errorLibraryData);
                break;
            case TOPIC_TYPE_MULTIPLE:
                viewContent = getMultipleChoice(position, errorLibraryData);
                break;
            case TOPIC_TYPE_MULTIPLE_COMPLETION:
                viewContent = getMultipleCompletionChoice(position, errorLibraryData);
                break;
        }
        // With no matching type nothing is added to the container and null is returned as the page
        // key.
        if (viewContent == null) {
            return null;
        } else {
            ((ViewPager) container).addView(viewContent);
            return viewContent;
        }
    }

    /**
     * Removes the view returned by instantiateItem, which is why the key must be the view itself.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // The default PagerAdapter result means existing pages keep their position and are not
        // rebuilt on notifyDataSetChanged.
        return super.getItemPosition(object);
    }


    /**
     * 获取单选题的题目的值
     *
     * @param position         当前的标号
     * @param errorLibraryData 题目数据
     */
    private View getSingleChoice(int position, ErrorLibraryData errorLibraryData) {
        //加载View
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent because instantiateItem adds the finished view to the pager
        // itself.
        View view = inflater.inflate(R.layout.view_exam_check_answer_page, null);
        LinearLayout llt = (LinearLayout) view.findViewById(R.id.rg_exam_check_answer_page_choice_group);
        TextView tvType = (TextView) view.findViewById(R.id.tv_exam_check_answer_page_choice_type);
        tvType.setBackgroundResource(R.drawable.ic_type_tag_blue);
        tvType.setText("单选题");

        //显示答案
        TextView your_anwser = (TextView) view.findViewById(R.id.Tv_view_exam_check_answer_page_your_answer_agview);
        TextView right_anwser = (TextView) view.findViewById(R.id.Tv_view_exam_check_answer_page_answer_agview);

        final TextView analysisText = (TextView) view.findViewById(R.id.tv_view_exam_check_answer_page_analysis_content);
        // An empty or null explanation is replaced with "无" and written back into the data object,
        // so it stays set on later rebuilds.
        if (TextUtils.isEmpty(errorLibraryData.getQtexplain())) {
            errorLibraryData.setQtexplain("无");
        }
        analysisText.setText(Html.fromHtml(errorLibraryData.getQtexplain()));

        TextView tvNumTitle = (TextView) view.findViewById(R.id.tv_exam_check_answer_page_title_num);
        // Shown number is one-based: position 0 displays "1. ".
        tvNumTitle.setText((position + 1) + ". ");
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_exam_check_answer_page_title_content);
        tvTitle.setText(Html.fromHtml(errorLibraryData.getQtbody()));

        //是否有题目图片
        MainGridView mainGridView = (MainGridView) view.findViewById(R.id.gv_exam_check_answer_img);
        // The image grid is only configured when the picture list is non-null and not equal to an
        // empty string; otherwise it keeps its layout defaults.
        if (errorLibraryData.getQuestionpic() != null && !errorLibraryData.getQuestionpic().equals("")) {
            topicImageGridViewSetting(mainGridView, errorLibraryData.getQuestionpic());
        }

        //获取选择题答案
        String tempyS = "";
        // The user's answer is only the first entry of seanswer; a null or empty list leaves it as
        // "", meaning unanswered.
        if (errorLibraryData.getSeanswer() != null && errorLibraryData.getSeanswer().size() >= 1) {
            tempyS = errorLibraryData.getSeanswer().get(0);
        }
        // Expects at least one correct answer; only the first is used and it is trimmed, while the
        // user's answer is not.
        String tempaS = errorLibraryData.getAnswer().get(0).trim();

        your_anwser.setText(tempyS);
        right_anwser.setText(tempaS);
        right_anwser.setTextColor(context.getResources().getColor(R.color.green_price_free));
        // The correct answer is always green; the user's is green only on an exact string match,
        // otherwise red, and "" is shown as "未作答" in red.
        if (tempyS.equals(tempaS)) {
            your_anwser.setTextColor(context.getResources().getColor(R.color.green_price_free));
        } else {
            if (tempyS.equals("")) {
                your_anwser.setText("未作答");
            }
            your_anwser.setTextColor(context.getResources().getColor(R.color.red));
        }
        //加载选项
        for (int j = 0; j < errorLibraryData.getQuestionopt().size(); j++) {
            View completionView = inflater.inflate(R.layout.item_exam_check_answer_single_choice, null);
            ImageView iv_state_img = (ImageView) completionView.findViewById(R.id.iv_single_choice_state_img);
            iv_state_img.setVisibility(View.INVISIBLE);
            RadioButton radioButton = (RadioButton) completionView.findViewById(R.id.rb_single_choice_radioButton);
            // Concatenating the Spanned from Html.fromHtml turns it into plain text, so HTML tags
            // are parsed away but formatting is not kept; e.g. code "A" and note "<b>x</b>" gives
            // "A.x".
            radioButton.setText(errorLibraryData.getQuestionopt().get(j).getQtoptcode() + "." + Html.fromHtml(errorLibraryData.getQuestionopt().get(j).getQtoptnote()));
            radioButton.setEnabled(false);

            // Only the option whose code equals the user's answer is checked and given an icon,
            // right if it is also the correct answer, wrong otherwise; e.g. user "B", answer "C"
            // marks B wrong and leaves C unmarked.
            if (errorLibraryData.getQuestionopt().get(j).getQtoptcode().equals(tempyS)) {
                radioButton.setChecked(true);

                iv_state_img.setVisibility(View.VISIBLE);

                if (tempyS.equals(tempaS)) {
                    iv_state_img.setImageResource(R.drawable.exam_check_answer_right);
                } else {
                    iv_state_img.setImageResource(R.drawable.exam_check_answer_wrong);
                }
            } else {
                radioButton.setChecked(false);
            }

            llt.addView(completionView);
        }

        return view;
    }

    /**
     * 获取选择填空题的题目的值(下拉列表)
     *
     * @param position         当前的标号
     * @param errorLibraryData 题目数据
     */
    private View getMultipleCompletionChoice(int position, ErrorLibraryData errorLibraryData) {
        // Same page scaffold as the other builders, but no type-tag background is set here.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_exam_check_answer_page, null);
        LinearLayout llt = (LinearLayout) view.findViewById(R.id.rg_exam_check_answer_page_choice_group);
        TextView tvType = (TextView) view.findViewById(R.id.tv_exam_check_answer_page_choice_type);
        tvType.setText("选择填空");

        //显示答案
        TextView your_anwser = (TextView) view.findViewById(R.id.Tv_view_exam_check_answer_page_your_answer_agview);
        TextView right_anwser = (TextView) view.findViewById(R.id.Tv_view_exam_check_answer_page_answer_agview);
        final TextView analysisText =  (TextView) view.findViewById(R.id.tv_view_exam_check_answer_page_analysis_content);
        if (TextUtils.isEmpty(errorLibraryData.getQtexplain())) {
            errorLibraryData.setQtexplain("无");
        }
        analysisText.setText(Html.fromHtml(errorLibraryData.getQtexplain()));

        TextView tvNumTitle = (TextView) view.findViewById(R.id.tv_exam_check_answer_page_title_num);
        tvNumTitle.setText((position + 1) + ". ");
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_exam_check_answer_page_title_content);
        tvTitle.setText(Html.fromHtml(errorLibraryData.getQtbody()));

        //是否有题目图片
        MainGridView mainGridView = (MainGridView) view.findViewById(R.id.gv_exam_check_answer_img);
        if (errorLibraryData.getQuestionpic() != null && !errorLibraryData.getQuestionpic().equals("")) {
            topicImageGridViewSetting(mainGridView, errorLibraryData.getQuestionpic());
        }

        // User answers are joined in their stored order with no separator and without sorting, so
        // ["B","A"] gives "BA" and does not match a correct "AB".
        String tempyS = "";
        if (errorLibraryData.getSeanswer() != null && errorLibraryData.getSeanswer().size() >= 1) {
            for (String tempy : errorLibraryData.getSeanswer()) {
                tempyS += tempy;
            }
        }
        your_anwser.setText(tempyS);

        // Correct answers are trimmed one by one before joining, e.g. [" A","B "] becomes "AB".
        String tempaS = "";
        for (String tempy : errorLibraryData.getAnswer()) {
            tempaS += tempy.trim();
        }
        right_anwser.setText(tempaS);

        right_anwser.setTextColor(context.getResources().getColor(R.color.green_price_free));
        // Same colouring as single choice: a whole-string match is green, anything else red, and
        // an empty answer reads "未作答".
        if (tempyS.equals(tempaS)) {
            your_anwser.setTextColor(context.getResources().getColor(R.color.green_price_free));
        } else {
            if (tempyS.equals("")) {
                your_anwser.setText("未作答");
            }
            your_anwser.setTextColor(context.getResources().getColor(R.color.red));
        }

        // Options are listed as disabled text only; no option is checked or marked here, and the
        // result is shown only through the answer lines.
        for (int j = 0; j < errorLibraryData.getQuestionopt().size(); j++) {
            View completionView = inflater.inflate(R.layout.item_exam_check_answer_select_fill_choice, null);
            TextView checkBox_content = (TextView) completionView.findViewById(R.id.tv_select_fill_choice_text);
            checkBox_content.setEnabled(false);
            checkBox_content.setText(errorLibraryData.getQuestionopt().get(j).getQtoptcode() + "." + Html.fromHtml(errorLibraryData.getQuestionopt().get(j).getQtoptnote()));
            llt.addView(completionView);
        }

        return view;
    }

    /**
     * 获取多选题的题目的值
     *
     * @param position         当前的标号
     * @param errorLibraryData 题目数据
     */
    private View getMultipleChoice(int position, ErrorLibraryData errorLibraryData) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_exam_check_answer_page, null);
        LinearLayout llt = (LinearLayout) view.findViewById(R.id.rg_exam_check_answer_page_choice_group);
        TextView tvType = (TextView) view.findViewById(R.id.tv_exam_check_answer_page_choice_type);
        tvType.setText("多选题");

        //显示答案
        TextView your_anwser = (TextView) view.findViewById(R.id.Tv_view_exam_check_answer_page_your_answer_agview);
        TextView right_anwser = (TextView) view.findViewById(R.id.Tv_view_exam_check_answer_page_answer_agview);

        final TextView analysisText = (TextView) view.findViewById(R.id.tv_view_exam_check_answer_page_analysis_content);
        if (TextUtils.isEmpty(errorLibraryData.getQtexplain())) {
            errorLibraryData.setQtexplain("无");
        }
        analysisText.setText( Html.fromHtml(errorLibraryData.getQtexplain()));

        TextView tvNumTitle = (TextView) view.findViewById(R.id.tv_exam_check_answer_page_title_num);
        tvNumTitle.setText((position + 1) + ". ");
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_exam_check_answer_page_title_content);
        tvTitle.setText(Html.fromHtml(errorLibraryData.getQtbody()));

        //是否有题目图片
        MainGridView mainGridView = (MainGridView) view.findViewById(R.id.gv_exam_check_answer_img);
        if (errorLibraryData.getQuestionpic() != null && !errorLibraryData.getQuestionpic().equals("")) {
            topicImageGridViewSetting(mainGridView, errorLibraryData.getQuestionpic());
        }

        // User selections are copied and sorted before joining, so ["C","A"] becomes "AC"
        // regardless of the order they were picked in.
        String tempyS = "";
        if (errorLibraryData.getSeanswer() != null && errorLibraryData.getSeanswer().size() >= 1) {
            // Sorting a copy leaves the data object's own seanswer list in its original order.
            ArrayList<String> sortedSeanswer = new ArrayList<>();
            sortedSeanswer.addAll(errorLibraryData.getSeanswer());
            Collections.sort(sortedSeanswer);//排序

            for (String tempy : sortedSeanswer) {
                tempyS += tempy;
            }
        }
        your_anwser.setText(tempyS);

        String tempaS = "";
        ArrayList<String> sortedAnswer = new ArrayList<>();
        // The correct answers are sorted before trimming, so the sort compares the untrimmed
        // strings.
        sortedAnswer.addAll(errorLibraryData.getAnswer());
        Collections.sort(sortedAnswer);//排序
        for (String tempy : sortedAnswer) {
            tempaS += tempy.trim();
        }
        right_anwser.setText(tempaS);

        right_anwser.setTextColor(context.getResources().getColor(R.color.green_price_free));
        // Whole-string comparison: user "AC" against correct "AB" is red, while "AB" against "AB"
        // is green.
        if (tempyS.equals(tempaS)) {
            your_anwser.setTextColor(context.getResources().getColor(R.color.green_price_free));
        } else {
            if (tempyS.equals("")) {
                your_anwser.setText("未作答");
            }
            your_anwser.setTextColor(context.getResources().getColor(R.color.red));
        }

        for (int j = 0; j < errorLibraryData.getQuestionopt().size(); j++) {
            View completionView = inflater.inflate(R.layout.item_exam_check_answer_multi_choice, null);
            ImageView iv_state_img = (ImageView) completionView.findViewById(R.id.iv_multi_choice_state_img);
            iv_state_img.setVisibility(View.INVISIBLE);
            CheckBox checkBox_content = (CheckBox) completionView.findViewById(R.id.cb_multi_choice_radioButton);
            checkBox_content.setEnabled(false);
            checkBox_content.setText(errorLibraryData.getQuestionopt().get(j).getQtoptcode() + "." + Html.fromHtml(errorLibraryData.getQuestionopt().get(j).getQtoptnote()));

            // Membership is a substring test on the joined strings; with user "AC" and correct
            // "AB", A is checked with a right icon and C is checked with a wrong icon.
            if (tempyS.indexOf(errorLibraryData.getQuestionopt().get(j).getQtoptcode()) >= 0) {
                checkBox_content.setChecked(true);

                iv_state_img.setVisibility(View.VISIBLE);

                if (tempaS.indexOf(errorLibraryData.getQuestionopt().get(j).getQtoptcode()) >= 0) {
                    iv_state_img.setImageResource(R.drawable.exam_check_answer_right);
                } else {
                    iv_state_img.setImageResource(R.drawable.exam_check_answer_wrong);
                }
            } else {
                // A correct option the user did not pick gets a wrong icon without being checked,
                // so in the "AC"/"AB" example B shows a wrong icon unchecked.
                if (tempaS.indexOf(errorLibraryData.getQuestionopt().get(j).getQtoptcode()) >= 0) {
                    iv_state_img.setVisibility(View.VISIBLE);
                    iv_state_img.setImageResource(R.drawable.exam_check_answer_wrong);
                }else {
                    checkBox_content.setChecked(false);
                }
            }

            llt.addView(completionView);
        }
        return view;
    }

    /**
     * 获取判断题的题目的值
     *
     * @param position         当前的标号
     * @param errorLibraryData 题目数据
     */
    private View getJudgmentChoice(int position, ErrorLibraryData errorLibraryData) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_exam_check_answer_page, null);
        LinearLayout llt = (LinearLayout) view.findViewById(R.id.rg_exam_check_answer_page_choice_group);
        TextView tvType = (TextView) view.findViewById(R.id.tv_exam_check_answer_page_choice_type);
        // Judge pages get the orange type tag, while single choice uses blue; the other types keep
        // the layout's tag background.
        tvType.setBackgroundResource(R.drawable.ic_type_tag_org);
        tvType.setText("判断题");

        //显示答案
        TextView your_anwser = (TextView) view.findViewById(R.id.Tv_view_exam_check_answer_page_your_answer_agview);
        TextView right_anwser = (TextView) view.findViewById(R.id.Tv_view_exam_check_answer_page_answer_agview);

        final TextView analysisText = (TextView) view.findViewById(R.id.tv_view_exam_check_answer_page_analysis_content);
        if (TextUtils.isEmpty(errorLibraryData.getQtexplain())) {
            errorLibraryData.setQtexplain("无");
        }
        analysisText.setText(Html.fromHtml(errorLibraryData.getQtexplain()));

        TextView tvNumTitle = (TextView) view.findViewById(R.id.tv_exam_check_answer_page_title_num);
        tvNumTitle.setText((position + 1) + ". ");
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_exam_check_answer_page_title_content);
        tvTitle.setText(Html.fromHtml(errorLibraryData.getQtbody()));

        //是否有题目图片
        MainGridView mainGridView = (MainGridView) view.findViewById(R.id.gv_exam_check_answer_img);
        if (errorLibraryData.getQuestionpic() != null && !errorLibraryData.getQuestionpic().equals("")) {
            topicImageGridViewSetting(mainGridView, errorLibraryData.getQuestionpic());
        }

        //获取判断题答案
        String tempyS = "";
        // As with single choice, only the first user answer counts, and "" means unanswered.
        if (errorLibraryData.getSeanswer() != null && errorLibraryData.getSeanswer().size() >= 1) {
            tempyS = errorLibraryData.getSeanswer().get(0);
        }
        String tempaS = errorLibraryData.getAnswer().get(0);

        // The codes are the strings "true" and "false"; any other value, including "", is shown as
        // "错误" for the user and for the correct answer.
        if (tempyS.equals("true")) {
            your_anwser.setText("正确");
        } else {
            your_anwser.setText("错误");
        }

        if (tempaS.equals("true")) {
            right_anwser.setText("正确");
        } else {
            right_anwser.setText("错误");
        }
        right_anwser.setTextColor(context.getResources().getColor(R.color.green_price_free));
        if (tempyS.equals(tempaS)) {
            your_anwser.setTextColor(context.getResources().getColor(R.color.green_price_free));
        } else {
            // Runs after the 正确/错误 text was set, so an empty answer replaces "错误" with "未作答" in
            // red.
            if (tempyS.equals("")) {
                your_anwser.setText("未作答");
            }
            your_anwser.setTextColor(context.getResources().getColor(R.color.red));
        }

        //兼容后台数据没有qusetionopt,模拟添加两个默认的
        if (errorLibraryData.getQuestionopt() == null || errorLibraryData.getQuestionopt().size() < 2) {
            // When options are null or fewer than two, a true/false pair is built and stored back
            // into the data object, replacing whatever options it held.
            List<TestPaperOption> templist = new ArrayList<>();
            TestPaperOption testPaperOption1= new TestPaperOption();
            testPaperOption1.setQtoptcode("true");
            testPaperOption1.setQtoptnote("正确");

            TestPaperOption testPaperOption2= new TestPaperOption();
            testPaperOption2.setQtoptcode("false");
            testPaperOption2.setQtoptnote("错误");

            templist.add(testPaperOption1);
            templist.add(testPaperOption2);
            errorLibraryData.setQuestionopt(templist);
        }

        //加载选项
        for (int j = 0; j < errorLibraryData.getQuestionopt().size(); j++) {
            View completionView = inflater.inflate(R.layout.item_exam_check_answer_single_choice, null);
            ImageView iv_state_img = (ImageView) completionView.findViewById(R.id.iv_single_choice_state_img);
            iv_state_img.setVisibility(View.INVISIBLE);
            RadioButton radioButton = (RadioButton) completionView.findViewById(R.id.rb_single_choice_radioButton);
            // Unlike single choice, only the option note is shown, without the code prefix.
            radioButton.setText(errorLibraryData.getQuestionopt().get(j).getQtoptnote());

            radioButton.setEnabled(false);
            // Matching is on the option code, so the user's "true" or "false" selects the 正确 or 错误
            // row.
            if (errorLibraryData.getQuestionopt().get(j).getQtoptcode().equals(tempyS)) {
                radioButton.setChecked(true);

                iv_state_img.setVisibility(View.VISIBLE);

                if (tempyS.equals(tempaS)) {
                    iv_state_img.setImageResource(R.drawable.exam_check_answer_right);
                } else {
                    iv_state_img.setImageResource(R.drawable.exam_check_answer_wrong);
                }
            } else {
                radioButton.setChecked(false);
            }

            llt.addView(completionView);
        }
        return view;
    }

    /**
     * 获取填空题的题目的值
     *
     * @param position         当前的标号
     * @param errorLibraryData 题目数据
     */
    private View getCompletionChoice(int position, ErrorLibraryData errorLibraryData) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_exam_check_answer_page, null);
        // Rows go into the your-answer group rather than the option group, since fill-in pages
        // show one input row per blank instead of options.
        LinearLayout llt = (LinearLayout) view.findViewById(R.id.llt_exam_check_answer_page_your_answer_group);
        TextView tvType = (TextView) view.findViewById(R.id.tv_exam_check_answer_page_choice_type);
        tvType.setText("填空题");

        //显示答案
        TextView your_anwser = (TextView) view.findViewById(R.id.Tv_view_exam_check_answer_page_your_answer_agview);
        TextView right_anwser = (TextView) view.findViewById(R.id.Tv_view_exam_check_answer_page_answer_agview);
        // The single user-answer line is hidden because each blank's user answer is shown in its
        // own row.
        your_anwser.setVisibility(View.GONE);

        final TextView analysisText = (TextView) view.findViewById(R.id.tv_view_exam_check_answer_page_analysis_content);
        if (TextUtils.isEmpty(errorLibraryData.getQtexplain())) {
            errorLibraryData.setQtexplain("无");
        }
        analysisText.setText(Html.fromHtml(errorLibraryData.getQtexplain()));

        TextView tvNumTitle = (TextView) view.findViewById(R.id.tv_exam_check_answer_page_title_num);
        tvNumTitle.setText((position + 1) + ". ");
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_exam_check_answer_page_title_content);
        String qtbody = errorLibraryData.getQtbody();

        //是否有题目图片
        MainGridView mainGridView = (MainGridView) view.findViewById(R.id.gv_exam_check_answer_img);
        if (errorLibraryData.getQuestionpic() != null && !errorLibraryData.getQuestionpic().equals("")) {
            topicImageGridViewSetting(mainGridView, errorLibraryData.getQuestionpic());
        }

        right_anwser.setTextColor(context.getResources().getColor(R.color.green_price_free));

        // Matches placeholder tags whose contenteditable attribute is "false" in double or single
        // quotes around a number, e.g. <pos contenteditable='false'>2</pos>.
        String repString = "<pos contenteditable=(\"false\"|'false')>\\d+</pos>";
        final Pattern pattern = Pattern.compile(repString);
        Matcher matcher = pattern.matcher(qtbody);
        // Every placeholder becomes a blank line in the title, e.g. "1+1=<pos
        // contenteditable=\"false\">1</pos>" is shown as "1+1= ______ ".
        String qtbodyConvert = matcher.replaceAll(" ______ ");
        tvTitle.setText(Html.fromHtml(qtbodyConvert));

        String rightText = "";
        // One row per correct answer, not per user answer, so extra user answers are not shown.
        for (int j = 0; j < errorLibraryData.getAnswer().size(); j++) {
            View completionView = inflater.inflate(R.layout.item_exam_check_answer_completion_choice, null);

            TextView tv_num = (TextView) completionView.findViewById(R.id.tv_completion_choice_num);
            tv_num.setVisibility(View.GONE);
            ImageView iv_state_img = (ImageView) completionView.findViewById(R.id.iv_completion_choice_state_img);
            iv_state_img.setVisibility(View.VISIBLE);

            EditText et_content = (EditText) completionView.findViewById(R.id.et_completion_choice_text);
            et_content.setEnabled(false);
            String tempyS = "";
            // A user list shorter than the answers leaves later rows at "", e.g. two answers with
            // one user entry makes row 1 unanswered.
            if (errorLibraryData.getSeanswer() != null && errorLibraryData.getSeanswer().size() > 0) {
                if (j < errorLibraryData.getSeanswer().size()) {
                    tempyS = errorLibraryData.getSeanswer().get(j);
                }
            }

            et_content.setText(Html.fromHtml(tempyS));
            // Correct answers are joined with a full-width comma, e.g. ["x","y"] becomes "x，y",
            // and shown once after the loop.
            if (j == 0) {
                rightText = errorLibraryData.getAnswer().get(j);
            } else {
                rightText += "，" + errorLibraryData.getAnswer().get(j);
            }
            // With order "1" a user entry is right if it equals any correct answer in any
            // position; otherwise it must equal the answer at the same index. E.g. answers
            // ["x","y"], user ["y","x"]: both rows right with order "1", both wrong otherwise.
            if (errorLibraryData.getOrder().equals("1")) {
                if (errorLibraryData.getAnswer().indexOf(tempyS) >= 0) {
                    iv_state_img.setImageResource(R.drawable.exam_check_answer_right);
                    et_content.setTextColor(context.getResources().getColor(R.color.green_price_free));
                } else {
                    // An empty entry counts as wrong and reads "未作答" in red, unless some correct
                    // answer is itself "".
                    if (tempyS.equals("")) {
                        et_content.setText("未作答");
                    }
                    et_content.setTextColor(context.getResources().getColor(R.color.red));
                    iv_state_img.setImageResource(R.drawable.exam_check_answer_wrong);
                }
            } else if (errorLibraryData.getAnswer().get(j).equals(tempyS)) {
                iv_state_img.setImageResource(R.drawable.exam_check_answer_right);
                et_content.setTextColor(context.getResources().getColor(R.color.green_price_free));
            } else {
                if (tempyS.equals("")) {
                    et_content.setText("未作答");
                }
                et_content.setTextColor(context.getResources().getColor(R.color.red));
                iv_state_img.setImageResource(R.drawable.exam_check_answer_wrong);
            }

            llt.addView(completionView);
        }

        // Set after the loop because the full text is only complete once every answer has been
        // appended.
        right_anwser.setText(rightText);
        return view;
    }

    private void topicImageGridViewSetting(MainGridView mainGridView, final List<ExamTopicImageBean> questionpic) {

        // Starts as wrap-content in both directions; only the width is overridden below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 2 or 4 images use 2 columns with a width of 200 through ScreenUtil.dp2px; 3, 5 or 6 use
        // 3 columns with 300; 1 or more than 6 keep wrap-content and the grid's own column
        // setting.
        switch (questionpic.size()) {
            case 2:
            case 4:
                //列数
                mainGridView.setNumColumns(2);
                layoutParams.width = ScreenUtil.dp2px(context, 200);
                break;
            case 3:
            case 5:
            case 6:
                mainGridView.setNumColumns(3);
                layoutParams.width = ScreenUtil.dp2px(context, 300);
                break;
            case 1:
            default:
                break;
        }
        // Applied in every case, so even a single image gets the fresh wrap-content params.
        mainGridView.setLayoutParams(layoutParams);

        ExamTopicImageAdapter examTopicImageAdapter = new ExamTopicImageAdapter(context, questionpic);
        mainGridView.setAdapter(examTopicImageAdapter);
        // The listener closes over the same picture list given to the grid adapter, so click
        // positions index straight into it.
        mainGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onTopicImageItemClickHandler != null) {
                    // The tapped cell's position in its window is passed on with the image's
                    // realpath, e.g. for animating the image from that spot.
                    int[] screenLocation = new int[2];
                    view.getLocationInWindow(screenLocation);

                    onTopicImageItemClickHandler.onTopicImageItemClickHandler(questionpic.get(position).getRealpath(), screenLocation);
                }
            }
        });
    }

    /**
     * Receives the realpath of the tapped question image and a two-element window location array
     * holding x then y.
     */
    public interface OnTopicImageItemClickHandler {
        void onTopicImageItemClickHandler(String realPath, int[] screenLocation);
    }
}
