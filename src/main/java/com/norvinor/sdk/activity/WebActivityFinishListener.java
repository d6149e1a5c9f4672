/*
 * Click handler that closes the web screen by finishing its activity.
 */
package com.norvinor.sdk.activity;

import android.view.View;

class WebActivityFinishListener implements View.OnClickListener {
    final WebActivity activity;

    WebActivityFinishListener(WebActivity webActivity) {
        this.activity = webActivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
