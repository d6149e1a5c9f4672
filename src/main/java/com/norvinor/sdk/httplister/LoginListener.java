/*
 * Game-side callbacks for login: a code and JSON, a failure message, or an exception.
 */
package com.norvinor.sdk.httplister;

/** 登录结果回调(游戏实现). */
public interface LoginListener {
    void Success(int code, String json);

    void Failure(String msg);

    void Error(Exception e);
}
