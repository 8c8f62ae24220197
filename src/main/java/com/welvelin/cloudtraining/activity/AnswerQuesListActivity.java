/*
 * Shows all questions and answers for one course in an expandable list, with every group expanded.
 * The list is fetched in one request with a page size of 9999: on create, on every resume, and
 * from the base retry callback. Each success replaces currentList in place and refreshes the
 * adapter that shares it. The title-bar button opens AskActivity for the same course.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.AnswerQuesAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.StudyQuestionanswerlist;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;

/**
 * 答疑(或提问)列表
 */
public class AnswerQuesListActivity extends BaseActivity implements
		BaseActivity.RefreshLoading, View.OnClickListener {
	/** 忽略字段 */
	private String IGNOE = "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4";

	private StudyQuestionanswerlist studyQuestionanswerlist;

	/**
	 * The page size is large enough that page 1 carries the whole list, so no later page is ever
	 * requested.
	 */
	private static  int ROWS = 9999;

	private String cswno;// 课件节点id

	private String cuswareid;// 课程课件关系id
	private ExpandableListView expandableListView;
	private AnswerQuesAdapter answerQuesAdapter;
	private String cusId;
	private String studyTitle;

	/**
	 * Shared with answerQuesAdapter, so it is cleared and refilled rather than reassigned.
	 */
	private List<StudyQuestionanswerlist.StudyQuestionanswer> currentList=new ArrayList<StudyQuestionanswerlist.StudyQuestionanswer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntentData();
		// Title-bar clicks go to this activity's onClick. The anonymous callback reloads page 1
		// when the base screen asks for a retry.
		addViews(R.layout.l_anwser_ques, R.drawable.ic_back, "答疑", "提问", this,
				new BaseActivity.RefreshLoading() {
					@Override
					public void refreshLoading() {
						loadingDataNormally();
						startProgressBar();
						getStudyQuestionanswerlist(1);
					}
				});
		super.onCreate(savedInstanceState);
		expandableListView  = (ExpandableListView) findViewById(R.id.epdlst_class_detail_answer_qus);
		startProgressBar();
		// onResume also calls this load, so the first appearance of the screen sends two requests.
		getStudyQuestionanswerlist(1);
		answerQuesAdapter = new AnswerQuesAdapter(this, currentList,
				cuswareid);
		expandableListView.setAdapter(answerQuesAdapter);
	}

	private void getIntentData() {
		cusId = getIntent().getStringExtra("key_course_id");
		// A missing course id is replaced with the fixed literal string, so the request always
		// carries a value.
		cusId=TextUtils.isEmpty(cusId)?"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4":cusId;
		cuswareid = getIntent().getStringExtra("key_id");
		cswno = getIntent().getStringExtra("key_csw_no");
		studyTitle = getIntent().getStringExtra("key_title");
	}

	public void getStudyQuestionanswerlist(int page) {
		// Requires a logged-in user, since the result of getUser(this) is used without a null
		// check.
		RequestService.studyQuestionanswerlist_n(this, CloudTrainingApplication
				.getUser(this).getAccno(), cusId,IGNOE, page, ROWS);
	}

	@Override
	public void refreshLoading() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			if (!TextUtils.isEmpty(cswno) && !TextUtils.isEmpty(cuswareid)
					&& !TextUtils.isEmpty(studyTitle)) {
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_title_right:
			Intent goAskActivity = new Intent(this, AskActivity.class);
			goAskActivity.putExtra("KEY_ASK_TYPE", 0);
			goAskActivity.putExtra("key_course_id", cusId);
			startActivity(goAskActivity);
			break;
		default:
			break;
		}

	}

	@Override
	public void success(Events<Enum<?>> enumEvents, Object result) {
		switch ((RequestMethod) enumEvents.type) {
		case studyQuestionanswerlist_n:
			StudyQuestionanswerlist studyQuestionanswerlist = (StudyQuestionanswerlist) result;
			// Each reply replaces the whole list. An empty list switches to the no-data state
			// instead of refreshing the adapter.
			currentList.clear();
			currentList.addAll(studyQuestionanswerlist.getList());
			if (currentList == null || currentList.size() == 0) {
				loadingNoData();
			} else {
				answerQuesAdapter.notifyDataSetChanged();
				// Groups are expanded after notifyDataSetChanged so that getGroupCount reflects
				// the new rows.
				for (int i = 0; i < answerQuesAdapter.getGroupCount(); i++) {
					expandableListView.expandGroup(i);
				}
			}
			stopProgressBar();
			break;

		default:
			break;
		}

	}

	@Override
	public void fail(Events<Enum<?>> enumEvents, Object result) {
		super.fail(enumEvents, result);
		switch ((RequestMethod) enumEvents.type) {
		case getStudyQuestionanswer:
			loadingNoData();
			break;

		default:
			break;
		}
		// The progress bar is stopped for any failed request, whatever its type.
		stopProgressBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		loadingDataNormally();
		getStudyQuestionanswerlist(1);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}


}
