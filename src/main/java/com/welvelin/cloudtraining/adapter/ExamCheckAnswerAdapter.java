/*
 * Builds one read-only review page per exam question for a ViewPager, picking a builder method by
 * the question's type string in instantiateItem. Each builder inflates the same page layout and
 * fills in the number, body with score, explanation and an optional image grid. It then compares
 * the student's answer with the correct answer to colour them green or red, and lists the options
 * with right or wrong icons. Pages are attached to the pager when created and removed in
 * destroyItem, and the returned view itself is the page key. Some builders write defaults back
 * into the CheckPaperTopic beans, which belong to the list passed in by the caller. Image taps go
 * to the optional handler.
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
import com.welvelin.cloudtraining.bean.ExamTopicImageBean;
import com.welvelin.cloudtraining.bean.TestPaperOption;
import com.welvelin.cloudtraining.bean.api.CheckPaperTopic;
import com.welvelin.cloudtraining.util.ScreenUtil;
import com.welvelin.cloudtraining.view.MainGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 检查答案 adapter
 */
public class ExamCheckAnswerAdapter extends PagerAdapter {

	/**
	 * 题型标识, 单选
	 */
	public static final String TOPIC_TYPE_SINGLE = "single";
	/**
	 * 题型标识, 多选
	 */
	public static final String TOPIC_TYPE_MULTIPLE = "multiple";
	/**
	 * 题型标识, 判断
	 */
	public static final String TOPIC_TYPE_JUDGE = "judge";
	/**
	 * 题型标识, 填空
	 */
	public static final String TOPIC_TYPE_COMPLETION = "fill";
	/**
	 * 题型标识, 选择填空
	 */
	public static final String TOPIC_TYPE_MULTIPLE_COMPLETION = "selectfill";

	/**
	 * 每个题目
	 */
	private List<CheckPaperTopic> listDatas;
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * Optional; the image click listener checks it for null before calling it, so passing null
	 * only turns off image taps.
	 */
	private OnTopicImageItemClickHandler onTopicImageItemClickHandler;

	/**
	 * Receives the tapped image's realpath and the tapped grid cell's x and y position in the
	 * window.
	 */
	public interface OnTopicImageItemClickHandler{
		public void onTopicImageItemClickHandler(String bigPic, int[] screenLocation);
	}

	/**
	 * The list is kept by reference, not copied, so later changes to it are seen by getCount.
	 */
	public ExamCheckAnswerAdapter(List<CheckPaperTopic> datas, Context context, OnTopicImageItemClickHandler onTopicImageItemClickHandler) {
		this.listDatas = datas;
		this.context = context;
		this.onTopicImageItemClickHandler = onTopicImageItemClickHandler;
	}

	@Override
	public int getCount() {
		// A null list yields zero pages instead of throwing.
		return listDatas != null ? listDatas.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// The pager position indexes the list directly, so page n shows topic n.
		CheckPaperTopic checkPaperTopic = listDatas.get(position);

		View view = null;

		// A switch on a String throws NullPointerException if getQttype() returns null. A type
		// matching none of the five constants leaves view null.
		switch (checkPaperTopic.getQttype()) {

			case TOPIC_TYPE_SINGLE:// 单选
				view = getSingleChoice(position, checkPaperTopic);
				break;
			case TOPIC_TYPE_MULTIPLE_COMPLETION:// 选择填空
				view = getMultipleCompletionChoice(position, checkPaperTopic);
				break;
			case TOPIC_TYPE_MULTIPLE:// 多选
				view = getMultipleChoice(position, checkPaperTopic);
				break;
			case TOPIC_TYPE_JUDGE:// 判断
				view = getJudgmentChoice(position, checkPaperTopic);
				break;
			case TOPIC_TYPE_COMPLETION:// 填空
				view = getCompletionChoice(position, checkPaperTopic);
				break;
		}
		// Only a built view is attached to the pager; for an unknown type null is returned and
		// nothing is added.
		if(view==null){
			view = null;
		}else{
			((ViewPager) container).addView(view);
		}
		// This view is also the key object that isViewFromObject compares by identity and that
		// destroyItem later removes.
		return view;
	}

	/**
	 * The object here is the View returned by instantiateItem, so it can be cast and removed
	 * directly.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		((ViewPager) container).removeView((View) object);

	}



	/**
	 * Keeps the PagerAdapter default, which reports every page as unchanged, so existing pages are
	 * not rebuilt when the data changes.
	 */
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
	// 单选
	private View getSingleChoice(int position, CheckPaperTopic tpt) {

		// Single choice: only the first student answer and the first correct answer are compared.
		// The correct answer is trimmed; the student answer is not.
		LayoutInflater inflater = LayoutInflater.from(context);

		View view = inflater.inflate(R.layout.view_exam_check_answer_page,
				null);
		LinearLayout llt = (LinearLayout) view
				.findViewById(R.id.rg_exam_check_answer_page_choice_group);// 选择ViewGroup
		TextView tvType = (TextView) view
				.findViewById(R.id.tv_exam_check_answer_page_choice_type);
		tvType.setBackgroundResource(R.drawable.ic_type_tag_blue);
		tvType.setText("单选题");

		TextView your_anwser = (TextView) view
				.findViewById(R.id.Tv_view_exam_check_answer_page_your_answer_agview);// 您的答案
		TextView right_anwser = (TextView) view
				.findViewById(R.id.Tv_view_exam_check_answer_page_answer_agview);// 您的正确答案
		// 解析
		TextView analysisText = (TextView) view
				.findViewById(R.id.tv_view_exam_check_answer_page_analysis_content);
		// An empty explanation is replaced with "无" and written back into the topic bean, so the
		// bean is changed by building its page.
		if (TextUtils.isEmpty(tpt.getQtexplain()))
			tpt.setQtexplain("无");
		analysisText.setText(Html.fromHtml(tpt.getQtexplain()));
		// 题号
		TextView tvNumTitle = (TextView) view
				.findViewById(R.id.tv_exam_check_answer_page_title_num);
		// position + 1 is added as numbers before the string is appended, so position 0 shows "1.
		// ".
		tvNumTitle.setText(position + 1 + ". ");
		TextView tvTitle = (TextView) view
				.findViewById(R.id.tv_exam_check_answer_page_title_content);
		// Concatenating the Spanned result with a String turns it into plain text, so HTML styling
		// is lost; e.g. body "x" with score 5 shows "x (5分)".
		tvTitle.setText(Html.fromHtml(tpt.getQtbody()) + " ("
				+ tpt.getPptscore() + "分)");

		MainGridView mainGridView = (MainGridView) view.findViewById(R.id.gv_exam_check_answer_img);
		// The image grid is set up only when the topic has a picture list; otherwise the grid
		// stays unconfigured.
		if(tpt.getQuestionpic()!=null&&!tpt.getQuestionpic().equals("")){
			topicImageGridViewSetting(mainGridView, tpt.getQuestionpic());
		}


		// A missing or empty student answer list gives "". getAnswer() must hold at least one
		// entry, or get(0) throws.
		String tempyS = "";
		if (tpt.getSeanswer() != null && tpt.getSeanswer().size() >= 1)
			tempyS = tpt.getSeanswer().get(0);
		String tempaS = tpt.getAnswer().get(0).trim();
		your_anwser.setText(tempyS);
		right_anwser.setText(tempaS);
		right_anwser.setTextColor(context.getResources().getColor(
				R.color.green_price_free));
		// Exact string match, e.g. student "A" and stored correct answer "A " (trimmed to "A")
		// count as right and turn green.
		if (tempyS.equals(tempaS)) {
			your_anwser.setTextColor(context.getResources().getColor(
					R.color.green_price_free));
		} else {
			// An unanswered question shows "未作答" in red instead of an empty field.
			if(tempyS.equals(""))your_anwser.setText("未作答");
			your_anwser.setTextColor(context.getResources().getColor(
					R.color.red));
		}

		// One disabled row per option. Only the student's chosen option gets an icon; a correct
		// option the student did not choose gets no mark.
		for (int j = 0; j < tpt.getPaperdd().size(); j++) {
			View completionView = inflater.inflate(
					R.layout.item_exam_check_answer_single_choice, null);
			// 右边对号
			ImageView iv_state_img = (ImageView) completionView
					.findViewById(R.id.iv_single_choice_state_img);
			// INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned whether or
			// not they are marked.
			iv_state_img.setVisibility(View.INVISIBLE);
			// 选择按钮
			RadioButton radioButton = (RadioButton) completionView
					.findViewById(R.id.rb_single_choice_radioButton);
			radioButton.setText(tpt.getPaperdd().get(j).getQtoptcode()
					+ "."
					+ Html.fromHtml(tpt.getPaperdd().get(j).getQtoptnote()));
			radioButton.setEnabled(false);// 不可点击
			// The option code is compared with the raw student answer, so a chosen code is matched
			// only if it is spelled exactly the same.
			if (tpt.getPaperdd().get(j).getQtoptcode().equals(tempyS)) {// 你的选择
				radioButton.setChecked(true);
				iv_state_img.setVisibility(View.VISIBLE);
				if (tempyS.equals(tempaS)) {// 正确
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

	// 选择填空
	private View getMultipleCompletionChoice(int position,
											 CheckPaperTopic tpt) {
		// Select-fill: all student answers and all trimmed correct answers are joined in their
		// given order and compared, so order matters. For example, student ["B","A"] against
		// correct ["A","B"] gives "BA" vs "AB" and shows red.
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.view_exam_check_answer_page,
				null);
		LinearLayout llt = (LinearLayout) view
				.findViewById(R.id.rg_exam_check_answer_page_choice_group);// 选择ViewGroup
		TextView tvType = (TextView) view
				.findViewById(R.id.tv_exam_check_answer_page_choice_type);
		// No background is set here, unlike the single and judge types, so the layout's default
		// tag background is kept.
		tvType.setText("选择填空");

		TextView your_anwser = (TextView) view
				.findViewById(R.id.Tv_view_exam_check_answer_page_your_answer_agview);// 您的答案
		TextView right_anwser = (TextView) view
				.findViewById(R.id.Tv_view_exam_check_answer_page_answer_agview);// 您的正确答案
		// 解析
		TextView analysisText = (TextView) view
				.findViewById(R.id.tv_view_exam_check_answer_page_analysis_content);
		if (TextUtils.isEmpty(tpt.getQtexplain()))
			tpt.setQtexplain("无");
		analysisText.setText(Html.fromHtml(tpt.getQtexplain()));
		// 题号
		TextView tvNumTitle = (TextView) view
				.findViewById(R.id.tv_exam_check_answer_page_title_num);
		tvNumTitle.setText(position + 1 + ". ");
		TextView tvTitle = (TextView) view
				.findViewById(R.id.tv_exam_check_answer_page_title_content);
		tvTitle.setText(Html.fromHtml(tpt.getQtbody()) + " ("
				+ tpt.getPptscore() + "分)");

		MainGridView mainGridView = (MainGridView) view.findViewById(R.id.gv_exam_check_answer_img);
		if(tpt.getQuestionpic()!=null&&!tpt.getQuestionpic().equals("")){
			topicImageGridViewSetting(mainGridView, tpt.getQuestionpic());
		}




		String tempyS = "";
		if (tpt.getSeanswer() != null && tpt.getSeanswer().size() >= 1) {
			for (String tempy : tpt.getSeanswer())
				tempyS += tempy;
		}
		your_anwser.setText(tempyS);
		String tempaS = "";
		for (String tempy : tpt.getAnswer()) {
			tempaS += tempy.trim();
		}
		right_anwser.setText(tempaS);
		right_anwser.setTextColor(context.getResources().getColor(
				R.color.green_price_free));
		if (tempyS.equals(tempaS)) {
			your_anwser.setTextColor(context.getResources().getColor(
					R.color.green_price_free));
		} else {
			if(tempyS.equals(""))your_anwser.setText("未作答");
			your_anwser.setTextColor(context.getResources().getColor(
					R.color.red));
		}
		// Options are listed as plain code-and-text rows with no check state or icons; the verdict
		// is shown only by the answer colours.
		for (int j = 0; j < tpt.getPaperdd().size(); j++) {
			View completionView = inflater.inflate(
					R.layout.item_exam_check_answer_select_fill_choice,
					null);
			TextView checkBox_content = (TextView) completionView
					.findViewById(R.id.tv_select_fill_choice_text);
			checkBox_content.setEnabled(false);
			checkBox_content.setText(tpt.getPaperdd().get(j).getQtoptcode()
					+ "."
					+ Html.fromHtml(tpt.getPaperdd().get(j).getQtoptnote()));
			llt.addView(completionView);
		}
		return view;
	}

	// 多选
	private View getMultipleChoice(int position, CheckPaperTopic tpt) {
		// Multiple choice: both answer lists are sorted before joining, so selection order does
		// not matter. For example, student ["C","A"] becomes "AC" and matches correct ["A","C"].
		LayoutInflater inflater = LayoutInflater.from(context);

		View view = inflater.inflate(R.layout.view_exam_check_answer_page,
				null);
		LinearLayout llt = (LinearLayout) view
				.findViewById(R.id.rg_exam_check_answer_page_choice_group);// 选择ViewGroup

		TextView tvType = (TextView) view
				.findViewById(R.id.tv_exam_check_answer_page_choice_type);
		tvType.setText("多选题");
		TextView your_anwser = (TextView) view
				.findViewById(R.id.Tv_view_exam_check_answer_page_your_answer_agview);// 您的答案
		TextView right_anwser = (TextView) view
				.findViewById(R.id.Tv_view_exam_check_answer_page_answer_agview);// 您的正确答案
		// 解析
		TextView analysisText = (TextView) view
				.findViewById(R.id.tv_view_exam_check_answer_page_analysis_content);
		if (TextUtils.isEmpty(tpt.getQtexplain()))
			tpt.setQtexplain("无");
		analysisText.setText(Html.fromHtml(tpt.getQtexplain()));
		// 题号
		TextView tvNumTitle = (TextView) view
				.findViewById(R.id.tv_exam_check_answer_page_title_num);
		tvNumTitle.setText(position + 1 + ". ");
		TextView tvTitle = (TextView) view
				.findViewById(R.id.tv_exam_check_answer_page_title_content);
		tvTitle.setText(Html.fromHtml(tpt.getQtbody()) + " ("
				+ tpt.getPptscore() + "分)");

		MainGridView mainGridView = (MainGridView) view.findViewById(R.id.gv_exam_check_answer_img);
		if(tpt.getQuestionpic()!=null&&!tpt.getQuestionpic().equals("")){
			topicImageGridViewSetting(mainGridView, tpt.getQuestionpic());
		}



		// 学生答案填充
		String tempyS = "";
		if (tpt.getSeanswer() != null && tpt.getSeanswer().size() >= 1) {
			// The answers are sorted in a copy, so the topic's own seanswer list keeps its order.
			List<String> sortYs = new ArrayList<String>();
			sortYs.addAll(tpt.getSeanswer());
			Collections.sort(sortYs);// 排序
			for (String tempy : sortYs)
				tempyS += tempy;
		}
		your_anwser.setText(tempyS);
		// 答案排序
		String tempaS = "";
		// getAnswer() must be non-null here; an empty list gives "", which then only equals an
		// unanswered student string.
		List<String> sortAs = new ArrayList<String>();
		sortAs.addAll(tpt.getAnswer());
		Collections.sort(sortAs);// 排序
		for (String tempy : sortAs)
			tempaS += tempy.trim();

		right_anwser.setText(tempaS);
		right_anwser.setTextColor(ExamCheckAnswerAdapter.this.context
				.getResources().getColor(R.color.green_price_free));
		if (tempyS.equals(tempaS)) {
			your_anwser.setTextColor(ExamCheckAnswerAdapter.this.context
					.getResources().getColor(R.color.green_price_free));
		} else {
			if(tempyS.equals(""))your_anwser.setText("未作答");
			your_anwser.setTextColor(ExamCheckAnswerAdapter.this.context
					.getResources().getColor(R.color.red));
		}
		for (int j = 0; j < tpt.getPaperdd().size(); j++) {
			View completionView = inflater.inflate(
					R.layout.item_exam_check_answer_multi_choice, null);
			// 右边对号
			ImageView iv_state_img = (ImageView) completionView
					.findViewById(R.id.iv_multi_choice_state_img);
			iv_state_img.setVisibility(View.INVISIBLE);
			CheckBox checkBox_content = (CheckBox) completionView
					.findViewById(R.id.cb_multi_choice_radioButton);
			checkBox_content.setEnabled(false);// 不可点击
			checkBox_content.setText(tpt.getPaperdd().get(j).getQtoptcode()
					+ "."
					+ Html.fromHtml(tpt.getPaperdd().get(j).getQtoptnote()));

			// Membership is tested as a substring of the joined answer string. For example, with
			// tempyS "AC", option "C" is found at index 1 and is shown checked.
			if (tempyS.indexOf(tpt.getPaperdd().get(j).getQtoptcode()) >= 0) {// 你的选择
				checkBox_content.setChecked(true);
				iv_state_img.setVisibility(View.VISIBLE);
				// A chosen option that is also in the correct string gets the right icon; a chosen
				// option outside it gets the wrong icon.
				if (tempaS.indexOf(tpt.getPaperdd().get(j).getQtoptcode()) >= 0) {// 正确
					iv_state_img.setImageResource(R.drawable.exam_check_answer_right);
				} else {
					iv_state_img.setImageResource(R.drawable.exam_check_answer_wrong);
				}
			} else {
				// A correct option the student missed stays unchecked but shows the wrong icon,
				// flagging the omission.
				if (tempaS.indexOf(tpt.getPaperdd().get(j).getQtoptcode()) >= 0) {// 正确的选择
					iv_state_img.setVisibility(View.VISIBLE);
					iv_state_img.setImageResource(R.drawable.exam_check_answer_wrong);
				} else {
					// Neither chosen nor correct: the row stays unchecked and its icon stays
					// invisible.
					checkBox_content.setChecked(false);
				}
			}
			llt.addView(completionView);
		}
		return view;
	}

	// 判断
	private View getJudgmentChoice(int position, CheckPaperTopic tpt) {
		// True/false: answers are the strings "true" or anything else. Only the first entry of
		// each list is used, and neither is trimmed.
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.view_exam_check_answer_page,
				null);

		LinearLayout llt = (LinearLayout) view
				.findViewById(R.id.rg_exam_check_answer_page_choice_group);// 选择ViewGroup

		TextView tvType = (TextView) view
				.findViewById(R.id.tv_exam_check_answer_page_choice_type);
		tvType.setBackgroundResource(R.drawable.ic_type_tag_org);
		tvType.setText("判断题");
		TextView your_anwser = (TextView) view
				.findViewById(R.id.Tv_view_exam_check_answer_page_your_answer_agview);// 您的答案
		TextView right_anwser = (TextView) view
				.findViewById(R.id.Tv_view_exam_check_answer_page_answer_agview);// 您的正确答案
		// 解析
		TextView analysisText = (TextView) view
				.findViewById(R.id.tv_view_exam_check_answer_page_analysis_content);
		if (TextUtils.isEmpty(tpt.getQtexplain()))
			tpt.setQtexplain("无");
		analysisText.setText(Html.fromHtml(tpt.getQtexplain()));
		// 题号
		TextView tvNumTitle = (TextView) view
				.findViewById(R.id.tv_exam_check_answer_page_title_num);
		tvNumTitle.setText(position + 1 + ". ");
		TextView tvTitle = (TextView) view
				.findViewById(R.id.tv_exam_check_answer_page_title_content);
		tvTitle.setText(Html.fromHtml(tpt.getQtbody()) + " ("
				+ tpt.getPptscore() + "分)");

		MainGridView mainGridView = (MainGridView) view.findViewById(R.id.gv_exam_check_answer_img);
		if(tpt.getQuestionpic()!=null&&!tpt.getQuestionpic().equals("")){
			topicImageGridViewSetting(mainGridView, tpt.getQuestionpic());
		}


		// 学生答案填充
		String tempyS = "";
		if (tpt.getSeanswer() != null && tpt.getSeanswer().size() >= 1)
			tempyS = tpt.getSeanswer().get(0);
		// 答案
		String tempaS = tpt.getAnswer().get(0);
		// Any value other than "true", including an empty answer, first shows "错误". An empty
		// answer is then relabelled "未作答" below if it differs from the correct answer.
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

		right_anwser.setTextColor(context.getResources().getColor(
				R.color.green_price_free));
		if (tempyS.equals(tempaS)) {
			your_anwser.setTextColor(context.getResources().getColor(
					R.color.green_price_free));
		} else {
			if(tempyS.equals(""))your_anwser.setText("未作答");
			your_anwser.setTextColor(context.getResources().getColor(
					R.color.red));
		}
		// With fewer than two options, a true/false pair is built and stored on the topic. Its
		// codes match the "true"/"false" strings compared in the loop below.
		if (tpt.getPaperdd() == null || tpt.getPaperdd().size() < 2) {// 设默认值
			List<TestPaperOption> templist = new ArrayList<TestPaperOption>();
			TestPaperOption testPaperOption = new TestPaperOption();
			testPaperOption.setQtoptcode("true");
			testPaperOption.setQtoptnote("正确");
			TestPaperOption testPaperOption2 = new TestPaperOption();
			testPaperOption2.setQtoptcode("false");
			testPaperOption2.setQtoptnote("错误");
			templist.add(testPaperOption);
			templist.add(testPaperOption2);
			tpt.setPaperdd(templist);
		}

		for (int j = 0; j < tpt.getPaperdd().size(); j++) {
			View completionView = inflater.inflate(
					R.layout.item_exam_check_answer_single_choice, null);
			// 右边对号
			ImageView iv_state_img = (ImageView) completionView
					.findViewById(R.id.iv_single_choice_state_img);
			iv_state_img.setVisibility(View.INVISIBLE);
			// 选择按钮
			RadioButton radioButton = (RadioButton) completionView
					.findViewById(R.id.rb_single_choice_radioButton);
			// Only the option text is shown, without the code prefix used by the other choice
			// types.
			radioButton.setText(tpt.getPaperdd().get(j).getQtoptnote());
			radioButton.setEnabled(false);// 不可点击
			// A row is checked only when its code exactly equals the student's answer string.
			if (tpt.getPaperdd().get(j).getQtoptcode().equals(tempyS)) {// 你的选择
				radioButton.setChecked(true);
				iv_state_img.setVisibility(View.VISIBLE);
				if (tempyS.equals(tempaS)) {// 正确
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

	// 填空
	private View getCompletionChoice(int position, CheckPaperTopic tpt) {

		// Fill-in: each blank gets its own row in the your-answer group. The summary your-answer
		// text is hidden, and the correct-answer text lists all answers.
		LayoutInflater inflater = LayoutInflater.from(context);

		View view = inflater.inflate(R.layout.view_exam_check_answer_page,
				null);
		// Rows go into the your-answer group, not the option group the choice types use.
		LinearLayout llt = (LinearLayout) view
				.findViewById(R.id.llt_exam_check_answer_page_your_answer_group);// 选择ViewGroup

		TextView tvType = (TextView) view
				.findViewById(R.id.tv_exam_check_answer_page_choice_type);
		tvType.setText("填空题");
		TextView your_anwser = (TextView) view
				.findViewById(R.id.Tv_view_exam_check_answer_page_your_answer_agview);// 您的答案
		TextView right_anwser = (TextView) view
				.findViewById(R.id.Tv_view_exam_check_answer_page_answer_agview);// 您的正确答案
		your_anwser.setVisibility(View.GONE);


		// 解析
		TextView analysisText = (TextView) view
				.findViewById(R.id.tv_view_exam_check_answer_page_analysis_content);
		if (TextUtils.isEmpty(tpt.getQtexplain()))
			tpt.setQtexplain("无");
		analysisText.setText(Html.fromHtml(tpt.getQtexplain()));
		// 题号
		TextView tvNumTitle = (TextView) view
				.findViewById(R.id.tv_exam_check_answer_page_title_num);
		tvNumTitle.setText(position + 1 + ". ");
		TextView tvTitle = (TextView) view
				.findViewById(R.id.tv_exam_check_answer_page_title_content);
		// The raw body is kept so the blank markers can be replaced before the title is set
		// further down.
		String qtbody = tpt.getQtbody();

		MainGridView mainGridView = (MainGridView) view.findViewById(R.id.gv_exam_check_answer_img);
		if(tpt.getQuestionpic()!=null&&!tpt.getQuestionpic().equals("")){
			topicImageGridViewSetting(mainGridView, tpt.getQuestionpic());
		}
		// 答案
		right_anwser.setTextColor(context.getResources().getColor(
				R.color.green_price_free));




		// 题干中的填空位置替换为下划线
		String repString = "<pos contenteditable=(\"false\"|'false')>\\d+</pos>";
		// Matches each blank marker with single- or double-quoted "false" and a numeric body. For
		// example, 1+1=<pos contenteditable="false">1</pos> becomes "1+1= ______ ".
		Pattern pattern = Pattern.compile(repString);
		String replacement = " ______ ";
		// Pattern.matcher throws NullPointerException on a null body, so qtbody must be non-null.
		Matcher matcher = pattern.matcher(qtbody);
		qtbody = matcher.replaceAll(replacement);
		tvTitle.setText(Html.fromHtml(qtbody) + " ("
				+ tpt.getPptscore() + "分)");


		String rightText = "";
		// 设置答案
		for (int j = 0; j < tpt.getAnswer().size(); j++) {
			// The loop runs over the correct answers, so student entries beyond that count are
			// never shown. Missing student entries are treated as "".
			View completionView = inflater.inflate(
					R.layout.item_exam_check_answer_completion_choice,
					null);
			// 显示序号
			TextView tv_num = (TextView) completionView
					.findViewById(R.id.tv_completion_choice_num);
			tv_num.setVisibility(View.GONE);
			// 状态标识
			ImageView iv_state_img = (ImageView) completionView
					.findViewById(R.id.iv_completion_choice_state_img);
			iv_state_img.setVisibility(View.VISIBLE);
			// 答案内容
			EditText et_content = (EditText) completionView
					.findViewById(R.id.et_completion_choice_text);
			et_content.setEnabled(false);
			// 学生答案填充
			String tempyS = "";
			// The index guard keeps a shorter student list from throwing; those blanks count as
			// unanswered.
			if (tpt.getSeanswer() != null
					&& tpt.getSeanswer().size() > 0
					&& j < tpt.getSeanswer().size())
				tempyS = tpt.getSeanswer().get(j);
			// Student text is parsed as HTML before display, so markup in an answer is rendered
			// rather than shown as typed.
			et_content.setText(Html.fromHtml(tempyS));



			// Correct answers are joined with a full-width comma, e.g. ["3","5"] becomes "3，5".
			if(j==0){
				rightText = tpt.getAnswer().get(j);
			}else{
				rightText += "，"+ tpt.getAnswer().get(j);
			}

			// getOrder() must be non-null. With "1", a blank is right if the student text equals
			// any correct answer, so ["b","a"] against ["a","b"] is all green.
			if (tpt.getOrder().equals("1")) {// 无序的答案，指没有先后顺序之分
				if (tpt.getAnswer().indexOf(tempyS) >= 0) {// 正确
					iv_state_img.setImageResource(R.drawable.exam_check_answer_right);
					et_content.setTextColor(context.getResources()
							.getColor(R.color.green_price_free));
				} else {
					// The "未作答" label replaces the empty text only on wrong rows; the row is still
					// coloured red with the wrong icon.
					if(tempyS.equals(""))et_content.setText("未作答");
					et_content.setTextColor(context.getResources()
							.getColor(R.color.red));
					iv_state_img.setImageResource(R.drawable.exam_check_answer_wrong);
				}
			} else {
				// Otherwise blanks are graded by position with an exact, untrimmed match against
				// the answer at the same index.
				if (tpt.getAnswer().get(j).equals(tempyS)) {// 正确
					iv_state_img.setImageResource(R.drawable.exam_check_answer_right);
					et_content.setTextColor(context.getResources()
							.getColor(R.color.green_price_free));
				} else {
					if(tempyS.equals(""))et_content.setText("未作答");
					et_content.setTextColor(context.getResources()
							.getColor(R.color.red));
					iv_state_img.setImageResource(R.drawable.exam_check_answer_wrong);
				}
			}

			llt.addView(completionView);
		}

		// Set after the loop, once every correct answer has been appended.
		right_anwser.setText(rightText);

		return view;
	}




	/**
	 * Identity check against the view instantiateItem returned as the page key.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Sets columns and width from the image count: 2 or 4 images give 2 columns and 200 width,
	 * while 3, 5 or 6 give 3 columns and 300 width. Other counts keep the layout's columns with
	 * wrap_content width.
	 */
	private void topicImageGridViewSetting(MainGridView mainGridView, final List<ExamTopicImageBean> questionpic){
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		switch (questionpic.size()){
			case 2:
			case 4:
				mainGridView.setNumColumns(2);
				layoutParams.width = ScreenUtil.dp2px(context,200);
				break;
			case 3:
			case 5:
			case 6:
				mainGridView.setNumColumns(3);
				layoutParams.width = ScreenUtil.dp2px(context,300);
				break;
			default:
				break;
		}
		mainGridView.setLayoutParams(layoutParams);
		ExamTopicImageAdapter examTopicImageAdapter = new ExamTopicImageAdapter(context,questionpic);
		mainGridView.setAdapter(examTopicImageAdapter);
		// questionpic is captured by the listener, so the tapped position maps straight to its
		// bean's realpath.
		mainGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(onTopicImageItemClickHandler!=null){
					int[] screenLocation = new int[2];
					// The array receives the tapped cell's x and y within the window, which the
					// handler gets along with the path.
					view.getLocationInWindow(screenLocation);
					onTopicImageItemClickHandler.onTopicImageItemClickHandler(questionpic.get(position).getRealpath(), screenLocation);
				}
			}
		});
	}


}
