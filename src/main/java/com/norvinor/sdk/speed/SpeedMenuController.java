/*
 * A lazily created singleton that forwards to FloatMenuPresenter. showFloatMenu initializes the
 * presenter with the Activity before building the floating ball. handleAttachedToWindow passes the
 * window-attach event on.
 */
package com.norvinor.sdk.speed;

import android.app.Activity;

import com.norvinor.sdk.presenter.FloatMenuPresenter;

/**
 * 登录后启动悬浮球（含加速菜单）
 */
public class SpeedMenuController {
    private static SpeedMenuController instance;

    public static SpeedMenuController getInstance() {
        if (instance == null) {
            instance = new SpeedMenuController();
        }
        return instance;
    }

    public void showFloatMenu(Activity activity, boolean gift, boolean strategy, int speedUpType, boolean hasUnreadNotice) {
        FloatMenuPresenter.getInstance().init(activity);
        // The first argument is fixed at false; the other four flags are passed through unchanged.
        FloatMenuPresenter.getInstance().initSinglePageFloatball(false, gift, strategy, speedUpType, hasUnreadNotice);
    }

    public void handleAttachedToWindow() {
        FloatMenuPresenter.getInstance().onAttachedToWindow();
    }
}
