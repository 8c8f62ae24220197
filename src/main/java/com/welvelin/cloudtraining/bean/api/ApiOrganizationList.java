/*
 * Carries an OrganizationList payload with an Error, each in a @JsonKey field. Both are returned
 * through getters that override BaseEntity2, so generic code can read them from the base type.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.OrganizationList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

/**
 * 获取机构列表
 */
public class ApiOrganizationList extends BaseEntity2 {

    @JsonKey
    private OrganizationList data;

    @JsonKey
    private Error errorMsg;

    @Override
    public OrganizationList getData() {
        return data;
    }

    /**
     * Keeps the caller's OrganizationList reference itself, so the caller and this wrapper share
     * one object.
     */
    public void setData(OrganizationList data) {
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
        return "ApiOrganizationList{" +
                "data=" + data +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
