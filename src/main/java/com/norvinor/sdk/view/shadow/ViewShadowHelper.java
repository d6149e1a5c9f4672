/*
 * Replaces a view's background with a rounded rectangle that casts a paint shadow;
 * setShadowDrawable and applyShadow pass their arguments unchanged to setShadow.
 */
package com.norvinor.sdk.view.shadow;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

import java.util.Arrays;

/**
 * 给View设置带阴影的圆角背景
 */
public class ViewShadowHelper {

    public static void setShadow(View view, int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        // Eight values: an x and a y radius for each of the four corners.
        float[] radii = new float[8];
        Arrays.fill(radii, shapeRadius);
        ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(radii, null, null));
        shape.getPaint().setColor(bgColor);
        shape.getPaint().setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
        LayerDrawable background = new LayerDrawable(new Drawable[]{shape});
        // The insets leave room for the blur and shift the shape against the offset: radius 10
        // with offset (4, 6) gives insets 6, 4, 14, 16, so the shadow reaches 14 px to the right
        // and 16 px down.
        background.setLayerInset(0, shadowRadius - offsetX, shadowRadius - offsetY, shadowRadius + offsetX, shadowRadius + offsetY);
        // Before API 28, hardware acceleration draws paint shadow layers only for text, hence the
        // software layer.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(background);
    }

    public static void setShadowDrawable(View view, int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        setShadow(view, bgColor, shapeRadius, shadowColor, shadowRadius, offsetX, offsetY);
    }

    public static void applyShadow(View view, int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        setShadow(view, bgColor, shapeRadius, shadowColor, shadowRadius, offsetX, offsetY);
    }
}
