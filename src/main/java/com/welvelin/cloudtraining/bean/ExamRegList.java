package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

/**
 * 考试的报名人类
 */
public class ExamRegList {
    /**
     * 考试编号
     */
    @JsonKey
    private String exmid;
    /**
     * 报名人
     */
    @JsonKey
    private String accno;
    /**
     * 排序 , 其中1表示正名学习用户，2表示替考生
     */
    @JsonKey
    private String sortby;
    /**
     * 报名日期
     */
    @JsonKey
    private String regdate;
    /**
     * 金额
     */
    @JsonKey
    private String exmamt;
    /**
     * 订单编号
     */
    @JsonKey
    private String exmorderid;
    /**
     * 替考编号
     */
    @JsonKey
    private String mexamid;
    /**
     * 头像
     */
    @JsonKey
    private String headimg;
    /**
     * 用户名称
     */
    @JsonKey
    private String memname;


    public String getExmid() {
        return exmid;
    }

    public void setExmid(String exmid) {
        this.exmid = exmid;
    }

    public String getAccno() {
        return accno;
    }

    public void setAccno(String accno) {
        this.accno = accno;
    }

    public String getSortby() {
        return sortby;
    }

    public void setSortby(String sortby) {
        this.sortby = sortby;
    }

    /**
     * Returned exactly as stored. This class neither assumes nor checks any date format.
     */
    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    /**
     * Returned as stored. Summing amounts requires parsing the text first, and null or non-numeric
     * text is not guarded here.
     */
    public String getExmamt() {
        return exmamt;
    }

    public void setExmamt(String exmamt) {
        this.exmamt = exmamt;
    }

    public String getExmorderid() {
        return exmorderid;
    }

    public void setExmorderid(String exmorderid) {
        this.exmorderid = exmorderid;
    }

    public String getMexamid() {
        return mexamid;
    }

    public void setMexamid(String mexamid) {
        this.mexamid = mexamid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getMemname() {
        return memname;
    }

    public void setMemname(String memname) {
        this.memname = memname;
    }

    /**
     * Prints all nine fields in declaration order, each in single quotes.
     */
    @Override
    public String toString() {
        return "ExamRegList{" +
                "exmid='" + exmid + '\'' +
                ", accno='" + accno + '\'' +
                ", sortby='" + sortby + '\'' +
                ", regdate='" + regdate + '\'' +
                ", exmamt='" + exmamt + '\'' +
                ", exmorderid='" + exmorderid + '\'' +
                ", mexamid='" + mexamid + '\'' +
                ", headimg='" + headimg + '\'' +
                ", memname='" + memname + '\'' +
                '}';
    }
}
