/*
 * Backs a list of exams, filling each recycled row with the exam picture, the name, a type label,
 * the organization name passed to the constructor and a price that reads 免费 for free exams.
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
import com.welvelin.cloudtraining.bean.GetMyExamList;
import com.welvelin.cloudtraining.util.Tools;

import java.io.Serializable;
import java.util.List;

public class CourseExamListAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<GetMyExamList.GetMyExam> list;
    private Context context;
    /**
     * One organization name is shown on every row; it does not come from the exam items.
     */
    private String orgname;

    public CourseExamListAdapter(List<GetMyExamList.GetMyExam> list, Context context, String orgname){
        this.list = list;
        this.context = context;
        this.orgname = orgname;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return null != list ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list yields Integer 0 instead of an exam.
        return list != null ? (Serializable) list.get(position) : Integer.valueOf(0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;

        // A new row is inflated only when there is no view to reuse; otherwise its Holder comes
        // back from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_course_exam, null);
            holder = new Holder();
            holder.logo = (ImageView) convertView.findViewById(R.id.iv_item_course_exam_pic);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_item_course_exam_name);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_item_course_exam_type);
            holder.tvOrgName = (TextView) convertView.findViewById(R.id.tv_item_course_exam_org_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_item_exam_price);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        //加载logo
        CloudTrainingApplication.loadImage(context, holder.logo, list.get(position).getExmpic());
        holder.tvTitle.setText(list.get(position).getExmname());//名称
        //显示考试类型
        if("formal".equals(list.get(position).getExmtype())){
            holder.tvType.setText("正式考试");
        }else if("simulation".equals(list.get(position).getExmtype())){
            holder.tvType.setText("模拟考试");
        }

        holder.tvOrgName.setText(orgname);//公司名称
        //价格为 0  显示免费
        if( Tools.is0orNull(list.get(position).getExmamt()) ){
            holder.tvPrice.setText("免费");
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.green_price_free));
        }else {
            holder.tvPrice.setText("￥"+Tools.formatPrice(list.get(position).getExmamt()));
        }

        return convertView;
    }

    class Holder{
        ImageView logo;
        TextView tvTitle;
        TextView tvType;
        TextView tvOrgName;
        TextView tvPrice;
    }
}
