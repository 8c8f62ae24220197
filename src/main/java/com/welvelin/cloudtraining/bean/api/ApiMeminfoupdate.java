/*
 * Wraps a Meminfoupdate payload and an Error, each in a field marked @JsonKey. The getters
 * override BaseEntity2, so code holding only the base type can read the result and the error
 * without a cast.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.Meminfoupdate;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

/**
 * 更新用户信息接口
 */
public class ApiMeminfoupdate extends BaseEntity2 {

    @JsonKey
    private Meminfoupdate data;

    @JsonKey
    private Error errorMsg;

     @Override
    public Meminfoupdate getData() {
        return data;
    }

    public void setData(Meminfoupdate data) {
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
        // Either field may be null; string concatenation then prints the text null, as in
        // data=null, instead of throwing.
        return "ApiMeminfoupdate{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
