package com.welvelin.cloudtraining.bean.api;

import com.taldarel.annotation.JsonKey;

public class ApiGetResource {


    @JsonKey
    private String data;

    @JsonKey
    private Error errorMsg;

    /**
     * Null until set.
     */
    public String getData() {
        return data;
    }

    public void setData(String data) {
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
        return "ApiGetResource{" +
                "data='" + data + '\'' +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
