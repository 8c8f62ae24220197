/*
 * Pairs one ppdid string with a list of seanswer strings through plain accessors, and unlike its
 * neighbours has no @JsonKey marks and no toString.
 */
package com.welvelin.cloudtraining.bean;

import java.util.List;

public class TopicDetail {
    private String ppdid;
    private List<String> seanswer;

    public String getPpdid() {
        return ppdid;
    }

    public void setPpdid(String ppdid) {
        this.ppdid = ppdid;
    }

    public List<String> getSeanswer() {
        return seanswer;
    }

    public void setSeanswer(List<String> seanswer) {
        this.seanswer = seanswer;
    }
}
