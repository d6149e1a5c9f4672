/*
 * A FrameLayout holding a speed panel pinned to the left edge and centered vertically. The minus
 * and plus buttons change the GameSpeedManager speed by STEP, clamped between MIN_SPEED and
 * MAX_SPEED, and then refresh the label and progress bar. A click anywhere outside the panel asks
 * FloatMenuPresenter to hide the speed menu.
 */
package com.norvinor.sdk.speed;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvinor.gamespeed.GameSpeedManager;
import com.norvinor.sdk.presenter.FloatMenuPresenter;
import com.norvinor.sdk.util.res.ResourceUtil;
import com.norvinor.sdk.view.CustomProgressBar;

import java.util.Locale;

/**
 * 加速菜单：全屏加在窗口上，减速/加速按钮调节游戏速度，点击面板以外关闭
 */
public class FloatSpeedUpMenu extends FrameLayout {
    /**
     * These constants bound every speed this menu sets. MAX_SPEED also serves as the 100% mark of
     * the progress bar.
     */
    private static final float MIN_SPEED = 0.5f;
    private static final float MAX_SPEED = 5.0f;
    private static final float STEP = 0.5f;

    private final View panel;
    private final TextView speedState;
    private final CustomProgressBar progressBar;

    public FloatSpeedUpMenu(Activity activity) {
        super(activity);
        // Inflating with attachToRoot set to false lets addView supply its own gravity-based
        // LayoutParams.
        panel = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, "aiwu_sdk_speed_up"), this, false);
        addView(panel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.LEFT | Gravity.CENTER_VERTICAL));
        // Making the panel clickable lets it absorb taps, so they never reach the outer listener
        // that closes the menu.
        panel.setClickable(true);
        speedState = (TextView) panel.findViewById(ResourceUtil.getId(activity, "speed_state"));
        progressBar = (CustomProgressBar) panel.findViewById(ResourceUtil.getId(activity, "cpbar"));
        panel.findViewById(ResourceUtil.getId(activity, "minusButton")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSpeed(-STEP);
            }
        });
        panel.findViewById(ResourceUtil.getId(activity, "plusButton")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSpeed(STEP);
            }
        });
        // 点击面板以外的区域关闭
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatMenuPresenter.getInstance().hideSpeed();
            }
        });
        // The initial label and bar reflect whatever speed GameSpeedManager currently holds.
        showSpeed();
    }

    private void changeSpeed(float delta) {
        // The sum is clamped before it is set. For example, 4.8 + 0.5 = 5.3 becomes 5.0, and 0.5 −
        // 0.5 = 0 becomes 0.5. A starting value off the 0.5 grid keeps its offset, so 4.8 steps
        // down to 4.3.
        float speed = GameSpeedManager.getInstance().getSpeed() + delta;
        GameSpeedManager.getInstance().setSpeed(Math.max(MIN_SPEED, Math.min(MAX_SPEED, speed)));
        showSpeed();
    }

    private void showSpeed() {
        float speed = GameSpeedManager.getInstance().getSpeed();
        // Locale.CHINA fixes the decimal separator as a point regardless of the device locale.
        speedState.setText(String.format(Locale.CHINA, "%.1f倍", speed));
        // Progress is the speed as a percentage of MAX_SPEED, truncated by the cast: 0.5× gives
        // 10, 2.5× gives 50 and 5.0× gives 100.
        progressBar.setProgress((int) (speed * 100 / MAX_SPEED));
    }

    /**
     * The display is refreshed first so the panel shows the current speed. The panel then slides
     * in from one panel width to the left over 300 ms.
     */
    public void playSlideAnimation() {
        showSpeed();
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        panel.startAnimation(animation);
    }
}
