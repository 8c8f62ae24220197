package com.zalnera.dlna;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video player SDK's DLNA service, which is not served here. There is no DLNA
 * stack: commands sent to it (ACTION_CMD) are dropped, no device is ever found, so the device
 * lists stay empty, and no callback (ACTION_CALLBACK) is broadcast by it.
 */
public class DLNASdkService extends Service {

    public static final List<DLNADeviceInfo> mDMRList = new ArrayList<DLNADeviceInfo>();
    public static final List<DLNADeviceInfo> mDMSList = new ArrayList<DLNADeviceInfo>();
    public static final List<DLNADeviceInfo> mDMTList = new ArrayList<DLNADeviceInfo>();

    /** One item per entry of the JSON array; throws when the text is not a JSON array. */
    public static DLNASdkDMSItemInfo[] FileItemArrayFromJson(String json) throws JSONException {
        if (json == null) {
            throw new JSONException("no file list");
        }
        JSONArray array = new JSONArray(json);
        DLNASdkDMSItemInfo[] items = new DLNASdkDMSItemInfo[array.length()];
        for (int i = 0; i < items.length; i++) {
            items[i] = new DLNASdkDMSItemInfo();
        }
        return items;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
