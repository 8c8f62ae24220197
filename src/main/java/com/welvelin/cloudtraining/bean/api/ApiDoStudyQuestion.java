/*
 * Wraps a DoStudyQuestion object and an Error under BaseEntity2, both JsonKey-marked, with
 * accessors that store and return the references unchanged.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.DoStudyQuestion;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiDoStudyQuestion extends BaseEntity2{
    @JsonKey
    private DoStudyQuestion data;
    @JsonKey
    private Error errorMsg;

    public DoStudyQuestion getData() {
        return data;
    }

    public void setData(DoStudyQuestion data) {
        this.data = data;
    }

    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        // Null fields appear as the text null because string concatenation converts them.
        return "ApiDoStudyQuestion{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
