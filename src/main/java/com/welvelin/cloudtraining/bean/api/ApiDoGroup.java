/*
 * Holds a String result and an Error for BaseEntity2 with an explicit empty constructor; both
 * JsonKey fields begin null.
 */
package com.welvelin.cloudtraining.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiDoGroup extends BaseEntity2 {
    @JsonKey
    private Error errorMsg;
    @JsonKey
    private String data;

    public ApiDoGroup() {
    }

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Wraps data in single quotes, making leading or trailing spaces visible; a null data
        // prints as 'null' while errorMsg prints through its own toString.
        return "ApiDoGroup{" +
                "errorMsg=" + errorMsg +
                ", data='" + data + '\'' +
                '}';
    }
}
