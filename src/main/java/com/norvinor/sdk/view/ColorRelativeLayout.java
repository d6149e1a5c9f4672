/*
 * A RelativeLayout whose background is a GradientDrawable built from XML attributes: fill color,
 * border color and width, corner radius, which corners are rounded, and whether fill, border or
 * both are drawn. The three-argument constructor reads these attributes into fields and converts
 * the radius from dp to pixels. setDrawable then builds a state list from a normal and a disabled
 * version, both made by createBackground. setColor rebuilds the background with a new fill and
 * keeps the other fields.
 */
package com.norvinor.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.norvinor.sdk.util.resource.ResourceUtil;
import com.norvinor.sdk.presenter.NormalUtil;

public class ColorRelativeLayout extends RelativeLayout {
    private final Context context;
    private int color;
    private int borderType = 0;
    /**
     * Fill alpha for border types 0 and 1; nothing in this class changes it from fully opaque.
     */
    private int alpha = 255;
    /**
     * Chooses which corners are rounded: 0 all, 1 top, 2 bottom, 3 left, 4 right; any other value
     * leaves every corner square.
     */
    private int position;
    private int cornerRadius;
    private int borderColor;
    private int borderWidth = 0;

    /**
     * Corner radii come in x,y pairs ordered top-left, top-right, bottom-right, bottom-left, so
     * case 3 with a 12 px radius gives {12,12,0,0,0,0,12,12} and rounds only the two left corners.
     */
    private GradientDrawable createBackground(int fillColor) {
        GradientDrawable gd = new GradientDrawable();
        if (cornerRadius > 0) {
            switch (position) {
                case 0: // 整体
                    gd.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                            cornerRadius, cornerRadius, cornerRadius, cornerRadius});
                    break;
                case 1: // 上部
                    gd.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                            0, 0, 0, 0});
                    break;
                case 2: // 下部
                    gd.setCornerRadii(new float[]{0, 0, 0, 0,
                            cornerRadius, cornerRadius, cornerRadius, cornerRadius});
                    break;
                case 3: // 左部
                    gd.setCornerRadii(new float[]{cornerRadius, cornerRadius, 0, 0,
                            0, 0, cornerRadius, cornerRadius});
                    break;
                case 4: // 右部
                    gd.setCornerRadii(new float[]{0, 0, cornerRadius, cornerRadius,
                            cornerRadius, cornerRadius, 0, 0});
                    break;
            }
        }

        // borderType 0 fills only, 1 draws the stroke over the fill, and 2 draws only the stroke
        // with no fill; any other value produces a drawable with neither.
        switch (borderType) {
            case 0:
                gd.setColor(fillColor);
                gd.setAlpha(alpha);
                break;
            case 1:
                gd.setStroke(borderWidth, borderColor);
                gd.setColor(fillColor);
                gd.setAlpha(alpha);
                break;
            case 2:
                gd.setStroke(borderWidth, borderColor);
                gd.setAlpha(255);
                break;
        }
        return gd;
    }

    private void setDrawable(int color) {
        // The disabled state keeps the same shape and border settings but fills with the gray
        // color resource.
        int disableColor = context.getResources().getColor(ResourceUtil.getColorId(context, "aiwu_sdk_grayUnEnable"));
        GradientDrawable normalGradientDrawable = createBackground(color);
        GradientDrawable disabledGradientDrawable = createBackground(disableColor);

        StateListDrawable drawable = new StateListDrawable();
        int state_selected = ResourceUtil.getAttrId(context, "state_selected");
        int state_enabled = ResourceUtil.getAttrId(context, "state_enabled");
        //状态设定顺序不能乱，否则不生效
        drawable.addState(new int[]{-state_selected, state_enabled}, normalGradientDrawable);
        drawable.addState(new int[]{-state_enabled}, disabledGradientDrawable);

        //设置按钮背景，要用StateListDrawable创建状态选择器
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            setBackground(drawable);
        } else {
            // Before API 16 only the flat fill color is applied, with no corners, border or
            // disabled state.
            setBackgroundColor(color);
        }
    }

    /**
     * createBackground receives the fill as a parameter, so updating the field after the rebuild
     * does not change the result.
     */
    public void setColor(int color) {
        setDrawable(color);
        this.color = color;
    }

    /**
     * Instances created in code keep the defaults: square corners, fill only, no border.
     */
    public ColorRelativeLayout(Context context) {
        super(context);
        this.context = context.getApplicationContext();

        color = this.context.getResources().getColor(ResourceUtil.getColorId(context, "aiwu_sdk_blue_normal"));
        setDrawable(color);
        setWillNotDraw(false);// 由于继承的是RelativeLayout，默认无任何内容，即所有draw过程无视之，故需要加上这一句以保证onDraw事件可以执行
    }

    public ColorRelativeLayout(Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0, so every value comes from the XML attributes or their defaults.
        this(context, attrs, 0);
    }

    public ColorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context.getApplicationContext();
        setWillNotDraw(false);// 由于继承的是RelativeLayout，默认无任何内容，即所有draw过程无视之，故需要加上这一句以保证onDraw事件可以执行
        // 读取属性，没有设置时使用默认值
        TypedArray array = this.context.obtainStyledAttributes(attrs, ResourceUtil.getStyleId(context, "ColorRelativeLayout"));
        color = array.getColor(ResourceUtil.getStyleableId(context, "ColorRelativeLayout_cr_color"),
                this.context.getResources().getColor(ResourceUtil.getColorId(context, "aiwu_sdk_blue_normal")));
        borderColor = array.getColor(ResourceUtil.getStyleableId(context, "ColorRelativeLayout_cr_border_color"),
                this.context.getResources().getColor(ResourceUtil.getColorId(context, "aiwu_sdk_blue_normal")));
        // The radius is read as a plain integer in dp, not as a dimension, and converted below;
        // cr_radius="6" becomes 6 dp in pixels.
        cornerRadius = array.getInt(ResourceUtil.getStyleableId(context, "ColorRelativeLayout_cr_radius"), 0);
        position = array.getInt(ResourceUtil.getStyleableId(context, "ColorRelativeLayout_cr_position"), 0);
        borderType = array.getInt(ResourceUtil.getStyleableId(context, "ColorRelativeLayout_cr_borderType"), 0);
        // Border width is a dimension already in pixels, with a default of 1 dp.
        borderWidth = (int) array.getDimension(ResourceUtil.getStyleableId(context, "ColorRelativeLayout_cr_border_width"), NormalUtil.dip2px(context, 1));

        if (cornerRadius > 0) {
            cornerRadius = NormalUtil.dip2px(context, cornerRadius);
        }
        array.recycle();
        // Must run after every field is read, since createBackground reads them all.
        setDrawable(color);
    }
}
