/*
 * Carries a DoStudynotes payload and an Error under BaseEntity2, overriding both inherited getters
 * with concrete return types and storing values only through the setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.DoStudynotes;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiDoStudynotes extends BaseEntity2{
    /**
     * Null until setData is called; getData hands back this same reference.
     */
    @JsonKey
    private DoStudynotes data;
    @JsonKey
    private Error errorMsg;

    @Override
    public DoStudynotes getData() {
        return data;
    }

    public void setData(DoStudynotes data) {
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
        return "ApiDoStudynotes{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
