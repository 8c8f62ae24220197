package com.zalnera.videoplayer.utils;

/**
 * Stand-in for the video player SDK's parsing helper, which is not served here: a decimal int, or
 * 0 for null or anything that is not one.
 */
public class ParseUtil {

    public static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
