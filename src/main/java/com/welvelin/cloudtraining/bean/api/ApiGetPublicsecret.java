/*
 * Wraps a plain String payload with an Error, both marked @JsonKey. The two fields are read
 * through BaseEntity2 overrides and set through setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetPublicsecret extends BaseEntity2 {

    @JsonKey
    private String data;

    @JsonKey
    private Error errorMsg;


    /**
     * Narrows the base accessor to String by covariant override.
     */
    @Override
    public String getData() {
        return data;
    }

    /**
     * Takes the string as given, so an empty or null value is stored unchanged.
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

    /**
     * The string appears unquoted, and a null one prints as null.
     */
    @Override
    public String toString() {
        return "ApiGetPublicsecret{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
