/*
 * Bundles a GetResourceList payload with an Error under @JsonKey. It overrides BaseEntity2's
 * accessors for them and offers a setter for each.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetResourceList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetResourceList extends BaseEntity2 {

    @JsonKey
    private GetResourceList data;

    @JsonKey
    private Error errorMsg;



    /**
     * Narrows the base accessor to GetResourceList through covariant return, so no cast is needed.
     */
    @Override
    public GetResourceList getData() {
        return data;
    }

    /**
     * Keeps the reference passed in, unchanged.
     */
    public void setData(GetResourceList data) {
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
     * With nothing set this yields ApiGetResourceList{data=null, errorMsg=null}.
     */
    @Override
    public String toString() {
        return "ApiGetResourceList{" +
                "data=" + data +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
