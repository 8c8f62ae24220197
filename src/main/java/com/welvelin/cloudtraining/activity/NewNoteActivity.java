/*
 * Creates a study note for the course, courseware and section ids passed in the intent. The type
 * button opens a list dialog of four note types; choosing one leaves exactly one flagged as
 * default and puts its label on the button. Submit checks title and content, disables itself, and
 * sends the note with the chosen type's value and the checkbox state through
 * RequestService.doStudynotes. Success closes the screen, while failure re-enables the button.
 */
package com.welvelin.cloudtraining.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.DialogListBean;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.view.CheckBoxCompatible;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;

public class NewNoteActivity extends BaseActivity implements View.OnClickListener{
	
	private String classid;
	private String cusid;
	private String cuswareid;
	private String cswno;
	private String studyTitle;
	
	private EditText edtTitle;
	private EditText edtContent;
	private Button btnSubmit,btnType;
	private CheckBoxCompatible chk;
	/**
	 * Dialog positions index straight into this list, so its order defines what each position
	 * selects.
	 */
	private List<DialogListBean> listType;
	private DialogListBean selectedDialogListBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.l_new_note, R.drawable.ic_back, "记笔记", null, null);
		super.onCreate(savedInstanceState);
		// The intent values are read before the views and types are set up.
		initIntentValue();
		initView();
		initData();
	}
	
	private void initData() {
		listType = new ArrayList<DialogListBean>();
		listType.add(new DialogListBean("心得", "experience_notetype", true));
		listType.add(new DialogListBean("批注", "notation_notetype", false));
		listType.add(new DialogListBean("提纲", "outline_notetype", false));
		listType.add(new DialogListBean("摘录", "excerpts_notetype", false));
		// The first type stays selected until the user picks another, so submit can use it without
		// the dialog ever being opened.
		selectedDialogListBean = listType.get(0);
	}

	private void initIntentValue() {
		classid = getIntent().getStringExtra("key_class_id");
		cusid = getIntent().getStringExtra("key_course_id");
		cuswareid = getIntent().getStringExtra("key_cusware_id");
		cswno = getIntent().getStringExtra("key_csw_no");
		studyTitle = getIntent().getStringExtra("key_title");
	}

	private void initView() {
		edtTitle = (EditText) findViewById(R.id.edt_new_note_title);
		edtContent = (EditText) findViewById(R.id.edt_new_note_content);
		chk = (CheckBoxCompatible) findViewById(R.id.chk_new_note_open);
		btnSubmit = (Button) findViewById(R.id.btn_new_note);
		btnType = (Button) findViewById(R.id.btn_new_note_type);
		
		btnSubmit.setOnClickListener(this);
		btnType.setOnClickListener(this);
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			if (!TextUtils.isEmpty(cswno) && !TextUtils.isEmpty(cuswareid) && !TextUtils.isEmpty(studyTitle)) {
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_new_note_type:
			AlertUtil.showListAlertDialog(this, listType , new AlertUtil.CallBackListChooseAlertDialog() {
				
				@Override
				public void choose(int position) {
					// Every flag is cleared before the chosen one is set, so the dialog shows a
					// single marked item next time.
					selectedDialogListBean = listType.get(position);
					for (DialogListBean  bean : listType) {
						bean.setDefault(false);
					}
					selectedDialogListBean.setDefault(true);
					btnType.setText(selectedDialogListBean.getTxt());
				}
				
				@Override
				public void cancel() {
					
				}
			});
			break;
		case R.id.btn_new_note:
			// Text is trimmed before the check, so whitespace-only input is rejected; the same
			// trimmed text is sent.
			if (TextUtils.isEmpty(edtTitle.getText().toString().trim())) {
				showToast("请输入标题");
			} else if (TextUtils.isEmpty(edtContent.getText().toString().trim())) {
				showToast("请输入内容");
			} else {
				startProgressBar();
				// Disabled to block repeat submits; enabled again when the request fails.
				btnSubmit.setClickable(false);
				RequestService.doStudynotes(this, CloudTrainingApplication.getUser(this).getAccno(), null, cusid, cuswareid, cswno,
						edtTitle.getText().toString().trim(), selectedDialogListBean.getValue(), edtContent.getText().toString().trim(), chk.isChecked());
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void success(Events<Enum<?>> enumEvents, Object data) {
		stopProgressBar();
		switch ((RequestMethod) enumEvents.type) {
		case doStudyprocess:
			showToast("创建笔记成功");
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void fail(Events<Enum<?>> enumEvents, Object data) {
		super.fail(enumEvents, data);
		stopProgressBar();
		// Makes the button clickable again so the user can retry; success closes the screen
		// instead.
		btnSubmit.setClickable(true);
	}
	
	
}
