package com.zalnera.videoplayer.Vast;

/**
 * Stand-in for the video player SDK's ad error kinds, which are not served here. The codes are this
 * stand-in's own.
 */
public enum AdErrorEnum {
    REQ_JP_FAIL("1"),
    REQ_THIRD_MONITOR_FAIL("2");

    private final String code;

    AdErrorEnum(String code) {
        this.code = code;
    }

    public String val() {
        return code;
    }
}
