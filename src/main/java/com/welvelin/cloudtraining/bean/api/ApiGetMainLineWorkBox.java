/*
 * Holds a GetMainLineWorkBox payload and an Error, both annotated @JsonKey. It overrides
 * BaseEntity2's accessors to return them.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetMainLineWorkBox;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetMainLineWorkBox extends BaseEntity2 {

    @JsonKey
    private GetMainLineWorkBox data;

    @JsonKey
    private Error errorMsg;

    /**
     * Prints, for example, ApiGetMainLineWorkBox{data=null, errorMsg=null} when neither field is
     * set.
     */
    @Override
    public String toString() {
        return "ApiGetMainLineWorkBox{" +
                "data=" + data +
                ", errorMsg=" + errorMsg +
                '}';
    }

    /**
     * The covariant GetMainLineWorkBox return type lets callers use the payload without a cast.
     */
    @Override
    public GetMainLineWorkBox getData() {
        return data;
    }

    public void setData(GetMainLineWorkBox data) {
        this.data = data;
    }

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }
}
