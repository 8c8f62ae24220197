/*
 * Binds a list of courses, each row showing the course name, the first course teacher's name and
 * avatar, and a preview picture. Both images are reset to a placeholder on every bind and then
 * passed with their URL to the application's image loader. A recycled row therefore starts from
 * the placeholder rather than the previous course's images.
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
import com.welvelin.cloudtraining.bean.Coursepic;
import com.welvelin.cloudtraining.bean.GetCourseList;

import java.util.List;

/**
 * 课程适配器
 */
public class ClsDetailCourseListAdapter extends BaseAdapter{
	private Context context;
	/**
	 * May be null, which gives a count of zero. getItem then returns an autoboxed Integer 0.
	 */
	private List<GetCourseList> lists;
	private LayoutInflater layoutInflater;
	
	public ClsDetailCourseListAdapter(List<GetCourseList> lists, Context context) {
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
		// Inflate and cache the views in a holder when there is no recycled row; otherwise reuse
		// the holder stored in the tag.
		if(convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_course_list, null);
			holder = new Holder();
			
			holder.courseName = (TextView)convertView.findViewById(R.id.tv_item_course_list_name);
			holder.teacherName = (TextView)convertView.findViewById(R.id.tv_item_course_teacher_name);
			
			holder.tvHeadImg = (ImageView)convertView.findViewById(R.id.civ_item_course_list_header);
			holder.ivPreview = (ImageView)convertView.findViewById(R.id.iv_item_course_list_preview);
			holder.ivArrow = (ImageView)convertView.findViewById(R.id.civ_item_course_list_arrow);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder)convertView.getTag();
		}
		holder.tvHeadImg.setImageResource(R.drawable.img_loading_fail_original);
		// Only the first teacher is shown; without a teacher the placeholder and an empty name stay.
		CourSetTeacher teacher = null;
		if (lists.get(position).getCourseteacher() != null && !lists.get(position).getCourseteacher().isEmpty()) {
			teacher = (CourSetTeacher) lists.get(position).getCourseteacher().get(0);
			CloudTrainingApplication.loadImage(context, holder.tvHeadImg, teacher.getHeadimg());
		}
		
		holder.ivPreview.setImageResource(R.drawable.img_loading_fail_original);
		// The preview is loaded only when the course has a picture record. Without one, the
		// placeholder set above remains.
		Coursepic coursepic = lists.get(position).getCoursepic();
		if(coursepic != null){
		CloudTrainingApplication.loadImage(context, holder.ivPreview, coursepic.getApppicpath());
		}
		
		holder.teacherName.setText(teacher != null ? teacher.getTeachername() : "");
		holder.courseName.setText(lists.get(position).getCusname());
		return convertView;
	}
	
	class Holder{
		TextView courseName;
		TextView teacherName;
		ImageView tvHeadImg;
		
		ImageView ivPreview;
		ImageView ivArrow;
	}
}
