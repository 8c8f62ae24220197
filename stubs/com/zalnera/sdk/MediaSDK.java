package com.zalnera.sdk;

/**
 * Stand-in for the video player SDK's local media server, which is not served here: no such server
 * runs, so every protocol's port is 0.
 */
public class MediaSDK {

    public static int getPort(String protocol) {
        return 0;
    }
}
