/*
 * Holds one attendance record as five @JsonKey strings plus an unannotated int position, all
 * reached through getters and setters.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

/**
 * 签到
 */
public class GetAttendance {
    @JsonKey
    private String atdid;
    @JsonKey
    private String atddate;
    @JsonKey
    private String atdtype;
    @JsonKey
    private String signresult;
    @JsonKey
    private String positionadd;
    /**
     * Not annotated and starts at 0. Only setPosition changes it, so it stays 0 unless a caller
     * sets it.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAtdid() {
        return atdid;
    }

    public void setAtdid(String atdid) {
        this.atdid = atdid;
    }

    public String getAtddate() {
        return atddate;
    }

    public void setAtddate(String atddate) {
        this.atddate = atddate;
    }

    public String getAtdtype() {
        return atdtype;
    }

    public void setAtdtype(String atdtype) {
        this.atdtype = atdtype;
    }

    public String getSignresult() {
        return signresult;
    }

    public void setSignresult(String signresult) {
        this.signresult = signresult;
    }

    public String getPositionadd() {
        return positionadd;
    }

    public void setPositionadd(String positionadd) {
        this.positionadd = positionadd;
    }
}
