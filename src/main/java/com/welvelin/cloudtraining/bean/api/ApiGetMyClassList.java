/*
 * Keeps a GetMyClassList payload and an Error, both annotated @JsonKey. It implements
 * BaseEntity2's accessors and adds setters for both fields.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetMyClassList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetMyClassList extends BaseEntity2 {

    @JsonKey
    private GetMyClassList data;

    @JsonKey
    private Error errorMsg;


    /**
     * Covariant override: the return type GetMyClassList is narrower than the base accessor's.
     */
    @Override
    public GetMyClassList getData() {
        return data;
    }

    /**
     * Stores the reference as passed in.
     */
    public void setData(GetMyClassList data) {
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
     * Null fields print as null, and nested objects print through their own toString.
     */
    @Override
    public String toString() {
        return "ApiGetMyClassList{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
