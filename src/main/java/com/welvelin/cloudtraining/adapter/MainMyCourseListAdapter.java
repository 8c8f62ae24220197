/*
 * Feeds a list view from one of two course lists: the enrolled list when it is non-null, otherwise
 * the full catalogue list. getCount, getItem and getView all make the same choice, so a row always
 * reads from the list that was counted. Both modes inflate the same row layout and cache its views
 * in a Holder stored as the row's tag. In enrolled mode a row shows a progress label and
 * start-study and practice buttons, and their taps are forwarded by position to the
 * StartStudyClickCallBack. In catalogue mode the row shows a price and a sign-up count instead.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.AllCusList;
import com.welvelin.cloudtraining.bean.MyCusList;
import com.welvelin.cloudtraining.util.Tools;

import java.util.List;

public class MainMyCourseListAdapter extends BaseAdapter {
	
	private List<MyCusList> myCourseList;
	private List<AllCusList> allCusList;
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Receiver for the two row buttons; it may be null, and then the taps do nothing.
	 */
	private StartStudyClickCallBack startStudyClickCallBack;
	
	public MainMyCourseListAdapter(Context context, List<MyCusList> myCourseList, List<AllCusList> allCusList,
			StartStudyClickCallBack startStudyClickCallBack) {
		this.startStudyClickCallBack = startStudyClickCallBack;
		this.myCourseList = myCourseList;
		this.allCusList = allCusList;
		this.context = context;
		// The inflater is only created for a non-null context, so getView needs a non-null context
		// whenever it must inflate a new row.
		if (context != null) {
			layoutInflater = LayoutInflater.from(context);
		}
	}
	@Override
	public int getCount() {
		// The enrolled list wins when both lists are given, matching the branch order in getItem
		// and getView.
		if (myCourseList != null) {
			return (myCourseList == null ? 0 : myCourseList.size());
		} else if (allCusList != null) {
			return (allCusList == null ? 0 : allCusList.size());
		} else {
			return 0;
		}
	}
	@Override
	public Object getItem(int position) {
		if (myCourseList != null) {
			return myCourseList.get(position);
		} else if (allCusList != null) {
			return allCusList.get(position);
		} else {
			// With neither list set, getCount is zero, and this branch returns a boxed integer 0
			// rather than a course.
			return 0;
		}
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A recycled row keeps its Holder in the view tag, so findViewById runs only once for each
		// inflated row.
		if (convertView == null) {
			holder = new Holder();
			convertView = layoutInflater.inflate(R.layout.item_study_my_class, null);
			holder.imgIcon = (ImageView) convertView.findViewById(R.id.img_m_study_m_class_icon);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_study_my_class_title);
			holder.tvIntro = (TextView) convertView.findViewById(R.id.tv_study_my_class_intro);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_study_my_class_price);
			holder.tvStartStudy = (TextView) convertView.findViewById(R.id.btn_study_my_class_start_study);
			holder.tvStartPractice = (TextView) convertView.findViewById(R.id.btn_study_my_class_start_practice);
			holder.tvJoinNum = (TextView) convertView.findViewById(R.id.btn_study_my_class_join_per);
			holder.line = convertView.findViewById(R.id.view_study_my_class_line);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The first row's divider gets zero margins. The cast requires the divider's parent in the
		// row layout to be a LinearLayout.
		if (position == 0) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			holder.line.setLayoutParams(lp);
		}
		
		// The icon is reset to the failure image first, so a recycled row does not keep the
		// previous item's picture when no image is loaded for this one.
		holder.imgIcon.setImageResource(R.drawable.img_loading_fail);
		if (myCourseList != null) {
			if (myCourseList.get(position) != null) {
				CloudTrainingApplication.loadImage(context, holder.imgIcon, myCourseList.get(position).getCuspicinfo());
			}
			// The practice button is shown only when the flag equals the string "1"; any other
			// value hides it. The listener is attached either way.
			if (myCourseList.get(position).getHasquestions().equals("1")) {
				holder.tvStartPractice.setVisibility(View.VISIBLE);
			} else {
				holder.tvStartPractice.setVisibility(View.GONE);
			}
			// Each listener captures the final position, so a listener is attached again on every
			// bind and follows the item that a recycled row now shows.
			holder.tvStartPractice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (startStudyClickCallBack != null) {
						startStudyClickCallBack.startPactice(position);
					}
				}
			});
			String clsName = myCourseList.get(position).getCustitle();
			holder.tvTitle.setText(clsName);
			holder.tvIntro.setText(myCourseList.get(position).getOrgname());
			String status = myCourseList.get(position).getCusstatus();
			// The progress string must parse as an integer. It falls into three ranges: 0 or less
			// shows the not-started label in blue, 100 or more shows the finished label in green,
			// and a value in between, such as 45, shows the studied text with 45%.
			int progress = Integer.parseInt(myCourseList.get(position).getStudy_progress());
			
			if (progress <= 0) {
				holder.tvPrice.setText("未学习");
				holder.tvPrice.setTextColor(context.getResources().getColor(R.color.btn_blue));
			} else if (progress >= 100) {
				holder.tvPrice.setText("已学完");
				holder.tvPrice.setTextColor(context.getResources().getColor(R.color.green_price_free));
			} else {
				holder.tvPrice.setText("已学 " + progress + "%");
				holder.tvPrice.setTextColor(context.getResources().getColor(R.color.main_line_blue));
			}
			holder.tvStartStudy.setVisibility(View.VISIBLE);
			holder.tvStartStudy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (startStudyClickCallBack != null) {
						startStudyClickCallBack.startStudy(position);
					}
				}
			});
		} else if (allCusList != null) {
			// In catalogue mode a picture is loaded only when a path exists; otherwise the failure
			// image set above stays.
			if (allCusList.get(position).getCuspicinfo() != null) {
				CloudTrainingApplication.loadImage(context, holder.imgIcon, allCusList.get(position).getCuspicinfo());
			}
			String clsName = allCusList.get(position).getCustitle();
			holder.tvTitle.setText(clsName);
			holder.tvIntro.setText(allCusList.get(position).getOrgname());
			// When Tools.is0orNull accepts the fee, the row shows the free label in green.
			// Otherwise the fee is shown in orange with a ￥ prefix, so 99 shows as ￥99.
			if (Tools.is0orNull(allCusList.get(position).getFeeamt())) {
				holder.tvPrice.setText("免费");
				holder.tvPrice.setTextColor(context.getResources().getColor(R.color.green_price_free));
			} else {
				holder.tvPrice.setTextColor(context.getResources().getColor(R.color.orange_price));
				holder.tvPrice.setText("￥" + allCusList.get(position).getFeeamt());
			}
			// The sign-up count uses the same test: the count is hidden when the test passes, and
			// otherwise it is shown with the 人 suffix, for example 12人.
			if (Tools.is0orNull(allCusList.get(position).getRegsumnum())) {
				holder.tvJoinNum.setVisibility(View.GONE);
			} else {
				holder.tvJoinNum.setVisibility(View.VISIBLE);
				holder.tvJoinNum.setText(allCusList.get(position).getRegsumnum() + "人");
			}
		}
		return convertView;
	}
	class Holder{
		ImageView imgIcon;
		TextView tvTitle, tvIntro, tvPrice, tvStartStudy, tvStartPractice, tvJoinNum;
		View line;
	}
	/**
	 * Implemented by the host screen. Both methods receive the position of the tapped row, and
	 * that position indexes the enrolled list.
	 */
	public interface StartStudyClickCallBack{
		void startStudy(int position);
		void startPactice(int position);
	}
}
