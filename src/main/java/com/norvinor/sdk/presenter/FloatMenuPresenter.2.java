package com.norvinor.sdk.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinor.sdk.ScreenUtil;
import com.norvinor.sdk.handler.HandlerCallbacks;
import com.norvinor.sdk.activity.TextContentActivity;
import com.norvinor.sdk.http.HttpClient;
import com.norvinor.sdk.floatball.FloatballManager;
import com.norvinor.sdk.floatball.utils.ResourceUtil;
import com.norvinor.sdk.popup.PopupLayout;
import com.norvinor.sdk.httplister.HttpResultLister;
import com.norvinor.sdk.model.Constant;
import com.norvinor.sdk.model.UserInfoEntity;
import com.norvinor.sdk.view.ColorRelativeLayout;
import com.norvinor.sdk.view.CustomImageView;
import com.norvinor.sdk.view.shadow.ViewShadowHelper;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏悬浮菜单视图逻辑
 */
public class FloatMenuPresenter implements HandlerCallbacks.MessageCallback {

	private Activity mContext;//Activity上下文
	private FloatballManager mFloatballManager;

	private Handler _handle;

	CustomImageView userIcon;
	ColorRelativeLayout isRealArea;
	TextView userNickName;
	TextView isReal;
	RelativeLayout userMoneyArea;
	TextView aiwuMoney;
	ImageView refreshMoney;
	TextView user_mobile;
	ImageView editNickNameIcon;
	RelativeLayout userPasswordArea;
	RelativeLayout userAccountArea;
	TextView userAccount;
	ImageView account_right_arrow;
	RelativeLayout noticeArea;
	RelativeLayout noticeNumArea;
	TextView noticeNum;
	ViewGroup articleArea;
	RelativeLayout parentArea;
	RelativeLayout userAccountChildManager;
	TextView currentUserChildText;
	LinearLayout userRecharge;
	LinearLayout userRebate;
	LinearLayout userGift;
	LinearLayout userCustomer;
	RelativeLayout bindMobileArea;
	LinearLayout userSpeedUp;
	ImageView mobileicon;
	ImageView qqicon;
	ImageView weixinicon;
	RelativeLayout aiwuMoneyDetail_area;
	RelativeLayout aiwuAixinDetail_area;
	RelativeLayout logout;
	RelativeLayout aiwuInstallApp_area;

	private boolean Gift = false;
	private boolean Strategy = false;
	private int SpeedUp = 0;
	private int screenValue = 6;
	private boolean hiddenAreaIsShow = false;
	private boolean isInArea = false;
	private float leftX = 0;
	private float rightX = 0;
	private float topY = 0;
	private float bottomY = 0;
	private int GameId = 0;
	private int logoutForce = 0;

	private PopupLayout popupLayout;
	private PopupLayout hiddenAreaPopupLayout;
	private View hiddenAreaView;
	private ImageView hiddenImageView;

	private FloatballManager.FloatBallListener onFloatBallClickListener = new FloatballManager
			.FloatBallListener() {
		@Override
		public void onFloatBallClick() {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
					(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(ResourceUtil.getLayoutId(mContext,
					"aiwu_sdk_layout_" +
							"dialog_default"), null);

			userIcon = (CustomImageView) view.findViewById(ResourceUtil.getViewId(mContext,
					"user_icon"));
			isRealArea = (ColorRelativeLayout) view.findViewById(ResourceUtil.getViewId
					(mContext, "isReal_area"));
			userNickName = (TextView) view.findViewById(ResourceUtil.getViewId(mContext,
					"user_nickname"));
			isReal = (TextView) view.findViewById(ResourceUtil.getViewId(mContext,
					"isReal"));
			userMoneyArea = (RelativeLayout) view.findViewById(ResourceUtil.getViewId
					(mContext, "userMoneyArea"));
			aiwuMoney = (TextView) view.findViewById(ResourceUtil.getViewId(mContext,
					"aiwuMoney"));
			refreshMoney = (ImageView) view.findViewById(ResourceUtil.getViewId(mContext,
					"refresh_money"));
			user_mobile = (TextView) view.findViewById(ResourceUtil.getViewId(mContext,
					"user_mobile"));
			editNickNameIcon = (ImageView) view.findViewById(ResourceUtil
					.getViewId(mContext, "edit_nickname"));
			userAccountArea = (RelativeLayout) view.findViewById(ResourceUtil.getViewId
					(mContext, "userAccountArea"));
			userAccount = (TextView) view.findViewById(ResourceUtil.getViewId(mContext,
					"userAccount"));
			account_right_arrow = (ImageView) view.findViewById(ResourceUtil.getViewId
					(mContext, "account_right_arrow"));
			noticeArea = (RelativeLayout) view.findViewById(ResourceUtil.getViewId(mContext,
					"noticeArea"));
			noticeNumArea = (RelativeLayout) view.findViewById(ResourceUtil.getViewId
					(mContext, "noticeNumArea"));
			noticeNum = (TextView) view.findViewById(ResourceUtil.getViewId(mContext,
					"noticeNum"));
			articleArea = (ViewGroup) view.findViewById(ResourceUtil.getViewId(mContext,
					"articleArea"));
			userAccountChildManager = (RelativeLayout) view.findViewById(ResourceUtil
					.getViewId(mContext, "user_account_child_manager"));
			currentUserChildText = (TextView) view.findViewById(ResourceUtil
					.getViewId(mContext, "current_account_child"));
			currentUserChildText.setText(ShareManager.getUserChildAccountName
					(mContext));
			userRecharge = (LinearLayout) view.findViewById(ResourceUtil.getViewId(mContext,
					"userRecharge"));
			userRebate = (LinearLayout) view.findViewById(ResourceUtil.getViewId(mContext,
					"userRebate"));
			userGift = (LinearLayout) view.findViewById(ResourceUtil.getViewId(mContext,
					"userGift"));
			userCustomer = (LinearLayout) view.findViewById(ResourceUtil.getViewId(mContext,
					"userCustomer"));
			userSpeedUp = (LinearLayout) view.findViewById(ResourceUtil.getViewId(mContext,
					"userSpeedUp"));

			LinearLayout first_area = (LinearLayout) view.findViewById(ResourceUtil.getViewId
					(mContext, "first_area"));
			LinearLayout second_area = (LinearLayout) view.findViewById(ResourceUtil.getViewId
					(mContext, "second_area"));

			// 设置阴影
			int shallowColor = Color.parseColor("#85CCCCCC");
			ViewShadowHelper.setShadow(first_area, Color.WHITE, NormalUtil.dip2px(mContext, 5),
					shallowColor, NormalUtil.dip2px(mContext, 5), 0, 10);
			ViewShadowHelper.setShadow(second_area, Color.WHITE, NormalUtil.dip2px(mContext, 5),
					shallowColor, NormalUtil.dip2px(mContext, 5), 0, 10);

			// 初始化VIP礼包按钮显示状态
			if (SpeedUp == 0) {
				userSpeedUp.setVisibility(View.GONE);
			}

			if (!Gift) {
				userGift.setVisibility(View.GONE);
			}

			if (!Strategy) {
				userRebate.setVisibility(View.GONE);
			} else {
				userRebate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showVIPDialog();
					}
				});
			}

			logout = (RelativeLayout) view.findViewById(ResourceUtil.getViewId(mContext,
					"account_logout"));
			logout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (logoutForce == 1) {
						ShareManager.setUserId(mContext, "");
						ShareManager.setToken(mContext, "");
						ShareManager.setNeedRemeber(mContext, false);
						LoginPresenter.getInstance().LogoutForUserCenter();
						if (popupLayout != null) {
							popupLayout.dismiss();
						}
					} else {
						NormalUtil.showCustomDialog(mContext, "温馨提示", "确定要退出当前账号" +
								"吗?", "确定", new DialogInterface
								.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int i) {
										ShareManager.setUserId(mContext, "");
										ShareManager.setToken(mContext, "");
										ShareManager.setNeedRemeber(mContext, false);
										LoginPresenter.getInstance().LogoutForUserCenter();
										if (popupLayout != null) {
											popupLayout.dismiss();
										}
									}
								}, "取消", null, true, true, null, null);
					}
				}
			});

			// 游戏安装渠道
			aiwuInstallApp_area = (RelativeLayout) view.findViewById(ResourceUtil.getViewId
					(mContext, "installAppArea"));

			// 绑定手机号
			bindMobileArea = (RelativeLayout) view.findViewById(ResourceUtil.getViewId
					(mContext, "bindMobileArea"));
			mobileicon = (ImageView) view.findViewById(ResourceUtil.getViewId(mContext,
					"mobileicon"));

			// 绑定QQ
			qqicon = (ImageView) view.findViewById(ResourceUtil.getViewId(mContext,
					"qqicon"));

			// 绑定微信
			weixinicon = (ImageView) view.findViewById(ResourceUtil.getViewId(mContext,
					"weixinicon"));

			// 平台币查看详情
			aiwuMoneyDetail_area = (RelativeLayout) view.findViewById(ResourceUtil.getViewId
					(mContext, "aiwuMoneyDetail_area"));

			// 爱心币查看详情
			aiwuAixinDetail_area = (RelativeLayout) view.findViewById(ResourceUtil
					.getViewId(mContext, "aiwuAixinDetail_area"));

			parentArea = (RelativeLayout) view.findViewById(ResourceUtil.getViewId
					(mContext, "parentArea"));
			parentArea.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent it = new Intent(mContext, TextContentActivity.class);
					it.putExtra("extra_texttype", 1);
					mContext.startActivity(it);
				}
			});

			// 账号密码变更
			userPasswordArea = (RelativeLayout) view.findViewById(ResourceUtil.getViewId
					(mContext, "user_password_area"));
			userPasswordArea.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UserCenterPresenter.getInstance(mContext).showChangePasswordDialog
							(mContext);
				}
			});

			// 请求用户信息
			final String token = ShareManager.getToken(mContext);
			Map<String, String> values = new HashMap<String, String>();
			String url = Constant.HomeUrl + "Get.aspx";
			values.put("Action", "UserInfo");
			values.put("Token", token);
			values.put("Serial", NormalUtil.getUniquePsuedo());
			values.put("GameId", "" + GameId);

			HttpClient.getInstance().request(url, values, new HttpResultLister() {
				@Override
				public void Success(int code, String result) {
					try {
						if (code == 200) {
							JSONObject jsonObject = new JSONObject(result);
							int tempCode = jsonObject.getInt("Code");
							if (tempCode != 0) {
								String message = "";
								if (jsonObject.has("Message")) {
									message = jsonObject.getString("Message");
								}
								Message msg = new Message();
								msg.what = 5;
								msg.obj = message;
								_handle.sendMessage(msg);
								if (tempCode == 110) {
									LoginPresenter.getInstance().LogoutForUserCenter();
								}
								return;
							}
							UserInfoEntity userInfoObj = new UserInfoEntity();
							if (jsonObject.has("Account")) {
								userInfoObj.setAccount(jsonObject.getString("Account"));
							}
							if (jsonObject.has("NickName")) {
								userInfoObj.setNickName(jsonObject.getString("NickName"));
							}
							if (jsonObject.has("FullName")) {
								userInfoObj.setFullName(jsonObject.getString("FullName"));
							}
							if (jsonObject.has("IdCard")) {
								userInfoObj.setIdCard(jsonObject.getString("IdCard"));
							}
							if (jsonObject.has("PhoneNumber")) {
								userInfoObj.setPhoneNum(jsonObject.getString("PhoneNumber"));
							}
							if (jsonObject.has("Money")) {
								userInfoObj.setMoney(jsonObject.getString("Money"));
							}
							if (jsonObject.has("Avartar")) {
								userInfoObj.setAvatar(jsonObject.getString("Avartar"));
							}
							if (jsonObject.has("QQStatus")) {
								userInfoObj.setQQStatus(jsonObject.getBoolean("QQStatus"));
							}
							if (jsonObject.has("WeixinStatus")) {
								userInfoObj.setWeixinStatus(jsonObject.getBoolean("WeixinStatus"));
							}
							if (jsonObject.has("NoticeCount")) {
								userInfoObj.setNoticeCount(jsonObject.getInt("NoticeCount"));
							}
							if (jsonObject.has("ArticleCount")) {
								userInfoObj.setArticleCount(jsonObject.getInt("ArticleCount"));
							}

							Message msg = new Message();
							msg.obj = userInfoObj;
							msg.what = 4;
							_handle.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void Error(Exception error) {

				}
			});

			if (!ShareManager.getCanDiscount(mContext)) {
				userMoneyArea.setVisibility(View.GONE);
			} else {
				userMoneyArea.setVisibility(View.VISIBLE);
				userMoneyArea.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 刷新平台币余额
						Animation loadingAnim = AnimationUtils.loadAnimation(mContext,
								ResourceUtil.getAnimId(mContext, "aiwu_sdk_loading_anim"));
						refreshMoney.startAnimation(loadingAnim);
						Map<String, String> values = new HashMap<String, String>();
						String url = Constant.HomeUrl + "Get.aspx";
						values.put("Action", "Money");
						values.put("Token", ShareManager.getToken(mContext));
						values.put("Serial", NormalUtil.getUniquePsuedo());
						values.put("GameId", "" + GameId);

						HttpClient.getInstance().request(url, values, new HttpResultLister() {
							@Override
							public void Success(int code, String result) {
								if (code == 200) {
									try {
										JSONObject json = new JSONObject(result);
										int tempCode = json.getInt("Code");
										if (tempCode == 0) {
											String money = json.getString("Money");
											if (_handle != null) {
												Message msg = new Message();
												msg.what = 5;
												msg.obj = money;
												_handle.sendMessage(msg);
											}
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}

							@Override
							public void Error(Exception error) {
								_handle.sendEmptyMessage(0);
							}
						});
					}
				});
			}
			FloatMenuPresenter.this.popupLayout = PopupLayout.create(mContext, view);
			FloatMenuPresenter.this.popupLayout.setFocusable(false);
			FloatMenuPresenter.this.popupLayout.setSize(ScreenUtil.getScreenWidth
							(mContext) * (screenValue) / 10, false);
			FloatMenuPresenter.this.popupLayout.show();
		}

		@Override
		public void onTouchEvent(MotionEvent event, WindowManager.LayoutParams params) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE: {
					if (hiddenAreaPopupLayout == null) {
						hiddenAreaPopupLayout = PopupLayout.create(mContext, hiddenAreaView);
					}
					if (!hiddenAreaIsShow) {
						hiddenAreaIsShow = true;
						hiddenAreaPopupLayout.show(PopupLayout.ANIM_STYLE);
					}
					if (!isInArea && params.x >= leftX && params.x <= rightX && params.y >=
							topY && params.y <= bottomY) {
						isInArea = true;
						hiddenImageView.setImageResource(ResourceUtil.getDrawableId(mContext,
								"aiwu_in_hidden"));
					}
					if (isInArea && (params.x < leftX || params.x > rightX || params.y <
							topY)) {
						isInArea = false;
						hiddenImageView.setImageResource(ResourceUtil.getDrawableId(mContext,
								"aiwu_out_hidden"));
					}
					break;
				}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP: {
					if (hiddenAreaPopupLayout != null && hiddenAreaIsShow) {
						hiddenAreaIsShow = false;
						hiddenAreaPopupLayout.dismiss();
					}
					//判断结束时的位置是否在隐藏区域内
					if (params.x >= leftX && params.x <= rightX && params.y >= topY &&
							params.y <= bottomY) {
						hiddenImageView.setImageResource(ResourceUtil.getDrawableId(mContext,
								"aiwu_out_hidden"));

						NormalUtil.showCustomDialog(mContext, "提醒", "是否隐藏悬浮球?", "隐藏",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int i) {
										if (mFloatballManager != null) {
											mFloatballManager.hide();
										}
									}
								}, "取消", null, true, true, null, null);
					}
					break;
				}
				default:
					break;
			}
		}
	};
}
