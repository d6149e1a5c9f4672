/*
 * Game-side callback that receives a code and message on logout.
 */
package com.norvinor.sdk.httplister;

/** 退出登录回调(游戏实现). */
public interface LogoutListener {
    void Success(int code, String msg);
}
