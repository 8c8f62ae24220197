/*
 * Stores a GetMsgList payload next to an Error, each marked @JsonKey. Each is read through an
 * override of BaseEntity2 and assigned through a setter.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetMsgList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetMsgList extends BaseEntity2 {

    @JsonKey
    private GetMsgList data;

    @JsonKey
    private Error errorMsg;


    /**
     * Returns the concrete GetMsgList type by covariant override of the base accessor.
     */
    @Override
    public GetMsgList getData() {
        return data;
    }

    public void setData(GetMsgList data) {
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
     * A null payload or error is rendered as the text null.
     */
    @Override
    public String toString() {
        return "ApiGetMsgList{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
