/*
 * Draggable floating button added directly to an activity's window manager. The constructor builds
 * the ball view and its layout params from the config. onAttachedToWindow adds the ball, and
 * onDetachedFromWindow or hide removes it, each guarded so repeated calls do nothing. One params
 * object is shared by the constructor, the touch handler and the listener callbacks, which move
 * the ball by changing x and y. A touch that stays within the touch slop counts as a click, and
 * anything beyond it is a drag.
 */
package com.norvinor.sdk.floatball;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.norvinor.sdk.floatBall.floatball.FloatBallConfig;

/**
 * 悬浮球：加在Activity的窗口上，可拖动；点击(没有拖动)回调onFloatBallClick，拖动时回调onTouchEvent
 */
public class FloatballManager {

    public interface FloatBallListener {
        void onFloatBallClick();

        void onTouchEvent(MotionEvent event, WindowManager.LayoutParams params);
    }

    private final Activity activity;
    private final FloatBallConfig config;
    private final TextView ball;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private FloatBallListener listener;

    public FloatballManager(Activity activity, FloatBallConfig config, boolean hasUnreadNotice) {
        this.activity = activity;
        this.config = config;
        ball = new TextView(activity);
        // The notice icon is used only when there is an unread notice and one was configured;
        // otherwise the normal icon is used.
        ball.setBackground(hasUnreadNotice && config.noticeIcon != null ? config.noticeIcon : config.icon);
        ball.setGravity(Gravity.CENTER);
        ball.setTextColor(Color.WHITE);
        ball.setTextSize(12);
        ball.setText("爱吾");

        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // Not focusable, so key input keeps going to the activity.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.RGBA_8888;
        params.width = config.size > 0 ? config.size : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = params.width;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        if (config.position == FloatBallConfig.Position.LEFT_CENTER) {
            params.x = 0;
            // Centres the ball vertically: a 1920 px screen and a 120 px ball give y = 900. A
            // non-positive size counts as 0.
            params.y = (activity.getResources().getDisplayMetrics().heightPixels - Math.max(config.size, 0)) / 2;
        }
        ball.setOnTouchListener(new BallTouchListener());
    }

    public void setOnFloatBallClickListener(FloatBallListener listener) {
        this.listener = listener;
    }

    public void onAttachedToWindow() {
        // Checking the parent avoids adding the same view twice, which WindowManager rejects.
        if (ball.getParent() == null) {
            activity.getWindowManager().addView(ball, params);
        }
    }

    public void onDetachedFromWindow() {
        if (ball.getParent() != null) {
            activity.getWindowManager().removeViewImmediate(ball);
        }
    }

    public void hide() {
        onDetachedFromWindow();
    }

    /** 通知已读，恢复普通图标 */
    public void updateBadge() {
        ball.setBackground(config.icon);
    }

    private class BallTouchListener implements View.OnTouchListener {
        private final int touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        private float downX, downY;
        private int startX, startY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // Small jitter below the touch slop does not start a drag, so a tap still
                    // counts as a click.
                    if (!dragging && Math.hypot(dx, dy) < touchSlop) {
                        return true;
                    }
                    dragging = true;
                    // Raw screen offsets are added to the position saved on ACTION_DOWN, so the
                    // ball follows the finger.
                    params.x = startX + (int) dx;
                    params.y = startY + (int) dy;
                    if (ball.getParent() != null) {
                        activity.getWindowManager().updateViewLayout(ball, params);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!dragging) {
                        // CANCEL without a drag ends quietly, and only UP fires the click.
                        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
                            listener.onFloatBallClick();
                        }
                        return true;
                    }
                    dragging = false;
                    break;
                default:
                    return false;
            }
            // Reached only for moves during a drag and for the UP or CANCEL that ends one.
            if (listener != null) {
                listener.onTouchEvent(event, params);
            }
            return true;
        }
    }
}
