/*
 * Binds per-course study records to ListView rows, inflating a row layout only when no recycled
 * view is given and reusing its TextViews through a holder kept in the view's tag. getView copies
 * each record's title, organization and start time into the row. It passes the raw duration
 * through formatLonger and inserts that text into an HTML string resource. A null list counts as
 * empty in getCount.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.StuStatistics;

import java.util.ArrayList;

public class StuStatisticsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<StuStatistics.StuStatistic> list;
    private LayoutInflater inf;


    /**
     * The list is kept by reference, so later changes to it appear after notifyDataSetChanged; the
     * inflater is created once here and used by every getView.
     */
    public StuStatisticsAdapter(Context context, ArrayList<StuStatistics.StuStatistic> list) {
        super();
        this.list = list;
        this.context = context;
        inf = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudyStatisticsHolder holder;
        // Only a fresh row pays for findViewById; a recycled row gets its four TextViews back from
        // the tag.
        if (convertView == null) {
            convertView = inf.inflate(R.layout.item_stu_statistics, null);
            holder = new StudyStatisticsHolder();
            holder.tvCusTitle = (TextView) convertView.findViewById(R.id.tv_item_statistics_cus_title);
            holder.tvOrgName = (TextView) convertView
                    .findViewById(R.id.tv_item_statistics_org_name);
            holder.tvStuTime = (TextView) convertView
                    .findViewById(R.id.tv_item_statistics_stu_time);
            holder.tvLonger = (TextView) convertView
                    .findViewById(R.id.tv_item_statistics_longer);
            convertView.setTag(holder);
        } else {
            holder = (StudyStatisticsHolder) convertView.getTag();
        }

        StuStatistics.StuStatistic bean = list.get(position);
        holder.tvCusTitle.setText(bean.getCustitle());
        holder.tvOrgName.setText("所属机构：" + bean.getOrgname());
        holder.tvStuTime.setText("开始学习：" + bean.getStudytime());
        String longer = formatLonger(bean.getStudylonger());
        // The formatted duration fills the placeholder of item_stu_statistics_longer, and the
        // result is parsed as HTML so markup in that resource is rendered; an empty duration
        // leaves the placeholder empty.
        holder.tvLonger.setText(Html.fromHtml(context.getResources().getString(R.string.item_stu_statistics_longer,longer)));
        return convertView;
    }


    private class StudyStatisticsHolder {
        public TextView tvCusTitle;
        public TextView tvOrgName;
        public TextView tvStuTime;
        public TextView tvLonger;
    }

    /**
     * Treats the value as whole seconds: 3725 gives 3725/3600 = 1 hour and (3725 % 3600)/60 = 2
     * minutes, so 1小时2分钟. Leftover seconds are dropped. Empty, zero, negative, non-integer or
     * out-of-int-range input yields the empty string, the last two through the catch.
     */
    private String formatLonger(String studyLonger) {
        String result = "";
        if (TextUtils.isEmpty(studyLonger)) return result;
        try {
            long i = Integer.parseInt(studyLonger);
            if (i <= 0) return result;
            long hs = i / 3600;
            long min = (i % 3600) / 60;

            StringBuilder sbResult = new StringBuilder();
            if (hs > 0) {
                sbResult.append(hs).append("小时");
            }
            // With no hours and no whole minute, 1 is shown instead of 0, so 30 gives 1分钟; when
            // hours are present the minutes are still appended, so 3600 gives 1小时0分钟.
            sbResult.append(hs <= 0 && min == 0 ? "1" : min).append("分钟");
            result = sbResult.toString();
        } catch (Exception e) {
        }
        return result;
    }
}
