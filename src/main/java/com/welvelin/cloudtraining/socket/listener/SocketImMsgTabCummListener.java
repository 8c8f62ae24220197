/*
 * Single-method callback interface signalling that a new message has arrived.
 */
package com.welvelin.cloudtraining.socket.listener;

/**
 * 单个账号首页监听接口
 */

public interface SocketImMsgTabCummListener  {

    void onHaveMsgCummTab();
}
