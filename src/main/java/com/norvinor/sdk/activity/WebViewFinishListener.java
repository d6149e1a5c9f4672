/*
 * Click handler that closes the web-view payment screen by finishing its activity.
 */
package com.norvinor.sdk.activity;

import android.view.View;

class WebViewFinishListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewFinishListener(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
