/*
 * Carries a Meetsummary payload and an Error as a BaseEntity2 subclass. The @JsonKey fields
 * default to null and change only through their setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.Meetsummary;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiMeetsummaryDetail extends BaseEntity2 {
    @JsonKey
    private Error errorMsg;
    @JsonKey
    private Meetsummary data;


    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public Meetsummary getData() {
        return data;
    }

    public void setData(Meetsummary data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ApiMeetsummaryDetail{" +
                "errorMsg=" + errorMsg +
                ", data=" + data +
                '}';
    }
}
