/*
 * Bundles an Error with a GetMyGroup payload, both marked @JsonKey. Each is read through a getter
 * overriding BaseEntity2 and set through a plain setter.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetMyGroup;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetMyGroup extends BaseEntity2 {

    @JsonKey
    private Error errorMsg;

    @JsonKey
    private GetMyGroup data;

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Overrides the base accessor with the narrower GetMyGroup type, sparing callers a cast.
     */
    @Override
    public GetMyGroup getData() {
        return data;
    }

    public void setData(GetMyGroup data) {
        this.data = data;
    }

    /**
     * With nothing assigned this prints ApiGetMyGroup{errorMsg=null, data=null}.
     */
    @Override
    public String toString() {
        return "ApiGetMyGroup{" +
                "errorMsg=" + errorMsg +
                ", data=" + data +
                '}';
    }
}
