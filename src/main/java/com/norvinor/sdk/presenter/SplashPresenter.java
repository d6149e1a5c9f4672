/*
 * Shows a loading overlay with an animated image inside a caller-supplied view tree. initSplash
 * must run first: it finds the overlay by id or inflates it into the root ViewGroup and caches its
 * views. hiddenLoading and setLoadColor then act on those cached views, and each returns without
 * doing anything while its view is missing.
 */
package com.norvinor.sdk.presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.norvinor.sdk.util.res.ResourceUtil;

/**
 * 加载中遮罩，显示在给定的根布局内
 */
public class SplashPresenter {
    private Activity mContext;
    private View splashArea;
    private ImageView loadingImage;

    public SplashPresenter(Activity activity) {
        this.mContext = activity;
    }

    /**
     * A root that is not a ViewGroup is replaced by its window root view. If that is still not a
     * ViewGroup, nothing is set up. Reusing an existing splashMiddleArea prevents a second overlay
     * from being added on repeated calls.
     */
    public void initSplash(View root) {
        if (!(root instanceof ViewGroup)) {
            root = root.getRootView();
        }
        if (!(root instanceof ViewGroup)) {
            return;
        }
        splashArea = root.findViewById(ResourceUtil.getId(mContext, "splashMiddleArea"));
        if (splashArea == null) {
            LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_splash_view"), (ViewGroup) root);
            splashArea = root.findViewById(ResourceUtil.getId(mContext, "splashMiddleArea"));
        }
        // Making the overlay clickable lets it consume taps, so the views underneath don't react
        // while loading is shown.
        splashArea.setClickable(true);
        loadingImage = splashArea.findViewById(ResourceUtil.getId(mContext, "iv_loading"));
    }

    public void hiddenLoading(boolean hide) {
        if (splashArea == null) {
            return;
        }
        // Hiding stops the spinner. Showing loads a fresh animation instance each time and starts
        // it again.
        splashArea.setVisibility(hide ? View.GONE : View.VISIBLE);
        if (hide) {
            loadingImage.clearAnimation();
        } else {
            loadingImage.startAnimation(AnimationUtils.loadAnimation(mContext, ResourceUtil.getAnimId(mContext, "aiwu_sdk_loading_anim")));
        }
    }

    public void setLoadColor(int color) {
        if (loadingImage != null) {
            loadingImage.setColorFilter(color);
        }
    }
}
