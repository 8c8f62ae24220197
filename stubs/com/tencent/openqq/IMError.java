package com.tencent.openqq;

/**
 * Stand-in for the Tencent IM SDK's error codes, which are not served here: the one code
 * AVMSFNetwork compares with.
 */
public enum IMError {
    TIMEOUT
}
