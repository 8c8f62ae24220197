/*
 * Holds one entry of a calendar event list as fields with plain getters and setters, plus a
 * position value that lives beside the received data. Every field except position carries the
 * JsonKey annotation. position is private and is only written through setPosition. The class is
 * Serializable, which every field type here (int, Integer, String) allows.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;

/**
 * 功能描述:查询日历事件列表返回的bean
 */
public class GetCalendarEvents implements Serializable{
    @JsonKey
    private int id;
    @JsonKey
    private String caetid;
    @JsonKey
    private String eventtitle;
    @JsonKey
    private String startdate;
    @JsonKey
    private String enddate;
    /**
     * showdate is a separate string beside startdate and enddate; nothing in this class derives it
     * from them or keeps the three in step.
     */
    @JsonKey
    private String showdate;
    /**
     * As a boxed Integer, isallday can be null; unboxing getIsallday() into an int then throws
     * NullPointerException.
     */
    @JsonKey
    private Integer isallday;
    @JsonKey
    private String alerttype;
    @JsonKey
    private String ctagid;
    @JsonKey
    private String ctagname;
    @JsonKey
    private String ckdid;
    @JsonKey
    private String ckdname;
    @JsonKey
    private String accno;
    @JsonKey
    private String memname;
    //自定义参数
    private int position;


    public String getShowdate() {
        return showdate;
    }

    public void setShowdate(String showdate) {
        this.showdate = showdate;
    }

    /**
     * position is 0 on every new instance and changes only through setPosition; toString prints it
     * first, ahead of the JsonKey fields.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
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

    public String getCtagid() {
        return ctagid;
    }

    public void setCtagid(String ctagid) {
        this.ctagid = ctagid;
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

    public String getCkdname() {
        return ckdname;
    }

    public void setCkdname(String ckdname) {
        this.ckdname = ckdname;
    }

    public String getAccno() {
        return accno;
    }

    public void setAccno(String accno) {
        this.accno = accno;
    }

    public String getMemname() {
        return memname;
    }

    public void setMemname(String memname) {
        this.memname = memname;
    }

    @Override
    public String toString() {
        // Because position is part of this string, two entries holding identical event data but
        // different positions print differently; String fields are quoted, while position, id and
        // isallday are not.
        return "GetCalendarEvents{" +
                "position=" + position +
                ", id=" + id +
                ", caetid='" + caetid + '\'' +
                ", eventtitle='" + eventtitle + '\'' +
                ", startdate='" + startdate + '\'' +
                ", enddate='" + enddate + '\'' +
                ", showdate='" + showdate + '\'' +
                ", isallday=" + isallday +
                ", alerttype='" + alerttype + '\'' +
                ", ctagid='" + ctagid + '\'' +
                ", ctagname='" + ctagname + '\'' +
                ", ckdid='" + ckdid + '\'' +
                ", ckdname='" + ckdname + '\'' +
                ", accno='" + accno + '\'' +
                ", memname='" + memname + '\'' +
                '}';
    }
}
