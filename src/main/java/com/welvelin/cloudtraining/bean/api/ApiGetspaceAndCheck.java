/*
 * Holds a GetSpaceAndCheck payload and an Error in a BaseEntity2 subclass. Each @JsonKey field is
 * null until its setter runs and is returned unchanged by its getter.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetSpaceAndCheck;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetspaceAndCheck extends BaseEntity2 {
    @JsonKey
    private Error errorMsg;

    @JsonKey
    private GetSpaceAndCheck data;


    @Override
    public GetSpaceAndCheck getData() {
        return data;
    }

    /**
     * Replaces any earlier payload without a check, so null may be stored here.
     */
    public void setData(GetSpaceAndCheck data) {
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
        return "ApiGetspaceAndCheck{" +
                "data=" + data +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
