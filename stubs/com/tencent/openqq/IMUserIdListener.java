package com.tencent.openqq;

import java.util.List;

/** Stand-in for the Tencent IM SDK's id conversion listener, which is not served here. */
public interface IMUserIdListener {

    void onError(IMError code, String errInfo);

    /** The list holds IMUserId entries. */
    void onSucc(List userIdList);
}
