/*
 * Holds a MainLineDetail payload and an Error in a BaseEntity2 subclass. Both @JsonKey fields are
 * exposed through overriding getters and plain setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.MainLineDetail;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiMainLineDetail extends BaseEntity2 {

    @JsonKey
    private MainLineDetail data;


    @JsonKey
    private Error errorMsg;

    @Override
    public String toString() {
        return "ApiMainLineDetail{" +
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

    @Override
    public MainLineDetail getData() {
        return data;
    }

    /**
     * Stores the given reference with no copy or check, replacing any earlier payload.
     */
    public void setData(MainLineDetail data) {
        this.data = data;
    }
}
