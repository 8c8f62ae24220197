/*
 * Shows the same organization page as OrzDetailActivity, a banner slideshow over four tabs, but on
 * a plain AppCompatActivity with its own Toolbar from l_orz_detail2. The Organization comes from
 * the intent or, failing that, is requested by the "key_id" extra. Either way refreshOrzData
 * builds the views and loads the banner. slideShowViewLogo is only set once data exists, so the
 * lifecycle methods guard against null.
 */
package com.welvelin.cloudtraining.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.OrzDeailTabAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.bean.Organization;
import com.welvelin.cloudtraining.view.SlideShowView;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;

import java.util.ArrayList;
import java.util.List;

public class OrzDetailActivity2 extends AppCompatActivity implements OnRequestListener {

	public static final String KEY_ORZ_DETAIL = "key_orz_detail";

	private SlideShowView slideShowViewLogo;// 广告图片
	/**
	 * Kept as a field because the Toolbar title is applied later in initViews, not in onCreate.
	 */
	private String title;

	private Organization orzBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String orzId = getIntent().getStringExtra("key_id");
		orzBean = (Organization) getIntent().getSerializableExtra(KEY_ORZ_DETAIL);
		
		title = getIntent().getStringExtra("title");
		if (TextUtils.isEmpty(title)) {
			title = "机构详情";
		}
		super.onCreate(savedInstanceState);
		// The content view is set after super.onCreate; findViewById is first used in initViews,
		// which runs after this.
		setContentView(R.layout.l_orz_detail2);

		if (orzBean != null) {
			refreshOrzData();
		} else if (!TextUtils.isEmpty(orzId)) {
			RequestService.organizationDetail(this, orzId);
		}
	}

	private void initViews() {
		Toolbar toolBar = (Toolbar) findViewById(R.id.toolBar);
		setSupportActionBar(toolBar);
		// The title chosen in onCreate, either the intent's or the default, is shown once the
		// Toolbar is the action bar; up navigation adds the back arrow.
		getSupportActionBar().setTitle(title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		slideShowViewLogo = (SlideShowView) findViewById(R.id.sldview_orz_detail);
		slideShowViewLogo.setEnabled(false);

		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout_orz_detail);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager_orz_detail);
        List<String> mTitleList = new ArrayList<>();
        mTitleList.add("课程");//添加tab名称
        mTitleList.add("考试");
        mTitleList.add("教师");
        mTitleList.add("简介");
        OrzDeailTabAdapter tabVPAdapter = new OrzDeailTabAdapter(getSupportFragmentManager(), mTitleList, orzBean);
        viewPager.setAdapter(tabVPAdapter);
        tabLayout.setupWithViewPager(viewPager);
        
	}

	private void refreshOrzData() {
		// Views and a new tab adapter bound to orzBean are built on each call.
		initViews();
		
		List<String> mClassImgUrls = new ArrayList<String>();// 广告图片集合
		// Picture paths become full URLs by prefixing IMG_URL_FRONT, in order. No banner height is
		// set here, unlike OrzDetailActivity, so the layout decides it.
		for (int i = 0; i < orzBean.getBkgroundpic().size(); i++) {
			mClassImgUrls.add(RequestService.IMG_URL_FRONT + orzBean.getBkgroundpic().get(i));
		}

		// 设置可获得焦点
		slideShowViewLogo.requestFocus();
		slideShowViewLogo.setPagerOnClick(new SlideShowView.PagerOnclick() {
			@Override
			public void pagerOnclick(int imgIndex) {}
		});
		slideShowViewLogo.initViewWithUrl(this, mClassImgUrls);
	}

	@Override
	public void success(Events<Enum<?>> event, Object result) {
		switch ((RequestMethod) event.type) {
		case organizationdetail:
			orzBean = (Organization) result;
			// A null result closes the page without a message; break keeps refreshOrzData from
			// running.
			if (orzBean == null) {
				finish();
				break;
			}
			refreshOrzData();
			break;
		default:
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> event, Object result) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Null until data has arrived and refreshOrzData has run.
		if (slideShowViewLogo != null) {
			slideShowViewLogo.startPlay();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		if (slideShowViewLogo != null) {
			slideShowViewLogo.stopPlay();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (slideShowViewLogo != null) {
			slideShowViewLogo.destroy();
		}
	}

}
