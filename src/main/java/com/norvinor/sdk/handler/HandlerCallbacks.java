/*
 * Handler that forwards each message to a callback it refers to only weakly, so queued messages do
 * not keep the callback, such as an activity, from being collected; messages arriving after that
 * are dropped.
 */
package com.norvinor.sdk.handler;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class HandlerCallbacks<T extends HandlerCallbacks.MessageCallback> extends Handler{
    WeakReference<T> ref;
    public HandlerCallbacks(T callback){
        ref= new WeakReference<>(callback);
    }
    public interface MessageCallback {
        void handleMessage(Message msg);
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        T callback= ref.get();
        if(callback!=null){
            callback.handleMessage(msg);
        }
    }
}
