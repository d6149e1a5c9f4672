/*
 * Serves the custom controls' resource needs: styleable entries are read by reflection on the
 * generated styleable class, while attr ids come from getIdentifier and color ids from the res
 * ResourceUtil. A missing styleable field is rethrown as IllegalArgumentException carrying the
 * name.
 */
package com.norvinor.sdk.util.resource;

import android.content.Context;

/**
 * view 包自定义控件使用的资源查找：styleable 取自 com.melreno.aw.R$styleable
 */
public class ResourceUtil {

    private static Object styleable(String name) {
        try {
            return Class.forName("com.melreno.aw.R$styleable").getField(name).get(null);
        } catch (Exception e) {
            throw new IllegalArgumentException("styleable not found: " + name, e);
        }
    }

    /**
     * Styleable arrays are int[] and single styleable indexes are Integer. Calling the wrong
     * getter for a name throws ClassCastException.
     */
    public static int[] getStyleId(Context context, String name) {
        return (int[]) styleable(name);
    }

    public static int getStyleableId(Context context, String name) {
        return (Integer) styleable(name);
    }

    public static int getAttrId(Context context, String name) {
        // The lookup is made in the "android" package, so only framework attributes resolve; any
        // other name returns 0.
        return context.getResources().getIdentifier(name, "attr", "android");
    }

    public static int getColorId(Context context, String name) {
        return com.norvinor.sdk.util.res.ResourceUtil.getColorId(context, name);
    }
}
