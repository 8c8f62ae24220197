/*
 * Holds a list of MemOrgAndTeacher entries beside an Error as a BaseEntity2 subclass. Both
 * @JsonKey fields are exposed through overriding getters and plain setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.MemOrgAndTeacher;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import java.util.List;

public class ApiMemOrgAndTeachers extends BaseEntity2 {

    @JsonKey
    private List<MemOrgAndTeacher> data;


    @JsonKey
    private Error errorMsg;

    @Override
    public List<MemOrgAndTeacher> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference, so later edits to it show through getData, and a null
     * list stays null.
     */
    public void setData(List<MemOrgAndTeacher> data) {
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
        return "ApiMemOrgAndTeachers{" +
                "data=" + data +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
