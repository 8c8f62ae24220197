/*
 * Shows the current user's past score records for one exam and opens a review screen for a tapped
 * record. onCreate reads the exam ID from the launching intent, starts a progress bar and requests
 * the user's score list, then binds the ListView. The reply arrives in success, which keeps the
 * list in examScores and fills the ListView. onItemClick reads examScores by row position to pass
 * that record's ppId on.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.ExamHistoryAnswerListAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetMyExamScoreList;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史考试
 * 
 */
public class ExamHistoryAnswerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * 历史考试成绩的ListView
	 */
	private ListView					listView;

	/**
	 * 历史考试ListView的适配器
	 */
	private ExamHistoryAnswerListAdapter	examHistoryAnswerListAdapter;

	/**
	 * 历史考试的考试ID
	 */
	private String						examId;
	
	/**
	 * 历史考试成绩的列表
	 */
	private List<GetMyExamScoreList.GetMyExamScore>		examScores;

	@Override
	protected void onCreate(Bundle bundle) {
		addViews(R.layout.l_exam_history_answer, R.drawable.ic_back,
				"历史作答", null, null, null);
		super.onCreate(bundle);
		// success uses listView, which only initView sets, so this order relies on the reply
		// arriving after onCreate returns.
		initData();
		initView();
	}

	/**
	 * 初始化ListView：绑定组件，Item点击事件。
	 */
	private void initView() {
		listView = (ListView) findViewById(R.id.lv_exam_history_answer_content);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 初始化数据：获取我的历史考试列表用于填充ListView
	 */
	private void initData() {
		examId = getIntent().getStringExtra("examId");
		startProgressBar();
		// Page 1 with a page size of 10000 requests the whole history in one call.
		RequestService.getMyExamScoreList(this, CloudTrainingApplication.getUser(this).getAccno(), 
				examId, "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4", 1, 10000);
		
	}

	@Override
	public void success(Events<Enum<?>> events, Object data) {
		super.success(events, data);

		// Both progress indicators are stopped for every reply type, before the switch.
		super.stopProgressBar();
		super.stopProgressDialog();

		switch ((RequestMethod) events.type) {
		case getMyExamScoreList:
			GetMyExamScoreList getMyExamList = (GetMyExamScoreList) data;
			// An empty or missing list leaves examScores and the adapter unchanged, so earlier
			// rows stay shown.
			if (getMyExamList != null && getMyExamList.getList() != null && getMyExamList.getList().size() > 0) {
				this.examScores = getMyExamList.getList();
				// The adapter is created only on the first non-empty reply and reused afterwards.
				if (examHistoryAnswerListAdapter == null) {					
					examHistoryAnswerListAdapter = new ExamHistoryAnswerListAdapter(this, (ArrayList<GetMyExamScoreList.GetMyExamScore>) this.examScores);
					listView.setAdapter(examHistoryAnswerListAdapter);
				}
				examHistoryAnswerListAdapter.notifyDataSetChanged();
				
			}
			break;
		default:
			break;
		}
	}

	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	/**
	 * ListView的Item点击事件：立即跳转到回顾试卷的页面查看
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 // Rows map one-to-one to examScores, so tapping the third row (position 2) opens
		 // examScores.get(2).
		 GetMyExamScoreList.GetMyExamScore getMyExamScore = examScores.get(position);
		 getMyExamScore.getAsnscore();
		 String ppId = getMyExamScore.getPpid();
		 Intent intent = new Intent(this, ExamCheckAnswerActivity.class);
		 intent.putExtra("ppId", ppId);
		 startActivity(intent);
		
	}
}
