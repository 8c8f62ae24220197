/*
 * Fills a list view with course rows: a picture, title, organisation, price, and a start button
 * that reports the row's position to a caller-supplied callback. Rows are recycled. Each row's
 * widget lookups are cached in a Holder kept as the view's tag, and each bind overwrites the row's
 * image, texts and button listener.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.MyCusList;
import com.welvelin.cloudtraining.util.Tools;

import java.util.List;

public class MyListAdapter extends BaseAdapter {

	private Context context;
	private List<MyCusList> myCourseList;
	private StartStudyClickCallBack startStudyClickCallBack;
	private LayoutInflater layoutInflater;
	
	/**
	 * The inflater is created only when a context is given, and getView needs it to build new
	 * rows.
	 */
	public MyListAdapter(Context context,List<MyCusList> myCourseList,StartStudyClickCallBack startStudyClickCallBack) {
		this.context = context;
		this.myCourseList = myCourseList;
		this.startStudyClickCallBack = startStudyClickCallBack;
		if(context!=null)
		layoutInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return myCourseList.size();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A new row is inflated only when there is no recycled view; otherwise the Holder cached
		// in its tag is reused, which avoids repeated findViewById calls.
		if (null == convertView) {
			holder = new Holder();
			convertView = layoutInflater.inflate(R.layout.activity_my_list_item,
					null);
			holder.headImg = (ImageView) convertView
					.findViewById(R.id.activity_list_item_head_img);
			holder.title = (TextView) convertView.findViewById(R.id.activity_list_title);
			holder.subTit = (TextView) convertView.findViewById(R.id.activity_list_company);
			holder.free = (TextView) convertView.findViewById(R.id.activity_list_free);
			holder.startBtn = (Button) convertView.findViewById(R.id.activity_list_start_learn_btn);
			holder.line= (View) convertView.findViewById(R.id.activity_list_item_line);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		
		// The divider of the first row loses all its margins. The line's parent must be a
		// LinearLayout, or the cast fails.
		if(position==0){
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			holder.line.setLayoutParams(lp);
		}
		// The fallback image is set first so that a recycled row never shows the previous row's
		// picture while the new one loads.
		holder.headImg.setImageResource(R.drawable.img_loading_fail);
		if (myCourseList != null) {
			//设置内容
			MyCusList ml = myCourseList.get(position);
			String imgUrl = ml.getCuspicinfo();
			String title = ml.getCustitle();
			String company = ml.getOrgname();
			String price = ml.getFeeamt();
			if (ml != null) {
				CloudTrainingApplication.loadImage(context, holder.headImg,
						imgUrl);
				holder.title.setText(title);
				holder.subTit.setText(company);
				// If Tools.is0orNull accepts the price, the row shows the free label in the
				// free-price colour. Any other value is shown as given, with "￥" in front, so "30"
				// reads "￥30".
				if(Tools.is0orNull(price)){
					holder.free.setText("免费");
					holder.free.setTextColor(context.getResources().getColor(R.color.green_price_free));
				}else{
					holder.free.setText("￥"+price);
				}
			}
			// A new listener is bound on every bind, so the captured final position always matches
			// the row now shown.
			holder.startBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (startStudyClickCallBack != null) {
						// The callback gets the row index, not the item. The caller looks up
						// myCourseList itself.
						startStudyClickCallBack.startStudy(position);
					}
				}
			});
		}
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return myCourseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Caches one row's child views so that recycled rows skip the lookups.
	 */
	class Holder {
		ImageView headImg;
		TextView title;
		TextView subTit;
		TextView free;
		Button startBtn;
		View line;
	}
	
	/**
	 * 开始学习的点击事件
	 */
	public interface StartStudyClickCallBack {
		/**
		 * Called with the adapter position of the row whose start button was tapped.
		 */
		void startStudy(int position);
	}
}
