/*
 * Holds the details of one activity as plain strings, each marked with @JsonKey and exposed
 * through a getter and a setter, with toString printing every field. It implements Serializable,
 * and because every field is a String, the whole object can go through Java serialization.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;

/**
 * 活动详情
 */
public class GaDetail implements Serializable{

    /**
     * Every value stays in the text form it was set in; none is parsed, range-checked or compared
     * in this class.
     */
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
    /**
     * Unlike GabaseInfo, this class carries url and join, and it has no createuser, createtime,
     * update or timestatus fields.
     */
    @JsonKey
    private String url;
    @JsonKey
    private String join;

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

    public String getGabonus() {
        return gabonus;
    }

    public void setGabonus(String gabonus) {
        this.gabonus = gabonus;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * Includes join as well, so the printed text covers all thirteen fields. A field left null
     * prints as the text null inside its quotes.
     */
    @Override
    public String toString() {
        return "GaDetail{" +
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
                ", url='" + url + '\'' +
                ", join='" + join + '\'' +
                '}';
    }

    /**
     * Placed after toString, but it is the ordinary accessor pair for join; the position of
     * members has no effect.
     */
    public String getJoin() {
        return join;
    }

    public void setJoin(String join) {
        this.join = join;
    }
}
