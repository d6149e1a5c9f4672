// Stand-in for QuickSDK's com.quicksdk.apiadapter.aiwu.ActivityAdapter (outside code, not served by any registry):
// resolves a resource name and type to its id in the running app.
package com.quicksdk.apiadapter.aiwu;

import android.content.Context;

import com.norvinor.sdk.admin.AiwuSDK;

public class ActivityAdapter {
    public static int getResId(String name, String type) {
        Context c = AiwuSDK.getApplicationContext();
        if (c == null) {
            return 0;
        }
        return c.getResources().getIdentifier(name, type, c.getPackageName());
    }
}
