/*
 * Holds one question on a practice paper with its type, body, explanation, options, standard and
 * given answers, and images. Three fields have no @JsonKey (isCommit, isRight, rightAnswerText);
 * they start as false, false and "" and change only through their setters. getQtbody and
 * getQtexplain strip <p> and </p> tags from the stored text on every call and leave the fields
 * themselves unchanged.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * 功能：练习试卷试题实体<br/>
 *
 */
public class PracticePaperTopic {

    @JsonKey
    private String ppdid;//答卷id

    @JsonKey
    private String qtid;//题目id

    /**
     * qttype is a string code from "0" to "4" per its comment, and no value here is checked
     * against that set.
     */
    @JsonKey
    private String qttype;//题目类型：0单选题、1多选题、2判断题、3填空题、4主观题

    @JsonKey
    private String qtexplain;//答案解析

    @JsonKey
    private String qtbody;//题目内容

    @JsonKey
    private List<TestPaperOption> questionopt;//选项列表

    @JsonKey
    private List<String> seanswer;//标准答案

    @JsonKey
    private List<String> answer;//考生答案

    @JsonKey
    private List<ExamTopicImageBean> questionpic;//题目图片信息

    private boolean isCommit = false ;

    private boolean isRight = false;

    @JsonKey
    private String order;//序列号

    private String rightAnswerText = "";

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    /**
     * Removes every "<p>" and "</p>" but leaves other tags, so "<p>What is 2+2?</p>" returns "What
     * is 2+2?". qtbody must be set before this is called, because replaceAll is invoked on it
     * directly.
     */
    public String getQtbody() {
        // The pattern "<\\/p>" matches the literal "</p>", because an escaped slash has no special
        // meaning in Java regex.
        String s = qtbody.replaceAll("<p>","").replaceAll("<\\/p>","");
        return s;
    }

    public void setQtbody(String qtbody) {
        this.qtbody = qtbody;
    }

    /**
     * A null explanation yields "", and any other value gets the same tag stripping as getQtbody.
     */
    public String getQtexplain() {
        String s = "";
        if (qtexplain != null){
           s = qtexplain.replaceAll("<p>","").replaceAll("<\\/p>","");
        }
        return s;
    }

    public void setQtexplain(String qtexplain) {
        this.qtexplain = qtexplain;
    }

    public String getQttype() {
        return qttype;
    }

    public void setQttype(String qttype) {
        this.qttype = qttype;
    }

    public List<String> getSeanswer() {
        return seanswer;
    }

    public void setSeanswer(List<String> seanswer) {
        this.seanswer = seanswer;
    }

    public List<ExamTopicImageBean> getQuestionpic() {
        return questionpic;
    }

    public void setQuestionpic(List<ExamTopicImageBean> questionpic) {
        this.questionpic = questionpic;
    }

    public String getPpdid() {
        return ppdid;
    }

    public void setPpdid(String ppdid) {
        this.ppdid = ppdid;
    }

    public boolean isCommit() {
        return isCommit;
    }

    public void setCommit(boolean commit) {
        isCommit = commit;
    }

    public boolean isRight() {
        return isRight;
    }

    public void setRight(boolean right) {
        isRight = right;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getRightAnswerText() {
        return rightAnswerText;
    }

    public void setRightAnswerText(String rightAnswerText) {
        this.rightAnswerText = rightAnswerText;
    }

    public List<TestPaperOption> getQuestionopt() {
        return questionopt;
    }

    public void setQuestionopt(List<TestPaperOption> questionopt) {
        this.questionopt = questionopt;
    }

    public String getQtid() {
        return qtid;
    }

    public void setQtid(String qtid) {
        this.qtid = qtid;
    }

}
