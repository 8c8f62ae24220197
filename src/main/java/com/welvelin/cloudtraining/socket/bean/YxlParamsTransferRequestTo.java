/*
 * Names who an outgoing chat frame goes to; it can be built through either constructor or through
 * the setters.
 */
package com.welvelin.cloudtraining.socket.bean;

import java.io.Serializable;

/**
 * Addressee of a chat message: type "peer" or "group", and list, the account numbers joined with
 * ",".
 */
public class YxlParamsTransferRequestTo implements Serializable {

    private String type;
    /**
     * For example, accounts a1 and a2 give "a1,a2", and a single peer is just its own account.
     */
    private String list;

    public YxlParamsTransferRequestTo() {
    }

    public YxlParamsTransferRequestTo(String type, String list) {
        this.type = type;
        this.list = list;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }
}
