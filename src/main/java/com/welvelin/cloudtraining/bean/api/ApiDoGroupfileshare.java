/*
 * Carries a String payload and an Error as a BaseEntity2 subtype, overriding both inherited
 * getters with concrete types.
 */
package com.welvelin.cloudtraining.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiDoGroupfileshare extends BaseEntity2{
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
        // Wraps data in single quotes and separates the fields with a comma; null values print as
        // the text null.
        return "ApiDoGroupfileshare{" +
                "data='" + data + '\'' +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
