/*
 * Carries a ModifyPassword payload and an Error as @JsonKey fields. They are read through getters
 * that override BaseEntity2, so callers holding the base type need no cast.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.ModifyPassword;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

/**
 * 修改密码接口
 */
public class ApiModifyPassword extends BaseEntity2 {

    @JsonKey
    private ModifyPassword data;

    @JsonKey
    private Error errorMsg;

     @Override
    public ModifyPassword getData() {
        return data;
    }

    public void setData(ModifyPassword data) {
        this.data = data;
    }

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    /**
     * Inside this class only this setter writes errorMsg, so a response whose error was never set
     * returns null from getErrorMsg.
     */
    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "ApiModifyPassword{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
