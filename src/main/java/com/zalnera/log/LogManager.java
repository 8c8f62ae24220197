/*
 * Keeps one shared instance holding the context and app key, and drives crash-file reporting. init
 * starts a background InitTask when the key is non-empty. sendCrashReportsToServer starts a single
 * CrashReportThread on a network that is up and not mobile. sendCrashFiles and uploadCrashFile
 * post each crash file through CrashReportHandler's Bundle route, using fields read from the file
 * as Java properties.
 */
package com.zalnera.log;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.videoplayer.DataService;
import com.zalnera.videoplayer.utils.DeviceInfo;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;
import java.util.Properties;

public class LogManager {
    public static final String CRASH_REASON = "reason";
    public static final String CRASH_ERROR_MODULE = "error_module";
    public static final String CRASH_ERROR_CODE = "error_code";
    public static final String CRASH_SHIFT_NUM = "shift_num";
    static Thread crashThread;
    String appKey;
    Context context;
    private static LogManager instance = null;

    // 获得实例对象
    public synchronized static LogManager getInstance() {
        if (instance == null) {
            instance = new LogManager();
        }
        return instance;
    }

    /**
     * context is stored even when appKey is null or empty; only the InitTask thread is skipped
     * then.
     */
    public void init(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;

        if (this.appKey != null && !this.appKey.isEmpty()) {
            Thread t = new Thread(new InitTask(this));
            t.start();
            return;
        }
    }

    public void sendCrashReportsToServer() {
        if (NetworkUtils.isNetworkAvailable(context)
                && !NetworkUtils.isMobileNetwork(context)) {
            // The static crashThread stops repeat calls from starting a second thread until
            // clearCrashThread sets it back to null.
            if (crashThread == null) {
                crashThread = new CrashReportThread(this);
                crashThread.start();
            }
        }
    }

    static void clearCrashThread() {
        crashThread = null;
    }

    static void sendCrashFiles(Context context, String dirPath, String nameFilter) {
        try {
            int i = 0;
            // listFiles returns null when the directory is missing or unreadable, and the check
            // below treats that like an empty directory.
            File[] files = new File(dirPath).listFiles(new CrashFileFilter(nameFilter));
            if (files != null && files.length > 0) {
                LogUtils.error("crFiles.length::" + files.length);
                // at most four files are handled per run
                int min = Math.min(4, files.length);
                int length = files.length;
                int sentCount = 0;
                for (; i < length; i++) {
                    File file = files[i];
                    // Each file is deleted whether or not it was uploaded or the upload worked, so
                    // a file seen while on a mobile network is removed without being sent.
                    if (NetworkUtils.isNetworkAvailable(context) && !NetworkUtils.isMobileNetwork(context)) {
                        uploadCrashFile(context, file);
                    }
                    file.delete();
                    LogUtils.error("发送crash log结束！！！！！！！");
                    // With seven matching files, min is 4, so the loop returns after the fourth
                    // delete and the other three wait for a later call.
                    if (++sentCount >= min) {
                        return;
                    }
                }
                return;
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    static boolean uploadCrashFile(Context context, File logOrMiniDump) {
        boolean isSuccess = false;
        try {
            isSuccess = buildAndPostCrashReport(context,  logOrMiniDump);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        // Returns isSuccess as is; an exception also gives false.
        return isSuccess ? true : isSuccess;
    }

    private static boolean buildAndPostCrashReport(Context context, File crashFile) {
        boolean isSuccess = false;
        Bundle b = new Bundle();
        b.putString("ver", "1");
        b.putString("platform", "unity_iphone_sdk");
        b.putString("deviceid", "2E95A9BF-7235-4FE9-8774-6651F711384B");
        b.putString("osv", android.os.Build.VERSION.RELEASE);
        // If any step in this block throws, the fields after it are left out, yet issave is still
        // added and the report is still posted.
        try {
            b.putString("devicetype", URLEncoder.encode(android.os.Build.MODEL, "UTF-8"));
            b.putString("sv", URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8"));
            b.putString("channel", URLEncoder.encode(DataService.getReleaseChannel(), "UTF-8"));
            Properties properties = new Properties();
            FileInputStream inputStream = new FileInputStream(crashFile);
            properties.load(inputStream);
            // Missing keys fall back to playFailed and 0.
            b.putString("reason", properties.getProperty(CRASH_REASON, "playFailed"));
            b.putString("errorcode", properties.getProperty(CRASH_ERROR_CODE, "0"));
        } catch (Exception e) {
            LogUtils.error("uploader " + e);
        }
        b.putString("issave", "1");

        isSuccess = CrashReportHandler.postCrashReport(b, crashFile);
        return isSuccess;
    }
}
