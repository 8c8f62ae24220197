/*
 * Displays reminder messages. Each row shows the message body and its creation time formatted by
 * DateUtil.formatDisplayTime, with a ViewHolder cached in the row tag.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.GetRemindList;
import com.welvelin.cloudtraining.util.DateUtil;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {
	private List<GetRemindList.Remind> listDatas;
	private LayoutInflater inflater;

	public MessageListAdapter(Context context,
			List<GetRemindList.Remind> listDatas) {
		this.listDatas = listDatas;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listDatas != null ? listDatas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns a boxed 0 when no list is set; in that case getCount is zero, so no rows are
		// requested.
		return listDatas != null ? listDatas.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not distinguish rows.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_message_list, null);
			vh.tv_message_item_text = (TextView) convertView
					.findViewById(R.id.tv_message_item_text);
			vh.tv_message_item_time = (TextView) convertView
					.findViewById(R.id.tv_message_item_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// The list is read without a null check, which relies on getCount having returned zero for
		// a null list.
		GetRemindList.Remind remind = listDatas.get(position);
		vh.tv_message_item_text.setText(remind.getRmbody());
		vh.tv_message_item_time.setText(DateUtil.formatDisplayTime(remind
				.getCreatetime()));

		return convertView;
	}

	private class ViewHolder {
		TextView tv_message_item_text;
		TextView tv_message_item_time;
	}

}
