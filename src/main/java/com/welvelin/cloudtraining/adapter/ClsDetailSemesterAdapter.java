/*
 * Binds the list of class terms. Each row shows the term name, the registration and opening date
 * ranges, the enrolment count against capacity, and a status label. The term's status code picks
 * one color, which setStatusColor applies to every text view in the row. Views are cached in a
 * holder stored as the view tag.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.GetClassDetail;

import java.util.List;

/**
 * 班级学期列表适配器
 */
public class ClsDetailSemesterAdapter extends BaseAdapter{
	private Context context;
	/**
	 * May be null, which gives a count of zero. getItem then returns an autoboxed Integer 0.
	 */
	private List<GetClassDetail.ClassesdecChild> list;
	private LayoutInflater layoutInflater;
	public ClsDetailSemesterAdapter(Context context, List<GetClassDetail.ClassesdecChild> list) {
		this.context = context;
		this.list = list;
		if (context != null) {
			layoutInflater = LayoutInflater.from(context);
		}
	}
	
	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : 0;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Inflate and cache the views on first use; later binds reuse the holder from the tag.
		if(convertView == null) {
			holder = new Holder();
			convertView = layoutInflater.inflate(R.layout.item_semester, null);
			
			holder.tvName = (TextView)convertView.findViewById(R.id.tv_item_semester_name);
			holder.tvJoinTime = (TextView)convertView.findViewById(R.id.tv_item_semester_join_time);
			
			holder.tvStartTime = (TextView)convertView.findViewById(R.id.tv_item_semester_start_time);
			holder.tvJoinNum = (TextView)convertView.findViewById(R.id.tv_item_semester_join_num);
			
			holder.tvStatus = (TextView)convertView.findViewById(R.id.tv_item_semester_state);
			convertView.setTag(holder);
		} else {
			holder = (Holder)convertView.getTag();
		}
		// 开班状态：2 绿色，4 浅灰色，其余灰色
		if("2".equals(list.get(position).getSopenstatus())){
			setStatusColor(holder, R.color.class_detail_semester_green);
		}
		else if("4".equals(list.get(position).getSopenstatus())){
			setStatusColor(holder, R.color.class_detail_semester_light_grey);
		}
		else {
			setStatusColor(holder, R.color.class_detail_semester_grey);
		}
		
		holder.tvName.setText(list.get(position).getClsdescname());
		holder.tvJoinTime.setText("报名时间："+list.get(position).getRegdates() + " 至 " + list.get(position).getRegdatee());
		holder.tvStartTime.setText("开班时间："+list.get(position).getSopendates() + " 至 " + list.get(position).getSopendatee());
		// Joins enrolled and maximum counts with a slash. For example, 12 and 30 produce
		// "报名人数：12/30".
		holder.tvJoinNum.setText("报名人数："+list.get(position).getRegnumber() + "/" + list.get(position).getMaxnumber());
		// The label text comes from the term's status name, separate from the status code that
		// chose the color.
		holder.tvStatus.setText(list.get(position).getSopenstatusname());
		return convertView;
	}
	
	class Holder{
		TextView tvName;
		TextView tvJoinTime;
		
		TextView tvStartTime;
		TextView tvJoinNum;
		
		TextView tvStatus;
	}
	
	/**
	 * Resolves the color resource through the context's Resources and sets it on all five text
	 * views, so each bind overwrites any color left on a recycled row. Requires a non-null
	 * context.
	 */
	public void setStatusColor(Holder holder,int color){
		holder.tvName.setTextColor(context.getResources().getColor(color));
		holder.tvJoinTime.setTextColor(context.getResources().getColor(color));
		
		holder.tvStartTime.setTextColor(context.getResources().getColor(color));
		holder.tvJoinNum.setTextColor(context.getResources().getColor(color));
		
		holder.tvStatus.setTextColor(context.getResources().getColor(color));
	}
}
