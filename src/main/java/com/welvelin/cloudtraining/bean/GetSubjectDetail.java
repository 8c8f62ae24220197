/*
 * Holds the details of one discussion topic as sixteen String fields. Each field is tagged
 * @JsonKey under the same name as its key in the server reply and has a plain getter and setter.
 * Counters, dates and the 0/1 flags are stored and returned as the received text, and no getter
 * here parses or reformats anything. That differs from GetSubjectList.Subject, whose date getter
 * formats its value and whose flag getters return booleans.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every field null until
 * its setter is called, and nothing checks values on the way in.
 */
public class GetSubjectDetail{

    //      "tpid": "1481",              => 话题ID
    @JsonKey
    private String tpid;
    //   "classid": "3",              => 话题类别代码
    @JsonKey
    private String classid;
    //    "gpid": "G121122163746158",      => 小组ID
    @JsonKey
    private String gpid;
    //    "tptype": "1",               => 话题形式
    @JsonKey
    private String tptype;
    //    "tptypename": "分享",        => 话题形式名称
    @JsonKey
    private String tptypename;
    //    "tpname": "祝大家有个美妙组织！至于什么字我忘了。。。凑合着吧！",=> 话题标题
    @JsonKey
    private String tpname;
    //    "tpdate": "2012-10-19 10:15:46.023",=> 发表时间
    @JsonKey
    private String tpdate;
    //    "accno":                     => 会员ID
    @JsonKey
    private String accno;
    //    "memname":                   => 会员名
    @JsonKey
    private String memname;
    //    "sortby": "0",               => 排序方式(0:即时,1:回复)
    @JsonKey
    private String sortby;
    //    "queries": "0",              => 查看点击量
    @JsonKey
    private String queries;
    //    "topicals": "34",            => 回复量
    @JsonKey
    private String topicals;
    //    "istop": "0",                => 是否置顶(0:是1:否)
    @JsonKey
    private String istop;
    //    "isverygood": "0",           => 是否精华(0:是1:否)
    @JsonKey
    private String isverygood;
    //    "ishot": "0",                => 是否热点(0:是1:否)
    @JsonKey
    private String ishot;
    //    "isrecommend": "0"           => 是否推荐(0:是1:否)
    @JsonKey
    private String isrecommend;


    public String getTpid() {
        return tpid;
    }

    public void setTpid(String tpid) {
        this.tpid = tpid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getGpid() {
        return gpid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    public String getTptype() {
        return tptype;
    }

    public void setTptype(String tptype) {
        this.tptype = tptype;
    }

    public String getTptypename() {
        return tptypename;
    }

    public void setTptypename(String tptypename) {
        this.tptypename = tptypename;
    }

    public String getTpname() {
        return tpname;
    }

    public void setTpname(String tpname) {
        this.tpname = tpname;
    }

    /**
     * Returns the full timestamp string as stored, time and milliseconds included. To show only
     * the day it has to be formatted separately, as GetSubjectList.Subject.getTpdate does with
     * Tools.formatToYearMonthDay.
     */
    public String getTpdate() {
        return tpdate;
    }

    public void setTpdate(String tpdate) {
        this.tpdate = tpdate;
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

    public String getSortby() {
        return sortby;
    }

    public void setSortby(String sortby) {
        this.sortby = sortby;
    }

    /**
     * The count is text, so arithmetic needs Integer.parseInt first. That call throws
     * NumberFormatException on null, on an empty string or on any non-digit text.
     */
    public String getQueries() {
        return queries;
    }

    public void setQueries(String queries) {
        this.queries = queries;
    }

    public String getTopicals() {
        return topicals;
    }

    public void setTopicals(String topicals) {
        this.topicals = topicals;
    }

    /**
     * Returns the flag text, not a boolean. Test it with "0".equals(getIstop()), which yields
     * false rather than throwing when the field is null; the same holds for the other three flag
     * getters below.
     */
    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public String getIsverygood() {
        return isverygood;
    }

    public void setIsverygood(String isverygood) {
        this.isverygood = isverygood;
    }

    public String getIshot() {
        return ishot;
    }

    public void setIshot(String ishot) {
        this.ishot = ishot;
    }

    public String getIsrecommend() {
        return isrecommend;
    }

    public void setIsrecommend(String isrecommend) {
        this.isrecommend = isrecommend;
    }

    @Override
    public String toString() {
        // Appends all sixteen fields in declaration order, and a field that was never set prints
        // as null, which makes a missing key visible in a log.
        return "GetSubjectDetail{" +
                "tpid=" + tpid+
                "classid=" + classid+
                "gpid=" + gpid+
                "tptype=" + tptype+
                "tptypename=" + tptypename+
                "tpname=" + tpname+
                "tpdate=" + tpdate+
                "accno=" + accno+
                "memname=" + memname+
                "sortby=" + sortby+
                "queries=" + queries+
                "topicals=" + topicals+
                "istop=" + istop+
                "isverygood=" + isverygood+
                "ishot=" + ishot+
                "isrecommend=" + isrecommend +
                "}";
    }
}
