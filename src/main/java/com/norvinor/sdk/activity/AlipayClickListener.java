/*
 * Handles a tap on the Alipay option of the order-check screen. It shows the loading view and then
 * starts an Alipay payment through the presenter for the stored amount and order name. If Alipay
 * is not installed, it hides the loading view again and opens a download prompt instead.
 */
package com.norvinor.sdk.activity;

import android.view.View;

import com.norvinor.sdk.presenter.AliPay.SignUtils;
import com.norvinor.sdk.presenter.AliPayPresenter;
import com.norvinor.sdk.presenter.NormalUtil;

class AlipayClickListener implements View.OnClickListener {
    final double amount;
    final OrderCheckActivity activity;
    final String orderName;

    AlipayClickListener(OrderCheckActivity orderCheckActivity, double amount, String orderName) {
        this.activity = orderCheckActivity;
        this.amount = amount;
        this.orderName = orderName;
    }

    public void onClick(View view) {
        activity.loadingView.hiddenLoading(false);
        if (SignUtils.checkAliPayInstalled(activity)) {
            // The payment result comes back on AlipayPayListener, which keeps this listener so it
            // can reach the activity's loading view and handler.
            AliPayPresenter.getInstance().aiwu_alipay(new AlipayPayListener(this), this.amount, "", this.orderName, "demo1111", "1111", "2222", "123", "充值用户", "345", "充值用户", "alipay", 1);
        } else {
            if (activity.loadingView != null) {
                activity.loadingView.hiddenLoading(true);
            }
            // The confirm button of this dialog is wired to AlipayDownloadListener, and the cancel
            // button has no listener.
            NormalUtil.showCustomDialog(activity, "下载提醒", "您的手机未安装支付宝，请前往下载地址下载最新版支付宝", "前往下载", new AlipayDownloadListener(this), "取消支付", null, true, true, null, null);
        }
    }
}
