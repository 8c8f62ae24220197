package com.welvelin.cloudtraining.im.conf;

/**
 * 错误码静态参量.
 */
public class ErrorCode {
    // 致命错误
    public static final int ERROR_FATAL = 1000;

}
