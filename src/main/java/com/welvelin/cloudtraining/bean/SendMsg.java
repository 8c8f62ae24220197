/*
 * Holds no state; toString always returns the same fixed text.
 */
package com.welvelin.cloudtraining.bean;

public class SendMsg {

    public SendMsg() {
    }

    @Override
    public String toString() {
        return "SendMsg{" +
                '}';
    }
}
