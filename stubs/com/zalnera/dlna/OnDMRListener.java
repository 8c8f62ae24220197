package com.zalnera.dlna;

/** Stand-in for the video player SDK's DLNA renderer listener, which is not served here. */
public interface OnDMRListener {

    void onPlay();

    void onPause();

    void onStop();

    void onSeek(long position);

    void onSetVolume(long volume);

    void onSetMute(boolean mute);

    void onSetURI(String uri, String title, String remoteIp, int mediaType);
}
