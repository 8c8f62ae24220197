/*
 * Shows a paged list of study notes for the course passed in the launching Intent, and lets the
 * user post a new note from a bottom input bar. Pull-to-refresh in onRefresh asks RequestService
 * for page 1, and pull-up in onLoadMore asks for the next page. Results come back through success
 * or fail, which refill listContent (the list the adapter shows) and switch the empty-state view.
 * The status field makes pulls that arrive while a list request is pending do nothing. refreshHan
 * stops the list's refresh and load-more indicators 200 ms after each response.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.NoteListAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.Studynoteslist;
import com.welvelin.cloudtraining.view.plistview.PListView;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;

public class NoteListActivity extends BaseActivity implements View.OnClickListener
, PListView.PListViewListener{

	private PListView plv;
	private NoteListAdapter noteListAdapter;
	/**
	 * The same list instance is given to the adapter in initData, so it is changed in place with
	 * clear and addAll, then notifyDataSetChanged, and never replaced.
	 */
	private List<Studynoteslist.Studynotes> listContent;

	// 网络请求数据参数
	private int currentPage = 1;
	/**
	 * Taken from the last list response; while it is 0, before any response, onLoadMore never asks
	 * for another page.
	 */
	private int totalPage = 0;
	/**
	 * Rows per page sent with every list request, also used in success to decide whether pull-up
	 * stays enabled.
	 */
	private static final int PAGEROWS = 20;
	/**
	 * Read from the launching Intent; cusid selects the course for both list and submit requests.
	 */
	private String cusid,cuswareid,cswno,studyTitle;

	private int[] res = {R.drawable.note_new_selector};
	private TextView tvSubmit;
    private EditText edtInput;
    private RelativeLayout rltBottonBar;
    private RelativeLayout noDataRtl;
    private static final String DEFAULT_NOTE_TITLE 	= "学习笔记";
    private static final String DEFAULT_NOTE_TYPE 	= "experience_notetype";
    private View viewLine;
    
    // 加载状态
    private int status = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before addViews and initView, since both branch on cusid; finish() does not
		// return, so the rest of onCreate still executes.
		getIntentValue();
		if(TextUtils.isEmpty(cusid)) {
			super.addViews(R.layout.l_note_list, R.drawable.ic_back, "笔记列表",
					null, new RefreshLoading() {
						
						@Override
						public void refreshLoading() {
		                    loadingData();
		                    startProgressBar();
		                    plv.startRefresh();

						}
					});	
		} else {
			super.addViews(R.layout.l_note_list, R.drawable.ic_back, "笔记列表",
					null, new RefreshLoading() {
						
						@Override
						public void refreshLoading() {
		                    loadingData();
		                    startProgressBar();
		                    plv.startRefresh();

						}
					});	
		}
		super.onCreate(savedInstanceState);
		initView();
		initData();

		startProgressBar();
		plv.startRefresh();
	}

	private void initData() {
		listContent = new ArrayList<Studynoteslist.Studynotes>();
		noteListAdapter = new NoteListAdapter(this, listContent);

		plv.setAdapter(noteListAdapter);
		// Registering this activity is what routes pull gestures to onRefresh and onLoadMore.
		plv.setPListViewListener(this);
		plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the list's header
				startActivity(new Intent(NoteListActivity.this, NoteDetailActivity.class).putExtras(getIntent())
						.putExtra("key_note_id", listContent.get(position - 1).getNoteid()));
			}
		});
	}
	
	private void getIntentValue() {
		cusid = getIntent().getStringExtra("key_course_id");
		cuswareid = getIntent().getStringExtra("key_cusware_id");
		cswno = getIntent().getStringExtra("key_csw_no");
		studyTitle = getIntent().getStringExtra("key_title");

		// Only null is rejected; an empty cusid passes and later hides the bottom bar in initView.
		if(cusid == null ) {
			showToast("发生错误,请重试");
			this.finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			if (!TextUtils.isEmpty(cswno) && !TextUtils.isEmpty(cuswareid) && !TextUtils.isEmpty(studyTitle)) {
				
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initView() {
		plv = (PListView) findViewById(R.id.plv_note_list);
		viewLine = findViewById(R.id.view_note_list_time_line);
		edtInput = (EditText) findViewById(R.id.edt_note_list_content_input);
		tvSubmit = (TextView) findViewById(R.id.tv_note_list_submit);
		rltBottonBar = (RelativeLayout) findViewById(R.id.rlt_note_list);
		noDataRtl = (RelativeLayout) findViewById(R.id.rlt_note_list_no_data);
		
		// The note input bar is shown only when a course id is present.
		if(TextUtils.isEmpty(cusid)) {
			rltBottonBar.setVisibility(View.GONE);
		} else {
			rltBottonBar.setVisibility(View.VISIBLE);
		}

		// A transparent selector removes the default highlight on pressed rows.
		plv.setSelector(new ColorDrawable(Color.TRANSPARENT));

		tvSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Text is trimmed first, so input that is only whitespace is rejected with a
				// toast.
				if(TextUtils.isEmpty(edtInput.getText().toString().trim())) {
					showToast("请输入内容");
				} else {
					startProgressBar();
					// Stays unclickable until success or fail re-enables it, so a second tap
					// cannot resubmit while the request is pending.
					tvSubmit.setClickable(false);
					RequestService.doStudynotes(NoteListActivity.this, 
							CloudTrainingApplication.getUser(NoteListActivity.this).getAccno(), 
							"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
							cusid, cuswareid, cswno, edtInput.getText().toString().trim(), false);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_new_note:
			Intent intent = new Intent(NoteListActivity.this, NewNoteActivity.class);
			// Bundle 打包数据
            intent.putExtras(getIntent());
            startActivity(intent);
			break;
		}
	}

	
	@Override
	protected void onResume() {
		super.onResume();
	    // Baidu Mobile Statistics page tracking, paired with the call in onPause.
	    StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	    StatService.onPause(this);
	}

	@Override
	public void success(Events<Enum<?>> events, Object obj) {
		stopProgressBar();
		// Both callbacks reset status to idle so the next pull is accepted.
		status = 0;
		switch ((RequestMethod) events.type) {
		case getStudynoteslist:
			// The indicators are stopped through refreshHan 200 ms later instead of directly.
			refreshHan.sendEmptyMessageDelayed(0, 200);
			Studynoteslist snl = (Studynoteslist) obj;
			if(snl == null || snl.getList() == null) {
				showToast("加载出错");
			} else {
				// 网络成功后设置数据，处理上拉与下拉
				currentPage = snl.getPage();
				totalPage = snl.getTotalpage();

				// Page 1 with no rows shows the no-data view; page 1 with rows replaces the list;
				// later pages append to what is already shown.
				if(currentPage == 1 && snl.getList().size() == 0) {
					listContent.clear();
					noDataRtl.setVisibility(View.VISIBLE);
					plv.setVisibility(View.GONE);
				} else if(currentPage == 1 && snl.getList().size() != 0) {
					listContent.clear();
					loadingDataNormally();
		            noDataRtl.setVisibility(View.GONE);
					plv.setVisibility(View.VISIBLE);
					viewLine.setVisibility(View.VISIBLE);
				} else {
		            noDataRtl.setVisibility(View.GONE);
					plv.setVisibility(View.VISIBLE);
					viewLine.setVisibility(View.VISIBLE);
					loadingDataNormally();
				} 
				
				listContent.addAll(snl.getList());
				// For example, with 45 total rows, page 2 gives 40 < 45 and pull-up stays enabled,
				// while page 3 gives 60 ≥ 45 and disables it.
				plv.setPullLoadEnable(currentPage * PAGEROWS < snl.getTotalrows());
				noteListAdapter.notifyDataSetChanged();
			}
			break;
		case doStudyprocess:
			// Clears the input, re-enables submit and restarts the refresh so the list reloads.
			noDataRtl.setVisibility(View.GONE);
			plv.setVisibility(View.VISIBLE);
			plv.startRefresh();
			tvSubmit.setClickable(true);
			edtInput.setText("");
			showToast("创建笔记成功");
			break;
		default:
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> events, Object obj) {
		// The base class handles the failure first; this method then resets the local UI state.
		super.fail(events, obj);
		stopProgressBar();
		status = 0;
		switch ((RequestMethod) events.type) {
		case getStudynoteslist:
			refreshHan.sendEmptyMessageDelayed(0, 200);
			break;
		case doStudyprocess:
			refreshHan.sendEmptyMessageDelayed(0, 200);
			tvSubmit.setClickable(true);
			showToast("创建笔记失败");
			break;
		}
	}

	@Override
	public void onRefresh() {
		// status is 0 when idle, 1 during a refresh and 2 during load-more; a pull made while not
		// idle is ignored.
		if (status == 0) {
			status = 1;
			// Always asks for page 1; the old rows are cleared in success only once that page
			// arrives.
			RequestService.getStudynoteslist(this, 
					CloudTrainingApplication.getUser(this).getAccno(), cusid,
					"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
					"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
					"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
					"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
					1, PAGEROWS);
		}
	}

	@Override
	public void onLoadMore() {
		if (status == 0) {
			status = 2;
			// Asks for the next page only when rows already exist and the server reported more
			// pages.
			if (listContent != null && listContent.size() > 0 && totalPage > currentPage) {
				RequestService.getStudynoteslist(this, 
						CloudTrainingApplication.getUser(this).getAccno(), cusid,
						"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
						"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
						"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
						"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
						currentPage + 1, PAGEROWS);
			} else {
				// No request is sent here, so no callback will reset status; it is cleared and the
				// indicator stopped here instead.
				status = 0;
				plv.stopLoadMore();
			}
		}
	}

	// 关闭上下拉组件
    Handler refreshHan = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
        	// Both indicators are stopped whichever one was running; returning false lets the
        	// Handler's own handleMessage also run.
        	plv.stopLoadMore();
        	plv.stopRefresh();
            return false;
        }
    });

}
