/*
 * Formats the current time, a time some minutes ahead, or a parsed date string into fixed text
 * patterns, and turns a publish timestamp into a relative label. Output always goes through the
 * shared static formatters declared below, while each parsing method builds its own
 * SimpleDateFormat for the input pattern. Parsing methods catch ParseException and return an empty
 * string, or in one overload the input itself, so callers get text back instead of an exception.
 */
package com.welvelin.cloudtraining.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtil {
    /**
     * Output-only patterns shared by every method; input patterns are created per call inside the
     * parsing methods.
     */
    private static SimpleDateFormat chnDateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    private static SimpleDateFormat lineDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static SimpleDateFormat lineDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat chnDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * The pattern stops at minutes, exactly like lineDateTimeFormat, so getCurrTime and
     * getAfterLineTime produce "yyyy-MM-dd HH:mm" text.
     */
    private static SimpleDateFormat  lineDateTimeFormatSecond=new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static SimpleDateFormat hourMinuteFormat=new SimpleDateFormat("HH:mm");
    private static SimpleDateFormat hourMinuteSecondFormat=new SimpleDateFormat("HH:mm:ss");

    public static String getCurrTimeWithChnStr() {
        Calendar cal = Calendar.getInstance();
        return chnDateTimeFormat.format(cal.getTime());
    }

    public static String getCurrTime() {
        Calendar cal = Calendar.getInstance();
        return lineDateTimeFormatSecond.format(cal.getTime());
    }

    //现在的时间和分
    public static String getCurrTimeHoursMinute() {
        Calendar cal = Calendar.getInstance();
        return hourMinuteFormat.format(cal.getTime());
    }
    //若干分钟后的时间和分
    public static String getAfterLineTimHoursMinute(int time) {
        // Calendar.add carries into the hour and day fields, so 23:59 plus 2 gives 00:01; only
        // HH:mm is returned, so the change of day is not visible, and a negative count moves
        // backwards.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, time);
        return hourMinuteFormat.format(cal.getTime());
    }
    //若干分钟后时间
    public static String getAfterChnTime(int time) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, time);
        return chnDateTimeFormat.format(cal.getTime());
    }
    //若干分钟后的时间
    public static String getAfterLineTime(int time) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, time);
        return lineDateTimeFormatSecond.format(cal.getTime());
    }

    public static String getCurrTimeWithLineStr() {
        Calendar cal = Calendar.getInstance();
        return lineDateTimeFormat.format(cal.getTime());
    }

    public static String getCurrTimeChnWithOutTimeStr() {
        Calendar cal = Calendar.getInstance();
        return chnDateFormat.format(cal.getTime());
    }

    public static String getCurrTimeLineWithOutTimeStr() {
        Calendar cal = Calendar.getInstance();
        return lineDateFormat.format(cal.getTime());
    }

    public static Date getCurrTimeDate() {
        Calendar cal = Calendar.getInstance();
        return cal.getTime();
    }

    public static String formatTimeWithOutTimeStr(Date date) {
        // A null date falls back to today's date rather than failing.
        if(date==null){
            return chnDateFormat.format(Calendar.getInstance().getTime());
        }
        return chnDateFormat.format(date);
    }

    public static String formatDataWithChn(String date, boolean booCheckHasTime){
        SimpleDateFormat sdf;
        String dateReturn="";
        // booCheckHasTime false means the input is "yyyy-MM-dd HH:mm" and the Chinese output keeps
        // the time, e.g. "… 14:30" stays "… 14:30"; true means a date-only input and a date-only
        // output. Unparsable input leaves dateReturn as "".
        if(!booCheckHasTime){
            sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date time=sdf.parse(date);
                dateReturn=chnDateTimeFormat.format(time);
            } catch (ParseException e) {
            }
        }else{
            sdf=new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date time=sdf.parse(date);
                dateReturn=chnDateFormat.format(time);
            } catch (ParseException e) {
            }
        }
        return dateReturn;
    }
    public static String formatDateWithChnWithOutTime(String date){
        SimpleDateFormat sdf;
        String dateReturn="";
            sdf=new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date time=sdf.parse(date);
                dateReturn=chnDateFormat.format(time);
            } catch (ParseException e) {
            }
        return dateReturn;
    }

    /**
     * Only when booCheckHasTime is false is the time part stripped; when it is true, or parsing
     * fails, the input string is returned unchanged.
     */
    public static  String formatDataWithOutTime(String date, boolean booCheckHasTime){
        SimpleDateFormat sdf;
        if(!booCheckHasTime){
            sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date time=sdf.parse(date);
                return lineDateFormat.format(time);
            } catch (ParseException e) {
            }
        }
        return date;
    }

    /**
     * Returns only the HH:mm part of a "yyyy-MM-dd HH:mm" string; booCheckHasTime true or a parse
     * failure yields "".
     */
    public static String formatWithOutDateWithTime(String date, boolean booCheckHasTime){
        SimpleDateFormat sdf;
        String dateTime="";
        if(!booCheckHasTime){
            sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date time=sdf.parse(date);
                dateTime=hourMinuteFormat.format(time);
            } catch (ParseException e) {
            }
        }
        return dateTime;
    }

    /**
     * Input must carry seconds ("yyyy-MM-dd HH:mm:ss"); the result is HH:mm:ss, or "" after
     * printing the stack trace on failure.
     */
    public static String formatDataWithOutDate(String dateTime){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time="";
        try {
            Date date=sdf.parse(dateTime);
            time=hourMinuteSecondFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
      return time;
    }
    /**
     * Unlike the two-argument overload, a parse failure here returns "" rather than the input.
     */
    public static String formatDataWithOutTime(String dateTime){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date="";
        try {
            Date parsed =sdf.parse(dateTime);
            date=lineDateFormat.format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
        }
      return date;
    }
    /**
     * get the week
     */
    public static String getWeek() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is the order the
        // cases below follow.
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        String weekStr = "";
        switch (week) {
            case 1:
                weekStr = "星期日";
                break;
            case 2:
                weekStr = "星期一";
                break;
            case 3:
                weekStr = "星期二";
                break;
            case 4:
                weekStr = "星期三";
                break;
            case 5:
                weekStr = "星期四";
                break;
            case 6:
                weekStr = "星期五";
                break;
            case 7:
                weekStr = "星期六";
                break;

        }
        return weekStr;
    }
    /**
     * 时间智能显示：一小时内显示为xx分钟前，一天内显示时分秒，一到三天显示为x天前，
     * 其余情况原样返回，解析失败返回空串
     */
    public static String formatSmartTime(String publishTime) {
        // Starts as the input, so publish times four or more days old fall through every branch
        // and are returned unchanged.
        String strTime=publishTime;
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateCurrent=new Date();
        try {
            Date dateTime=sdf.parse(publishTime);
            // Elapsed time is cut to whole minutes, hours and days by integer division: 59 min 59
            // s gives "59分钟前", 60 min up to 23 h 59 min shows the publish time as HH:mm:ss, and 30
            // hours gives 1 day, so "一天前".
            if((dateCurrent.getTime()-dateTime.getTime())/1000/60<60){
                strTime=(dateCurrent.getTime()-dateTime.getTime())/1000/60+"分钟前";
            }else if((dateCurrent.getTime()-dateTime.getTime())/1000/60>=60&&(dateCurrent.getTime()-dateTime.getTime())/1000/60/60<24){
                strTime=hourMinuteSecondFormat.format(dateTime);
            }else if((int)((dateCurrent.getTime()-dateTime.getTime())/1000/60/60/24)==1){
                strTime="一天前";
            }else if((int)((dateCurrent.getTime()-dateTime.getTime())/1000/60/60/24)==2){
                strTime="两天前";
            }else if((int)((dateCurrent.getTime()-dateTime.getTime())/1000/60/60/24)==3){
                strTime="三天前";
            }
        } catch (Exception e) {
            strTime="";
        }

        return strTime;
    }


}
