/*
 * Fills a grid with course cells showing an icon, title, organisation name, price and join count,
 * limited to the first LIST_DATA_NUM courses of the list passed in. Each cell is inflated only
 * when no recycled view is offered, its views are cached in a Holder tag, and every bind resets
 * the icon before loading the course picture. Price and join count each switch between two
 * displays, depending on what Tools.is0orNull says about the value.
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
import com.welvelin.cloudtraining.util.Tools;

import java.util.List;

public class MainMyCourseGvAdapter extends BaseAdapter {

    /**
     * Upper bound on the number of cells shown, however long the list is.
     */
    private static final int LIST_DATA_NUM = 20;
    private List<AllCusList> lists;
    private LayoutInflater layoutInflater;
    private Context context;

    public MainMyCourseGvAdapter(List<AllCusList> lists, Context context) {
        this.context = context;
        this.lists = lists;
        if (context != null) {
            // The inflater is created only for a non-null context, and getView relies on it
            // whenever it has to inflate a new cell.
            layoutInflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount() {
        // A null list gives 0 cells; otherwise the count is the smaller of the list size and 20,
        // so 35 courses show 20 cells and 8 courses show 8.
        return lists == null ? 0 : lists.size() < LIST_DATA_NUM ? lists.size() : LIST_DATA_NUM;
    }

    @Override
    public Object getItem(int position) {
        // With a null list, the boxed integer 0 is returned instead of a course.
        return lists != null ? lists.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_study_my_class, null);
            holder = new Holder();
            holder.imgIcon = (ImageView) convertView.findViewById(R.id.img_m_study_m_class_icon);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_study_my_class_title);
            holder.tvIntro = (TextView) convertView.findViewById(R.id.tv_study_my_class_intro);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_study_my_class_price);
            holder.tvJoinNum = (TextView) convertView.findViewById(R.id.btn_study_my_class_join_per);
            holder.line = convertView.findViewById(R.id.view_study_my_class_line);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The divider line of the first cell gets all margins set to zero.
        if (position == 0) {
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
            llp.setMargins(0, 0, 0, 0);
            holder.line.setLayoutParams(llp);
        }
        // Resetting the icon first clears a recycled cell's old picture before the new course
        // image is requested.
        holder.imgIcon.setImageResource(R.drawable.img_loading_fail);
        AllCusList allCusList = lists.get(position);
        if (allCusList != null) {
            CloudTrainingApplication.loadImage(context, holder.imgIcon, allCusList.getCuspicinfo());
        }

        String clsName = lists.get(position).getCustitle();
        holder.tvTitle.setText(clsName);
        holder.tvIntro.setText(lists.get(position).getOrgname());
        // When Tools.is0orNull accepts the fee, the cell shows "免费" in the free-price colour;
        // otherwise the fee follows ￥, so "99" reads "￥99" in orange.
        if (Tools.is0orNull(lists.get(position).getFeeamt())) {
            holder.tvPrice.setText("免费");
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.green_price_free));
        } else {
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.orange_price));
            holder.tvPrice.setText("￥" + lists.get(position).getFeeamt());
        }
        // The join count is hidden when Tools.is0orNull accepts it; otherwise it is shown with "人"
        // appended, so "12" becomes "12人".
        if (Tools.is0orNull(lists.get(position).getRegsumnum())) {
            holder.tvJoinNum.setVisibility(View.GONE);
        } else {
            holder.tvJoinNum.setVisibility(View.VISIBLE);
            holder.tvJoinNum.setText(lists.get(position).getRegsumnum() + "人");
        }
        return convertView;
    }

    /**
     * Caches the cell's icon, text views and divider line so recycled cells skip findViewById.
     */
    class Holder {
        ImageView imgIcon;
        TextView tvTitle, tvIntro, tvPrice, tvJoinNum;
        View line;
    }
}
