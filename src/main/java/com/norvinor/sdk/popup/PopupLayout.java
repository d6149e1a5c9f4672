/*
 * Wraps one Dialog whose content is a given View and shows it in one of two modes. show() gives a
 * white, optionally rounded panel that takes touches; show(int) gives a transparent bottom notice
 * that lets touches pass. Size, corner and listener settings sit in fields and apply only when a
 * show method runs, so set them first. The same Dialog is reused across dismiss and show, which is
 * why each show method resets window flags the other may have left.
 */
package com.norvinor.sdk.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.norvinor.sdk.presenter.NormalUtil;

/**
 * 盖在Activity上的弹出页面(一个Dialog，内容为传入的View)，可在dismiss后再次show
 */
public class PopupLayout {

    /** show(ANIM_STYLE)：以此窗口动画显示在屏幕底部中间，不拦截触摸 */
    public static final int ANIM_STYLE = android.R.style.Animation_Toast;

    public interface PopupDismissListener {
        void onDismiss();
    }

    private final Dialog dialog;
    /**
     * The listener is read at dismiss time, so one set after creation, or replaced later, still
     * gets the callback.
     */
    private PopupDismissListener dismissListener;
    private boolean useRadius = true;
    /**
     * Width and height are in pixels; zero or less means the window matches its parent when show()
     * runs.
     */
    private int width = 0;
    private int height = 0;

    private PopupLayout(Context context, View view) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // By default an outside tap closes the dialog; setCancelable changes this.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    public static PopupLayout create(Context context, View view) {
        return new PopupLayout(context, view);
    }

    public static PopupLayout init(Context context, View view) {
        return create(context, view);
    }

    /** 显示在屏幕左侧(只设了高度时在底部) */
    public void show() {
        Window window = dialog.getWindow();
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        if (useRadius) {
            // Converts 10 dp to pixels by screen density, for example 25 px at density 2.5.
            background.setCornerRadius(10 * dialog.getContext().getResources().getDisplayMetrics().density);
        }
        window.setBackgroundDrawable(background);
        window.setLayout(width > 0 ? width : WindowManager.LayoutParams.MATCH_PARENT,
                height > 0 ? height : WindowManager.LayoutParams.MATCH_PARENT);
        // The panel goes to the bottom only when height alone is set. For example, setHeight(300,
        // true) at density 2 with no width gives a full-width panel 600 px tall at the bottom.
        window.setGravity(width <= 0 && height > 0 ? Gravity.BOTTOM : Gravity.LEFT);
        window.setWindowAnimations(0);
        // Removes the FLAG_NOT_TOUCHABLE that show(int) may have added to this reused window; left
        // in place, the panel would ignore touches.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        dialog.show();
    }

    public void show(int animStyle) {
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(animStyle);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Touches and key focus go to the window behind, so the Activity stays usable while the
        // notice shows.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setDismissListener(PopupDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnDismissListener(PopupDismissListener listener) {
        setDismissListener(listener);
    }

    /** 不可获得焦点时，点击外部的触摸交给后面的窗口，同时仍能收到外部点击 */
    public void setFocusable(boolean focusable) {
        if (focusable) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        }
    }

    /** 点击外部是否关闭 */
    public void setCancelable(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setUseRadius(boolean useRadius) {
        this.useRadius = useRadius;
    }

    public void setWidth(int width, boolean dpMode) {
        // The dp value is converted here with the current density, and the result applies at the
        // next show().
        this.width = dpMode ? NormalUtil.dip2px(dialog.getContext(), width) : width;
    }

    public void setSize(int width, boolean dpMode) {
        setWidth(width, dpMode);
    }

    public void setHeight(int height, boolean dpMode) {
        this.height = dpMode ? NormalUtil.dip2px(dialog.getContext(), height) : height;
    }
}
