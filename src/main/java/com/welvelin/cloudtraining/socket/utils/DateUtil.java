/*
 * Converts between epoch milliseconds and "yyyy-MM-dd HH:mm:ss" text for message times, and turns
 * a timestamp into a short chat label. Parsing falls back to the current time instead of throwing,
 * and the label depends on how far now is from the start of the message's day.
 */
package com.welvelin.cloudtraining.socket.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 功能描述：处理日期格式
 */

public class DateUtil {

	public final static String DATE_FORMAT_SHORT = "yyyy-MM-dd";
	public final static String DATE_FORMAT_LONG = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Only getCurrentTime uses this instance; its pattern matches DATE_FORMAT_LONG, so getLongTime
	 * can read its output back.
	 */
	private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);

	// 将当前的时间转化成字符串
	public static String getCurrentTime() {
		long currentTime = System.currentTimeMillis();
		String timeStr = format.format(currentTime);
		return timeStr;
	}

	/**
	 * 字符串转成时间戳
	 * @param date
	 * @return
	 */
	public static long getLongTime(String date){
		long result;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			Date d = sdf.parse(date);
			result = d.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			// A string that does not match the pattern yields the current time, so callers never
			// see the ParseException.
			result = System.currentTimeMillis();
		}

		return result;
	}

	// 将时间戳转为显示用的字符串（MM-dd HH:mm、前天HH:mm、昨天HH:mm、HH:mm）
	public static String formatDisplayTime2(long l) {
		String display = "";
		final long tSec = 1000;
		final long tMin = 60 * tSec;
		final long tHHour = 60 * tMin;
		final long tDay = 24 * tHHour;
		if (l <= 0) {
			return display;
		}
		// 获取当前时间
		long tL = System.currentTimeMillis();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// 时间精确到天
			String tCurrentData = formatter.format(l);
			// Formatting and then parsing with a date-only pattern truncates l to local midnight
			// of its day.
			long tCurrentDayTime = formatter.parse(tCurrentData).getTime();
			String t = formatter.format(tL);
			long tCurrentDayTime2 = formatter.parse(t).getTime();
			// 超过三天，显示日期
			if (tL - tCurrentDayTime > 3 * tDay) {
				formatter = new SimpleDateFormat("MM-dd HH:mm");
				display = formatter.format(l);
			} else if (tL - tCurrentDayTime > 2 * tDay) {
				formatter = new SimpleDateFormat("HH:mm");
				display = "前天" + formatter.format(l);
			} else if (tL - tCurrentDayTime > tDay) {
				formatter = new SimpleDateFormat("HH:mm");
				display = "昨天" + formatter.format(l);
			} else {
				formatter = new SimpleDateFormat("HH:mm");
				display = formatter.format(l);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return display;
	}

}
