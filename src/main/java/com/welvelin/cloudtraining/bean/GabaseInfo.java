/*
 * Holds one entry of an activity list as sixteen @JsonKey string fields, with getters, setters and
 * a toString that prints them all. It shares its first eleven fields with GaDetail and adds
 * createuser, createtime, lupdateuser, lupdatetime and timestatus. It does not implement
 * Serializable, so unlike GaDetail it cannot be written with Java serialization.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

/**
 * 活动列表
 */
public class GabaseInfo {
    @JsonKey
    private String gaid;
    @JsonKey
    private String orgid;
    @JsonKey
    private String ganame;
    @JsonKey
    private String gatimes;
    @JsonKey
    private String gatimee;
    @JsonKey
    private String gabanner;
    @JsonKey
    private String ganote;
    @JsonKey
    private String gatype;
    @JsonKey
    private String gastatus;
    @JsonKey
    private String gabonus;
    @JsonKey
    private String isdelete;
    @JsonKey
    private String createuser;

    /**
     * Declared ahead of the createtime field it sets. Java resolves members regardless of their
     * order, so this placement changes nothing; the matching getter sits further down, next to
     * getTimestatus.
     */
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    @JsonKey
    private String createtime;
    @JsonKey
    private String lupdateuser;
    @JsonKey
    private String lupdatetime;
    /**
     * Kept as text like the others. Nothing in this class derives it from gatimes or gatimee, so
     * it reads back only what was set.
     */
    @JsonKey
    private String timestatus;

    public String getGaid() {
        return gaid;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getGaname() {
        return ganame;
    }

    public void setGaname(String ganame) {
        this.ganame = ganame;
    }

    public String getGatimes() {
        return gatimes;
    }

    public void setGatimes(String gatimes) {
        this.gatimes = gatimes;
    }

    public String getGatimee() {
        return gatimee;
    }

    public void setGatimee(String gatimee) {
        this.gatimee = gatimee;
    }

    public String getGabanner() {
        return gabanner;
    }

    public void setGabanner(String gabanner) {
        this.gabanner = gabanner;
    }

    public String getGanote() {
        return ganote;
    }

    public void setGanote(String ganote) {
        this.ganote = ganote;
    }

    public String getGatype() {
        return gatype;
    }

    public void setGatype(String gatype) {
        this.gatype = gatype;
    }

    public String getGastatus() {
        return gastatus;
    }

    public void setGastatus(String gastatus) {
        this.gastatus = gastatus;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public String getCreateuser() {
        return createuser;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    public String getLupdateuser() {
        return lupdateuser;
    }

    public void setLupdateuser(String lupdateuser) {
        this.lupdateuser = lupdateuser;
    }

    public String getLupdatetime() {
        return lupdatetime;
    }

    public void setLupdatetime(String lupdatetime) {
        this.lupdatetime = lupdatetime;
    }

    /**
     * The gabonus accessors appear here rather than beside the other ga fields; member order has
     * no effect on behaviour.
     */
    public String getGabonus() {
        return gabonus;
    }

    public void setGabonus(String gabonus) {
        this.gabonus = gabonus;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getTimestatus() {
        return timestatus;
    }

    public void setTimestatus(String timestatus) {
        this.timestatus = timestatus;
    }

    /**
     * Prints all sixteen fields in declaration order, each quoted, so an unset field shows as
     * 'null'.
     */
    @Override
    public String toString() {
        return "GabaseInfo{" +
                "gaid='" + gaid + '\'' +
                ", orgid='" + orgid + '\'' +
                ", ganame='" + ganame + '\'' +
                ", gatimes='" + gatimes + '\'' +
                ", gatimee='" + gatimee + '\'' +
                ", gabanner='" + gabanner + '\'' +
                ", ganote='" + ganote + '\'' +
                ", gatype='" + gatype + '\'' +
                ", gastatus='" + gastatus + '\'' +
                ", gabonus='" + gabonus + '\'' +
                ", isdelete='" + isdelete + '\'' +
                ", createuser='" + createuser + '\'' +
                ", createtime='" + createtime + '\'' +
                ", lupdateuser='" + lupdateuser + '\'' +
                ", lupdatetime='" + lupdatetime + '\'' +
                ", timestatus='" + timestatus + '\'' +
                '}';
    }
}
