/*
 * Binds review rounds to list rows, one round per row. Each row shows the round number, how many
 * reviewers have finished out of the total, and a coloured status with a leading icon. Row views
 * are cached in a ViewHolder kept in the view tag, so recycled rows skip findViewById.
 */
package com.welvelin.cloudtraining.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.activity.MeetReviewListActivity;

import java.util.List;

/**
 * 评审首页适配
 */
public class MeetReviewAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inf;
	/**
	 * Rounds supplied by the caller. A null list makes getCount return zero, so the list view asks
	 * for no rows.
	 */
	private List<MeetReviewListActivity.MeetReviewRound> list;
	public MeetReviewAdapter(Activity context,List<MeetReviewListActivity.MeetReviewRound> list){
		this.context = context;
		this.inf = LayoutInflater.from(context);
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
		ViewHolder v;
		// The item is fetched before the recycle check because both branches bind from it.
		MeetReviewListActivity.MeetReviewRound mrr = list.get(position);
		if (convertView == null) {
			convertView = inf.inflate(R.layout.item_meet_review, null);
			v = new ViewHolder();
			v.tvRound = (TextView) convertView.findViewById(R.id.tv_item_meet_review_round);
			v.tvProgress = (TextView) convertView.findViewById(R.id.tv_item_meet_review_progress);
			v.tvStatus = (TextView) convertView.findViewById(R.id.tv_item_meet_review_status);
			convertView.setTag(v);
		}else{
			v = (ViewHolder) convertView.getTag();
		}
		// Round 2 renders as 第 2 轮. Progress renders as 评审进度 3/5 when three of five reviewers are
		// done.
		v.tvRound.setText("第 "+mrr.getRound()+" 轮");
		v.tvProgress.setText("评审进度 "+mrr.getDone()+"/"+mrr.getReviewers());
		// The status codes are 2 for in review, 9 for rejected and 3 for passed, and each has its
		// own colour and icon. Any other code leaves the status view as it is.
		switch (mrr.getStatus()) {
		case 2:// 评审中
			v.tvStatus.setTextColor(context.getResources().getColor(R.color.btn_blue));
			v.tvStatus.setText("评审中");
			Drawable stu1 = context.getResources().getDrawable(R.drawable.ic_meet_stu_01);
			// setCompoundDrawables draws nothing for a drawable without bounds, so its bounds are
			// first set to the drawable's minimum size.
			stu1.setBounds(0, 0, stu1.getMinimumWidth(), stu1.getMinimumHeight());
			v.tvStatus.setCompoundDrawables(stu1, null, null, null);
			break;
		case 9: // 不通过
			v.tvStatus.setTextColor(context.getResources().getColor(R.color.red));
			v.tvStatus.setText("不通过");
			Drawable stu2 = context.getResources().getDrawable(R.drawable.ic_meet_stu_02);
			stu2.setBounds(0, 0, stu2.getMinimumWidth(), stu2.getMinimumHeight());
			v.tvStatus.setCompoundDrawables(stu2, null, null, null);
			break;
		case 3: // 通过
			v.tvStatus.setTextColor(context.getResources().getColor(R.color.green_price_free));
			v.tvStatus.setText("评审通过");
			Drawable stu3 = context.getResources().getDrawable(R.drawable.ic_meet_stu_03);
			stu3.setBounds(0, 0, stu3.getMinimumWidth(), stu3.getMinimumHeight());
			v.tvStatus.setCompoundDrawables(stu3, null, null, null);
			break;
		default:
			break;
		}
		
		return convertView;
	}
	class ViewHolder{
		TextView tvRound,tvProgress,tvStatus;
	}

}
