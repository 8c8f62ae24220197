/*
 * Holds a record of three String fields that all start as empty strings; the getter for qtoptnote
 * strips paragraph tags on the way out, while the stored value stays as set.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;

public class TestPaperOption implements Serializable{
    @JsonKey
    private String ppddid = "";
    @JsonKey
    private String qtoptcode = "";
    @JsonKey
    private String qtoptnote = "";

    public String getPpddid() {
        return ppddid;
    }

    public void setPpddid(String ppddid) {
        this.ppddid = ppddid;
    }

    public String getQtoptcode() {
        return qtoptcode;
    }

    public void setQtoptcode(String qtoptcode) {
        this.qtoptcode = qtoptcode;
    }

    public String getQtoptnote() {
        // replaceAll takes a regex, and qtoptnote must not be null here. For example,
        // "<p>A</p><p>B</p>" becomes "AB", while a tag with attributes such as "<p class=x>" is
        // left in place.
        String s = qtoptnote.replaceAll("<p>", "");
        s = s.replaceAll("<\\/p>", "");
        return s;
    }

    public void setQtoptnote(String qtoptnote) {
        this.qtoptnote = qtoptnote;
    }

    @Override
    public String toString() {
        return "TestPaperOption{" +
                "ppddid='" + ppddid + '\'' +
                ", qtoptcode='" + qtoptcode + '\'' +
                ", qtoptnote='" + qtoptnote + '\'' +
                '}';
    }
}
