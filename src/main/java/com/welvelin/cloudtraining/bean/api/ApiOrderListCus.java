/*
 * Wraps an OrderListCus payload with an Error, both in @JsonKey fields. They are returned by
 * getters that override BaseEntity2, so base-typed code can read them without a cast.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.OrderListCus;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

/**
 * 获取订单列表
 */
public class ApiOrderListCus extends BaseEntity2 {

    @JsonKey
    private OrderListCus data;



    @JsonKey
    private Error errorMsg;


    @Override
    public OrderListCus getData() {
        return data;
    }

    /**
     * Stores the reference directly, so replacing it drops the previous OrderListCus from this
     * wrapper.
     */
    public void setData(OrderListCus data) {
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
        return "ApiOrderList{" +
                "data=" + data +
                "errorMsg=" + errorMsg +
                '}';
    }
}
