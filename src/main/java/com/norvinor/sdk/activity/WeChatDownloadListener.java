/*
 * Dialog button handler for the WeChat download prompt opened by WeChatPayClickListener. It starts
 * an ACTION_VIEW intent for the download page from the order-check activity.
 */
package com.norvinor.sdk.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class WeChatDownloadListener implements DialogInterface.OnClickListener {
    final WeChatPayClickListener clickListener;

    WeChatDownloadListener(WeChatPayClickListener listener) {
        this.clickListener = listener;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        clickListener.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://weixin.qq.com/cgi-bin/readtemplate?t=w_down")));
    }
}
