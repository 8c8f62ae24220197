/*
 * Wraps a payload declared as Object, so it can hold a value of any type, together with an Error;
 * both fields are marked @JsonKey. The getters override BaseEntity2, and callers must cast the
 * result of getData to the type they expect.
 */
package com.welvelin.cloudtraining.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiObject extends BaseEntity2 {

    @JsonKey
    private Object data;

    @JsonKey
    private Error errorMsg;

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public Object getData() {
        return data;
    }

    /**
     * Accepts any value, including null or a primitive boxed by autoboxing.
     */
    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ApiString{" +
                "errorMsg=" + errorMsg +
                ", data='" + data + '\'' +
                '}';
    }
}
