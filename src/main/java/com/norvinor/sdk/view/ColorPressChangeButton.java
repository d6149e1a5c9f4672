/*
 * Gives a button a rounded solid background that darkens when pressed or selected and turns gray
 * when disabled. Each constructor converts the 5 dp corner radius to pixels before calling
 * setDrawable, because createRoundedDrawable reads the radius field. setDrawable derives a pressed
 * color from the base color, wraps the three colors in rounded drawables and combines them into a
 * state list used as the background. Constructors that read attributes take the color from
 * cr_color, falling back to the named blue color resource.
 */
package com.norvinor.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.Button;

import com.norvinor.sdk.util.resource.ResourceUtil;
import com.norvinor.sdk.presenter.NormalUtil;

public class ColorPressChangeButton extends Button {
    private Context context;
    /**
     * Starts in dp and is replaced by its pixel value in each constructor; a value of 0 or below
     * leaves the corners square.
     */
    private int radius = 5;
    private int reserved = 0;

    /**
     * Builds a new drawable on each call, so each state gets its own instance.
     */
    public GradientDrawable createRoundedDrawable(int color) {
        //创建一个GradientDrawable对象
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        if (radius > 0) {
            gradientDrawable.setCornerRadius(radius);
        }
        return gradientDrawable;
    }

    public void setDrawable(int color) {
        // The pressed color raises saturation by 0.1 and lowers value by 0.1 in HSV; for example
        // (210°, 0.7, 0.9) becomes (210°, 0.8, 0.8), a deeper, darker shade of the same hue.
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(color, hsv);
        hsv[1] = hsv[1] + 0.1F;
        hsv[2] = hsv[2] - 0.1F;
        int pressColor = android.graphics.Color.HSVToColor(hsv);
        // Fixed gray used while the button is disabled.
        int disableColor = android.graphics.Color.parseColor("#dddddd");
        GradientDrawable normalGradientDrawable = createRoundedDrawable(color);
        GradientDrawable pressGradientDrawable = createRoundedDrawable(pressColor);
        GradientDrawable disabledGradientDrawable = createRoundedDrawable(disableColor);
        //设置按钮背景，要用StateListDrawable创建状态选择器
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            int state_pressed = ResourceUtil.getAttrId(context, "state_pressed");
            int state_enabled = ResourceUtil.getAttrId(context, "state_enabled");
            int state_selected = ResourceUtil.getAttrId(context, "state_selected");

            StateListDrawable drawable=new StateListDrawable();
            //状态设定顺序不能乱，否则不生效
            drawable.addState(new int[]{state_enabled, state_pressed},pressGradientDrawable);
            drawable.addState(new int[]{-state_selected, state_enabled},normalGradientDrawable);
            // Selected and enabled shows the pressed color, so a selected button looks held down.
            drawable.addState(new int[]{state_selected, state_enabled},pressGradientDrawable);
            // Any disabled button reaches this gray entry, since every earlier entry requires
            // state_enabled.
            drawable.addState(new int[]{-state_enabled},disabledGradientDrawable);
            setBackground(drawable);
        } else {
            // Before API 16 the background is a flat color with no corners and no state feedback.
            setBackgroundColor(color);
        }
    }

    public ColorPressChangeButton(Context context) {
        super(context.getApplicationContext());
        this.context = context.getApplicationContext();
        int defaultColor = context.getResources().getColor(ResourceUtil.getColorId(context, "aiwu_sdk_blue_normal"));
        if (radius > 0) {
            radius = NormalUtil.dip2px(this.context, radius);
        }
        setDrawable(defaultColor);
        setClickable(true);// 设置控件可点击
    }

    public ColorPressChangeButton(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        this.context = context.getApplicationContext();
        // 读取属性，没有设置时使用默认值
        TypedArray array = this.context.obtainStyledAttributes(attrs, ResourceUtil.getStyleId(this.context, "ColorRelativeLayout"));
        int defaultColor = this.context.getResources().getColor(ResourceUtil.getColorId(this.context, "aiwu_sdk_blue_normal"));
        int color = array.getColor(ResourceUtil.getStyleableId(this.context, "ColorRelativeLayout_cr_color"), defaultColor);
        // recycle returns the TypedArray for reuse and must come after the last read.
        array.recycle();
        if (radius > 0) {
            radius = NormalUtil.dip2px(this.context, radius);
        }
        setDrawable(color);
        setClickable(true);// 设置控件可点击
    }

    public ColorPressChangeButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context.getApplicationContext();
        // 读取属性，没有设置时使用默认值
        TypedArray array = this.context.obtainStyledAttributes(attrs, ResourceUtil.getStyleId(this.context, "ColorRelativeLayout"));
        int defaultColor = this.context.getResources().getColor(ResourceUtil.getColorId(this.context, "aiwu_sdk_blue_normal"));
        int color = array.getColor(ResourceUtil.getStyleableId(this.context, "ColorRelativeLayout_cr_color"), defaultColor);
        array.recycle();
        if (radius > 0) {
            radius = NormalUtil.dip2px(this.context, radius);
        }
        setDrawable(color);
        setClickable(true);// 设置控件可点击
    }

    /**
     * Reads no attributes; the background always starts from the default blue color resource.
     */
    public ColorPressChangeButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context.getApplicationContext(), attrs);
        this.context = context.getApplicationContext();
        int defaultColor = context.getResources().getColor(ResourceUtil.getColorId(context, "aiwu_sdk_blue_normal"));
        if (radius > 0) {
            radius = NormalUtil.dip2px(this.context, radius);
        }
        setDrawable(defaultColor);
        setClickable(true);// 设置控件可点击
    }
}
