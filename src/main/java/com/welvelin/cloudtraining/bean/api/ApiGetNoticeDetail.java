/*
 * Pairs a GetNoticeDetail payload with an Error, both @JsonKey fields. They are read through
 * BaseEntity2 overrides and written through setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetNoticeDetail;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetNoticeDetail extends BaseEntity2 {


    @JsonKey
    private GetNoticeDetail data;

    @JsonKey
    private Error errorMsg;


    /**
     * Returns the concrete GetNoticeDetail type by covariant override, so no cast is needed.
     */
    @Override
    public GetNoticeDetail getData() {
        return data;
    }

    /**
     * Assigns the reference directly, with no validation.
     */
    public void setData(GetNoticeDetail data) {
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
     * Nested values are rendered through their own toString, and null ones as null.
     */
    @Override
    public String toString() {
        return "ApiGetNoticeDetail{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
