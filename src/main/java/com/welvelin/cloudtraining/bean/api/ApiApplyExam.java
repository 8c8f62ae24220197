/*
 * Pairs an ApplyExam payload with an Error under BaseEntity2, both marked with JsonKey; errorMsg
 * is declared first here, and toString follows that order.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.ApplyExam;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiApplyExam extends BaseEntity2{

    @JsonKey
    private Error errorMsg;

    @JsonKey
    private ApplyExam data;

    @Override
    public String toString() {
        // Prints errorMsg before data and relies on each object's own toString; a null field
        // prints as the text null.
        return "ApiApplyExam{" +
                "errorMsg=" + errorMsg +
                ", data=" + data +
                '}';
    }

    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    public ApplyExam getData() {
        return data;
    }

    public void setData(ApplyExam data) {
        this.data = data;
    }
}
