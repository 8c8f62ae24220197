/*
 * Pairs a GetSubjectReply payload with an Error as a BaseEntity2 subclass. The @JsonKey fields are
 * exposed through overrides of the base getters and set through plain setters with no checks.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetSubjectReply;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetSubjectReply extends BaseEntity2 {

    @JsonKey
    private GetSubjectReply data;


    @JsonKey
    private Error errorMsg;

    @Override
    public GetSubjectReply getData() {
        return data;
    }

    public void setData(GetSubjectReply data) {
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
        return "ApiGetSubjectReply{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
