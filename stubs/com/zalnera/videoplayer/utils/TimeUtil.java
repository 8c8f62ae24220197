package com.zalnera.videoplayer.utils;

/**
 * Stand-in for the video player SDK's time helper, which is not served here: a duration written
 * "HH:MM:SS" (or "MM:SS", "SS", with optional ".mmm") in whole seconds; 0 when it can't be read.
 */
public class TimeUtil {

    public static int getSeconds(String duration) {
        if (duration == null) {
            return 0;
        }
        String text = duration.trim();
        int dot = text.indexOf('.');
        if (dot >= 0) {
            text = text.substring(0, dot);
        }
        int seconds = 0;
        try {
            for (String part : text.split(":")) {
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }
}
