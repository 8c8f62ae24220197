/*
 * Has no fields; toString always returns the fixed text InvoicePay{}.
 */
package com.welvelin.cloudtraining.bean;

public class InvoicePay {
    @Override
    public String toString() {
        return "InvoicePay{"  +
                '}';
    }
}
