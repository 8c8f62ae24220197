/*
 * Pairs an InvoicePay payload with an Error as a BaseEntity2 subclass. The @JsonKey fields are
 * read through overridden base getters and written through setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.InvoicePay;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiInvoicePay extends BaseEntity2 {

    @JsonKey
    private InvoicePay data;


    @JsonKey
    private Error errorMsg;

    @Override
    public InvoicePay getData() {
        return data;
    }

    public void setData(InvoicePay data) {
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
        return "ApiInvoicePay{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
