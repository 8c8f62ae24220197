/*
 * Lists the socket commands, each with the lower-case text it carries in a frame.
 */
package com.welvelin.cloudtraining.socket.bean;

/**
 * The cmd values of the chat socket.
 */
public enum MsgCmd {

    LOGIN("login"), LOGOUT("logout"), LIVE("live"), TRANSFER("transfer"), CLOSE("close");

    /**
     * name() gives "LOGIN" but the frame holds "login", so compare with getCmd().
     */
    private String cmd;

    MsgCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getCmd() {
        return cmd;
    }
}
