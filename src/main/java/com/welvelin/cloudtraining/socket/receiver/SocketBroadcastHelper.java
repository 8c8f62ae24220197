/*
 * Registers one runtime BroadcastReceiver for a caller-supplied set of actions and forwards every
 * matching broadcast to a single SocketMsgListener. registerBroadcast stores the listener, builds
 * the IntentFilter and registers the receiver; unregisterBroadcast undoes this and needs the same
 * context. The receiver reads the listener field only when a broadcast is delivered.
 */
package com.welvelin.cloudtraining.socket.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.welvelin.cloudtraining.socket.listener.SocketMsgListener;

/**
 * socket广播类型
 */

public class SocketBroadcastHelper {

    public SocketMsgListener socketMsgListener;

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The listener is read here at delivery time, so registerBroadcast must have set it
            // before any broadcast arrives.
            socketMsgListener.onAction(context,intent);
        }
    };

    /**
     * @param context
     * @param actions 广播类型集合（也可使用可变长参数形式）
     * @param socketMsgListener 广播接收的消息回调接口
     */
    public void registerBroadcast(Context context,String[] actions,SocketMsgListener socketMsgListener){
        this.socketMsgListener = socketMsgListener;
        IntentFilter intentFilter = new IntentFilter();
        // A null array throws here; an empty array gives a filter with no actions, which matches
        // no broadcast.
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        // Android 13 (API 33) added the export flag; RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out, and older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(broadcastReceiver,intentFilter);
        }
    }

    /**
     * Undoes registerBroadcast, as the registering screen is destroyed; the context must be the
     * one it was registered with.
     */
    public void unregisterBroadcast(Context context){
        context.unregisterReceiver(broadcastReceiver);
    }
}
