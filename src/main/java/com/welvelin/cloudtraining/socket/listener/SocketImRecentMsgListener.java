/*
 * Callback interface with the same message and connection events as SocketImMsgListener, plus a
 * reLogin signal.
 */
package com.welvelin.cloudtraining.socket.listener;

import com.welvelin.cloudtraining.socket.bean.BeanYxlAll;

/**
 * 最近聊天界面接收消息 listener
 */

public interface SocketImRecentMsgListener {
    void onSendSuccess(BeanYxlAll beanYxlMsg);

    void onHaveMsg(BeanYxlAll beanYxlMsg);

    void onSendFail(BeanYxlAll beanYxlMsg);

    void connectionSuccess();

    void connectionFail();

    void reLogin();
}
