/*
 * Supplies the numbers a month grid needs from a year and month: the leap-year rule, the month
 * length and the starting column.
 */
package com.welvelin.cloudtraining.util;

import java.util.Calendar;

/**
 * 月历计算：闰年、某月天数、某月 1 号是星期几。
 */
public class SpecialCalendar {

	public boolean isLeapYear(int year) {
		// This is the Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	/**
	 * @param month 1-12；0 按上一年 12 月算（31 天），供 1 月取上月天数用
	 */
	public int getDaysOfMonth(boolean isLeapyear, int month) {
		switch (month) {
			case 2:
				return isLeapyear ? 29 : 28;
			case 4:
			case 6:
			case 9:
			case 11:
				return 30;
			default:
				return 31;
		}
	}

	/**
	 * 某月 1 号在周一开头的月历里的列号：0 表示星期一，6 表示星期日（CalendarViewAdapter 把第 5、6 列当周末置灰）。
	 */
	public int getWeekdayOfMonth(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// clear resets the time fields, so only the date set below counts.
		cal.clear();
		cal.set(year, month - 1, 1);
		// DAY_OF_WEEK runs from Sunday 1 to Saturday 7. Adding 5 and taking the result mod 7 moves
		// Monday (2) to 0 and Sunday (1) to 6.
		return (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
	}
}
