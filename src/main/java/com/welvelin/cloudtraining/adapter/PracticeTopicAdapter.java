/*
 * A ViewPager adapter that builds one practice-question page per topic in the list, choosing a
 * builder by question type: single choice, multiple choice, select-and-fill, true/false or
 * fill-in-the-blank. Each builder shows the numbered question body and any images, restores the
 * topic's stored answer list, and writes the learner's changes straight back into that topic.
 * Single and true/false pages mark the topic committed and ask the host to move on. Multiple,
 * select-fill and fill pages report every change through the answer-input handler. Committed
 * topics show the reference answer when their page is created, and updateView locks the inputs of
 * a page that already exists.
 */
package com.welvelin.cloudtraining.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.LayoutParams;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.ExamTopicImageBean;
import com.welvelin.cloudtraining.bean.PracticePaperTopic;
import com.welvelin.cloudtraining.bean.TestPaperOption;
import com.welvelin.cloudtraining.util.ScreenUtil;
import com.welvelin.cloudtraining.view.MainGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Topic objects are shared with the caller and changed in place, so what pages write is visible
 * through getListDatas and getDataListsItem.
 */
public class PracticeTopicAdapter extends PagerAdapter {
	/**
	 * These values are matched against getQttype in instantiateItem and updateView; a topic whose
	 * type is none of them gets no page.
	 */
	public static final String TOPIC_TYPE_SINGLE = "single";
	public static final String TOPIC_TYPE_JUDGE = "judge";
	public static final String TOPIC_TYPE_COMPLETION = "fill";
	public static final String TOPIC_TYPE_MULTIPLE = "multiple";
	public static final String TOPIC_TYPE_MULTIPLE_COMPLETION = "selectfill";

	/**
	 * The constructor keeps the caller's list reference, not a copy, so the adapter and caller see
	 * the same topics and the same size.
	 */
	private List<PracticePaperTopic> listDatas;
	private Context context;

	/**
	 * Only the image handler is checked for null before use; the answer and single-choice handlers
	 * are called directly.
	 */
	private OnTopicImageItemClickHandler onTopicImageItemClickHandler;
	private OnSingleChoiceHandler onSingleChoiceHandler;
	private OnAnswerInputHandler onAnswerInputHandler;

	public PracticeTopicAdapter(List<PracticePaperTopic> datas, Context context,
			OnTopicImageItemClickHandler onTopicImageItemClickHandler, OnSingleChoiceHandler onSingleChoiceHandler, OnAnswerInputHandler onAnswerInputHandler) {
		this.listDatas = datas;
		this.context = context;
		this.onTopicImageItemClickHandler = onTopicImageItemClickHandler;
		this.onSingleChoiceHandler = onSingleChoiceHandler;
		this.onAnswerInputHandler = onAnswerInputHandler;
	}

	public List<PracticePaperTopic> getListDatas() {
		return listDatas;
	}

	/**
	 * Reads from the shared list by index and throws for an index outside it.
	 */
	public PracticePaperTopic getDataListsItem(int i) {
		return listDatas.get(i);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so the pager shows nothing rather than failing.
		return listDatas != null ? listDatas.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// instantiateItem returns the page view itself as the key, so identity comparison is
		// enough.
		return view == object;
	}

	/**
	 * 根据题目类型创建页面并加入容器
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// The position is used for the topic, for the shown question number (position + 1), and
		// for the view tag.
		PracticePaperTopic practicePaperTopic = listDatas.get(position);
		View view = null;
		// 题库类型：single：单选；multiple：多选；judge：判断；fill：填空；selectfill选择填空
		switch (practicePaperTopic.getQttype()) {

		case TOPIC_TYPE_SINGLE:
			view = getSingleChoice(position, practicePaperTopic);
			break;

		case TOPIC_TYPE_MULTIPLE_COMPLETION:
			view = getMultipleCompletionChoice(position, practicePaperTopic);
			break;

		case TOPIC_TYPE_MULTIPLE:
			view = getMultipleChoice(position, practicePaperTopic);
			break;

		case TOPIC_TYPE_JUDGE:
			view = getJudgmentChoice(position, practicePaperTopic);
			break;

		case TOPIC_TYPE_COMPLETION:
			view = getCompletionChoice(position, practicePaperTopic);
			break;
		}

		// A topic type the switch does not handle leaves view null, so nothing is added and null
		// is returned as the key.
		if (view != null) {
			// The tag records which topic the page shows.
			view.setTag(position);
			((ViewPager) container).addView(view);
			// 如果已经做过了显示
			if (practicePaperTopic.isCommit()) {
				// Runs after the builder, so the answer panel that every builder hides can be
				// shown again for committed topics.
				showAnswer(view, position);
			}

		}
		return view;
	}

	/**
	 * The key passed in is the view from instantiateItem, so it can be removed directly.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 删除页卡
		((ViewPager) container).removeView((View) object);

	}

	@Override
	public int getItemPosition(Object object) {

		return super.getItemPosition(object);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public View getMultipleCompletionChoice(final int position,
			final PracticePaperTopic tpt) {

		LayoutInflater inflater = LayoutInflater.from(context);

		// Reuses the multiple-choice layout; the differences are the type label, the visible
		// current-selection row and plain TextView options.
		final View view = inflater.inflate(R.layout.view_practice_multiple_choice, null);
		final LinearLayout llt = (LinearLayout) view.findViewById(R.id.llt_practice_multiple_choice);
		LinearLayout answerLlt = (LinearLayout) view.findViewById(R.id.llt_practice_answer);
		// The answer panel starts hidden on every page; only showAnswer makes it visible.
		answerLlt.setVisibility(View.GONE);
		TextView tvType = (TextView) view.findViewById(R.id.view_practice_multiple_choice_type);
		tvType.setText("选择填空");
		// This row shows the option codes picked so far, in tap order.
		LinearLayout lltSelect = (LinearLayout) view.findViewById(R.id.llt_practice_multiple_current_select);
		lltSelect.setVisibility(View.VISIBLE);
		Button resetButton = (Button) view.findViewById(R.id.btn_practice_current_select_reset);
		final TextView selectCurrentText = (TextView) view.findViewById(R.id.tv_practice_current_select_text);
		selectCurrentText.setText("");
		TextView tvNum = (TextView) view.findViewById(R.id.tv_practice_multiple_choice_num);
		// Zero-based pager position becomes a one-based number, e.g. position 0 shows "1. ".
		tvNum.setText((position + 1) + ". ");
		TextView tvContent = (TextView) view.findViewById(R.id.tv_practice_multiple_choice_content);
		tvContent.setText(Html.fromHtml(tpt.getQtbody()));

		// 显示图片列表
		MainGridView mainGridView = (MainGridView) view.findViewById(R.id.gv_practice_multiple_img);
		// The grid is set up only when the topic has image entries.
		if (tpt.getQuestionpic() != null && !tpt.getQuestionpic().equals("")) {
			topicImageGridViewSetting(mainGridView, tpt.getQuestionpic());
		}

		// One tappable text row is built per option, in list order.
		for (int j = 0; j < tpt.getQuestionopt().size(); j++) {
			TextView cb = new TextView(context);
			LayoutParams lp1 = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp1.setMargins(40, 0, 0, 0);
			cb.setLayoutParams(lp1);
			cb.setPadding(40, 40, 40, 40);
			cb.setTextSize(16);
			// The view id is the option index, so the click listener can get the option back with
			// getQuestionopt().get(getId()).
			cb.setId(j);
			cb.setTextColor(context.getResources().getColor(
					R.color.dark_grey));
			cb.setText(tpt.getQuestionopt().get(j).getQtoptcode() + ".  "
					+ Html.fromHtml(tpt.getQuestionopt().get(j).getQtoptnote()));
			// Committed topics get disabled rows, so taps no longer change the answer.
			cb.setEnabled(!tpt.isCommit());

			cb.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View buttonView) {

					// The answer list is created on the first tap if the topic has none.
					if (tpt.getSeanswer() == null) {
						List<String> answerList = new ArrayList<String>();
						tpt.setSeanswer(answerList);
					}
					// Each tap appends the option code, repeats included, while the list holds 10
					// or fewer codes. The selection text gets the same code, and the full list
					// goes to the handler. Example: tapping B, A, B gives ["B","A","B"] and shows
					// "BAB".
					if(tpt.getSeanswer().size() <= 10){
						tpt.getSeanswer().add(
								tpt.getQuestionopt().get(buttonView.getId()).getQtoptcode());
						String s = selectCurrentText.getText().toString();
						s += tpt.getQuestionopt().get(buttonView.getId()).getQtoptcode();
						selectCurrentText.setText(s);
						onAnswerInputHandler.onAnswerInput(tpt.getSeanswer());
					}
				}
			});
			llt.addView(cb);
		}
		
		// Rebuilds the selection text from a stored answer by joining codes with no separator,
		// matching what taps produce.
		if(tpt.getSeanswer() != null && tpt.getSeanswer().size() > 0){
			String resulttemps = "";
			for(String temps : tpt.getSeanswer()){
				resulttemps+=temps;
			}
			selectCurrentText.setText(resulttemps);
		}
		// The reset button is hidden but keeps its space once the topic is committed.
		if (tpt.isCommit()) {
			resetButton.setVisibility(View.INVISIBLE);
		}
		else {
			resetButton.setVisibility(View.VISIBLE);
		}
		resetButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				for (int i = 0; i < llt.getChildCount(); i++) {
					if ((llt.getChildAt(i) instanceof CheckBox)) {
						CheckBox checkBox = ((CheckBox) llt.getChildAt(i));
						checkBox.setChecked(false);
						checkBox.setEnabled(true);
					}
				}
				// A null list stays null; otherwise it is replaced by a new empty list before the
				// handler is told.
				if (tpt.getSeanswer() != null) {
					tpt.setSeanswer(new ArrayList<String>());
				}
				selectCurrentText.setText("");
				onAnswerInputHandler.onAnswerInput(tpt.getSeanswer());
			}
		});
		return view;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public View getMultipleChoice(final int position, final PracticePaperTopic tpt) {

		LayoutInflater inflater = LayoutInflater.from(context);

		final View view = inflater.inflate(R.layout.view_practice_multiple_choice, null);
		final LinearLayout llt = (LinearLayout) view.findViewById(R.id.llt_practice_multiple_choice);
		LinearLayout answerLlt = (LinearLayout) view.findViewById(R.id.llt_practice_answer);
		answerLlt.setVisibility(View.GONE);
		TextView tvType = (TextView) view.findViewById(R.id.view_practice_multiple_choice_type);
		tvType.setText("多选");
		LinearLayout lltSelect = (LinearLayout) view.findViewById(R.id.llt_practice_multiple_current_select);
		lltSelect.setVisibility(View.GONE);
		TextView tvNum = (TextView) view.findViewById(R.id.tv_practice_multiple_choice_num);
		tvNum.setText((position + 1) + ". ");
		TextView tvContent = (TextView) view.findViewById(R.id.tv_practice_multiple_choice_content);
		tvContent.setText(Html.fromHtml(tpt.getQtbody()));

		// 显示图片列表
		MainGridView mainGridView = (MainGridView) view.findViewById(R.id.gv_practice_multiple_img);
		if (tpt.getQuestionpic() != null && !tpt.getQuestionpic().equals("")) {
			topicImageGridViewSetting(mainGridView, tpt.getQuestionpic());
		}

		// Each option becomes a styled CheckBox with the same sizing as the select-fill rows.
		for (int j = 0; j < tpt.getQuestionopt().size(); j++) {
			CheckBox cb = new CheckBox(context);
			LayoutParams lp1 = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp1.setMargins(40, 0, 0, 0);
			cb.setLayoutParams(lp1);
			cb.setPadding(40, 40, 40, 40);
			// The index id lets the checked-change listener find the option code.
			cb.setId(j);
			cb.setTextColor(context.getResources().getColor(
					R.color.dark_grey));
			cb.setButtonDrawable(context.getResources().getDrawable(R.drawable.exam_multiple_topic_selector));
			cb.setEnabled(!tpt.isCommit());
			cb.setText(tpt.getQuestionopt().get(j).getQtoptcode() + ".  "
					+ Html.fromHtml(tpt.getQuestionopt().get(j).getQtoptnote()));
			// 已经回答过的答案 显示出来
			if (tpt.getSeanswer() != null && tpt.getSeanswer().size() > 0) {
				// An option is pre-checked when its code is in the stored answer. This happens
				// before the listener is attached, so restoring does not report a change.
				String qtopcode = tpt.getQuestionopt().get(j).getQtoptcode();
				if (tpt.getSeanswer().indexOf(qtopcode) > -1) {
					cb.setChecked(true);
				}
			}

			// Later checks and unchecks edit the stored list directly.
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				/**
				 * 已选的答案加入到集合中，取消的答案从集合中移除。
				 */
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {

					if (tpt.getSeanswer() == null) {
						List<String> answerList = new ArrayList<String>();
						tpt.setSeanswer(answerList);
					}
					// Checking appends the code; unchecking removes its first occurrence, so
					// toggling C on then off leaves the list as before.
					if (isChecked)
						tpt.getSeanswer().add(
								tpt.getQuestionopt().get(buttonView.getId())
										.getQtoptcode());
					else
						tpt.getSeanswer().remove(
								tpt.getQuestionopt().get(buttonView.getId())
										.getQtoptcode());
					// The handler gets the whole list after each change, not just the changed
					// code.
					onAnswerInputHandler.onAnswerInput(tpt.getSeanswer());

				}
			});
			llt.addView(cb);
		}

		return view;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public View getCompletionChoice(final int position, final PracticePaperTopic tpt) {

		LayoutInflater inflater = LayoutInflater.from(context);

		final View view = inflater.inflate(R.layout.view_practice_multiple_choice, null);
		final LinearLayout llt = (LinearLayout) view.findViewById(R.id.llt_practice_multiple_choice);
		LinearLayout answerLlt = (LinearLayout) view.findViewById(R.id.llt_practice_answer);
		answerLlt.setVisibility(View.GONE);
		TextView tvType = (TextView) view.findViewById(R.id.view_practice_multiple_choice_type);
		tvType.setText("填空题");
		LinearLayout lltSelect = (LinearLayout) view.findViewById(R.id.llt_practice_multiple_current_select);
		lltSelect.setVisibility(View.GONE);
		TextView tvNum = (TextView) view.findViewById(R.id.tv_practice_multiple_choice_num);
		tvNum.setText((position + 1) + ". ");

		String qtbody = tpt.getQtbody(); // 题目的内容
		// 填空标签格式：<pos contenteditable="false">0</pos>
		String sub_repString = "</pos>";
		// A blank is a pos tag with contenteditable set to false, in either quote style, around
		// one or more digits.
		String repString = "<pos contenteditable=(\"false\"|'false')>\\d+</pos>";
		// The blank count also sets how many input rows are built and how many slots the answer
		// list gets.
		int size = 0; // 记录标签总数 也是填空总数

		// 查询有多少个标签
		while (qtbody.indexOf(sub_repString) != -1 && Pattern.compile(repString).matcher(qtbody).find()) {
			// Each pass rewrites only the first blank tag that still matches, so the loop runs
			// once per matching blank tag and size ends equal to the number of blanks; the pattern accepts
			// both double and single quotes around false. Example: a body with "<pos
			// contenteditable="false">0</pos>" and "<pos contenteditable='false'>1</pos>" gives
			// size 2 and two " ______ " gaps. A "</pos>" that the pattern cannot match
			// is left in the text and not counted.
			Pattern pattern = Pattern.compile(repString);
			Matcher matcher = pattern.matcher(qtbody);
			qtbody = matcher.replaceFirst(" ______ ");
			size++;
		}

		TextView tvContent = (TextView) view.findViewById(R.id.tv_practice_multiple_choice_content);
		tvContent.setText(Html.fromHtml(qtbody));

		// 显示图片列表
		MainGridView mainGridView = (MainGridView) view.findViewById(R.id.gv_practice_multiple_img);
		if (tpt.getQuestionpic() != null && !tpt.getQuestionpic().equals("")) {
			topicImageGridViewSetting(mainGridView, tpt.getQuestionpic());
		}

		// Only a missing or empty answer list is replaced by one empty string per blank. A stored
		// list of another length is kept as is.
		if (tpt.getSeanswer() == null || tpt.getSeanswer().size() == 0) {
			tpt.setSeanswer(new ArrayList<String>());
			for (int n = 0; n < size; n++) {
				tpt.getSeanswer().add("");
			}
		}
		// Builds one numbered input row per blank; rows are numbered from 1 on their own, separate
		// from the question number.
		for (int j = 0; j < size; j++) {
			// A final copy of the loop index so the text watcher can capture it.
			final int fialj = j;

			View completion_view = inflater.inflate(R.layout.item_exam_check_answer_completion_choice, null);

			// 状态显示 对号图
			ImageView iv_state_img = (ImageView) completion_view.findViewById(R.id.iv_completion_choice_state_img);
			iv_state_img.setVisibility(View.GONE);
			
			TextView tv_num = (TextView) completion_view.findViewById(R.id.tv_completion_choice_num);
			tv_num.setText((j + 1)+".");
			tv_num.setVisibility(View.VISIBLE);
			final EditText et_content = (EditText) completion_view.findViewById(R.id.et_completion_choice_text);
			// Committed topics get inputs that can't be focused or edited.
			et_content.setFocusable(!tpt.isCommit());
			et_content.setFocusableInTouchMode(!tpt.isCommit());
			et_content.setEnabled(!tpt.isCommit());
			et_content.setText("");
			// Shows the stored text for this blank; rows past the end of a shorter stored list
			// stay empty. The text is set before the watcher is added, so restoring does not write
			// back.
			if (tpt.getSeanswer() != null && tpt.getSeanswer().size() > 0) {
				if (j < tpt.getSeanswer().size()) {
					et_content.setText(tpt.getSeanswer().get(j));
				}
				else {
					et_content.setText("");
				}
			}

			// Only afterTextChanged does work; the other two callbacks are empty.
			et_content.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Input is trimmed and then has whitespace runs collapsed before storing.
					// Example: "  a   b " becomes "a b".
					String str = et_content.getText().toString().trim();
					str = repaceWhiteSapce(str);
					// fialj is the blank's index; a stored list shorter than the blanks is padded
					// first. Example: the third input box writes index 2.
					while (tpt.getSeanswer().size() <= fialj) {
						tpt.getSeanswer().add("");
					}
					tpt.getSeanswer().set(fialj, str);
					onAnswerInputHandler.onAnswerInput(tpt.getSeanswer());
				}
			});

			llt.addView(completion_view);
		}

		return view;
	}

	/**
	 * 连续空格转换为一个空格
	 */
	public static String repaceWhiteSapce(String original) {

		// Copies characters and drops each space or tab that directly follows another space or
		// tab.
		StringBuilder sb = new StringBuilder();
		char[] cc = original.toCharArray();

		// True while inside a run of spaces and tabs; any other character resets it.
		boolean isFirstSpace = false;

		// The first character of a run is kept as it is. Example: "x\t  y" becomes "x\ty", and an
		// empty string returns empty.
		for (int i = 0; i < cc.length; i++) {
			switch (cc[i]) {
				case ' ':
				case '\t':
					if (!isFirstSpace) {
						sb.append(cc[i]);
						isFirstSpace = true;
					}
					break;
				default:
					isFirstSpace = false;
					sb.append(cc[i]);
			}
		}

		return sb.toString();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public View getSingleChoice(int position, PracticePaperTopic tpt) {

		LayoutInflater inflater = LayoutInflater.from(context);

		View view = inflater.inflate(R.layout.view_practice_single_choice, null);
		LinearLayout answerLlt = (LinearLayout) view.findViewById(R.id.llt_practice_answer);
		answerLlt.setVisibility(View.GONE);
		// The radio group holds one generated button per option, so its checked id is that
		// option's index.
		RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg_practice_single_choice_group);

		TextView tvNum = (TextView) view.findViewById(R.id.tv_practice_single_choice_num);
		tvNum.setText((position + 1) + ". ");
		TextView tvContent = (TextView) view.findViewById(R.id.tv_practice_single_choice_content);
		tvContent.setText(Html.fromHtml(tpt.getQtbody()));

		// 显示图片列表
		MainGridView mainGridView = (MainGridView) view.findViewById(R.id.gv_practice_single_img);
		if (tpt.getQuestionpic() != null && !tpt.getQuestionpic().equals("")) {
			topicImageGridViewSetting(mainGridView, tpt.getQuestionpic());
		}

		// Builds one styled RadioButton per option in list order.
		for (int j = 0; j < tpt.getQuestionopt().size(); j++) {
			RadioButton rb = new RadioButton(context);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(40, 0, 0, 0);
			rb.setLayoutParams(lp);
			rb.setPadding(40, 40, 40, 40);
			// The button id equals its index, which the group listener uses to look up the option
			// code.
			rb.setId(j);
			rb.setTextColor(context.getResources().getColor(
					R.color.dark_grey));
			rb.setButtonDrawable(context.getResources().getDrawable(R.drawable.exam_single_topic_selector));
			rb.setText(tpt.getQuestionopt().get(j).getQtoptcode() + ".  "
					+ Html.fromHtml(tpt.getQuestionopt().get(j).getQtoptnote()));
			rb.setEnabled(!tpt.isCommit());
			// 上次做过的结果显示
			if (tpt.getSeanswer() != null && tpt.getSeanswer().size() > 0) {
				// Checks the button whose code is in the stored answer. This runs before the group
				// listener is attached, so restoring does not commit the topic.
				String qtopcode = tpt.getQuestionopt().get(j).getQtoptcode();
				if (tpt.getSeanswer().indexOf(qtopcode) > -1) {
					rb.setChecked(true);
				}
			}
			rg.addView(rb);
		}

		// Any new selection replaces the stored answer with exactly one code.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				ArrayList<String> answerList = new ArrayList<String>();
				// checkedId is the button's option index, e.g. choosing the third button stores
				// the code of getQuestionopt().get(2).
				answerList.add(tpt.getQuestionopt().get(checkedId).getQtoptcode());
				tpt.setSeanswer(answerList);
				// Marks the topic committed before notifying the host, so the host sees the final
				// state when it advances.
				tpt.setCommit(true);
				//完成单选题时跳转下一题
				onSingleClick();
			}
		});

		return view;
	}

	/**
	 * Shared by the single-choice and true/false listeners.
	 */
	private void onSingleClick() {
		onSingleChoiceHandler.onSingleClick();
	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public View getJudgmentChoice(int position, PracticePaperTopic tpt) {
		LayoutInflater inflater = LayoutInflater.from(context);

		View view = inflater.inflate(R.layout.view_practice_judgment_choice, null);
		LinearLayout answerLlt = (LinearLayout) view.findViewById(R.id.llt_practice_answer);
		answerLlt.setVisibility(View.GONE);
		RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg_practice_judgment_choice_group);

		TextView tvNum = (TextView) view.findViewById(R.id.tv_practice_judgment_choice_num);
		tvNum.setText((position + 1) + ". ");
		TextView tvContent = (TextView) view.findViewById(R.id.tv_practice_judgment_choice_content);
		tvContent.setText(Html.fromHtml(tpt.getQtbody()));
		RadioButton rbt = (RadioButton) view.findViewById(R.id.rb_practice_judgment_choice_true);
		RadioButton rbf = (RadioButton) view.findViewById(R.id.rb_practice_judgment_choice_false);
		// When fewer than two options come with the topic, the list is replaced by a default pair
		// coded "true" and "false". That keeps the index reads below in range, and the replacement
		// stays on the topic.
		if (tpt.getQuestionopt() == null || tpt.getQuestionopt().size() < 2) {
			List<TestPaperOption> templist = new ArrayList<TestPaperOption>();
			TestPaperOption testPaperOption1 = new TestPaperOption();
			testPaperOption1.setQtoptcode("true");
			testPaperOption1.setQtoptnote("正确");
			TestPaperOption testPaperOption2 = new TestPaperOption();
			testPaperOption2.setQtoptcode("false");
			testPaperOption2.setQtoptnote("错误");
			templist.add(testPaperOption1);
			templist.add(testPaperOption2);
			tpt.setQuestionopt(templist);
		}

		// The first option labels the true button and the second the false button; their codes are
		// not read here.
		rbt.setText(tpt.getQuestionopt().get(0).getQtoptnote());
		rbf.setText(tpt.getQuestionopt().get(1).getQtoptnote());
		rbt.setEnabled(!tpt.isCommit());
		rbf.setEnabled(!tpt.isCommit());

		// 显示图片列表
		MainGridView mainGridView = (MainGridView) view.findViewById(R.id.gv_practice_judgment_img);
		if (tpt.getQuestionpic() != null && !tpt.getQuestionpic().equals("")) {
			topicImageGridViewSetting(mainGridView, tpt.getQuestionpic());
		}

		// 上次做过的结果显示
		if (tpt != null) {
			if (tpt.getSeanswer() != null && tpt.getSeanswer().size() > 0) {
				// A stored answer containing "true" checks the true button; any other non-empty
				// answer checks the false button.
				if (tpt.getSeanswer().indexOf("true") > -1) {
					rbt.setChecked(true);
				}
				else {
					rbf.setChecked(true);
				}
			}
		}
		// Uses the layout's button ids, not option codes, so the stored answer is always the
		// literal "true" or "false".
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				ArrayList<String> answerList = new ArrayList<String>();
				// An id matching neither button leaves the list empty, but it is still stored and
				// the topic still committed.
				switch (checkedId) {
					case R.id.rb_practice_judgment_choice_true:
						answerList.add("true");
						break;

					case R.id.rb_practice_judgment_choice_false:
						answerList.add("false");
						break;
				}
				// Replaces the answer with one value and commits before the host is told to
				// advance.
				tpt.setSeanswer(answerList);
				tpt.setCommit(true);
				// 完成判断题时跳转下一题
				onSingleClick();
			}
		});
		return view;

	}

	/**
	 * 题目图片相关的显示
	 * 
	 * @param mainGridView
	 *            题目的GridView
	 * @param questionpic
	 *            题目的图片列表
	 */
	private void topicImageGridViewSetting(MainGridView mainGridView, final List<ExamTopicImageBean> questionpic) {
		// The width stays wrap-content unless the image count below sets it.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		/**
		 * 设置题目内的图片GridView，根据图片数量调整列数和宽度
		 */
		switch (questionpic.size()) {
			// Two or four images use two columns at 200dp; three, five or six use three columns at
			// 300dp. Any other count keeps the grid's own column count and width.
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
		// The params are applied whether or not the switch matched.
		mainGridView.setLayoutParams(layoutParams);
		ExamTopicImageAdapter examTopicImageAdapter = new ExamTopicImageAdapter(context, questionpic);
		mainGridView.setAdapter(examTopicImageAdapter);
		// The click listener is attached only if the topic has images, because this method is
		// called only then.
		mainGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicks are ignored when no image handler was given.
				if (onTopicImageItemClickHandler != null) {
					int[] screenLocation = new int[2];
					// Passes the tapped cell's position in its window along with the image path.
					view.getLocationInWindow(screenLocation);
					onTopicImageItemClickHandler.onTopicImageItemClickHandler(
							questionpic.get(position).getRealpath(),
							screenLocation);
				}
			}
		});
	}

	/**
	 * 显示答案
	 */
	private void showAnswer(View view, int index) {

		// Expects the answer panel, answer text and analysis views in every layout the builders
		// use.
		LinearLayout answerLlt = (LinearLayout) view.findViewById(R.id.llt_practice_answer);
		TextView rtext = (TextView) view.findViewById(R.id.tv_practice_right_answer);
		TextView analysistext = (TextView) view.findViewById(R.id.tv_practice_answer_analysis);

		// Reads the topic from the shared list by index rather than from the view tag.
		PracticePaperTopic p = listDatas.get(index);
		rtext.setText(p.getRightAnswerText());
		if (p.getQtexplain() != null && !p.getQtexplain().equals("")) {
			analysistext.setVisibility(View.VISIBLE);
			analysistext.setText(p.getQtexplain());
		}
		else {
			analysistext.setVisibility(View.GONE);
		}
		// 回答正确，则不显示答案。
		if (p.isRight()) {
			// A correct answer keeps the panel hidden, so the reference answer and analysis appear
			// only for wrong answers.
			answerLlt.setVisibility(View.GONE);
		}
		else {
			answerLlt.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 刷新指定View的问题
	 */
	public void updateView(View view, int index) {
		// Changes only enabled and focus state on an already built page. Stored answers and answer
		// visibility are left alone.
		PracticePaperTopic practicePaperTopic = listDatas.get(index);
		// 题库类型：single：单选；multiple：多选；judge：判断；fill：填空；selectfill选择填空
		switch (practicePaperTopic.getQttype()) {
			case TOPIC_TYPE_SINGLE:
				RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg_practice_single_choice_group);
				// Disables every generated option button in the group.
				for(int i = 0 ; i < rg.getChildCount(); i++){
					rg.getChildAt(i).setEnabled(false);
				}
				break;

			case TOPIC_TYPE_MULTIPLE_COMPLETION:
				final LinearLayout llt = (LinearLayout) view.findViewById(R.id.llt_practice_multiple_choice);
				Button resetButton = (Button) view.findViewById(R.id.btn_practice_current_select_reset);
				// Disables every option row and hides the reset button, matching a select-fill
				// page built after commit.
				for(int i = 0 ; i < llt.getChildCount(); i++){
					llt.getChildAt(i).setEnabled(false);
				}
				resetButton.setVisibility(View.INVISIBLE);
				break;

			case TOPIC_TYPE_MULTIPLE:
				final LinearLayout llt1 = (LinearLayout) view.findViewById(R.id.llt_practice_multiple_choice);
				for(int i = 0 ; i < llt1.getChildCount(); i++){
					llt1.getChildAt(i).setEnabled(false);
				}
				break;

			case TOPIC_TYPE_JUDGE:
				RadioGroup rg1 = (RadioGroup) view.findViewById(R.id.rg_practice_judgment_choice_group);
				for(int i = 0 ; i < rg1.getChildCount(); i++){
					rg1.getChildAt(i).setEnabled(false);
				}
				break;

			case TOPIC_TYPE_COMPLETION:
				final LinearLayout llt2 = (LinearLayout) view.findViewById(R.id.llt_practice_multiple_choice);
				for(int i = 0 ; i < llt2.getChildCount(); i++){
					// Each child is an inflated blank row, so its input field is found inside the
					// row.
					final EditText et_content = (EditText) llt2.getChildAt(i).findViewById(R.id.et_completion_choice_text);
					et_content.setFocusable(false);
					et_content.setFocusableInTouchMode(false);
					et_content.setEnabled(false);
				}
				break;
		}
	}
	
	
	/**
	 * 单选时点击跳转下一题监听
	 */
	public interface OnSingleChoiceHandler {
		/**
		 * Called after a single-choice or true/false answer has been stored and committed.
		 */
		public void onSingleClick();
	}
	
	/**
	 * 题目中使用到的图片被点击之后的事件监听
	 * 
	 */
	public interface OnTopicImageItemClickHandler {
		/**
		 * Gets the tapped image's real path and its on-screen position within the window.
		 */
		public void onTopicImageItemClickHandler(String realPath,
				int[] screenLocation);
	}

	public interface OnAnswerInputHandler {
		/**
		 * Gets the topic's whole current answer list after each change, not a copy.
		 */
		public void onAnswerInput(List<String> answers);
	}
}
