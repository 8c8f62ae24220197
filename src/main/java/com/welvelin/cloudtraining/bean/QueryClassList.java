/*
 * Models one page of a course query result: string paging counters plus a list of nested
 * QueryClass entries. Each entry describes a course with its publishing organization, fee type and
 * amount, course type, registration count and a Pictureinfo image. Only getFeeamt transforms data:
 * it turns the stored amount text into formatted money through CommonTool and the Android
 * TextUtils helper, which ties this class to the Android runtime. Other accessors store and return
 * values as given, and toString on a QueryClass prints the raw fee text rather than the formatted
 * one.
 */
package com.welvelin.cloudtraining.bean;

import android.text.TextUtils;

import com.taldarel.annotation.JsonKey;
import com.taldarel.util.CommonTool;

import java.util.List;

/**
 * 功能：查询课程列表实体<br/>
 *
 */
public class QueryClassList {

    @JsonKey
    private String totalrows;//总记录条数

    @JsonKey
    private String totalpage;//总页数

    @JsonKey
    private String page;//当前页

    @JsonKey
    private String rows;//每页显示的记录数

    @JsonKey
    private List<QueryClass> list;//课程列表

    public String getTotalrows() {
        return totalrows;
    }

    public void setTotalrows(String totalrows) {
        this.totalrows = totalrows;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public List<QueryClass> getList() {
        return list;
    }

    public void setList(List<QueryClass> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "QueryClassList{"+
                "totalrows="+
                totalrows+
                "totalpage="+
                totalpage+
                "page="+
                page+
                "rows="+
                rows+
                ",list="+
                list+
                "}";
    }

    public static class QueryClass {

        @JsonKey
        private String classid;//课程ID

        @JsonKey
        private String classcode;//课程编码

        @JsonKey
        private String classname;//课程名称

        @JsonKey
        private String classdesc;//课程描述

        @JsonKey
        private String orgid;//发布课程机构编号

        @JsonKey
        private String orgname;//发布课程机构名称

        /**
         * feetype is "0" for paid and "1" for free per its comment, but getFeeamt never consults
         * it and looks only at feeamt itself.
         */
        @JsonKey
        private String feetype;//收费类型：0付费，1免费

        @JsonKey
        private String feeamt;//课程收费金额

        /**
         * clstype and clstypename are independent strings, and setting one never updates the
         * other.
         */
        @JsonKey
        private String clstype;//课程类型：0外部学校，1外部企业，2内部

        @JsonKey
        private String clstypename;//课程类型名称：0外部学校，1外部企业，2内部

        /**
         * regsumnum stays as text, so callers must parse it for arithmetic.
         */
        @JsonKey
        private String regsumnum;//报名数量

        @JsonKey
        private Pictureinfo pictureinfo;//课程图片


        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public String getClasscode() {
            return classcode;
        }

        public void setClasscode(String classcode) {
            this.classcode = classcode;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public String getClassdesc() {
            return classdesc;
        }

        public void setClassdesc(String classdesc) {
            this.classdesc = classdesc;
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

        public String getFeetype() {
            return feetype;
        }

        public void setFeetype(String feetype) {
            this.feetype = feetype;
        }

        /**
         * Formats to two decimals through CommonTool.formatMoney. A missing or empty amount, as
         * for a free course, counts as 0; Double.parseDouble throws NumberFormatException on
         * non-numeric text. Example: "12.5" is formatted with 2 decimal places.
         */
        public String getFeeamt() {
            // TextUtils.isEmpty is true for both null and "", so either case formats 0 with two
            // decimals without parsing. Parsing runs on every call, so the field keeps the raw
            // text that setFeeamt received.
            return CommonTool.formatMoney(TextUtils.isEmpty(feeamt) ? 0 : Double.parseDouble(feeamt),2);
        }

        /**
         * Stores the text unformatted; formatting happens only when the value is read through
         * getFeeamt.
         */
        public void setFeeamt(String feeamt) {
            this.feeamt = feeamt;
        }

        public String getClstype() {
            return clstype;
        }

        public void setClstype(String clstype) {
            this.clstype = clstype;
        }

        public String getClstypename() {
            return clstypename;
        }

        public void setClstypename(String clstypename) {
            this.clstypename = clstypename;
        }

        public String getRegsumnum() {
            return regsumnum;
        }

        public void setRegsumnum(String regsumnum) {
            this.regsumnum = regsumnum;
        }

        /**
         * Returns the nested Pictureinfo itself, or null when absent, so callers reading its paths
         * must check it first.
         */
        public Pictureinfo getPictureinfo() {
            return pictureinfo;
        }

        public void setPictureinfo(Pictureinfo pictureinfo) {
            this.pictureinfo = pictureinfo;
        }

        /**
         * Fields print in single quotes in declaration order, except pictureinfo, which prints
         * unquoted through Pictureinfo.toString. feeamt appears as stored, e.g. '12.5', rather
         * than as the value getFeeamt returns.
         */
        @Override
        public String toString() {
            return "QueryClass{"+
                    "classid='"+
                    classid+
                    '\''+
                    ", classcode='"+
                    classcode+
                    '\''+
                    ", classname='"+
                    classname+
                    '\''+
                    ", classdesc='"+
                    classdesc+
                    '\''+
                    ", orgid='"+
                    orgid+
                    '\''+
                    ", orgname='"+
                    orgname+
                    '\''+
                    ", feetype='"+
                    feetype+
                    '\''+
                    ", feeamt='"+
                    feeamt+
                    '\''+
                    ", clstype='"+
                    clstype+
                    '\''+
                    ", clstypename='"+
                    clstypename+
                    '\''+
                    ", regsumnum='"+
                    regsumnum+
                    '\''+
                    ", pictureinfo="+
                    pictureinfo+
                    '}';
        }
    }
}
