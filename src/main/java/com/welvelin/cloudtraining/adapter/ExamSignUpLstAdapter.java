/*
 * Feeds exam registrants into a ListView, one row each, built from the shared pic-and-name layout.
 * getView inflates a row only when no view is offered for reuse. It keeps the row's three child
 * views in a ViewHolder stored as the view's tag, so later binds skip the lookups. The list is
 * held by reference, so later changes to it show only after the adapter is told to redraw.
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
import com.welvelin.cloudtraining.bean.ExamRegList;

import java.util.List;

/**
 * 考试报名人：头像、姓名、报名日期；sortby 为 "2" 的是替考生，姓名后标“（替考）”。
 */
public class ExamSignUpLstAdapter extends BaseAdapter {
	private Context context;
	private List<ExamRegList> list;
	private LayoutInflater inflater;

	public ExamSignUpLstAdapter(Context context, List<ExamRegList> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A null list counts as empty, so the adapter can be attached before any data has arrived.
	 */
	@Override
	public int getCount() {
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
			// Inflated against parent without attaching, so the layout's own size attributes take
			// effect and the ListView adds the row itself.
			convertView = inflater.inflate(R.layout.item_pic_name, parent, false);
			vh.ivHead = (ImageView) convertView.findViewById(R.id.iv_item_pic_name_pic);
			vh.tvName = (TextView) convertView.findViewById(R.id.tv_item_pic_name_name);
			vh.tvDate = (TextView) convertView.findViewById(R.id.tv_item_pic_name_sub);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		ExamRegList reg = list.get(position);
		// The placeholder is set first so a reused row does not keep the previous registrant's
		// head picture while loadImage fetches the new one.
		vh.ivHead.setImageResource(R.drawable.img_loading_fail);
		CloudTrainingApplication.loadImage(context, vh.ivHead, reg.getHeadimg());
		// A null memname becomes empty so the label never reads null; with memname null and sortby
		// "2" the row shows only （替考）. Writing "2".equals(...) keeps a null sortby from throwing.
		String name = reg.getMemname() == null ? "" : reg.getMemname();
		vh.tvName.setText("2".equals(reg.getSortby()) ? name + "（替考）" : name);
		vh.tvDate.setText(reg.getRegdate());
		return convertView;
	}

	private class ViewHolder {
		ImageView ivHead;
		TextView tvName;
		TextView tvDate;
	}
}
