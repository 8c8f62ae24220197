/*
 * Builds the 42 day cells of a month grid from the state held in CalAdapterDataCtrl, which
 * supplies the day labels, the index of the month's first cell, the month length, the selected
 * cell, today's date and the marker lists. Each bind first resets the cell, then colours the
 * selected cell or today. In attendance mode it reddens days with an abnormal sign result;
 * otherwise it shows an icon on days that have events. Finally it greys the last two columns and
 * all cells outside the shown month. Because these later steps overwrite the text colour, their
 * order decides which colour a cell ends with.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.GetAttendance;
import com.welvelin.cloudtraining.bean.GetCalendarEvents;
import com.welvelin.cloudtraining.util.CalAdapterDataCtrl;
import com.welvelin.cloudtraining.util.Tools;

public class CalendarViewAdapter extends BaseAdapter {
	private CalAdapterDataCtrl cad;
	private Context context;
	/**
	 * Fixed whatever the month's length; cells before getDayOfWeek or past the month's last day
	 * are greyed as outside the month.
	 */
	public static final int CALENDAR_VIEW_SIZE = 42;
	private int cuMonColor;
	private int nocuMonColor;
	private int selected;
	private int unselected;
	private int red,blue;
	private int white;
	private Resources resources;
	/**
	 * Chooses which marker list getView reads: attendance records when true, calendar events when
	 * false.
	 */
	private boolean isAttendance;

	public CalendarViewAdapter(Context context,
			CalAdapterDataCtrl calendarAdapterData,boolean isAttendance) {
		this.context = context;
		this.cad = calendarAdapterData;
		resources = context.getResources();
		white = this.context.getResources().getColor(R.color.white);
		this.nocuMonColor = this.context.getResources().getColor(
				R.color.schedule_day_not_this_month_color);
		this.blue = this.context.getResources().getColor(R.color.attendance_blue);
		this.selected = this.context.getResources().getColor(
				R.color.attendance_light_yellow);
		this.cuMonColor = this.context.getResources().getColor(
				R.color.schedule_day_this_month_color);
		this.unselected = this.context.getResources().getColor(
				R.color.schedule_day_un_choose_bg);
		this.red = this.context.getResources().getColor(R.color.red);
		this.isAttendance = isAttendance;
	}

	@Override
	public int getCount() {
		return CALENDAR_VIEW_SIZE;// 返回的数量为42,也就是6周*7天
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only the exact string "0" counts as normal; null or any other value returns false and is
	 * treated as abnormal.
	 */
	public static boolean getStatus(String string) {
		if ("0".equals(string)) {// 0为考勤正常
			return true;
		} else {
			return false;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_calendar_day, null);
			holder.tvDay = (TextView) convertView
					.findViewById(R.id.tv_calendar_view_day);
			holder.main = (RelativeLayout) convertView
					.findViewById(R.id.rlt_calendar_day_view);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.img_calendar_day_schedule);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// Keeps only the text before the first dot of this cell's label; a label without a dot is
		// kept whole.
		String day = cad.getDayNumber()[position].split("\\.")[0];
		SpannableString sp = new SpannableString(day);
		holder.tvDay.setText(sp);
		holder.tvDay.setTextColor(this.cuMonColor);
		holder.main.setBackgroundColor(unselected);
		holder.icon.setVisibility(View.INVISIBLE);
		// 选择的日期
		if (cad.getCurrentFlag() == position) {
			// The selected cell is tested first, so it keeps the selected colours even when it is
			// also today.
			holder.tvDay.setTextColor(white);
			holder.main.setBackgroundColor(selected);
		} else if (position < cad.getDaysOfMonth() + cad.getDayOfWeek()
				&& position >= cad.getDayOfWeek()
				&& (getTwoStr(cad.getCurrentShowYear())
						+ getTwoStr(cad.getCurrentShowMonth()) + getTwoStr(String.valueOf(sp))).equals(Tools
						.getTwoNo(cad.getYear_c())
						+ Tools.getTwoNo(cad.getMonth_c())
						+ Tools.getTwoNo(cad.getDay_c()))) {
			// The cell counts as today only inside the month's range, and only when the padded
			// shown year, month and cell day match the padded current year, month and day. The
			// range check stops a leading or trailing cell with the same number from matching.
			holder.tvDay.setTextColor(white);
			// 将当天的背景设置为蓝色
			holder.main.setBackgroundColor(blue);
		} else {
			holder.tvDay.setTextColor(this.cuMonColor);
			holder.main.setBackgroundColor(white);
		}

		// 标识日期有日程
		if (isAttendance) {
			if (cad.getSchDateTagFlag() != null
					&& cad.getSchDateTagFlag().size() > 0) {
				// Scans every attendance record and reddens the text when a record's position
				// equals this cell and its sign result is not "0".
				for (int k = 0; k < cad.getSchDateTagFlag().size(); k++) {
					if (((GetAttendance) cad.getSchDateTagFlag().get(k)).getPosition() == position) {
						if (!getStatus(((GetAttendance) cad.getSchDateTagFlag().get(k))
								.getSignresult())) {//状态为异常
							holder.tvDay.setTextColor(red);
						}
					}
				}
			}
		} else {
			if (cad.getSchDateTagFlagEvents() != null
					&& cad.getSchDateTagFlagEvents().size() > 0) {
				for (int k = 0; k < cad.getSchDateTagFlagEvents().size(); k++) {
					// Any event whose position equals this cell shows the icon; several events on
					// one day give the same single icon.
					if (((GetCalendarEvents) cad.getSchDateTagFlagEvents().get(k)).getPosition() == position) {
						holder.icon.setVisibility(View.VISIBLE);
						
					}
				}
			}
		}

		// 周末日期置灰
		if (position % 7 == 5 || position % 7 == 6) {
			// Runs after the red marking, so a weekend cell loses its red text. For example,
			// position 12 gives 12 % 7 = 5 and is greyed.
			holder.tvDay.setTextColor(nocuMonColor);
		}
		if (position < cad.getDayOfWeek()
				|| position >= cad.getDaysOfMonth() + cad.getDayOfWeek()) {
			// With getDayOfWeek 3 and a 30-day month, cells 0–2 and 33–41 fall outside the month
			// and are greyed.
			holder.tvDay.setTextColor(nocuMonColor);
		}
		return convertView;
	}

	public String getTwoStr(String str) {
		// Parses the string as an integer first, so a non-numeric year or month throws
		// NumberFormatException.
		return Tools.getTwoNo(Integer.parseInt(str));
	}

	class ViewHolder {
		TextView tvDay;
		RelativeLayout main;
		ImageView icon;
	}
}
