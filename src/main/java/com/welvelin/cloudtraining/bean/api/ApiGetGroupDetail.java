/*
 * Pairs a GroupDetail payload with an Error value, both marked @JsonKey. It exposes them through
 * getters that override BaseEntity2 and through plain setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GroupDetail;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetGroupDetail extends BaseEntity2 {

    @JsonKey
    private GroupDetail data;
    @JsonKey
    private Error errorMsg;

    /**
     * Overrides the base accessor with the narrower GroupDetail return type, so callers need no
     * cast.
     */
    @Override
    public GroupDetail getData() {
        return data;
    }

    /**
     * Stores the reference as given, with no copy and no null check.
     */
    public void setData(GroupDetail data) {
        this.data = data;
    }

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * A null field prints as null, e.g. ApiGetGroupDetail{errorMsg=null, data=null}.
     */
    @Override
    public String toString() {
        return "ApiGetGroupDetail{" +
                "errorMsg=" + errorMsg +
                ", data=" + data +
                '}';
    }
}
