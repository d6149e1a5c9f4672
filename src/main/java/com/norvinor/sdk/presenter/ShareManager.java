/*
 * Wraps one private SharedPreferences file as typed static getters and setters for login tokens,
 * account details, child-account data, notice flags and the update-check time. Every accessor
 * opens the store through sp(context) and reads or writes one fixed key. Reads fall back to an
 * empty string, false or zero when a key was never written. Writes go through apply(), which
 * updates the in-memory copy at once and saves to disk in the background. Callers can pass any
 * Context, since getSharedPreferences returns the same store for the same name across the app
 * process.
 */
package com.norvinor.sdk.presenter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 本地存储（SharedPreferences）
 */
public class ShareManager {
    /**
     * This is the preferences file name; changing it points every accessor at a new, empty store,
     * so all values read as their defaults.
     */
    private static final String NAME = "aiwu_sdk_share";

    /**
     * The store is looked up again on every call rather than cached. MODE_PRIVATE limits access to
     * this app's own uid.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * An absent key yields "" rather than null. Storing null through putString removes the key, so
     * a later read also returns "".
     */
    private static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    /**
     * apply() returns before the disk write finishes, but a read made right afterwards already
     * sees the new value in memory.
     */
    private static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    private static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * UserCenterPresenter.putCommon sends this value with every user-center request, along with
     * TokenTemp.
     */
    public static String getToken(Context context) {
        return getString(context, "Token");
    }

    public static void setToken(Context context, String value) {
        putString(context, "Token", value);
    }

    public static String getTokenTemp(Context context) {
        return getString(context, "TokenTemp");
    }

    public static void setTokenTemp(Context context, String value) {
        putString(context, "TokenTemp", value);
    }

    public static String getUserId(Context context) {
        return getString(context, "UserId");
    }

    public static void setUserId(Context context, String value) {
        putString(context, "UserId", value);
    }

    public static String getUserName(Context context) {
        return getString(context, "UserName");
    }

    public static void setUserName(Context context, String value) {
        putString(context, "UserName", value);
    }

    public static String getUserPassword(Context context) {
        return getString(context, "UserPassword");
    }

    public static void setUserPassword(Context context, String value) {
        putString(context, "UserPassword", value);
    }

    /** 记住账号（自动登录） */
    public static boolean getNeedReRemeber(Context context) {
        return getBoolean(context, "NeedRemeber");
    }

    /**
     * This setter writes the key "NeedRemeber", the same key that getNeedReRemeber reads.
     */
    public static void setNeedRemeber(Context context, boolean value) {
        putBoolean(context, "NeedRemeber", value);
    }

    public static boolean getCanDiscount(Context context) {
        return getBoolean(context, "CanDiscount");
    }

    public static void setCanDiscount(Context context, boolean value) {
        putBoolean(context, "CanDiscount", value);
    }

    public static boolean getNeedRealName(Context context) {
        return getBoolean(context, "NeedRealName");
    }

    public static void setNeedRealName(Context context, boolean value) {
        putBoolean(context, "NeedRealName", value);
    }

    public static boolean getNoticeIsRealName(Context context) {
        return getBoolean(context, "NoticeIsRealName");
    }

    public static void setNoticeIsRealName(Context context, boolean value) {
        putBoolean(context, "NoticeIsRealName", value);
    }

    /**
     * This returns 0 both when nothing was stored and when 0 was stored explicitly.
     */
    public static long getUserChildAccountId(Context context) {
        return sp(context).getLong("UserChildAccountId", 0);
    }

    public static void setUserChildAccountId(Context context, long value) {
        sp(context).edit().putLong("UserChildAccountId", value).apply();
    }

    public static String getUserChildAccountName(Context context) {
        return getString(context, "UserChildAccountName");
    }

    public static void setUserChildAccountName(Context context, String value) {
        putString(context, "UserChildAccountName", value);
    }

    public static boolean getSpeedNotice(Context context) {
        return getBoolean(context, "SpeedNotice");
    }

    public static void setSpeedNotice(Context context, boolean value) {
        putBoolean(context, "SpeedNotice", value);
    }

    public static boolean getNextNotice(Context context) {
        return getBoolean(context, "NextNotice");
    }

    public static void setNextNotice(Context context, boolean value) {
        putBoolean(context, "NextNotice", value);
    }

    public static String getNoticeAlertTime(Context context) {
        return getString(context, "NoticeAlertTime");
    }

    public static void setNoticeAlertTime(Context context, String value) {
        putString(context, "NoticeAlertTime", value);
    }

    public static int getNoticeAlertNum(Context context) {
        return sp(context).getInt("NoticeAlertNum", 0);
    }

    public static void setNoticeAlertNum(Context context, int value) {
        sp(context).edit().putInt("NoticeAlertNum", value).apply();
    }

    /** 上次检查应用更新的时间 */
    public static long getAppUpdate(Context context) {
        // The value is epoch milliseconds written by setAppUpdate, or 0 if it was never written. A
        // caller that subtracts it from currentTimeMillis() on first use therefore gets the full
        // time since the epoch.
        return sp(context).getLong("AppUpdate", 0);
    }

    /**
     * No value is passed in; the method stamps the current wall-clock time, so the stored value
     * follows any change to the device clock.
     */
    public static void setAppUpdate(Context context) {
        sp(context).edit().putLong("AppUpdate", System.currentTimeMillis()).apply();
    }

    public static String getNoticeMobileDate(Context context) {
        return getString(context, "NoticeMobileDate");
    }
}
