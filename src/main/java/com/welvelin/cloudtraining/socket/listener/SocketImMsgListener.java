/*
 * Callback interface for a chat screen, receiving sent, received and failed BeanYxlAll messages
 * plus connection success or failure.
 */
package com.welvelin.cloudtraining.socket.listener;

import com.welvelin.cloudtraining.socket.bean.BeanYxlAll;

/**
 * 发消息界面 监听 listener
 */

public interface SocketImMsgListener {
    void onSendSuccess(BeanYxlAll beanYxlMsg);

    void onHaveMsg(BeanYxlAll beanYxlMsg);

    void onSendFail(BeanYxlAll beanYxlMsg);

    void connectionSuccess();

    void connectionFail();
}
