/*
 * Lists the people taking part in a review by reusing the organisation-structure row layout. The
 * layout's group header, title and checkbox are hidden once, when a row is first inflated. Each
 * row shows the person's name and avatar, and, when a mobile number exists, the number and a call
 * icon. Tapping the call icon reports the row position through CallBackMeetPersonCall.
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

public class MeetSummaryPersonsAdapter extends BaseAdapter{
	private Activity context;
	private LayoutInflater inf;
	private List<Meetsummary.MeetPerson> list;
	/**
	 * Receiver for call-icon taps. It is used without a null check whenever a row has a mobile
	 * number.
	 */
	private CallBackMeetPersonCall callBack;
	public MeetSummaryPersonsAdapter(Activity context,List<Meetsummary.MeetPerson> list,CallBackMeetPersonCall callBack){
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
		Meetsummary.MeetPerson mp = list.get(position);
		if (convertView == null) {
			convertView = inf.inflate(R.layout.item_orz_structure, null);
			v = new ViewHolder();
			v.head = (ImageView) convertView.findViewById(R.id.civ_item_orz_structure_head);
			v.call = (ImageView) convertView.findViewById(R.id.iv_item_orz_structure_ic);
			v.name = (TextView) convertView.findViewById(R.id.tv_item_orz_structure_mem_name);
			v.mobil = (TextView) convertView.findViewById(R.id.tv_item_orz_structure_mobile);
			// These parts are hidden only at inflation. This adapter never shows them again, so
			// recycled rows keep them hidden.
			convertView.findViewById(R.id.llt_item_orz_structure_group).setVisibility(View.GONE);
			convertView.findViewById(R.id.tv_item_orz_structure_mem_title).setVisibility(View.GONE);
			convertView.findViewById(R.id.ckb_item_orz_structure_selected).setVisibility(View.GONE);
			// The row background is set once at inflation, so it carries over to every reuse of
			// this view.
			convertView.setBackgroundColor(context.getResources().getColor(R.color.alpha_bg));
			convertView.setTag(v);
		}else{
			v = (ViewHolder) convertView.getTag();
		}
		v.name.setText(mp.getMemname());
		// An empty or null mobile hides both the number and the call icon, so a recycled row does
		// not offer to call the previous person.
		if (TextUtils.isEmpty(mp.getMobile())) {
			v.mobil.setVisibility(View.GONE);
			v.call.setVisibility(View.GONE);
		}else{
			v.mobil.setVisibility(View.VISIBLE);
			v.mobil.setText(mp.getMobile());
			v.call.setVisibility(View.VISIBLE);
			// The position rides on the icon's tag. onClick reads it from the clicked view, whose
			// parameter v hides the holder v.
			v.call.setTag(position);
			v.call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callBack.call((Integer)v.getTag());
				}
			});
		}
		// An avatar path is loaded with a placeholder; when it is absent the placeholder is set
		// directly.
		if (!TextUtils.isEmpty(mp.getHeadimg())) {
			CloudTrainingApplication.loadImage(context, v.head, mp.getHeadimg(),R.drawable.img_loading_fail_original);
        }else{
        	v.head.setImageResource(R.drawable.img_loading_fail_original);
        }
		return convertView;
	}
	
	class ViewHolder{
		ImageView head,call;
		TextView name,mobil;
	}
	
	/**
	 * Host-side hook that gets the tapped person's position in the list.
	 */
	public interface CallBackMeetPersonCall{
		void call(int position);
	}

}
