/*
 * Single-method callback interface signalling that a new message has arrived.
 */
package com.welvelin.cloudtraining.socket.listener;

/**
 * 账号首页fragment 监听
 */

public interface SocketImMsgTabListener {
    void onHaveMsgMainTab();
}
