/*
 * Holds one checked question: its type, body and explanation, the full and earned scores as text,
 * the order flag, the right and member answer lists, the options and the pictures. Every list
 * stays null until set.
 */
package com.welvelin.cloudtraining.bean.api;

import com.taldarel.annotation.JsonKey;
import com.welvelin.cloudtraining.bean.ExamTopicImageBean;
import com.welvelin.cloudtraining.bean.TestPaperOption;

import java.util.List;

/**
 * One question of a checked exam paper, with the right answer and the member's.
 */
public class CheckPaperTopic {
    /**
     * Kept as the server's text, so compare it as a string.
     */
    @JsonKey
    private String qttype;
    @JsonKey
    private String qtbody;
    @JsonKey
    private String qtexplain;
    /**
     * Full score of the question.
     */
    @JsonKey
    private String pptscore;
    /**
     * Score the member got.
     */
    @JsonKey
    private String ansscore;
    /**
     * "1" when the answers of a completion question may come in any order.
     */
    @JsonKey
    private String order;
    /**
     * Right answer.
     */
    @JsonKey
    private List<String> answer;
    /**
     * The member's answer.
     */
    @JsonKey
    private List<String> seanswer;
    /**
     * Options of the question, if any, and null when unset.
     */
    @JsonKey
    private List<TestPaperOption> paperdd;
    /**
     * Pictures attached to the question, and null when unset.
     */
    @JsonKey
    private List<ExamTopicImageBean> questionpic;

    public String getQttype() {
        return qttype;
    }

    public void setQttype(String qttype) {
        this.qttype = qttype;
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

    /**
     * Both scores are text, so parse them before comparing. For example, a pptscore of "5" and an
     * ansscore of "3" means the member lost 2 of 5 points.
     */
    public String getPptscore() {
        return pptscore;
    }

    public void setPptscore(String pptscore) {
        this.pptscore = pptscore;
    }

    public String getAnsscore() {
        return ansscore;
    }

    public void setAnsscore(String ansscore) {
        this.ansscore = ansscore;
    }

    /**
     * With answer ["x","y"] and seanswer ["y","x"], the two match only when order is "1";
     * otherwise they differ at each index.
     */
    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    /**
     * Nothing here keeps seanswer the same length as answer, so check both sizes before pairing
     * them by index.
     */
    public List<String> getSeanswer() {
        return seanswer;
    }

    public void setSeanswer(List<String> seanswer) {
        this.seanswer = seanswer;
    }

    public List<TestPaperOption> getPaperdd() {
        return paperdd;
    }

    public void setPaperdd(List<TestPaperOption> paperdd) {
        this.paperdd = paperdd;
    }

    public List<ExamTopicImageBean> getQuestionpic() {
        return questionpic;
    }

    public void setQuestionpic(List<ExamTopicImageBean> questionpic) {
        this.questionpic = questionpic;
    }

    @Override
    public String toString() {
        // Lists every field, and unset lists print as null.
        return "CheckPaperTopic{" +
                "qttype='" + qttype + '\'' +
                ", qtbody='" + qtbody + '\'' +
                ", qtexplain='" + qtexplain + '\'' +
                ", pptscore='" + pptscore + '\'' +
                ", ansscore='" + ansscore + '\'' +
                ", order='" + order + '\'' +
                ", answer=" + answer +
                ", seanswer=" + seanswer +
                ", paperdd=" + paperdd +
                ", questionpic=" + questionpic +
                '}';
    }
}
