/*
 * Reads the screen size in pixels from the context's display metrics, and the device brand, model
 * and Android release from Build.
 */
package com.norvinor.sdk;

import android.content.Context;
import android.os.Build;

public class ScreenUtil {

    /** 屏幕宽度（px） */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns the same value as getScreenWidth, and the width follows the current orientation.
     */
    public static int getWidth(Context context) {
        return getScreenWidth(context);
    }

    /** 屏幕高度（px） */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
