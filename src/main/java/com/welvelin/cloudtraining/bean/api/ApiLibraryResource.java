/*
 * Holds a LibraryResource payload, an Error and a status string as a BaseEntity2 subclass. All
 * three fields are marked @JsonKey, but only the payload and error getters are overrides of the
 * base class.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.LibraryResource;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiLibraryResource extends BaseEntity2 {


    @JsonKey
    private Error errorMsg;

    @JsonKey
    private LibraryResource data;


    @JsonKey
    private String status;



    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public LibraryResource getData() {
        return data;
    }

    public void setData(LibraryResource data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Only errorMsg and data are printed; status does not appear in this text.
        return "ApiResourceByHttp{" +
                "errorMsg=" + errorMsg +
                ", data=" + data +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
