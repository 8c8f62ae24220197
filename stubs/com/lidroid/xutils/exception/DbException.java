package com.lidroid.xutils.exception;

/**
 * Stand-in for the xUtils database exception, which is not served here: any failure of DbUtils.
 */
public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
