/*
 * Checks alias and tag strings before they are sent to JPush.
 */
package com.welvelin.cloudtraining.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 极光推送辅助方法
 */
public class JPushUtil {
    /**
     * 别名和标签只能含字母、数字、下划线、汉字及 @!#$&*+=.|
     */
    private static final Pattern TAG_ALIAS = Pattern.compile("[\\u4E00-\\u9FA5\\w@!#$&*+=.|]+");

    public static boolean isValidTagAndAlias(String s) {
        // matches requires the whole string to fit the pattern, so a single space or hyphen
        // rejects it.
        return !TextUtils.isEmpty(s) && TAG_ALIAS.matcher(s).matches();
    }
}
