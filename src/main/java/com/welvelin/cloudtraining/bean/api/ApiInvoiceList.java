/*
 * Carries a list of InvoiceList entries and an Error in a BaseEntity2 subclass. Both @JsonKey
 * fields are exposed through overriding getters and plain setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.InvoiceList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import java.util.List;

public class ApiInvoiceList extends BaseEntity2 {

    @JsonKey
    private List<InvoiceList> data;


    @JsonKey
    private Error errorMsg;

    @Override
    public List<InvoiceList> getData() {
        return data;
    }

    /**
     * Keeps the caller's list object, so entries added to it later are seen by getData and
     * toString.
     */
    public void setData(List<InvoiceList> data) {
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
        return "ApiInvoiceList{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
