/*
 * Keeps a process-wide instance that reads the IMEI of SIM slot 0 on request and reports the
 * Android release and device model from Build. setCTelephoneInfo must run before getImeiSIM1
 * returns anything. Until then, and whenever the permission is missing or the read fails,
 * getImeiSIM1 returns null. The two Build getters need no setup.
 */
package com.welvelin.cloudtraining.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

/**
 * 手机信息：卡1的IMEI、系统版本、手机型号，登录时上传。
 * The IMEI is read only with READ_PHONE_STATE granted; the system may still refuse it
 * (Android 10 and later), and then it stays null.
 */
public class CTelephoneInfo {
    private static CTelephoneInfo instance;
    private Context context;
    private String imeiSIM1;

    private CTelephoneInfo(Context context) {
        // Only the application context is kept, so the static instance does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized CTelephoneInfo getInstance(Context context) {
        if (instance == null) {
            instance = new CTelephoneInfo(context);
        }
        return instance;
    }

    /**
     * 读取卡1的IMEI
     */
    public void setCTelephoneInfo() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // Returns without touching imeiSIM1, so any earlier value stays in place.
            return;
        }
        try {
            // getImei(slot) exists only from API 26, so older releases fall back to getDeviceId.
            if (Build.VERSION.SDK_INT >= 26) {
                imeiSIM1 = tm.getImei(0);
            } else {
                imeiSIM1 = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public String getImeiSIM1() {
        return imeiSIM1;
    }

    /**
     * 系统版本，如 "15"
     */
    public String getSDKVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机型号
     */
    public String getPhoneMolde() {
        return Build.MODEL;
    }
}
