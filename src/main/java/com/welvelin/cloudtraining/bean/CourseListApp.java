/*
 * Holds one entry of a course list: id, title, organisation, thumbnail address, fee and sign-up
 * count, each a String tagged @JsonKey. No value is parsed, so a caller that sums fees or ranks
 * courses by sign-up count must convert feeamt and regsumnum itself and handle null.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

/**
 * 课程列表的实体类
 */
public class CourseListApp {
    /**
     * 课程编号
     */
    @JsonKey
    private String courseid;
    /**
     * 课程名称
     */
    @JsonKey
    private String custitle;
    /**
     * 所属机构
     */
    @JsonKey
    private String orgname;
    /**
     * 课程缩略图
     */
    @JsonKey
    private String cuspicinfo;
    /**
     * 费用金额
     */
    @JsonKey
    private String feeamt;
    /**
     * 报名学习人数
     */
    @JsonKey
    private String regsumnum;


    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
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

    /**
     * Returned exactly as stored. Text such as "0" or "12.50" must be parsed before any
     * comparison.
     */
    public String getFeeamt() {
        return feeamt;
    }

    public void setFeeamt(String feeamt) {
        this.feeamt = feeamt;
    }

    public String getRegsumnum() {
        return regsumnum;
    }

    public void setRegsumnum(String regsumnum) {
        this.regsumnum = regsumnum;
    }

    /**
     * Prints orgname before custitle, which differs from the declaration order.
     */
    @Override
    public String toString() {
        return "CourseListApp{" +
                "courseid='" + courseid + '\'' +
                ", orgname='" + orgname + '\'' +
                ", custitle='" + custitle + '\'' +
                ", cuspicinfo='" + cuspicinfo + '\'' +
                ", feeamt='" + feeamt + '\'' +
                ", regsumnum='" + regsumnum + '\'' +
                '}';
    }
}
