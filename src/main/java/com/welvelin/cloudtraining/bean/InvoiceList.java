/*
 * Holds one invoice title string mapped from JSON by its @JsonKey field; toString prints it after
 * the prefix "InvoiceList{,".
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

public class InvoiceList {

    @JsonKey
    private String invoicetitle;

    public String getInvoicetitle() {
        return invoicetitle;
    }
    public void setInvoicetitle(String invoicetitle) {
        this.invoicetitle = invoicetitle;
    }
    @Override
    public String toString() {
        return "InvoiceList{," +
                "invoicetitle=" + invoicetitle +
                '}';
    }
}
