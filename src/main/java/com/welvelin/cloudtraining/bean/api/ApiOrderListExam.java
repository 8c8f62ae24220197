/*
 * Holds an OrderListExam payload and an Error in @JsonKey fields. The getters override
 * BaseEntity2, so code typed against the base class reaches both without knowing this subclass.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.OrderListExam;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

/**
 * 获取考试订单列表
 */
public class ApiOrderListExam extends BaseEntity2 {

    @JsonKey
    private OrderListExam data;

    @JsonKey
    private Error errorMsg;

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public OrderListExam getData() {
        return data;
    }

    /**
     * The given reference is kept, not copied, so changes made to that OrderListExam afterwards
     * are visible through getData.
     */
    public void setData(OrderListExam data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ApiOrderListExam{" +
                "errorMsg=" + errorMsg +
                ", data=" + data +
                '}';
    }
}
