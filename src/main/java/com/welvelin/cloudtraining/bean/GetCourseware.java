/*
 * Holds a single cloud video record as String fields plus one nested CuwTeacher describing its
 * teacher. There is no logic beyond field access and toString; every value, including price,
 * teaching time and the recommendation flags, is kept as a String and stays null until set. The
 * nested CuwTeacher is a static class, so it can be created on its own and attached with
 * setCuw_teacher.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

/**
 * @Description: 功能描述:云视频详情
 */
public class GetCourseware {
    //云视频id
    @JsonKey
    private String cuswareid;
    //云视频编号
    @JsonKey
    private String cuswarecode;
    //展示单位
    @JsonKey
    private String cusearename;
    //视频类型
    @JsonKey
    private String cuswaretype;
    //视频类型名称
    @JsonKey
    private String cuswaretypename;
    /**
     * teachtime and the uncommented fields below are held as raw text; no parsing or format check
     * happens in this class.
     */
    @JsonKey
    private String teachtime;
    @JsonKey
    private String cuswaredesc;
    @JsonKey
    private String courseware;
    @JsonKey
    private String cuwauthor;
    @JsonKey
    private String cuswaretag;
    @JsonKey
    private String cuswarehttp;
    @JsonKey
    private String cuswarepriceb;
    @JsonKey
    private String queries;
    //1 精品推荐；
    @JsonKey
    private String isverygood;
    //1 热播推荐
    @JsonKey
    private String ishot;
    //1 编辑推荐
    @JsonKey
    private String isrecommend;
    //老师
    @JsonKey
    private CuwTeacher cuw_teacher;

    public String getCuswareid() {
        return cuswareid;
    }

    public void setCuswareid(String cuswareid) {
        this.cuswareid = cuswareid;
    }

    public String getCuswarecode() {
        return cuswarecode;
    }

    public void setCuswarecode(String cuswarecode) {
        this.cuswarecode = cuswarecode;
    }

    public String getCusearename() {
        return cusearename;
    }

    public void setCusearename(String cusearename) {
        this.cusearename = cusearename;
    }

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

    public String getTeachtime() {
        return teachtime;
    }

    public void setTeachtime(String teachtime) {
        this.teachtime = teachtime;
    }

    public String getCuswaredesc() {
        return cuswaredesc;
    }

    public void setCuswaredesc(String cuswaredesc) {
        this.cuswaredesc = cuswaredesc;
    }

    /**
     * courseware here is a single String, unlike the List<CourSeWare> field of the same name in
     * GetCourseList; the two are not interchangeable.
     */
    public String getCourseware() {
        return courseware;
    }

    public void setCourseware(String courseware) {
        this.courseware = courseware;
    }

    public String getCuwauthor() {
        return cuwauthor;
    }

    public void setCuwauthor(String cuwauthor) {
        this.cuwauthor = cuwauthor;
    }

    public String getCuswaretag() {
        return cuswaretag;
    }

    public void setCuswaretag(String cuswaretag) {
        this.cuswaretag = cuswaretag;
    }

    public String getCuswarehttp() {
        return cuswarehttp;
    }

    public void setCuswarehttp(String cuswarehttp) {
        this.cuswarehttp = cuswarehttp;
    }

    /**
     * The price is a String, so comparisons or arithmetic on it need parsing by the caller, which
     * must handle null and non-numeric values.
     */
    public String getCuswarepriceb() {
        return cuswarepriceb;
    }

    public void setCuswarepriceb(String cuswarepriceb) {
        this.cuswarepriceb = cuswarepriceb;
    }

    public String getQueries() {
        return queries;
    }

    public void setQueries(String queries) {
        this.queries = queries;
    }

    /**
     * Only the value 1 is documented for this flag and the two after it; any other text, including
     * null, is simply stored and returned as is.
     */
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

    /**
     * Returns the nested teacher object by reference; changes made through it affect this bean,
     * and it is null if no teacher was set.
     */
    public CuwTeacher getCuw_teacher() {
        return cuw_teacher;
    }

    public void setCuw_teacher(CuwTeacher cuw_teacher) {
        this.cuw_teacher = cuw_teacher;
    }

    /**
     * Prints all seventeen top-level fields in declaration order, with cuw_teacher rendered
     * through CuwTeacher.toString, e.g. ..., cuw_teacher=CuwTeacher{accno='a1', ...}} or
     * cuw_teacher=null}.
     */
    @Override
    public String toString() {
        return "GetCourseware{" +
                "cuswareid='" + cuswareid + '\'' +
                ", cuswarecode='" + cuswarecode + '\'' +
                ", cusearename='" + cusearename + '\'' +
                ", cuswaretype='" + cuswaretype + '\'' +
                ", cuswaretypename='" + cuswaretypename + '\'' +
                ", teachtime='" + teachtime + '\'' +
                ", cuswaredesc='" + cuswaredesc + '\'' +
                ", courseware='" + courseware + '\'' +
                ", cuwauthor='" + cuwauthor + '\'' +
                ", cuswaretag='" + cuswaretag + '\'' +
                ", cuswarehttp='" + cuswarehttp + '\'' +
                ", cuswarepriceb='" + cuswarepriceb + '\'' +
                ", queries='" + queries + '\'' +
                ", isverygood='" + isverygood + '\'' +
                ", ishot='" + ishot + '\'' +
                ", isrecommend='" + isrecommend + '\'' +
                ", cuw_teacher=" + cuw_teacher +
                '}';
    }

    /**
     * Static nested teacher holder with five fields; it carries headimg, which the like-named
     * class inside GetCuswareSort.DataChild lacks, and the two types cannot be assigned to each
     * other.
     */
    public static class CuwTeacher {

        @JsonKey
        private String accno;
        @JsonKey
        private String teachename;
        @JsonKey
        private String teatitle;
        @JsonKey
        private String sortby;
        @JsonKey
        private String headimg;

        public String getAccno() {
            return accno;
        }

        public void setAccno(String accno) {
            this.accno = accno;
        }

        public String getTeachename() {
            return teachename;
        }

        public void setTeachename(String teachename) {
            this.teachename = teachename;
        }

        public String getTeatitle() {
            return teatitle;
        }

        public void setTeatitle(String teatitle) {
            this.teatitle = teatitle;
        }

        public String getSortby() {
            return sortby;
        }

        public void setSortby(String sortby) {
            this.sortby = sortby;
        }

        /**
         * Prints all five fields, headimg last, even though headimg's accessors are declared after
         * this method.
         */
        @Override
        public String toString() {
            return "CuwTeacher{" +
                    "accno='" + accno + '\'' +
                    ", teachename='" + teachename + '\'' +
                    ", teatitle='" + teatitle + '\'' +
                    ", sortby='" + sortby + '\'' +
                    ", headimg='" + headimg + '\'' +
                    '}';
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }
    }
}
