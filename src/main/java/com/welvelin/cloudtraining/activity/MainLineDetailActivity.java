/*
 * Shows one ThreadDetailApp passed in the serializable extra "key_object": its name, type, status,
 * creation time, creator and members. If the extra is missing, it shows a toast and finishes.
 * initView still runs after that, so it checks detail for null and leaves the fields empty.
 */
package com.welvelin.cloudtraining.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.ThreadDetailApp;

public class MainLineDetailActivity extends BaseActivity {
	private ThreadDetailApp detail;

	private TextView tvName;
	private TextView tvType;
	private TextView tvStatus;
	private TextView tvCreateTime;
	private TextView tvCreator;
	private TextView tvMember;

	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.l_main_line_detail,R.drawable.ic_back,"主线详细",null,null);
		super.onCreate(savedInstanceState);
		getIntentValue();
		initView();
	}

	protected void onResume() {
		super.onResume();
		//百度统计
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		//百度统计
		StatService.onPause(this);
	}

	private void getIntentValue(){
		detail = (ThreadDetailApp) getIntent().getSerializableExtra("key_object");
		// finish() does not end onCreate, which is why initView has to check detail for null
		// again.
		if(detail == null){
			showToast("发生错误，请重试");
			finish();
		}
	}

	private void initView() {
		tvName = (TextView)findViewById(R.id.tv_main_line_detail_name);
		tvType = (TextView)findViewById(R.id.tv_main_line_detail_type);
		tvStatus = (TextView)findViewById(R.id.tv_main_line_detail_status);
		tvCreateTime = (TextView)findViewById(R.id.tv_main_line_detail_create_time);
		tvCreator = (TextView)findViewById(R.id.tv_main_line_detail_creator);
		tvMember = (TextView)findViewById(R.id.tv_main_line_detail_member);

		if(detail != null){
			tvName.setText(detail.getTdtitle());
			// Only status 0 and 1 have labels; any other value leaves the status text empty.
			if(detail.getThdstatus() == 0) {
				tvStatus.setText("进行中");
			} else if(1 == detail.getThdstatus()) {
				tvStatus.setText("已完成");
			}
			tvType.setText(detail.getThdkdname());
			tvCreateTime.setText(detail.getCreatetime());
			tvCreator.setText(detail.getAccnoName());
			// Member names are joined with a space after each one, so "A" and "B" show as "A B ".
			if(detail.getJoinperson() != null){
				StringBuilder sb = new StringBuilder();
				for(ThreadDetailApp.Joinperson p: detail.getJoinperson()){
					sb.append(p.getMemname()).append(" ");
				}
				tvMember.setText(sb.toString());
			}


		}
	}


}
