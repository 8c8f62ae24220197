/*
 * Shows an answer record of 15 numbered rows in a ListView, built from position alone with no data
 * list. Of the first ten rows, every fifth is marked wrong with -5 in color_ff0000 and the rest
 * right with +10 in color_008000. The last five show not started with an empty score in
 * color_cccccc. Rows are inflated only when no recycled view is given and reused through a holder
 * kept in the tag.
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

/**
 * 答题记录详情
 *
 */
public class AnswerRecordAdapter extends BaseAdapter {

    private Context context;

    public AnswerRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count is fixed and getItem returns null, so each row's content comes from its
        // position.
        return 15;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnswerRecordAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_answer_record, parent, false);
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);
            holder.tvScore = (TextView) convertView.findViewById(R.id.tvScore);
            holder.tvResult = (TextView) convertView.findViewById(R.id.tvResult);
            convertView.setTag(holder);

        } else {
            holder = (AnswerRecordAdapter.ViewHolder) convertView.getTag();
        }
        // Rows are numbered from 1, so position 0 shows 1.
        holder.tvNumber.setText("" + (position + 1));

        if (position < 10) {
            // Positions 4 and 9, the fifth and tenth rows, are the wrong answers; position 3, for
            // example, gives 3 % 5 = 3 and shows right with +10.
            if (position % 5 == 4) {
                holder.tvResult.setText(context.getResources().getText(R.string.error));
                holder.tvScore.setText("-5");

                // Resources.getColor with a Theme argument exists from API 23; older devices use
                // the deprecated one-argument form, and both branches apply the same colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.tvResult.setTextColor(context.getResources().getColor(R.color.color_ff0000,null));
                    holder.tvScore.setTextColor(context.getResources().getColor(R.color.color_ff0000,null));
                } else {
                    //noinspection deprecation
                    holder.tvResult.setTextColor(context.getResources().getColor(R.color.color_ff0000));
                    //noinspection deprecation
                    holder.tvScore.setTextColor(context.getResources().getColor(R.color.color_ff0000));
                }

            } else {
                holder.tvResult.setText(context.getResources().getText(R.string.right));
                holder.tvScore.setText("+10");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.tvResult.setTextColor(context.getResources().getColor(R.color.color_008000,null));
                    holder.tvScore.setTextColor(context.getResources().getColor(R.color.color_008000,null));
                } else {
                    //noinspection deprecation
                    holder.tvResult.setTextColor(context.getResources().getColor(R.color.color_008000));
                    //noinspection deprecation
                    holder.tvScore.setTextColor(context.getResources().getColor(R.color.color_008000));
                }
            }

        }else {
            // Positions 10 to 14 are not started: the score is cleared and both texts recoloured,
            // since a reused view may carry an answered row's text and colour.
            holder.tvResult.setText(context.getResources().getText(R.string.not_start));
            holder.tvScore.setText("");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.tvResult.setTextColor(context.getResources().getColor(R.color.color_cccccc,null));
                holder.tvScore.setTextColor(context.getResources().getColor(R.color.color_cccccc,null));
            } else {
                //noinspection deprecation
                holder.tvResult.setTextColor(context.getResources().getColor(R.color.color_cccccc));
                //noinspection deprecation
                holder.tvScore.setTextColor(context.getResources().getColor(R.color.color_cccccc));
            }
        }

        return convertView;
    }

    class ViewHolder {
        TextView tvNumber, tvScore, tvResult;
    }
}
