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

    // errorMsg is the static field inherited from BaseEntity2
    @Override
    public Error getErrorMsg() {
        // Reads the static field, so every ApiMyGrade and any other user of that inherited field
        // sees the same value.
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        // Writes the shared static field: the last call from any instance wins, and earlier
        // instances then report this error too.
        ApiMyGrade.errorMsg = errorMsg;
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
