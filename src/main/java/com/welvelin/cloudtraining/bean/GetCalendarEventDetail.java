/*
 * Holds one calendar event's detail as plain fields, each with a getter and setter that return or
 * replace that field with no check or conversion. Every field carries the JsonKey annotation. The
 * class is Serializable, which holds because every field is an int, Integer or String. toString
 * lists all sixteen fields in one line.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;

/**
 * 功能描述:查询活动历程返回的bean
 */
public class GetCalendarEventDetail implements Serializable{
    /**
     * id is a primitive int, so an instance whose id was never set reports 0 rather than null, and
     * code cannot tell that apart from a real id of 0.
     */
    @JsonKey
    private int id;
    @JsonKey
    private String caetid;
    @JsonKey
    private String eventtitle;
    @JsonKey
    private String ctagname;
    @JsonKey
    private String tag;
    @JsonKey
    private String tagname;
    /**
     * The code paired with paivacytypename is a separate field, and nothing in this class keeps
     * the two consistent when either setter is called.
     */
    @JsonKey
    private String paivacytype;//隐私类型
    @JsonKey
    private String paivacytypename;
    /**
     * startdate and enddate are kept as raw strings; this class neither parses them nor checks
     * that the start comes before the end.
     */
    @JsonKey
    private String startdate;
    @JsonKey
    private String enddate;
    /**
     * isallday is a boxed Integer and may be null; unboxing getIsallday() into an int then throws
     * NullPointerException.
     */
    @JsonKey
    private Integer isallday;
    @JsonKey
    private String alerttype;
    @JsonKey
    private String alerttypename;
    @JsonKey
    private String ckdid;
    @JsonKey
    private String ctagid;
    @JsonKey
    private String memname;

    public String getMemname() {
        return memname;
    }

    public void setMemname(String memname) {
        this.memname = memname;
    }

    public String getCtagname() {
        return ctagname;
    }

    public void setCtagname(String ctagname) {
        this.ctagname = ctagname;
    }

    public String getCkdid() {
        return ckdid;
    }

    public void setCkdid(String ckdid) {
        this.ckdid = ckdid;
    }

    public String getCtagid() {
        return ctagid;
    }

    public void setCtagid(String ctagid) {
        this.ctagid = ctagid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCaetid() {
        return caetid;
    }

    public void setCaetid(String caetid) {
        this.caetid = caetid;
    }

    public String getEventtitle() {
        return eventtitle;
    }

    public void setEventtitle(String eventtitle) {
        this.eventtitle = eventtitle;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getPaivacytype() {
        return paivacytype;
    }

    public void setPaivacytype(String paivacytype) {
        this.paivacytype = paivacytype;
    }

    public String getPaivacytypename() {
        return paivacytypename;
    }

    public void setPaivacytypename(String paivacytypename) {
        this.paivacytypename = paivacytypename;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public Integer getIsallday() {
        return isallday;
    }

    public void setIsallday(Integer isallday) {
        this.isallday = isallday;
    }

    public String getAlerttype() {
        return alerttype;
    }

    public void setAlerttype(String alerttype) {
        this.alerttype = alerttype;
    }

    public String getAlerttypename() {
        return alerttypename;
    }

    public void setAlerttypename(String alerttypename) {
        this.alerttypename = alerttypename;
    }

    @Override
    public String toString() {
        // id and isallday are printed bare, while every String field is wrapped in single quotes,
        // so a null String shows as 'null' and an unset id shows as 0.
        return "GetCalendarEventDetail{" +
                "id=" + id +
                ", caetid='" + caetid + '\'' +
                ", eventtitle='" + eventtitle + '\'' +
                ", ctagname='" + ctagname + '\'' +
                ", tag='" + tag + '\'' +
                ", tagname='" + tagname + '\'' +
                ", paivacytype='" + paivacytype + '\'' +
                ", paivacytypename='" + paivacytypename + '\'' +
                ", startdate='" + startdate + '\'' +
                ", enddate='" + enddate + '\'' +
                ", isallday=" + isallday +
                ", alerttype='" + alerttype + '\'' +
                ", alerttypename='" + alerttypename + '\'' +
                ", ckdid='" + ckdid + '\'' +
                ", ctagid='" + ctagid + '\'' +
                ", memname='" + memname + '\'' +
                '}';
    }
}
