/*
 * Binds a RecyclerView of teacher rows, each showing a circular head image, a name and a title.
 * Data comes from the list given to the constructor, and each ViewHolder gets the
 * ItemClickListener at creation so a tapped row reports its position to the caller. Head images
 * are reset to a fallback drawable before each load so recycled rows do not keep the previous
 * teacher's picture.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.Memteacher;
import com.welvelin.cloudtraining.view.CircleImageView;

import java.util.List;

public class FragOrzDetailTeacherListAdapter extends RecyclerView.Adapter<FragOrzDetailTeacherListAdapter.MViewHolder> {
    private Context context;
    private List<Memteacher> listDatas;
    private ItemClickListener itemClickListener;

    public FragOrzDetailTeacherListAdapter(Context context, List<Memteacher> listDatas, ItemClickListener itemClickListener) {
        this.context = context;
        this.listDatas = listDatas;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder receives the adapter's listener when it is created, and keeps it afterwards.
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_frag_orz_detail_teacher_view, parent, false), itemClickListener);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        Memteacher t = listDatas.get(position);
        // Setting the fallback drawable first replaces the previous row's picture immediately on a
        // recycled holder, before loadImage runs with the same fallback.
        holder.civTeacherHead.setImageResource(R.drawable.img_loading_fail_original);
        CloudTrainingApplication.loadImage(context, holder.civTeacherHead, t.getHeadimg(), R.drawable.img_loading_fail_original);
        holder.tvTeacherName.setText(t.getTeachername());
        // The teacher's title fills the position line under the name.
        holder.tvTeacherPosition.setText(t.getTeatitle());
    }

    @Override
    public int getItemCount() {
        // The item count is the size of the stored list.
        return listDatas.size();
    }

    /**
     * Caches the head, name and title views and sends taps on the whole row to the listener.
     */
    class MViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView civTeacherHead;
        TextView tvTeacherName, tvTeacherPosition;
        private ItemClickListener itemClickListener;

        public MViewHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView);
            civTeacherHead = (CircleImageView) itemView.findViewById(R.id.iv_item_frag_orz_detail_teacher_head);
            tvTeacherName = (TextView) itemView.findViewById(R.id.tv_item_frag_orz_detail_teacher_name);
            tvTeacherPosition = (TextView) itemView.findViewById(R.id.tv_item_frag_orz_detail_teacher_position);
            this.itemClickListener = itemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With a null listener, taps are ignored; otherwise the holder's current position is
            // passed on.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
