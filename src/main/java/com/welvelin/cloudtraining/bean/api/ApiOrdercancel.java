/*
 * Pairs an Ordercancel payload with an Error, both held in @JsonKey fields. The getters override
 * BaseEntity2, so base-typed callers can read the payload or the failure.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.Ordercancel;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

/**
 * 取消订单
 */
public class ApiOrdercancel extends BaseEntity2 {
    @JsonKey
    private Ordercancel data;

    @JsonKey
    private Error errorMsg;


    @Override
    public Ordercancel getData() {
        return data;
    }

    public void setData(Ordercancel data) {
        this.data = data;
    }

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    /**
     * Inside this class only this setter assigns errorMsg, so an error that was never set stays
     * null when read through getErrorMsg.
     */
    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "ApiOrdercancel{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
