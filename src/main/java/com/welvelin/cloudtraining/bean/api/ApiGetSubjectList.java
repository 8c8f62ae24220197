/*
 * Wraps a GetSubjectList payload and an Error in a BaseEntity2 subclass. The two @JsonKey fields
 * start null and are filled only through their setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetSubjectList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetSubjectList extends BaseEntity2 {

    @JsonKey
    private GetSubjectList data;


    @JsonKey
    private Error errorMsg;

    /**
     * Declared with the GetSubjectList return type, so code holding an ApiGetSubjectList gets the
     * payload without a cast.
     */
    @Override
    public GetSubjectList getData() {
        return data;
    }

    public void setData(GetSubjectList data) {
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
        return "ApiGetSubjectList{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
