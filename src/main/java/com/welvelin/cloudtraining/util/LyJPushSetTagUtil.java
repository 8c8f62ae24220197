/*
 * Sends the JPush alias through a main-thread Handler. startSetAlias drops any queued request and
 * posts a new one, and the handler calls setAliasAndTags. The callback then either logs the result
 * or, on a timeout while the app reports a network connection, posts the same alias again after a
 * minute. All requests share one message code, so a new alias cancels any retry already queued.
 */
package com.welvelin.cloudtraining.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.taldarel.util.Logger;

import java.util.Set;

/**
 * 设置极光推送别名：登录后以账号为别名，超时（6002）时一分钟后重试。
 */
public class LyJPushSetTagUtil {
    private static final String TAG = "LyJPushSetTagUtil";
    private static final int MSG_SET_ALIAS = 1001;
    private static final int CODE_TIMEOUT = 6002;
    private static final long RETRY_DELAY = 60 * 1000;
    private static LyJPushSetTagUtil instance;

    public static synchronized LyJPushSetTagUtil getInstance() {
        if (instance == null) {
            instance = new LyJPushSetTagUtil();
        }
        return instance;
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SET_ALIAS) {
                // Tags are passed as null, and only the alias comes from the message.
                JPushInterface.setAliasAndTags(CloudTrainingApplication.getApp(), (String) msg.obj, null, aliasCallback);
            }
        }
    };

    private final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            if (code == 0) {
                Logger.i(TAG, "alias set: " + alias);
            } else if (code == CODE_TIMEOUT && CloudTrainingApplication.isNetworkConnected) {
                handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, alias), RETRY_DELAY);
            } else {
                Logger.e(TAG, "alias failed, code " + code);
            }
        }
    };

    /**
     * 设置别名，之前未完成的设置作废
     */
    public void startSetAlias(String alias) {
        // Clears a queued first attempt or a delayed retry, so an older alias is not sent from the
        // queue after this one.
        handler.removeMessages(MSG_SET_ALIAS);
        handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, alias));
    }
}
