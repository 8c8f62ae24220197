/*
 * Pairs a list of Address records with an Error in one BaseEntity2 subtype; both fields carry the
 * JsonKey marker and are read and written only through the plain accessors below.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.Address;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import java.util.List;

public class ApiAddressList extends BaseEntity2 {
    @JsonKey
    private List<Address> data;
    @JsonKey
    private Error errorMsg;

    @Override
    public List<Address> getData() {
        return data;
    }

    public void setData(List<Address> data) {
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
        return "ApiAddressList{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
