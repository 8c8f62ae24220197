package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's payment call, which is not served here: a billing stand-in that
 * answers UNPAID. pay() takes no money and returns the result string
 * resultStatus={4000};memo={...};result={} (4000: the payment failed). Only a test's own call to
 * setPaidForTest(true) makes it answer resultStatus={9000} (paid); no main code calls it.
 */
public class PayTask {

    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only: true makes pay() report success, false (the default) failure. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Blocking, like the real call: the app runs it off the main thread. */
    public String pay(String orderInfo) {
        if (paidForTest) {
            return "resultStatus={9000};memo={test payment};result={" + orderInfo + "}";
        }
        return "resultStatus={4000};memo={payment is not available in this build};result={}";
    }
}
