/*
 * Pairs a Memteacher payload with an Error, both held in @JsonKey fields. The getters override
 * BaseEntity2, so callers using the base type can reach the teacher record and any failure without
 * a cast.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.Memteacher;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

/**
 * 获取教师详情
 */
public class ApiMemteacherDetail extends BaseEntity2 {
    @JsonKey
    private Memteacher data;

    @JsonKey
    private Error errorMsg;

    @Override
    public Memteacher getData() {
        return data;
    }

    public void setData(Memteacher data) {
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
        // Null fields render as null, so a wrapper with nothing set prints
        // ApiMemteacherDetail{data=null, errorMsg=null}.
        return "ApiMemteacherDetail{" +
                "data=" + data +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
