/*
 * Holds a single String result and an Error for a BaseEntity2 response, each marked with JsonKey
 * and exposed through getters that override the supertype's.
 */
package com.welvelin.cloudtraining.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiAddressrepair extends BaseEntity2 {
    @JsonKey
    private String data;
    @JsonKey
    private Error errorMsg;

    @Override
    public String getData() {
        return data;
    }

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
        return "ApiAddressrepair{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
