/*
 * Wraps an Organization payload and an Error in @JsonKey fields. The getters override BaseEntity2,
 * letting code that holds the base type read either part without a cast.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.Organization;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

/**
 * 获取机构详情
 */
public class ApiOrganizationDetail extends BaseEntity2 {

    @JsonKey
    private Organization data;

    @JsonKey
    private Error errorMsg;

    @Override
    public Organization getData() {
        return data;
    }

    public void setData(Organization data) {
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
        // Null parts print as null, so an empty wrapper shows ApiOrganizationDetail{data=null,
        // errorMsg=null}.
        return "ApiOrganizationDetail{" +
                "data=" + data +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
