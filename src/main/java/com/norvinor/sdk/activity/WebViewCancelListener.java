/*
 * Click handler that turns off the web-view activity's automatic result checking, then runs one
 * result check with false.
 */
package com.norvinor.sdk.activity;

import android.view.View;

class WebViewCancelListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewCancelListener(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    public void onClick(View view) {
        activity.autoCheck = false;
        activity.checkPayResult(false);
    }
}
