/*
 * Supplies a grid or list with exam-topic image cells, each showing a numbered caption and a
 * thumbnail fetched by Universal Image Loader from RequestService.IMG_URL_FRONT plus the bean's
 * thumbnail path. getView inflates a cell only when no recycled view is offered, caches its three
 * child views in a Holder kept as the view tag, and rebinds them on every call. Cell size depends
 * on the whole list: a single image gets a 130 dp square, and with several images each cell is 90
 * dp.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.ExamTopicImageBean;
import com.welvelin.cloudtraining.util.ScreenUtil;
import com.welvelin.cloudtraining.view.SquareLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class ExamTopicImageAdapter extends BaseAdapter {

	private Context context;
	private List<ExamTopicImageBean> list;

	public ExamTopicImageAdapter(Context context, List<ExamTopicImageBean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {

		// A null list counts as zero items, so the adapter can be attached before the data exists.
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
		Holder h;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_exam_topic_image, parent, false);
			h = new Holder();
			h.squareLayout = (SquareLayout) convertView.findViewById(R.id.llt_item_exam_topic_image);
			h.ivImage = (ImageView) convertView.findViewById(R.id.iv_item_exam_topic_image);
			h.textViewNum = (TextView) convertView.findViewById(R.id.tv_item_exam_topic_num);
			convertView.setTag(h);
		} else {
			h = (Holder) convertView.getTag();
		}

		// Captions are 1-based, so position 0 reads "图 1" and position 2 reads "图 3".
		h.textViewNum.setText("图 " + (position + 1));
		// The false argument tells ImageViewAware not to measure the view's actual size when the
		// loader decodes the image.
		ImageAware imageAware = new ImageViewAware(h.ivImage, false);
		ImageLoader.getInstance().displayImage(RequestService.IMG_URL_FRONT + list.get(position).getThumbnailspath(),
				imageAware, CloudTrainingApplication.options);

		// Fresh params are built on each bind, so a recycled cell always gets the size for the
		// current list length; the dp value goes through ScreenUtil.dp2px before it is applied.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (list.size() == 1) {
			layoutParams.width = ScreenUtil.dp2px(context, 130);
			layoutParams.height = ScreenUtil.dp2px(context, 130);
			h.squareLayout.setLayoutParams(layoutParams);
		} else {
			layoutParams.width = ScreenUtil.dp2px(context, 90);
			layoutParams.height = ScreenUtil.dp2px(context, 90);
			h.squareLayout.setLayoutParams(layoutParams);
		}

		return convertView;
	}

	/**
	 * Caches the views found on first inflation so later binds skip findViewById.
	 */
	private class Holder {

		public SquareLayout squareLayout;
		public ImageView ivImage;
		public TextView textViewNum;
	}
}
