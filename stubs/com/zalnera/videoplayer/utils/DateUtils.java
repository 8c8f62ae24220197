package com.zalnera.videoplayer.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the video player SDK's date helper, which is not served here: a time in ms as
 * "yyyy-MM-dd HH:mm:ss" in UTC.
 */
public class DateUtils {

    public static String getUTCTimeString(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
