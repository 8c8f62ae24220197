/*
 * Wraps a QueryCertificateList payload and an Error in @JsonKey fields. The getters override
 * BaseEntity2, so generic response code can read both without knowing this subclass.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.QueryCertificateList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

/**
 * 获取证书列表
 */
public class ApiQueryCertificateList extends BaseEntity2 {

    @JsonKey
    private QueryCertificateList data;



    @JsonKey
    private Error errorMsg;


    @Override
    public QueryCertificateList getData() {
        return data;
    }

    /**
     * The setter assigns the reference as given, without copying it or checking for null, so
     * setData(null) clears the payload.
     */
    public void setData(QueryCertificateList data) {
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
        return "ApiQueryCertificateList{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
