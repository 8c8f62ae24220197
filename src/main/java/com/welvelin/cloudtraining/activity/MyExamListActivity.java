/*
 * Shows "my exams" as three tabs: a ViewPager filled by MyExamListVPAdapter and linked to a
 * TabLayout. It also exposes public wrappers around the base class's progress bar.
 */
package com.welvelin.cloudtraining.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.MyExamListVPAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyExamListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.addViews(R.layout.l_my_exam_list, R.drawable.ic_back, "我的考试", null, null);
		super.onCreate(savedInstanceState);
		initViews();
	}
	
	private void initViews(){
		//绑定控件
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout_my_exam_list);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager_my_exam_list);
		
		//标题集合
		List<String> mTitleList = new ArrayList<>();
		mTitleList.add("已报名");
		mTitleList.add("指定考试");
		mTitleList.add("已失效");
		
		//初始化TabLayout的标题
		MyExamListVPAdapter tabVPAdapter = new MyExamListVPAdapter(getSupportFragmentManager(), mTitleList);
		//OffscreenPageLimit 设置预加载的页面数
		viewPager.setOffscreenPageLimit(3);
		//适配器
		viewPager.setAdapter(tabVPAdapter);
		//让tabLayout和ViewPage联动
		tabLayout.setupWithViewPager(viewPager);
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
	
	/**
	 * Public entry points that let code holding this activity start or stop the base class's
	 * progress bar.
	 */
	public void onStartProgressBar(){
		super.startProgressBar();
	}
	
	public void onStopProgressBar(){
		super.stopProgressBar();
	}

}
