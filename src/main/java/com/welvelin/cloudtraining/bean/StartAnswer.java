/*
 * Holds one answer session of a paper as String properties plus a list of TestPaperTopic items,
 * every field carrying the JsonKey annotation. Setters store values as given, without parsing or
 * copying. Scores, dates and the timer stay text, and the paperd list is shared by reference with
 * whoever set it. exmid and examid are separate fields, and setting one leaves the other
 * unchanged.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class StartAnswer {
    @JsonKey
    private String ppid;
    @JsonKey
    private String exmid;
    @JsonKey
    private String ppname;
    @JsonKey
    private String tag;
    @JsonKey
    private String ppnote;
    @JsonKey
    private String pptype;
    /**
     * Paper score and exam scores are strings, so parse them before comparing: as text, "90" sorts
     * after "100".
     */
    @JsonKey
    private String ppscore;
    @JsonKey
    private String exmscores;
    @JsonKey
    private String ppstatus;
    @JsonKey
    private String accno;
    @JsonKey
    private String sedate;
    @JsonKey
    private String ansdates;
    /**
     * Topics of the paper. The setter keeps the caller's list object, so adding or removing items
     * through either reference changes what getPaperd returns.
     */
    @JsonKey
    private List<TestPaperTopic> paperd;
    @JsonKey
    private String isphotograph;
    @JsonKey
    private String status;
    /**
     * The timer is kept as text; no unit or format is enforced here.
     */
    @JsonKey
    private String endtimer;
    @JsonKey
    private String examid;

    public String getEndtimer() {
        return endtimer;
    }

    public void setEndtimer(String endtimer) {
        this.endtimer = endtimer;
    }

    public String getPpid() {
        return ppid;
    }

    public void setPpid(String ppid) {
        this.ppid = ppid;
    }

    public String getExmid() {
        return exmid;
    }

    public void setExmid(String exmid) {
        this.exmid = exmid;
    }

    public String getPpname() {
        return ppname;
    }

    public void setPpname(String ppname) {
        this.ppname = ppname;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPpnote() {
        return ppnote;
    }

    public void setPpnote(String ppnote) {
        this.ppnote = ppnote;
    }

    public String getPptype() {
        return pptype;
    }

    public void setPptype(String pptype) {
        this.pptype = pptype;
    }

    public String getPpscore() {
        return ppscore;
    }

    public void setPpscore(String ppscore) {
        this.ppscore = ppscore;
    }

    public String getExmscores() {
        return exmscores;
    }

    public void setExmscores(String exmscores) {
        this.exmscores = exmscores;
    }

    public String getPpstatus() {
        return ppstatus;
    }

    public void setPpstatus(String ppstatus) {
        this.ppstatus = ppstatus;
    }

    public String getAccno() {
        return accno;
    }

    public void setAccno(String accno) {
        this.accno = accno;
    }

    public String getSedate() {
        return sedate;
    }

    public void setSedate(String sedate) {
        this.sedate = sedate;
    }

    public String getAnsdates() {
        return ansdates;
    }

    public void setAnsdates(String ansdates) {
        this.ansdates = ansdates;
    }

    public List<TestPaperTopic> getPaperd() {
        return paperd;
    }

    public void setPaperd(List<TestPaperTopic> paperd) {
        this.paperd = paperd;
    }

    public String getIsphotograph() {
        return isphotograph;
    }

    public void setIsphotograph(String isphotograph) {
        this.isphotograph = isphotograph;
    }

    @Override
    public String toString() {
        return "StartAnswer{" +
                "ppid='" + ppid + '\'' +
                ", exmid='" + exmid + '\'' +
                ", ppname='" + ppname + '\'' +
                ", tag='" + tag + '\'' +
                ", ppnote='" + ppnote + '\'' +
                ", pptype='" + pptype + '\'' +
                ", ppscore='" + ppscore + '\'' +
                ", exmscores='" + exmscores + '\'' +
                ", ppstatus='" + ppstatus + '\'' +
                ", accno='" + accno + '\'' +
                ", sedate='" + sedate + '\'' +
                ", ansdates='" + ansdates + '\'' +
                ", paperd=" + paperd +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExamid() {
        return examid;
    }

    public void setExamid(String examid) {
        this.examid = examid;
    }
}
