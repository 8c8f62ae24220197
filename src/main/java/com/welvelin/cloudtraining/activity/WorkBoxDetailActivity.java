/*
 * Shows the title, body, creator name and creation time of a work box item passed as a
 * serializable key_object extra, after registering the activity in
 * CloudTrainingApplication.actsAll. If the extra is missing, getIntentValue finishes the activity
 * and onCreate returns before initView, so the fields are never read from a null item.
 */
package com.welvelin.cloudtraining.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.WorkBoxChildApp;

public class WorkBoxDetailActivity extends BaseActivity {

	private TextView tvTitle;
	private TextView tvContent;
	private TextView tvCreator;
	private TextView tvTime;
	
	private WorkBoxChildApp.WbsChild wb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CloudTrainingApplication.actsAll.add(this);
		super.addViews(R.layout.l_workbox_detail, R.drawable.ic_back,
				"工作框详情", null, null);
		super.onCreate(savedInstanceState);

		getIntentValue();
		// finish() does not end onCreate, so this return is what keeps initView from dereferencing
		// a null wb.
		if (wb == null)
			return;
		initView();
	}

	
	private void initView(){
		tvTitle = (TextView) findViewById(R.id.tv_workbox_detail_title);
		tvContent = (TextView) findViewById(R.id.tv_workbox_detail_content);
		tvCreator = (TextView) findViewById(R.id.tv_workbox_detail_creator);
		tvTime = (TextView) findViewById(R.id.tv_workbox_detail_time);
		
		tvTitle.setText(wb.getWbtitle());
		tvContent.setText(wb.getWbbody());
		tvCreator.setText(wb.getAccnoName());
		tvTime.setText(wb.getCreatetime());
	}

	private void getIntentValue() {
		wb = (WorkBoxChildApp.WbsChild) getIntent().getSerializableExtra("key_object");
		if (wb == null)
			finish();
	}
}
