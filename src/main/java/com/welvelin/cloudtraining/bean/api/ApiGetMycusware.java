/*
 * Stores a GetMycusware payload beside an Error, both annotated @JsonKey. It overrides
 * BaseEntity2's accessors for them and adds a setter for each.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetMycusware;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetMycusware extends BaseEntity2 {


    @JsonKey
    private GetMycusware data;

    @JsonKey
    private Error errorMsg;


    /**
     * Covariant return lets this override hand back GetMycusware rather than the base type.
     */
    @Override
    public GetMycusware getData() {
        return data;
    }

    /**
     * Keeps the passed reference as is, without copying it.
     */
    public void setData(GetMycusware data) {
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
     * A field that is unset prints as null.
     */
    @Override
    public String toString() {
        return "ApiGetMycusware{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }


}
