/*
 * Carries one ApplyClass object and an Error as a BaseEntity2 subtype; both fields are
 * JsonKey-marked and the overriding getters return them unchanged.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.ApplyClass;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiApplyClass extends BaseEntity2{

    @JsonKey
    private ApplyClass data;
    @JsonKey
    private Error errorMsg;

    @Override
    public ApplyClass getData() {
        return data;
    }

    public void setData(ApplyClass data) {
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
        return "ApiApplyClass{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
