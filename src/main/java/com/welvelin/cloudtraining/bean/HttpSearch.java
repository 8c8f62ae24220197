/*
 * Holds the result of a search as three lists, of courses, exams and organizations, read from JSON
 * along with course and exam totals kept as strings. Each list element is a small static nested
 * class carrying an id, a name and a picture field, with plain getters and setters. The lists have
 * no initializer and stay null until set, while the two totals start as empty strings.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class HttpSearch {

    /**
     * Null until set; callers need a null check before iterating, as with the other two lists.
     */
    @JsonKey
    private List<SearchCourse>        cusList;           // 课程列表
    @JsonKey
    private List<SearchExam>          examList;          // 考试列表
    @JsonKey
    private List<SearchOrganization> organizationList;   // 组织列表

    /**
     * 考试总数
     */
    @JsonKey
    private String                    examTotal = "";
    /**
     * 课程总数
     */
    @JsonKey
    private String                    cusTotal  = "";

    /**
     * Leaves out examTotal and cusTotal, so they never appear in this text.
     */
    @Override
    public String toString() {
        return "HttpSearch{" + "cusList=" + cusList + ", examList=" + examList
                + ", organizationList=" + organizationList + '}';
    }

    /**
     * Returns the stored reference itself, so changes to the returned list change this object.
     */
    public List<SearchCourse> getCusList() {
        return cusList;
    }

    public void setCusList(List<SearchCourse> cusList) {
        this.cusList = cusList;
    }

    public List<SearchExam> getExamList() {
        return examList;
    }

    public void setExamList(List<SearchExam> examList) {
        this.examList = examList;
    }

    /**
     * May be null, under the same rule as the other list getters.
     */
    public List<SearchOrganization> getOrganizationList() {
        return organizationList;
    }

    public void setOrganizationList(List<SearchOrganization> organizationList) {
        this.organizationList = organizationList;
    }

    /**
     * Yields "" rather than null when the total was never set, so parsing it as a number needs an
     * empty check first.
     */
    public String getExamTotal() {
        return examTotal;
    }

    public void setExamTotal(String examTotal) {
        this.examTotal = examTotal;
    }

    public String getCusTotal() {
        return cusTotal;
    }

    /**
     * Stores the value as given; a null replaces the empty-string default.
     */
    public void setCusTotal(String cusTotal) {
        this.cusTotal = cusTotal;
    }

    /**
     * Organization entry holding orgid, orgname and logpic, all strings.
     */
    public static class SearchOrganization {

        @JsonKey
        private String orgid;
        @JsonKey
        private String orgname;
        @JsonKey
        private String logpic;

        @Override
        public String toString() {
            return "SearchOrganization{" + "orgid='" + orgid + '\''
                    + ", orgname='" + orgname + '\'' + ", logpic='" + logpic
                    + '\'' + '}';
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

        public String getLogpic() {
            return logpic;
        }

        public void setLogpic(String logpic) {
            this.logpic = logpic;
        }
    }

    /**
     * Exam entry holding the exmid, exmname and exmpic strings.
     */
    public static class SearchExam {

        @JsonKey
        private String exmid;
        @JsonKey
        private String exmname;
        @JsonKey
        private String exmpic;

        @Override
        public String toString() {
            return "SearchExam{" + "exmid='" + exmid + '\'' + ", exmname='"
                    + exmname + '\'' + ", exmpic='" + exmpic + '\'' + '}';
        }

        public String getExmid() {
            return exmid;
        }

        public void setExmid(String exmid) {
            this.exmid = exmid;
        }

        public String getExmname() {
            return exmname;
        }

        public void setExmname(String exmname) {
            this.exmname = exmname;
        }

        public String getExmpic() {
            return exmpic;
        }

        public void setExmpic(String exmpic) {
            this.exmpic = exmpic;
        }
    }

    /**
     * Course entry holding the courseid, custitle and cuspicinfo strings.
     */
    public static class SearchCourse {

        @JsonKey
        private String       courseid;
        @JsonKey
        private String        custitle;
        @JsonKey
        private String cuspicinfo;

        @Override
        public String toString() {
            // Labels itself SearchClass and prints cuspicinfo without quotes, unlike the other
            // fields.
            return "SearchClass{" + "courseid='" + courseid + '\''
                    + ", custitle='" + custitle + '\'' + ", cuspicinfo="
                    + cuspicinfo + '}';
        }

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

        public String getCuspicinfo() {
            return cuspicinfo;
        }

        public void setCuspicinfo(String cuspicinfo) {
            this.cuspicinfo = cuspicinfo;
        }
    }

}
