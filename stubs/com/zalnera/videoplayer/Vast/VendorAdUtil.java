package com.zalnera.videoplayer.Vast;

/**
 * Stand-in for the video player SDK's ad vendor ids, which are not served here. The values are
 * this stand-in's own; the preroll id is AdPosition's.
 */
public class VendorAdUtil {

    public static class Vast {
        public static final String VAST_PREROLL_AD = AdPosition.VAST_PREROLL_AD;
        public static final String VAST_PAUSE_AD = "vast_pause";
    }
}
