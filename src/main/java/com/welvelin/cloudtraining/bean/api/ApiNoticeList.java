/*
 * Wraps a NoticeList payload and an Error in @JsonKey fields. The getters override BaseEntity2, so
 * code typed against the base class can read both.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.NoticeList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

/**
 * 获取通知公告列表
 */
public class ApiNoticeList extends BaseEntity2 {
    @JsonKey
    private NoticeList data;

    @JsonKey
   private Error errorMsg;

    @Override
    public NoticeList getData() {
        return data;
    }

    /**
     * The reference is kept as given and not copied, so the caller and this wrapper share the same
     * NoticeList object.
     */
    public void setData(NoticeList data) {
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
        return "ApiNoticeList{" +
                "data=" + data +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
