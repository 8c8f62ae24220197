package com.zalnera.videoplayer.Vast;

/**
 * Stand-in for the video player SDK's ad position ids, which are not served here. The value is this
 * stand-in's own.
 */
public class AdPosition {

    public static final String VAST_PREROLL_AD = "vast_preroll";
}
