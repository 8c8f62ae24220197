/*
 * Lists organisations, showing each one's logo, name and description from an OrgMap entry. Rows
 * are recycled through an OrzHolder stored as the view's tag. Every bind first sets a placeholder
 * image, then asks the application class to load the logo.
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
import com.welvelin.cloudtraining.bean.GetAllOrgmapListApp;

import java.util.ArrayList;

public class OrzAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<GetAllOrgmapListApp.OrgMap> list;
	
	public OrzAdapter(Context context,ArrayList<GetAllOrgmapListApp.OrgMap> list) {
		this.context = context;
		this.list = list;
	}
		
	@Override
	public int getCount() {
		// A null list shows as empty instead of throwing.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A null list gives null for every position.
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrzHolder holder = null;
		
		if(convertView == null){
			holder = new OrzHolder();
			// Rows are inflated only when no recycled view is supplied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_orz, null);
			holder.iv = (ImageView)convertView.findViewById(R.id.civ_course_detail_orz_head);
			holder.tvTitle = (TextView)convertView.findViewById(R.id.tv_item_orz_title);
			holder.tvIntroduce = (TextView)convertView.findViewById(R.id.tv_item_orz_introduce);
			convertView.setTag(holder);
		}else{
			holder = (OrzHolder)convertView.getTag();
		}
		
		// The placeholder goes on first so a recycled row never shows the previous organisation's
		// logo.
		holder.iv.setImageResource(R.drawable.img_loading_fail_original);
    	// getView itself does no null check on the list. It relies on getCount being 0 when the
    	// list is null.
    	CloudTrainingApplication.loadImage(context, holder.iv, list.get(position).getLogpic());
    	holder.tvTitle.setText(list.get(position).getOrgname());
    	holder.tvIntroduce.setText(list.get(position).getOrgdesc());
		return convertView;
	}
	
	/**
	 * Caches the logo and text views for reuse.
	 */
	class OrzHolder{
		ImageView iv;
		TextView  tvTitle;
		TextView tvIntroduce;
	}

}
