/*
 * Holds the account, password and device of a login frame. It has no setters, so all three are
 * fixed when it is built and stored exactly as given.
 */
package com.welvelin.cloudtraining.socket.bean;

import java.io.Serializable;

/**
 * Params of the login frame: {"account":…,"password":…,"device":…}.
 */
public class YxlParamsLoginRequest implements Serializable {

    private String account;
    private String password;
    private String device;

    public YxlParamsLoginRequest(String account, String password, String device) {
        this.account = account;
        this.password = password;
        this.device = device;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getDevice() {
        return device;
    }
}
