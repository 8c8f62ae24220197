/*
 * Binds the list of teachers for a class, each row showing avatar, name, title, organisation and a
 * head-teacher label. The avatar is reset to a placeholder before the teacher's image URL goes to
 * the application's image loader. The label's visibility is set on every bind, so a recycled row
 * matches the current teacher.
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
import com.welvelin.cloudtraining.bean.CourSetTeacher;

import java.util.List;

/**
 * 授课老师适配器
 */
public class ClsDetailTeacherAdapter extends BaseAdapter{
	private Context context;
	/**
	 * May be null, which gives a count of zero. getItem then returns an autoboxed Integer 0.
	 */
	private List<CourSetTeacher> lists;
	private LayoutInflater layoutInflater;
	
	public ClsDetailTeacherAdapter(List<CourSetTeacher> lists, Context context) {
		this.context = context;
		this.lists = lists;
		if (context != null) {
			layoutInflater = LayoutInflater.from(context);
		}
	}
	
	@Override
	public int getCount() {
		return lists != null ? lists.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return lists != null ? lists.get(position) : 0;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Inflate and cache the views in a holder when no recycled row is given; otherwise take
		// the holder from the tag.
		if(convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_teacher_list, null);
			holder = new Holder();
			
			holder.tvHeadImg = (ImageView)convertView.findViewById(R.id.iv_item_teacher_list_preview);
			holder.tvTeacherName = (TextView)convertView.findViewById(R.id.tv_item_teacher_name);
			holder.tvTeacherPosition = (TextView)convertView.findViewById(R.id.tv_item_teacher_position);
			
			holder.tvHeadMaster = (TextView)convertView.findViewById(R.id.tv_item_teacher_headmaster);
			holder.tvOrz = (TextView)convertView.findViewById(R.id.tv_item_teacher_orz);
			convertView.setTag(holder);
		} else {
			holder = (Holder)convertView.getTag();
		}
		holder.tvHeadImg.setImageResource(R.drawable.img_loading_fail_original);
		CloudTrainingApplication.loadImage(context, holder.tvHeadImg, lists.get(position).getHeadimg());
		holder.tvTeacherName.setText(lists.get(position).getTeachername());
		holder.tvTeacherPosition.setText(lists.get(position).getTeatitle());
		// The head-teacher label is shown only for a teacher flagged as head master, and removed
		// from layout otherwise.
		holder.tvHeadMaster.setVisibility(lists.get(position).isHeadMaster() ? View.VISIBLE : View.GONE);
		holder.tvOrz.setText(lists.get(position).getOrgname());
		return convertView;
	}
	
	class Holder{
		ImageView tvHeadImg;
		TextView tvTeacherName;
		TextView tvTeacherPosition;
		
		TextView tvHeadMaster;
		TextView tvOrz;
	}
}
