/*
 * Models a paged list of exam entries. The outer GetMyExamList keeps paging values and a List of
 * GetMyExam, and each GetMyExam may carry a List of ExamCourse. Every data field is annotated with
 * @JsonKey and read and written through a plain getter and setter, with two exceptions: getIsapply
 * turns the stored isapply string into a boolean, and isdelete starts at "0" rather than null. The
 * toString methods chain downward, so printing the outer object prints each entry and, inside each
 * entry, each course.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Outer page wrapper. Unlike its two nested classes it does not implement Serializable, so writing
 * it with an ObjectOutputStream throws NotSerializableException, while a single GetMyExam can be
 * written.
 */
public class GetMyExamList {


    /**
     * totalrows, totalpage, page and rows are all kept as strings, so a caller must parse them
     * before any arithmetic; Integer.parseInt throws NumberFormatException on a null or
     * non-numeric value.
     */
    @JsonKey
    private String totalrows;

    @JsonKey
    private String totalpage;

    @JsonKey
    private String page;

    @JsonKey
    private String rows;

    /**
     * Entries of this page; it stays null until setList is called. getList returns this same list
     * object, so changes made through the returned list are seen by the bean.
     */
    @JsonKey
    private List<GetMyExam> list;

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

    public List<GetMyExam> getList() {
        return list;
    }

    public void setList(List<GetMyExam> list) {
        this.list = list;
    }

    /**
     * Appends list through List.toString, which calls GetMyExam.toString for each entry, so the
     * output grows with the page size and includes every nested course as well.
     */
    @Override
    public String toString() {
        return "GetMyExamList{" +
                "totalrows='" + totalrows + '\'' +
                ", totalpage='" + totalpage + '\'' +
                ", page='" + page + '\'' +
                ", rows='" + rows + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * One exam entry. It is Serializable, so it can be passed inside an Intent or Bundle; course
     * holds ExamCourse, which is Serializable as well.
     */
    public static class GetMyExam implements Serializable{

        @JsonKey
        private String exmid;

        @JsonKey
        private String orgid;

        @JsonKey
        private String orgname;

        @JsonKey
        private String esprmid;

        @JsonKey
        private String exmname;

        @JsonKey
        private String exmtype;

        //报名费金额
        @JsonKey
        private String exmamt;

        @JsonKey
        private String exmpic;

        @JsonKey
        private String exmtime;

        /**
         * exmnumber, epscore and exmscores are boxed Integers, so a missing value stays null;
         * unboxing one into an int, for example when comparing it with a primitive, throws
         * NullPointerException.
         */
        @JsonKey
        private Integer exmnumber;

        @JsonKey
        private Integer epscore;

        @JsonKey
        private Integer exmscores;

        public String getExmamt() {
            return exmamt;
        }

        public void setExmamt(String exmamt) {
            this.exmamt = exmamt;
        }

        /**
         * Kept as an array, which is why toString prints it with Arrays.toString; plain
         * concatenation would show only the array's type and hash code, and a null array prints as
         * "null".
         */
        @JsonKey
        private String[] tag;

        @JsonKey
        private String exmnote;

        @JsonKey
        private String regdates;

        @JsonKey
        private String regdatee;

        @JsonKey
        private String exmdates;

        @JsonKey
        private String exmdatee;

        @JsonKey
        private String exmstatus;

        @JsonKey
        private String exmaccnum;

        /**
         * applyStatus and applyTime are boxed and can be null. applyTime and examTime are Longs,
         * while regdates, regdatee, exmdates and exmdatee are plain strings, so comparing a time
         * with one of those dates needs a conversion first.
         */
        @JsonKey
        private Integer applyStatus;

        @JsonKey
        private Long applyTime;

        /**
         * Kept as the raw string; getIsapply exposes it as a boolean, while toString prints the
         * raw text.
         */
        @JsonKey
        private String isapply;

        @JsonKey
        private Integer maxscore;

        @JsonKey
        private Integer testnum;

        @JsonKey
        private Integer surplusnum;

        @JsonKey
        private String opentype; //是否对外开放(0未开放/1 已开放)

        @JsonKey
        private Integer examStatus;//考试状态（0:未考 1：考中 2：考完）

        @JsonKey
        private Long examTime;

        /**
         * Stays null until setCourse is called, and toString then prints "null" for it instead of
         * a list.
         */
        @JsonKey
        private List<ExamCourse> course;

        /**
         * Starts as "0", so an entry that never has setIsdelete called reports "0" rather than
         * null; setIsdelete can replace it with any value, null included.
         */
        @JsonKey
        private String isdelete = "0";

        public Integer getMaxscore() {
            return maxscore;
        }


        public Integer getEpscore() {
            return epscore;
        }

        public void setEpscore(Integer epscore) {
            this.epscore = epscore;
        }

        public Integer getExmscores() {
            return exmscores;
        }

        public void setExmscores(Integer exmscores) {
            this.exmscores = exmscores;
        }

        public Integer getTestnum() {
            return testnum;
        }

        public void setTestnum(Integer testnum) {
            this.testnum = testnum;
        }

        public String getExmid() {
            return exmid;
        }

        public void setExmid(String exmid) {
            this.exmid = exmid;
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

        public String getEsprmid() {
            return esprmid;
        }

        public void setEsprmid(String esprmid) {
            this.esprmid = esprmid;
        }

        public String getExmname() {
            return exmname;
        }

        public void setExmname(String exmname) {
            this.exmname = exmname;
        }

        public String getExmtype() {
            return exmtype;
        }

        public void setExmtype(String exmtype) {
            this.exmtype = exmtype;
        }

        public String getExmpic() {
            return exmpic;
        }

        public void setExmpic(String exmpic) {
            this.exmpic = exmpic;
        }

        public String getExmtime() {
            return exmtime;
        }

        public void setExmtime(String exmtime) {
            this.exmtime = exmtime;
        }

        public void setExmnumber(Integer exmnumber) {
            this.exmnumber = exmnumber;
        }

        public Integer getExmnumber() {
            return exmnumber;
        }

        public String[] getTag() {
            return tag;
        }

        public void setTag(String[] tag) {
            this.tag = tag;
        }

        public String getExmnote() {
            return exmnote;
        }

        public void setExmnote(String exmnote) {
            this.exmnote = exmnote;
        }

        public String getRegdates() {
            return regdates;
        }

        public void setRegdates(String regdates) {
            this.regdates = regdates;
        }

        public String getRegdatee() {
            return regdatee;
        }

        public void setRegdatee(String regdatee) {
            this.regdatee = regdatee;
        }

        public String getExmdates() {
            return exmdates;
        }

        public void setExmdates(String exmdates) {
            this.exmdates = exmdates;
        }

        public String getExmdatee() {
            return exmdatee;
        }

        public void setExmdatee(String exmdatee) {
            this.exmdatee = exmdatee;
        }

        public String getExmstatus() {
            return exmstatus;
        }

        public void setExmstatus(String exmstatus) {
            this.exmstatus = exmstatus;
        }

        public String getExmaccnum() {
            return exmaccnum;
        }

        public void setExmaccnum(String exmaccnum) {
            this.exmaccnum = exmaccnum;
        }

        /**
         * Returns true only for the exact string "true": null, "True", "1" or " true" all give
         * false, because String.equals is case-sensitive. The literal is the receiver, so a null
         * field gives false instead of throwing.
         */
        public boolean getIsapply() {
            return "true".equals(isapply)?true:false;
        }

        /**
         * Takes a String while getIsapply returns a boolean, so after setIsapply("yes") the getter
         * reads back false.
         */
        public void setIsapply(String isapply) {
            this.isapply = isapply;
        }

        public void setMaxscore(Integer maxscore) {
            this.maxscore = maxscore;
        }

        public Integer getSurplusnum() {
            return surplusnum;
        }

        public void setSurplusnum(Integer surplusnum) {
            this.surplusnum = surplusnum;
        }

        public String getOpentype() {
            return opentype;
        }

        public void setOpentype(String opentype) {
            this.opentype = opentype;
        }

        public Integer getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(Integer applyStatus) {
            this.applyStatus = applyStatus;
        }

        public Long getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(Long applyTime) {
            this.applyTime = applyTime;
        }

        public Integer getExamStatus() {
            return examStatus;
        }

        public void setExamStatus(Integer examStatus) {
            this.examStatus = examStatus;
        }

        public Long getExamTime() {
            return examTime;
        }

        public void setExamTime(Long examTime) {
            this.examTime = examTime;
        }

        public List<ExamCourse> getCourse() {
            return course;
        }

        public void setCourse(List<ExamCourse> course) {
            this.course = course;
        }

        /**
         * Lists every field, printing tag element by element and course through
         * ExamCourse.toString. It reads isapply directly, so it shows the raw string rather than
         * the boolean that getIsapply returns.
         */
        @Override
        public String toString() {
            return "GetMyExam{" +
                    "exmid='" + exmid + '\'' +
                    ", orgid='" + orgid + '\'' +
                    ", orgname='" + orgname + '\'' +
                    ", esprmid='" + esprmid + '\'' +
                    ", exmname='" + exmname + '\'' +
                    ", exmtype='" + exmtype + '\'' +
                    ", exmamt='" + exmamt + '\'' +
                    ", exmpic='" + exmpic + '\'' +
                    ", exmtime='" + exmtime + '\'' +
                    ", exmnumber=" + exmnumber +
                    ", epscore=" + epscore +
                    ", exmscores=" + exmscores +
                    ", tag=" + Arrays.toString(tag) +
                    ", exmnote='" + exmnote + '\'' +
                    ", regdates='" + regdates + '\'' +
                    ", regdatee='" + regdatee + '\'' +
                    ", exmdates='" + exmdates + '\'' +
                    ", exmdatee='" + exmdatee + '\'' +
                    ", exmstatus='" + exmstatus + '\'' +
                    ", exmaccnum='" + exmaccnum + '\'' +
                    ", isapply='" + isapply + '\'' +
                    ", maxscore=" + maxscore +
                    ", testnum=" + testnum +
                    ", surplusnum=" + surplusnum +
                    ", opentype='" + opentype + '\'' +
                    ", course=" + course +
                    ", applyStatus=" + applyStatus +
                    ", applyTime=" + applyTime +
                    ", examStatus=" + examStatus +
                    ", examTime=" + examTime +
                    '}';
        }

        public String getIsdelete() {
            return isdelete;
        }

        public void setIsdelete(String isdelete) {
            this.isdelete = isdelete;
        }
    }

    /**
     * Course attached to an exam entry; it implements Serializable, like GetMyExam.
     */
    public static class ExamCourse implements Serializable {
        @JsonKey
        private String courseid;

        @JsonKey
        private String custitle;

        @JsonKey
        private String cuspicinfo;

        /**
         * feeamt is a String, like exmamt on GetMyExam, so summing fees means parsing each value,
         * for example with new BigDecimal(feeamt), which throws on null or non-numeric text.
         */
        @JsonKey
        private String feeamt;

        @JsonKey
        private String cusnote;

        /**
         * orgid and orgname repeat fields of the same names on GetMyExam; nothing in these classes
         * keeps the two copies in step.
         */
        @JsonKey
        private String orgid;

        @JsonKey
        private String orgname;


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

        public String getFeeamt() {
            return feeamt;
        }

        public void setFeeamt(String feeamt) {
            this.feeamt = feeamt;
        }

        public String getCusnote() {
            return cusnote;
        }

        public void setCusnote(String cusnote) {
            this.cusnote = cusnote;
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

        /**
         * Wraps each value in single quotes, so a null orgid prints as orgid='null', which looks
         * the same as the literal text "null".
         */
        @Override
        public String toString() {
            return "ExamCourse{" +
                    "courseid='" + courseid + '\'' +
                    ", custitle='" + custitle + '\'' +
                    ", cuspicinfo='" + cuspicinfo + '\'' +
                    ", feeamt='" + feeamt + '\'' +
                    ", cusnote='" + cusnote + '\'' +
                    ", orgid='" + orgid + '\'' +
                    ", orgname='" + orgname + '\'' +
                    '}';
        }
    }
}
