/*
 * Wraps a LastInvoiceInfo payload and an Error in a BaseEntity2 subclass. The @JsonKey fields
 * start null and are filled only through their setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.LastInvoiceInfo;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiLastInvoiceInfo extends BaseEntity2 {

    @JsonKey
    private LastInvoiceInfo data;


    @JsonKey
    private Error errorMsg;


    @Override
    public String toString() {
        return "ApiLastInvoiceInfo{" +
                "data=" + data +
                ", errorMsg=" + errorMsg +
                '}';
    }

    @Override
    public LastInvoiceInfo getData() {
        return data;
    }

    public void setData(LastInvoiceInfo data) {
        this.data = data;
    }

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }


}
