package com.welvelin.cloudtraining.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.fragment.OrzStructureFragment;
import com.welvelin.cloudtraining.fragment.RecentMessageFragment;
import com.welvelin.cloudtraining.socket.listener.SocketImMsgTabCummListener;
import com.welvelin.cloudtraining.view.AngleView;

/**
 * 首页_消息: recent conversations and the organisation structure, one shown at a time; the
 * recent tab carries the unread IM count.
 */
public class HomeMsgActivity extends FragmentActivity implements View.OnClickListener, SocketImMsgTabCummListener {

	private Fragment fragRecent, fragOrz;
	private AngleView avRecentNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_home_msg);
		avRecentNum = (AngleView) findViewById(R.id.av_home_msg_recent);
		findViewById(R.id.rlt_home_msg_recent).setOnClickListener(this);
		findViewById(R.id.tv_home_msg_orz).setOnClickListener(this);
		fragRecent = new RecentMessageFragment();
		fragOrz = new OrzStructureFragment();
		Bundle args = new Bundle();
		args.putBoolean("key_boolean", false);// 浏览,不是选择成员
		fragOrz.setArguments(args);
		getSupportFragmentManager().beginTransaction().add(R.id.flt_home_msg_content, fragRecent)
				.add(R.id.flt_home_msg_content, fragOrz).hide(fragOrz).commit();
		CloudTrainingApplication.getApp().setSocketImMsgTabCummListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		avRecentNum.setViewText(AngleView.COUNT_MSG_NUM);
	}

	@Override
	public void onClick(View v) {
		boolean recent = v.getId() == R.id.rlt_home_msg_recent;
		getSupportFragmentManager().beginTransaction().show(recent ? fragRecent : fragOrz)
				.hide(recent ? fragOrz : fragRecent).commit();
	}

	@Override
	public void onHaveMsgCummTab() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				avRecentNum.setViewText(AngleView.COUNT_MSG_NUM);
			}
		});
	}
}
