/*
 * Holds one text flag from a sign-up check, which is read and written only through its getter and
 * setter.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

/**
 * Answer to courseIsSignUp.
 */
public class CourseIsSignUp {
    /**
     * "true" when the member may sign up for the course.
     */
    @JsonKey
    private String isapply;

    public String getIsapply() {
        return isapply;
    }

    public void setIsapply(String isapply) {
        this.isapply = isapply;
    }

    @Override
    public String toString() {
        // A null isapply prints as isapply='null', because string concatenation turns null into
        // that text.
        return "CourseIsSignUp{" +
                "isapply='" + isapply + '\'' +
                '}';
    }
}
