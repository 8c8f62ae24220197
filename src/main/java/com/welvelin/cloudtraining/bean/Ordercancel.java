/*
 * Order-cancellation entity with no fields; toString always returns "Ordercancel{}".
 */
package com.welvelin.cloudtraining.bean;

/**
 * 描述:取消订单实体
 */

public class Ordercancel {

    @Override
    public String toString() {
        return "Ordercancel{" +

                '}';
    }
}
