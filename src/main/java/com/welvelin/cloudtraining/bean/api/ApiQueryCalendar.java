/*
 * Carries a List of QueryCalendar entries, rather than a single object, together with an Error.
 * Both are @JsonKey fields read through getters that override BaseEntity2, so base-typed code
 * reaches the whole list.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.QueryCalendar;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import java.util.List;

/**
 * 查询日历
 */
public class ApiQueryCalendar extends BaseEntity2 {

    @JsonKey
    private List<QueryCalendar> data;

    @JsonKey
    private Error errorMsg;

    @Override
    public List<QueryCalendar> getData() {
        return data;
    }

    /**
     * Keeps the caller's list itself, not a copy, so adding to that list after setData also
     * changes what getData returns.
     */
    public void setData(List<QueryCalendar> data) {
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
        return "ApiQueryCalendar{" +
                "data=" + data +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
