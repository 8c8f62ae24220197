/*
 * Pairs a GetMyClassDetail payload with an Error under @JsonKey. Both are exposed through getters
 * overriding BaseEntity2 and replaced through setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetMyClassDetail;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetMyClassDetail extends BaseEntity2 {

    @JsonKey
    private GetMyClassDetail data;

    @JsonKey
    private Error errorMsg;


    /**
     * Overrides the base accessor with the narrower GetMyClassDetail return type, so callers skip
     * the cast.
     */
    @Override
    public GetMyClassDetail getData() {
        return data;
    }

    /**
     * Assigns the given reference directly, with no copy or null check.
     */
    public void setData(GetMyClassDetail data) {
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
     * Each field is rendered through its own toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "ApiGetMyClassDetail{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
