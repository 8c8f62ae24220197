/*
 * Holds an HttpSearch payload and an Error as a BaseEntity2 subclass. Each @JsonKey field is read
 * through an override of the base getter and set through a setter.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.HttpSearch;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiHttpSearch extends BaseEntity2 {
    @JsonKey
    private Error errorMsg;

    @JsonKey
    private HttpSearch data;

    @Override
    public String toString() {
        return "ApiHttpSearch{" +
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
    public HttpSearch getData() {
        return data;
    }

    /**
     * Overwrites any earlier payload; passing null clears it.
     */
    public void setData(HttpSearch data) {
        this.data = data;
    }


}
