package com.zalnera.videoplayer.statistics;

/**
 * Stand-in for the video player SDK's ad location lookup, which is not served here: no location
 * service is asked, so the city code is "".
 */
public class AdLocation {

    private static final AdLocation INSTANCE = new AdLocation();

    public static AdLocation getinstance() {
        return INSTANCE;
    }

    public String getCityCode() {
        return "";
    }
}
