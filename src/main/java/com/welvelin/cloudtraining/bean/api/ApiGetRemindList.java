/*
 * Holds a GetRemindList payload and an Error, each annotated @JsonKey. Both are read through
 * BaseEntity2 overrides and set through setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetRemindList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetRemindList extends BaseEntity2 {


    @JsonKey
    private GetRemindList data;

    @JsonKey
    private Error errorMsg;


    /**
     * Overrides the base accessor with the narrower GetRemindList type, so callers use the payload
     * directly.
     */
    @Override
    public GetRemindList getData() {
        return data;
    }

    /**
     * Assigns the reference as given.
     */
    public void setData(GetRemindList data) {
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
     * A null payload or error shows as null in the output.
     */
    @Override
    public String toString() {
        return "ApiGetRemindList{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
