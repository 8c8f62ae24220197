/*
 * Holds a GetAttendance object and an Error as a BaseEntity2 subtype, each marked with JsonKey and
 * exposed through simple get and set pairs.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetAttendance;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiAttendSign extends BaseEntity2 {
    @JsonKey
    private GetAttendance data;
    @JsonKey
    private Error errorMsg;

    /**
     * Returns the same GetAttendance instance passed to setData, so changes made through either
     * reference show up in both.
     */
    public GetAttendance getData() {
        return data;
    }

    public void setData(GetAttendance data) {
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
        return "ApiAttendSign{" +
                "data=" + data +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
