/*
 * Holds a PracticeAnswer payload and an Error as @JsonKey fields. The getters override
 * BaseEntity2, so code typed against the base class can reach both parts.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.PracticeAnswer;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

/**
 * 获取练习答案
 */
public class ApiPracticeAnswer extends BaseEntity2 {

    @JsonKey
    private PracticeAnswer data;

    @JsonKey
    private Error errorMsg;

    @Override
    public PracticeAnswer getData() {
        return data;
    }

    public void setData(PracticeAnswer data) {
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
        // Data is printed before errorMsg, so a wrapper with nothing set prints
        // ApiPracticeAnswer{data=null, errorMsg=null}.
        return "ApiPracticeAnswer{" +
                "data=" + data +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
