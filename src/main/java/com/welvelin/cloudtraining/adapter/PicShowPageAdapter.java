/*
 * Pages through a list of full image URLs, each page a freshly built MatrixImageView that fills
 * the pager. instantiateItem creates and adds the view and returns it as the page key, and
 * destroyItem removes that same view. isViewFromObject matches the two by identity. Every image
 * view reports its movement to the MatrixImageViewPager given to the constructor.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.view.MatrixImageView;
import com.welvelin.cloudtraining.view.MatrixImageViewPager;

import java.util.List;

/**
 * 图片资源的翻页浏览，每页一张可缩放的网络图片（完整地址）。图片拖动时通知 ViewPager 不拦截滑动。
 */
public class PicShowPageAdapter extends PagerAdapter {
	private Context context;
	private List<String> listUrl;
	private MatrixImageViewPager mvp;

	public PicShowPageAdapter(Context context, List<String> listUrl, MatrixImageViewPager mvp) {
		this.context = context;
		this.listUrl = listUrl;
		this.mvp = mvp;
	}

	@Override
	public int getCount() {
		// A null URL list counts as empty, giving a pager with no pages.
		return listUrl != null ? listUrl.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Valid only because instantiateItem returns the view itself as the key object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// No view is reused: each time a page is created a new view is built and its image loaded
		// again.
		MatrixImageView miv = new MatrixImageView(context, null);
		miv.setBgColor(Color.BLACK);
		// Sized to the whole screen, with the screen size read again each time a page is created.
		miv.setSize(CloudTrainingApplication.getScreenWidth(context), CloudTrainingApplication.getScreenHeight(context));
		miv.setOnMovingListener(mvp);
		CloudTrainingApplication.loadImageByCompleteUrl(context, miv, listUrl.get(position),
				R.drawable.img_loading_fail, true, true);
		container.addView(miv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return miv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
