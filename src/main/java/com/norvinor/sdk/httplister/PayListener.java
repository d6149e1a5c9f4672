/*
 * Game-side payment callbacks: success, failure or warning, each with a message.
 */
package com.norvinor.sdk.httplister;

/** 支付结果回调(游戏实现). */
public interface PayListener {
    void PaySuccess(String msg);

    void PayFailure(String msg);

    void PayWarning(String msg);
}
