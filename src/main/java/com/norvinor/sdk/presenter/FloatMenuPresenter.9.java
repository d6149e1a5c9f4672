package com.norvinor.sdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvinor.sdk.ScreenUtil;
import com.norvinor.sdk.handler.HandlerCallbacks;
import com.norvinor.sdk.manager.FloatballManager;
import com.norvinor.sdk.manager.util.DipUtil;
import com.norvinor.sdk.manager.util.ResourceUtil;
import com.norvinor.sdk.popup.PopupLayout;
import com.norvinor.sdk.floatBall.floatball.FloatBallConfig;
import com.norvinor.sdk.httplister.LoginListener;
import com.norvinor.sdk.speed.FloatSpeedUpMenu;
import org.json.JSONObject;

public class FloatMenuPresenter implements HandlerCallbacks.MessageCallback {

	private static FloatMenuPresenter _instance;

	private FloatballManager mFloatballManager;
	private View hiddenAreaView;
	private ImageView hiddenImageView;
	private WindowManager manager;
	private boolean Gift = false;
	private boolean Strategy = false;
	private int SpeedUp = 0;
	private Activity mContext;
	private int screenValue = 6;
	private int GameId = 0;
	private int Channel = 0;
	private int logoutForce = 0;

	private PopupLayout popupLayout;

	private Handler _handle;

	public void init(Activity activity) {

		mContext = activity;

		ApplicationInfo appInfo = NormalUtil.getAppInfo(mContext);
		if (appInfo != null) {
			GameId = appInfo.metaData.getInt("aiwu.GameId");
			Channel = appInfo.metaData.getInt("aiwu.Channel");
			logoutForce = appInfo.metaData.getInt("aiwu.LogoutForce", 1);
		}

		if (manager == null) {
			manager = activity.getWindowManager();
		}

		_handle = new HandlerCallbacks<>(this);

		if (activity.getResources().getConfiguration().orientation
					== Configuration.ORIENTATION_PORTRAIT) {
			screenValue = 9;
		} else {
			int screenHeight = ScreenUtil.getScreenHeight(mContext);
			if (screenHeight <= 1800) {
				screenValue = 6;
			} else {
				screenValue = 5;
			}
		}

		LayoutInflater inflater = (LayoutInflater) mContext
															 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (hiddenAreaView == null) {
			hiddenAreaView = inflater.inflate(ResourceUtil.getLayoutId(mContext,
					"aiwu_sdk_delete_area"), null);
			hiddenImageView = (ImageView) hiddenAreaView.findViewById(ResourceUtil.getId(mContext,
					"hiddenImageView"));
		}

		// Bounds of the area where the float ball can be dropped to hide it
		leftX = getScreenWidth() / 2 - NormalUtil.dip2px(activity, 60);
		rightX = getScreenWidth() / 2 + NormalUtil.dip2px(activity, 20);
		topY = getScreenHeight() - NormalUtil.dip2px(mContext, 150);
		bottomY = getScreenHeight();

	}

	public void initSinglePageFloatball(boolean isLogout, boolean gift, boolean strategy,
																			int speedup, boolean showLog) {

		this.Gift=gift;
		this.Strategy=strategy;
		this.SpeedUp=speedup;

		int dimension = DipUtil.dip2px(mContext,40);
		Drawable drawable = mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext,
				"aiwu_sdk_float_aiwu"));
		Drawable noticeDrawable = mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext,
				"aiwu_sdk_float_aiwu_notice"));

		FloatBallConfig config = new FloatBallConfig(dimension, drawable, noticeDrawable,
				FloatBallConfig.Position.LEFT_CENTER);
		this.mFloatballManager = new FloatballManager(this.mContext, config, showLog);
		this.mFloatballManager.setOnFloatBallClickListener(this.onFloatBallClickListener);

	}

	private class MessageObj {
		JSONObject jsonObj;
		PopupLayout popupLayout;
		RelativeLayout sellAccount, recycleAccount;
	}


	public void onDestory() {
		_instance = null;
		if (popupLayout != null) {
			popupLayout.dismiss();
		}
	}

	private LoginListener loginLister = null;

	public void setLoginLister(LoginListener listener) {
		loginLister = listener;
	}

	public class HandleInfo {
		String message;
		int successCode = 0;
		AlertDialog alertDialog;
		Exception ce;
		String success;

	}

	private class FanLiInfo {


		private String fanliInfo;
		private String vipInfo;

	}


	private float leftX = 0;
	private float rightX = 0;
	private float topY = 0;
	private float bottomY = 0;

	private FloatSpeedUpMenu floatSpeedUpMenu;

	public void hideSpeed() {
		if (manager != null && floatSpeedUpMenu != null) {
			manager.removeView(floatSpeedUpMenu);
		}
	}

	public void onAttachedToWindow() {
		if (mFloatballManager != null) {
			mFloatballManager.onAttachedToWindow();
		}
	}

	public void onDetachedFromWindow() {
		if (mFloatballManager != null) {
			mFloatballManager.onDetachedFromWindow();
		}
	}
}
