/*
 * Bundles a GetMainLineList payload with an Error under @JsonKey. Both are exposed through getters
 * that override BaseEntity2, and both can be set directly.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetMainLineList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetMainLineList  extends BaseEntity2 {

    @JsonKey
    private GetMainLineList data;

    @JsonKey
    private Error errorMsg;


    /**
     * Unset fields appear as null, e.g. ApiGetMainLineList{errorMsg=null, data=null}.
     */
    @Override
    public String toString() {
        return "ApiGetMainLineList{" +
                "errorMsg=" + errorMsg +
                ", data=" + data +
                '}';
    }

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Narrows the base accessor's return type to GetMainLineList through covariant override, so no
     * cast is needed.
     */
    @Override
    public GetMainLineList getData() {
        return data;
    }

    public void setData(GetMainLineList data) {
        this.data = data;
    }
}
