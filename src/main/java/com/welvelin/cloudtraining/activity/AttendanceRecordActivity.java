/*
 * Shows a month calendar of the signed-in user's attendance and the clock-in and clock-out records
 * for one selected day. Each month change (previous, next, today, or tapping a day outside the
 * shown month) recomputes the grid through CalAdapterDataCtrl and fetches that month's records
 * with RequestService.getAttendanceApp. The reply arrives in success, which replaces allList,
 * rebuilds tagList from it and re-renders the grid and the record panel. The selected year, month
 * and day are kept in three string fields because the grid's selection mark is not kept across
 * data refreshes.
 */
package com.welvelin.cloudtraining.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.CalendarViewAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetAttendance;
import com.welvelin.cloudtraining.util.CalAdapterDataCtrl;
import com.welvelin.cloudtraining.util.CalendarUtil;
import com.welvelin.cloudtraining.util.Tools;
import com.taldarel.frame.controller.Events;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 考勤记录
 */
public class AttendanceRecordActivity extends BaseActivity implements View.OnClickListener {
	// 日历适配器
	private CalendarViewAdapter calendarAdapter;
	// 日历控件
	private GridView gvdCalendar;
	// 上个月按钮
	private LinearLayout lltLast;
	// 下个月按钮
	private LinearLayout lltNext;

	/**
	 * Shared with CalendarViewAdapter. It holds the shown year and month, the grid positions of
	 * the shown month's days and the selection mark, and the adapter draws from it.
	 */
	private CalAdapterDataCtrl calendarController;
	// 相对于当前月份的偏移月数
	private int currentMonth = 0;
	// 当前月份标题
	private TextView tvMonthShow;
	// 考勤数据无
	private RelativeLayout rltNodata;

	// 每行考勤数据
	private LinearLayout lltStart, lltEnd, lltWorkData;

	private TextView tvStartTime, tvStartStatus, tvStartAddress, tvEndTime,
			tvEndStatus, tvEndAddress;

	// 当前年份
	private int currentYear;
	// 选中的年、月、日
	private String currentSelectedYear;
	/**
	 * Stored as text, as parsed from the formatted date or from the grid cell, and converted with
	 * Integer.parseInt wherever a key or request string is built.
	 */
	private String currentSelectedMonth;
	private String currentSelectedDay;
	private TextView tvToday;
	// 当前日期，格式为yyyy-MM-dd
	private String currentDate = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Layout, back icon and title are passed to addViews before super.onCreate runs.
		addViews(R.layout.l_attendance_record, R.drawable.ic_back, "考勤记录", null, null, null);
		super.onCreate(savedInstanceState);
		initViews();
		// The controller must exist before the adapter, which takes it in its constructor.
		// gvdCalendar is only non-null because initViews already ran.
		calendarController = new CalAdapterDataCtrl();
		calendarAdapter = new CalendarViewAdapter(this, calendarController, true);
		gvdCalendar.setAdapter(calendarAdapter);

		// 设置当前的默认日期
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		currentDate = sdf.format(date);
        
		//当前的公历年月日为选中日期
		currentSelectedYear = currentDate.split("-")[0];
		currentSelectedMonth = currentDate.split("-")[1];
		currentSelectedDay = currentDate.split("-")[2];

		// Seeds the shown year and month, so the first title and the first request both use
		// today's month.
		calendarController.setShowYear(currentSelectedYear);
		calendarController.setShowMonth(currentSelectedMonth);
		// 刷新日历和当前月标题
		refreshCalendarData(true);
		// 第一次请求本月考勤记录
		startProgressBar();
		// The records come back asynchronously in success or fail. Until then allList is empty, so
		// the panel drawn by the refresh above shows the no-data view.
		RequestService
				.getAttendanceApp(
						AttendanceRecordActivity.this,
						CloudTrainingApplication.getUser(this)
							.getAccno(),
						Tools.getTwoNo(Integer
								.parseInt(calendarController
										.getShowYear()))
								+ "-"
								+ Tools.getTwoNo(Integer
										.parseInt(calendarController
												.getShowMonth())));

	}

	/**
	 *
	 * 刷新日历的日期和与之对应的标志位
	 *
	 * @param flag
	 * 		为true时按当前的选中日期和月份偏移刷新
	 * 		为false时把选中日期重置为今天，并回到当前月
	 */
	private void refreshCalendarData(boolean flag) {

		// true keeps the current selection and offset. false first resets both to today and offset
		// 0.
		if (flag) {
			calendarController.initData(currentMonth, currentSelectedYear,
					currentSelectedMonth, currentSelectedDay, tagList, 2);
		} else {
			// 设置当前的默认日期
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			currentDate = sdf.format(date);

			// 当前的公历年月日为选中日期
			currentSelectedYear = currentDate.split("-")[0];
			currentSelectedMonth = currentDate.split("-")[1];
			currentSelectedDay = currentDate.split("-")[2];
			// 以选中日期距离当前月份的相对月数为初始化标记，这里选中当月为0
			currentMonth = 0;
			calendarController.initData(currentMonth, currentSelectedYear,
					currentSelectedMonth, currentSelectedDay, tagList, 2);
		}
		// 通知日历数据适配器更新日历数据集
		calendarAdapter.notifyDataSetChanged();
		// 更新当前月标题
		addTextToTopTextView(tvMonthShow);

		// Record rows appear only when the selected date's month equals the shown month. After a
		// previous or next step, the selected fields still hold the old month while the controller
		// shows the new one, so the no-data view appears until a day in the new month is tapped.
		if ((Tools.getTwoNo(Integer.parseInt(currentSelectedYear))
				+ Tools.getTwoNo(Integer.parseInt(currentSelectedMonth)))
				.equals(Tools.getTwoNo(Integer.parseInt(calendarController
						.getShowYear()))
						+ Tools.getTwoNo(Integer
								.parseInt(calendarController.getShowMonth())))) {
			String keyt = currentSelectedYear
					+ "-"
					+ Tools.getTwoNo(Integer
							.parseInt(currentSelectedMonth))
					+ "-"
					+ Tools.getTwoNo(Integer
							.parseInt(currentSelectedDay));
			// Pulls the selected day's records out of allList in their list order.
			setAttenDataOnView(getSomedayRecordOrderByTime(keyt));
		} else {
			lltStart.setVisibility(View.GONE);
			lltEnd.setVisibility(View.GONE);
			rltNodata.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		tvMonthShow = (TextView) findViewById(R.id.tv_calendar_record_month);
		tvStartTime = (TextView) findViewById(R.id.tv_attendance_record_start_time);
		tvStartStatus = (TextView) findViewById(R.id.tv_attendance_record_start_status);
		tvStartAddress = (TextView) findViewById(R.id.tv_attendance_record_end_start_address);

		tvEndTime = (TextView) findViewById(R.id.tv_attendance_record_end_time);
		tvEndStatus = (TextView) findViewById(R.id.tv_attendance_record_end_status);
		tvEndAddress = (TextView) findViewById(R.id.tv_attendance_record_end_work_address);

		lltStart = (LinearLayout) findViewById(R.id.llt_attendance_record_start);
		lltEnd = (LinearLayout) findViewById(R.id.llt_attendance_record_end);

		gvdCalendar = (GridView) findViewById(R.id.gv_calendar_record_view);

		tvToday = (TextView) findViewById(R.id.tv_attendance_today);
		rltNodata = (RelativeLayout) findViewById(R.id.llt_attendance_record_nodata);
		// One-pixel gaps between cells.
		gvdCalendar.setVerticalSpacing(1);
		gvdCalendar.setHorizontalSpacing(1);

		lltLast = (LinearLayout) findViewById(R.id.llt_calendar_record_last);
		lltNext = (LinearLayout) findViewById(R.id.llt_calendar_record_next);
		lltWorkData = (LinearLayout) findViewById(R.id.llt_attendance_work_time_data);

		tvToday.setOnClickListener(this);
		lltLast.setOnClickListener(this);
		lltNext.setOnClickListener(this);

		gvdCalendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// 点击的时候会改变日期的选中标志，如果点当前月的日期，要根据当前的年月日从考勤记录的列表里拿出来相应的数据，然后渲染
				// 如果选中日期是上个月或者下个月的日期，则切换月份
				// 选中标志本身不会随数据刷新，所以需要三个字段把实时选中日期记录下
				currentSelectedDay = calendarController.getDateByClickItem(
						position).split("\\.")[0]; // 把点击的那天日期记录下来
				// 从gridview上获取选中的年份和月份
				currentSelectedYear = calendarController.getShowYear();
				currentSelectedMonth = calendarController.getShowMonth();
				int startPosition = calendarController.getStartPositon();
				int endPosition = calendarController.getEndPosition();
				// 如果是点中了当前月份的日期，则切换选中标志，数据为取考勤列表的数据
				if (position >= startPosition && position <= endPosition) {
					calendarController.setCurrentFlag(position);
					calendarAdapter.notifyDataSetChanged();
					String key = currentSelectedYear + "-"
							+ Tools.getTwoNo(Integer.parseInt(currentSelectedMonth))
							+ "-"
							+ Tools.getTwoNo(Integer.parseInt(currentSelectedDay));
					setAttenDataOnView(getSomedayRecordOrderByTime(key));
				} else if (position < startPosition) {
					// 前一个月
					getLastMonth();
				} else if (position > endPosition) {
					// 后一个月
					getNextMonth();
				}
			}
		});
	}

	/**
	 * 上一月
	 */
	private void getLastMonth() {
		// Offset first, then refresh, then request. The request reads the shown year and month
		// back from the controller after initData has run with the new offset.
		currentMonth--;
		startProgressBar();
		refreshCalendarData(true);
		RequestService
				.getAttendanceApp(
						AttendanceRecordActivity.this,
						CloudTrainingApplication.getUser(this)
								.getAccno(),
						calendarController.getShowYear()
								+ "-"
								+ Tools.getTwoNo(Integer
										.parseInt(calendarController
												.getShowMonth())));
	}

	/**
	 * 下一月
	 */
	private void getNextMonth() {
		currentMonth++;
		startProgressBar();
		refreshCalendarData(true);
		RequestService
				.getAttendanceApp(
						AttendanceRecordActivity.this,
						CloudTrainingApplication.getUser(this)
								.getAccno(),
						calendarController.getShowYear()
								+ "-"
								+ Tools.getTwoNo(Integer
										.parseInt(calendarController
												.getShowMonth())));
	}

	/**
	 * 今天、上月或者下月的点击操作
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_calendar_record_last:
			getLastMonth();
			break;
		case R.id.llt_calendar_record_next:
			getNextMonth();
			break;
		case R.id.tv_attendance_today:
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String temp = sdf.format(date);
			// Whatever is stored in currentMonth here is replaced by 0 inside
			// refreshCalendarData(false) before initData reads it.
			currentYear = Integer.parseInt(temp.split("-")[0]);
			currentMonth = Integer.parseInt(temp.split("-")[1]);
			calendarController.setShowYear(temp.split("-")[0]);
			calendarController.setShowMonth(temp.split("-")[1]);
			startProgressBar();
			refreshCalendarData(false);
			RequestService
					.getAttendanceApp(
							AttendanceRecordActivity.this,
							CloudTrainingApplication.getUser(this)
									.getAccno(),
							calendarController.getShowYear()
									+ "-"
									+ Tools.getTwoNo(Integer
											.parseInt(calendarController
													.getShowMonth())));
			break;

		default:
			break;
		}
	}

	/**
	 * 添加头部的年月
	 *
	 * @param view
	 */
	private void addTextToTopTextView(TextView view) {
		// The title text uses the shown year and month exactly as the controller returns them.
		String dateStr = calendarController.getShowYear() + "年"
				+ calendarController.getShowMonth() + "月";
		view.setText(dateStr);
		view.setTypeface(Typeface.DEFAULT_BOLD);
	}

	/**
	 * 考勤记录数据集
	 */
	private List<GetAttendance> allList = new ArrayList<>();
	/**
	 * 正常考勤的list
	 */
	private List<GetAttendance> tagList = new ArrayList<>();


	/**
	 * 解析返回数据 拿到考勤列表 & 判断是不是正常的考勤
	 */
	@Override
	public void success(Events<Enum<?>> events, Object data) {
		switch ((RequestMethod) events.type) {
		case getAttendanceApp:
			stopProgressBar();
			@SuppressWarnings("unchecked")
			List<GetAttendance> list = (List<GetAttendance>) data;
			// allList is replaced on each successful fetch rather than appended to. A null reply
			// leaves it empty.
			allList.clear();
			if (list != null) {
				allList.addAll(list);
			}
			// 拉取正常的考勤记录
			getNormalAttendance(list);

			// 渲染日历界面
			String key=currentSelectedYear
					+ "-"
					+Tools.getTwoNo(Integer.parseInt(currentSelectedMonth))
					+ "-"
					+ Tools.getTwoNo(Integer
							.parseInt(currentSelectedDay));
			// Draws the selected day's records first. The refresh that follows also passes the
			// fresh tagList to initData, and it may redraw or hide the panel based on the month
			// comparison.
			setAttenDataOnView(getSomedayRecordOrderByTime(key));
			refreshCalendarData(true);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取每个月的正常考勤记录
	 */
	private void getNormalAttendance(List<GetAttendance> list) {
		// 记录一个list的考勤一天只有两条的考勤记录
		tagList.clear();
		// With a null reply, tagList stays empty after the clear above, so no day is marked.
		if (list == null) {
			return;
		}
		// Reads from allList by index. This lines up with list because success has just copied
		// list into allList. Each date is compared against every record, so the work grows with
		// the square of the record count.
		for (int i = 0; i < list.size(); i++) {
			int tag = 0;
			// 获取每一条考勤记录
			GetAttendance attendance = allList.get(i);
			// 拿到一天数据
			String date = attendance.getAtddate();
			// 遍历所有的考勤记录，统计与这一天日期相同的记录条数
			for (int j = 0; j < list.size(); j++) {
				GetAttendance att = allList.get(j);
				String date1 = CalendarUtil.formatDataWithOutTime(date);
				String date2 = CalendarUtil.formatDataWithOutTime(att
						.getAtddate());
				if (date1.equals(date2)) {
					tag++;
				}
			}
			// 如果给定天数一样的有两天，就说明是正常的保存下来，所有这一天正常的考勤记录就全部出来了
			if (tag == 2) {
				// A date is kept only when it has exactly two records, and both are added. For
				// example, a day with two records contributes both to tagList, while days with one
				// or three records contribute none.
				tagList.add(list.get(i));
			}

		}
	}

	/**
	 * 渲染当前界面
	 */
	private void setAttenDataOnView(List<GetAttendance> dataList) {
		// A null or empty list shows the no-data view and hides both rows.
		if (dataList != null && dataList.size() > 0) {
			GetAttendance attStart = dataList.get(0);
			lltWorkData.setVisibility(View.VISIBLE);
			rltNodata.setVisibility(View.GONE);

			// Records are taken in list order. The first fills the start row, and with a single
			// record the end row stays hidden.
			if (dataList.size() == 1) {
				tvStartTime.setText(attStart.getAtddate());
				tvStartStatus.setText(Tools.getStatusStr(attStart
						.getSignresult()));
				// A sign result of "0" is shown in green. Any other value, including null, is
				// shown in red.
				if ("0".equals(attStart.getSignresult())) {
					tvStartStatus
							.setTextColor(getResources().getColor(R.color.attendance_green));
				} else {
					tvStartStatus.setTextColor(getResources().getColor(R.color.red));
				}

				// The address line depends on the sign type. App signs show the stored position,
				// or a failure text when it is empty. Web, fingerprint and badge signs show a
				// fixed label, and any other type clears the line.
				if ("app_sign".equals(attStart.getAtdtype())) {
					String add = attStart.getPositionadd();
					if (TextUtils.isEmpty(add)) {
						tvStartAddress.setText("移动端:获取位置失败");
					} else {
						tvStartAddress.setText("移动端:"
								+ attStart.getPositionadd());
					}

				} else if ("web_sign".equals(attStart.getAtdtype())) {
					tvStartAddress.setText("网页端");
				} else if ("finger_sign".equals(attStart.getAtdtype())) {
					tvStartAddress.setText("指纹打卡");
				} else if ("card_sign".equals(attStart.getAtdtype())) {
					tvStartAddress.setText("工牌打卡");
				} else {
					tvStartAddress.setText("");
				}
				lltStart.setVisibility(View.VISIBLE);
				lltEnd.setVisibility(View.GONE);
			} else if (dataList.size() >= 2) {
				// The second record fills the end row. A third or later record on the same day is
				// not displayed.
				GetAttendance attEnd = dataList.get(1);
				tvStartTime.setText(attStart.getAtddate());
				tvStartStatus.setText(Tools.getStatusStr(attStart
						.getSignresult()));
				if ("0".equals(attStart.getSignresult())) {
					tvStartStatus
							.setTextColor(getResources().getColor(R.color.attendance_green));
				} else {
					tvStartStatus.setTextColor(getResources().getColor(R.color.red));
				}

				if ("app_sign".equals(attStart.getAtdtype())) {
					String add = attStart.getPositionadd();
					if (TextUtils.isEmpty(add)) {
						tvStartAddress.setText("移动端:获取位置失败");
					} else {
						tvStartAddress.setText("移动端:"
								+ attStart.getPositionadd());
					}

				} else if ("web_sign".equals(attStart.getAtdtype())) {
					tvStartAddress.setText("网页端");
				} else if ("finger_sign".equals(attStart.getAtdtype())) {
					tvStartAddress.setText("指纹打卡");
				} else if ("card_sign".equals(attStart.getAtdtype())) {
					tvStartAddress.setText("工牌打卡");
				} else {
					tvStartAddress.setText("");
				}

				tvEndTime.setText(attEnd.getAtddate());
				tvEndStatus.setText(Tools.getStatusStr(attEnd.getSignresult()));
				if ("0".equals(attEnd.getSignresult())) {
					tvEndStatus.setTextColor(getResources().getColor(R.color.attendance_green));
				} else {
					tvEndStatus.setTextColor(getResources().getColor(R.color.red));
				}

				if ("app_sign".equals(attEnd.getAtdtype())) {
					String add = attEnd.getPositionadd();
					if (TextUtils.isEmpty(add)) {
						tvEndAddress.setText("移动端:获取位置失败");
					} else {
						tvEndAddress.setText("移动端:"
								+ attEnd.getPositionadd());
					}

				} else if ("web_sign".equals(attEnd.getAtdtype())) {
					tvEndAddress.setText("网页端");
				} else if ("finger_sign".equals(attEnd.getAtdtype())) {
					tvEndAddress.setText("指纹打卡");
				} else if ("card_sign".equals(attEnd.getAtdtype())) {
					tvEndAddress.setText("工牌打卡");
				} else {
					tvEndAddress.setText("");
				}

				lltStart.setVisibility(View.VISIBLE);
				lltEnd.setVisibility(View.VISIBLE);

			}
		} else {
			lltStart.setVisibility(View.GONE);
			lltEnd.setVisibility(View.GONE);
			rltNodata.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取某天的考勤数据，保持考勤列表中的原有顺序
	 *
	 * @param witch 日期，格式为yyyy-MM-dd
	 * @return 这一天的考勤记录
	 */
	private List<GetAttendance> getSomedayRecordOrderByTime(String witch) {
		// Filters by comparing each record's date, with the time part removed by CalendarUtil, to
		// the given key. It keeps allList order and does no sorting.
		List<GetAttendance> dataList = new ArrayList<>();
		for (int i = 0; i < allList.size(); i++) {
			if (CalendarUtil.formatDataWithOutTime(allList.get(i).getAtddate())
					.equals(witch)) {
				dataList.add(allList.get(i));
			}
		}
		return dataList;
	}

	/**
	 * 请求失败处理
	 */
	@Override
	public void fail(Events<Enum<?>> enums, Object data) {
		// On failure the progress bar is closed and nothing else changes, so allList and the panel
		// keep the last month that loaded.
		super.fail(enums, data);
		stopProgressBar();
		switch ((RequestMethod) enums.type) {
		case getAttendanceApp:

			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Baidu mobile statistics pair this resume call with the onPause call below.
		StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
