/*
 * Wraps a MessageCenterList payload and an Error in @JsonKey fields. Both are returned through
 * getters that override BaseEntity2, so generic response handling can read them from the base
 * type.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.MessageCenterList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

/**
 * 获取消息中心列表
 */
public class ApiMessageCenterList extends BaseEntity2 {

    @JsonKey
    private MessageCenterList data;



    @JsonKey
    private Error errorMsg;


    @Override
    public MessageCenterList getData() {
        return data;
    }

    public void setData(MessageCenterList data) {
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
        // A null field prints as the text null rather than throwing, because string concatenation
        // converts it.
        return "ApiMessageCenterList{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
