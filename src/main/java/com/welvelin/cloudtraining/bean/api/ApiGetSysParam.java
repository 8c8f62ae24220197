/*
 * Carries a list of SysParam entries and an Error in a BaseEntity2 subclass. Both @JsonKey fields
 * are reached through overriding getters and plain setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.SysParam;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import java.util.List;

public class ApiGetSysParam extends BaseEntity2 {

    @JsonKey
    private List<SysParam> data;

    @JsonKey
    private Error errorMsg;

    @Override
    public String toString() {
        return "ApiGetSysParam{" +
                "data=" + data +
                ", errorMsg=" + errorMsg +
                '}';
    }

    @Override
    public List<SysParam> getData() {
        return data;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getData.
     */
    public void setData(List<SysParam> data) {
        this.data = data;
    }

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }
}
