/*
 * Key listener for a dialog on the web-view payment screen. Pressing back dismisses the dialog,
 * runs a payment-result check, reports a cancel to PayCallbackHub and finishes the activity.
 */
package com.norvinor.sdk.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.norvinor.sdk.PayCallbackHub;

class WebViewBackKeyListener implements DialogInterface.OnKeyListener {
    final WebViewActivity activity;

    WebViewBackKeyListener(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // back key pressed down
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dialogInterface.dismiss();
            activity.checkPayResult(true);
            PayCallbackHub.getInstance().onPayCancel();
            activity.finish();
        }
        // The method returns false even after it handles back, so the event is never marked as
        // consumed.
        return false;
    }
}
