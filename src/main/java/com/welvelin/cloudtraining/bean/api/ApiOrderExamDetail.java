/*
 * Carries one OrderListExam.OrderExam, a type nested inside OrderListExam, whose outer class is
 * the payload of ApiOrderListExam. It also holds an Error; both are @JsonKey fields read through
 * getters that override BaseEntity2.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.OrderListExam;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

/**
 * 考试订单详情接口
 */
public class ApiOrderExamDetail extends BaseEntity2 {

    @JsonKey
    private OrderListExam.OrderExam data;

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
    public OrderListExam.OrderExam getData() {
        return data;
    }

    /**
     * Expects the nested OrderExam type rather than OrderListExam, so handing it a whole
     * OrderListExam object fails at compile time.
     */
    public void setData(OrderListExam.OrderExam data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ApiOrderExamDetail{" +
                "errorMsg=" + errorMsg +
                ", data=" + data +
                '}';
    }
}
