/*
 * Lists the individual reviewers of a review. Each row shows the reviewer's avatar, name, review
 * date and a pass or reject verdict. Rejected rows show a reason button that reports its row
 * position through CallBackMeetReviewReason, so the host can look up which reviewer was tapped.
 * The position travels in the button's tag, and a ViewHolder kept in each row's tag avoids
 * repeated view lookups.
 */
package com.welvelin.cloudtraining.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.Meetsummary;

import java.util.List;

/**
 * 评审详情适配
 */
public class MeetReviewDetailAdapter extends BaseAdapter{
	private Activity context;
	private LayoutInflater inf;
	private List<Meetsummary.MeetReview> list;
	/**
	 * Receiver for reason-button taps. It is called without a null check, so callers must pass a
	 * non-null instance.
	 */
	private CallBackMeetReviewReason callBack;
	public MeetReviewDetailAdapter(Activity context,List<Meetsummary.MeetReview> list,CallBackMeetReviewReason callBack){
		this.context = context;
		this.list = list;
		this.callBack = callBack;
		inf = LayoutInflater.from(context);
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
		Meetsummary.MeetReview mr = list.get(position);
		if (convertView == null) {
			convertView = inf.inflate(R.layout.item_meet_review_detail, null);
			v = new ViewHolder();
			v.head = (ImageView) convertView.findViewById(R.id.civ_item_meet_review_detail_head);
			v.memName = (TextView) convertView.findViewById(R.id.tv_item_meet_review_detail_name);
			v.date = (TextView) convertView.findViewById(R.id.tv_item_meet_review_detail_date);
			v.status = (TextView) convertView.findViewById(R.id.tv_item_meet_review_detail_status);
			v.reason = (Button) convertView.findViewById(R.id.btn_item_meet_review_detail_reason);
			convertView.setTag(v);
		}else{
			v = (ViewHolder) convertView.getTag();
		}
		v.memName.setText(mr.getMemname());
		v.date.setText(mr.getReviewdate());
		// Revstatus arrives as a string and must parse as an integer; otherwise Integer.valueOf
		// throws NumberFormatException.
		int status = Integer.valueOf(mr.getRevstatus());
		switch (status) {
		case 9: // 不通过
			v.status.setTextColor(context.getResources().getColor(R.color.red));
			v.status.setText("不通过");
			Drawable stu2 = context.getResources().getDrawable(R.drawable.ic_meet_stu_02);
			stu2.setBounds(0, 0, stu2.getMinimumWidth(), stu2.getMinimumHeight());
			v.status.setCompoundDrawables(stu2, null, null, null);
			v.reason.setVisibility(View.VISIBLE);
			// The position is stored on the button and read back in onClick, so a recycled row
			// reports the position of the item it currently shows.
			v.reason.setTag(position);
			v.reason.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The listener's parameter v hides the ViewHolder v, so getTag here reads the
					// tag of the clicked button.
					callBack.reason((Integer)v.getTag());
				}
			});
			break;
		// Here 0 means passed, unlike the round list where passed is 3. Other codes clear the
		// status and hide the reason button.
		case 0: // 通过
			v.status.setTextColor(context.getResources().getColor(R.color.green_price_free));
			v.status.setText("通过");
			Drawable stu3 = context.getResources().getDrawable(R.drawable.ic_meet_stu_03);
			stu3.setBounds(0, 0, stu3.getMinimumWidth(), stu3.getMinimumHeight());
			v.status.setCompoundDrawables(stu3, null, null, null);
			v.reason.setVisibility(View.GONE);
			break;
		default:
			v.status.setText("");
			v.status.setCompoundDrawables(null, null, null, null);
			v.reason.setVisibility(View.GONE);
			break;
		}
		// A missing avatar path falls back to the placeholder. When a path is present, the same
		// placeholder is passed to loadImage.
		if (!TextUtils.isEmpty(mr.getHeadimg())) {
			CloudTrainingApplication.loadImage(context, v.head, mr.getHeadimg(),R.drawable.img_loading_fail_original);
        }else{
        	v.head.setImageResource(R.drawable.img_loading_fail_original);
        }
		return convertView;
	}
	class ViewHolder{
		ImageView head;
		TextView memName,date,status;
		Button reason;
	}
	
	 /**
	  * Host-side hook that receives the tapped row's position in the reviewer list.
	  */
	 public interface CallBackMeetReviewReason {
        void reason(int position);
    }

}
