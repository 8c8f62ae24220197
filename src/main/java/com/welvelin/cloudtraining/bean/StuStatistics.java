/*
 * Holds one page of per-course study statistics: four String paging values and a list of nested
 * StuStatistic rows, all carrying the JsonKey annotation. Paging numbers are kept as text and are
 * not cross-checked, so totalpage is never derived from totalrows and rows here. StuStatistic is a
 * static nested class, so rows can be created without an outer StuStatistics instance.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class StuStatistics {

    @JsonKey
    private String totalrows;
    @JsonKey
    private String totalpage;
    @JsonKey
    private String page;
    @JsonKey
    private String rows;
    /**
     * Rows of the current page. The setter keeps the caller's list object rather than copying it,
     * and a null list is accepted.
     */
    @JsonKey
    private List<StuStatistic> list;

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

    public List<StuStatistic> getList() {
        return list;
    }

    public void setList(List<StuStatistic> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Labelled "StudyStatistics" rather than with the class name, so logs show that text; the
        // list expands through each row's toString.
        return "StudyStatistics{" +
                "totalrows='" + totalrows + '\'' +
                ", totalpage='" + totalpage + '\'' +
                ", page='" + page + '\'' +
                ", rows='" + rows + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * One course row with seven String properties. Times, durations and counts stay text, so sums
     * or comparisons need parsing first, and null values pass through unchanged.
     */
    public static class StuStatistic {

        @JsonKey
        private String courseid;
        @JsonKey
        private String custitle;
        @JsonKey
        private String orgname;
        @JsonKey
        private String studytime;
        @JsonKey
        private String studylonger;
        @JsonKey
        private String studysomething;
        @JsonKey
        private String studycounts;

        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public String getCustitle() {
            return custitle;
        }

        public void setCustitle(String custitle) {
            this.custitle = custitle;
        }

        public String getOrgname() {
            return orgname;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public String getStudytime() {
            return studytime;
        }

        public void setStudytime(String studytime) {
            this.studytime = studytime;
        }

        public String getStudylonger() {
            return studylonger;
        }

        public void setStudylonger(String studylonger) {
            this.studylonger = studylonger;
        }

        public String getStudysomething() {
            return studysomething;
        }

        public void setStudysomething(String studysomething) {
            this.studysomething = studysomething;
        }

        public String getStudycounts() {
            return studycounts;
        }

        public void setStudycounts(String studycounts) {
            this.studycounts = studycounts;
        }

        @Override
        public String toString() {
            // Prints every field in single quotes, so an unset field appears as 'null'.
            return "StuStatistic{" +
                    "courseid='" + courseid + '\'' +
                    ", custitle='" + custitle + '\'' +
                    ", orgname='" + orgname + '\'' +
                    ", studytime='" + studytime + '\'' +
                    ", studylonger='" + studylonger + '\'' +
                    ", studysomething='" + studysomething + '\'' +
                    ", studycounts='" + studycounts + '\'' +
                    '}';
        }
    }
}
