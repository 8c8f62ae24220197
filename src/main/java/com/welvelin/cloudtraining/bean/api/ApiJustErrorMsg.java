/*
 * Carries only an Error as a BaseEntity2 subclass, with no data field and no getData override, so
 * getData is left to BaseEntity2.
 */
package com.welvelin.cloudtraining.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiJustErrorMsg extends BaseEntity2 {

    @JsonKey
    private Error errorMsg;


    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }


    @Override
    public String toString() {
        // Only errorMsg is printed, since this class has no payload field.
        return "ApiJustErrorMsg{" +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
