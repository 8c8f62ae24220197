/*
 * Turns a list of Grade records into RecyclerView rows, one per level, using one of two layouts
 * for each row. getItemViewType decides from the grade's time, numbers and ispass strings whether
 * a row is type 1 (the unopened layout) or type 0 (the full layout). onCreateViewHolder inflates
 * the matching holder, and onBindViewHolder recomputes the same type so it knows which holder cast
 * is valid. Full rows show the level label, a numbers/counts rate, an elapsed time built by
 * formatTime, and a pass or fail look; unopened rows show only the label.
 */
package com.welvelin.cloudtraining.adapter.event;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.Grade;

import java.util.List;

public class MyScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference as passed in; getItemCount and every bind read it directly, so its size
     * and order define the rows and their level numbers.
     */
    private List<Grade> list;

    public MyScoreAdapter(Context context, List<Grade> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * getItemViewType only returns 0 or 1, and each value maps to its own layout and holder class.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_score_levels, parent, false));
                break;
            case 1:
                holder = new MUnOpenedViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_score_levels_unopened, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Grade grade = list.get(position);
        // The type is recomputed from the same position, so the cast below matches the holder that
        // onCreateViewHolder built for it.
        switch (getItemViewType(position)) {
            // The level label counts from one, so position 0 gives 第1关.
            case 0:
                ((MViewHolder) holder).tvLevelNo.setText("第" + (position + 1) + "关");
                // Rate and time are filled only when all three fields are present; otherwise both
                // are cleared.
                if (!TextUtils.isEmpty(grade.getCounts())&&!TextUtils.isEmpty(grade.getNumbers())&&!TextUtils.isEmpty(grade.getGatetime())){
                    ((MViewHolder) holder).tvRate.setText(grade.getNumbers() + "/" + grade.getCounts());
                    ((MViewHolder) holder).tvUseTime.setText(formatTime(grade.getGatetime()));
                } else {
                    ((MViewHolder) holder).tvRate.setText("");
                    ((MViewHolder) holder).tvUseTime.setText("");
                }

                // Only an ispass of exactly "0" gets the green background and passed icon; null,
                // empty or any other value falls through to the yellow, failed look.
                if (!TextUtils.isEmpty(grade.getIspass()) && grade.getIspass().equals("0")) {
                    ((MViewHolder) holder).lltLevel.setBackgroundResource(R.drawable.btn_angle_green);
                    ((MViewHolder) holder).imgIsPass.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_passed));
                } else {
                    // 未通过
                    ((MViewHolder) holder).lltLevel.setBackgroundResource(R.drawable.btn_angle_yellow);
                    ((MViewHolder) holder).imgIsPass.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_failed));
                }
                break;
            // Unopened rows set only the level label, since their holder has no rate, time or pass
            // views.
            case 1:
                ((MUnOpenedViewHolder) holder).tvLevelNo.setText("第" + (position + 1) + "关");
                break;
        }
    }

    /**
     * Expects a whole number of seconds as a decimal string; null, empty or "0" give "00:00".
     * Hours are split off first, then minutes and seconds come from the remainder, each padded to
     * two digits: 3725 gives h=1, sLast=125, m=2, s=5, so "01:02:05".
     */
    private String formatTime(String timeSec) {
        String time = null;
        if (TextUtils.isEmpty(timeSec) || timeSec.equals("0")) {
            time = "00:00";
        } else {
            String m = null, s = null;
            int sTotal = Integer.parseInt(timeSec);
            int h = sTotal / 60 / 60;
            int sLast = sTotal - h * 60 * 60;
            m = sLast / 60 + "";
            s = sLast - Integer.parseInt(m) * 60 + "";
            // Under an hour the result has no hour field: 125 gives "02:05" and 45 gives "00:45",
            // and both inner branches produce the same mm:ss form.
            if (h == 0) {
                if (Integer.parseInt(m) == 0) {
                    time = "00:" + formatLenght2(Integer.parseInt(s));
                } else {
                    time = formatLenght2(Integer.parseInt(m)) + ":" + formatLenght2(Integer.parseInt(s));

                }
            } else {
                time = formatLenght2(h) + ":" + formatLenght2(Integer.parseInt(m)) + ":" + formatLenght2(Integer.parseInt(s));
            }
        }
        return time;
    }

    /**
     * Pads values below ten with one leading zero: 7 gives "07", while 12 stays "12".
     */
    private String formatLenght2(int time) {
        return time >= 10 ? String.valueOf(time) : "0" + String.valueOf(time);
    }


    /**
     * Called by onBindViewHolder as well as by RecyclerView, so both switches depend on these two
     * values staying in step.
     */
    @Override
    public int getItemViewType(int position) {
        Grade grade = list.get(position);
        // Unopened only when time and count are both "0" and ispass is set but neither "0" nor
        // "9"; a null time or count is treated as not "0".
        return "0".equals(grade.getGatetime()) && "0".equals(grade.getNumbers())&& !TextUtils.isEmpty(grade.getIspass())  && !grade.getIspass().equals("0") &&!grade.getIspass().equals("9") ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Views of the full level layout, looked up once when the holder is created and reused on
     * every rebind.
     */
    class MViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lltLevel;
        TextView tvLevelNo;
        ImageView imgIsPass;
        TextView tvRate;
        TextView tvUseTime;

        public MViewHolder(View itemView) {
            super(itemView);
            lltLevel = (LinearLayout) itemView.findViewById(R.id.lltLevel);
            tvLevelNo = (TextView) itemView.findViewById(R.id.tvLevelNo);
            imgIsPass = (ImageView) itemView.findViewById(R.id.imgIsPass);
            tvRate = (TextView) itemView.findViewById(R.id.tvRate);
            tvUseTime = (TextView) itemView.findViewById(R.id.tvUseTime);
        }
    }

    class MUnOpenedViewHolder extends RecyclerView.ViewHolder {
        TextView tvLevelNo;

        public MUnOpenedViewHolder(View itemView) {
            super(itemView);
            tvLevelNo = (TextView) itemView.findViewById(R.id.tvLevelNo);
        }
    }
}
