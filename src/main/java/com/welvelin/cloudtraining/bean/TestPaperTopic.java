/*
 * Holds a record of seven String fields, a list of ExamTopicImageBean, a list of TestPaperOption
 * entries and a list of Strings, all marked @JsonKey, on top of what SheetAdapterBean provides.
 * The accessors store and return values unchanged, except getQtbody, which strips <p> and </p>
 * tags from the stored text on each call.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class TestPaperTopic extends SheetAdapterBean{
    @JsonKey
    private String ppdid;
    @JsonKey
    private String qtid;
    @JsonKey
    private String qtcode;
    @JsonKey
    private String qttype;
    @JsonKey
    private String qtdiffi;
    @JsonKey
    private String qtbody;
    @JsonKey
    private String pptscore;
    @JsonKey
    private List<ExamTopicImageBean> questionpic;
    @JsonKey
    private List<TestPaperOption> paperdd;
    /**
     * Stays null until setSeanswer runs; the getter returns the stored list itself.
     */
    @JsonKey
    private List<String> seanswer;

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

    public String getPpdid() {
        return ppdid;
    }

    public void setPpdid(String ppdid) {
        this.ppdid = ppdid;
    }

    public String getQtid() {
        return qtid;
    }

    public void setQtid(String qtid) {
        this.qtid = qtid;
    }

    public String getQtcode() {
        return qtcode;
    }

    public void setQtcode(String qtcode) {
        this.qtcode = qtcode;
    }

    public String getQttype() {
        return qttype;
    }

    public void setQttype(String qttype) {
        this.qttype = qttype;
    }

    public String getQtdiffi() {
        return qtdiffi;
    }

    public void setQtdiffi(String qtdiffi) {
        this.qtdiffi = qtdiffi;
    }

    public String getQtbody() {
        // qtbody has no initial value, so this getter throws NullPointerException until setQtbody
        // has given it a non-null String; TestPaperOption starts its matching field as "" instead.
        // For example, "<p>1+1=?</p>" comes back as "1+1=?".
        String s = qtbody.replaceAll("<p>","");
        s = s.replaceAll("<\\/p>","");
        return s;
    }

    public void setQtbody(String qtbody) {
        this.qtbody = qtbody;
    }

    public String getPptscore() {
        return pptscore;
    }

    public void setPptscore(String pptscore) {
        this.pptscore = pptscore;
    }

    /**
     * Prints the raw qtbody with its tags rather than the stripped getter result, and leaves out
     * questionpic and seanswer.
     */
    @Override
    public String toString() {
        return "TestPaperTopic{" +
                "ppdid='" + ppdid + '\'' +
                ", qtid='" + qtid + '\'' +
                ", qtcode='" + qtcode + '\'' +
                ", qttype='" + qttype + '\'' +
                ", qtdiffi='" + qtdiffi + '\'' +
                ", qtbody='" + qtbody + '\'' +
                ", pptscore='" + pptscore + '\'' +
                ", paperdd=" + paperdd +
                '\'' +
                '}';
    }

    public List<ExamTopicImageBean> getQuestionpic() {
        return questionpic;
    }

    public void setQuestionpic(List<ExamTopicImageBean> questionpic) {
        this.questionpic = questionpic;
    }
}
