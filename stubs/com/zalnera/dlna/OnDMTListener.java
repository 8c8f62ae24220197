package com.zalnera.dlna;

import java.util.List;

/** Stand-in for the video player SDK's DLNA transport listener, which is not served here. */
public interface OnDMTListener {

    void onDeviceListChanged(List<DLNADeviceInfo> devices);
}
