/*
 * Pairs a NoticeDetail payload with an Error, both held in @JsonKey fields. The getters override
 * those of BaseEntity2, so base-typed handling can read either part.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.NoticeDetail;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

/**
 * 获取通知公告详情
 */
public class ApiNoticeDetail extends BaseEntity2 {
    @JsonKey
    private NoticeDetail data;

    @JsonKey
   private Error errorMsg;

    @Override
    public NoticeDetail getData() {
        return data;
    }

    public void setData(NoticeDetail data) {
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
        // Fields print in declaration order with data first, so a wrapper with nothing set yields
        // ApiNoticeDetail{data=null, errorMsg=null}.
        return "ApiNoticeDetail{" +
                "data=" + data +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
