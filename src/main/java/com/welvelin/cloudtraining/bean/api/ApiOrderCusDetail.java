/*
 * Carries one OrderListCus.OrderCus, a type nested inside OrderListCus, whose outer class is the
 * payload of ApiOrderListCus. It also holds an Error; both are @JsonKey fields read through
 * getters that override BaseEntity2.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.OrderListCus;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

/**
 * 订单详情接口
 */
public class ApiOrderCusDetail extends BaseEntity2 {

    @JsonKey
    private OrderListCus.OrderCus data;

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
    public OrderListCus.OrderCus getData() {
        return data;
    }

    /**
     * Takes the nested OrderCus type, not the outer OrderListCus, so passing a whole OrderListCus
     * object here does not compile.
     */
    public void setData(OrderListCus.OrderCus data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ApiOrderDetail{" +
                "errorMsg=" + errorMsg +
                ", data=" + data +
                '}';
    }
}
