package com.tencent.openqq;

import java.util.ArrayList;

/**
 * Stand-in for the Tencent IM SDK's internal entry point, which is not served here. There is no IM
 * service behind it: the tiny id is 0 and every request is answered at once
 * with IMError.TIMEOUT through the request's listener.
 */
public class IMSdkInt {

    private static final String NO_SERVICE = "no IM service";
    private static final IMSdkInt INSTANCE = new IMSdkInt();

    public static IMSdkInt get() {
        return INSTANCE;
    }

    public long getTinyId() {
        return 0;
    }

    /** Nothing is ever pushed here, so the listener is not kept. */
    public void setSharpSvrPushListener(IMPushListener listener) {
    }

    /** Replies come only through the request's own listener here, so this one is not kept. */
    public void setSharpSvrRspListener(IMPushListener listener) {
    }

    public void requestSharpSvr(long relationId, byte[] data, IMReqListener listener) {
        listener.onError(IMError.TIMEOUT, NO_SERVICE);
    }

    public void responseSharpSvr(long relationId, byte[] data, IMReqListener listener) {
        listener.onError(IMError.TIMEOUT, NO_SERVICE);
    }

    public void requestMultiVideoApp(byte[] data, IMCmdListener listener) {
        listener.onError(IMError.TIMEOUT, NO_SERVICE);
    }

    public void requestMultiVideoInfo(byte[] data, IMCmdListener listener) {
        listener.onError(IMError.TIMEOUT, NO_SERVICE);
    }

    public void userIdToTinyId(ArrayList<IMUserId> userIds, IMUserIdListener listener) {
        listener.onError(IMError.TIMEOUT, NO_SERVICE);
    }

    public void tinyIdToUserId(ArrayList<Long> tinyIds, IMUserIdListener listener) {
        listener.onError(IMError.TIMEOUT, NO_SERVICE);
    }
}
