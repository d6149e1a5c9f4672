/*
 * Starts the payment page on the web-view screen from the activity's weixinUrl, which must be
 * non-null. A link in the WeChat wap-pay scheme goes to the system as a VIEW intent, and any other
 * URL is loaded in the WebView as a POST.
 */
package com.norvinor.sdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import org.apache.http.util.EncodingUtils;

class WebViewPayClickListener implements View.OnClickListener {
    final WebViewActivity activity;
    final WebView webView;

    WebViewPayClickListener(WebViewActivity webViewActivity, WebView webView) {
        this.activity = webViewActivity;
        this.webView = webView;
    }

    public void onClick(View view) {
        if (activity.weixinUrl.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(activity.weixinUrl));
            activity.startActivity(intent);
            return;
        }
        // postParam is sent as the UTF-8 bytes of the POST body.
        this.webView.postUrl(activity.weixinUrl, EncodingUtils.getBytes(activity.postParam, "utf-8"));
    }
}
