/*
 * Wraps an ApplyExamCheck result with an Error in a BaseEntity2 subtype; the two JsonKey fields
 * start null and change only through their setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.ApplyExamCheck;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiApplyExamCheck extends BaseEntity2 {

    @JsonKey
    private ApplyExamCheck data;
    @JsonKey
    private Error errorMsg;

    public ApplyExamCheck getData() {
        return data;
    }

    public void setData(ApplyExamCheck data) {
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
        // Joins both fields with a comma separator; a null field appears as the text null rather
        // than throwing.
        return "ApiApplyExamCheck{" +
                "data=" + data +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
