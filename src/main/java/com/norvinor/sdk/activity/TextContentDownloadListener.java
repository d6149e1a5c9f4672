/*
 * Click handler on the text-content screen that starts a download of a zip archive through
 * NetHelper, saved under the name Custody.zip.
 */
package com.norvinor.sdk.activity;

import android.view.View;

import com.norvinor.sdk.net.NetHelper;

class TextContentDownloadListener implements View.OnClickListener {
    final TextContentActivity activity;

    TextContentDownloadListener(TextContentActivity textContentActivity) {
        this.activity = textContentActivity;
    }

    public void onClick(View view) {
        NetHelper.downloadFile(activity, "https://downloads.example/Custody/Custody.zip", "Custody.zip");
    }
}
