package com.tencent.openqq;

import android.app.Application;

/**
 * Stand-in for the Tencent IM SDK's base Application, which is not served here: a plain
 * android.app.Application that adds nothing.
 */
public class IMBaseApplication extends Application {
}
