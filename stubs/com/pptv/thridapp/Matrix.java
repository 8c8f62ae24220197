package com.pptv.thridapp;

import android.content.Context;

import com.pptv.accountmanager.requestobserver.SNRequestObserver;

/**
 * Stand-in for the video player SDK's account service, which is not served here. No request is
 * sent: each one is answered at once, on the caller's thread, with no result and NO_SERVICE.
 */
public class Matrix {

    /** Error code of every answer: the account service is not served. */
    public static final int NO_SERVICE = -1;

    public static void init(Context context, String channel, int mode, boolean debug) {
    }

    public static void doLogin(Context context, String userName, String password, String app,
            boolean secure, SNRequestObserver observer) {
        observer.dealWithRequestResult(null, NO_SERVICE);
    }

    public static void doRegisterCode(Context context, String phoneNumber, boolean secure,
            SNRequestObserver observer) {
        observer.dealWithRequestResult(null, NO_SERVICE);
    }

    public static void doRegister(Context context, String phoneNumber, String password,
            String smsCode, String app, boolean secure, SNRequestObserver observer) {
        observer.dealWithRequestResult(null, NO_SERVICE);
    }

    public static void doUserInfo(Context context, String userName, String token, boolean secure,
            SNRequestObserver observer) {
        observer.dealWithRequestResult(null, NO_SERVICE);
    }

    public static void doUserBilling(Context context, String userName, String token,
            boolean secure, SNRequestObserver observer) {
        observer.dealWithRequestResult(null, NO_SERVICE);
    }

    public static void doQueryUsernameExist(Context context, String userName, String type,
            boolean secure, SNRequestObserver observer) {
        observer.dealWithRequestResult(null, NO_SERVICE);
    }
}
