package com.tencent.openqq;

/**
 * Stand-in for the Tencent IM SDK's user id, which is not served here: an account id with its
 * type and app id; the tiny id stays 0 since no IM service resolves it.
 */
public class IMUserId {

    private String uidType;
    private int userAppId;
    private String userId;
    private long tinyId;

    public void setUidType(String uidType) {
        this.uidType = uidType;
    }

    public void setUserAppId(int userAppId) {
        this.userAppId = userAppId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOpenId() {
        return userId;
    }

    public long getTinyId() {
        return tinyId;
    }
}
