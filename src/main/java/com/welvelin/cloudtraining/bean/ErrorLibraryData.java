/*
 * Holds one question record, with all fields tagged @JsonKey: ids, type, body and explanation as
 * Strings, two answer lists of Strings, a list of TestPaperOption entries and a list of
 * ExamTopicImageBean pictures. The getters return the stored lists themselves, so edits made
 * through them change this object. Every field starts null, and the class has no toString.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class ErrorLibraryData {

    @JsonKey
    private String eeid;
    @JsonKey
    private String qttype;
    @JsonKey
    private String qtid;
    @JsonKey
    private String qtbody;
    @JsonKey
    private String qtexplain;
    /**
     * answer and seanswer are separate lists of the same type. The class never compares them, so
     * any check of one against the other happens in the caller.
     */
    @JsonKey
    private List<String> answer;
    @JsonKey
    private List<String> seanswer;
    /**
     * Either list may be null when never set. Callers must check it before iterating over options
     * or pictures.
     */
    @JsonKey
    private List<TestPaperOption> questionopt;
    @JsonKey
    private List<ExamTopicImageBean> questionpic;

    /**
     * order is text, so sorting questions by it as a String puts "10" before "2".
     */
    @JsonKey
    private String order;

    public String getEeid() {
        return eeid;
    }

    public void setEeid(String eeid) {
        this.eeid = eeid;
    }

    public String getQttype() {
        return qttype;
    }

    public void setQttype(String qttype) {
        this.qttype = qttype;
    }

    public String getQtid() {
        return qtid;
    }

    public void setQtid(String qtid) {
        this.qtid = qtid;
    }

    public String getQtbody() {
        return qtbody;
    }

    public void setQtbody(String qtbody) {
        this.qtbody = qtbody;
    }

    public String getQtexplain() {
        return qtexplain;
    }

    public void setQtexplain(String qtexplain) {
        this.qtexplain = qtexplain;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public List<String> getSeanswer() {
        return seanswer;
    }

    public void setSeanswer(List<String> seanswer) {
        this.seanswer = seanswer;
    }

    public List<TestPaperOption> getQuestionopt() {
        return questionopt;
    }

    public void setQuestionopt(List<TestPaperOption> questionopt) {
        this.questionopt = questionopt;
    }

    public List<ExamTopicImageBean> getQuestionpic() {
        return questionpic;
    }

    public void setQuestionpic(List<ExamTopicImageBean> questionpic) {
        this.questionpic = questionpic;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
