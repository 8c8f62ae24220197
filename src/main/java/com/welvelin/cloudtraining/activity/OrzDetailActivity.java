/*
 * Shows one organization's page: a banner slideshow of its background pictures above four tabs
 * (courses, exams, teachers, introduction) served by OrzDeailTabAdapter. The Organization comes
 * ready-made in the intent under KEY_ORZ_DETAIL or, when that is absent, is fetched by the
 * "key_id" extra and delivered to success. Both paths end in refreshOrzData, which builds the
 * views and fills the slideshow. Until then slideShowViewLogo stays null, so the lifecycle methods
 * check it before starting, stopping or releasing playback.
 */
package com.welvelin.cloudtraining.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.OrzDeailTabAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.Organization;
import com.welvelin.cloudtraining.view.SlideShowView;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;

import java.util.ArrayList;
import java.util.List;

public class OrzDetailActivity extends BaseActivity implements OnRequestListener {

	public static final String KEY_ORZ_DETAIL = "key_orz_detail";

	private SlideShowView slideShowViewLogo;// 广告图片

	private Organization orzBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String orzId = getIntent().getStringExtra("key_id");
		orzBean = (Organization) getIntent().getSerializableExtra(KEY_ORZ_DETAIL);
		
		String title = getIntent().getStringExtra("title");
		if (TextUtils.isEmpty(title)) {
			title = "机构详情";
		}
		
		// Layout, back icon and title are handed to BaseActivity before super.onCreate; views are
		// looked up only later, in initViews.
		addViews(R.layout.l_orz_detail1, R.drawable.ic_back, title,  null,  null);
		super.onCreate(savedInstanceState);

		// A passed-in bean wins over the id. If neither arrived, nothing is loaded and the page
		// stays empty.
		if (orzBean != null) {
			// 直接刷新数据
			refreshOrzData();
		} else if (!TextUtils.isEmpty(orzId)) {
			// 从网络获取
			RequestService.organizationDetail(this, orzId);
		}
	}

	private void initViews() {
		// 图片广告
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
		// Views are built here rather than in onCreate, so a new tab adapter bound to the current
		// orzBean is created each time data arrives.
		initViews();

		List<String> mClassImgUrls = new ArrayList<String>();// 广告图片集合
		// Each relative picture path is prefixed with IMG_URL_FRONT, keeping its order; two paths
		// give two full URLs.
		for (int i = 0; i < orzBean.getBkgroundpic().size(); i++) {
			mClassImgUrls.add(RequestService.IMG_URL_FRONT + orzBean.getBkgroundpic().get(i));
		}

		// 根据屏幕宽度固定控件高度
		slideShowViewLogo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CloudTrainingApplication.getScreenWidth(this) / 3));
		// 设置可获得焦点
		slideShowViewLogo.requestFocus();
		// 初始化控件数据
		slideShowViewLogo.setPagerOnClick(new SlideShowView.PagerOnclick() {
			@Override
			public void pagerOnclick(int imgIndex) {}
		});
		// The banner height was fixed above to a third of the screen width, e.g. 360 px on a 1080
		// px screen, before the URLs are handed over.
		slideShowViewLogo.initViewWithUrl(this, mClassImgUrls);
	}

	@Override
	public void success(Events<Enum<?>> event, Object result) {
		// The progress bar is stopped before the switch, so it ends whatever the request type.
		stopProgressBar();
		switch ((RequestMethod) event.type) {
		case organizationdetail:
			orzBean = (Organization) result;
			// A null result closes the page after the toast; break keeps refreshOrzData from
			// running.
			if (orzBean == null) {
				showToast("未获取到机构信息");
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
		super.fail(event, result);
		stopProgressBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Still null here if no data has arrived yet, because refreshOrzData has not run.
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
