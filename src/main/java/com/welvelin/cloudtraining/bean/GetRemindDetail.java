/*
 * Carries the fields of a single remind record: nine strings and two Integer values, all marked
 * @JsonKey and exposed through setters and getters that store and return them unchanged. It has
 * the same fields, field for field, as GetRemindList.Remind, but the two are separate types. A
 * value of one cannot be used where the other is expected, and a change to one field list is not
 * carried into the other.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

public class GetRemindDetail {
    @JsonKey
    private String rmid;
    @JsonKey
    private String rmtype;
    @JsonKey
    private String rmtypename;
    @JsonKey
    private String rmbody;
    @JsonKey
    private String refparm;
    @JsonKey
    private String refaddlink;
    @JsonKey
    private String rmdates;
    @JsonKey
    private String rmdateexp;
    /**
     * issee and istodo are Integer, not int, so a missing value is kept as null, and unboxing it
     * throws a NullPointerException.
     */
    @JsonKey
    private Integer issee;
    @JsonKey
    private Integer istodo;
    /**
     * createtime, rmdates and rmdateexp are plain strings; no date parsing or format check happens
     * here.
     */
    @JsonKey
    private String createtime;

    public String getRmid() {
        return rmid;
    }

    public void setRmid(String rmid) {
        this.rmid = rmid;
    }

    public String getRmtype() {
        return rmtype;
    }

    public void setRmtype(String rmtype) {
        this.rmtype = rmtype;
    }

    public String getRmtypename() {
        return rmtypename;
    }

    public void setRmtypename(String rmtypename) {
        this.rmtypename = rmtypename;
    }

    public String getRmbody() {
        return rmbody;
    }

    public void setRmbody(String rmbody) {
        this.rmbody = rmbody;
    }

    public String getRefparm() {
        return refparm;
    }

    public void setRefparm(String refparm) {
        this.refparm = refparm;
    }

    public String getRefaddlink() {
        return refaddlink;
    }

    public void setRefaddlink(String refaddlink) {
        this.refaddlink = refaddlink;
    }

    public String getRmdates() {
        return rmdates;
    }

    public void setRmdates(String rmdates) {
        this.rmdates = rmdates;
    }

    public String getRmdateexp() {
        return rmdateexp;
    }

    public void setRmdateexp(String rmdateexp) {
        this.rmdateexp = rmdateexp;
    }

    public Integer getIssee() {
        return issee;
    }

    public void setIssee(Integer issee) {
        this.issee = issee;
    }

    public Integer getIstodo() {
        return istodo;
    }

    public void setIstodo(Integer istodo) {
        this.istodo = istodo;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Concatenates name=value pairs for all eleven fields, and null fields print as null.
     */
    @Override
    public String toString() {
        return "GetRemindDetail{" +
                "rmid=" + rmid +
                "rmtype=" + rmtype +
                "rmtypename=" + rmtypename +
                "rmbody=" + rmbody +
                "refparm=" + refparm +
                "refaddlink=" + refaddlink +
                "rmdates=" + rmdates +
                "rmdateexp=" + rmdateexp +
                "issee=" + issee +
                "istodo=" + istodo +
                "createtime=" + createtime +
                "}";
    }
}
