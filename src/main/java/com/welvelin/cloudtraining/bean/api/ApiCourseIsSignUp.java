/*
 * Carries a CourseIsSignUp result and an Error as a BaseEntity2 subtype, both JsonKey-marked, with
 * getters and setters that only store and return references.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.CourseIsSignUp;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiCourseIsSignUp extends BaseEntity2{
    @JsonKey
    private CourseIsSignUp data;
    @JsonKey
    private Error errorMsg;

    public CourseIsSignUp getData() {
        return data;
    }

    public void setData(CourseIsSignUp data) {
        this.data = data;
    }

    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        // Separates the two fields with a comma; a null field prints as null.
        return "ApiCourseIsSignUp{" +
                "data=" + data +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
