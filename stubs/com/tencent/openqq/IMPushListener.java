package com.tencent.openqq;

/** Stand-in for the Tencent IM SDK's push listener, which is not served here. */
public interface IMPushListener {

    void onRecv(byte[] data);

    void onError(IMError code, String desc);
}
