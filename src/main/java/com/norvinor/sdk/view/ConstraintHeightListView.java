/*
 * Caps a ListView's height at a maximum, either 270 dp or the maxHeight attribute when set, by
 * narrowing the height measure spec before ListView measures itself.
 */
package com.norvinor.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.norvinor.sdk.util.resource.ResourceUtil;
import com.norvinor.sdk.presenter.NormalUtil;

public class ConstraintHeightListView extends ListView {
    private float maxHeight;

    public ConstraintHeightListView(Context context) {
        this(context, null);
    }

    public ConstraintHeightListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This default cap applies unless the attribute below is present.
        maxHeight = NormalUtil.dip2px(context, 270F);
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceUtil.getStyleId(context, "ConstraintHeightListView"), defStyleAttr, 0);
        int count = array.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = array.getIndex(i);
            // Only the maxHeight attribute is handled; every other index is skipped.
            if (attr == ResourceUtil.getStyleableId(context, "ConstraintHeightListView_maxHeight")) {
                maxHeight = array.getDimension(attr, -1);
            }
        }
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int hs;
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The cap applies only when it is no larger than the offered height and above -1. A cap of
        // 810 px with 1200 offered gives AT_MOST 810, while with 600 offered the original spec
        // passes through; a cap of -1 or less turns it off.
        if (maxHeight <= height && maxHeight > -1) {
            hs = MeasureSpec.makeMeasureSpec(Float.valueOf(maxHeight).intValue(), MeasureSpec.AT_MOST);
        } else {
            hs = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, hs);
    }
}
