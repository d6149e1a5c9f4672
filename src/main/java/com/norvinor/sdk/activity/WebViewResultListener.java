/*
 * Turns the HTTP reply of a payment-result query into a message for the web-view activity's
 * handler. A 200 reply with a JSON body holding Code and Message is mapped to a what value. A 500
 * reply passes its raw body along with what 1. Any other reply sends nothing.
 */
package com.norvinor.sdk.activity;

import android.os.Message;

import com.norvinor.sdk.httplister.HttpResultLister;
import com.norvinor.sdk.presenter.NormalUtil;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewResultListener implements HttpResultLister {
    final WebViewActivity activity;

    WebViewResultListener(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    public void Success(int i, String str) {
        try {
            // An empty body or a body that cannot be parsed as JSON produces no message, since
            // object stays null.
            if (i == 200 && !NormalUtil.isEmpty(str)) {
                JSONObject object;
                try {
                    object = new JSONObject(str);
                } catch (JSONException e) {
                    e.printStackTrace();
                    object = null;
                }
                if (object != null) {
                    Message message = new Message();
                    // A JSON reply lacking either key is dropped. A wrong type for either key
                    // throws, and the outer catch swallows it.
                    if (object.has("Code") && object.has("Message")) {
                        int code = object.getInt("Code");
                        String messageText = object.getString("Message");
                        // The mapping is 0 or 500 to what 0, 501 to 1, and 502 to 2. Any other
                        // code keeps the default what of 0, so for example Code 7 is handled like
                        // success.
                        if (code == 0 || code == 500) {
                            message.what = 0;
                        }
                        if (code == 501) {
                            message.what = 1;
                        }
                        if (code == 502) {
                            message.what = 2;
                        }
                        message.obj = messageText;
                        activity.handler.sendMessage(message);
                    }
                }
            }
            // This is the HTTP status, not the JSON Code. It cannot also be 200, so at most one
            // message is sent per reply.
            if (i == 500) {
                Message message2 = new Message();
                message2.what = 1;
                message2.obj = str;
                activity.handler.sendMessage(message2);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Transport errors are ignored, so the activity gets no message at all.
     */
    public void Error(Exception exception) {
    }
}
