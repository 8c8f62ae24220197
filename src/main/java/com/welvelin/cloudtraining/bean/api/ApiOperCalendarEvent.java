/*
 * Holds a plain String payload and an Error as @JsonKey fields. Both are read through getters that
 * override BaseEntity2, so this result carries text rather than a structured object.
 */
package com.welvelin.cloudtraining.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

/**
 * Desc:  操作日历事件返回结果
 */
public class ApiOperCalendarEvent extends BaseEntity2 {

    @JsonKey
    private String data;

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
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The string is wrapped in single quotes, so data ok prints as data='ok' and an unset
        // value prints as data='null'.
        return "ApiOperCalendarEvent{" +
                "errorMsg=" + errorMsg +
                ", data='" + data + '\'' +
                '}';
    }
}
