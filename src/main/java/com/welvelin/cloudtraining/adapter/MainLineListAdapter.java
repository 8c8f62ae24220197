/*
 * Feeds a ListView with thread entries, showing each one's title, creator name, creation time and
 * a coloured status label. getView inflates a row only when no recycled view is offered, stores
 * its four TextViews in a ViewHolder tag, and fills them from the list passed to the constructor.
 * Status 0 and status 1 each choose both a background colour and a label text.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.ThreadListApp;

import java.util.List;

public class MainLineListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ThreadListApp.ThreadApp> listContent;
    private Context context;

    public MainLineListAdapter(Context context, List<ThreadListApp.ThreadApp> listContent) {
        // The inflater is created once from the context and reused for every new row.
        inflater = LayoutInflater.from(context);
        this.listContent = listContent;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listContent.size();
    }

    @Override
    public Object getItem(int position) {
        return listContent.get(position);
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
            // Rows are inflated without a parent, and the finished view is cached through its tag.
            convertView = inflater.inflate(R.layout.item_main_line_list, null);

            vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_item_main_line_title);
            vh.tvCreator = (TextView) convertView.findViewById(R.id.tv_item_main_line_creator);
            vh.tvTime = (TextView) convertView.findViewById(R.id.tv_item_main_line_time);
            vh.tvStatus = (TextView) convertView.findViewById(R.id.tv_item_main_line_status);
            convertView.setTag(vh);
        } else vh = (ViewHolder) convertView.getTag();

        vh.tvTitle.setText(listContent.get(position).getTdtitle());
        vh.tvCreator.setText(listContent.get(position).getAccnoName());
        vh.tvTime.setText(listContent.get(position).getCreatetime());
        // Status 0 gives a blue "进行中" label, and status 1 gives a green "已完成" label.
        if (listContent.get(position).getThdstatus() == 0) {
            vh.tvStatus.setBackgroundColor(context.getResources().getColor(R.color.main_line_blue));
            vh.tvStatus.setText("进行中");
        } else if (1 == listContent.get(position).getThdstatus()) {
            vh.tvStatus.setBackgroundColor(context.getResources().getColor(R.color.main_line_green));
            vh.tvStatus.setText("已完成");
        }
        return convertView;
    }

    /**
     * Caches the row's four TextViews so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tvTitle, tvCreator, tvTime, tvStatus;
    }
}
