/*
 * Handles a tap on the WeChat option of the order-check screen. It shows the loading view, then
 * starts a WeChat payment through the same presenter used for Alipay, with the stored amount and
 * order name. If WeChat is missing, it hides the loading view and opens a download prompt.
 */
package com.norvinor.sdk.activity;

import android.view.View;

import com.norvinor.sdk.presenter.AliPayPresenter;
import com.norvinor.sdk.presenter.NormalUtil;

class WeChatPayClickListener implements View.OnClickListener {
    final double amount;
    final OrderCheckActivity activity;
    final String orderName;

    WeChatPayClickListener(OrderCheckActivity orderCheckActivity, double amount, String orderName) {
        this.activity = orderCheckActivity;
        this.amount = amount;
        this.orderName = orderName;
    }

    public void onClick(View view) {
        activity.loadingView.hiddenLoading(false);
        if (NormalUtil.isWeChatAppInstalled(activity)) {
            // The result goes to WeChatPayToastListener, which reports it as a toast and not
            // through the activity's handler.
            AliPayPresenter.getInstance().aiwu_weixinpay(new WeChatPayToastListener(this), this.amount, "", this.orderName, "demo123456", "123321", "123123", "4531", "12123431", "adfasg", "adfasera", "weixin", 1);
        } else {
            if (activity.loadingView != null) {
                activity.loadingView.hiddenLoading(true);
            }
            // Confirming this dialog runs WeChatDownloadListener, and cancelling just closes it.
            NormalUtil.showCustomDialog(activity, "下载提醒", "您的手机未安装微信，请前往下载地址下载最新版微信", "前往下载", new WeChatDownloadListener(this), "取消支付", null, true, true, null, null);
        }
    }
}
