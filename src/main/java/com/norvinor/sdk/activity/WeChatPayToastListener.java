/*
 * Reports the WeChat payment outcome as a toast. Each of the three callbacks hides the order-check
 * activity's loading view when it exists, then shows the message it received.
 */
package com.norvinor.sdk.activity;

import com.norvinor.sdk.httplister.PayListener;
import com.norvinor.sdk.presenter.NormalUtil;

class WeChatPayToastListener implements PayListener {
    final WeChatPayClickListener clickListener;

    WeChatPayToastListener(WeChatPayClickListener listener) {
        this.clickListener = listener;
    }

    public void PaySuccess(String msg) {
        if (clickListener.activity.loadingView != null) {
            clickListener.activity.loadingView.hiddenLoading(true);
        }
        NormalUtil.showToast(clickListener.activity, msg);
    }

    public void PayFailure(String msg) {
        if (clickListener.activity.loadingView != null) {
            clickListener.activity.loadingView.hiddenLoading(true);
        }
        NormalUtil.showToast(clickListener.activity, msg);
    }

    public void PayWarning(String msg) {
        if (clickListener.activity.loadingView != null) {
            clickListener.activity.loadingView.hiddenLoading(true);
        }
        NormalUtil.showToast(clickListener.activity, msg);
    }
}
