/*
 * Receives the Alipay outcome for an AlipayClickListener and passes it to the order-check
 * activity. Every callback hides the loading view if one exists. Success and failure also post a
 * message with what 0 to the activity's handler, and a warning posts nothing.
 */
package com.norvinor.sdk.activity;

import android.os.Message;

import com.norvinor.sdk.httplister.PayListener;

class AlipayPayListener implements PayListener {
    final AlipayClickListener clickListener;

    AlipayPayListener(AlipayClickListener listener) {
        this.clickListener = listener;
    }

    public void PaySuccess(String msg) {
        if (clickListener.activity.loadingView != null) {
            clickListener.activity.loadingView.hiddenLoading(true);
        }
        Message message = new Message();
        // Success sends this fixed text rather than msg, so the message that comes with a success
        // is not shown.
        message.obj = "支付成功";
        message.what = 0;
        clickListener.activity.handler.sendMessage(message);
    }

    public void PayFailure(String msg) {
        if (clickListener.activity.loadingView != null) {
            clickListener.activity.loadingView.hiddenLoading(true);
        }
        Message message = new Message();
        message.obj = msg;
        message.what = 0;
        clickListener.activity.handler.sendMessage(message);
    }

    public void PayWarning(String msg) {
        if (clickListener.activity.loadingView != null) {
            clickListener.activity.loadingView.hiddenLoading(true);
        }
    }
}
