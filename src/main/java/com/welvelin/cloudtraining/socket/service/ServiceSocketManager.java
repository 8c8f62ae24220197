package com.welvelin.cloudtraining.socket.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.welvelin.cloudtraining.app.CloudTrainingApplication;

/**
 * socketService 管理类
 */

public class ServiceSocketManager {

    private Intent mServiceIntent;
    private SocketImService.ServiceBinder iBackService;
    private ServiceConnection mServiceConnection;
    private Context context;
    private String pwd;


    /**
     * 单例唯一对象
     */
    private static ServiceSocketManager serviceManager = new ServiceSocketManager();

    /**
     * One shared instance, created eagerly when the class loads.
     */
    public static ServiceSocketManager getServiceManager() {
        return serviceManager;
    }

    /**
     * 功能描述：
     * <p>
     *     调用socketService发送消息
     * </p>
     * 参数：String
     *
     * 返回：boolean
     */
    public boolean sendMessage(String message) throws RemoteException {
        // Returns false, without calling the service, while unbound or not connected.
        if (!isConn())
            return false;
        return iBackService.sendMessage(message);
    }

    /**
     * 功能描述：
     * <p>
     *     socketservice是否已连接
     * </p>
     * 参数：无
     *
     * 返回：boolean
     */
    public boolean isConn() {
        // True only after onServiceConnected has set the binder, and only while the service
        // reports a live socket.
        return !(mServiceConnection == null || iBackService ==null ) && iBackService.isConn();
    }

    /**
     * 功能描述：
     * <p>
     *     启动scoket服务示例
     * </p>
     * 参数：context
     * 返回：无
     */
    public void startSocketService(Context context,String userId,String pwd) {
        this.context = context;
        this.pwd = pwd;
        if (mServiceIntent == null) {
            mServiceIntent = new Intent(context, SocketImService.class);
        }
        // A non-null connection means a start is already under way, so repeated calls are ignored
        // until stopSocketService clears it.
        if (mServiceConnection == null) {
            try {
                // The connection is built before bindService, which needs it as an argument.
                initConn(userId,pwd);
                //连接服务
                context.bindService(mServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
                // Starting the service as well as binding it keeps it running after the binding is
                // released.
                context.startService(mServiceIntent);

            } catch (Exception e) {
                Log.e("------->", "----Exception------->" + e.toString());
            }
        }
    }

    /**
     * @return servie是否启动
     */
    public boolean isServiceStarted() {
        // Becomes true only once onServiceConnected has run, not as soon as bindService is called.
        return null != iBackService;
    }

    /**
     * 功能描述：
     * <p>
     *     取消绑定服务
     * </p>
     * 参数：无
     *
     * 返回：无
     */
    public void unBindServise() {
        // Before any start, or once unbound, there is no connection and nothing is done; the
        // binder and connection are cleared, so a second call does nothing either.
        if (null != mServiceConnection) {
            context.unbindService(mServiceConnection);
            mServiceConnection = null;
            iBackService = null;
        }
    }

    /**
     * 功能描述：
     * <p>
     *     初始化mServiceConnection
     * </p>
     * 参数：String,String
     *
     * 返回：无
     */
    private void initConn(String userId,String pwd) {

        iBackService = null;
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Cleared so that isConn and sendMessage stop using a binder whose service has
                // gone.
                iBackService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service) {
                Log.e("--------->",
                        "--------onServiceConnected---- 服务启动成功服务成功--->");

                iBackService = ((SocketImService.ServiceBinder) service)
                        .getServiceBinder();

                // The listener is set before startSocket so that the first connect result is not
                // missed.
                iBackService.setOnSocketConnentListener(new SocketImService.OnSocketIsConnectedListener() {

                    @Override
                    public void onSocketConnectedSuccess() {
                        Log.e("--------->", "--------socket链接服务器 连接服务成功--->");

                        //登入服务
                        loginImSocket();
                    }

                    @Override
                    public void onSocketConnectedFailed(String errorMsg) {
                        Log.e("----->","---socket链接服务器失败-------->");
                        Intent intent = new Intent("lyjk.socket.connected.failed");
                        intent.putExtra("errorMsg",errorMsg);
                        // The failure goes out as a broadcast, which SocketMessageReceiver turns
                        // into connectionFail.
                        ServiceSocketManager.this.context.sendBroadcast(intent);

                    }
                });
                iBackService.startSocket();

            }
        };
    }

    /**
     * 功能描述：
     * <p>
     *     登入IM服务
     * </p>
     * 参数：无
     *
     * 返回：无
     */
    public void loginImSocket() {
        if (iBackService != null) {
            // The password is the one passed to startSocketService.
            iBackService.loginIm(CloudTrainingApplication.getApp().getMsgFrom(),pwd);
        }
    }

    /**
     * 功能描述：
     * <p>
     *     关闭socketservice获取取消绑定服务
     * </p>
     * 参数：无
     *
     * 返回：无
     */
    public void stopSocketService() {
        if (null != mServiceIntent) {
            // mServiceIntent is cleared after stopping, so a second call skips this step.
            context.stopService(mServiceIntent);
            mServiceIntent = null;
        }
        if (null != iBackService) {
            iBackService.stopSendMsg();
            iBackService = null;
        }
        // Unbound and cleared, so the service can stop and the next startSocketService builds
        // and binds a new connection.
        unBindServise();

    }
}
