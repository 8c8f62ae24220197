/*
 * Keeps a GetReddot payload and an Error, both @JsonKey fields. Each is exposed through an
 * override of BaseEntity2 and assigned through a setter.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetReddot;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetReddot extends BaseEntity2 {

    @JsonKey
    private GetReddot data;

    @JsonKey
    private Error errorMsg;


    /**
     * Returns GetReddot through a covariant override of the base accessor, so callers need no
     * cast.
     */
    @Override
    public GetReddot getData() {
        return data;
    }

    public void setData(GetReddot data) {
        this.data = data;
    }

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * With neither field set this gives ApiGetReddot{data=null, errorMsg=null}.
     */
    @Override
    public String toString() {
        return "ApiGetReddot{" +
                "data=" + data +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
