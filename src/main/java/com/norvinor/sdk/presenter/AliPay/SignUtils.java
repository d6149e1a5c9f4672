/*
 * Checks whether a fixed payment app package is installed by asking PackageManager for it; a
 * NameNotFoundException means the package is absent.
 */
package com.norvinor.sdk.presenter.AliPay;

import android.content.Context;
import android.content.pm.PackageManager;

public class SignUtils {

    public static boolean checkAliPayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
