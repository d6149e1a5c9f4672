/*
 * Dialog button handler that opens the Alipay mobile page through a VIEW intent, started from the
 * activity held by the wrapped AlipayClickListener.
 */
package com.norvinor.sdk.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class AlipayDownloadListener implements DialogInterface.OnClickListener {
    final AlipayClickListener clickListener;

    AlipayDownloadListener(AlipayClickListener listener) {
        this.clickListener = listener;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        clickListener.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://mobile.alipay.com/index.htm")));
    }
}
