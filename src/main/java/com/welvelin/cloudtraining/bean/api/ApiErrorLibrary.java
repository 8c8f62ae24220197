/*
 * Pairs an ErrorLibraryDatas object with an Error under BaseEntity2, both JsonKey-marked;
 * getErrorMsg overrides the inherited getter.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.ErrorLibraryDatas;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiErrorLibrary extends BaseEntity2 {
    @JsonKey
    private Error errorMsg;
    @JsonKey
    private ErrorLibraryDatas data;

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    public ErrorLibraryDatas getData() {
        return data;
    }

    public void setData(ErrorLibraryDatas data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Puts data's own toString result in single quotes after errorMsg; a null field prints as
        // the text null.
        return "ApiString{" +
                "errorMsg=" + errorMsg +
                ", data='" + data + '\'' +
                '}';
    }
}
