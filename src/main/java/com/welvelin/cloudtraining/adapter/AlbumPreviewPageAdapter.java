/*
 * Full-screen pager over the local album entries in mapAlbum. Each page is a MatrixImageView that
 * reports its moves to the MatrixImageViewPager. Bitmaps decoded for the screen size are kept by
 * page position and recycled when the pager destroys that page, or all at once in release().
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.AlbumBean;
import com.welvelin.cloudtraining.util.BitmapUtil;
import com.welvelin.cloudtraining.view.MatrixImageView;
import com.welvelin.cloudtraining.view.MatrixImageViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 本地相册的翻页预览，页序与 mapAlbum 的键顺序一致。解码出的图片在翻出缓存或 release 时回收。
 */
public class AlbumPreviewPageAdapter extends PagerAdapter {
	private Context context;
	private Map<String, AlbumBean> mapAlbum;
	private List<String> listId;
	private MatrixImageViewPager mvp;
	/**
	 * Only pages that decoded successfully have an entry here, keyed by position.
	 */
	private SparseArray<Bitmap> bitmaps = new SparseArray<Bitmap>();

	public AlbumPreviewPageAdapter(Context context, Map<String, AlbumBean> mapAlbum, MatrixImageViewPager mvp) {
		this.context = context;
		this.mapAlbum = mapAlbum;
		// The key order is copied once, so the page count and order do not follow later changes to
		// mapAlbum.
		this.listId = new ArrayList<String>(mapAlbum.keySet());
		this.mvp = mvp;
	}

	/**
	 * 第 position 页图片在 mapAlbum 中的键，越界时为 null。
	 */
	public String getCurrentId(int position) {
		// Example: with 3 images, positions 0 to 2 give keys and 3 or -1 give null.
		return position >= 0 && position < listId.size() ? listId.get(position) : null;
	}

	/**
	 * 回收所有仍持有的图片，界面销毁时调用。
	 */
	public void release() {
		for (int i = 0; i < bitmaps.size(); i++) {
			Bitmap bmp = bitmaps.valueAt(i);
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
			}
		}
		bitmaps.clear();
	}

	@Override
	public int getCount() {
		return listId.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so identity comparison
		// is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		MatrixImageView miv = new MatrixImageView(context, null);
		int width = CloudTrainingApplication.getScreenWidth(context);
		int height = CloudTrainingApplication.getScreenHeight(context);
		miv.setBgColor(Color.BLACK);
		miv.setSize(width, height);
		miv.setOnMovingListener(mvp);
		String path = mapAlbum.get(listId.get(position)).getImgPath();
		try {
			// The screen width and height are passed to the decoder; on a decode failure or a null
			// result the page is still added, just without an image.
			Bitmap bmp = BitmapUtil.getLocalBitmap(path, BitmapUtil.getOptions(path), width, height);
			if (bmp != null) {
				bitmaps.put(position, bmp);
				miv.setImageBitmap(bmp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		container.addView(miv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return miv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// The bitmap is recycled after the view is removed, and only if not already recycled, so
		// release() and destroyItem can both run safely.
		Bitmap bmp = bitmaps.get(position);
		bitmaps.remove(position);
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
		}
	}
}
