/*
 * Callback through which HttpClient delivers a status code and body, or an exception.
 */
package com.norvinor.sdk.httplister;

/** 文本请求的结果回调(主线程). */
public interface HttpResultLister {
    void Success(int statusCode, String result);

    void Error(Exception e);
}
