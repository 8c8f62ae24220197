/*
 * Each tab button carries its index as a tag. onClick passes that index to showTab, which starts
 * or resumes the page activity under the index as its id and swaps its window into fltContent. The
 * message tab's AngleView is refreshed from AngleView.COUNT_MSG_NUM on resume and whenever the
 * socket listener reports a message.
 */
package com.welvelin.cloudtraining.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.socket.listener.SocketImMsgTabListener;
import com.welvelin.cloudtraining.view.AngleView;

/**
 * 首页: the tab bar of the home pages (study centre, resources, organisation map, messages,
 * personal centre), each page an activity kept by the LocalActivityManager under its tab index.
 * KEY_HOME_TAB_ID_DEFAULT picks the tab shown first; the message tab carries the unread IM count.
 */
public class HomeTabActivity extends ActivityGroup implements View.OnClickListener, SocketImMsgTabListener {

	public static final String KEY_HOME_TAB_ID_DEFAULT = "key_home_tab_id_default";
	/**
	 * The value 4 is the index of HomePcActivity in TAB_PAGES.
	 */
	public static final int TAB_ID_4 = 4;// 个人中心

	/**
	 * TAB_PAGES and TAB_NAMES pair up by index, and that index is also the tab's tag and its id in
	 * the LocalActivityManager.
	 */
	private static final Class<?>[] TAB_PAGES = {HomeScActivity.class, HomeResActivity.class,
			HomeOrzMapActivity.class, HomeMsgActivity.class, HomePcActivity.class};
	private static final String[] TAB_NAMES = {"学习", "资源", "地图", "消息", "我的"};
	/**
	 * Index 3 is HomeMsgActivity, the tab that shows the unread count.
	 */
	private static final int TAB_ID_MSG = 3;

	private LinearLayout lltTabs;
	private FrameLayout fltContent;
	private AngleView avMsgNum;// 消息tab未读数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CloudTrainingApplication.actsAll.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_home_tab);
		lltTabs = (LinearLayout) findViewById(R.id.llt_home_tab_bar);
		fltContent = (FrameLayout) findViewById(R.id.flt_home_tab_content);
		for (int i = 0; i < TAB_PAGES.length; i++) {
			View tab = LayoutInflater.from(this).inflate(R.layout.item_home_tab, lltTabs, false);
			((TextView) tab.findViewById(R.id.tv_item_home_tab)).setText(TAB_NAMES[i]);
			// onClick reads this tag back as the index it passes to showTab.
			tab.setTag(i);
			tab.setOnClickListener(this);
			lltTabs.addView(tab);
		}
		// This lookup depends on the loop above having added all the tab views.
		avMsgNum = (AngleView) lltTabs.getChildAt(TAB_ID_MSG).findViewById(R.id.av_item_home_tab);
		// A missing extra opens tab 0, the study page.
		showTab(getIntent().getIntExtra(KEY_HOME_TAB_ID_DEFAULT, 0));
		CloudTrainingApplication.getApp().setSocketImMsgTabListener(this);
	}

	/**
	 * Starts the page the first time and resumes it afterwards; the page shown before is paused.
	 */
	private void showTab(int index) {
		Window page = getLocalActivityManager().startActivity(String.valueOf(index),
				new Intent(this, TAB_PAGES[index]));
		// Clearing the frame first leaves only the current page's window in it.
		fltContent.removeAllViews();
		fltContent.addView(page.getDecorView(), new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		for (int i = 0; i < lltTabs.getChildCount(); i++) {
			// Only the tab at the given index is marked selected.
			lltTabs.getChildAt(i).setSelected(i == index);
		}
	}

	@Override
	public void onClick(View v) {
		showTab((Integer) v.getTag());
	}

	@Override
	protected void onResume() {
		super.onResume();
		avMsgNum.setViewText(AngleView.COUNT_MSG_NUM);
	}

	@Override
	public void onHaveMsgMainTab() {
		// The callback can arrive off the UI thread, and views may only be changed on the UI
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				avMsgNum.setViewText(AngleView.COUNT_MSG_NUM);
			}
		});
	}
}
