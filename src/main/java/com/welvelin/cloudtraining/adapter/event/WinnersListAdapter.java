/*
 * Feeds a list with a fixed twenty rows inflated from item_winners_list, with no backing data:
 * getItem returns null and getItemId is the position. getView reuses recycled rows through a
 * ViewHolder kept in the view tag and only sets colors. Position 5 gets color_ff0000 name text on
 * a color_ffffcc background, and every other row gets color_333333 text on white.
 */
package com.welvelin.cloudtraining.adapter.event;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;

public class WinnersListAdapter extends BaseAdapter {
    private Context context;

    public WinnersListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 20;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when nothing is recycled; its TextViews are stored in the tag so
        // that later calls skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_winners_list, parent, false);
            holder = new ViewHolder();
            holder.tvBonus = (TextView) convertView.findViewById(R.id.tvBonus);
            holder.tvWinnerName = (TextView) convertView.findViewById(R.id.tvWinnerName);
            holder.tvRightCount = (TextView) convertView.findViewById(R.id.tvRightCount);
            holder.tvErrorCount = (TextView) convertView.findViewById(R.id.tvErrorCount);
            holder.tvScore = (TextView) convertView.findViewById(R.id.tvScore);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the background and the text color, because a recycled row may have
        // shown position 5 before; setting only the highlight would leave it on other rows.
        if (position == 5) {
            // Context.getColor exists from API 23 on; older versions go through
            // Resources.getColor.
            if (Build.VERSION.SDK_INT >= 23) {
                holder.tvWinnerName.setTextColor(context.getColor(R.color.color_ff0000));
                convertView.setBackgroundColor(context.getColor(R.color.color_ffffcc));
            } else {
                holder.tvWinnerName.setTextColor(context.getResources().getColor(R.color.color_ff0000));
                convertView.setBackgroundColor(context.getResources().getColor(R.color.color_ffffcc));
            }

        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                convertView.setBackgroundColor(context.getColor(R.color.white));
                holder.tvWinnerName.setTextColor(context.getColor(R.color.color_333333));
            } else {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.tvWinnerName.setTextColor(context.getResources().getColor(R.color.color_333333));
            }
        }

        return convertView;
    }

    class ViewHolder {
        TextView tvBonus;
        TextView tvWinnerName;
        TextView tvRightCount;
        TextView tvErrorCount;
        TextView tvScore;
    }
}
