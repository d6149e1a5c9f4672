/*
 * Game-side callback that receives a code and message from an order status query.
 */
package com.norvinor.sdk.httplister;

/** 订单支付状态查询回调(游戏实现). */
public interface PayResultCheckLister {
    void GetPayResult(int code, String msg);
}
