/*
 * Holds one courseware record as seven String fields tagged @JsonKey: number, name, suffix, play
 * and download addresses, and a type code with its display name. No value is checked or converted,
 * so every getter returns the stored String as set, null included. CourseExpandModel groups one
 * instance with a list of child instances.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

/**
 * 课件的实体类
 */
public class CourSeWare {
    /**
     * 课件编号
     */
    @JsonKey
    private String cswno;
    /**
     * 课件名称
     */
    @JsonKey
    private String cswname;
    /**
     * 课件拓展名
     */
    @JsonKey
    private String cuswaresuffix;
    /**
     * 播放地址
     */
    @JsonKey
    private String cusearename;
    /**
     * 课件类型
     */
    @JsonKey
    private String cuswaretype;
    /**
     * 课件类型名称
     */
    @JsonKey
    private String cuswaretypename;

    /**
     * 课件下载地址
      */
    @JsonKey
    private String cuswarehttp;


    public String getCswno() {
        return cswno;
    }

    public void setCswno(String cswno) {
        this.cswno = cswno;
    }

    public String getCswname() {
        return cswname;
    }

    public void setCswname(String cswname) {
        this.cswname = cswname;
    }

    public String getCuswaresuffix() {
        return cuswaresuffix;
    }

    public void setCuswaresuffix(String cuswaresuffix) {
        this.cuswaresuffix = cuswaresuffix;
    }

    public String getCusearename() {
        return cusearename;
    }

    public void setCusearename(String cusearename) {
        this.cusearename = cusearename;
    }

    /**
     * The type code is kept as text, so comparisons against it must use String equality, not
     * numeric comparison.
     */
    public String getCuswaretype() {
        return cuswaretype;
    }

    public void setCuswaretype(String cuswaretype) {
        this.cuswaretype = cuswaretype;
    }

    public String getCuswaretypename() {
        return cuswaretypename;
    }

    public void setCuswaretypename(String cuswaretypename) {
        this.cuswaretypename = cuswaretypename;
    }

    public String getCuswarehttp() {
        return cuswarehttp;
    }

    public void setCuswarehttp(String cuswarehttp) {
        this.cuswarehttp = cuswarehttp;
    }

    /**
     * Lists all seven fields in declaration order with each value in single quotes, so a null
     * value and an empty one can be told apart in logs.
     */
    @Override
    public String toString() {
        return "CourSeWare{" +
                "cswno='" + cswno + '\'' +
                ", cswname='" + cswname + '\'' +
                ", cuswaresuffix='" + cuswaresuffix + '\'' +
                ", cusearename='" + cusearename + '\'' +
                ", cuswaretype='" + cuswaretype + '\'' +
                ", cuswaretypename='" + cuswaretypename + '\'' +
                ", cuswarehttp='" + cuswarehttp + '\'' +
                '}';
    }
}
