/*
 * Resolves resource ids by name and type in the calling app's package through
 * Resources.getIdentifier, which returns 0 when nothing matches. The getters differ only in the
 * type string they pass, and several simply delegate to another getter.
 */
package com.norvinor.sdk.util.res;

import android.app.Activity;
import android.content.Context;

/**
 * 按名称查找运行中应用的资源 id
 */
public class ResourceUtil {
    private static String gameSetting = "";

    private static int get(Context context, String name, String type) {
        // Lookups use context.getPackageName(), so a name resolves only if it exists in the
        // resources of that package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static void initGameSetting(Activity activity, String setting) {
        gameSetting = setting;
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    /**
     * This returns the same id as getId.
     */
    public static int getViewId(Context context, String name) {
        return getId(context, name);
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getLayout(Context context, String name) {
        return getLayoutId(context, name);
    }

    /**
     * Despite its name, getView returns a layout id, not a view id.
     */
    public static int getView(Context context, String name) {
        return getLayoutId(context, name);
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return get(context, name, "color");
    }

    public static int getColor(Context context, String name) {
        // A missing color name gives id 0, which getColor rejects with
        // Resources.NotFoundException.
        return context.getResources().getColor(getColorId(context, name));
    }

    public static int getStyleId(Context context, String name) {
        return get(context, name, "style");
    }

    public static int getStyle(Context context, String name) {
        return getStyleId(context, name);
    }

    public static int getAnimId(Context context, String name) {
        return get(context, name, "anim");
    }
}
