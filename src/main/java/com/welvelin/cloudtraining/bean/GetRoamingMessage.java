/*
 * Wraps one list of RoamingMessage entries in the data field; the accessors store and return that
 * list unchanged, and toString prints it.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class GetRoamingMessage {
    @JsonKey
    private List<RoamingMessage> data;

    @Override
    public String toString() {
        return "RoamingMessage{" +
                "data=" + data +
                '}';
    }

    public List<RoamingMessage> getData() {
        return data;
    }

    public void setData(List<RoamingMessage> data) {
        this.data = data;
    }
}
