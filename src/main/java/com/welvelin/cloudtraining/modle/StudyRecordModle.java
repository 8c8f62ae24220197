/*
 * Plain data holder for one study record: account, student, course and courseware ids, study
 * duration and progress, with one getter and setter per field and no other logic. Unlike the
 * download model in this package, it does not implement Serializable.
 */
package com.welvelin.cloudtraining.modle;

public class StudyRecordModle  {
    /** id */
    private String accnoId;
    /** 学员编号 */
    private String stdid;
    /** 课程编号 */
    private String courseid;
    /** 课程编号 */
    private String cswno;
    /** 课件编号 */
    private String cuswareid;
    /** 学习时长 */
    private int studylonger;
    private String studysomething;
    /** 学习进度 */
    private String studyprocess;

    public String getAccnoId() {
        return accnoId;
    }

    public void setAccnoId(String accnoId) {
        this.accnoId = accnoId;
    }

    public String getStdid() {
        return stdid;
    }

    public void setStdid(String stdid) {
        this.stdid = stdid;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getCswno() {
        return cswno;
    }

    public void setCswno(String cswno) {
        this.cswno = cswno;
    }

    public String getCuswareid() {
        return cuswareid;
    }

    public void setCuswareid(String cuswareid) {
        this.cuswareid = cuswareid;
    }

    /**
     * studylonger is an int, so it reads 0 until set, while every String field reads null.
     */
    public int getStudylonger() {
        return studylonger;
    }

    public void setStudylonger(int studylonger) {
        this.studylonger = studylonger;
    }

    public String getStudysomething() {
        return studysomething;
    }

    public void setStudysomething(String studysomething) {
        this.studysomething = studysomething;
    }

    /**
     * Progress is kept as a String, so callers must parse it themselves for any numeric use.
     */
    public String getStudyprocess() {
        return studyprocess;
    }

    public void setStudyprocess(String studyprocess) {
        this.studyprocess = studyprocess;
    }
}
