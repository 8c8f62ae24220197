/*
 * Carries one StudyQuestionanswerlist payload and one Error as a BaseEntity2 subclass. Both fields
 * are marked @JsonKey, read through overrides of the base getters, written through plain setters,
 * and stay null until set.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.StudyQuestionanswerlist;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetStudyQuestionanswer extends BaseEntity2 {


    @JsonKey
    private Error errorMsg;

    @JsonKey
    private StudyQuestionanswerlist data;


    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public StudyQuestionanswerlist getData() {
        return data;
    }

    public void setData(StudyQuestionanswerlist data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ApiGetStudyQuestionanswer{" +
                "errorMsg=" + errorMsg +
                ", data=" + data +
                '}';
    }
}
