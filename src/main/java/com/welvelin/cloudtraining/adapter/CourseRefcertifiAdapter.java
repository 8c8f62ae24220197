/*
 * Fills a list with recommended certificates, each row showing the certificate picture and its
 * Chinese name. Rows reuse item_pic_name with the sub line hidden.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.RefcertifiList;

import java.util.List;

/**
 * 课程详情里的推荐证书：证书图片和中文名称。
 */
public class CourseRefcertifiAdapter extends BaseAdapter {
	private List<RefcertifiList> list;
	private Context context;
	private LayoutInflater inflater;

	public CourseRefcertifiAdapter(List<RefcertifiList> list, Context context) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives 0 rows instead of failing.
		return list != null ? list.size() : 0;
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
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_pic_name, parent, false);
			vh.ivPic = (ImageView) convertView.findViewById(R.id.iv_item_pic_name_pic);
			vh.tvName = (TextView) convertView.findViewById(R.id.tv_item_pic_name_name);
			// Hidden only when a row is inflated; recycled rows keep it hidden because nothing
			// here shows it again.
			convertView.findViewById(R.id.tv_item_pic_name_sub).setVisibility(View.GONE);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		RefcertifiList cert = list.get(position);
		// The image is set on every bind, so a recycled row never keeps the previous certificate's
		// picture.
		CloudTrainingApplication.loadImage(context, vh.ivPic, cert.getCertpic());
		vh.tvName.setText(cert.getCertcnname());
		return convertView;
	}

	private class ViewHolder {
		ImageView ivPic;
		TextView tvName;
	}
}
