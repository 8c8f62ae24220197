/*
 * Holds an IsDelete payload and an Error in a BaseEntity2 subclass. Both fields are marked
 * @JsonKey and exposed through getter overrides and setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.IsDelete;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiIsDelete extends BaseEntity2 {


    @JsonKey
    private Error errorMsg;
    @JsonKey
    private IsDelete data;


    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public IsDelete getData() {
        return data;
    }

    public void setData(IsDelete data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Wraps the payload's text in single quotes, so an unset payload prints as 'null'.
        return "ApiString{" +
                "errorMsg=" + errorMsg +
                ", data='" + data + '\'' +
                '}';
    }
}
