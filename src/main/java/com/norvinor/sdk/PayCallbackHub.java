/*
 * Holds one payment listener that payment screens look up later; adding null is ignored.
 * onPayCancel reports a fixed cancellation message as a failure, then drops the listener.
 */
package com.norvinor.sdk;

import com.norvinor.sdk.httplister.PayListener;

public class PayCallbackHub {

    private static PayCallbackHub instance;
    private PayListener payListener;

    public static PayCallbackHub getInstance(){
        if(instance==null){
            instance=new PayCallbackHub();
        }
        return instance;
    }

    public void addPayListener(PayListener listener){
        if(listener!=null){
            payListener=listener;
        }
    }

    public PayListener getPayListener(){
        return payListener;
    }

    public void clearPayListener(){
        payListener=null;
    }

    public void onPayCancel(){
        if(payListener!=null){
            payListener.PayFailure("用户中途取消");
        }
        // Cleared even when no listener was set, so a second cancel reports nothing.
        payListener=null;
    }

}
