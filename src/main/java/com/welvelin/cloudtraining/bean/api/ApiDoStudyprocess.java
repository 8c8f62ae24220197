/*
 * Wraps a DoStudyprocess object with an Error as a BaseEntity2 subtype; both fields carry JsonKey
 * and have matching get and set methods.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.DoStudyprocess;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiDoStudyprocess extends BaseEntity2{
    @JsonKey
    private DoStudyprocess data;
    @JsonKey
    private Error errorMsg;

    public DoStudyprocess getData() {
        return data;
    }

    /**
     * Replaces the stored reference; passing null clears it, and getData then returns null.
     */
    public void setData(DoStudyprocess data) {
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
        return "ApiDoStudyprocess{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
