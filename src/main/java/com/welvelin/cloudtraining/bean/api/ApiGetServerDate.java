/*
 * Holds a boxed Long payload and an Error, both @JsonKey fields. They are read through BaseEntity2
 * overrides and written through setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetServerDate extends BaseEntity2 {


    /**
     * Boxed Long rather than long, so it can be null. Unboxing a null value into a long throws
     * NullPointerException.
     */
    @JsonKey
    private Long data;


    @JsonKey
    private Error errorMsg;

    /**
     * Covariant override that returns Long, which may be null.
     */
    @Override
    public Long getData() {
        return data;
    }

    public void setData(Long data) {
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
     * A null payload prints as null rather than a number.
     */
    @Override
    public String toString() {
        return "ApiAddressrepair{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
