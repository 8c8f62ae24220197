/*
 * A logout request that sets no header fields itself, so the caller must fill both the header and
 * the params.
 */
package com.welvelin.cloudtraining.socket.bean;

import java.io.Serializable;

public class BeanYxlLogoutRequest extends YxlBase implements Serializable {
    private YxlParamsLogoutRequest params;

    public YxlParamsLogoutRequest getParams() {
        return params;
    }

    public void setParams(YxlParamsLogoutRequest params) {
        this.params = params;
    }
}
