/*
 * Holds a reply's error id and message, filled through the @JsonKey fields or built by hand with
 * the two-argument constructor.
 */
package com.taldarel.frame.controller;

import com.taldarel.annotation.JsonKey;

/**
 * The error object of a reply, {"id": "...", "msg": "..."}, or one made locally (id "exception").
 */
public class Error {

    @JsonKey
    private String id;

    @JsonKey
    private String msg;

    public Error() {
    }

    public Error(String id, String msg) {
        this.id = id;
        this.msg = msg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // new Error("exception", "timeout") prints as Error{id='exception', msg='timeout'}. A null
        // field prints as null.
        return "Error{" + "id='" + id + '\'' + ", msg='" + msg + '\'' + '}';
    }
}
