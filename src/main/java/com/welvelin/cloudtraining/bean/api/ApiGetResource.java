/*
 * Pairs a String payload with an Error, both marked @JsonKey. They are exposed through BaseEntity2
 * overrides and assigned through setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetResource extends BaseEntity2 {


    @JsonKey
    private String data;

    @JsonKey
    private Error errorMsg;

    /**
     * Covariant override returning String instead of the base accessor's type.
     */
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

    /**
     * Wraps data in single quotes: "abc" prints as data='abc', and null prints as data='null'.
     */
    @Override
    public String toString() {
        return "ApiGetResource{" +
                "data='" + data + '\'' +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
