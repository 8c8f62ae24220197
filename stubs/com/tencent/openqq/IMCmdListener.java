package com.tencent.openqq;

/** Stand-in for the Tencent IM SDK's command reply listener, which is not served here. */
public interface IMCmdListener {

    void onError(IMError code, String errInfo);

    void onSucc(byte[] data);
}
