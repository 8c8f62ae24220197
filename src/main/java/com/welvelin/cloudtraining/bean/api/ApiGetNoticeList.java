/*
 * Holds a GetNoticelist payload and an Error, each annotated @JsonKey. It implements BaseEntity2's
 * accessors and exposes a setter per field.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetNoticelist;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetNoticeList extends BaseEntity2 {


    @JsonKey
    private GetNoticelist data;

    @JsonKey
    private Error errorMsg;


    /**
     * Overrides the base accessor with the narrower GetNoticelist return type.
     */
    @Override
    public GetNoticelist getData() {
        return data;
    }

    /**
     * Stores the reference exactly as given.
     */
    public void setData(GetNoticelist data) {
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
     * Null fields are printed as the word null.
     */
    @Override
    public String toString() {
        return "ApiGetNoticeList{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
