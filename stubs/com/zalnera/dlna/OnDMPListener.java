package com.zalnera.dlna;

import java.util.List;

/** Stand-in for the video player SDK's DLNA media browser listener, which is not served here. */
public interface OnDMPListener {

    void onBrowse(boolean success, String uuid, String objectId, long count, long total,
            DLNASdkDMSItemInfo[] items);

    void OnContainerChanged(String uuid, String itemId, String updateId);

    void onDeviceListChanged(List<DLNADeviceInfo> devices);
}
