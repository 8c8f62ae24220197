/*
 * Holds the status and encoded body of an outgoing chat frame, both fixed by the constructor, with
 * no setters.
 */
package com.welvelin.cloudtraining.socket.bean;

import java.io.Serializable;

/**
 * Params of a chat message sent: {"body":<base64 of type marker and content>,"status":…}.
 */
public class YxlParamsTransferRequest implements Serializable {

    private String status;
    private String body;

    public YxlParamsTransferRequest(String status, String body) {
        this.status = status;
        this.body = body;
    }

    public String getStatus() {
        return status;
    }

    public String getBody() {
        return body;
    }
}
