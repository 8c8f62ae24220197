package com.zalnera.dlna;

import java.util.List;

/** Stand-in for the video player SDK's DLNA controller listener, which is not served here. */
public interface OnDMCListener {

    void onProgressUpdate(String uuid, int position, int duration);

    void onPlayStateChanged(String uuid, String state);

    void onVolumeChanged(String uuid, long volume);

    void onMuteChanged(String uuid, boolean mute);

    void onPlayUrlChanged(String uuid, String uri);

    void onSetUrl(String uuid, long error);

    void onGetCaps(String uuid, String caps);

    void onDeviceListChanged(List<DLNADeviceInfo> devices);
}
