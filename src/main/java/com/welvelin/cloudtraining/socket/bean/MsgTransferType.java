/*
 * Pairs each frame kind with its text in the type header field.
 */
package com.welvelin.cloudtraining.socket.bean;

/**
 * The type values of a frame: a request, or the response to one.
 */
public enum MsgTransferType {

    REQUEST("request"), RESPONSE("response");

    /**
     * name() is "REQUEST" while the wire text is "request", so frames are compared with getType().
     */
    private String type;

    MsgTransferType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
