/*
 * Draws a square check box that flips its checked state on each click. Unchecked, it is a light
 * grey rounded outline. Checked, it is a filled rounded square in a colour looked up by name, with
 * a white tick. setChecked is the single path for both clicks and callers, and it redraws and
 * tells the listener only when the state actually changes.
 */
package com.norvinor.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norvinor.sdk.util.resource.ResourceUtil;

/**
 * 勾选框：点击切换勾选状态
 */
public class SmoothCheckBox extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();
    private final RectF box = new RectF();
    private final int checkedColor;
    private boolean checked;
    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkedColor = context.getResources().getColor(ResourceUtil.getColorId(context, "aiwu_sdk_blue_normal"));
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Returning early keeps the listener from firing for a value already held, so a listener
        // that sets the same state back does not loop.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The box is the largest square inside the padding, centred on the other axis: a 60×40
        // view without padding gives size 40, left 10, top 0.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // Stroke is a tenth of the side, at least 2 px; the rect is inset by half of it so the
        // outline stays inside the square, e.g. size 40 gives stroke 4 and corner radius 8.
        float stroke = Math.max(2f, size / 10);
        paint.setStrokeWidth(stroke);
        paint.setColor(checked ? checkedColor : 0xffdddddd);
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        box.set(left + stroke / 2, top + stroke / 2, left + size - stroke / 2, top + size - stroke / 2);
        canvas.drawRoundRect(box, size / 5, size / 5, paint);
        if (checked) {
            tickPath.reset();
            // Tick points are fractions of the side, so the mark scales with the box.
            tickPath.moveTo(left + size * 0.25f, top + size * 0.5f);
            tickPath.lineTo(left + size * 0.43f, top + size * 0.68f);
            tickPath.lineTo(left + size * 0.75f, top + size * 0.34f);
            paint.setColor(0xffffffff);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawPath(tickPath, paint);
        }
    }
}
