/*
 * Holds the params object of a received frame as plain strings: body, its encode value, status,
 * auth and uuid.
 */
package com.welvelin.cloudtraining.socket.bean;

import java.io.Serializable;

/**
 * Params of a received frame. status: in a response "0" means success; on a message kept in the
 * list it is one of MsgStatusType.
 */
public class BeanParams implements Serializable {

    private String encode;
    private String body;
    /**
     * Kept as text, so compare it with "0" as a string, not as a number.
     */
    private String status;
    private String auth;
    private String uuid;

    public String getEncode() {
        return encode;
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
