/*
 * Shows a month grid and, under it, a list of the selected day's schedule entries. Month data
 * comes from the server through RequestService. On success CalendarScheduleDbUtil writes it to the
 * local store, and it is then read back from that store both to tag grid dates and to fill the
 * list. On failure the grid is redrawn from whatever the store already holds. csYear, csMonth and
 * csDay hold the selected day, cMonth counts month steps, and CalAdapterDataCtrl turns these into
 * grid content and reports the shown year and month. Each path that changes the shown month calls
 * refreshCalendar and then requests that month again.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.CalScheLstAdapter;
import com.welvelin.cloudtraining.adapter.CalendarViewAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetCalendarEvents;
import com.welvelin.cloudtraining.util.CalAdapterDataCtrl;
import com.welvelin.cloudtraining.util.CalendarScheduleDbUtil;
import com.welvelin.cloudtraining.util.Tools;
import com.taldarel.frame.controller.Events;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "calendar_activity";

    private String currentDate = ""; // 当前日期
    /**
     * Decremented by the previous-month action, incremented by the next-month action and set back
     * to zero by the today button. It is passed to initData as its first argument.
     */
    private int cMonth = 0;
    private int currentYear = 0; // 当前日期的年份
    private GridView gvCalendar = null; // 日期
    private ListView lstSchedule = null; // 日程列表
    private LinearLayout lltLastMonth, lltNextMonth; // 上下月
    private TextView tvMonthDisplay = null; // 月份显示
    private TextView tvToady;
    /**
     * The today button sets this, and the next refreshCalendar clears it after zeroing cMonth.
     */
    private boolean isReturnToady;
    private CalendarViewAdapter cvAdapter = null; // 日期adapter
    private CalAdapterDataCtrl cadc; // adpater数据控制类
    private CalScheLstAdapter csLstAdapter = null; // 日程列表数据控制类
    /**
     * This is the backing list of csLstAdapter. It is cleared and refilled in place, and
     * notifyDataSetChanged then makes the list redraw. Item clicks read from it by position.
     */
    private List<GetCalendarEvents> calendarEvents = new ArrayList<GetCalendarEvents>();
    /**
     * The month and day strings may or may not have a leading zero, because setCurrentDate formats
     * with "yyyy-M-d" and the today button with "yyyy-MM-dd". For this reason they pass through
     * Integer.parseInt before dates are built from them.
     */
    private String csYear;
    private String csMonth;
    private String csDay;

    /**
     * A single id selects the title bar with one image button.
     */
    private int[] res = {R.drawable.ic_add};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // addViews must run before super.onCreate, because BaseActivity.onCreate sets the frame it
        // builds. initViews runs afterwards, because findViewById needs the content view in place.
        addViews(R.layout.l_calendar, R.drawable.ic_back, "日程", res, null);
        super.onCreate(savedInstanceState);
        initViews();

        // 日程新增
        setButtonRightOneOnclick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the new-schedule screen with the selected day as the start time.
                // onActivityResult then looks only at the result code.
                Intent itScheduleNew = new Intent(CalendarActivity.this, ScheduleNewActivity.class);
                itScheduleNew.putExtra("key_schedule_new_or_edt", 0);
                itScheduleNew.putExtra("key_start_time", csYear +
                        "-" + Tools.getTwoNo(Integer.parseInt(csMonth)) +
                        "-" + Tools.getTwoNo(Integer.parseInt(csDay)));
                startActivityForResult(itScheduleNew, 0);
            }
        });


        // cadc must exist before setCurrentDate and refreshCalendar, since both use it.
        cadc = new CalAdapterDataCtrl();
        cvAdapter = new CalendarViewAdapter(this, cadc, false);

        // 初始化日历列表
        gvCalendar.setAdapter(cvAdapter);
        setCurrentDate(); // 设置当前日期、周等信息

        csLstAdapter = new CalScheLstAdapter(this, calendarEvents);
        lstSchedule.setAdapter(csLstAdapter); // 初始化日程列表
        // The first draw uses only locally stored data. The request below fetches the month from
        // the server, and success redraws the grid.
        refreshCalendar();

        RequestService.getCalendarEventsForMobile(this, CloudTrainingApplication.getUser(CalendarActivity.this).getAccno(),
                csYear + "-" + Tools.getTwoNo(Integer.parseInt(csMonth)));

    }

    // 设置当前日期
    private void setCurrentDate() {
        Date date = new Date();
        // Month 3 and day 7 format as "3" and "7" here, with no padding. Both the current-show and
        // the show year and month are set to this day's values.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        currentDate = sdf.format(date);
        csYear = currentDate.split("-")[0];
        csMonth = currentDate.split("-")[1];
        csDay = currentDate.split("-")[2];
        cadc.setCurrentShowYear(csYear);
        cadc.setCurrentShowMonth(csMonth);
        cadc.setShowYear(csYear);
        cadc.setShowMonth(csMonth);
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        gvCalendar = (GridView) findViewById(R.id.gv_calendar_view);
        gvCalendar.setVerticalSpacing(1);
        gvCalendar.setHorizontalSpacing(1);
        lltLastMonth = (LinearLayout) findViewById(R.id.llt_calendar_last);
        lltNextMonth = (LinearLayout) findViewById(R.id.llt_calendar_next);
        tvMonthDisplay = (TextView) findViewById(R.id.tv_calendar_month);
        lstSchedule = (ListView) findViewById(R.id.lst_calendar_schedule);
        tvToady = (TextView) findViewById(R.id.tv_calendar_today);
        lltLastMonth.setOnClickListener(this);
        lltNextMonth.setOnClickListener(this);
        tvToady.setOnClickListener(this);

        lstSchedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent itSchedules = new Intent(CalendarActivity.this, ScheduleDetailActivity.class);
                itSchedules.putExtra("key_object", (Serializable) calendarEvents.get(position));
                startActivityForResult(itSchedules, 0);
            }
        });

        gvCalendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                // 点击日期事件
                csDay = cadc.getDateByClickItem(position).split("\\.")[0];
                csYear = cadc.getShowYear();
                csMonth = cadc.getShowMonth();
                int startPosition = cadc.getStartPositon();
                int endPosition = cadc.getEndPosition();
                // Positions from startPosition to endPosition, inclusive, belong to the shown
                // month. A tap before or after that range steps to the previous or next month.
                if (position >= startPosition && position <= endPosition) {
                    // 设置日程列表的当前日期
                    cadc.setCurrentFlag(position);
                    cvAdapter.notifyDataSetChanged();
                    String checkDate = csYear + "-" + Tools.getTwoNo(Integer.parseInt(csMonth)) + "-" + Tools.getTwoNo(Integer.parseInt(csDay));
                    calendarEvents.clear();
                    // The day's entries are read straight from the local store; no server request
                    // is made.
                    List<GetCalendarEvents> ce = CalendarScheduleDbUtil.findCalendarListDataWithTime(checkDate);

                    if (ce != null && ce.size() > 0) {
                        calendarEvents.addAll(ce);
                    }
                    refreshList();
                } else if (position < startPosition) {
                    // 点击上个月的日期时，改变对应的年和月
                    getLastMonth();
                } else if (position > endPosition) {
                    // 点击下个月的日期时，改变对应的年和月
                    getNextMonth();
                }
            }
        });
    }

    /**
     * 获取日程列表数据
     *
     * @param currentDate
     */
    private void getScheduleListData(String currentDate) {
        calendarEvents.clear();

        // The list is only filled when the selected year and month match cadc's shown year and
        // month. For example, after stepping to the next month without picking a day, csMonth
        // still names the old month, so the list is left empty.
        String currentYearMonth = Tools.getTwoNo(Integer.parseInt(csYear)) + Tools.getTwoNo(Integer.parseInt(csMonth));
        String showYearMonth = Tools.getTwoNo(Integer.parseInt(cadc.getShowYear())) + Tools.getTwoNo(Integer.parseInt(cadc.getShowMonth()));
        if (currentYearMonth.equals(showYearMonth)) {
            List<GetCalendarEvents> calendarEventses = CalendarScheduleDbUtil.findCalendarListDataWithTime(currentDate);
            if (calendarEventses != null && calendarEventses.size() > 0) {
                calendarEvents.addAll(calendarEventses);
            }
        }

        refreshList();
    }

    //刷新日程列表
    public void refreshList() {
        csLstAdapter.notifyDataSetChanged();
    }

    /**
     * 点击上一个月
     *
     */
    private void getLastMonth() {
        // The request reads the shown year and month after refreshCalendar, so it uses whatever
        // initData has just set.
        cMonth--;
        refreshCalendar();
        RequestService.getCalendarEventsForMobile(this, CloudTrainingApplication.getUser(CalendarActivity.this).getAccno(),
                cadc.getShowYear() + "-" + Tools.getTwoNo(Integer.parseInt(cadc.getShowMonth())));
    }

    /**
     * 点击下一个月
     */
    private void getNextMonth() {
        cMonth++;
        refreshCalendar();
        RequestService.getCalendarEventsForMobile(this, CloudTrainingApplication.getUser(CalendarActivity.this).getAccno(),
                cadc.getShowYear() + "-" + Tools.getTwoNo(Integer.parseInt(cadc.getShowMonth())));
    }

    private void addTextToTopTextView(TextView view) {
        StringBuilder textDate = new StringBuilder();
        textDate.append(cadc.getShowYear()).append("年").append(cadc.getShowMonth()).append("月");
        view.setText(textDate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llt_calendar_last:
                // 上月
                getLastMonth();
                break;
            case R.id.llt_calendar_next:
                // 下月
                getNextMonth();
                break;
            case R.id.tv_calendar_today:
                // 本日
                isReturnToady = true;
                Date date = new Date();
                // This pattern gives zero-padded parts such as "03", unlike setCurrentDate;
                // parseInt treats "03" and "3" alike.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String temp = sdf.format(date);
                csYear = temp.split("-")[0];
                csMonth = temp.split("-")[1];
                csDay = temp.split("-")[2];
                // Because isReturnToady is set, this refresh zeroes cMonth before rebuilding the
                // grid.
                refreshCalendar();
                RequestService.getCalendarEventsForMobile(this, CloudTrainingApplication.getUser(CalendarActivity.this).getAccno(),
                        csYear + "-" + Tools.getTwoNo(Integer.parseInt(csMonth)));
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 1 and 1001 redraw the grid and fetch the shown month again; any other
        // result is ignored.
        if(resultCode == 1
                || resultCode == 1001){
            refreshCalendar();
            RequestService.getCalendarEventsForMobile(CalendarActivity.this, CloudTrainingApplication.getUser(CalendarActivity.this).getAccno(),
                    cadc.getShowYear() + "-" + Tools.getTwoNo(Integer.parseInt(cadc.getShowMonth())));

        }
    }

    @Override
    public void success(Events<Enum<?>> enumEvents, Object result) {
        switch ((RequestMethod)enumEvents.type) {
            case getCalendarEvents:
                stopProgressBar();
                // A null result leaves the store untouched. A non-null one replaces every stored
                // entry, so an empty list clears the store.
                List<GetCalendarEvents> calendarEventses = (List<GetCalendarEvents>) result;
                if (calendarEventses != null) {
                    CalendarScheduleDbUtil.deleteListData();
                    CalendarScheduleDbUtil.insertCalendarListData(calendarEventses);
                }
                refreshCalendar();
                break;
            default:
                break;
        }
    }

    private void refreshCalendar() {
        // 当前日期
        int showYear = Integer.parseInt(cadc.getCurrentShowYear());
        int showMonth = Integer.parseInt(cadc.getCurrentShowMonth());
        if (isReturnToady) {
            cMonth = 0;
            isReturnToady = false;
        }
        // Receives the month step count, the selected day, the tagged entries (which may be null)
        // and the constant 1.
        cadc.initData(cMonth, csYear, csMonth, csDay, getTagDate(showYear, showMonth) , 1);
        addTextToTopTextView(tvMonthDisplay);
        cvAdapter.notifyDataSetChanged();
        getScheduleListData(csYear + "-" + Tools.getTwoNo(Integer.parseInt(csMonth)) + "-" + Tools.getTwoNo(Integer.parseInt(csDay)));

    }

    @Override
    public void fail(Events<Enum<?>> enumEvents, Object result) {
        // The base class first handles error toasts and login failure; the grid is then redrawn
        // from the store.
        super.fail(enumEvents, result);
        stopProgressBar();
        switch ((RequestMethod)enumEvents.type) {
            case getCalendarEvents:
                refreshCalendar();
                break;

            default:
                break;
        }
    }

    /**
     * Returns null, not an empty list, when the store has nothing for the month. The same month
     * query runs up to three times.
     */
    private List<GetCalendarEvents> getTagDate(int year, int month){
        List<GetCalendarEvents> getCalendarEvents = new ArrayList<GetCalendarEvents>();
        if(CalendarScheduleDbUtil.findCalenderListDataWithMonth(year + "-" + Tools.getTwoNo(month)) != null
                && CalendarScheduleDbUtil.findCalenderListDataWithMonth(year + "-" + Tools.getTwoNo(month)).size() > 0){
            getCalendarEvents.addAll(CalendarScheduleDbUtil.findCalenderListDataWithMonth(year + "-" + Tools.getTwoNo(month)));
        }else{
            getCalendarEvents = null;
        }
        return getCalendarEvents;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports page statistics to StatService; super has already run the JPush call.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
