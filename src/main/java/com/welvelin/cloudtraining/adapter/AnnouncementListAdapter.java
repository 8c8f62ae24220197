/*
 * Feeds a ListView of notices from one of two list types; the constructor used decides which list
 * is set. When the enterprise list is set it takes precedence in every method. Each row uses
 * item_time_line and shows date, title and "发布者：" followed by the creator.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.GetNoticelist;
import com.welvelin.cloudtraining.bean.Notice;

import java.util.List;

/**
 * 公告列表：小组/系统公告用 GetNoticelist.Notice，企业公告用 Notice。每行显示日期、标题和发布者。
 */
public class AnnouncementListAdapter extends BaseAdapter {
	private List<GetNoticelist.Notice> listNotice;
	private List<Notice> listEnterprise;
	private LayoutInflater inflater;

	public AnnouncementListAdapter(Context context, List<GetNoticelist.Notice> listNotice) {
		this.listNotice = listNotice;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 企业公告
	 */
	public AnnouncementListAdapter(Context context, List<Notice> listEnterprise, int noticeType) {
		// noticeType only selects this constructor; its value is not stored.
		this.listEnterprise = listEnterprise;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		if (listEnterprise != null) {
			return listEnterprise.size();
		}
		// With neither list set the count is 0, so getView and getItem are never asked for a row.
		return listNotice != null ? listNotice.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listEnterprise != null ? listEnterprise.get(position) : listNotice.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_time_line, parent, false);
			vh.tvDate = (TextView) convertView.findViewById(R.id.tv_item_time_line_date);
			vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_item_time_line_title);
			vh.tvSub = (TextView) convertView.findViewById(R.id.tv_item_time_line_sub);
			convertView.setTag(vh);
		} else {
			// Rows are recycled through the holder, so every field is set again below for each
			// position.
			vh = (ViewHolder) convertView.getTag();
		}

		if (listEnterprise != null) {
			Notice notice = listEnterprise.get(position);
			vh.tvDate.setText(notice.getCreatetime());
			vh.tvTitle.setText(notice.getTitle());
			// A null creator name shows as an empty string after the label, never as "null".
			vh.tvSub.setText("发布者： " + (notice.getCreateusername() == null ? "" : notice.getCreateusername()));
		} else {
			GetNoticelist.Notice notice = listNotice.get(position);
			vh.tvDate.setText(notice.getNtdate());
			vh.tvTitle.setText(notice.getNttitle());
			vh.tvSub.setText("发布者： " + (notice.getCreatename() == null ? "" : notice.getCreatename()));
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tvDate;
		TextView tvTitle;
		TextView tvSub;
	}
}
