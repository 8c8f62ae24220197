/*
 * Pairs a String result with an Error as a BaseEntity2 subtype; toString is declared first but
 * reads the same two fields the accessors use.
 */
package com.welvelin.cloudtraining.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiDoStudyRec extends BaseEntity2 {
    @JsonKey
    private Error errorMsg;
    @JsonKey
    private String data;

    @Override
    public String toString() {
        return "ApiDoStudyRec{" +
                "errorMsg=" + errorMsg +
                ", data='" + data + '\'' +
                '}';
    }

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Returns the String exactly as set, or null before setData runs.
     */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
