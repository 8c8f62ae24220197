/*
 * Runs a service whose receiver follows connectivity broadcasts from registration in onCreate
 * until onDestroy. Each broadcast recomputes the connected state from the active network and
 * publishes it in a static field of the application. Only a change to connected sends the
 * package-internal upload broadcast. lastConnected is the one piece of state carried between
 * broadcasts.
 */
package com.welvelin.cloudtraining.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

import com.welvelin.cloudtraining.app.CloudTrainingApplication;

/**
 * 监听网络状态：更新 CloudTrainingApplication.isNetworkConnected，网络恢复时通知
 * UploadLocalStudyRecordService 上传本地学习记录。
 */
public class NetworkMonitorService extends Service {
    private static final String TAG = "NetworkMonitorService";
    /** The state last seen; null until the first report, so a start with a network also uploads. */
    private Boolean lastConnected;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The system answers the registration at once with the current state.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        // Must pair with the registration in onCreate; unregistering a receiver that is not
        // registered throws.
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active network, or one that is still connecting, counts as disconnected.
            boolean connected = info != null && info.getState() == NetworkInfo.State.CONNECTED;
            CloudTrainingApplication.isNetworkConnected = connected;
            // Fires only on a change to connected, such as null→true or false→true, and not on
            // repeated broadcasts while already connected.
            if (connected && !Boolean.TRUE.equals(lastConnected)) {
                Log.i(TAG, "网络已连接，上传本地学习记录");
                Intent upload = new Intent(UploadLocalStudyRecordService.ACTION_UPLOAD_LOACL_RECORD);
                // Limits delivery to receivers in this app's package.
                upload.setPackage(getPackageName());
                sendBroadcast(upload);
            }
            // Stored after the check, so the next broadcast compares against this one.
            lastConnected = connected;
        }
    };
}
