/*
 * Form for writing a group notice. It reads the notice id, group id and an optional title and
 * content from extras, fills the two fields, and sends them with doNotice when the title-bar "发布"
 * button is pressed. A successful reply sets AnnouncementListActivity.isEdit so the list reloads
 * on resume, then calls clearActsNeedToFinish, the list this activity joins in onCreate.
 */
package com.welvelin.cloudtraining.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.common.Constants;
import com.taldarel.frame.controller.Events;

public class AnnouncementNewActivity extends BaseActivity {

	private EditText edtTitle, edtContent;
	private String gpid;
	/**
	 * Notice type sent unchanged with every doNotice request.
	 */
	private String GROUP_NOTIC_ETYPE = "group_noticetype";// 固定值

	private String title, content;
	private String noticeid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before the layout exists, so it only stores extras; the fields are filled later in
		// initViews.
		getIntentValue();
		addViews(R.layout.l_announcement_new, R.drawable.ic_back, "发布公告",
				"发布", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String content = edtContent.getText().toString();
						String title = edtTitle.getText().toString();
						// Content is checked before title, so when both are empty the content
						// prompt is shown.
						if (TextUtils.isEmpty(content)) {
							showToast("请输入内容");
						} else if (TextUtils.isEmpty(title)) {
							showToast("请输入标题");
						} else {
							startProgressDialog(true);
							// noticeid comes from "key_id". The list's new-notice button puts only
							// "key_group_id", so when opened from there this value is null.
							RequestService.doNotice(
									AnnouncementNewActivity.this, noticeid,
									gpid, Constants.INDUSTRY_NO, GROUP_NOTIC_ETYPE,
									title, content,
									"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
									"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
									"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4");
						}
					}
				}, null);
		super.onCreate(savedInstanceState);
		initViews();
		// Registered here so that clearActsNeedToFinish in success closes this screen after
		// publishing.
		CloudTrainingApplication.actsNeedToFinish.add(this);
	}

	/**
	 * 获取intent传值
	 */
	private void getIntentValue() {
		Bundle bundle = getIntent().getExtras();
		noticeid = bundle.getString("key_id");
		gpid = bundle.getString("key_group_id");
		title = bundle.getString("key_title");
		content = bundle.getString("key_content");
		// Without a group id the screen shows a toast and finishes, since there is nowhere to
		// post.
		if (TextUtils.isEmpty(gpid)) {
			showToast("找不到公告");
			finish();
		}
	}

	/**
	 * 绑定view组件
	 */
	private void initViews() {
		edtTitle = (EditText) findViewById(R.id.edt_announcement_new_title);
		edtContent = (EditText) findViewById(R.id.edt_announcement_new_content);
		if (!TextUtils.isEmpty(title)) {
			edtTitle.setText(title);
		}
		if (!TextUtils.isEmpty(content)) {
			edtContent.setText(content);
		}
	}

	@Override
	public void success(Events<Enum<?>> enumEvents, Object result) {
		// The dialog started before the request is closed here, before the base handling runs.
		stopProgressDialog();
		super.success(enumEvents, result);
		switch ((RequestMethod) enumEvents.type) {
		case doNotice:// 填写公告
			showToast("发布成功");
			AnnouncementListActivity.isEdit=true;
			CloudTrainingApplication.clearActsNeedToFinish();
			break;
		default:
			break;
		}

	}

	@Override
	public void fail(Events<Enum<?>> enumEvents, Object result) {
		super.fail(enumEvents, result);
		switch ((RequestMethod) enumEvents.type) {
		case doNotice:

			break;
		default:
			break;
		}
	}
}
