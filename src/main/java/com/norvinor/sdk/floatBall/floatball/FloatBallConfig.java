/*
 * Immutable settings for the floating ball, read by FloatballManager.
 */
package com.norvinor.sdk.floatBall.floatball;

import android.graphics.drawable.Drawable;

/**
 * 悬浮球配置：大小(px)、图标、有未读通知时的图标、初始位置
 */
public class FloatBallConfig {

    public enum Position {
        /**
         * The only placement: left edge, vertically centred.
         */
        LEFT_CENTER
    }

    /**
     * In pixels; zero or below makes the ball wrap its content.
     */
    public final int size;
    public final Drawable icon;
    public final Drawable noticeIcon;
    public final Position position;

    public FloatBallConfig(int sizePx, Drawable icon, Drawable noticeIcon, Position position) {
        this.size = sizePx;
        this.icon = icon;
        this.noticeIcon = noticeIcon;
        this.position = position;
    }
}
