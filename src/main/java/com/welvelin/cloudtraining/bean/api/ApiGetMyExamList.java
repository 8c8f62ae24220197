/*
 * Holds a GetMyExamList payload and an Error, each marked @JsonKey. They are read through
 * overrides of BaseEntity2 and written through setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetMyExamList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetMyExamList extends BaseEntity2{

    @JsonKey
    private GetMyExamList data;
    @JsonKey
    private Error errorMsg;

    /**
     * Returns the concrete GetMyExamList type by overriding the base accessor covariantly.
     */
    @Override
    public GetMyExamList getData() {
        return data;
    }

    public void setData(GetMyExamList data) {
        this.data = data;
    }

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Gives, e.g., ApiGetMyExamList{data=null, errorMsg=null} when both fields are unset.
     */
    @Override
    public String toString() {
        return "ApiGetMyExamList{" +
                "data=" + data +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
