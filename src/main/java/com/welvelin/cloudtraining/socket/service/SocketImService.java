/*
 * Keeps one TCP connection to the IM server for bound clients and turns what it reads into
 * broadcasts. A client calls startSocket, which opens the socket on a new thread, starts a read
 * thread and a send thread on it, then schedules a heartbeat on the main thread. loginIm and
 * sendMessage hand a JSON string to the send thread and wait while it writes the string with a
 * prefix from Utils.getLengthFour. The read thread parses each read into beans and broadcasts one
 * action per command. A failed heartbeat closes the socket and connects again, while stopSendMsg
 * and onDestroy close it, clear the flags and stop the heartbeat.
 */
package com.welvelin.cloudtraining.socket.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.socket.bean.BeanYxlAll;
import com.welvelin.cloudtraining.socket.bean.BeanYxlLiveRequest;
import com.welvelin.cloudtraining.socket.bean.BeanYxlLoginRequest;
import com.welvelin.cloudtraining.socket.bean.MsgCmd;
import com.welvelin.cloudtraining.socket.bean.MsgTransferType;
import com.welvelin.cloudtraining.socket.bean.YxlParamsLoginRequest;
import com.welvelin.cloudtraining.socket.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/**
 * 服务器连接
 */
public class SocketImService extends Service {
    /**
     * Broadcast when a TRANSFER bean of RESPONSE type arrives, with the bean under the
     * BEAN_LOGIN_BACK extra.
     */
    public static final String MESSAGE_ACTION_RESPONSE = "lyjk.message.action.response";// 发送消息响应

    /**
     * 60,000 ms, used both as the heartbeat's repost delay and as the idle time since the last
     * send that makes a heartbeat go out.
     */
    private static final long HEART_BEAT_RATE = 60 * 1000;// 心跳检测频率60秒
    /**
     * Built with no looper, so it binds to the thread that creates the service, which is the main
     * thread for an Android service; the heartbeat and its rescheduling run there.
     */
    private Handler mHandler = new Handler();// Handler
    /**
     * Read only in initSocket and never changed, so a heartbeat is scheduled after every
     * successful connect.
     */
    private boolean isStartHeart = true;// 是否开启心跳
    private ReadThread mReadThread;// 读取线程
    private SendMsgThread sendMsgThread;// 发送消息线程
    /**
     * Only a weak reference is held here; the read thread's run keeps the socket in a local while
     * it loops. clearAllData clears this reference, after which isSocketConnected and sendMsg see
     * no socket.
     */
    private WeakReference<Socket> mSocket;
    public static final String HEART_BEAT_ACTION_RESPONSE = "lyjk.heart.beat.action.response";// 读取心跳检测响应
    public static final String LOGIN_RESPONSE = "lyjk.login.success.response";// 用户登陆成功响应
    public static final String LOGOUT_RESPONSE = "lyjk.logout.response";// 用户退出响应
    public static final String MESSAGE_ACTION_FROM_SERVICE = "lyjk.message.action.from.service";// 收到消息
    public static final String SOCKET_CONNECTED_FAILED = "lyjk.socket.connected.failed";// Socket连接失败
    public static final String BEAN_LOGIN_BACK = "lyjk.bean.login.back";// bean响应登陆
    /**
     * While false the read loop skips reading and the heartbeat neither sends nor reconnects; set
     * true on connect and on each send, false in clearAllData.
     */
    private boolean isLogin = true;//是否登陆
    /**
     * The send thread's outer loop runs only while this is true, so setting it false ends that
     * thread for good.
     */
    private boolean isCanSend = true;//是否可发送
    private Context context;

    /**
     * 服务器关闭 -- 收到请关闭指令(远程登录)
     */
    public static final String CLOSE_BY_SERVER_REMOTE_LOGIN = "lyjk.cloce.by.server.remote.login";
    /**
     * 服务器关闭 -- 由于服务器系统维护 0
     */
    public static final String CLOSE_BY_SERVER_SYSTEM_MAINTENANCE = "lyjk.cloce.by.server.system.maintenance";
    /**
     * 服务器关闭 -- 由于服务器异常 异常关闭中
     */
    public static final String CLOSE_BY_SERVER_ABNORMAL = "lyjk.cloce.by.server.abnormal";

    /**
     * 到了发送消息的时候了
     */
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // sendTime is stamped by every send, not only heartbeats: if a chat message went out
            // 30 s after this runnable last ran, the next run sees 30 s < 60 s and skips, so the
            // heartbeat goes out one period later, up to nearly 120 s after the last one.
            if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE && isLogin) {
                boolean isSuccess = sendMsg(JSON.toJSONString(new BeanYxlLiveRequest()));
                // No socket, an ended send thread or a failed write all count as a dead
                // connection: release closes the old socket and ends its read loop, and a new
                // connect starts on its own thread.
                if (!isSuccess && isLogin) {
                    mHandler.removeCallbacks(heartBeatRunnable);
                    mReadThread.release();
                    new InitSocketThread().start();
                }
            }
            // Reposted on every run, even after starting a reconnect, so the heartbeat keeps going
            // until clearAllData removes it.
            mHandler.postDelayed(this, HEART_BEAT_RATE);

        }
    };

    /**
     * 上次发送消息时间
     */
    private long sendTime = 0L;

    /**
     * 上次发送回调的结果
     */
    private boolean isSend = true;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder object, but all of them act on this one service's socket,
        // threads and flags.
        return new ServiceBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 停止发送消息
     */
    private void stopServiceSendMsg() {
        clearAllData();
    }

    /**
     * 开始连接socket
     */
    private void startSocketToConnService() {
        // The Socket constructor blocks while it connects, and Android forbids network work on the
        // main thread, so the connect runs on its own thread.
        new InitSocketThread().start();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Needed by SendMsgThread, whose handler takes this context's main looper, so a send
        // thread can only be built after onCreate.
        this.context = this;
    }

    /**
     * 发送消息
     */
    public boolean sendMsg(String msg) {
        // This local shadows the isSend field; the field is set only by the listener below, later,
        // on the main thread.
        boolean isSend = false;
        if (mSocket != null && mSocket.get() != null) {
            // Blocks until the send thread has written or dropped the message; the listener's
            // result arrives afterwards through the main-thread handler.
            isSend = sendMsgThread.sendMsg(msg, new SendMsgListener() {
                @Override
                public void onSendMsg(boolean send) {
                    SocketImService.this.isSend = send;
                }
            });
            // Stamped even when the write failed, which also puts the next heartbeat off by a full
            // period.
            sendTime = System.currentTimeMillis();
        } else {
            isSend = false;
        }
        return isSend;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearAllData();
    }

    /**
     * 清空所有数据
     */
    private void clearAllData() {
        // Releasing the read thread ends its loop and closes the socket; the weak reference is
        // then cleared so a later sendMsg finds no socket and returns false.
        if (mReadThread != null) {
            mReadThread.release();
        }
        if (mSocket != null)
            mSocket.clear();
        isLogin = false;
        // Ends the send thread's loop; that thread cannot start again, so sends return false until
        // startSocket builds a new connection.
        isCanSend = false;
        if (heartBeatRunnable != null) {
            mHandler.removeCallbacks(heartBeatRunnable);
        }
    }

    public class ServiceBinder extends Binder {
        public ServiceBinder getServiceBinder() {
            return ServiceBinder.this;
        }

        /**
         * 发送消息
         */
        public boolean sendMessage(String message) throws RemoteException {
            // Returns false when there is no socket, or when the send thread had ended or found
            // the socket closed, so nothing was written.
            return sendMsg(message);
        }

        /**
         * 登陆IM
         */
        public void loginIm(String account, String password) {
            isCanSend = true;
            BeanYxlLoginRequest loginRequest = new BeanYxlLoginRequest();
            YxlParamsLoginRequest yxlParamsLoginRequest = new YxlParamsLoginRequest(account, password, "2");
            loginRequest.setParams(yxlParamsLoginRequest);
            // The send result is dropped; the server's reply to the login arrives later as the
            // LOGIN_RESPONSE broadcast from the read thread.
            sendMsg(JSON.toJSONString(loginRequest));
        }

        /**
         * 停止服务中发送消息
         */
        public void stopSendMsg() {
            // Closes the socket and stops the heartbeat but leaves the service running, so
            // startSocket can connect again.
            stopServiceSendMsg();
        }

        /**
         * 设置回调
         */
        public void setOnSocketConnentListener(OnSocketIsConnectedListener listener) {
            // A null listener is ignored, so the stored listener can be replaced this way but
            // never cleared.
            if (listener != null) {
                setOnSocketIsConnectedListener(listener);
            }
        }

        /**
         * 是否已连接
         */
        public boolean isConn() {
            return isSocketConnected();
        }

        /**
         * 开启socket连接
         */
        public void startSocket() {
            // Each call opens a new socket and new read and send threads on a separate thread.
            startSocketToConnService();
        }
    }

    class InitSocketThread extends Thread {

        @Override
        public void run() {
            super.run();
            initSocket();
        }
    }

    /**
     * 初始化socket
     */
    private void initSocket() {
        try {
            // 连接服务器
            Socket so = new Socket(RequestService.IM_HOST, RequestService.IM_PORT);
            mSocket = new WeakReference<Socket>(so);
            // Set before the threads start: a send thread that starts while isCanSend is still
            // false from an earlier stop ends at once, and the login is never sent.
            isLogin = true;
            isCanSend = true;
            // 取得输入、输出流
            mReadThread = new ReadThread(so);
            mReadThread.start();
            sendMsgThread = new SendMsgThread();
            sendMsgThread.start();
            // 开始发送心跳包
            if (isStartHeart) {
                // On the main thread, after a heartbeat that started this reconnect has reposted
                // itself: one heartbeat runs, however often the socket reconnects.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.removeCallbacks(heartBeatRunnable);
                        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
                    }
                });
            }
            // Listener callbacks run on this connect thread, not the main thread, so a listener
            // that touches views must switch threads itself.
            if (isSocketConnected()) {
                if (onSocketIsConnectedListener != null)
                    onSocketIsConnectedListener.onSocketConnectedSuccess();
            } else {
                if (onSocketIsConnectedListener != null)
                    onSocketIsConnectedListener.onSocketConnectedFailed("连接IM服务器失败");
            }
        } catch (UnknownHostException uhe) {// 连接失败
            // Failures are only logged and passed to the listener with a short text; this method
            // schedules no retry itself.
            uhe.printStackTrace();
            if (onSocketIsConnectedListener != null)
                onSocketIsConnectedListener.onSocketConnectedFailed("无法解析IM服务器域名");
        } catch (IOException ioe) {
            ioe.printStackTrace();
            if (onSocketIsConnectedListener != null)
                onSocketIsConnectedListener.onSocketConnectedFailed("连接IM服务器");
        }
    }

    public Boolean isServerClose(Socket socket) {
        try {
            // Sends one byte of TCP urgent data; any exception, as from a closed or broken
            // connection, is read as a close by the server, while success only shows the local
            // write went through.
            socket.sendUrgentData(0xFF);// 发送1个字节的紧急数据
            return false;
        } catch (Exception se) {
            return true;
        }
    }

    /**
     * 判断是否成功连接上socket服务器
     */
    private boolean isSocketConnected() {
        if (mSocket != null) {
            Socket socket = mSocket.get();
            // isConnected stays true once a socket has connected, even after close, so isClosed is
            // what catches a closed socket; a cleared or collected reference also gives false.
            if (socket != null && socket.isConnected() && !socket.isClosed())
                return true;
            else
                return false;
        } else
            return false;
    }

    /**
     * 释放上次连接的socket
     */
    private void releaseLastSocket(WeakReference<Socket> mSocket) {
        if (mSocket != null) {
            try {
                Socket sk = mSocket.get();
                // Skipped when the socket is already closed or collected; an error while closing
                // is only logged.
                if (sk != null && !sk.isClosed()) {
                    sk.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    class ReadThread extends Thread {
        List<BeanYxlAll> mBeanYxlAll;
        /**
         * Cleared by release; the loop checks it only between reads, so a read already blocked
         * ends when closing the socket makes it throw.
         */
        private boolean isStart = true;
        private WeakReference<Socket> mWeakSocket;

        public ReadThread(Socket socket) {
            mWeakSocket = new WeakReference<Socket>(socket);
        }

        public void release() {
            isStart = false;
            releaseLastSocket(mWeakSocket);
        }

        @Override
        public void run() {
            super.run();
            // Taken once, so this thread reads one socket for its whole life even if the service
            // later connects again.
            Socket socket = mWeakSocket.get();
            while (isStart) {
                // While the socket is gone or isLogin is false, the loop goes round without
                // reading.
                if (socket != null && isLogin) {
                    try {
                        InputStream is = socket.getInputStream();
                        // One read takes at most 4,096 bytes and is parsed on its own, so a longer
                        // message, or one split across reads, reaches Utils.substring in parts;
                        // the bytes are decoded with the platform default charset and trimmed.
                        byte[] buffer = new byte[4096];
                        int length = -1;
                        if (isStart && !socket.isClosed() && !socket.isInputShutdown()) {
                            length = is.read(buffer);
                            if (length == -1) {// closed by the server: the read ends, and the heartbeat connects again
                                release();
                            }
                            if (length != -1 && length > 0) {
                                String message = new String(Arrays.copyOf(buffer, length)).trim();
                                //截取字符串
                                Log.e("-------->", "-----服务器消息转对象-->" + JSONObject.toJSONString(Utils.substring(message)));
                                //将消息转换对象
                                mBeanYxlAll = Utils.substring(message);
                                // One read may yield several beans, each dispatched on its cmd; an
                                // exception from one bean, such as a null cmd, is logged and the
                                // rest are still handled.
                                if (mBeanYxlAll != null && mBeanYxlAll.size() > 0) {
                                    for (BeanYxlAll beanYxlAll :
                                            mBeanYxlAll) {
                                        try {
                                            if (beanYxlAll != null) {
                                                // 判断消息类型，发广播
                                                if (beanYxlAll.getCmd().equals(MsgCmd.LOGIN.getCmd())) {        //登陆
                                                    // LOGIN and both TRANSFER broadcasts carry the whole
                                                    // bean under the BEAN_LOGIN_BACK extra; the close
                                                    // broadcasts carry no extras.
                                                    Intent intentLogin = new Intent();
                                                    intentLogin.setAction(LOGIN_RESPONSE);
                                                    intentLogin.putExtra(BEAN_LOGIN_BACK, beanYxlAll);
                                                    sendBroadcast(intentLogin);
                                                    continue;
                                                } else if (beanYxlAll.getCmd().equals(MsgCmd.LOGOUT.getCmd())) {//退出
                                                    // A LOGOUT with no reason sends no broadcast; reason
                                                    // "0" maps to the maintenance action, "1" to the
                                                    // remote-login action, and any other value to the
                                                    // abnormal action.
                                                    if (beanYxlAll.getReason() != null) {
                                                        Log.e("---------->", "-------服务器下发退出指令-------------->" + message);
                                                        if (beanYxlAll.getReason().equals("0")) {
                                                            Intent intentClose = new Intent();
                                                            intentClose.setAction(CLOSE_BY_SERVER_SYSTEM_MAINTENANCE);
                                                            sendBroadcast(intentClose);
                                                            continue;
                                                        } else if (beanYxlAll.getReason().equals("1")) {
                                                            Intent intentClose = new Intent();
                                                            intentClose.setAction(CLOSE_BY_SERVER_REMOTE_LOGIN);
                                                            sendBroadcast(intentClose);
                                                            continue;
                                                        } else {
                                                            Intent intentClose = new Intent();
                                                            intentClose.setAction(CLOSE_BY_SERVER_ABNORMAL);
                                                            sendBroadcast(intentClose);
                                                        }
                                                    }
                                                    continue;
                                                } else if (beanYxlAll.getCmd().equals(MsgCmd.LOGOUT.getCmd())) {//下发退出
                                                    if (beanYxlAll.getParams() != null && beanYxlAll.getParams().getStatus().equals("0")) {
                                                        Log.e("---------->", "------退出成功--------------->");
                                                        Intent intentClose = new Intent();
                                                        intentClose.setAction(CLOSE_BY_SERVER_REMOTE_LOGIN);
                                                        sendBroadcast(intentClose);
                                                    } else
                                                        Log.e("---------->", "------退出失败--------------->");
                                                    continue;
                                                } else if (beanYxlAll.getCmd().equals(MsgCmd.LIVE.getCmd())) {//心跳
                                                    continue;
                                                } else if (beanYxlAll.getCmd().equals(MsgCmd.TRANSFER.getCmd())) {
                                                    Log.e("------>", "------收到聊天信息--->" + JSON.toJSONString(beanYxlAll));
                                                    // A TRANSFER of any type other than RESPONSE or
                                                    // REQUEST sends nothing.
                                                    if (beanYxlAll.getType().equals(MsgTransferType.RESPONSE.getType())) {//消息响应
                                                        Intent intentLogin = new Intent();
                                                        intentLogin.setAction(MESSAGE_ACTION_RESPONSE);
                                                        intentLogin.putExtra(BEAN_LOGIN_BACK, beanYxlAll);
                                                        sendBroadcast(intentLogin);
                                                        continue;
                                                    } else if (beanYxlAll.getType().equals(MsgTransferType.REQUEST.getType())) {//收到好友消息
                                                        Intent intentLogin = new Intent();
                                                        intentLogin.setAction(MESSAGE_ACTION_FROM_SERVICE);
                                                        intentLogin.putExtra(BEAN_LOGIN_BACK, beanYxlAll);
                                                        sendBroadcast(intentLogin);
                                                    }
                                                    continue;
                                                } else if (beanYxlAll.getCmd().equals(MsgCmd.CLOSE.getCmd())) {
                                                    // A CLOSE command sends two broadcasts: the
                                                    // remote-login close and a separate kick action.
                                                    Intent intentClose = new Intent();
                                                    intentClose.setAction(CLOSE_BY_SERVER_REMOTE_LOGIN);
                                                    sendBroadcast(intentClose);
                                                    sendBroadcast(new Intent("com.welvelin.cloudtraining.login.action.receive_kick"));
                                                }
                                                continue;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }
                                }


                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        release();// the connection is lost: as for a close by the server
                    }
                }
            }
        }
    }

    /**
     * 发送消息方式
     */
    private class SendMsgThread extends Thread {
        /**
         * Passed from the calling thread to this one through the send flag; sendLock keeps one
         * caller at a time.
         */
        private String msg;
        /**
         * Raised by sendMsg and lowered by run after each attempt, whether or not anything was
         * written; the caller spins until it drops.
         */
        private volatile boolean send = false;
        /** Whether the message last taken was written. */
        private volatile boolean sent;
        /** One sender at a time: the heartbeat, a login and a chat message can come together. */
        private final Object sendLock = new Object();
        private SendMsgListener listener;

        /**
         * Posts the result to the main looper, so the listener runs on the main thread after
         * sendMsg has returned or is about to.
         */
        private Handler handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0://失败
                        if (listener != null)
                            listener.onSendMsg(false);
                        break;
                    case 1://成功
                        if (listener != null)
                            listener.onSendMsg(true);
                        break;
                }
            }
        };

        /**
         * Waits until this thread has taken and written the message, so a second message can't
         * replace one not yet sent; returns whether this one was written.
         */
        boolean sendMsg(String msg, SendMsgListener listener) {
            synchronized (sendLock) {
                this.msg = msg;
                this.listener = listener;
                this.sent = false;
                this.send = true;
                // Each send sets both service flags true again, but this cannot restart a send
                // thread whose loop has already ended.
                isLogin = true;
                isCanSend = true;
                // Spins with yield instead of blocking: it ends once run lowers the flag, or at
                // once with sent still false if this thread has ended.
                while (send && isAlive()) {
                    Thread.yield();
                }
                return sent;
            }
        }

        @Override
        public void run() {
            super.run();
            while (isCanSend && sendMsgThread == this) {// a reconnect's new send thread ends this one
                while (send) {
                    try {
                        Socket soc = mSocket.get();
                        // With a missing, closed or shut-down socket nothing is written and no
                        // result is posted, so sent stays false and the caller gets false.
                        if (soc != null && !soc.isClosed() && !soc.isOutputShutdown() && soc.isConnected()) {
                            OutputStream os = soc.getOutputStream();
                            String message = Utils.getLengthFour(msg.length()) + msg;
                            // 消息可能含登录密码，只记录长度
                            Log.e("---->", "-----message---write------>" + message.length());
                            // Prefix and message go out in one write and are flushed at once, so
                            // they enter the stream together.
                            os.write(message.getBytes());
                            os.flush();
                            sent = true;
                            handler.sendEmptyMessage(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(0);
                    }
                    // Lowered whatever happened, which frees the caller spinning in sendMsg to
                    // return sent.
                    send = false;
                }
            }
        }
    }

    private interface SendMsgListener {
        void onSendMsg(boolean isSend);
    }

    /**
     * Set only through the binder, one listener at a time, and called from the connect thread.
     */
    private OnSocketIsConnectedListener onSocketIsConnectedListener;

    private void setOnSocketIsConnectedListener(OnSocketIsConnectedListener onSocketIsConnectedListener) {
        this.onSocketIsConnectedListener = onSocketIsConnectedListener;
    }

    /**
     * Told once per connect attempt from the connect thread: success after the socket opens, or
     * failure with a short text for an unresolved host or an I/O error.
     */
    public interface OnSocketIsConnectedListener {
        void onSocketConnectedSuccess();

        void onSocketConnectedFailed(String errorMessage);
    }
}
