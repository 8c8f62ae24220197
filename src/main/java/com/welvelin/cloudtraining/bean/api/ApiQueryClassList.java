/*
 * Pairs a QueryClassList payload with an Error, both held in @JsonKey fields. They are read
 * through getters that override BaseEntity2, so callers using the base type need no cast.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.QueryClassList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

/**
 * 获取班级列表
 */
public class ApiQueryClassList extends BaseEntity2 {

    @JsonKey
    private QueryClassList data;



    @JsonKey
    private Error errorMsg;


    @Override
    public QueryClassList getData() {
        return data;
    }

    public void setData(QueryClassList data) {
        this.data = data;
    }

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    /**
     * Inside this class only this setter writes errorMsg, so getErrorMsg returns null until it is
     * called.
     */
    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "ApiQueryClassList{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
