/*
 * Binds a RecyclerView of course cards, each showing a picture, title, one of two access badges
 * and a price. The constructor keeps the caller's list reference, so later changes to that list
 * are shown once the caller notifies the adapter. Each ViewHolder gets the ItemClickListener when
 * it is created and reports taps with its position, leaving the lookup of the course to the
 * caller.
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
import com.welvelin.cloudtraining.bean.AllCusList;
import com.welvelin.cloudtraining.util.Tools;

import java.util.List;

public class FragOrzDetailCourseListAdapter extends RecyclerView.Adapter<FragOrzDetailCourseListAdapter.MViewHolder> {
    private Context context;
    private List<AllCusList> listDatas;
    private ItemClickListener itemClickListener;

    public FragOrzDetailCourseListAdapter(Context context, List<AllCusList> listDatas, ItemClickListener itemClickListener) {
        this.context = context;
        this.listDatas = listDatas;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is handed to each holder here, so every holder keeps the one it received at
        // creation.
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_frag_orz_detail_course_view, parent, false), itemClickListener);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        AllCusList cus = listDatas.get(position);
        // The original-size failure drawable is passed to loadImage as the fallback for this
        // card's picture.
        CloudTrainingApplication.loadImage(context, holder.logo, cus.getCuspicinfo(), R.drawable.img_loading_fail_original);
        holder.name.setText(cus.getCustitle());
        // Opentype "1" shows type1 and hides type2, and any other value does the reverse. Both
        // visibilities are set on every bind because recycled holders would otherwise keep the
        // previous row's badge.
        if (cus.getOpentype().equals("1")) {
            holder.type1.setVisibility(View.VISIBLE);
            holder.type2.setVisibility(View.GONE);
        } else {
            holder.type1.setVisibility(View.GONE);
            holder.type2.setVisibility(View.VISIBLE);
        }
        // When Tools.is0orNull accepts the fee, the label reads "免费" in the free-price colour;
        // otherwise the fee is prefixed with ￥, so "30" becomes "￥30" in orange. Colour is set in
        // both branches for recycled holders.
        if (Tools.is0orNull(cus.getFeeamt())) {
            holder.price.setText("免费");
            holder.price.setTextColor(context.getResources().getColor(R.color.green_price_free));
        } else {
            holder.price.setTextColor(context.getResources().getColor(R.color.orange_price));
            holder.price.setText("￥" + cus.getFeeamt());
        }
    }

    @Override
    public int getItemCount() {
        // The item count is the size of the list passed to the constructor.
        return listDatas.size();
    }

    /**
     * Caches the card's views and turns a tap on the whole row into an ItemClickListener callback.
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
            // With a null listener, taps are ignored.
            if (itemClickListener != null) {
                // getPosition gives the holder's position at tap time, which the caller uses to
                // index its own list.
                itemClickListener.onItemClick(getPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
