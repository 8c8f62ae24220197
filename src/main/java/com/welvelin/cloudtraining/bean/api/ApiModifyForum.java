/*
 * Holds a ModifyForum payload plus an Error, both in @JsonKey fields. The getters override
 * BaseEntity2, which lets base-typed code read either the payload or the error.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.ModifyForum;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

/**
 * 修改论坛帖子
 */
public class ApiModifyForum extends BaseEntity2 {
    @JsonKey
    private ModifyForum data;

    @JsonKey
   private Error errorMsg;


    @Override
    public ModifyForum getData() {
        return data;
    }

    /**
     * Assignment replaces any earlier payload, and nothing here checks for null, so setData(null)
     * clears it.
     */
    public void setData(ModifyForum data) {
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
        return "ApiModifyForum{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
