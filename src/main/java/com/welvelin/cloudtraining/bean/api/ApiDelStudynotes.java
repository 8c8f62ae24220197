/*
 * Wraps a DelStudynotes object and an Error as a BaseEntity2 subtype, overriding getData and
 * getErrorMsg with narrower return types.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.DelStudynotes;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiDelStudynotes extends BaseEntity2 {
    /**
     * Null until setData runs; getData returns this reference unchanged.
     */
    @JsonKey
    private DelStudynotes data;
    @JsonKey
    private Error errorMsg;

    @Override
    public DelStudynotes getData() {
        return data;
    }

    public void setData(DelStudynotes data) {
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
        return "ApiDelStudynotes{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
