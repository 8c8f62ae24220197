/*
 * Carries a MemteacherList payload and an Error as @JsonKey fields. The overriding getters let
 * code typed against BaseEntity2 read both parts of the response.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.MemteacherList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

/**
 * 获取教师列表
 */
public class ApiMemteacherList extends BaseEntity2 {
    @JsonKey
    private MemteacherList data;

    @JsonKey
    private Error errorMsg;

    @Override
    public MemteacherList getData() {
        return data;
    }

    /**
     * The setter stores the given reference as is, so later changes to that MemteacherList object
     * show through getData.
     */
    public void setData(MemteacherList data) {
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
        return "ApiMemteacherList{" +
                "data=" + data +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
