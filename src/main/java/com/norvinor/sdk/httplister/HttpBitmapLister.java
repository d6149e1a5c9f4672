/*
 * Callback pair through which HttpClient delivers a decoded bitmap or the failure.
 */
package com.norvinor.sdk.httplister;

import android.graphics.Bitmap;

/** 图片请求的结果回调(主线程). */
public interface HttpBitmapLister {
    void Success(Bitmap bitmap);

    void Error(Exception e);
}
