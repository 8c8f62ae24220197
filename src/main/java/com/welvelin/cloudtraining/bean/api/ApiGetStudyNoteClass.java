/*
 * Carries a list of GetStudyNoteClass items with an Error, both marked @JsonKey. Each is exposed
 * through a BaseEntity2 override and assigned through a setter.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetStudyNoteClass;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import java.util.List;

public class ApiGetStudyNoteClass extends BaseEntity2 {

    @JsonKey
    private List<GetStudyNoteClass> data;

    @JsonKey
    private Error errorMsg;


    /**
     * Returns the stored list reference itself, so edits a caller makes to it are visible here. It
     * is null until assigned.
     */
    @Override
    public List<GetStudyNoteClass> getData() {
        return data;
    }

    /**
     * Keeps the caller's list instead of copying it, so later changes to that list show through.
     */
    public void setData(List<GetStudyNoteClass> data) {
        this.data = data;
    }

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "ApiGetStudyNoteClass{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
