/*
 * Shows a date picker and, when needTime is set, a 24-hour time picker inside a
 * CloudTrainingDialog. The chosen moment is kept both as value strings (date as year-month-day
 * joined by hyphens, time as hour:minute) and as display strings (the date with 年月日 suffixes). The
 * constructor loads the year-to-minute fields from the passed Date and builds all four strings
 * from them. It then wires picker listeners that rewrite the strings and the summary TextView on
 * every change. The caller's submit and cancel listeners can read the result through the getters.
 */
package com.welvelin.cloudtraining.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.util.Tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerDialog extends CloudTrainingDialog{

    /**
     * 当前年
     */
    private int year;

    /**
     * 当前月
     */
    private int month;

    /**
     * 当前日
     */
    private int day;

    /**
     * 当前小时
     */
    private int hour;

    /**
     * 当前分钟
     */
    private int minute;

    private TextView tvTime;

    private Context context;

    private Button btnSubmit;

    private Button btnCancel;

    public String getPickTimeValue() {
        return pickTimeValue;
    }

    public String getPickDateValue() {
        return pickDateValue;
    }

    //<1111-01-01>
    private String pickDateValue;


    //15:50
    private String pickTimeValue;
    //1111年01月01日
    private String  pickDateDisplay;

    /**
     * 14:00，用于界面显示
     */
    public String getPickTimeDisplay() {
        return pickTimeDisplay;
    }

    private String pickTimeDisplay;

    public String getPickDateDisplay() {
        return pickDateDisplay;
    }

    /**
     * 传入时间
     * @param date
     */
    private void getDefaultTime(Date date){
        // Splits the date using the default calendar and time zone; a null date fails here in
        // setTime.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based (January is 0), so every string built later adds 1, while
        // dp.init takes the value unchanged.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // HOUR_OF_DAY runs 0 to 23, which matches the 24-hour view set on the TimePicker.
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    public TimePickerDialog(Context context, int height, int width, int layout, int loca, boolean cancelAble, final boolean needTime,
                            Date date,
                            View.OnClickListener cancelOnclick, View.OnClickListener submitOnclick) {
        // The super call must come first; the ids looked up below must exist in the layout
        // resource passed as layout.
        super(context, height, width, layout, loca, cancelAble);
        this.context = context;
        setTitle("选择时间");
        final DatePicker dp = (DatePicker) findViewById(R.id.dp_dtp_date);
        final TimePicker tp = (TimePicker) findViewById(R.id.dp_dtp_time);
        tvTime = (TextView) findViewById(R.id.tv_dialog_time_picker_time);
        btnSubmit = (Button) findViewById(R.id.btn_commit);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        resizeDatePicker(dp);
        resizeTimerPicker(tp);
        tp.setIs24HourView(true);
        btnCancel.setOnClickListener(cancelOnclick);
        btnSubmit.setOnClickListener(submitOnclick);
        //设置DatePicker的日期并设置监听事件
        getDefaultTime(date);
        // Built even when needTime is false, so getPickTimeValue still returns the passed time in
        // that case.
        pickTimeValue = Tools.getTwoNo(hour)+":"+Tools.getTwoNo(minute);
        // Example: a date on the 5th of January has month 0, so Tools.getTwoNo receives month+1 =
        // 1 and day 5.
        pickDateValue = year+"-"+Tools.getTwoNo(month+1)+"-"+Tools.getTwoNo(day);
        pickDateDisplay= year+"年"+Tools.getTwoNo(month+1)+"月"+Tools.getTwoNo(day)+"日";
        pickTimeDisplay =  Tools.getTwoNo(hour)+":"+Tools.getTwoNo(minute);
        tvTime.setText(needTime ?pickDateDisplay+" "+ pickTimeDisplay :pickDateDisplay);
        // The listener's monthOfYear is also zero-based, hence the +1 again; only the date strings
        // change, and the time strings keep their last values.
        dp.init(year, month , day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                pickDateDisplay = year + "年" + Tools.getTwoNo(monthOfYear + 1) + "月" + Tools.getTwoNo(dayOfMonth) + "日";
                pickDateValue = year+"-"+Tools.getTwoNo(monthOfYear+1)+"-"+Tools.getTwoNo(dayOfMonth) ;
                tvTime.setText(needTime ? pickDateDisplay+" "+ pickTimeDisplay :pickDateDisplay);
            }
        });
        if (needTime) {
            // Date.getHours and getMinutes read local time, as the Calendar above does, so the
            // picker starts at the same hour and minute as pickTimeValue.
            tp.setCurrentHour(date.getHours());
            tp.setCurrentMinute(date.getMinutes());
            tp.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    pickTimeDisplay = Tools.getTwoNo(hourOfDay)+":"+Tools.getTwoNo(minute);
                    pickTimeValue = Tools.getTwoNo(hourOfDay)+":"+Tools.getTwoNo(minute);
                    // needTime is always true inside this branch, so the combined date and time
                    // text is shown.
                    tvTime.setText(needTime ? pickDateDisplay+" "+pickTimeDisplay:pickDateDisplay);
                }
            });
        } else {
            // With the picker hidden, the time strings keep their initial values and tvTime shows
            // only the date.
            tp.setVisibility(View.GONE);
        }
    }

    private void resizeTimerPicker(TimePicker tp) {
        List<NumberPicker> NumberPickers = findNumberPicker(tp);
        for (NumberPicker np : NumberPickers) {
            // Example: a screen 1080 wide gives each NumberPicker a size of 135 by 540, plus 10px
            // margins on the left and right.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    (int) CloudTrainingApplication.getScreenWidth(context)/8,(int)CloudTrainingApplication.getScreenWidth(context)/2);
            layoutParams.setMargins(10, 0, 10, 0);
            np.setLayoutParams(layoutParams);
        }
    }

    /**
     * 调整DatePicker大小
     * @param dp
     */
    private void resizeDatePicker(DatePicker dp) {
        // Uses the same sizing as resizeTimerPicker, applied to the day, month and year pickers.
        List<NumberPicker> NumberPickers = findNumberPicker(dp);
        for (NumberPicker np : NumberPickers) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    (int) CloudTrainingApplication.getScreenWidth(context)/8,(int)CloudTrainingApplication.getScreenWidth(context)/2);
            layoutParams.setMargins(10, 0, 10, 0);
             np.setLayoutParams(layoutParams);
        }
    }

    /**
     * Depth-first search over the children. A LinearLayout child is searched recursively, and its
     * first non-empty result is returned at once; this drops pickers already collected at this
     * level and skips later siblings. A null group gives an empty list.
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup){
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        View child = null;
        if(null != viewGroup){
            for(int i = 0; i < viewGroup.getChildCount(); i++){
                child = viewGroup.getChildAt(i);
                if(child instanceof NumberPicker){
                    npList.add((NumberPicker)child);
                }
                else if(child instanceof LinearLayout){
                    List<NumberPicker> result = findNumberPicker((ViewGroup)child);
                    if(result.size() > 0){
                        return result;
                    }
                }
            }
        }
        return npList;
    }



}
