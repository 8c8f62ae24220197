/*
 * Wraps a CheckAnswer payload and an Error for BaseEntity2, with both fields JsonKey-marked and no
 * logic beyond storing and returning them.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.CheckAnswer;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiCheckAnswer extends BaseEntity2{
    @JsonKey
    private CheckAnswer data;
    @JsonKey
    private Error errorMsg;

    public CheckAnswer getData() {
        return data;
    }

    /**
     * Stores the reference as given; passing null clears the payload.
     */
    public void setData(CheckAnswer data) {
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
        return "ApiCheckAnswer{" +
                "data=" + data +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
