package com.tencent.openqq;

/** Stand-in for the Tencent IM SDK's request-sent listener, which is not served here. */
public interface IMReqListener {

    void onError(IMError code, String errInfo);

    void onSucc();
}
