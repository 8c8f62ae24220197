/*
 * Holds one gate record as five String properties and a list of PassThroughTopic questions, each
 * field carrying the JsonKey annotation. The class is Serializable. Java serialization of an
 * instance therefore also needs every PassThroughTopic in the list to be serializable, otherwise
 * it throws NotSerializableException.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;
import java.util.List;

public class StartAnswerGate implements Serializable {
    @JsonKey
    private String gateid;
    @JsonKey
    private String gaid;
    @JsonKey
    private String gatelevel;
    @JsonKey
    private String passrule;
    @JsonKey
    private String passbonus;
    /**
     * The setter stores the caller's list itself, not a copy, so later edits to that list show up
     * here.
     */
    @JsonKey
    private List<PassThroughTopic> question;

    public String getGateid() {
        return gateid;
    }

    public void setGateid(String gateid) {
        this.gateid = gateid;
    }

    public String getGaid() {
        return gaid;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public String getGatelevel() {
        return gatelevel;
    }

    public void setGatelevel(String gatelevel) {
        this.gatelevel = gatelevel;
    }

    public String getPassrule() {
        return passrule;
    }

    public void setPassrule(String passrule) {
        this.passrule = passrule;
    }

    public String getPassbonus() {
        return passbonus;
    }

    public void setPassbonus(String passbonus) {
        this.passbonus = passbonus;
    }

    public List<PassThroughTopic> getQuestion() {
        return question;
    }

    public void setQuestion(List<PassThroughTopic> question) {
        this.question = question;
    }

    @Override
    public String toString() {
        // gateid is printed last although it is declared first; question is expanded through each
        // element's toString.
        return "StartAnswerGate{" +
                "gaid='" + gaid + '\'' +
                ", gatelevel='" + gatelevel + '\'' +
                ", passrule='" + passrule + '\'' +
                ", passbonus='" + passbonus + '\'' +
                ", question=" + question +
                ", gateid='" + gateid + '\'' +
                '}';
    }
}
