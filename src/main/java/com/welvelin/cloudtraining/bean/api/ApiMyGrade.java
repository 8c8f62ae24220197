/*
 * Carries a MyGrade payload in its own @JsonKey field. Unlike its sibling wrappers it declares no
 * error field, and both getters override BaseEntity2.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.MyGrade;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

/**
 * 获取当前用户成绩接口
 */
public class ApiMyGrade extends BaseEntity2 {

    @JsonKey
    private MyGrade data;

    // errorMsg is the field inherited from BaseEntity2
    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    /**
     * Writes through to the base-class field, so the value set here is also the value that
     * BaseEntity2 code sees.
     */
    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public MyGrade getData() {
        return data;
    }

    public void setData(MyGrade data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ApiMyGrade{" +
                "errorMsg=" + errorMsg +
                ", data=" + data +
                '}';
    }
}
