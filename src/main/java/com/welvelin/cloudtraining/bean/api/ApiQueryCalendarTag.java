/*
 * Holds a List of QueryCalendarTag entries and an Error as @JsonKey fields. The getters override
 * BaseEntity2, so code holding the base type can read the list or the error without a cast.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.QueryCalendarTag;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import java.util.List;

/**
 * 查询日历标记接口
 */
public class ApiQueryCalendarTag extends BaseEntity2 {

    @JsonKey
    private List<QueryCalendarTag> data;

    @JsonKey
    private Error errorMsg;

    @Override
    public List<QueryCalendarTag> getData() {
        return data;
    }

    public void setData(List<QueryCalendarTag> data) {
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
        return "ApiQueryCalendarTag{" +
                "data=" + data +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
