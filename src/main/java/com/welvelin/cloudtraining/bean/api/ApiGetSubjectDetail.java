/*
 * Holds a GetSubjectDetail payload beside an Error in a BaseEntity2 subclass. Each @JsonKey field
 * is read through an overriding getter and written through a setter that stores the reference
 * unchanged.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetSubjectDetail;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetSubjectDetail extends BaseEntity2 {

    @JsonKey
    private GetSubjectDetail data;


    @JsonKey
    private Error errorMsg;

    @Override
    public GetSubjectDetail getData() {
        return data;
    }

    public void setData(GetSubjectDetail data) {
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
        return "ApiGetSubjectDetail{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
