/*
 * Shows a swipeable preview of album images and lets the user tick or untick each one, up to a
 * maximum count passed in the intent. Selection state lives in the inherited mapAlbum. The pager
 * adapter reads it, and the checkbox listener writes it through
 * adapter.getCurrentId(currentIndex). A page change updates currentIndex, then the title and
 * bottom bar. The right title button returns the checked images, while back or the left button
 * cancels.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.AlbumPreviewPageAdapter;
import com.welvelin.cloudtraining.bean.AlbumBean;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.view.MatrixImageViewPager;

import java.util.ArrayList;
import java.util.Iterator;

public class AlbumPreviewActivity extends AlbumBaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private MatrixImageViewPager mvp;
	private int currentIndex;
	private LinearLayout lltBack;
	private TextView tvSend;
	private TextView tvHint;
	private CheckBox chk;
	private TextView tvTitle;
	private RelativeLayout rltBtm;
	private int mMaxPhotoNum;
	private String mBtnText;
	private AlbumPreviewPageAdapter adapter;

	/**
	 * Guards the limit check. refreshBtm clears it while it sets the checkbox from stored state,
	 * so only user toggles can be rejected for going over the maximum.
	 */
	private boolean isUserDo = false;// 是否是人为初始化check

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_album_preview);
		getIntentValue();
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		if (adapter != null) {
			adapter.release();
		}
		super.onDestroy();
	}

	private void getIntentValue() {
		// When the extras are absent, the preview opens on page 0 and allows 5 selected images. A
		// missing button text keeps the layout's own label.
		currentIndex = getIntent().getIntExtra("key_id", 0);
		mMaxPhotoNum = getIntent().getIntExtra("key_int", 5);
		mBtnText = getIntent().getStringExtra("key_string");
	}

	private void initView() {
		lltBack = (LinearLayout) findViewById(R.id.llt_title_left);
		tvSend = (TextView) findViewById(R.id.tv_album_send);
		if (!TextUtils.isEmpty(mBtnText)) {
			tvSend.setText(mBtnText);
		}
		mvp = (MatrixImageViewPager) findViewById(R.id.mvp_album_preview);
		tvHint = (TextView) findViewById(R.id.tv_album_preview_hint);
		chk = (CheckBox) findViewById(R.id.chk_album_preview);
		tvTitle= (TextView) findViewById(R.id.tv_title);
		rltBtm = (RelativeLayout) findViewById(R.id.rlt_btm);
		rltBtm.setOnClickListener(this);
		chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {// 选中
					if (checkedIsOverSum(mMaxPhotoNum) && isUserDo) {
						AlertUtil.showShotToast(AlbumPreviewActivity.this,
								"最多只能选择" + mMaxPhotoNum + "张图片");
						buttonView.setChecked(false);
					} else {
						mapAlbum.get(adapter.getCurrentId(currentIndex))
								.setChecked(true);
					}

				} else {
					mapAlbum.get(adapter.getCurrentId(currentIndex))
							.setChecked(false);// 取消选中
				}
				refreshBtm();

			}
		});
		mvp.setOffscreenPageLimit(1);
		lltBack.setOnClickListener(this);
		findViewById(R.id.llt_title_right).setOnClickListener(this);
	}

	/**
	 * Counts checked entries starting from 1, so the image about to be ticked is included, and
	 * stops as soon as the total passes sum. With sum 5 and five entries already checked, count
	 * reaches 6 and the result is true. With four checked, count ends at 5 and the result is
	 * false. A null map never counts as over.
	 */
	private boolean checkedIsOverSum(int sum) {
		boolean isOver = false;
		if (mapAlbum != null) {
			int count=1;
			Iterator<String> iterator=mapAlbum.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				if (mapAlbum.get(key) != null && mapAlbum.get(key).isChecked()) {
					count++;
				}
				if(count>sum){
					isOver = true;
					break;
				}
			}
		}
		return isOver;
	}

	private void initData() {
		buildAlbumData();
		adapter = new AlbumPreviewPageAdapter(this, mapAlbum, mvp);
		mvp.setAdapter(adapter);
		mvp.setOnPageChangeListener(this);
		mvp.setCurrentItem(currentIndex);
		refreshTitle();
		refreshBtm();
	}

	private void refreshBtm() {
		tvHint.setText("已选" + getCheckedSize() + "张");
		// setChecked fires the listener only when the state actually changes. With isUserDo false,
		// that call just mirrors the stored state back into the map.
		isUserDo = false;
		chk.setChecked(isChecked(adapter.getCurrentId(currentIndex)));
		isUserDo = true;
	}
	
	private void refreshTitle() {
		// Uses the last path segment as the title, so "/sdcard/DCIM/a.jpg" becomes "a.jpg". A path
		// without "/" is shown whole.
		String[] s=mapAlbum.get(adapter.getCurrentId(currentIndex)).getImgPath().split("/");
		tvTitle.setText(s[s.length-1]);
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentIndex = position;
		refreshTitle();
		refreshBtm();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_title_left:
			this.setResult(RESULT_CANCELED);
			this.finish();
			break;
		case R.id.llt_title_right:
			ArrayList<AlbumBean> aList = getCheckImgList();
			// An empty selection keeps the activity open with a toast. Otherwise the checked list
			// goes back under "key_object" with RESULT_OK.
			if (aList.size() == 0) {
				AlertUtil.showShotToast(this, "请先选择图片");
			} else {
				Intent data = new Intent();
				data.putExtra("key_object", aList);
				this.setResult(RESULT_OK, data);
				this.finish();
			}
			break;
		case R.id.rlt_btm:
			// Routes taps on the bottom bar through the checkbox, so they pass the same limit
			// check as direct taps.
			chk.performClick();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Finishes without setResult, so the caller gets Android's default RESULT_CANCELED, as
		// with the left button.
		this.finish();
	}
}
