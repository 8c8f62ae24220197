/*
 * A keep-alive style request whose constructor fills every field: version 1.3, a random serial,
 * type request, cmd live, and params built from a fixed letter string.
 */
package com.welvelin.cloudtraining.socket.bean;

import com.welvelin.cloudtraining.socket.utils.Utils;

import java.io.Serializable;

public class BeanYxlLiveRequest extends YxlBase implements Serializable {

    private YxlParamsLive params;

    public BeanYxlLiveRequest() {
        super();
        setVer("1.3");
        setSerial(Utils.getStringRandom());
        setType("request");
        setCmd("live");
        setParams(new YxlParamsLive("abcdefghijklmnopqrstuvwxyz"));
    }

    public YxlParamsLive getParams() {
        return params;
    }

    public void setParams(YxlParamsLive params) {
        this.params = params;
    }
}
