/*
 * A login request whose constructor sets version 1.3, a random serial, cmd login and type request.
 * The params stay null until the caller calls setParams.
 */
package com.welvelin.cloudtraining.socket.bean;

import com.welvelin.cloudtraining.socket.utils.Utils;

import java.io.Serializable;

public class BeanYxlLoginRequest extends YxlBase implements Serializable {

    private YxlParamsLoginRequest params;

    public BeanYxlLoginRequest() {
        super();

        setVer("1.3");
        setSerial(Utils.getStringRandom());
        setCmd("login");
        setType("request");
    }

    public YxlParamsLoginRequest getParams() {
        return params;
    }

    public void setParams(YxlParamsLoginRequest params) {
        this.params = params;
    }

}
