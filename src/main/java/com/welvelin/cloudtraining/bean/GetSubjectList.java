/*
 * Holds one page of a topic listing: four paging counters kept as received strings, plus the list
 * of Subject items on that page, all tagged @JsonKey to match the reply's keys. Subject stores raw
 * values but presents two kinds differently. Its date getter returns the text produced by
 * Tools.formatToYearMonthDay, and its four flag getters turn a stored Integer into a boolean that
 * is true for 0. Callers therefore read converted values from Subject while the page counters
 * still need parsing.
 */
package com.welvelin.cloudtraining.bean;

import com.welvelin.cloudtraining.util.Tools;
import com.taldarel.annotation.JsonKey;

import java.io.Serializable;
import java.util.List;

/**
 * The page counters are never checked against each other or against the size of list. They hold
 * whatever the reply carried, and each is null if its key was absent.
 */
public class GetSubjectList{

    @JsonKey
    private String totalrows;
    @JsonKey
    private String totalpage;
    @JsonKey
    private String page;
    @JsonKey
    private String rows;
    /**
     * The element type is the nested Subject class, so each entry of the reply's list array is
     * held as one Subject.
     */
    @JsonKey
    private List<Subject> list;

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
     * Returns the stored list itself rather than a copy, so changes made through it are seen by
     * every holder of this object. It is null until set.
     */
    public List<Subject> getList() {
        return list;
    }

    public void setList(List<Subject> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // The list part is printed through the list's own toString, which for standard lists calls
        // Subject.toString on each element.
        return "GetSubjectList{" +
                "totalrows=" + totalrows +
                "totalpage=" + totalpage +
                "page=" + page +
                "rows=" + rows +
                ",list=" + list +
                "}";
    }

    /**
     * Serializable is declared on this nested class only, not on GetSubjectList. Its fields are
     * all String or Integer, both serializable, so a single Subject can be serialized without the
     * page around it.
     */
    public static class Subject implements Serializable {
        //        "totalrows": "1630",   => 总数据
        //        "totalpage": "163",    => 总页数
        //        "page": "1",           => 当前页
        //        "rows": "10",          => 每页显示数据
        //        "list": [{
        //            "tpid": "1481",  => 话题ID
        @JsonKey
        private String tpid;
        //            "classid": "3",  => 话题类别代码
        @JsonKey
        private String classid;
        //            "gpid": "G121122163746158",  => 小组ID
        @JsonKey
        private String gpid;
        //            "tptype": "1",   => 话题形式
        @JsonKey
        private String tptype;
        //            "tptypename": "分享",  => 话题形式名称
        @JsonKey
        private String tptypename;
        //            "tpname": "祝大家有个美妙组织！至于什么字我忘了。。。凑合着吧！",  => 话题标题
        @JsonKey
        private String tpname;
        //            "tpdate": "2012-10-19 10:15:46.023", => 回复时间
        @JsonKey
        private String tpdate;
        //            "accno":             => 会员ID
        @JsonKey
        private String accno;
        //            "memname":           => 会员名
        @JsonKey
        private String memname;
        //            "headimg": "",       => 头像
        @JsonKey
        private String headimg;
        //            "haspic": "1",       => 是否有图片
        @JsonKey
        private String haspic;
        //            "lastreplyname":           => 最后回复者名称
        @JsonKey
        private String lastreplyname;
        //            "lastreplybody": "**",     => 回复内容
        @JsonKey
        private String lastreplybody;
        //            "tpdbody":                 => 话题内容
        @JsonKey
        private String tpdbody;
        //            "sortby": "0",             => 排序方式(0:即时,1:回复)
        @JsonKey
        private String sortby;
        //            "queries": "0",            => 查看点击量
        @JsonKey
        private String queries;
        //            "topicals": "212",         => 回复量
        @JsonKey
        private String topicals;
        //            "istop": "0",              => 是否置顶(0:是1:否)
        @JsonKey
        private Integer istop;
        //            "isverygood": "0",         => 是否精华(0:是1:否)
        @JsonKey
        private Integer isverygood;
        //            "ishot": "0",              => 是否热点(0:是1:否)
        @JsonKey
        private Integer ishot;
        //            "isrecommend": "0"         => 是否推荐(0:是1:否)
        @JsonKey
        private Integer isrecommend;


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
         * Does not return the stored text: it passes tpdate through Tools.formatToYearMonthDay and
         * returns that result. setTpdate and toString keep the raw value, so getTpdate and
         * toString can show different strings for the same object.
         */
        public String getTpdate() {
            return Tools.formatToYearMonthDay(tpdate);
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

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getHaspic() {
            return haspic;
        }

        public void setHaspic(String haspic) {
            this.haspic = haspic;
        }

        public String getLastreplyname() {
            return lastreplyname;
        }

        public void setLastreplyname(String lastreplyname) {
            this.lastreplyname = lastreplyname;
        }

        public String getLastreplybody() {
            return lastreplybody;
        }

        public void setLastreplybody(String lastreplybody) {
            this.lastreplybody = lastreplybody;
        }

        public String getTpdbody() {
            return tpdbody;
        }

        public void setTpdbody(String tpdbody) {
            this.tpdbody = tpdbody;
        }

        public String getSortby() {
            return sortby;
        }

        public void setSortby(String sortby) {
            this.sortby = sortby;
        }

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
         * Converts the stored code to a boolean; istop == 0 unboxes the Integer, so it compares
         * values, not references. A stored 0 gives true and a stored 1 gives false. The field must
         * be set first, because unboxing a null Integer throws NullPointerException, and the three
         * flag getters below follow the same rule.
         */
        public boolean getIstop() {
            return istop == 0;
        }

        /**
         * The setter takes the Integer code while the getter returns a boolean, so what is written
         * here is not what getIstop hands back. Any value other than 0, such as 1 or 2, reads back
         * as false.
         */
        public void setIstop(Integer istop) {
            this.istop = istop;
        }

        public boolean getIsverygood() {
            return isverygood == 0;
        }

        public void setIsverygood(Integer isverygood) {
            this.isverygood = isverygood;
        }

        public boolean getIshot() {
            return ishot == 0;
        }

        public void setIshot(Integer ishot) {
            this.ishot = ishot;
        }

        public boolean getIsrecommend() {
            return isrecommend == 0;
        }

        public void setIsrecommend(Integer isrecommend) {
            this.isrecommend = isrecommend;
        }

        @Override
        public String toString() {
            // Prints the raw tpdate and the Integer flag codes, not the formatted date or the
            // booleans the getters return. It leaves out headimg, haspic, lastreplyname,
            // lastreplybody and tpdbody.
            return "Subject{" +
                    ",tpid=" + tpid+
                    ",classid=" + classid+
                    ",gpid=" + gpid+
                    ",tptype=" + tptype+
                    ",tptypename=" + tptypename+
                    ",tpname=" + tpname+
                    ",tpdate=" + tpdate+
                    ",accno=" + accno+
                    ",memname=" + memname+
                    ",sortby=" + sortby+
                    ",queries=" + queries+
                    ",topicals=" + topicals+
                    ",istop=" + istop+
                    ",isverygood=" + isverygood+
                    ",ishot=" + ishot+
                    ",isrecommend=" + isrecommend +
                    "}";
        }
    }
}
