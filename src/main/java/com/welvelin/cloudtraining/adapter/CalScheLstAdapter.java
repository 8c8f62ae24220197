/*
 * Lists calendar events, one row per GetCalendarEvents, showing the title, the member name, a
 * start-to-end time line and an optional tag in square brackets. A null list gives zero rows. A
 * null entry binds nothing, so that row keeps whatever its recycled view last showed.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.GetCalendarEvents;

import java.io.Serializable;
import java.util.List;

public class CalScheLstAdapter extends BaseAdapter{

	private List<GetCalendarEvents> list;
	private Context context;
	private LayoutInflater layoutInflater;
	
	/**
	 * The inflater exists only for a non-null context, and getView inflates through it.
	 */
	public CalScheLstAdapter(Context context,List<GetCalendarEvents> list){
		this.context=context;
		this.list=list;
		if(context!=null)
			layoutInflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return list!=null?(Serializable)list.get(position):0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			holder=new ViewHolder();
			// Inflated without a parent, so the list supplies layout parameters when the row is
			// attached.
			convertView=layoutInflater.inflate(R.layout.item_calendar_schedule, null);
			holder.tvTitle= (TextView) convertView.findViewById(R.id.tv_calendar_schedule_title);
			holder.tvTime= (TextView) convertView.findViewById(R.id.tv_calendar_schedule_time);
			holder.tvType= (TextView) convertView.findViewById(R.id.tv_calendar_schedule_type);
			holder.tvName= (TextView) convertView.findViewById(R.id.tv_calendar_schedule_name);
			convertView.setTag(holder);
		}else
			holder=(ViewHolder) convertView.getTag();
			
		GetCalendarEvents getCalendarEvents=list.get(position);
		// A null entry skips all binding, leaving a recycled row's old text in place.
		if(getCalendarEvents!=null){
			// The tag view is hidden for events without a tag and shown again for events that
			// have one.
			if(!TextUtils.isEmpty(getCalendarEvents.getCtagname())){
				holder.tvType.setVisibility(View.VISIBLE);
				// The tag name is wrapped in brackets, for example a tag "Meeting" shows as
				// "[Meeting]".
				holder.tvType.setText("["+getCalendarEvents.getCtagname()+"]");
			}else
				holder.tvType.setVisibility(View.GONE);
			holder.tvTitle.setText(getCalendarEvents.getEventtitle());
			holder.tvName.setText(getCalendarEvents.getMemname());
			// Joins the start and end dates with fixed connecting text, so both values appear as
			// given, without reformatting.
			holder.tvTime.setText(getCalendarEvents.getStartdate()+" 至 "+getCalendarEvents.getEnddate()+ " 结束");
		}
		
		return convertView;
	}

	/**
	 * Holds the row's four text views so that findViewById runs only once per inflated row.
	 */
	class ViewHolder{
		public TextView tvTitle;
		private TextView tvTime;
		private TextView tvType;
		private TextView tvName;
	}
}
