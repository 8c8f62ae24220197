/*
 * Converts between timestamp strings, Date objects and epoch milliseconds, and builds the
 * relative, Chinese-labelled time texts shown in lists and chat. Each method creates its own
 * SimpleDateFormat on every call, so no formatter state is shared between calls. Most parse
 * failures are caught inside the method, which then returns an empty string, null, zero, the
 * current time or the input unchanged, depending on the method. Strings are expected in the
 * DATE_FORMAT_LONG or DATE_FORMAT_SHORT patterns.
 */
package com.welvelin.cloudtraining.util;

import android.text.TextUtils;

import com.taldarel.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
	public static final String DATE_FORMAT_LONG = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_FORMAT_MID = "yyyy-MM-dd HH:mm";
	public static final String DATE_FORMAT_SHORT = "yyyy-MM-dd";
	public static final String DATE_FORMAT_CN = "yyyy年MM月dd日";
	public static final String DATE_FORMAT_YMD = "yyyy/MM/dd";
	public static final String DATE_FORMAT_TIME_HM = "HH:mm";
	public static final String DATE_FORMAT_YMDHM = "yyyy/MM/dd HH:mm";
	public static final String DATE_FORMAT_ACTIVITY = "yyyy/MM/dd HH:mm";

    /**
     * The first matching rule wins: earlier years show the full Chinese date, under a minute shows
     * just now, under an hour shows minutes, today shows today plus HH:mm, the day before shows
     * yesterday plus HH:mm, anything else yyyy/MM/dd. Null input or a parse failure returns an
     * empty string.
     */
    public static String formatDisplayTime(String dateStr) {
        String display = "";
        int tMin = 60 * 1000;
        int tHour = 60 * tMin;
        int tDay = 24 * tHour;
        if (dateStr != null) {
            try {
            	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            	Date tDate = sdf.parse(dateStr);
                Date today = new Date();

                SimpleDateFormat thisYearDf = new SimpleDateFormat("yyyy");
                SimpleDateFormat todayDf = new SimpleDateFormat("yyyy-MM-dd");
                // Formatting now as yyyy and parsing it back truncates to midnight on the first
                // day of the current year.
                Date thisYear = new Date(thisYearDf.parse(
                        thisYearDf.format(today)).getTime());

				// Same truncation by day, so yesterday holds midnight at the start of today and
				// beforeYes one day earlier.
				Date yesterday = new Date(todayDf.parse(todayDf.format(today)).getTime());

				Date beforeYes = new Date(yesterday.getTime()-tDay);
				
				if(tDate!=null){
					SimpleDateFormat halfDf = new SimpleDateFormat("yyyy/MM/dd");
					// A tDate later than now gives a negative dTime and therefore shows 刚刚.
					long dTime = today.getTime() - tDate.getTime();
					if (tDate.before(thisYear)) {
						SimpleDateFormat monthDf = new SimpleDateFormat("yyyy年MM月dd日");
						display = monthDf.format(tDate);
					} else if (dTime < tMin) {
						display = "刚刚";
					} else if (dTime < tHour) {
						// Long division, e.g. a gap of 150000 ms gives 150000 / 60000 = 2, shown
						// as 2分钟前.
						display = (int) Math.ceil(dTime / tMin) + "分钟前";
					} else if (dTime < tDay && tDate.after(yesterday)) {
						SimpleDateFormat hmDf = new SimpleDateFormat("HH:mm");
						display = "今天 " + hmDf.format(tDate);
					} else if (tDate.after(beforeYes) && tDate.before(yesterday)) {
						SimpleDateFormat hmDf = new SimpleDateFormat("HH:mm");
						display = "昨天 " + hmDf.format(tDate);
					} else {
						display =  halfDf.format(tDate);
					}
				}
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return display;
    }

	/***
	 * 获取当天时间 例如：2014-11-11
	 */
	public static String getToday(String formatString) {
		SimpleDateFormat format = new SimpleDateFormat(formatString);
		String today = format.format(new Date(System.currentTimeMillis()));//new Date()为获取当前系统时间
		return today;
	}

	/**
	 * 取得两个时间相差多少天
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static long getTimeDifference(String date1,String date2){
		long dateDifference = 0;
		// Only when both are null is 0 returned without parsing; a single null side is replaced by
		// today's date.
		if(date1!=null||date2!=null) {//至少一个时间不为空的情况下
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			if (date1 == null) {//当date1为空，默认为当前时间
				date1 = format.format(new Date(System.currentTimeMillis()));
			}
			if (date2 == null) {//同上
				date2 = format.format(new Date(System.currentTimeMillis()));
			}
			try {
				java.util.Date d1 = format.parse(date1);
				java.util.Date d2 = format.parse(date2);
				// 毫秒ms
				long diff = d1.getTime() - d2.getTime();
				// Whole days truncated toward zero, e.g. d1 two days after d2 gives 172800000 /
				// 86400000 = 2; an earlier d1 gives a negative count, and a parse failure leaves
				// 0.
				long days = diff / (1000 * 60 * 60 * 24);

				long hours = (diff - days * (1000 * 60 * 60 * 24))/ (1000 * 60 * 60);
				long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours* (1000 * 60 * 60))/ (1000 * 60);
				dateDifference = days;
			} catch (Exception e) {
			}
		}
		return dateDifference;
	}

	/**
	 * 时间格式长转中
	 */
	public static final String formatLongToMid(String longDate){
		SimpleDateFormat formatLong = new SimpleDateFormat(DATE_FORMAT_LONG);
		SimpleDateFormat formatMid = new SimpleDateFormat(DATE_FORMAT_MID);
		Date date;
		try {
			// On a parse failure the input string is returned unchanged.
			date = formatLong.parse(longDate);
			longDate = formatMid.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return longDate;
	}
	
	/**
	 * 时间格式变化
	 * 2014-11-08 00:00:00 ->2014/11/08 00:00
	 */
	public static final String formateDateActivity(String date){
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_LONG);
		SimpleDateFormat formatActivity = new SimpleDateFormat(DATE_FORMAT_ACTIVITY);
		String s = "";
		try {
			// A parse failure yields an empty string rather than null.
			s =  formatActivity.format(format.parse(date));
		} catch (ParseException e) {
		}
		return s;
	}

	/**
	 * 时间转换
	 */
	public static final Date parseDate(String date){
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_SHORT);
		Date date1 = null;
		try {
			// Returns null when the text does not match, so callers must check before use.
			date1 =  format.parse(date);
		} catch (ParseException e) {
		}
		return date1;
	}

	public static final Date parseDateLong(String date){
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_LONG);
		Date date1 = null;
		try {
			date1 =  format.parse(date);
		} catch (ParseException e) {
		}
		return date1;
	}


	public static final String formatDate(Date date){
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_SHORT);
		return format.format(date);
	}
	public static final String formatDateLong(Date date){
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_LONG);
		return format.format(date);
	}
	
	/**
	 * 两个时间相差是否超过5分钟
	 */
	public static final boolean isOver5Minutes(String lastTime, String nowTime){
		boolean isOver = false;
		Logger.i("IM", "isOver5:"+lastTime+" "+nowTime);
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_LONG);
		Date dLastTime;
		Date dNowTime;
		try {
			dLastTime = format.parse(lastTime);
			dNowTime = format.parse(nowTime);

			// Strictly greater than 300000 ms, so a gap of exactly five minutes is not over; a
			// parse failure also returns false.
			if((dNowTime.getTime() - dLastTime.getTime())>1000*60*5){
				isOver = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return isOver;
	}
	public static final String getTimeLastOverMinutes(int minute){
		Date now = new Date();

		// The 1000L factor makes the final product long, e.g. 30 minutes subtracts 1800000 ms.
		Date r = new Date(now.getTime()-minute*60*1000L);

		SimpleDateFormat formatLong = new SimpleDateFormat(DATE_FORMAT_LONG);
		

		return formatLong.format(r);
	}
	/**
	 *将数据库的时间转换成聊天界面显示的时间
	 * 	当天的时间 今天 HH:mm
	 * 	否则yyyy/MM/dd HH:mm
	 */
	public static final String formatImTimeLine(String time){
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_SHORT);
		SimpleDateFormat formatLong = new SimpleDateFormat(DATE_FORMAT_LONG);
		SimpleDateFormat formatYMDHM = new SimpleDateFormat(DATE_FORMAT_YMDHM);
		SimpleDateFormat formatHm = new SimpleDateFormat(DATE_FORMAT_TIME_HM);
		String s = null;

		try {
			Date now = new Date();
			String strNow = format.format(now);
			// Only the text before the first space decides the branch, compared with today's
			// yyyy-MM-dd; a parse failure returns null.
			if(strNow.equals(time.split(" ")[0])){
				s = "今天 "+formatHm.format(formatLong.parse(time));
			}else{
				s = formatYMDHM.format(formatLong.parse(time));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}



		return s;
	}

	/***
	 * 格式化时长剩余
	 * @param time
	 * @return
	 */
	public static final String getFormatTimeRemain(long time){
		String time2 = "";
		SimpleDateFormat formatHm = new SimpleDateFormat(DATE_FORMAT_TIME_HM, Locale.CHINA);
		SimpleDateFormat formatYMD = new SimpleDateFormat(DATE_FORMAT_SHORT, Locale.CHINA);
		try{
			Date date = new Date(time);
			Date dateNow = new Date();
			// Anything under five minutes old, future times included, shows 刚刚; older times from
			// today show HH:mm and earlier days yyyy-MM-dd.
			if(dateNow.getTime() - date.getTime() < 60*5*1000){
				time2 = "刚刚";
			}else{
				if(isToday(time) && dateNow.getTime() - date.getTime() >= 60*5*1000)
					time2 = formatHm.format(date);
				else{
					time2 = formatYMD.format(date);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return time2;
	}

	/**
	 * 格式化时间
	 * @param time
	 * @return
     */
	public static String formatTimeToStr(long time){
		String display = "";
		int tMin = 60 * 1000;
		int tHour = 60 * tMin;
		int tDay = 24 * tHour;

		// Zero or negative input returns an empty string.
		if( time > 0){
			long currentTime = System.currentTimeMillis();
			SimpleDateFormat todayDf = new SimpleDateFormat(DATE_FORMAT_SHORT, Locale.CHINA);
			try {
				// Both instants are truncated to local midnight, so their difference is whole
				// days, e.g. 86400000 for the previous day.
				long timeForDay = todayDf.parse(todayDf.format(time)).getTime();
				long todayForDay = todayDf.parse(todayDf.format(currentTime)).getTime();
				// More than two days shows month and time, with a two-digit year only when the
				// year differs; two days gives 前天, one day 昨天, and today or a later day only
				// HH:mm.
				if(todayForDay - timeForDay > 2*tDay) {
					SimpleDateFormat timeForYear = new SimpleDateFormat("yyyy", Locale.CHINA);
					long year = timeForYear.parse(timeForYear.format(time)).getTime();
					long yearCurrent = timeForYear.parse(timeForYear.format(currentTime)).getTime();
					if(yearCurrent - year == 0){
						display = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(time);
					}else{
						display = new SimpleDateFormat("yy-MM-dd HH:mm", Locale.CHINA).format(time);
					}
				}else if(todayForDay - timeForDay > tDay){
					display = "前天" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(time);
				}else if(todayForDay - timeForDay > 0){
					display = "昨天" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(time);
				}else{
					display = new SimpleDateFormat("HH:mm", Locale.CHINA).format(time);
				}
			}catch (ParseException e){
				e.printStackTrace();
			}
		}
		return display;
	}

	public static long getLongTime(String time) {
		long time1 = 0;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			Date date = format.parse(time);
			time1 = date.getTime();
		} catch (ParseException e) {
			// An unparseable string falls back to the current time, not zero.
			time1 = System.currentTimeMillis();
			e.printStackTrace();
		}
		return time1;
	}

	private static boolean isToday(long time){
		boolean ret = false;
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_SHORT, Locale.CHINA);
		try{
			String strNow = format.format(System.currentTimeMillis());
			String strTime = format.format(time);
			// Same day means equal yyyy-MM-dd text in the default time zone.
			if(strNow.equals(strTime)){
				ret = true;
			}

		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 美化时间
	 */
	public static final String formateDateVipRecharge(String date){
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_SHORT);
		SimpleDateFormat formatActivity = new SimpleDateFormat(DATE_FORMAT_CN);
		String s = "";
		try {
			s =  formatActivity.format(format.parse(date));
		} catch (ParseException e) {
		}
		return s;
	}
	/**
	 * 得到date是周几
	 */
	public static final String parseWeekForDate(Date date){
		Calendar calendar = Calendar.getInstance();
		String w = "";
		calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is how the cases map to
        // weekday characters.
        int week = calendar.get(Calendar.DAY_OF_WEEK); 
        
        switch (week) {
			case 1:
				w = "日";
				break;
			case 2:
				w = "一";
				break;
			case 3:
				w = "二";
				break;
			case 4:
				w = "三";
				break;
			case 5:
				w = "四";
				break;
			case 6:
				w = "五";
				break;
			case 7:
				w = "六";
				break;
	
			default:
				break;
		}
        return w;
	}
	/**
	 *  得到当前日期：11月6日 星期二
	 */
	public static final String getCurrentDateInfo(){
		StringBuffer sb = new StringBuffer();
		String w = "";
		Calendar calendar = Calendar.getInstance();
        int week = calendar.get(Calendar.DAY_OF_WEEK); 
        
        switch (week) {
		case 1:
			w = "星期日";
			break;
		case 2:
			w = "星期一";
			break;
		case 3:
			w = "星期二";
			break;
		case 4:
			w = "星期三";
			break;
		case 5:
			w = "星期四";
			break;
		case 6:
			w = "星期五";
			break;
		case 7:
			w = "星期六";
			break;

		default:
			break;
        }
        // Calendar.MONTH is zero-based, hence the +1.
        sb.append(calendar.get(Calendar.MONTH)+1);
        sb.append("月");
        sb.append(calendar.get(Calendar.DAY_OF_MONTH));
        sb.append("日 ");
        sb.append(w);
        return sb.toString();
	}


	public static String formatTimeCost(String s){
		if(TextUtils.isEmpty(s)){
			return "";
		}
		try{
			// Input is whole seconds; text that is not a number or exceeds int range is caught and
			// returns an empty string, as does zero or below.
			long second = Integer.parseInt(s);
			if(second <= 0){
				return "";
			}
			// Example: 3725 gives hour 1, min 2, second 5, rendered 01:02:05; under an hour the
			// hour part is left out, e.g. 125 gives 02:05.
			long hour = second/3600;
			long min = second%3600/60;
			second = second%60;
			StringBuilder sbResult = new StringBuilder();
			if(hour > 0){
				sbResult.append(hour >= 10 ? hour : "0"+hour);
				sbResult.append(":");
			}
			sbResult.append(min >= 10 ? min : "0"+min);
			sbResult.append(":");
			sbResult.append(second >= 10 ? second : "0"+second);
			return sbResult.toString();
		}catch (Exception e){
		}
		return "";
	}

	public static String formatTimeCostChina(String s){
		if(TextUtils.isEmpty(s)){
			return "";
		}
		try{
			long second = Integer.parseInt(s);
			if(second <= 0){
				return "";
			}
			long hour = second/3600;
			long min = second%3600/60;
			second = second%60;
			StringBuilder sbResult = new StringBuilder();
			// Hours and minutes appear only when nonzero but seconds always do, e.g. 3605 gives
			// 1小时5秒.
			if(hour > 0){
				sbResult.append(hour);
				sbResult.append("小时");
			}
			if(min > 0){
				sbResult.append(min);
				sbResult.append("分钟");
			}
			sbResult.append(second);
			sbResult.append("秒");
			return sbResult.toString();
		}catch (Exception e){
		}
		return "";
	}

	/**
	 * 长整形转为"MM月dd日 HH:mm"
	 *
	 * @param date
	 * @return String
	 */
	public static String longToTime2(Long date) {
		// The Long is unboxed, so the argument must not be null.
		SimpleDateFormat time = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
		Date day = new Date(date);
		return time.format(day);
	}


}
