/*
 * Shows "my courses" as three tabs: a ViewPager filled by MyCourseListVPAdapter from a title list
 * and linked to a TabLayout. The intent's "key_more_org" value is read before setup and exposed
 * through isMyCourse.
 */
package com.welvelin.cloudtraining.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.MyCourseListVPAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCourseListActivity extends BaseActivity {

	/**
	 *企业类型
	 */
	private int cusType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The intent must carry extras; a missing key gives 0, which makes isMyCourse false.
		cusType = getIntent().getExtras().getInt("key_more_org");
		super.addViews(R.layout.l_my_course_list, R.drawable.ic_back, "我的课程", null, null);
		super.onCreate(savedInstanceState);
		initViews();
	}
	
	private void initViews(){
		//绑定控件
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout_my_course_list);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager_my_course_list);
		
		//标题集合
		List<String> mTitleList = new ArrayList<>();
		mTitleList.add("已报名");
		mTitleList.add("指定课程");
		mTitleList.add("企业课程");
		
		//初始化TabLayout的标题
		MyCourseListVPAdapter tabVPAdapter = new MyCourseListVPAdapter(getSupportFragmentManager(), mTitleList);
		//OffscreenPageLimit 设置预加载的页面数
		viewPager.setOffscreenPageLimit(3);
		//适配器
		viewPager.setAdapter(tabVPAdapter);
		//让tabLayout和ViewPage联动
		tabLayout.setupWithViewPager(viewPager);
	}
	
	/**
	 * 是否是我的课程
	 * @return cusType为1时返回true
	 */
	public boolean isMyCourse(){
		return cusType == 1;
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

}
