/*
 * Lists activities in a YRecyclerView, one row per GabaseInfo, each with a status badge, time
 * range, title and banner. onBindViewMHolder picks the badge from gastatus, or from timestatus
 * when gastatus is 0. It trims the seconds from the start and end times with formatTime2 and loads
 * the banner through the shared ImageLoader. formatTime and compareTime work on the same
 * yyyy-MM-dd HH:mm:ss strings, reformatting a date and classifying a time range.
 */
package com.welvelin.cloudtraining.adapter.event;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GabaseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 活动中心
 *
 */
public class ActivityCenterAdapter extends YRecyclerViewAdapter {

    private Context context;
    /**
     * Kept by reference; getItemSize reads its size on each call.
     */
    private List<GabaseInfo> gabaseInfoList;

    public ActivityCenterAdapter(Context context, List<GabaseInfo> gabaseInfoList) {
        super(context);
        this.context = context;
        this.gabaseInfoList = gabaseInfoList;
    }

    @Override
    public int getItemSize() {
        return gabaseInfoList.size();
    }

    @Override
    public void onBindViewMHolder(RecyclerView.ViewHolder MHolder, int position, int dexPosition) {
        MViewHolder holder = (MViewHolder) MHolder;
        GabaseInfo gabaseInfo = gabaseInfoList.get(position) ;
        // gastatus  0上线   非0 ；1草稿，2待审核，8下线，9失效
        if(!TextUtils.isEmpty(gabaseInfo.getGastatus())){
            if(gabaseInfo.getGastatus().equals("0")){ //待上线或进行中

                /**
                 * 活动时间状态
                 * wks 未开始
                 * jxz 进行中
                 * yjs 已结束
                 */
                switch (gabaseInfo.getTimestatus()){
                    case "wks":
                        holder.tvActivityStatus.setBackgroundResource(R.drawable.shape_event_green);
                        holder.tvActivityStatus.setText(context.getResources().getString(R.string.ahead));
                        break;
                    case "jxz":
                        holder.tvActivityStatus.setBackgroundResource(R.drawable.shape_event_blue);
                        holder.tvActivityStatus.setText(context.getResources().getString(R.string.ongoing));

                        break;
                    case "yjs":
                        holder.tvActivityStatus.setBackgroundResource(R.drawable.shape_event_grey);
                        holder.tvActivityStatus.setText(context.getResources().getString(R.string.has_ended));
                        break;
                }


            }else {
                // Status 2 shares the green ahead badge used for a not-yet-started activity, and 8
                // shares the grey has_ended badge; codes not listed set nothing.
                switch (gabaseInfo.getGastatus()){
                    case "1": //草稿
                        holder.tvActivityStatus.setBackgroundResource(R.drawable.shape_event_grey);
                        holder.tvActivityStatus.setText(context.getResources().getString(R.string.draft));
                        break;
                    case "2": //待审核
                        holder.tvActivityStatus.setBackgroundResource(R.drawable.shape_event_green);
                        holder.tvActivityStatus.setText(context.getResources().getString(R.string.ahead));

                        break;
                    case "8": //下线
                        holder.tvActivityStatus.setBackgroundResource(R.drawable.shape_event_grey);
                        holder.tvActivityStatus.setText(context.getResources().getString(R.string.has_ended));
                        break;
                    case "9": //失效
                        holder.tvActivityStatus.setBackgroundResource(R.drawable.shape_event_grey);
                        holder.tvActivityStatus.setText(context.getResources().getString(R.string.obsolete));
                        break;
                }
            }

        }

        // Both ends lose their seconds through formatTime2 and are joined by a wave dash.
        holder.tvActivityStartTime.setText(formatTime2(gabaseInfo.getGatimes()) + "～" + formatTime2(gabaseInfo.getGatimee()));
        holder.tvActivityTitle.setText(gabaseInfo.getGaname());

        // Passing false tells Universal Image Loader not to check the ImageView's actual size; the
        // banner path is appended to IMG_URL_FRONT and shown with the application-wide display
        // options.
        ImageAware imageAware = new ImageViewAware(holder.imgActivity, false);
        ImageLoader.getInstance().displayImage(RequestService.IMG_URL_FRONT + gabaseInfo.getGabanner(), imageAware, CloudTrainingApplication.options);

    }

    @Override
    public RecyclerView.ViewHolder onMCreateViewHolder(ViewGroup parent, int viewType) {
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_activity_center, parent, false));
    }

    class MViewHolder extends RecyclerView.ViewHolder {
        ImageView imgActivity;
        TextView tvActivityStatus, tvActivityTitle, tvActivityStartTime;

        MViewHolder(View itemView) {
            super(itemView);
            imgActivity = (ImageView) itemView.findViewById(R.id.imgActivity);
            tvActivityStatus = (TextView) itemView.findViewById(R.id.tvActivityStatus);
            tvActivityTitle = (TextView) itemView.findViewById(R.id.tvActivityTitle);
            tvActivityStartTime = (TextView) itemView.findViewById(R.id.tvActivityStartTime);

        }
    }


    // 去掉末尾的秒，格式yyyy-MM-dd HH:mm
    private String formatTime2(String gameStartTime){
        // Drops the last three characters, so a yyyy-MM-dd HH:mm:ss value loses its :ss. A null
        // value is returned as it is, and a non-null value must be at least three characters long.
        return gameStartTime != null ? gameStartTime.substring(0,gameStartTime.length() - 3):gameStartTime;
    }

    /**
     * Parses a yyyy-MM-dd HH:mm:ss string and rewrites it as MM月dd日 HH:mm in the China locale; if
     * parsing fails the input is returned unchanged.
     */
    private String formatTime(String gameStartTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long startTime;
        try {
            startTime = format.parse(gameStartTime).getTime();
            format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
            gameStartTime = format.format(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return gameStartTime;

    }

    /**
     * @param gameStartTime 开始时间
     * @param gameOverTime  结束时间
     * @return 0 未开始, 2 进行中, 其余情况 1
     */
    private int compareTime(String gameStartTime, String gameOverTime) {
        // A missing start or end gives 1 without parsing.
        if (TextUtils.isEmpty(gameStartTime) || TextUtils.isEmpty(gameOverTime)) {
            return 1;
        }
        int result = 1;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            long startTime = format.parse(gameStartTime).getTime();
            long overTime = format.parse(gameOverTime).getTime();
            long currentTime = System.currentTimeMillis();
            // A start still in the future gives 0. Otherwise an end still in the future gives 2,
            // so the current time falling between start and end gives 2. An ended range or a parse
            // failure stays 1.
            if (startTime > currentTime) {
                result = 0;
            } else {
                if (overTime > currentTime) {
                    result = 2;
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
