/*
 * Single-method callback that receives each broadcast's Context and Intent, as forwarded by
 * SocketBroadcastHelper.
 */
package com.welvelin.cloudtraining.socket.listener;

import android.content.Context;
import android.content.Intent;

/**
 * socket广播接收消息接口
 */

public interface SocketMsgListener {
    void onAction(Context context, Intent intent);
}
