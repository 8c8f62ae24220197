/*
 * Holds one course record as sixteen private fields: fifteen Strings and one String array of
 * lecturers, each tagged with the JsonKey annotation and reached through a plain getter and setter
 * pair. Nothing is validated or converted, so values that look numeric, such as the study credit
 * and the enrolment count, stay as text, and any field that was never set stays null. toString
 * gathers every field into one line of text.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.Arrays;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every field null
 * and is filled one field at a time through the setters.
 */
public class AllCusList {

    /**
     * id
     */
    @JsonKey
    private String  cusid;

    /**
     * 机构id
     */
    @JsonKey
    private String  orgid;

    /**
     * 机构标题
     */
    @JsonKey
    private String  orgname;

    /**
     * 目标行动id
     */
    @JsonKey
    private String  industryno;

    /**
     * 标题
     */
    @JsonKey
    private String  custitle;

    /**
     * 缩略图
     */
    @JsonKey
    private String  cuspicinfo;

    /**
     * 课程类型
     */
    @JsonKey
    private String  custype;

    /**
     * 课程简介
     */
    @JsonKey
    private String  cusnote;

    /**
     * 课程内容
     */
    @JsonKey
    private String  cusdescs;

    /**
     * 学习要求
     */
    @JsonKey
    private String  cusdispops;

    /**
     * 学习积分
     */
    @JsonKey
    private String  feeamt;

    /**
     * 课程性质
     */
    @JsonKey
    private String  opentype;

    /**
     * 课程讲师
     */
    @JsonKey
    private String[]  cusvuserlist;

    /**
     * 课程状态
     */
    @JsonKey
    private String  cusstatus;

    /**
     * 是否删除
     */
    @JsonKey
    private String  isdelete;

    /**
     * 报名人数
     */
    @JsonKey
    private String  regsumnum;


    public String getCusid() {
        return cusid;
    }

    public void setCusid(String cusid) {
        this.cusid = cusid;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getIndustryno() {
        return industryno;
    }

    public void setIndustryno(String industryno) {
        this.industryno = industryno;
    }

    public String getCustitle() {
        return custitle;
    }

    public void setCustitle(String custitle) {
        this.custitle = custitle;
    }

    public String getCuspicinfo() {
        return cuspicinfo;
    }

    public void setCuspicinfo(String cuspicinfo) {
        this.cuspicinfo = cuspicinfo;
    }

    public String getCustype() {
        return custype;
    }

    public void setCustype(String custype) {
        this.custype = custype;
    }

    public String getCusnote() {
        return cusnote;
    }

    public void setCusnote(String cusnote) {
        this.cusnote = cusnote;
    }

    public String getCusdescs() {
        return cusdescs;
    }

    public void setCusdescs(String cusdescs) {
        this.cusdescs = cusdescs;
    }

    public String getCusdispops() {
        return cusdispops;
    }

    public void setCusdispops(String cusdispops) {
        this.cusdispops = cusdispops;
    }

    public String getFeeamt() {
        return feeamt;
    }

    public void setFeeamt(String feeamt) {
        this.feeamt = feeamt;
    }

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes this object's
     * lecturer list.
     */
    public String[] getCusvuserlist() {
        return cusvuserlist;
    }

    /**
     * Keeps the caller's array by reference, so later changes the caller makes to that array show
     * through getCusvuserlist.
     */
    public void setCusvuserlist(String[] cusvuserlist) {
        this.cusvuserlist = cusvuserlist;
    }

    public String getCusstatus() {
        return cusstatus;
    }

    public void setCusstatus(String cusstatus) {
        this.cusstatus = cusstatus;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    /**
     * The enrolment count comes back as the String that was set, so callers must parse it and
     * handle null themselves; compared as Strings, 9 sorts after 12.
     */
    public String getRegsumnum() {
        return regsumnum;
    }

    public void setRegsumnum(String regsumnum) {
        this.regsumnum = regsumnum;
    }

    /**
     * Builds the line by concatenation: String fields are wrapped in single quotes, and the array
     * goes through Arrays.toString so its elements print instead of an array identity.
     */
    @Override
    public String toString() {
        // With cusid C1, custitle Java and cusvuserlist holding T1 and T2, the text contains
        // cusid='C1', custitle='Java' and cusvuserlist=[T1, T2]; an unset String prints as 'null',
        // and a null array prints as null without quotes.
        return "AllCusList{" +
                "cusid='" + cusid + '\'' +
                ", orgid='" + orgid + '\'' +
                ", orgname='" + orgname + '\'' +
                ", industryno='" + industryno + '\'' +
                ", custitle='" + custitle + '\'' +
                ", cuspicinfo='" + cuspicinfo + '\'' +
                ", custype='" + custype + '\'' +
                ", cusnote='" + cusnote + '\'' +
                ", cusdescs='" + cusdescs + '\'' +
                ", cusdispops='" + cusdispops + '\'' +
                ", feeamt='" + feeamt + '\'' +
                ", opentype='" + opentype + '\'' +
                ", cusvuserlist=" + Arrays.toString(cusvuserlist) +
                ", cusstatus='" + cusstatus + '\'' +
                ", isdelete='" + isdelete + '\'' +
                ", regsumnum='" + regsumnum + '\'' +
                '}';
    }
}
