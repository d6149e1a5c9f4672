/*
 * Click handler that closes the text-content screen by finishing its activity.
 */
package com.norvinor.sdk.activity;

import android.view.View;

class TextContentFinishListener implements View.OnClickListener {
    final TextContentActivity activity;

    TextContentFinishListener(TextContentActivity textContentActivity) {
        this.activity = textContentActivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
