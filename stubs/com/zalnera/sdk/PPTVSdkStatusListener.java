package com.zalnera.sdk;

/**
 * Stand-in for the video player SDK's start-up listener, which is not served here. PPTVSdkMgr.init
 * calls onInitBegin, then onInitEnd with 0 on success or -1 on failure.
 */
public interface PPTVSdkStatusListener {

    void onInitBegin();

    void onInitEnd(int status);
}
