package com.tencent.av.sdk;

import android.content.Context;

/**
 * Stand-in for the Tencent AV SDK's context, which is not served here (its native libraries are
 * absent): only what AVContextExt and AVMSFNetwork use, the Android context and the account
 * configuration.
 */
public class AVContext {

    protected Context mContext;

    /** Account configuration handed to AVMSFNetwork.init. */
    public static class Config {
        public String accountType;
        public String appIdAt3rd;
        public String identifier;
        public int sdkAppId;
    }
}
