/*
 * Dispatches socket-service broadcasts by action string. Send results and incoming messages carry
 * a serialized BeanYxlAll under one extra key and are passed to the application's static methods.
 * Login results call connectionSuccess or connectionFail. The server-close actions stop the socket
 * service through the ServiceSocketManager singleton, and a connect-failure broadcast ends in
 * connectionFail. A params status of "0" marks success for both sends and logins, and actions that
 * match no branch are ignored.
 */
package com.welvelin.cloudtraining.socket.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.socket.bean.BeanYxlAll;
import com.welvelin.cloudtraining.socket.service.ServiceSocketManager;

/**
 * 广播接受者
 */

public class SocketMessageReceiver extends BroadcastReceiver{

    /**
     * 功能描述：
     * <p>
     *     广播类型
     * </p>
     * 参数：上下文，接收的键值对
     *
     * 返回：无
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        // The same extra key holds the bean for send results, incoming messages and login results.
        if (action.equals("lyjk.message.action.response")) {
            /**
             * 发送结果，status = 0 发送成功，否则发送失败
             */
            BeanYxlAll lyMsg = (BeanYxlAll) intent.getSerializableExtra("lyjk.bean.login.back");
            // Success needs a bean, its params and a status of exactly "0"; for example, status
            // "1" or a missing bean goes to sendMsgError, which then receives the bean or null.
            if (null != lyMsg && null != lyMsg.getParams() && lyMsg.getParams().getStatus().equals("0")) {
                CloudTrainingApplication.sendMsgSuccess(lyMsg);
            } else {
                CloudTrainingApplication.sendMsgError(lyMsg);
            }

        } else if (action.equals("lyjk.message.action.from.service")) {
            /**
             * 接收消息
             */
            BeanYxlAll lyMsg = (BeanYxlAll) intent.getSerializableExtra("lyjk.bean.login.back");
            if (null != lyMsg) {
                // The whole bean is logged as JSON before it is handed to the application.
                Log.e("-------------->", "-------收到服务器新消息--------->" + JSONObject.toJSONString(lyMsg));
                CloudTrainingApplication.haveNewMsg(lyMsg);
            }
        } else if (action.equals("lyjk.heart.beat.action.response")) {

        } else if (action.equals("lyjk.login.success.response")) {
            /**
             * 登录结果，status = 0 登录成功
             */
            BeanYxlAll lyMsg = (BeanYxlAll) intent.getSerializableExtra("lyjk.bean.login.back");
            // A status of "0" calls connectionSuccess; any other status, or missing params, calls
            // connectionFail.
            if (null != lyMsg.getParams() && lyMsg.getParams().getStatus().equals("0")) {
                Log.e("---------->", "------登录成功--------------->" + JSON.toJSONString(lyMsg));
                CloudTrainingApplication.connectionSuccess();
            } else {
                CloudTrainingApplication.connectionFail();
                Log.e("---------->", "------登录失败--------------->");
            }
        } else if (action.equals("lyjk.logout.response")) {
            /**
             * 退出登录
             */

        } else if (action.equals("lyjk.cloce.by.server.system.maintenance")) {
            // On maintenance closure the service is stopped and unbound, and this branch calls no
            // connection callback.
            ServiceSocketManager.getServiceManager().stopSocketService();
        } else if (action.equals("lyjk.cloce.by.server.remote.login")) {
            // On login from another client the user sees a toast, the service is stopped, and
            // connectionFail is then reported to the application.
            Toast.makeText(context, "您的账号在其他客户端登录", Toast.LENGTH_LONG).show();
            ServiceSocketManager.getServiceManager().stopSocketService();
            CloudTrainingApplication.connectionFail();
        } else if (action.equals("lyjk.cloce.by.server.abnormal")) {

            ServiceSocketManager.getServiceManager().stopSocketService();

        }else if (action.equals("lyjk.socket.connected.failed")) {
            // ServiceSocketManager sends this action when the socket cannot reach the server; the
            // errorMsg extra is not read here.
            CloudTrainingApplication.connectionFail();
        }

    }
}
