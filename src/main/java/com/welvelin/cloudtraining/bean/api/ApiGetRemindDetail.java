/*
 * Combines a GetRemindDetail payload with an Error under @JsonKey. Both are exposed through
 * getters that override BaseEntity2 and replaced through setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetRemindDetail;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetRemindDetail extends BaseEntity2 {


    @JsonKey
    private GetRemindDetail data;

    @JsonKey
    private Error errorMsg;


    /**
     * The covariant GetRemindDetail return type saves callers a cast.
     */
    @Override
    public GetRemindDetail getData() {
        return data;
    }

    /**
     * Stores the passed reference without copying or checking it.
     */
    public void setData(GetRemindDetail data) {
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
     * Each field prints through its own toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "ApiGetRemindDetail{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
