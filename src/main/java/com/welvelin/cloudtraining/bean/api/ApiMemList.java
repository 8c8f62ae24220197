/*
 * Wraps a MemList payload and an Error in a BaseEntity2 subclass. Each @JsonKey field is read
 * through an override of the base getter.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.MemList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiMemList extends BaseEntity2 {

    @JsonKey
    private Error errorMsg;
    @JsonKey
    private MemList data;


    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public MemList getData() {
        return data;
    }

    /**
     * Overwrites any earlier payload; passing null clears it.
     */
    public void setData(MemList data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ApiMemList{" +
                "errorMsg=" + errorMsg +
                ", data=" + data +
                '}';
    }
}
