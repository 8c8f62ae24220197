/*
 * Holds one page of replies to a topic: four paging counters as received strings, plus the list of
 * SubjectReply entries on that page, with every field tagged @JsonKey to match the reply's keys.
 * SubjectReply keeps each value exactly as stored, with no formatting or conversion in its
 * getters. Its picture entries are held as a list of strings rather than a single value.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class GetSubjectReply  {
    //          "totalrows": "16",  => 总数据
    @JsonKey
    private String totalrows;
    //          "totalpage": "2",   => 总页数
    @JsonKey
    private String totalpage;
    //          "page": "1",        => 当前页
    @JsonKey
    private String page;
    //          "rows": "10",       => 每页显示数据
    @JsonKey
    private String rows;
    //          "list": [{
    @JsonKey
    private List<SubjectReply> list;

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

    /**
     * Returns the stored list, not a copy, and it is null until set, so callers should check for
     * null before iterating.
     */
    public List<SubjectReply> getList() {
        return list;
    }

    public void setList(List<SubjectReply> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Each SubjectReply in the list is printed through its own toString via the list's
        // toString.
        return "GetSubjectReply{" +
                "totalrows=" + totalrows +
                "totalpage=" + totalpage +
                "page=" + page +
                "rows=" + rows +
                ",list=" + list +
                "}";
    }

    /**
     * Unlike GetSubjectList.Subject, this class is not Serializable and has no converting getters,
     * so every field reads back exactly as it was set.
     */
    public static class SubjectReply {
        //              "tpd": "3795",   => 回复ID
        @JsonKey
        private String tpd;
        //              "tpid": "121",   => 话题ID
        @JsonKey
        private String tpid;
        //              "tpdlevel": "0", => 回复层级(0:一层,>0:N层)
        @JsonKey
        private String tpdlevel;
        //              "tpddate": "2013-03-25 15:25:35.957", => 回复时间
        @JsonKey
        private String tpddate;
        //              "tpdbody":       => 回复内容
        @JsonKey
        private String tpdbody;
        //              "tpdpicbody": [],  => 回复图片(数组)
        @JsonKey
        private List<String> tpdpicbody;
        //              "accno":         => 回复者帐号
        @JsonKey
        private String accno;
        //              "memname":       => 回复者名称
        @JsonKey
        private String memname;
//             "headimg": "",     => 头像
        @JsonKey
        private String headimg;

        public String getTpd() {
            return tpd;
        }

        public void setTpd(String tpd) {
            this.tpd = tpd;
        }

        public String getTpid() {
            return tpid;
        }

        public void setTpid(String tpid) {
            this.tpid = tpid;
        }

        /**
         * Kept as text, so test for a top-level reply with "0".equals(...). Parse it before
         * comparing depths, since string order puts "10" before "2".
         */
        public String getTpdlevel() {
            return tpdlevel;
        }

        public void setTpdlevel(String tpdlevel) {
            this.tpdlevel = tpdlevel;
        }

        /**
         * Returns the whole timestamp untouched; it is not passed through
         * Tools.formatToYearMonthDay the way GetSubjectList.Subject.getTpdate is.
         */
        public String getTpddate() {
            return tpddate;
        }

        public void setTpddate(String tpddate) {
            this.tpddate = tpddate;
        }

        public String getTpdbody() {
            return tpdbody;
        }

        public void setTpdbody(String tpdbody) {
            this.tpdbody = tpdbody;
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

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        /**
         * Returns the picture list as held, with no copy, and null if it was never set, so check
         * it before iterating.
         */
        public List<String> getTpdpicbody() {
            return tpdpicbody;
        }

        public void setTpdpicbody(List<String> tpdpicbody) {
            this.tpdpicbody = tpdpicbody;
        }

        @Override
        public String toString() {
            // Wraps each string field in single quotes and leaves tpdpicbody unquoted. A null
            // string therefore prints as 'null', while a null list prints as null.
            return "SubjectReply{" +
                    "tpd='" + tpd + '\'' +
                    ", tpid='" + tpid + '\'' +
                    ", tpdlevel='" + tpdlevel + '\'' +
                    ", tpddate='" + tpddate + '\'' +
                    ", tpdbody='" + tpdbody + '\'' +
                    ", tpdpicbody=" + tpdpicbody +
                    ", accno='" + accno + '\'' +
                    ", memname='" + memname + '\'' +
                    ", headimg='" + headimg + '\'' +
                    '}';
        }
    }
}
