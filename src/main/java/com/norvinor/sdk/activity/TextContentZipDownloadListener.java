/*
 * Click handler on the text-content screen that asks NetHelper to download the same zip archive,
 * saved as Custody.zip.
 */
package com.norvinor.sdk.activity;

import android.view.View;

import com.norvinor.sdk.net.NetHelper;

class TextContentZipDownloadListener implements View.OnClickListener {
    final TextContentActivity activity;

    TextContentZipDownloadListener(TextContentActivity textContentActivity) {
        this.activity = textContentActivity;
    }

    public void onClick(View view) {
        NetHelper.downloadFile(activity, "https://downloads.example/Custody/Custody.zip", "Custody.zip");
    }
}
