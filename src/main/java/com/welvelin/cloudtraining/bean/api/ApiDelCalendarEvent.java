/*
 * Pairs a DelCalendarEvent payload with an Error under BaseEntity2 through plain get and set
 * methods.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.DelCalendarEvent;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

/**
 * Declares no toString, so string output comes from whatever BaseEntity2 or Object provides.
 */
public class ApiDelCalendarEvent extends BaseEntity2 {
    @JsonKey
    private DelCalendarEvent data;
    @JsonKey
    private Error errorMsg;

    public DelCalendarEvent getData() {
        return data;
    }

    public void setData(DelCalendarEvent data) {
        this.data = data;
    }

    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }
}
