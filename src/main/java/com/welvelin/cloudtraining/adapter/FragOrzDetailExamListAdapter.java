/*
 * Binds a RecyclerView of exam cards built on the same item layout and view ids as the course
 * list, showing picture, name, an access badge and a price. The constructor stores the caller's
 * list reference, so rows reflect that list after the caller notifies the adapter. Each ViewHolder
 * receives the ItemClickListener at creation and reports taps with its position, so the caller
 * maps the position back to the exam.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetMyExamList;
import com.welvelin.cloudtraining.util.Tools;

import java.util.List;

public class FragOrzDetailExamListAdapter extends RecyclerView.Adapter<FragOrzDetailExamListAdapter.MViewHolder> {
    private Context context;
    private List<GetMyExamList.GetMyExam> listDatas;
    private ItemClickListener itemClickListener;

    public FragOrzDetailExamListAdapter(Context context, List<GetMyExamList.GetMyExam> listDatas, ItemClickListener itemClickListener) {
        this.context = context;
        this.listDatas = listDatas;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Exam rows inflate the course card layout, so any change to that layout or its ids also
        // affects this adapter.
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_frag_orz_detail_course_view, parent, false), itemClickListener);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        GetMyExamList.GetMyExam cus = listDatas.get(position);
        // The exam picture loads into the logo view, with the original-size failure drawable as
        // fallback.
        CloudTrainingApplication.loadImage(context, holder.logo, cus.getExmpic(), R.drawable.img_loading_fail_original);
        holder.name.setText(cus.getExmname());
        // Only the exact, case-sensitive value "public" selects type1 with "公开考试"; any other value
        // selects type2 with "内部考试". Text and both visibilities are set on every bind so a
        // recycled holder shows only the current badge.
        if (cus.getOpentype().equals("public")) {
            holder.type1.setText("公开考试");
            holder.type1.setVisibility(View.VISIBLE);
            holder.type2.setVisibility(View.GONE);
        } else {
            holder.type2.setText("内部考试");
            holder.type1.setVisibility(View.GONE);
            holder.type2.setVisibility(View.VISIBLE);
        }
        // When Tools.is0orNull accepts the exam amount, the label reads "免费" in the free-price
        // colour; otherwise it is shown after ￥, so "50" becomes "￥50" in orange.
        if (Tools.is0orNull(cus.getExmamt())) {
            holder.price.setText("免费");
            holder.price.setTextColor(context.getResources().getColor(R.color.green_price_free));
        } else {
            holder.price.setTextColor(context.getResources().getColor(R.color.orange_price));
            holder.price.setText("￥" + cus.getExmamt());
        }
    }

    @Override
    public int getItemCount() {
        // The item count is the size of the stored list.
        return listDatas.size();
    }

    /**
     * Holds the card's views and forwards a tap on the whole row to the listener.
     */
    class MViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView logo;
        public TextView name, type1, type2, price;
        private ItemClickListener itemClickListener;

        public MViewHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.iv_item_frag_orz_detail_course_view_logo);
            name = (TextView) itemView.findViewById(R.id.tv_item_frag_orz_detail_course_view_cus_name);
            type1 = (TextView) itemView.findViewById(R.id.tv_item_frag_orz_detail_course_view_cus_type1);
            type2 = (TextView) itemView.findViewById(R.id.tv_item_frag_orz_detail_course_view_cus_type2);
            price = (TextView) itemView.findViewById(R.id.tv_item_frag_orz_detail_course_view_cus_price);
            this.itemClickListener = itemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With a null listener, taps are ignored; otherwise the callback gets the holder's
            // current position.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
