/*
 * Binds a list of GetResourceList.Resource items to rows of the item_resource layout. Each row
 * shows a cover image, a play badge, a title highlighted with searchKey, an upload line and a view
 * count. getView reuses recycled rows through a ResourceHolder stored as the view tag. It first
 * resets the cover to a placeholder for the item's kind, then loads a remote image through the
 * shared CENTER_CROP listener, but only when CloudTrainingApplication.BROWS_EMODE is 0.
 * setSearchKey only stores the key, so the list must be refreshed separately for a new key to
 * show.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.activity.HomeResActivity;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetResourceList;
import com.welvelin.cloudtraining.util.Tools;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ResourceListAdapter extends BaseAdapter {
	private List<GetResourceList.Resource> list;
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Passed to Tools.fillTextColor with each title. It is read on every getView call, so a change
	 * applies to rows bound after it.
	 */
	private String searchKey;

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	/**
	 * One listener is shared by every row. When a load completes it switches the target ImageView
	 * to CENTER_CROP before setting the bitmap, so a placeholder keeps the scale type set in
	 * getView until a real image arrives.
	 */
	private ImageLoadingListener loaderListenerCenterCrop;

	public ResourceListAdapter(Context context, List<GetResourceList.Resource> list) {
		this.list = list;
		this.context = context;
		// layoutInflater is created only for a non-null context, and getView needs it to inflate
		// new rows.
		if (context != null) {
			this.layoutInflater = LayoutInflater.from(context);
		}

		this.loaderListenerCenterCrop = new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {}
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
				((ImageView) view).setImageBitmap(loadedImage);
			}
			@Override
			public void onLoadingCancelled(String imageUri, View view) {}
		};
	}

	@Override
	public int getCount() {
		// A null list yields an empty adapter instead of an exception.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GetResourceList.Resource resTemp = list.get(position);
		ResourceHolder resourceHolder = null;
		// A layout is inflated only when no recycled row is offered. A recycled row already
		// carries its ResourceHolder as its tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_resource, null);
			resourceHolder = new ResourceHolder();
			resourceHolder.ivResourceCover = (ImageView) convertView.findViewById(R.id.iv_item_resource_cover);
			resourceHolder.ivResourceCoverPlay = (ImageView) convertView.findViewById(R.id.iv_item_resource_cover_play);
			resourceHolder.tvResourceName = (TextView) convertView.findViewById(R.id.tv_item_resource_name);
			resourceHolder.tvResourceUploadInfo = (TextView) convertView.findViewById(R.id.tv_item_resource_upload_info);
			resourceHolder.tvViewCount = (TextView) convertView.findViewById(R.id.tv_item_resource_view_count);
			convertView.setTag(resourceHolder);
		} else {
			resourceHolder = (ResourceHolder) convertView.getTag();
		}

		// Every row is reset to a placeholder before any load, so a recycled row never keeps the
		// previous item's cover. Kind KINDS[1] gets ic_res_doc_cover_default on one background
		// colour, and every other kind gets img_loading_fail_original on another.
		if (HomeResActivity.KINDS[1].equals(resTemp.getReskind())) {
			resourceHolder.ivResourceCover.setBackgroundColor(0xffff9123);
			resourceHolder.ivResourceCover.setImageResource(R.drawable.ic_res_doc_cover_default);
		} else {
			resourceHolder.ivResourceCover.setBackgroundColor(0xffc0c0c0);
			resourceHolder.ivResourceCover.setImageResource(R.drawable.img_loading_fail_original);
		}

		// 图片类型且有文件地址时，直接加载图片；
		// 非文档类型有封面地址时，加载封面；
		// 否则显示占位图
		if (HomeResActivity.KINDS[3].equals(resTemp.getReskind()) && !TextUtils.isEmpty(resTemp.getFilepath())) {
			// When BROWS_EMODE is not 0, no request is made and the placeholder set above stays.
			if (CloudTrainingApplication.BROWS_EMODE == 0) {
				CloudTrainingApplication.loadImageByCompleteUrlWithListener(context, resourceHolder.ivResourceCover, resTemp.getFilepath(),
						loaderListenerCenterCrop);
			}
		} else if (HomeResActivity.KINDS[1].equals(resTemp.getReskind()) || TextUtils.isEmpty(resTemp.getCoverpath())) {
			// 文档类型或者封面地址为空，显示占位图
			resourceHolder.ivResourceCover.setScaleType(ImageView.ScaleType.CENTER);
		} else {
			if (CloudTrainingApplication.BROWS_EMODE == 0) {
				CloudTrainingApplication.loadImageByCompleteUrlWithListener(context, resourceHolder.ivResourceCover, resTemp.getCoverpath(),
						loaderListenerCenterCrop);
			}
		}

		// 判断视频播放按键显示
		resourceHolder.ivResourceCoverPlay.setVisibility(HomeResActivity.KINDS[2].equals(resTemp.getReskind()) ? View.VISIBLE : View.GONE);

		// 显示文字信息
		resourceHolder.tvResourceName.setText(Html.fromHtml(Tools.fillTextColor(context, resTemp.getFiletitle(), searchKey)));
		// Builds "<uploader>于<formatted createtime>上传". The view count below is the number
		// followed by 人, so a viewnum of 12 shows "12人".
		resourceHolder.tvResourceUploadInfo.setText(new StringBuffer().append(resTemp.getUploader()).append("于")
				.append(Tools.formatToYearMonthDay(resTemp.getCreatetime())).append("上传").toString());
		resourceHolder.tvViewCount.setText(new StringBuffer().append(resTemp.getViewnum()).append("人").toString());
		return convertView;
	}

	/**
	 * Caches the five child views, found once per inflated row, so rebinding a recycled row skips
	 * findViewById.
	 */
	private class ResourceHolder {
		public ImageView ivResourceCover;
		public ImageView ivResourceCoverPlay;
		public TextView tvResourceName;
		public TextView tvResourceUploadInfo;
		public TextView tvViewCount;
	}
}
