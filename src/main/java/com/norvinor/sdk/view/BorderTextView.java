/*
 * Draws a rounded outline around a text view in a border color. When the view is pressed, it fills
 * the background with that same color and turns the text white. Each constructor builds the stroke
 * paint, a reusable rectangle, a pressed-state background list and a text color list from the
 * border color. onDraw then strokes the outline, installs the background and text colors, and lets
 * TextView draw the text. setBorderColor rebuilds the text colors and requests a redraw, so the
 * next onDraw uses the new color.
 */
package com.norvinor.sdk.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.norvinor.sdk.util.resource.ResourceUtil;

public class BorderTextView extends TextView {
    private Context context;

    /**
     * Stroke-only paint, 2 px wide with antialiasing, set to borderColor at the start of every
     * onDraw.
     */
    private Paint borderPaint;
    private RectF borderRect;
    private int borderColor;
    private StateListDrawable stateDrawable;
    /**
     * State set for the pressed background entry; the view matches it only while it is both
     * pressed and enabled.
     */
    int pressedStates[];

    /**
     * Plain solid-color GradientDrawable with no shape or corner settings; callers add a corner
     * radius themselves, as onDraw does with 8.
     */
    public static GradientDrawable createSolidDrawable(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    /**
     * Two-entry color list where the pressed entry gives white and the empty state set matches
     * every other state, so unpressed text uses borderColor. The order matters because a
     * ColorStateList takes the first entry that matches.
     */
    private ColorStateList textColors;
    public BorderTextView(Context context) {
        super(context);
        this.context = context.getApplicationContext();
        // Without attributes the border defaults to opaque white, so the normal and pressed text
        // colors are both white.
        borderColor = 0xffffffff;
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2F);
        borderPaint.setAntiAlias(true);
        borderRect = new RectF();
        stateDrawable = new StateListDrawable();
        pressedStates = new int[]{
                android.R.attr.state_pressed,
                android.R.attr.state_enabled
        };
        int[] textColor = new int[]{0xffffffff, borderColor};
        int[][] textStateList = new int[][]{{android.R.attr.state_pressed}, new int[]{}};
        textColors = new ColorStateList(textStateList, textColor);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context.getApplicationContext();
        // Views inflated from XML take their border color from the named color resource, looked up
        // through ResourceUtil.
        borderColor = context.getResources().getColor(ResourceUtil.getColorId(context, "aiwu_sdk_blue_normal"));
        borderRect = new RectF();
        stateDrawable = new StateListDrawable();
        pressedStates = new int[]{
                android.R.attr.state_pressed,
                android.R.attr.state_enabled
        };
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2F);
        borderPaint.setAntiAlias(true);
        int[] textColor = new int[]{0xffffffff, borderColor};
        int[][] textStateList = new int[][]{{android.R.attr.state_pressed}, new int[]{}};
        textColors = new ColorStateList(textStateList, textColor);

    }

    public BorderTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context.getApplicationContext();
        borderColor = context.getResources().getColor(ResourceUtil.getColorId(context, "aiwu_sdk_blue_normal"));
        borderRect = new RectF();
        stateDrawable = new StateListDrawable();
        pressedStates = new int[]{
                android.R.attr.state_pressed,
                android.R.attr.state_enabled
        };
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2F);
        borderPaint.setAntiAlias(true);
        int[] textColor = new int[]{0xffffffff, borderColor};
        int[][] textStateList = new int[][]{{android.R.attr.state_pressed}, new int[]{}};
        textColors = new ColorStateList(textStateList, textColor);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        this.context = context.getApplicationContext();
        borderColor = context.getResources().getColor(ResourceUtil.getColorId(context, "aiwu_sdk_blue_normal"));
        borderRect = new RectF();
        stateDrawable = new StateListDrawable();
        pressedStates = new int[]{
                android.R.attr.state_pressed,
                android.R.attr.state_enabled
        };
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2F);
        borderPaint.setAntiAlias(true);
        int[] textColor = new int[]{0xffffffff, borderColor};
        int[][] textStateList = new int[][]{{android.R.attr.state_pressed}, new int[]{}};
        textColors = new ColorStateList(textStateList, textColor);
    }

    public int getBordderColor() {
        return borderColor;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        // With empty text nothing is drawn at all: no outline, no background setup and no TextView
        // drawing.
        if (text.length() == 0) {
            return;
        }
        borderPaint.setColor(borderColor);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The outline is inset 4 px on every side, so for a 100 by 40 view the rectangle is (4, 4,
        // 96, 36) and the 2 px stroke stays inside the bounds.
        int left = 4;
        int top = 4;
        int right = width - 4;
        int bottom = height - 4;
        borderRect.set(left, top, right, bottom);
        // Corner radius is 8 px on both axes.
        canvas.drawRoundRect(borderRect, 8, 8, borderPaint);

        // The pressed fill uses the outline color, with an 8 px corner radius matching the
        // outline.
        GradientDrawable gradientDrawable = createSolidDrawable(borderColor);
        gradientDrawable.setCornerRadius(8);
        // setBackground and this styling run only on API 16 and above; on older versions only the
        // outline and text are drawn, with default text colors.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            if (getBackground() != null) {
                // 如果已经被设置为StateListDrawable，则保留原有的设置，即ui原态下的设置
                if (!getBackground().getClass().getSimpleName().equals("StateListDrawable")) {
                    stateDrawable.addState(pressedStates, gradientDrawable);
                    setBackground(stateDrawable);
                }
            } else {
                // With no background yet, the state list becomes the background, so outside the
                // pressed state the view has no fill.
                stateDrawable.addState(pressedStates, gradientDrawable);
                setBackground(stateDrawable);
            }
            // Applied on every draw, so a list rebuilt by setBorderColor takes effect on the next
            // pass.
            setTextColor(textColors);
        }

        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);

    }

    /**
     * Rebuilds the text colors around the new border color; the outline picks up the new color in
     * the onDraw that invalidate schedules.
     */
    public void setBorderColor(int color) {
        borderColor = color;
        int[] textColor = new int[]{0xffffffff, borderColor};
        int[][] textStateList = new int[][]{{android.R.attr.state_pressed}, new int[]{}};
        textColors = new ColorStateList(textStateList, textColor);
        invalidate();
        requestLayout();
    }

}
