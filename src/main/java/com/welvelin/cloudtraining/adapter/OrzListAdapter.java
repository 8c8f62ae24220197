/*
 * Binds Organization entries to item_orz rows: a logo loaded by URL, the name and the description.
 * Unlike the list adapters beside it, it keeps no ViewHolder. Each bind looks up the three views
 * again with findViewById. A reused view is only filled again, never inflated again.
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
import com.welvelin.cloudtraining.bean.Organization;

import java.util.List;

/**
 * Grid adapter of OrzListActivity: logo, name and description of each Organization.
 */
public class OrzListAdapter extends BaseAdapter {

	private Context context;
	private List<Organization> list;

	public OrzListAdapter(Context context, List<Organization> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * The list must not be null, because its size is read here without a check.
	 */
	@Override
	public int getCount() {
		return list.size();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_orz, null);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.civ_course_detail_orz_head);
		// Resetting to the placeholder first keeps a reused cell from showing the previous
		// organization's logo until the new one loads.
		iv.setImageResource(R.drawable.img_loading_fail_original);
		CloudTrainingApplication.loadImage(context, iv, list.get(position).getLogpic());
		((TextView) convertView.findViewById(R.id.tv_item_orz_title)).setText(list.get(position).getOrgname());
		((TextView) convertView.findViewById(R.id.tv_item_orz_introduce)).setText(list.get(position).getOrgdesc());
		return convertView;
	}
}
