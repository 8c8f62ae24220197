/*
 * Lists study notes in a ListView with the timeline row layout, one row per
 * Studynoteslist.Studynotes. Rows are reused through a ViewHolder kept in each view's tag, so only
 * the first bind of a row looks up its three TextViews. The context serves only to get the
 * inflater and is not kept.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.Studynoteslist;

import java.util.List;

/**
 * 笔记列表：每行显示记录日期和笔记内容，未公开的笔记标出“仅自己可见”。
 */
public class NoteListAdapter extends BaseAdapter {
	private List<Studynoteslist.Studynotes> listDatas;
	private LayoutInflater inflater;

	public NoteListAdapter(Context context, List<Studynoteslist.Studynotes> listDatas) {
		this.listDatas = listDatas;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be set before the notes are loaded.
		return listDatas != null ? listDatas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listDatas.get(position);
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
			// Inflated against parent without attaching, so the layout's own size attributes apply
			// and the list adds the row.
			convertView = inflater.inflate(R.layout.item_time_line, parent, false);
			vh.tvDate = (TextView) convertView.findViewById(R.id.tv_item_time_line_date);
			vh.tvBody = (TextView) convertView.findViewById(R.id.tv_item_time_line_title);
			vh.tvOpen = (TextView) convertView.findViewById(R.id.tv_item_time_line_sub);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		Studynoteslist.Studynotes note = listDatas.get(position);
		vh.tvDate.setText(note.getNotedate());
		vh.tvBody.setText(note.getNotebody());
		// openstatus 为 "true" 时公开
		vh.tvOpen.setText("true".equals(note.getOpenstatus()) ? "公开" : "仅自己可见");
		return convertView;
	}

	private class ViewHolder {
		TextView tvDate;
		TextView tvBody;
		TextView tvOpen;
	}
}
