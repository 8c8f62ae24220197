/*
 * Holds the outcome of one gate answer: a pass flag as text, the gate id, and the list of right
 * answers.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;
import java.util.List;

/**
 * Result of submitting one gate answer.
 */
public class SubmitGateResult implements Serializable {
    /**
     * "true" when the gate is passed.
     */
    @JsonKey
    private String status;
    /**
     * Identifies which gate this result belongs to.
     */
    @JsonKey
    private String gateid;
    /**
     * The right answer.
     */
    @JsonKey
    private List<String> answer;

    /**
     * Test it with "true".equals(getStatus()) so that a null status reads as not passed.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGateid() {
        return gateid;
    }

    public void setGateid(String gateid) {
        this.gateid = gateid;
    }

    /**
     * Stays null until set, so check it before showing the answers.
     */
    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    @Override
    public String toString() {
        return "SubmitGateResult{" +
                "status='" + status + '\'' +
                ", gateid='" + gateid + '\'' +
                ", answer=" + answer +
                '}';
    }
}
