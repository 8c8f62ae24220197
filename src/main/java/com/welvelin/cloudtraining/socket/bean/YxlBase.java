/*
 * Carries the five header fields of a chat frame as strings, with getters and setters.
 */
package com.welvelin.cloudtraining.socket.bean;

import java.io.Serializable;

/**
 * Header shared by every frame of the chat socket: protocol version, serial (pairs a request with
 * its response), type ("request" or "response"), command and date (epoch milliseconds or
 * "yyyy-MM-dd HH:mm:ss" text).
 */
public class YxlBase implements Serializable {

    private String ver;
    private String serial;
    private String type;
    private String cmd;
    /**
     * Either form may arrive, so read it as text instead of assuming one format.
     */
    private String date;

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
