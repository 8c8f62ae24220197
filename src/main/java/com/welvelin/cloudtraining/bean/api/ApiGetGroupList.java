/*
 * Holds a GetGroupList payload and an Error, each annotated @JsonKey. BaseEntity2's abstract
 * accessors are overridden here, and each field has a setter.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetGroupList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetGroupList extends BaseEntity2 {

    @JsonKey
    private GetGroupList data;

    @JsonKey
    private Error errorMsg;


    /**
     * Covariant return: GetGroupList narrows the base accessor's type, so the payload is read
     * without casting.
     */
    @Override
    public GetGroupList getData() {
        return data;
    }

    public void setData(GetGroupList data) {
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
     * Nested objects are rendered through their own toString, and a null field prints as null.
     */
    @Override
    public String toString() {
        return "ApiOrderList{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }

}
