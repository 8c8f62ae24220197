/*
 * Shows a single study note fetched by the id in "key_note_id". The request is sent in onCreate
 * and again from refreshLoading. A result fills the title, time, visibility and body views, while
 * a null result or a failed request switches to the no-data state. The other extras are read into
 * fields, but only cswno, cuswareid and studyTitle are checked, in onKeyDown.
 */
package com.welvelin.cloudtraining.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.bean.Studynotesdetail;
import com.taldarel.frame.controller.Events;

/**
 * 笔记详情界面
 */
public class NoteDetailActivity extends BaseActivity implements BaseActivity.RefreshLoading {
	
	private TextView tvTitle, tvTime, tvOpenType, tvContent;
	private String noteid, classid, cusid, cuswareid, cswno, studyTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.l_note_detail,R.drawable.ic_back, "笔记详情", null, this);
		super.onCreate(savedInstanceState);
		initIntentValue();
		initView();
		// The progress bar is stopped in both success and fail, so each request has to be paired
		// with this call.
		startProgressBar();
		RequestService.studynotesdetail(this, noteid);
	}
	
	private void initIntentValue() {
		noteid = getIntent().getStringExtra("key_note_id");
		classid = getIntent().getStringExtra("key_class_id");
		cusid = getIntent().getStringExtra("key_course_id");
		cuswareid = getIntent().getStringExtra("key_id");
		cswno = getIntent().getStringExtra("key_csw_no");
		studyTitle = getIntent().getStringExtra("key_title");
	}
	
	private void initView() {
		tvTitle = (TextView)findViewById(R.id.tv_note_detail_title);
		tvTime = (TextView)findViewById(R.id.tv_note_detail_time);
		tvOpenType = (TextView)findViewById(R.id.tv_note_detail_open_type);
		tvContent = (TextView)findViewById(R.id.tv_note_detail_content);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			if (!TextUtils.isEmpty(cswno) && !TextUtils.isEmpty(cuswareid) && !TextUtils.isEmpty(studyTitle)) {
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	@Override
	public void success(Events<Enum<?>> type, Object obj) {
		switch ((RequestMethod)type.type) {
		case studynotesdetail:
			stopProgressBar();
			Studynotesdetail sd = (Studynotesdetail)obj;
			// A null note is handled like a failed request.
			if (sd != null) {
				tvTitle.setText(sd.getNotetitle());
				// Without a date, the time view keeps whatever text the layout gives it.
				if (!TextUtils.isEmpty(sd.getNotedate())) {
					tvTime.setText("记录时间：" + sd.getNotedate());
				}
				// Maps the boolean open status to the public or private label.
				tvOpenType.setText("公开状态：" + (sd.getOpenstatus() ? "公开" : "私密"));
				tvContent.setText(sd.getNotebody());
			} else {
				loadingNoData();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void fail(Events<Enum<?>> type, Object obj) {
		// Only the note request switches to the no-data view; other failures just stop the
		// progress bar.
		super.fail(type, obj);
		stopProgressBar();
		switch ((RequestMethod)type.type) {
		case studynotesdetail:
			loadingNoData();
			break;

		default:
			break;
		}
	}

	@Override
	public void refreshLoading() {
		// Leaves the no-data state before asking again, so a retry after a failure shows the
		// progress bar and not the empty screen.
		loadingDataNormally();
		startProgressBar();
		RequestService.studynotesdetail(this, noteid);
	}
}
