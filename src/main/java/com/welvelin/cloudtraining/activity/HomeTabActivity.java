package com.welvelin.cloudtraining.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.socket.listener.SocketImMsgTabListener;
import com.welvelin.cloudtraining.view.AngleView;

/**
 * 首页: the tab host of the home pages (study centre, resources, organisation map, messages,
 * personal centre). KEY_HOME_TAB_ID_DEFAULT picks the tab shown first; the message tab carries
 * the unread IM count.
 */
public class HomeTabActivity extends ActivityGroup implements SocketImMsgTabListener {

	public static final String KEY_HOME_TAB_ID_DEFAULT = "key_home_tab_id_default";
	public static final int TAB_ID_4 = 4;// 个人中心

	private static final Class<?>[] TAB_PAGES = {HomeScActivity.class, HomeResActivity.class,
			HomeOrzMapActivity.class, HomeMsgActivity.class, HomePcActivity.class};
	private static final String[] TAB_NAMES = {"学习", "资源", "地图", "消息", "我的"};
	private static final int TAB_ID_MSG = 3;

	private AngleView avMsgNum;// 消息tab未读数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CloudTrainingApplication.actsAll.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_home_tab);
		TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(getLocalActivityManager());
		for (int i = 0; i < TAB_PAGES.length; i++) {
			View indicator = LayoutInflater.from(this).inflate(R.layout.item_home_tab, null);
			((TextView) indicator.findViewById(R.id.tv_item_home_tab)).setText(TAB_NAMES[i]);
			if (i == TAB_ID_MSG) {
				avMsgNum = (AngleView) indicator.findViewById(R.id.av_item_home_tab);
			}
			tabHost.addTab(tabHost.newTabSpec(String.valueOf(i)).setIndicator(indicator)
					.setContent(new Intent(this, TAB_PAGES[i])));
		}
		tabHost.setCurrentTab(getIntent().getIntExtra(KEY_HOME_TAB_ID_DEFAULT, 0));
		CloudTrainingApplication.getApp().setSocketImMsgTabListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		avMsgNum.setViewText(AngleView.COUNT_MSG_NUM);
	}

	@Override
	public void onHaveMsgMainTab() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				avMsgNum.setViewText(AngleView.COUNT_MSG_NUM);
			}
		});
	}
}
