/*
 * Holds seven String result fields plus noPublish, all marked @JsonKey, with accessors that store
 * and return values unchanged. It implements Serializable, and because every field is a String,
 * instances can pass through Java serialization without extra handling.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;

public class SubmitExamPaperApp implements Serializable{
    @JsonKey
    private String timecost;
    @JsonKey
    private String qtnum;
    @JsonKey
    private String qtrightnum;
    @JsonKey
    private String qtwrongnum;
    @JsonKey
    private String asnscore;
    @JsonKey
    private String epscore;
    @JsonKey
    private String exmscores;
    /**
     * The only field with an initial value. It starts as the empty string, so getNoPublish returns
     * "" rather than null on a fresh object until setNoPublish replaces it.
     */
    @JsonKey
    private String noPublish = "";

    public String getTimecost() {
        return timecost;
    }

    public void setTimecost(String timecost) {
        this.timecost = timecost;
    }

    public String getQtnum() {
        return qtnum;
    }

    public void setQtnum(String qtnum) {
        this.qtnum = qtnum;
    }

    public String getQtrightnum() {
        return qtrightnum;
    }

    public void setQtrightnum(String qtrightnum) {
        this.qtrightnum = qtrightnum;
    }

    public String getQtwrongnum() {
        return qtwrongnum;
    }

    public void setQtwrongnum(String qtwrongnum) {
        this.qtwrongnum = qtwrongnum;
    }

    public String getAsnscore() {
        return asnscore;
    }

    public void setAsnscore(String asnscore) {
        this.asnscore = asnscore;
    }

    public String getEpscore() {
        return epscore;
    }

    public void setEpscore(String epscore) {
        this.epscore = epscore;
    }

    public String getExmscores() {
        return exmscores;
    }

    public void setExmscores(String exmscores) {
        this.exmscores = exmscores;
    }

    /**
     * Covers the seven other fields but leaves out noPublish, so two objects that differ only in
     * noPublish print the same.
     */
    @Override
    public String toString() {
        return "SubmitExamPaperApp{" +
                "timecost='" + timecost + '\'' +
                ", qtnum='" + qtnum + '\'' +
                ", qtrightnum='" + qtrightnum + '\'' +
                ", qtwrongnum='" + qtwrongnum + '\'' +
                ", asnscore='" + asnscore + '\'' +
                ", epscore='" + epscore + '\'' +
                ", exmscores='" + exmscores + '\'' +
                '}';
    }

    public String getNoPublish() {
        return noPublish;
    }

    public void setNoPublish(String noPublish) {
        this.noPublish = noPublish;
    }
}
