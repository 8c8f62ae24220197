package com.zalnera.videoplayer.Vast;

/**
 * Stand-in for the video player SDK's ad display and download callbacks, which are not served
 * here.
 */
public interface IAdMonitorListener {

    void onDisplayAdBegin();

    void onDisplayAdEnd();

    void onDownloadAdMaterialBegin();

    void onDownloadAdMaterialEnd();
}
