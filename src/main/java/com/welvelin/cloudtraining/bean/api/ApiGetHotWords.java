/*
 * Carries a list of GetHotWords entries and an Error, both @JsonKey fields. Each is read through a
 * BaseEntity2 override and written through a setter.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetHotWords;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import java.util.List;

public class ApiGetHotWords extends BaseEntity2 {

    @JsonKey
    private Error errorMsg;

    @JsonKey
    private List<GetHotWords> data;

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object. It
     * is null until assigned.
     */
    @Override
    public List<GetHotWords> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setData(List<GetHotWords> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ApiGetHotWords{" +
                "errorMsg=" + errorMsg +
                ", data=" + data +
                '}';
    }
}
