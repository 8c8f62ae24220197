/*
 * Holds one business parameter as three text fields with getters, setters and a toString. It
 * points to its parent by code only, so rebuilding the hierarchy means matching each
 * parbusparamcode against the busparamcode of the other entries.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

/**
 * One business parameter (a type or category option); parbusparamcode is the code of its parent.
 */
public class BusParam {
    /**
     * Other entries put this code in their parbusparamcode to name this entry as their parent.
     */
    @JsonKey
    private String busparamcode;
    @JsonKey
    private String busparamname;
    @JsonKey
    private String parbusparamcode;

    public String getBusparamcode() {
        return busparamcode;
    }

    public void setBusparamcode(String busparamcode) {
        this.busparamcode = busparamcode;
    }

    public String getBusparamname() {
        return busparamname;
    }

    public void setBusparamname(String busparamname) {
        this.busparamname = busparamname;
    }

    public String getParbusparamcode() {
        return parbusparamcode;
    }

    public void setParbusparamcode(String parbusparamcode) {
        this.parbusparamcode = parbusparamcode;
    }

    @Override
    public String toString() {
        return "BusParam{" +
                "busparamcode='" + busparamcode + '\'' +
                ", busparamname='" + busparamname + '\'' +
                ", parbusparamcode='" + parbusparamcode + '\'' +
                '}';
    }
}
