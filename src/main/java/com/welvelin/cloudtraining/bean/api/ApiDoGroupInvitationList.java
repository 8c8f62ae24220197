/*
 * Pairs a list of String entries with an Error under BaseEntity2; of the getters, only getErrorMsg
 * carries @Override here.
 */
package com.welvelin.cloudtraining.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import java.util.List;

public class ApiDoGroupInvitationList extends BaseEntity2 {
    @JsonKey
    private Error errorMsg;
    @JsonKey
    private List<String> data;

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Returns the stored list itself, so callers that modify it change this object's data as well.
     */
    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ApiDoGroupInvitationList{" +
                "errorMsg=" + errorMsg +
                ", data=" + data +
                '}';
    }
}
