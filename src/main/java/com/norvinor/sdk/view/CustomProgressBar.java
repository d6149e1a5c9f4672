/*
 * Draws a horizontal progress bar in place of the ImageView's image. When secondary progress is
 * set, it first draws a gray rounded track with the image over it, then a rounded bar filled to a
 * percentage of the padded width. Colors are held as RGB channel triples, refreshed by
 * updateProgressRgb and updateSecondaryRgb, and always drawn fully opaque. The setters store the
 * progress values and invalidate so onDraw repaints.
 */
package com.norvinor.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norvinor.sdk.util.resource.ResourceUtil;

public class CustomProgressBar extends ImageView {
    private int progress = 0;
    private int secondaryProgress = 0;
    private final Paint paint = new Paint();
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private int[] progressRgb;
    private int[] secondaryRgb;
    /**
     * Track gray; updateSecondaryRgb must run after this final field is assigned in the
     * constructor, or it would read 0.
     */
    private final int grayColor;
    private int color;
    /**
     * Image captured at construction and drawn over the track; it is not refreshed here when the
     * image changes later.
     */
    private Drawable drawable;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        color = context.getResources().getColor(ResourceUtil.getColorId(context, "aiwu_sdk_blue_normal"));
        drawable = getDrawable();
        updateProgressRgb();
        grayColor = android.graphics.Color.parseColor("#dfdfdf");
        updateSecondaryRgb();
    }

    private void updateProgressRgb() {
        // Splits the color into channels and drops alpha, so 0xff3388cc gives {51, 136, 204}.
        progressRgb = new int[]{(color & 0xff0000) >> 16, (color & 0x00ff00) >> 8, (color & 0xff)};
    }

    private void updateSecondaryRgb() {
        secondaryRgb = new int[]{(grayColor & 0xff0000) >> 16, (grayColor & 0x00ff00) >> 8, (grayColor & 0xff)};
    }

    /**
     * Shows only the gray track and image, with progress set to zero.
     */
    public void setmSecondProgress(int secondProgress) {
        this.progress = 0;
        this.secondaryProgress = secondProgress;
        invalidate();
    }

    /**
     * Clears secondary progress, so only the colored bar is drawn.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        this.secondaryProgress = 0;
        invalidate();
    }

    public void setProgressValues(int progress, int secondaryProgress) {
        this.progress = progress;
        this.secondaryProgress = secondaryProgress;
        invalidate();
    }


    /**
     * Replaces ImageView drawing entirely; nothing is drawn when the view has no image, even if
     * progress is set.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();// 获取View宽度
        int height = getHeight();// 获取View高度
        int x = getPaddingLeft();// 获取X的开始坐标
        int y = getPaddingTop();// 获取Y的开始坐标
        int contentWidth = width - x - getPaddingRight();// 获取View可用宽度
        int contentHeight = height - y - getPaddingBottom();// 获取View可用高度

        Drawable imgDrawable = getDrawable();
        if (imgDrawable != null) {
            // The secondary value only switches the track on; its size does not affect the drawn
            // width.
            if (drawable != null && secondaryProgress > 0) {
                paint.reset();
                path.reset();
                paint.setAntiAlias(true);//设置画笔为抗锯齿
                paint.setARGB(255, secondaryRgb[0], secondaryRgb[1], secondaryRgb[2]);//设置颜色
                rect.set(x, getPaddingTop(), contentWidth + x, contentHeight + y);
                paint.setStyle(Paint.Style.FILL);
                // Corner radius is 10 px, the same as the bar's.
                canvas.drawRoundRect(rect, 10, 10, paint);
                canvas.save();
                canvas.translate(x, getPaddingTop());//偏移坐标系
                drawable.draw(canvas);
                canvas.restore();
            }
            paint.reset();
            path.reset();
            paint.setAntiAlias(true);//设置画笔为抗锯齿
            paint.setARGB(255, progressRgb[0], progressRgb[1], progressRgb[2]);//设置颜色
            // Progress is a percentage of the content width, multiplied before dividing so integer
            // division does not truncate early. For 300 px at 40 the right edge is x + 120, and
            // progress 0 gives a zero-width rectangle.
            rect.set(x, getPaddingTop(), x + contentWidth * progress / 100, contentHeight + y);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(rect, 10, 10, paint);
            canvas.save();
            canvas.translate(x, getPaddingTop());//偏移坐标系
            canvas.restore();
        }
    }

    /**
     * Only the bar color changes; the track stays gray.
     */
    public void setColor(int color) {
        this.color = color;
        updateProgressRgb();
        invalidate();//重绘
    }

}
