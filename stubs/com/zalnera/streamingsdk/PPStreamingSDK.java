package com.zalnera.streamingsdk;

/**
 * Stand-in for the video player SDK's streaming engine, which is not served here. There is no
 * engine, so there is nothing to close, and decode takes the text as already plain ("k=v&k=v"):
 * dst is the input itself.
 */
public class PPStreamingSDK {

    /** Result of decode. */
    public static class DecodeInfo {
        public String dst;
    }

    public static void closePPTVSDK(long handle) {
    }

    public static void decode(String src, DecodeInfo info) {
        info.dst = src;
    }
}
