/*
 * Shows one category of search results, chosen once by the searchType string given to the
 * constructor. "cus" reads the course list, "exm" the exam list and "org" the organization list of
 * an HttpSearch, and any other value gives an empty adapter. setSearchResult replaces the data and
 * refreshes the list, while getCount, getItem and getView all switch on the same searchType. Each
 * row shows a name and an image fetched through CloudTrainingApplication.loadImageWithListener.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.HttpSearch;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class SearchResultAllAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inf;
	private HttpSearch searchResult;
	private String searchType;
	/**
	 * Shared by all rows. On completion it sets CENTER_CROP and then the bitmap, and it does
	 * nothing when the view is null.
	 */
	private ImageLoadingListener mImageLoadingListener;

	public SearchResultAllAdapter(Context context, String searchType) {
		this.context = context;
		inf = LayoutInflater.from(context);
		this.searchType = searchType;
		mImageLoadingListener = new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, android.view.View view) {}
			@Override
			public void onLoadingFailed(String imageUri, android.view.View view, FailReason failReason) {}
			@Override
			public void onLoadingComplete(String imageUri, android.view.View view, Bitmap loadedImage) {
				if (view != null) {
					((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
					((ImageView) view).setImageBitmap(loadedImage);
				}
			}
			@Override
			public void onLoadingCancelled(String imageUri, android.view.View view) {}
		};
	}

	/**
	 * Only a non-null result triggers notifyDataSetChanged. A null result is still stored, and
	 * getCount then returns 0.
	 */
	public void setSearchResult(HttpSearch searchResult) {
		this.searchResult = searchResult;
		if(this.searchResult!=null){
			notifyDataSetChanged();
		}
	}

	public String getSearchType() {
		return searchType;
	}

	@Override
	public int getCount() {
		// Returns 0 when no result is set, when the list for the current type is null, or when
		// searchType is none of the three values.
		if (searchResult != null) {
			if ("cus".equals(searchType)) {
				return searchResult.getCusList() == null ? 0 : searchResult.getCusList().size();
			} else if ("exm".equals(searchType)) {
				return searchResult.getExamList() == null ? 0 : searchResult.getExamList().size();
			} else if ("org".equals(searchType)) {
				return searchResult.getOrganizationList() == null ? 0 : searchResult.getOrganizationList().size();
			}
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a searchType other than the three handled here.
		if ("cus".equals(searchType)) {
			return searchResult.getCusList().get(position);
		} else if ("exm".equals(searchType)) {
			return searchResult.getExamList().get(position);
		} else if ("org".equals(searchType)) {
			return searchResult.getOrganizationList().get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchResultHolder holder = null;
		// A layout is inflated only when no recycled row is offered. Otherwise the holder is taken
		// back from the row's tag.
		if (convertView == null) {
			convertView = inf.inflate(R.layout.item_search_content, null);
			holder = new SearchResultHolder();
			holder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_item_search_img);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_search_content);
			convertView.setTag(holder);
		} else {
			holder = (SearchResultHolder) convertView.getTag();
		}

		// Each branch first resets the image to img_loading_fail_original, so a recycled row never
		// shows the previous item's picture while the new one loads. Courses start a load only
		// when the picture info is non-null, while exams and organizations always start one.
		if ("cus".equals(searchType)) {
			HttpSearch.SearchCourse c = (HttpSearch.SearchCourse) searchResult.getCusList().get(position);
			holder.ivLogo.setImageResource(R.drawable.img_loading_fail_original);
			if(c.getCuspicinfo()!=null){
				CloudTrainingApplication.loadImageWithListener(context, holder.ivLogo, c.getCuspicinfo(), mImageLoadingListener);
			}
			holder.tvName.setText(c.getCustitle());
		}
		if ("exm".equals(searchType)) {
			HttpSearch.SearchExam e = (HttpSearch.SearchExam) searchResult.getExamList().get(position);
			holder.ivLogo.setImageResource(R.drawable.img_loading_fail_original);
			CloudTrainingApplication.loadImageWithListener(context, holder.ivLogo, e.getExmpic(), mImageLoadingListener);
			holder.tvName.setText(e.getExmname());
		}
		if ("org".equals(searchType)) {
			HttpSearch.SearchOrganization o = (HttpSearch.SearchOrganization) searchResult.getOrganizationList().get(position);
			holder.ivLogo.setImageResource(R.drawable.img_loading_fail_original);
			CloudTrainingApplication.loadImageWithListener(context, holder.ivLogo, o.getLogpic(), mImageLoadingListener);
			holder.tvName.setText(o.getOrgname());
		}
		return convertView;
	}

	private class SearchResultHolder {
		public ImageView ivLogo;
		public TextView tvName;
	}
}
