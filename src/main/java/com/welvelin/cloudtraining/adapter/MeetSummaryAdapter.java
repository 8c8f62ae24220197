/*
 * Shows a list of reviews, one Meetsummary per row. Each row shows the review's title, creator
 * name, display date, creator avatar and a coloured status badge. Views are looked up once per
 * inflated row and kept in a ViewHolder on the row's tag.
 */
package com.welvelin.cloudtraining.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.Meetsummary;

import java.util.List;

public class MeetSummaryAdapter extends BaseAdapter {
	private LayoutInflater inf;
	private Activity context;
	private List<Meetsummary> list;
	
	public MeetSummaryAdapter(Activity context,List<Meetsummary> list){
		inf = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}
	
	@Override
	public int getCount() {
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
		ViewHolder vh;
		// The item is read before the recycle check because both paths bind from it afterwards.
		Meetsummary meetsummary = list.get(position);
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inf.inflate(R.layout.item_meet_summary, null);
			vh.status = (TextView) convertView.findViewById(R.id.tv_item_meet_summary_status);
			vh.title = (TextView) convertView.findViewById(R.id.tv_item_meet_summary_title);
			vh.memName = (TextView) convertView.findViewById(R.id.tv_item_meet_summary_memname);
			vh.date = (TextView) convertView.findViewById(R.id.tv_item_meet_summary_date);
			vh.head = (ImageView) convertView.findViewById(R.id.civ_item_meet_summary_head);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		vh.title.setText(meetsummary.getMeetitle());
		vh.memName.setText(meetsummary.getCreateusername());
		vh.date.setText(meetsummary.getMeedispdate());
		
		// Meestatus is parsed from a string, so it must be numeric. Code 2 shows a blue in-review
		// badge, 9 shows a red rejected badge and 3 hides the badge; other codes leave the badge
		// unchanged.
		int status = Integer.valueOf(meetsummary.getMeestatus());
		switch (status) {
		case 2:
			vh.status.setVisibility(View.VISIBLE);
			// The colour goes on the badge background here, whereas the reviewer and round lists
			// colour the status text.
			vh.status.setBackgroundColor(context.getResources().getColor(R.color.btn_blue));
			vh.status.setText("评审中");
			break;
		case 3: // 通过
			vh.status.setVisibility(View.GONE);
			break;
		case 9: // 不通过
			vh.status.setVisibility(View.VISIBLE);
			vh.status.setBackgroundColor(context.getResources().getColor(R.color.red));
			vh.status.setText("不通过");
			break;
		default:
			break;
		}
		
		// A non-empty avatar path is loaded with a placeholder; an empty or null path shows the
		// placeholder directly.
		if (!TextUtils.isEmpty(meetsummary.getHeadimg())) {
			CloudTrainingApplication.loadImage(context, vh.head, meetsummary.getHeadimg(),R.drawable.img_loading_fail_original);
        }else{
        	vh.head.setImageResource(R.drawable.img_loading_fail_original);
        }
		
		return convertView;
	}

	class ViewHolder {
		TextView status, title, memName, date;
		ImageView head;
	}
}
