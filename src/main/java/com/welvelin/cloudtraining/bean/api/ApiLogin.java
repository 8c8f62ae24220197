/*
 * Pairs a Login payload with an Error as a BaseEntity2 subclass. Each @JsonKey field is read
 * through an overridden base getter and written through a setter.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.Login;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiLogin extends BaseEntity2 {

    @JsonKey
    private Login data;


    @JsonKey
    private Error errorMsg;

    @Override
    public Login getData() {
        return data;
    }

    public void setData(Login data) {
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
        return "ApiLogin{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
