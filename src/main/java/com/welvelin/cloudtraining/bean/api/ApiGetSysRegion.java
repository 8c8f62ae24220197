/*
 * Pairs a list of GetSysRegion entries with an Error as a BaseEntity2 subclass. Each @JsonKey
 * field is exposed through an overriding getter and a setter.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetSysRegion;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import java.util.List;

public class ApiGetSysRegion extends BaseEntity2 {

    @JsonKey
    private List<GetSysRegion> data;


    @JsonKey
    private Error errorMsg;

    @Override
    public List<GetSysRegion> getData() {
        return data;
    }

    public void setData(List<GetSysRegion> data) {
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
        return "ApiGetSysRegion{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
