/*
 * Carries one Collect object plus an Error as a BaseEntity2 subtype, overriding the inherited
 * getData and getErrorMsg with narrower return types.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.Collect;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiCollect extends BaseEntity2 {
    @JsonKey
    private Collect data;
    @JsonKey
    private Error errorMsg;

    @Override
    public Collect getData() {
        return data;
    }

    public void setData(Collect data) {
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
        // Null fields print as the text null, since string concatenation converts them instead of
        // throwing.
        return "ApiCollect{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
