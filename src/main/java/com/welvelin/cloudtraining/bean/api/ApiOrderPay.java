/*
 * Holds a plain String payload and an Error as @JsonKey fields, exposed through getters that
 * override BaseEntity2. The result is therefore text, which callers interpret themselves.
 */
package com.welvelin.cloudtraining.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

/**
 * Desc:  订单支付接口返回结果
 */
public class ApiOrderPay extends BaseEntity2 {

    @JsonKey
    private String data;



    @JsonKey
    private Error errorMsg;


    @Override
    public String getData() {
        return data;
    }

    /**
     * Any string, whether empty or null, is stored unchanged, since no check runs before the
     * assignment.
     */
    public void setData(String data) {
        this.data = data;
    }

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "ApiOrderPay{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
