/*
 * Runs the in-game floating ball and the account menu it opens, as one shared presenter that init
 * binds to an Activity. initSinglePageFloatball creates the ball. Each tap on the ball inflates a
 * new main menu into the popupLayout field and requests the user's profile, and the MSG_USER_INFO
 * branch of handleMessage then wires every menu entry. Each entry opens a sub-page popup (money
 * records, gifts, notices, articles, sub-accounts, bindings, recharge, VIP) that dismisses the
 * menu and shows it again on close. Network callbacks post MSG_* codes with their results to
 * _handle, and handleMessage updates the adapters and views that the most recently opened page
 * left in the fields.
 */
package com.norvinor.sdk.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvinor.sdk.BitmapEncoder;
import com.norvinor.sdk.HtmlUtil;
import com.norvinor.sdk.ScreenUtil;
import com.norvinor.sdk.activity.OrderCheckActivity;
import com.norvinor.sdk.activity.TextContentActivity;
import com.norvinor.sdk.activity.WebActivity;
import com.norvinor.sdk.adapter.AiwuSdkArticleAdapter;
import com.norvinor.sdk.adapter.AiwuSdkChildManagerAdapter;
import com.norvinor.sdk.adapter.AiwuSdkGiftAdapter;
import com.norvinor.sdk.adapter.AiwuSdkMoneyRecordAdapter;
import com.norvinor.sdk.adapter.AiwuSdkNoticeAdapter;
import com.norvinor.sdk.adapter.TableAdapter;
import com.norvinor.sdk.floatBall.floatball.FloatBallConfig;
import com.norvinor.sdk.floatball.FloatballManager;
import com.norvinor.sdk.handler.HandlerCallbacks;
import com.norvinor.sdk.http.HttpClient;
import com.norvinor.sdk.httplister.HttpBitmapLister;
import com.norvinor.sdk.httplister.HttpResultLister;
import com.norvinor.sdk.httplister.LoginListener;
import com.norvinor.sdk.httplister.UserCenterLister;
import com.norvinor.sdk.model.ArticleEntity;
import com.norvinor.sdk.model.ArticleListEntity;
import com.norvinor.sdk.model.ChildEntity;
import com.norvinor.sdk.model.Constant;
import com.norvinor.sdk.model.GiftEntity;
import com.norvinor.sdk.model.MoneyLogEntity;
import com.norvinor.sdk.model.MoneyLogList;
import com.norvinor.sdk.model.NoticeEntity;
import com.norvinor.sdk.model.NoticeListEntity;
import com.norvinor.sdk.model.UserInfoEntity;
import com.norvinor.sdk.model.ValueNameDomain;
import com.norvinor.sdk.popup.PopupLayout;
import com.norvinor.sdk.speed.FloatSpeedUpMenu;
import com.norvinor.sdk.util.res.ResourceUtil;
import com.norvinor.sdk.view.ColorPressChangeButton;
import com.norvinor.sdk.view.ColorRelativeLayout;
import com.norvinor.sdk.view.CustomImageView;
import com.norvinor.sdk.view.shadow.ViewShadowHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Presenter that drives the float menu: its views, adapters, popups and state values.
public class FloatMenuPresenter implements HandlerCallbacks.MessageCallback {
    /**
     * Message codes carried through _handle from network callbacks to handleMessage. Only their
     * distinctness matters, because handleMessage switches on the exact value; a new code must not
     * reuse one of these numbers.
     */
    private static final int MSG_FANLI_INFO = 0;
    private static final int MSG_NO_FANLI = 1;
    private static final int MSG_NO_VIP_PRICE = 3;
    private static final int MSG_USER_INFO = 4;
    private static final int MSG_REFRESH_COIN = 5;
    /**
     * Despite its name, several callbacks use this code only to hide the loading view and toast
     * the string in obj: sub-account load failures, gift list failures, and the success or failure
     * text of QQ and WeChat unbinding.
     */
    private static final int MSG_CHILDGAME_ACCOUNT_LOAD_ERROR = 6;
    private static final int MSG_GIFT_GOT = 7;
    private static final int MSG_CHILDGAME_ACCOUNT_LOADED = 8;
    private static final int MSG_CHILDGAME_ADD_ACCOUNT_RESULT = 9;
    private static final int MSG_RECYCLE_ORDER_STATUS = 10;
    private static final int MSG_EDIT_CHILDGAME_ACCOUNT = 11;
    private static final int MSG_GET_COIN_LOG = 12;
    /**
     * Sent on JSON or transport failures by the money record, article, notice, gift and VIP
     * requests as well as the coin log. The handler only hides the current loading view; it shows
     * no message.
     */
    private static final int MSG_GET_COIN_LOG_ERROR = 13;
    private static final int MSG_MESSAGE = 14;
    /**
     * Carries a HandleInfo to loginLister. Sub-account switching uses it to report the new login
     * result or an exception to the registered listener.
     */
    private static final int MSG_CALLBACK = 15;
    /**
     * obj is the sub-account page popup. The handler closes it and the main menu together after a
     * successful account switch.
     */
    private static final int MSG_DISMISS_SELF_AND_PARENT = 16;
    /**
     * obj is 1 for QQ or 2 for WeChat; the handler untints that platform's icons and clears its
     * bound flag in userInfoEntity.
     */
    private static final int MSG_REFRESH_BIND_STATUS = 17;
    private static final int MSG_NOTICE_RESULT = 18;
    private static final int MSG_ARTICLE_RESULT = 19;

	/**
	 * Shared instance built lazily by getInstance. onDestory sets it back to null, so the next
	 * getInstance call yields a fresh presenter that needs init again.
	 */
	private static FloatMenuPresenter _instance = null;
	/**
	 * Activity stored by init. Every inflate, popup, dialog, toast, intent and preference call in
	 * this class goes through it, so init must run before any other method.
	 */
	private Activity mContext;
	/**
	 * Window manager used to add and remove the speed-up overlay. init fills it from the activity,
	 * and the speed-up click fills it again lazily if it is still null.
	 */
	private WindowManager manager;
	/**
	 * Created in init with this presenter as its callback. Network callbacks post their results
	 * here, and handleMessage applies them to views and adapters.
	 */
	private Handler _handle;
	/**
	 * Main menu popup, replaced on every ball tap. Sub-pages dismiss it before they show
	 * themselves and call show on it from their dismiss listeners, so closing a sub-page brings
	 * the menu back.
	 */
	private PopupLayout popupLayout;
	/**
	 * Drop target for hiding the ball. It is created on the first drag of the ball and shown or
	 * dismissed together with the hiddenAreaIsShow flag in onTouchEvent.
	 */
	private PopupLayout hiddenAreaPopupLayout;
	
    /**
     * Speed-up overlay view, created on first use and then kept. The same view is added to the
     * window on each later tap and removed by hideSpeed.
     */
    private FloatSpeedUpMenu floatSpeedUpMenu;
	/**
	 * Busy flags for paged requests. Each is set when a request starts and cleared on success or
	 * error, and a request made while its flag is set returns at once. Scroll callbacks fire many
	 * times near the list bottom, so these flags stop one page from being fetched several times.
	 */
	private boolean mRequestingNoticeList;
	private boolean mRequestingArticleList;
	/**
	 * Shared by requestAixinRecord and requestMoneyRecord, which also share moneyLogList, so at
	 * most one record request of either kind runs at a time.
	 */
	private boolean mRequestingMoneyLog;
	
	//公告
	RelativeLayout noticeArea;
	/**
	 * Unread notice badge and its count text in the main menu. MSG_USER_INFO fills them from
	 * NoticeCount, and opening the notice page hides the badge.
	 */
	RelativeLayout noticeNumArea;
	TextView noticeNum;
	ViewGroup articleArea;
	/**
	 * List views, empty views and adapters of the page opened last. Each Init method overwrites
	 * them, and handleMessage updates whatever they point to when a result arrives.
	 */
	private ListView mNoticeListView;
	private ListView mArticleListView;
	private LinearLayout noticeEmpty;
	private LinearLayout articleEmpty;
	private AiwuSdkNoticeAdapter aiwuSdkNoticeAdapter;
	private AiwuSdkArticleAdapter aiwuSdkArticleAdapter;
	private AiwuSdkGiftAdapter aiwuSdkGiftAdapter;
	private AiwuSdkChildManagerAdapter aiwuSdkChildManagerAdapter;
	private AiwuSdkMoneyRecordAdapter aiwuRecrdAdapter;
	
	/**
	 * Record list views, used only by their scroll listeners to find the last visible child and
	 * decide whether the bottom has been reached.
	 */
	private ListView rechargeListView;
	private ListView aixinListView;
	/**
	 * Empty-state view of the current record page. MSG_GET_COIN_LOG shows it when moneyLogList has
	 * no rows and hides it otherwise.
	 */
	private LinearLayout tvEmpty;
	private ImageView loadView;
	
	/**
	 * Set by setLoginLister and used by MSG_CALLBACK. Switching to another sub-account only starts
	 * a request when this listener is set, because the result is reported through it.
	 */
	private LoginListener loginLister = null;
	/**
	 * Profile from the last UserInfo reply, set in MSG_USER_INFO. The bind page and the
	 * user-center callbacks read and change it; they are reached only through listeners that
	 * MSG_USER_INFO installs, so it is set by the time they run.
	 */
	private UserInfoEntity userInfoEntity;
	
	/**
	 * Feature switches stored by initSinglePageFloatball and read when the menu is built: false
	 * hides the gift button or the rebate button respectively.
	 */
	private boolean Gift = false;
	private boolean Strategy = false;
	/**
	 * Limits the speed-up warning dialog to one showing per presenter instance; the stored "do not
	 * remind" flag suppresses it entirely.
	 */
	private boolean showNotice = true;
	/**
	 * Popup size in tenths of the screen: size = screen size * screenValue / 10. init sets 9 in
	 * portrait, 6 in landscape when the screen height is at most 1800 px and 5 above. For example,
	 * a 1080 px wide portrait screen gives 1080 * 9 / 10 = 972 px.
	 */
	private int screenValue = 6;
	
	/**
	 * Page accumulators for the notice and article lists. Page 1 replaces the list and later pages
	 * append; mPageIndex holds the last page loaded and isEnd is set once a reply has no Data key.
	 */
	private NoticeListEntity noticeListEntity = new NoticeListEntity();
	private ArticleListEntity articleListEntity = new ArticleListEntity();

	/** 悬浮窗 */
    private FloatballManager mFloatballManager;
	
	/**
	 * Layout params for the speed-up overlay, built on first use. Width and height are refreshed
	 * from the current display on every later show, so the overlay follows rotation.
	 */
	private WindowManager.LayoutParams floatMenuParams;
	/**
	 * Loading view of the page opened last. Each page replaces it, so a result that arrives after
	 * another page opened hides the newer page's loader instead.
	 */
	private SplashPresenter splashPresenter;
	
		
	/**
	 * Recharge amount currently selected. The presets set it from their tags, the free field sets
	 * it from its text, and recharge_btn sends it to OrderCheckActivity only when it is above 0.
	 */
	private double globalmoney = 6.0;
	
	/**
	 * Currency units per unit of globalmoney, used only for the preview in otherMoneyWatcher. It
	 * starts at 100 and is replaced by the Money field of the first PayRatio entry.
	 */
	private double Proportion = 100.0;
	
	/**
	 * Resolved from color resources in InitRecharge; resetTextSelect and the preset click listener
	 * use them, so they hold 0 until a recharge page has been built.
	 */
	private int textTitleColor = 0;
	private int blueNormalColor = 0;
	
	// 余额
	private TextView moneyInfo;
	/**
	 * Balance text and its refresh icon in the main menu. The icon spins while a Money request
	 * runs and stops in MSG_REFRESH_COIN or in that request's error callback.
	 */
	TextView aiwuMoney;
	ImageView refreshMoney;
	RelativeLayout userMoneyArea;
	
	/**
	 * The eight preset amount buttons of the recharge page. Each carries its amount in its tag,
	 * which onClickListener parses into globalmoney.
	 */
	private TextView money1Text;
	private TextView money2Text;
	private TextView money3Text;
	private TextView money4Text;
	private TextView money5Text;
	private TextView money6Text;
	private TextView money7Text;
	private TextView money8Text;
	
    /**
     * Pages of the money record list, shared by both record pages. Either page clears its rows
     * when closing, so the other page always starts from an empty list.
     */
    private MoneyLogList moneyLogList = new MoneyLogList();
    
    // 隐藏区域的悬浮窗
    private boolean hiddenAreaIsShow = false;
    /**
     * Icon inside the drop target. onTouchEvent swaps it between the in and out images as the
     * dragged ball crosses the target's edges.
     */
    private ImageView hiddenImageView;
    private View hiddenAreaView;
    
    // 游戏ID
  	private int GameId = 0;
  	/**
  	 * Read from the manifest metadata in init and sent with most requests. logoutForce defaults to
  	 * 1 when the key is absent, and 1 makes logout skip the confirmation dialog.
  	 */
  	private int Channel = 0;
  	private int logoutForce = 0;
	
	/**
	 * Views of the main menu and the bind page. They are reassigned each time those views are
	 * inflated, so listeners and handler branches always touch the newest copy.
	 */
	RelativeLayout parentArea;
	RelativeLayout weixinBindArea;
	RelativeLayout bindMobileArea;
	RelativeLayout mobileBindArea;
	RelativeLayout QQBindArea;
	// 我的账号新界面
	CustomImageView userIcon;
	TextView userNickName;
	ImageView editNickNameIcon;
	TextView userAccount;
	TextView isReal;
	
	// 绑定图标
	ImageView mobileicon;
	ImageView bindMobileIcon;
	ImageView weixinicon;
	ImageView bindWeiXinIcon;
	ImageView qqicon;
	ImageView bindQQIcon;
	
	LinearLayout userRecharge;
	LinearLayout userGift;
	LinearLayout userRebate;
	LinearLayout userSpeedUp;
	LinearLayout userCustomer;
	
	RelativeLayout aiwuMoneyDetail_area;
	RelativeLayout aiwuInstallApp_area;
	RelativeLayout aiwuAixinDetail_area;
	RelativeLayout userPasswordArea;
	RelativeLayout userAccountArea;
	RelativeLayout userAccountChildManager;
	RelativeLayout logout;
	ColorRelativeLayout isRealArea;

	/**
	 * Sections of the VIP dialog. showVIPDialog hides them when it builds the view, and
	 * MSG_FANLI_INFO shows the ones whose data is present in the reply.
	 */
	private View vipArea;
	private TableLayout vipTableLayout;
	private LinearLayout ll_vipprice;
	private TextView gift_title;
	private RelativeLayout ll_fanli;
	private TextView tv_fanli;
	
	TextView user_mobile;
	TextView currentUserChildText;
	ImageView account_right_arrow;
	
	/**
	 * Free-amount field of the recharge page, watched by otherMoneyWatcher and emptied whenever a
	 * preset is tapped.
	 */
	private EditText otherEditText;
	/**
	 * Whether the dragged ball is currently over the drop target, so the icon is swapped only when
	 * the ball crosses the edge rather than on every move event.
	 */
	private boolean isInArea = false;
	/**
	 * Drop-target rectangle in window coordinates, computed once in init from the screen size; see
	 * init for a worked example.
	 */
	private float leftX = 0.0F;
	private float rightX = 0.0F;
	private float topY = 0.0F;
	private float bottomY = 0.0F;
	/**
	 * Speed-up switch from initSinglePageFloatball: 0 hides the speed-up button and any other
	 * value leaves it visible.
	 */
	private int SpeedUp = 0;

	/**
	 * Ball listener: a tap builds and shows the main menu, and touch events drive the drag-to-hide
	 * target at the bottom of the screen.
	 */
	private FloatballManager.FloatBallListener onFloatBallClickListener = new FloatballManager
			.FloatBallListener() {
		@Override
		public void onFloatBallClick() {
			// A new menu view is inflated on every tap and its child views are stored in the
			// fields, so later callbacks and handleMessage act on the newest menu rather than an
			// older one.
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
			// The sub-account name comes from local storage, not from the UserInfo reply, so it is
			// shown before the request below returns.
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
			// Both card sections of the menu get the same white background and light grey shadow
			// through ViewShadowHelper, with radius and blur converted from dp to pixels.
			ViewShadowHelper.setShadow(first_area, Color.WHITE, NormalUtil.dip2px(mContext, 5),
					shallowColor, NormalUtil.dip2px(mContext, 5), 0, 10);
			ViewShadowHelper.setShadow(second_area, Color.WHITE, NormalUtil.dip2px(mContext, 5),
					shallowColor, NormalUtil.dip2px(mContext, 5), 0, 10);

			// 初始化VIP礼包按钮显示状态
			if (SpeedUp == 0) {
				// Buttons are only ever hidden here, never shown again; that is enough because the
				// menu view is freshly inflated on each tap and starts in its layout state.
				userSpeedUp.setVisibility(View.GONE);
			}

			if (!Gift) {
				userGift.setVisibility(View.GONE);
			}

			if (!Strategy) {
				// Only the rebate button gets its listener at this point; the other feature
				// buttons are wired in MSG_USER_INFO once the profile has arrived.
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
			// Both logout paths clear the stored user id and token and the remember flag, call
			// LoginPresenter.LogoutForUserCenter and close the menu; they differ only in whether a
			// confirmation dialog comes first.
			logout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// logoutForce comes from metadata and defaults to 1, so unless the manifest
					// sets another value the user is logged out at once without a confirmation
					// dialog.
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
									public void onClick(DialogInterface dialog, int which) {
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
			// The parent-area row opens TextContentActivity with extra_texttype set to 1; it does
			// not depend on the profile, so it is wired before the request.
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
			// The password dialog takes no refresh callback, which is why this row can be wired
			// before the profile arrives.
			userPasswordArea.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UserCenterPresenter.getInstance(mContext).showChangePasswordDialog
							(mContext);
				}
			});

			// 请求用户信息
			final String token = ShareManager.getToken(mContext);
			// Profile request for this game: the token from storage, a device identifier from
			// NormalUtil.getUniquePsuedo and the metadata GameId are sent as form values to the
			// Get.aspx UserInfo action.
			Map<String, String> values = new HashMap<String, String>();
			String url = Constant.HomeUrl + "Get.aspx";
			values.put("Action", "UserInfo");
			values.put("Token", token);
			values.put("Serial", NormalUtil.getUniquePsuedo());
			values.put("GameId", "" + GameId);

			// Non-200 replies do nothing. A non-zero Code toasts the Message (empty when absent),
			// and code 110 also logs the user out. Code 0 copies each present field into a new
			// UserInfoEntity; absent fields keep the entity's defaults.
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
								msg.what = MSG_MESSAGE;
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

							// The entity goes through _handle so MSG_USER_INFO can bind the menu
							// views and wire every entry in one place.
							Message msg = new Message();
							msg.obj = userInfoObj;
							msg.what = MSG_USER_INFO;
							_handle.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A malformed body toasts directly from this callback instead of through
						// _handle, and the menu then stays without profile data or entry
						// listeners.
						NormalUtil.showToast(mContext, "获取用户信息失败，请稍后再试");
					}
				}

				@Override
				public void Error(Exception error) {
					NormalUtil.showToast(mContext, "获取用户信息失败，请稍后再试");
				}
			});

			// getCanDiscount decides whether the balance row exists at all; when it is false the
			// row is hidden and has no refresh action.
			if (!ShareManager.getCanDiscount(mContext)) {
				userMoneyArea.setVisibility(View.GONE);
			} else {
				userMoneyArea.setVisibility(View.VISIBLE);
				// Tapping the balance spins refreshMoney and asks the Money action for a new
				// balance. Code 0 posts MSG_REFRESH_COIN, which sets the text and stops the spin;
				// a transport error stops it in Error.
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
												msg.what = MSG_REFRESH_COIN;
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
								refreshMoney.clearAnimation();
								NormalUtil.showToast(mContext, "爱心刷新失败，请稍后再试");
							}
						});
					}
				});
			}
			// The menu popup is not focusable and its width is screenValue tenths of the screen
			// width; for example, a 1080 px portrait screen gives 972 px.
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
					// The drop target appears on the first MOVE of a drag and stays until UP or
					// CANCEL; hiddenAreaIsShow keeps show from being called for every move event.
					if (hiddenAreaPopupLayout == null) {
						hiddenAreaPopupLayout = PopupLayout.create(mContext, hiddenAreaView);
					}
					if (!hiddenAreaIsShow) {
						hiddenAreaIsShow = true;
						hiddenAreaPopupLayout.show(PopupLayout.ANIM_STYLE);
					}
					// Entering means x within [leftX, rightX] and y within [topY, bottomY]. With
					// leftX 360, rightX 600 and topY 1890, a ball at (400, 2000) enters and the
					// icon swaps to the in-target image.
					if (!isInArea && params.x >= leftX && params.x <= rightX && params.y >=
							topY && params.y <= bottomY) {
						isInArea = true;
						hiddenImageView.setImageResource(ResourceUtil.getDrawableId(mContext,
								"aiwu_in_hidden"));
					}
					// Leaving is tested on x and the top edge only; bottomY is the screen height,
					// so a ball inside the window cannot move below it.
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
					// The target closes on UP and on CANCEL alike, so an interrupted drag does not
					// leave it on screen.
					if (hiddenAreaPopupLayout != null && hiddenAreaIsShow) {
						hiddenAreaIsShow = false;
						hiddenAreaPopupLayout.dismiss();
					}
					//判断结束时的位置是否在隐藏区域内
					if (params.x >= leftX && params.x <= rightX && params.y >= topY &&
							params.y <= bottomY) {
						// The drop test is repeated with the final position; a drop inside the
						// rectangle resets the icon for the next drag and asks before hiding. The
						// ball is hidden only if the user confirms and a manager exists.
						hiddenImageView.setImageResource(ResourceUtil.getDrawableId(mContext,
								"aiwu_out_hidden"));

						NormalUtil.showCustomDialog(mContext, "提醒", "是否隐藏悬浮球?", "隐藏",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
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
    /**
     * Callbacks from UserCenterPresenter dialogs opened from the main menu. Each updates the
     * menu's views and userInfoEntity together so they agree without a new UserInfo request; the
     * null checks skip the update when the matching view has never been built.
     */
    private UserCenterLister userCenterLister = new UserCenterLister() {

        @Override
        public void RefreshUserAccount(String name) {
            // 刷新账号
            if (userAccount != null) {
                userAccount.setText(name);
                // The account name changed, so the remembered credentials flag is cleared and the
                // new name stored before the profile copy is updated.
                ShareManager.setNeedRemeber(mContext, false);
                ShareManager.setUserName(mContext, name);
                userInfoEntity.setAccount(name);
            }

        }

        @Override
        public void RefreshRealName() {
            // 刷新实名认证
            if (isReal != null && isRealArea != null) {
                // Verification is stored first; the row then shows the verified text, loses its
                // click action and turns blue, matching what MSG_USER_INFO shows for a verified
                // profile.
                ShareManager.setNoticeIsRealName(mContext, true);
                isReal.setText("已实名");
                isRealArea.setOnClickListener(null);
                isRealArea.setColor(Color.parseColor("#006cff"));
            }
        }

        @Override
        public void RefreshNickName(String nickname) {
            // 刷新昵称
            if (userNickName != null) {
                userNickName.setText(nickname);
                userInfoEntity.setNickName(nickname);
            }
        }

        @Override
        public void RefreshBindMobile(final String mobile) {
            // 刷新绑定手机号码
            if (user_mobile != null) {
                userInfoEntity.setPhoneNum(mobile);
                // An empty number switches the row to the bind action and a non-empty one to
                // unbind with that number, so the next tap matches the new state.
                if (!NormalUtil.isEmpty(mobile)) {
                    user_mobile.setText(mobile);
                    user_mobile.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 解绑手机
                            UserCenterPresenter.getInstance(mContext).showUnBindingMobileDialog(mContext,
                                    mobile, userCenterLister);
                        }
                    });
                } else {
                    user_mobile.setText("未绑定手机");
                    user_mobile.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 验证码绑定手机
                            UserCenterPresenter.getInstance(mContext).showBindMobileDialog(mContext,
                                    userCenterLister);
                        }
                    });
                }
            }
        }
    };
    /**
     * Callbacks for the bind page. Only mobile changes act: they retint both mobile icons and
     * replace the bind page's mobile click action; the other callbacks are empty.
     */
    private UserCenterLister bindLisenter = new UserCenterLister() {

        @Override
        public void RefreshUserAccount(String name) {

        }

        @Override
        public void RefreshRealName() {

        }

        @Override
        public void RefreshNickName(String nickname) {

        }

        @Override
        public void RefreshBindMobile(final String mobile) {
            // 刷新绑定手机号码
            if (NormalUtil.isEmpty(mobile)) {
                // mobileicon belongs to the main menu and bindMobileIcon to the bind page; both
                // exist here because the bind page is opened only from the built menu.
                mobileicon.clearColorFilter();
                bindMobileIcon.clearColorFilter();
                mobileBindArea.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 账号绑定手机
                        UserCenterPresenter.getInstance(mContext).showBindMobileDialog(mContext,
                                userCenterLister);
                    }
                });
            } else {
                mobileicon.setColorFilter(Color.parseColor("#FF4040"));
                bindMobileIcon.setColorFilter(Color.parseColor("#FF4040"));
                mobileBindArea.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 解绑手机
                        UserCenterPresenter.getInstance(mContext).showUnBindingMobileDialog(mContext, mobile,
                                userCenterLister);
                    }
                });
            }
        }
    };

    /**
     * WebView client for article bodies: it grows the WebView to its content after each load and
     * decides where tapped links open.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Content height is only known after layout, so the height is measured 100 ms later
            // and resetWebViewHeight keeps retrying until the measurement is non-zero.
            super.onPageFinished(view, url);
            // WebView自适应高度加载
            resetWebViewHeight(view, 100);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http, https and ftp links load inside the same WebView. Any other scheme becomes an
            // ACTION_VIEW intent limited to browsable activities, with component and selector
            // cleared so only the system resolves the target. Exceptions, such as no app handling
            // the scheme, are caught and ignored.
            try {
                if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("ftp://")) {
                    view.loadUrl(url);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    mContext.startActivity(intent);
                }
            } catch (Exception e) {
            }
            // Returning true means the WebView never navigates on its own; every link goes through
            // the routing above.
            return true;
        }
    };

    /**
     * Preset handler: clears every preset, marks this one and reads its tag as the amount (tag 50
     * gives 50.0), shows the payable amount, and empties the free field so the preset is the only
     * source of the amount.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            resetTextSelect();
            v.setSelected(true);

            // The cast holds because this listener is attached only to the eight money TextViews.
            TextView textView = (TextView) v;
            globalmoney = Double.parseDouble(v.getTag().toString());

            moneyInfo.setText(Html.fromHtml("应付金额:" + "<font color=\"#1872e6\">￥</font><font color=\"#1872e6\"><big>"
                    + globalmoney + "</big></font>"));
            textView.setTextColor(blueNormalColor);
            otherEditText.setText("");
        }
    };

    /**
     * Watches the free-amount field: it clamps typed values to the range 1 to 30000, updates
     * globalmoney and previews how much currency the amount buys at Proportion.
     */
    private TextWatcher otherMoneyWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // before 1, start 0 and count 0 mean the last remaining character was deleted and the
            // field is now empty, so the amount drops to 0 and the label shows no value.
            if (before == 1 && start == 0 && count == 0) {
                if (globalmoney > 0) {
                    globalmoney = 0;
                    moneyInfo.setText("应付金额:");
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                String lastStr = s.toString();
                // The first typed character clears any preset selection, since the free field now
                // defines the amount.
                if (lastStr.length() == 1) {
                    resetTextSelect();
                }
                // Empty or non-numeric text throws here and the catch ignores it, leaving
                // globalmoney as it was.
                globalmoney = Double.parseDouble(lastStr);
                // setText re-enters this watcher with the clamped text, which passes both checks
                // and only redraws the tip. For example, typing 40000 becomes 30000 and the tip
                // shows 30000.0 paying 3000000 at a Proportion of 100; typing 0 becomes 1.
                if (globalmoney > 30000) {
                    NormalUtil.showToast(mContext, "充值金额过大，请土豪慢慢来");
                    globalmoney = 30000;
                    otherEditText.setText("30000");
                }
                if (globalmoney < 1) {
                    NormalUtil.showToast(mContext, "至少充值1元");
                    globalmoney = 1;
                    otherEditText.setText("1");
                }
                // The preview truncates amount * Proportion to an int; 12 at a Proportion of 100
                // gives 1200.
                String tip = "应付金额:<font color=\"#1872e6\">￥</font><font color=\"#1872e6\"><big>" + globalmoney
                        + "</big></font>,可得<font color=\"#1872e6\"><big>"
                        + ((int) (globalmoney * Proportion))
                        + "</big></font>爱心";
                moneyInfo.setText(Html.fromHtml(tip));

            } catch (Exception e) {

            }

        }
    };

    /**
     * 初始化爱心记录
     */
    private void InitAiXinRecord() {
        // Opens the currency record page in place of the menu: shows a loader, loads page 1 and
        // fetches later pages as the list scrolls to its end.
        if(popupLayout!=null){
            popupLayout.dismiss();
        }
        // 使用LayoutInflater将布局xml转换为View对象
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_money_record"), null);
        RelativeLayout btnBack = (RelativeLayout) root.findViewById(ResourceUtil.getId(mContext, "btn_back"));
        aixinListView = (ListView) root.findViewById(ResourceUtil.getId(mContext, "moneyLogList"));
        tvEmpty = (LinearLayout) root.findViewById(ResourceUtil.getId(mContext, "tv_empty"));

        // Adapter mode 1 is used on this page and mode 0 on the recharge record page; both read
        // rows from the shared moneyLogList.
        aiwuRecrdAdapter = new AiwuSdkMoneyRecordAdapter(mContext,1);
        aixinListView.setAdapter(aiwuRecrdAdapter);

        final PopupLayout secondPopup = PopupLayout.init(mContext, root);
        // Closing the page clears the shared rows and drops the adapter, so a MSG_GET_COIN_LOG
        // that arrives later skips this closed page; then the menu is shown again.
        secondPopup.setDismissListener(new PopupLayout.PopupDismissListener() {

            @Override
            public void onDismiss() {
                // 消费记录
                if (moneyLogList != null) {
                    if (moneyLogList.getMoneyList() != null) {
                        moneyLogList.getMoneyList().clear();
                    }
                }
                aiwuRecrdAdapter = null;
                if(popupLayout!=null){
                    popupLayout.show();
                }
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                secondPopup.dismiss();
            }
        });

        AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // The end is reached when the last item is visible and the last child's bottom
                // equals the list height, meaning the list is scrolled fully down rather than the
                // last row being partly shown.
                if (firstVisibleItem + visibleItemCount == totalItemCount) { // 滑动改ListView到底端
                    View v = aixinListView.getChildAt(aixinListView.getChildCount() - 1);
                    if (v != null && (v.getBottom() == aixinListView.getHeight())) { // 判断滑动改ListView的尾部
                        // 判断是否到最后一页
                        if (moneyLogList.getmPageIndex() + 1 <= moneyLogList.getmTotalSize()) {
                            // The next page loads while its number does not exceed the total
                            // stored from the last reply's RowCount; mRequestingMoneyLog drops the
                            // repeated calls scroll events make until the current page returns.
                            requestAixinRecord(moneyLogList.getmPageIndex() + 1);
                        }
                    }
                }
            }
        };
        aixinListView.setOnScrollListener(onScrollListener);
        secondPopup.setUseRadius(false);
        // This page limits height rather than width: a 2340 px tall screen with screenValue 9
        // gives 2106 px.
        secondPopup.setHeight(ScreenUtil.getScreenHeight(mContext) * screenValue / 10, false);
        secondPopup.show();

        // The page gets its own loader, shown with false before page 1 is requested; handleMessage
        // calls hiddenLoading(true) when a result or an error code arrives.
        splashPresenter = new SplashPresenter(mContext);
        splashPresenter.initSplash(root);
        splashPresenter.setLoadColor(Color.WHITE);
        splashPresenter.hiddenLoading(false);
        requestAixinRecord(1);

    }

    /**
     * 初始化文章列表
     */
    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
    private void InitArticle() {
        // Opens the article list in place of the menu, with a second popup holding one article's
        // detail in a WebView; pages load as the list scrolls.
        if(popupLayout!=null){
            popupLayout.dismiss();
        }
        // 使用LayoutInflater将布局xml转换为View对象
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_gift_list"), null);

        RelativeLayout btnBack = (RelativeLayout) root.findViewById(ResourceUtil.getId(mContext, "btn_back"));
        mArticleListView = (ListView) root.findViewById(ResourceUtil.getId(mContext, "gift_list"));

        articleEmpty = (LinearLayout) root.findViewById(ResourceUtil.getId(mContext, "tv_empty"));
        TextView title = ((TextView) root.findViewById(ResourceUtil.getId(mContext, "title")));
        title.setText("游戏资讯");
        aiwuSdkArticleAdapter = new AiwuSdkArticleAdapter(mContext);
        mArticleListView.setAdapter(aiwuSdkArticleAdapter);
        mArticleListView.setDividerHeight(0);
        // This local popupLayout shadows the menu field, while FloatMenuPresenter.this.popupLayout
        // refers to the menu. The list popup has no dismiss listener, so its back button shows the
        // menu itself.
        final PopupLayout popupLayout = PopupLayout.init(mContext, root);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupLayout.dismiss();
                FloatMenuPresenter.this.popupLayout.show();
            }
        });
        // 详情
        View root1 = inflater.inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_article_detail"), null);
        RelativeLayout btnBack1 = (RelativeLayout) root1.findViewById(ResourceUtil.getId(mContext, "btn_back"));
        final TextView tvTitle = (TextView) root1.findViewById(ResourceUtil.getId(mContext, "tv_title"));
        final TextView tvNickName = (TextView) root1.findViewById(ResourceUtil.getId(mContext, "tv_nickname"));
        final ImageView ivAvatar = (ImageView) root1.findViewById(ResourceUtil.getId(mContext, "iv_avatar"));
        final TextView tvTime = (TextView) root1.findViewById(ResourceUtil.getId(mContext, "tv_time"));
        final TextView tvClicks = (TextView) root1.findViewById(ResourceUtil.getId(mContext, "tv_clicks"));

        // Article HTML runs with JavaScript, DOM storage and the app cache enabled, file access
        // disabled, a single-column layout and a hardware layer; links go through mWebViewClient.
        final WebView wv = (WebView) root1.findViewById(ResourceUtil.getId(mContext, "wv"));
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setPluginState(WebSettings.PluginState.ON);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setAppCacheEnabled(true);
        wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wv.getSettings().setAllowFileAccess(false);
        wv.getSettings().setDefaultFontSize(14);
        wv.getSettings().setBlockNetworkImage(false);
        wv.getSettings().setLoadsImagesAutomatically(true);
        wv.getSettings().setDefaultTextEncodingName("utf-8");
        wv.getSettings().setPluginState(WebSettings.PluginState.ON);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        wv.setWebViewClient(mWebViewClient);
        // 5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode relaxes the strict mixed-content rule that WebView applies by
            // default from API 21, so article resources served over both schemes can load.
            wv.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        final PopupLayout articlePopup = PopupLayout.init(mContext, root1);
        mArticleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (articleListEntity != null) {
                    if (articleListEntity.getArticleList() != null) {
                        if (articleListEntity.getArticleList().size() > 0) {
                            // position indexes the data list directly, which matches the rows
                            // because this list has no header view.
                            final ArticleEntity article = articleListEntity.getArticleList().get(position);
                            // 请求头像
                            HttpClient.getInstance().loadBitmap(article.getAvatar(),
                                    new HttpBitmapLister() {

                                        @Override
                                        public void Success(Bitmap bitmap) {
                                            ivAvatar.setImageBitmap(bitmap);
                                        }

                                        @Override
                                        public void Error(Exception ex) {
                                            ivAvatar.setImageResource(ResourceUtil.getDrawableId(mContext, "aiwu_sdk_ic_avatar_empty"));
                                        }
                                    });
                            // The list hides while the detail shows; the detail's dismiss listener
                            // shows the list again, and its back button only dismisses the detail.
                            popupLayout.dismiss();
                            articlePopup.show();
                            tvTitle.setText(article.getTitle());
                            tvNickName.setText(article.getNickname());
                            tvTime.setText(article.getPostDate());
                            tvClicks.setText(article.getClicksStr() + "次阅读量");
                            String body = article.getContent();
                            String newContent = HtmlUtil.formatContent(body);
                            // The body goes through HtmlUtil.formatContent and is loaded with no
                            // base URL, so relative URLs in it resolve against about:blank.
                            wv.loadDataWithBaseURL(null, newContent,
                                    "text/html", "utf-8", null);
                        }
                    }
                }

            }
        });
        articlePopup.setDismissListener(new PopupLayout.PopupDismissListener() {

            @Override
            public void onDismiss() {
                popupLayout.show();
            }
        });

        AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Unlike the record pages, this uses <=, so a list shorter than its viewport also
                // counts as at the end and asks for the next page once laid out, until a reply
                // without Data sets isEnd.
                if (firstVisibleItem + visibleItemCount == totalItemCount) { // 滑动改ListView到底端
                    View v = mArticleListView.getChildAt(mArticleListView.getChildCount() - 1);
                    if (v != null && (v.getBottom() <= mArticleListView.getHeight())) { // 判断滑动改ListView的尾部
                        // 判断是否到最后一页
                        if (!articleListEntity.isEnd()) {
                            requestArticleList(articleListEntity.getmPageIndex() + 1);
                        }
                    }
                }
            }
        };
        mArticleListView.setOnScrollListener(onScrollListener);

        btnBack1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                articlePopup.dismiss();
            }
        });
        popupLayout.setUseRadius(false);
        popupLayout.setHeight(ScreenUtil.getScreenHeight(mContext) * screenValue / 10, false);
        popupLayout.show();

        splashPresenter = new SplashPresenter(mContext);
        splashPresenter.initSplash(root);
        splashPresenter.setLoadColor(Color.WHITE);
        splashPresenter.hiddenLoading(false);
        requestArticleList(1);

    }

    /*
    Handle数据传输内部类
     */
    public class HandleInfo {
        /**
         * successCode and success go to loginLister.Success, message to a toast and Failure, and
         * ce to Error; any combination may be set, and a showing alertDialog is cancelled before
         * success is delivered.
         */
        int successCode = 0;
        String success;
        Exception ce;
        String message;
        AlertDialog alertDialog;
    }

    /*
        初始化子账号管理页面数据
    */
    private void InitChildManagerAccount() {
        // Opens the sub-account page in place of the menu. Its header shows the current
        // sub-account with rename, recycle and sell actions; the list below offers switching to
        // the others, and a footer button adds one.
        boolean isShow = false;
        if (popupLayout != null)
            popupLayout.dismiss();//避免多次打开窗口
        // A one-element array so the anonymous callbacks can change it. A successful switch sets
        // it to false, so dismissing this page does not reopen the menu that
        // MSG_DISMISS_SELF_AND_PARENT is closing too.
        final boolean[] showWhenDismiss = {true};
        final LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(ResourceUtil.getView(mContext, "aiwu_sdk_account_manager"), null);
        View headView = inflater.inflate(ResourceUtil.getView(mContext, "aiwu_sdk_account_manager_head"), null);

        final RelativeLayout back = (RelativeLayout) view.findViewById(ResourceUtil.getId(mContext, "btn_back"));
        final ListView mListView = (ListView) view.findViewById(ResourceUtil.getId(mContext, "child_userList"));
        final TextView child_title = (TextView) headView.findViewById(ResourceUtil.getId(mContext, "child_title"));
        TextView addChildAccount = (TextView) view.findViewById(ResourceUtil.getId(mContext, "addChildAccount"));
        RelativeLayout sellAccount = (RelativeLayout) headView.findViewById(ResourceUtil.getId(mContext, "sellAccount"));
        RelativeLayout recycleAccount = (RelativeLayout) headView.findViewById(ResourceUtil.getId(mContext, "recycleAccount"));


        RelativeLayout account_area = (RelativeLayout) headView.findViewById(ResourceUtil.getId(mContext, "account_area"));
        aiwuSdkChildManagerAdapter = new AiwuSdkChildManagerAdapter(mContext);

        // headView scrolls with the list and holds the current account name plus the recycle and
        // sell rows that MSG_RECYCLE_ORDER_STATUS shows or hides.
        mListView.addHeaderView(headView);
        mListView.setAdapter(aiwuSdkChildManagerAdapter);
        child_title.setText(ShareManager.getUserChildAccountName(mContext));

        final PopupLayout pop = PopupLayout.create(mContext, view);
        /*
        子账号设置监听
         */
        aiwuSdkChildManagerAdapter.setItemClickListener(new AiwuSdkChildManagerAdapter.ItemClickListener() {
            @Override
            public void ChangeAccount(final ChildEntity childEntity) {

                // Switching only starts when a LoginListener is registered, since the new login is
                // reported through it; otherwise a tap on another sub-account does nothing.
                if (loginLister != null)//注册了监听器
                {
                    Map<String, String> dataMap = new HashMap<>();
                    dataMap.put("TokenTemp", ShareManager.getTokenTemp(mContext));
                    dataMap.put("Serial", NormalUtil.getUniquePsuedo());
                    dataMap.put("GameId", "" + GameId);
                    dataMap.put("AccountId", "" + childEntity.getAccountId());

                    HttpClient.getInstance().request(Constant.HomeUrl + "LoginAccount.aspx", dataMap, new HttpResultLister() {
                        @Override
                        public void Error(Exception exception) {
                            Message message = new Message();
                            message.what = MSG_CALLBACK;
                            HandleInfo handleInfo = new HandleInfo();
                            handleInfo.ce = exception;
                            message.obj = handleInfo;
                            _handle.sendMessage(message);
                        }

                        @Override
                        public void Success(int statusCode, String responseString) {

                            if (statusCode == 200) {
                                JSONObject json;
                                try {
                                    json = new JSONObject(responseString);
                                    String code = json.getInt("Code") + "";
                                    // Code is compared as a string: "110" toasts the message and
                                    // logs out, "0" stores the new token and the chosen
                                    // sub-account, and any other code only toasts its message when
                                    // one is present.
                                    switch (code) {
                                        case "110":
                                            if (json.has("Message")) {
                                                Message message = new Message();
                                                String messageValue = json.getString("Message");
                                                message.what = MSG_MESSAGE;
                                                message.obj = messageValue;
                                                _handle.sendMessage(message);
                                            }
                                            LoginPresenter.getInstance().LogoutForUserCenter();
                                            break;
                                        case "0":
                                            String Token = json.getString("Token");
                                            String AccountId = json.getString("AccountId");
                                            ShareManager.setToken(mContext, Token);
                                            ShareManager.setUserChildAccountId(mContext, childEntity.getAccountId());
                                            ShareManager.setUserChildAccountName(mContext, childEntity.getAccountName());

                                            // Set before the dismiss message is sent, so the
                                            // page's dismiss listener, run during that dismissal,
                                            // sees false and leaves the menu closed.
                                            showWhenDismiss[0] = false;

                                            Message message = new Message();
                                            message.what = MSG_DISMISS_SELF_AND_PARENT;
                                            message.obj = pop;
                                            _handle.sendMessage(message);

                                            Message message1 = new Message();
                                            message1.what = MSG_CALLBACK;
                                            HandleInfo handleInfo = new HandleInfo();
                                            handleInfo.successCode = 202;
                                            // A minimal login JSON is rebuilt with code "0", the
                                            // new token and the account id, and passed to
                                            // loginLister.Success with successCode 202 through
                                            // MSG_CALLBACK.
                                            String success = "{\"Code\":\"0\",\"Token\":\"" + Token + "\",\"AccountId\":\"" + AccountId + "\"}";
                                            handleInfo.success = success;
                                            message1.obj = handleInfo;
                                            _handle.sendMessage(message1);
                                            break;
                                        default:
                                            if (json.has("Message")) {
                                                Message message2 = new Message();
                                                String messageValue = json.getString("Message");
                                                message2.what = MSG_MESSAGE;
                                                message2.obj = messageValue;
                                                _handle.sendMessage(message2);
                                            }
                                            break;
                                    }
                                } catch (Exception e) {
                                    Message message = new Message();
                                    message.what = MSG_CALLBACK;
                                    HandleInfo handleInfo = new HandleInfo();
                                    handleInfo.ce = e;
                                    message.obj = handleInfo;
                                    _handle.sendMessage(message);
                                }
                            } else {
                                Message msg = new Message();
                                msg.what = MSG_MESSAGE;
                                msg.obj = "切换账号失败，请稍后再试";
                                _handle.sendMessage(msg);
                            }
                        }
                    });
                }
            }
        });
        //窗口消失回到浮标
        pop.setOnDismissListener(new PopupLayout.PopupDismissListener() {
            @Override
            public void onDismiss() {
                // Backing out of this page reopens the menu unless an account switch already
                // closed both.
                if (popupLayout != null && showWhenDismiss[0])
                    popupLayout.show();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收回子账号管理界面
                pop.dismiss();
            }
        });

        //小号名称修改
        account_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击进去修改名字
                final String accountName = ShareManager.getUserChildAccountName(mContext);
                final long accountId = ShareManager.getUserChildAccountId(mContext);

                final View view = inflater.inflate(ResourceUtil.getView(mContext, "aiwu_sdk_dialog_content"), null);
                TextView dialog_title = (TextView) view.findViewById(ResourceUtil.getId(mContext, "dialog_title"));
                RelativeLayout second_area = (RelativeLayout) view.findViewById(ResourceUtil.getId(mContext, "second_area"));
                RelativeLayout third_area = (RelativeLayout) view.findViewById(ResourceUtil.getId(mContext, "third_area"));

                final EditText first_editview = (EditText) view.findViewById(ResourceUtil.getId(mContext, "first_editview"));
                TextView noticeTip = (TextView) view.findViewById(ResourceUtil.getId(mContext, "noticeTip"));
                final LinearLayout button_area = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext,"button_area"));

                dialog_title.setText("修改小号名称");
                first_editview.setText(accountName);
                first_editview.requestFocus();
                //跳到最后一行
                first_editview.post(new Runnable() {

                    @Override
                    public void run() {
                        // Posted so it runs after setText has taken effect; it places the cursor
                        // after the current name, or at 0 when there is none.
                        first_editview.setSelection(!NormalUtil.isEmpty(accountName) ? accountName.length() : 0);
                    }
                });
                noticeTip.setVisibility(View.GONE);
                first_editview.setHint("修改小号名称");
                first_editview.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                // New names are capped at 10 characters by the input filter.
                first_editview.setFilters( new InputFilter[] { new InputFilter.LengthFilter( 10) });
                second_area.setVisibility(View.GONE);
                third_area.setVisibility(View.GONE);
                final AlertDialog builder = new AlertDialog.Builder(mContext, ResourceUtil.getStyleId(mContext, "aiwu_sdk_myCorDialog1")).create();
                ColorPressChangeButton btnCheck = (ColorPressChangeButton) view.findViewById(ResourceUtil.getId(mContext, "btn_check"));

                 /*
                 确认按钮监听回调
                  */
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //检查并请求
                        if (first_editview.getText() == null || NormalUtil.isEmpty(first_editview.getText().toString())) {
                            //用户名不能为空
                            Message msg = new Message();
                            msg.what = MSG_MESSAGE;
                            msg.obj = "请填写小号名称";
                            _handle.sendMessage(msg);
                        } else {
                            // An unchanged name is rejected locally, so no request is sent for it.
                            String editValue = first_editview.getText().toString();
                            if (editValue.equals(accountName)) {
                                Message message = new Message();
                                message.what = MSG_MESSAGE;
                                message.obj = "小号名称未修改";
                                _handle.sendMessage(message);
                            } else {

                                Map<String, String> dataMap = new HashMap<>();
                                dataMap.put("Action", "EditSonAccount");
                                dataMap.put("TokenTemp", ShareManager.getTokenTemp(mContext));
                                dataMap.put("AccountId", "" + accountId);
                                dataMap.put("AccountName", editValue);
                                dataMap.put("Serial", NormalUtil.getUniquePsuedo());
                                dataMap.put("GameId", "" + GameId);
                                dataMap.put("Channel", "" + Channel);

                                HttpClient.getInstance().request(Constant.HomeUrl + "Post.aspx", dataMap, new HttpResultLister() {
                                    @Override
                                    public void Error(Exception exception) {
                                        Message message = new Message();
                                        message.what = MSG_MESSAGE;
                                        message.obj = "修改失败，请重新再试";
                                        _handle.sendMessage(message);
                                    }

                                    @Override
                                    public void Success(int statusCode, String responseString) {
                                        try {
                                            if (statusCode == 200) {
                                                Object messageValue = null;
                                                int code = -1;
                                                JSONObject json = new JSONObject(responseString);
                                                // Reply handling needs a Message key; a body without
                                                // one is ignored whatever its code, leaving the
                                                // dialog open.
                                                if (json.has("Message")) {


                                                    if (json.has("Code"))
                                                        code = json.getInt("Code");
                                                    switch (code) {
                                                        case 0:
                                                            // On code 0 the name in the field is stored and the
                                                            // header title is sent to
                                                            // MSG_EDIT_CHILDGAME_ACCOUNT, which rereads the
                                                            // stored name into it. The dialog closes only on
                                                            // this branch, so a failed rename stays open for
                                                            // retry.
                                                            messageValue = json.get("Message");
                                                            if (messageValue != null) {
                                                              //改名成功
                                                                String account = first_editview.getText().toString();
                                                                ShareManager.setUserChildAccountName(mContext, account);
                                                                Message message = new Message();
                                                                message.obj = child_title;
                                                                message.what = MSG_EDIT_CHILDGAME_ACCOUNT;//子账户账户名称变更
                                                                _handle.sendMessage(message);
                                                                if (builder.isShowing())
                                                                builder.cancel();
                                                            }
                                                            break;
                                                        case 110:
                                                            messageValue = json.get("Message");
                                                            if (messageValue != null) {
                                                                Message message = new Message();
                                                                message.what = MSG_MESSAGE;
                                                                message.obj = messageValue;
                                                                _handle.sendMessage(message);
                                                            }
                                                            // Code 110 shows the server message and then logs
                                                            // out, the same rule the other requests in this
                                                            // class follow.
                                                            LoginPresenter.getInstance().LogoutForUserCenter();
                                                            break;
                                                        default:
                                                            messageValue = json.get("Message");
                                                            if (messageValue != null) {
                                                                Message message = new Message();
                                                                message.what = MSG_MESSAGE;
                                                                message.obj = messageValue;
                                                                _handle.sendMessage(message);
                                                            }
                                                            break;
                                                    }
                                                }
                                            } else {
                                                Message message = new Message();
                                                message.what = MSG_MESSAGE;
                                                message.obj = "修改失败，请重新再试";
                                                _handle.sendMessage(message);
                                            }
                                        } catch (Exception e) {
                                            Message message = new Message();
                                            message.what = MSG_MESSAGE;
                                            message.obj = "修改失败，请重新再试";
                                            _handle.sendMessage(message);
                                        }
                                    }
                                });
                            }

                        }
                    }
                };
                List<EditText> editTextList = new ArrayList<>();
                editTextList.add(first_editview);
                // The confirm action reaches onClickListener only through
                // NormalUtil.setInputListener, which also receives the field list and the button
                // area.
                NormalUtil.setInputListener(mContext, button_area,editTextList, btnCheck, onClickListener);

                RelativeLayout btnCancel = (RelativeLayout) view.findViewById(ResourceUtil.getId(mContext, "btn_cancel"));
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (builder != null && builder.isShowing())
                            builder.cancel();
                    }
                });
                builder.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) first_editview.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(first_editview, 1);
                    }
                });
                // show runs before setContentView so the dialog window exists; its content is then
                // replaced by the custom layout. Tapping outside cancels this dialog, unlike the
                // add dialog.
                builder.show();
                builder.setCanceledOnTouchOutside(true);
                Window window = builder.getWindow();
                window.setContentView(view);
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                View decorView = builder.getWindow().getDecorView();
                decorView.setPadding(10, 10, 10, 10);
            }
        });

        //新增小号
        addChildAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Add dialog: same layout as rename, with the field starting empty and no length
                // filter set here.
                final View view1 = inflater.inflate(ResourceUtil.getView(mContext, "aiwu_sdk_dialog_content"), null);
                TextView dialog_title = (TextView) view1.findViewById(ResourceUtil.getId(mContext, "dialog_title"));
                RelativeLayout second_area = (RelativeLayout) view1.findViewById(ResourceUtil.getId(mContext, "second_area"));
                RelativeLayout third_area = (RelativeLayout) view1.findViewById(ResourceUtil.getId(mContext, "third_area"));

                final EditText first_editview = (EditText) view1.findViewById(ResourceUtil.getId(mContext, "first_editview"));
                TextView noticeTip = (TextView) view1.findViewById(ResourceUtil.getId(mContext, "noticeTip"));
                final LinearLayout button_area = (LinearLayout) view1.findViewById(ResourceUtil.getId(mContext, "button_area"));

                dialog_title.setText("添加小号");
                first_editview.requestFocus();
                noticeTip.setVisibility(View.GONE);

                first_editview.setHint("添加小号名称");
                first_editview.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                second_area.setVisibility(View.GONE);
                third_area.setVisibility(View.GONE);

                final android.app.AlertDialog builder = new android.app.AlertDialog.Builder(mContext, ResourceUtil.getStyleId(mContext, "aiwu_sdk_myCorDialog1")).create();
                ColorPressChangeButton btnCheck = (ColorPressChangeButton) view1.findViewById(ResourceUtil.getId(mContext, "btn_check"));
                 /*
                 确认按钮监听回调
                  */
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                            //请求加载小号添加回调
                            Map<String, String> dataMap = new HashMap<>();
                            dataMap.put("Action", "AddSonAccount");
                            dataMap.put("TokenTemp", ShareManager.getTokenTemp(mContext));
                            dataMap.put("AccountName", first_editview.getText().toString());
                            dataMap.put("Serial", NormalUtil.getUniquePsuedo());
                            dataMap.put("GameId", "" + GameId);
                            dataMap.put("Channel", "" + Channel);

                            HttpClient.getInstance().request(Constant.HomeUrl + "Post.aspx", dataMap, new HttpResultLister() {
                                @Override
                                public void Error(Exception exception) {
                                    Message msg = new Message();
                                    msg.what = MSG_MESSAGE;
                                    msg.obj = "添加失败，请重新再试!";
                                    _handle.sendMessage(msg);
                                }

                                @Override
                                public void Success(int statusCode, String responseString) {
                                    try {
                                        if (statusCode == 200) {
                                            JSONObject json = new JSONObject(responseString);
                                            String token;
                                            int code = json.getInt("Code");
                                            switch (code) {
                                                // Code 0 closes the dialog. A positive AccountId
                                                // becomes a new list entry through
                                                // MSG_CHILDGAME_ADD_ACCOUNT_RESULT, named from the
                                                // field's text.
                                                case 0:
                                                    if (builder.isShowing())
                                                    builder.cancel();
                                                    if (json.has("AccountId")) {
                                                        long account = json.getLong("AccountId");
                                                        if (account > 0) {
                                                            if (builder.isShowing())
                                                                builder.cancel();
                                                            ChildEntity childEntity = new ChildEntity();
                                                            childEntity.setAccountId(account);
                                                            childEntity.setAccountName(first_editview.getText().toString());
                                                            Message message = new Message();
                                                            message.what = MSG_CHILDGAME_ADD_ACCOUNT_RESULT;
                                                            message.obj = childEntity;
                                                            _handle.sendMessage(message);
                                                        }
                                                    }
                                                    // A returned TokenTemp replaces the stored one,
                                                    // which later sub-account requests send.
                                                    if (json.has("TokenTemp")) {
                                                        token = json.getString("TokenTemp");
                                                        ShareManager.setTokenTemp(mContext, token);
                                                    }
                                                    break;
                                                case 110:
                                                    if (json.has("Message")) {
                                                        Message msg = new Message();
                                                        msg.what = MSG_MESSAGE;
                                                        msg.obj = json.getString("Message");
                                                        _handle.sendMessage(msg);
                                                    }
                                                    LoginPresenter.getInstance().LogoutForUserCenter();
                                                    break;
                                                default:
                                                    if (json.has("Message")) {
                                                        Message msg = new Message();
                                                        msg.what = MSG_MESSAGE;
                                                        msg.obj = json.getString("Message");
                                                        _handle.sendMessage(msg);
                                                    }
                                                    break;
                                            }
                                        } else {
                                            Message msg = new Message();
                                            msg.what = MSG_MESSAGE;
                                            msg.obj = "添加失败，请重新再试";
                                            _handle.sendMessage(msg);
                                        }
                                    } catch (Exception e) {
                                        Message msg = new Message();
                                        msg.what = MSG_MESSAGE;
                                        msg.obj = "添加失败，请重新再试";
                                        _handle.sendMessage(msg);
                                    }
                                }
                            });
                    }
                };
                List<EditText> editTextList = new ArrayList<>();
                editTextList.add(first_editview);
                NormalUtil.setInputListener(mContext, button_area,editTextList, btnCheck, onClickListener);

                RelativeLayout btnCancel = (RelativeLayout) view1.findViewById(ResourceUtil.getId(mContext, "btn_cancel"));
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (builder != null && builder.isShowing())
                            builder.cancel();
                    }
                });
                builder.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(first_editview, 1);
                        }
                    }
                });
                builder.show();
                // Outside taps do not close the add dialog; only cancel or a successful add does.
                builder.setCanceledOnTouchOutside(false);
                Window window = builder.getWindow();
                // Without a window the custom layout is never set, so the method stops after show.
                if (window == null)
                    return;
                window.setContentView(view1);
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 这个属性是：有edittext时，请求输入法自动弹出
                View decorView = builder.getWindow().getDecorView();
                decorView.setPadding(10, 10, 10, 10);
            }
        });

        //添加到小号管理面板中
        pop.setUseRadius(false);
        // Height is screenValue tenths of the screen height; isShow is passed as the second
        // argument.
        pop.setHeight((ScreenUtil.getScreenHeight(mContext) * screenValue / 10), isShow);

        pop.show();

        // Sub-accounts load after the page is visible; until the current account's entry arrives,
        // the header rows stay in their layout state.
        requestChildAccount(recycleAccount,sellAccount,pop);


    }

	private void InitRechargeRecord()
	{

		// Opens the recharge record page in place of the menu, paging through PayLog like the
		// currency record page but limited by width and not closed by outside taps.
		if (popupLayout != null)
			popupLayout.dismiss();

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams") final View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_money_record"), null);

		final RelativeLayout btnBack = (RelativeLayout) view.findViewById(ResourceUtil.getId(mContext, "btn_back"));

		rechargeListView = (ListView) view.findViewById(ResourceUtil.getId(mContext, "moneyLogList"));

		TextView titleView = (TextView) view.findViewById(ResourceUtil.getId(mContext, "title"));

		titleView.setText("充值明细");

		tvEmpty = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext, "tv_empty"));


		aiwuRecrdAdapter = new AiwuSdkMoneyRecordAdapter(mContext, 0);


		rechargeListView.setAdapter(aiwuRecrdAdapter);

		final PopupLayout popupLayout = PopupLayout.create(mContext, view);
		// Closing clears the shared rows and drops the adapter so a later MSG_GET_COIN_LOG skips
		// this page, then shows the menu again.
		popupLayout.setDismissListener(new PopupLayout.PopupDismissListener()
		{
			@Override
			public void onDismiss()
			{
				if (FloatMenuPresenter.this.moneyLogList != null && FloatMenuPresenter.this.moneyLogList.getMoneyList() != null)
				{
					FloatMenuPresenter.this.moneyLogList.getMoneyList().clear();
				}

				FloatMenuPresenter.this.aiwuRecrdAdapter = null;

				if (FloatMenuPresenter.this.popupLayout != null)
				{
					FloatMenuPresenter.this.popupLayout.show();
				}
			}
		});

		btnBack.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				popupLayout.dismiss();

			}
		});


		AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				if (firstVisibleItem + visibleItemCount == totalItemCount)
				{
					View lastVisibleItemView = rechargeListView.getChildAt(rechargeListView.getChildCount() - 1);

					// The end is reached only when the last child's bottom sits exactly at the
					// list's height.
					if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == rechargeListView.getHeight())
					{
						// The next page loads while its number does not exceed the stored RowCount
						// total; the shared busy flag drops repeats.
						if (moneyLogList.getmPageIndex() + 1 <= moneyLogList.getmTotalSize())
						{
							requestMoneyRecord(moneyLogList.getmPageIndex() + 1);
						}
					}

				}
			}
		};

		rechargeListView.setOnScrollListener(onScrollListener);

		//点击其他地方是否销毁弹窗
		popupLayout.setCancelable(false);

		//弹窗宽度
		int screenWidth = ScreenUtil.getScreenWidth(mContext);

		// 1080 px with screenValue 9 gives 972 px; this page limits width, the currency record
		// page limits height.
		int dialogWidths = screenWidth * screenValue / 10;


		//设置弹窗宽度
		popupLayout.setWidth(dialogWidths, false);

		//显示弹窗
		popupLayout.show();

		splashPresenter = new SplashPresenter(mContext);

		splashPresenter.initSplash(view);

		splashPresenter.setLoadColor(Color.WHITE);

		splashPresenter.hiddenLoading(false);
		requestMoneyRecord(1);

	}

	/**
	 * Opens the gift list in place of the menu. There is no paging: requestGiftList returns the
	 * whole list, and MSG_GIFT_GOT hands it to the adapter.
	 */
	private void InitGiftView()
	{

		if (popupLayout != null)
			popupLayout.dismiss();

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams") final View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_gift_list"), null);

		final RelativeLayout btnBack = (RelativeLayout) view.findViewById(ResourceUtil.getId(mContext, "btn_back"));

		final ListView mGiftListView = (ListView) view.findViewById(ResourceUtil.getId(mContext, "gift_list"));

		aiwuSdkGiftAdapter = new AiwuSdkGiftAdapter(mContext);

		mGiftListView.setAdapter(aiwuSdkGiftAdapter);

		final PopupLayout popupLayout = PopupLayout.create(mContext, view);
		// Gift page dismissal only re-shows the menu; the adapter is kept, and the next gift page
		// creates a new one.
		popupLayout.setDismissListener(new PopupLayout.PopupDismissListener()
		{
			@Override
			public void onDismiss()
			{
				if (FloatMenuPresenter.this.popupLayout != null)
				{
					FloatMenuPresenter.this.popupLayout.show();
				}
			}
		});

		btnBack.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				popupLayout.dismiss();

			}
		});

		//点击其他地方是否销毁弹窗
		popupLayout.setCancelable(false);

		//弹窗宽度
		int screenWidth = ScreenUtil.getScreenWidth(mContext);

		int dialogWidths = screenWidth * screenValue / 10;


		//设置弹窗宽度
		popupLayout.setWidth(dialogWidths, false);

		//显示弹窗
		popupLayout.show();

		splashPresenter = new SplashPresenter(mContext);

		splashPresenter.initSplash(view);

		splashPresenter.setLoadColor(Color.WHITE);

		splashPresenter.hiddenLoading(false);
		requestGiftList();
	}


	/**
	 * Opens the notice list in place of the menu and pages through it on scroll until a reply
	 * without Data marks the end.
	 */
	private void InitNotice()
	{

		if (popupLayout != null)
			popupLayout.dismiss();

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams") final View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_gift_list"), null);

		final RelativeLayout btnBack = (RelativeLayout) view.findViewById(ResourceUtil.getId(mContext, "btn_back"));

		mNoticeListView = (ListView) view.findViewById(ResourceUtil.getId(mContext, "gift_list"));

		noticeEmpty = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext, "tv_empty"));

		TextView titleView = (TextView) view.findViewById(ResourceUtil.getId(mContext, "title"));

		titleView.setText("通知信息");

		aiwuSdkNoticeAdapter = new AiwuSdkNoticeAdapter(mContext);

		mNoticeListView.setAdapter(aiwuSdkNoticeAdapter);

		mNoticeListView.setDividerHeight(0);

		final PopupLayout popupLayout = PopupLayout.create(mContext, view);
		popupLayout.setDismissListener(new PopupLayout.PopupDismissListener()
		{
			@Override
			public void onDismiss()
			{
				if (FloatMenuPresenter.this.popupLayout != null)
				{
					FloatMenuPresenter.this.popupLayout.show();
				}
			}
		});

		AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				if (firstVisibleItem + visibleItemCount == totalItemCount)
				{
					View lastVisibleItemView = mNoticeListView.getChildAt(mNoticeListView.getChildCount() - 1);

					if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == mNoticeListView.getHeight())
					{
						// Notice paging stops on isEnd rather than a total count, because notice
						// replies carry no row count.
						if (!noticeListEntity.isEnd())
						{
							requestNoticeList(noticeListEntity.getmPageIndex() + 1);
						}
					}

				}
			}
		};

		mNoticeListView.setOnScrollListener(onScrollListener);

		btnBack.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				popupLayout.dismiss();

			}
		});

		//点击其他地方是否销毁弹窗
		popupLayout.setCancelable(false);

		//弹窗宽度
		int screenWidth = ScreenUtil.getScreenWidth(mContext);

		int dialogWidths = screenWidth * screenValue / 10;


		//设置弹窗宽度
		popupLayout.setWidth(dialogWidths, false);

		//显示弹窗
		popupLayout.show();

		splashPresenter = new SplashPresenter(mContext);

		splashPresenter.initSplash(view);

		splashPresenter.setLoadColor(Color.WHITE);


		splashPresenter.hiddenLoading(false);

		requestNoticeList(1);

	}

	/**
	 * Opens the recharge page: presets and a free field set globalmoney, the ratio table relabels
	 * the presets, and the pay button hands the amount to OrderCheckActivity. name is only shown
	 * as the account label.
	 */
	private void InitRecharge(String name)
	{

		if (popupLayout != null)
			popupLayout.dismiss();

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_money_recharge"), null);

		final PopupLayout popupLayout = PopupLayout.create(mContext, view);
		popupLayout.setDismissListener(new PopupLayout.PopupDismissListener()
		{
			@Override
			public void onDismiss()
			{
				if (FloatMenuPresenter.this.popupLayout != null)
				{
					FloatMenuPresenter.this.popupLayout.show();
				}
			}
		});

		// The two colors mark the selected and unselected preset; they are resolved before any
		// preset is styled.
		textTitleColor = ContextCompat.getColor(mContext, ResourceUtil.getColorId(mContext, "aiwu_sdk_text_title"));

		blueNormalColor = ContextCompat.getColor(mContext, ResourceUtil.getColorId(mContext, "aiwu_sdk_blue_normal"));

		TextView userAccountInfo = (TextView) view.findViewById(ResourceUtil.getId(mContext, "userAccountInfo"));


		money1Text = (TextView) view.findViewById(ResourceUtil.getId(mContext, "money1"));
		money2Text = (TextView) view.findViewById(ResourceUtil.getId(mContext, "money2"));
		money3Text = (TextView) view.findViewById(ResourceUtil.getId(mContext, "money3"));
		money4Text = (TextView) view.findViewById(ResourceUtil.getId(mContext, "money4"));

		money5Text = (TextView) view.findViewById(ResourceUtil.getId(mContext, "money5"));
		money6Text = (TextView) view.findViewById(ResourceUtil.getId(mContext, "money6"));
		money7Text = (TextView) view.findViewById(ResourceUtil.getId(mContext, "money7"));
		money8Text = (TextView) view.findViewById(ResourceUtil.getId(mContext, "money8"));

		// Default tags are the preset amounts read by onClickListener; a PayRatio entry with a
		// bonus replaces the tag with its RMB value.
		money1Text.setTag(6);
		money2Text.setTag(10);
		money3Text.setTag(50);
		money4Text.setTag(100);
		money5Text.setTag(500);
		money6Text.setTag(1000);
		money7Text.setTag(5000);
		money8Text.setTag(10000);


		otherEditText = (EditText) view.findViewById(ResourceUtil.getId(mContext, "otherMoney"));
		moneyInfo = (TextView) view.findViewById(ResourceUtil.getId(mContext, "showMoneyInfo"));

		ColorPressChangeButton recharge_btn = (ColorPressChangeButton) view.findViewById(ResourceUtil.getId(mContext, "recharge_btn"));

		otherEditText.addTextChangedListener(otherMoneyWatcher);

		// The ratio table arrives asynchronously; until then presets keep their layout text and
		// default tags, and Proportion keeps its previous value. Errors leave the page as it is.
		String getUrl = Constant.HomeUrl + "Get.aspx?Action=PayRatio";
		HttpClient.getInstance().get(getUrl, new HttpResultLister()
		{
			@Override
			public void Success(int statuscode, String result)
			{
				if (statuscode == HttpURLConnection.HTTP_OK)
				{

					try
					{
						JSONObject jsonObject = new JSONObject(result);

						if (jsonObject.has("PayRatio"))
						{
							JSONArray PayRatio = jsonObject.getJSONArray("PayRatio");

							if (PayRatio != null && PayRatio.length() > 0)
							{
								// Entry 0 sets Proportion and entries 1 to 8 relabel presets 1 to
								// 8; entries past index 8 match no case and are ignored.
								for (int i = 0; i < PayRatio.length(); i++)
								{
									JSONObject tObject = (JSONObject) PayRatio.get(i);
									int rmbValue = tObject.getInt("RMB");
									int moneyValue = tObject.getInt("Money");
									switch (i)
									{
										case 0:
											Proportion = moneyValue;
											break;
										case 1:
											// A preset is shown as its base plus a bonus when the
											// entry grants more than that base. Money 660 and RMB
											// 6 give "600(+60)爱心", tag 6 and, for this first
											// preset only, globalmoney 6; the others use bases
											// 1000, 5000 and up to 1000000.
											if (moneyValue > 600)
											{
												money1Text.setText("600(+" + (moneyValue - 600) + ")爱心");
												money1Text.setTag(rmbValue);
												globalmoney = rmbValue;
											}
											else
												money1Text.setText(moneyValue + "爱心");
											break;
										case 2:
											if (moneyValue > 1000)
											{
												money2Text.setText("1000(+" + (moneyValue - 1000) + ")爱心");
												money2Text.setTag(rmbValue);
											}
											else
												money2Text.setText(moneyValue + "爱心");
											break;
										case 3:
											if (moneyValue > 5000)
											{
												money3Text.setText("5000(+" + (moneyValue - 5000) + ")爱心");
												money3Text.setTag(rmbValue);
											}
											else
												money3Text.setText(moneyValue + "爱心");
											break;
										case 4:
											if (moneyValue > 10000)
											{
												money4Text.setText("10000(+" + (moneyValue - 10000) + ")爱心");
												money4Text.setTag(rmbValue);
											}
											else
												money4Text.setText(moneyValue + "爱心");
											break;
										case 5:
											if (moneyValue > 50000)
											{
												money5Text.setText("50000(+" + (moneyValue - 50000) + ")爱心");
												money5Text.setTag(rmbValue);
											}
											else
												money5Text.setText(moneyValue + "爱心");
											break;
										case 6:
											if (moneyValue > 100000)
											{
												money6Text.setText("100000(+" + (moneyValue - 100000) + ")爱心");
												money6Text.setTag(rmbValue);
											}
											else
												money6Text.setText(moneyValue + "爱心");
											break;
										case 7:
											if (moneyValue > 500000)
											{
												money7Text.setText("500000(+" + (moneyValue - 500000) + ")爱心");
												money7Text.setTag(rmbValue);
											}
											else
												money7Text.setText(moneyValue + "爱心");
											break;
										case 8:
											if (moneyValue > 1000000)
											{
												money8Text.setText("1000000爱心(赠送" + (moneyValue - 1000000) + "爱心");
												money8Text.setTag(rmbValue);
											}
											else
												money8Text.setText(moneyValue + "爱心");
											break;
									}
								}
							}
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}

			@Override
			public void Error(Exception exception)
			{

			}
		});


		money1Text.setOnClickListener(onClickListener);

		// Preset 1 starts selected with an amount of 6, so the pay button works before anything is
		// tapped.
		money1Text.setSelected(true);
		globalmoney = 6;

		String info = "应付金额:<font color=\"#1872e6\">￥</font><font color=\"#1872e6\"><big>" + globalmoney + "</big></font>";
		moneyInfo.setText(Html.fromHtml(info));

		money1Text.setTextColor(blueNormalColor);
		money2Text.setOnClickListener(onClickListener);
		money3Text.setOnClickListener(onClickListener);
		money4Text.setOnClickListener(onClickListener);
		money5Text.setOnClickListener(onClickListener);
		money6Text.setOnClickListener(onClickListener);
		money7Text.setOnClickListener(onClickListener);
		money8Text.setOnClickListener(onClickListener);
		// The numeric input type restricts typing to digits, so otherMoneyWatcher only sees whole
		// numbers.
		otherEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

		userAccountInfo.setText(name);

		final RelativeLayout btnBack = (RelativeLayout) view.findViewById(ResourceUtil.getId(mContext, "btn_back"));


		btnBack.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				popupLayout.dismiss();
			}
		});

		recharge_btn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// An amount of 0 only remains after the free field was cleared; the user is asked
				// to pick an amount instead of opening the order.
				if (globalmoney > 0)
				{
					// When the game does not accept the currency, the user confirms before
					// continuing; both paths start OrderCheckActivity with the amount as a double
					// extra.
					if (!ShareManager.getCanDiscount(mContext))
					{
						NormalUtil.showCustomDialog(mContext, "提醒", "当前游戏不支持爱心支付，您确定要继续充值爱心吗？", "继续充值", new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{

										Intent orderCheckIntent = new Intent(mContext, OrderCheckActivity.class);

										orderCheckIntent.putExtra("extra_money", globalmoney);

										mContext.startActivity(orderCheckIntent);

									}
								}, "暂不充值", null, true,
								true,
								null,
								null);
					}
					else
					{
						Intent orderCheckIntent = new Intent(mContext, OrderCheckActivity.class);

						orderCheckIntent.putExtra("extra_money", globalmoney);

						mContext.startActivity(orderCheckIntent);
					}
				}
				else
				{
					NormalUtil.showToast(mContext, "请选择充值金额");
				}
			}
		});

		//点击其他地方是否销毁弹窗
		popupLayout.setCancelable(false);

		//弹窗宽度
		int screenWidth = ScreenUtil.getScreenWidth(mContext);

		int dialogWidths = screenWidth * screenValue / 10;


		//设置弹窗宽度
		popupLayout.setWidth(dialogWidths, false);

		//显示弹窗
		popupLayout.show();
	}

    /**
     * Checks write access to external storage and asks for it when missing; used before the QR
     * image is saved.
     */
    private void checkPermission() {
        int writeStoragePermission = ActivityCompat.checkSelfPermission(
                mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            //如果没有读写存储卡权限，判读用户是否拒绝过
            boolean shouldRequest = false;
            for (String s : permissions) {
                // The rationale check is true when the user has denied the permission before
                // without choosing not to be asked again; then a toast explains before the
                // request.
                shouldRequest |= ActivityCompat.shouldShowRequestPermissionRationale(
                        mContext, s);
                if (shouldRequest) {
                    break;
                }
            }
            if (shouldRequest) {
                NormalUtil.showToast(mContext, "请开通相关权限，否则无法正常使用本应用！");
            }
            // The request is asynchronous and returns before the user answers, so screenShotView
            // continues at once and reports a failed write through its own catch.
            ActivityCompat.requestPermissions(mContext, permissions, 123);
        }
    }
    /**
     * Creates the shared presenter on first use; it still needs init before use, and again after
     * onDestory cleared it.
     */
    public static FloatMenuPresenter getInstance() {
        if (_instance == null) {
            _instance = new FloatMenuPresenter();
        }
        return _instance;
    }

    /**
     * Opens the binding page in place of the menu, with mobile, QQ and WeChat rows tinted and
     * wired from userInfoEntity.
     */
    private void initBindAccount() {
        if(popupLayout != null){
            popupLayout.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        int resId = ResourceUtil.getLayoutId(mContext, "aiwu_sdk_bind_list");
        View view = inflater.inflate(resId, null);
        final PopupLayout bindPopup = PopupLayout.create(mContext,view);
        bindPopup.setOnDismissListener(new PopupLayout.PopupDismissListener() {
            @Override
            public void onDismiss() {
                if(popupLayout != null){
                    popupLayout.show();
                }
            }
        });

        resId = ResourceUtil.getId(mContext, "btn_back");
        RelativeLayout btn_back = (RelativeLayout) view.findViewById(resId);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindPopup.dismiss();
            }
        });
        mobileBindArea = (RelativeLayout) view.findViewById(ResourceUtil.getId(mContext, "mobileBindArea"));
        QQBindArea = (RelativeLayout) view.findViewById(ResourceUtil.getId(mContext, "QQBindArea"));
        weixinBindArea = (RelativeLayout) view.findViewById(ResourceUtil.getId(mContext, "weixinBindArea"));
        bindMobileIcon = (ImageView) view.findViewById(ResourceUtil.getId(mContext, "mobileicon"));
        bindQQIcon = (ImageView) view.findViewById(ResourceUtil.getId(mContext, "qqicon"));
        bindWeiXinIcon = (ImageView) view.findViewById(ResourceUtil.getId(mContext, "weixinicon"));

        // A set phone number tints the mobile icon red and makes the row unbind that number; an
        // empty one leaves it untinted and makes the row bind. bindLisenter reports the change and
        // retints both mobile icons.
        if (!NormalUtil.isEmpty(userInfoEntity.getPhoneNum())) {
            bindMobileIcon.setColorFilter(Color.parseColor("#FF4040"));
            mobileBindArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserCenterPresenter.getInstance(mContext)
                            .showUnBindingMobileDialog(mContext,
                                    userInfoEntity.getPhoneNum(), bindLisenter);
                }
            });
        } else {
            // 没有绑定，显示绑定
            bindMobileIcon.clearColorFilter();
            mobileBindArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserCenterPresenter.getInstance(mContext).showBindMobileDialog(mContext, bindLisenter);

                }
            });
        }

        if (userInfoEntity.getQQStatus()) {
            bindQQIcon.setColorFilter(Color.parseColor("#1296db"));
        } else {
            bindQQIcon.clearColorFilter();
        }

        QQBindArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bound: confirm, then post CancelBindQQ; code 0 toasts and sends
                // MSG_REFRESH_BIND_STATUS with 1 to untint both QQ icons and clear the flag. Not
                // bound: NormalUtil.goBtApp receives the game id, the encoded app icon, TokenTemp
                // and user id.
                if(userInfoEntity.getQQStatus()){
                    NormalUtil.showCustomDialog(mContext, "提醒", "是否解绑QQ", "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Map<String,Object> data = new HashMap<>();
                                    data.put("Action","CancelBindQQ");
                                    data.put("UserId",ShareManager.getUserId(mContext));
                                    HttpClient.getInstance().request(Constant.HomeUrl + "Post.aspx", data, new HttpResultLister() {
                                        @Override
                                        public void Success(int code, String result) {
                                            try {
                                                if (code == 200) {
                                                    JSONObject obj = new JSONObject(result);
                                                    int Code = -1;
                                                    if (obj.has("Code")) {
                                                        Code = obj.getInt("Code");
                                                    }

                                                    if (Code == 0) {
                                                        Message message1 = new Message();
                                                        message1.obj = "解绑qq成功";
                                                        message1.what = MSG_CHILDGAME_ACCOUNT_LOAD_ERROR;
                                                        _handle.sendMessage(message1);
                                                        Message lisenerMessage = new Message();
                                                        lisenerMessage.what = MSG_REFRESH_BIND_STATUS;
                                                        lisenerMessage.obj = 1;
                                                        _handle.sendMessage(lisenerMessage);
                                                    }else{
                                                        // Unbind failures read the lowercase "message" key,
                                                        // unlike the "Message" key read from the other
                                                        // endpoints.
                                                        if (obj.has("message")) {
                                                            Message msg = new Message();
                                                            msg.what = MSG_CHILDGAME_ACCOUNT_LOAD_ERROR;
                                                            msg.obj = obj.get("message").toString();
                                                            _handle.sendMessage(msg);
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void Error(Exception exception) {

                                        }
                                    });
                                }
                            }, "我再想想", null, true, true, null, null);
                }else{
                    HashMap<String,Object> hashMap = new HashMap<>();
                    hashMap.put("loginType",Constant.TYPE_QQ_BIND);
                    hashMap.put("GameId",GameId);
                    hashMap.put("GameIcon",BitmapEncoder.encode(NormalUtil.getAppIcon(mContext)));
                    hashMap.put("TokenTemp",ShareManager.getTokenTemp(mContext));
                    hashMap.put("UserId",ShareManager.getUserId(mContext));
                    NormalUtil.goBtApp(mContext,hashMap,"QQ绑定");
                }
            }
        });

        if (userInfoEntity.getWeixinStatus()) {
            bindWeiXinIcon.setColorFilter(Color.parseColor("#62b900"));
        } else {
            bindWeiXinIcon.clearColorFilter();
        }

        weixinBindArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WeChat follows the same rules as QQ, with CancelBindWX, status value 2 and the
                // green tint.
                if(userInfoEntity.getWeixinStatus()){
                    NormalUtil.showCustomDialog(mContext, "提醒", "是否解绑微信", "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Map<String,Object> data = new HashMap<>();
                                    data.put("Action","CancelBindWX");
                                    data.put("UserId",ShareManager.getUserId(mContext));
                                    HttpClient.getInstance().request(Constant.HomeUrl + "Post.aspx", data, new HttpResultLister() {
                                        @Override
                                        public void Success(int code, String result) {
                                            try {
                                                if (code == 200) {
                                                    JSONObject obj = new JSONObject(result);
                                                    int Code = -1;
                                                    if (obj.has("Code")) {
                                                        Code = obj.getInt("Code");
                                                    }

                                                    if (Code == 0) {
                                                        Message message1 = new Message();
                                                        message1.obj = "解绑微信成功";
                                                        message1.what = MSG_CHILDGAME_ACCOUNT_LOAD_ERROR;
                                                        _handle.sendMessage(message1);
                                                        Message lisenerMessage = new Message();
                                                        lisenerMessage.what = MSG_REFRESH_BIND_STATUS;
                                                        lisenerMessage.obj = 2;
                                                        _handle.sendMessage(lisenerMessage);
                                                    }else{
                                                        if (obj.has("message")) {
                                                            Message msg = new Message();
                                                            msg.what = MSG_CHILDGAME_ACCOUNT_LOAD_ERROR;
                                                            msg.obj = obj.get("message").toString();
                                                            _handle.sendMessage(msg);
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void Error(Exception exception) {
                                            Log.e("1213", exception.toString());
                                        }
                                    });
                                }
                            }, "我再想想", null, true, true, null, null);
                }else{
                    HashMap<String,Object> hashMap = new HashMap<>();
                    hashMap.put("loginType",Constant.TYPE_WX_BIND);
                    hashMap.put("GameId",GameId);
                    hashMap.put("GameIcon",BitmapEncoder.encode(NormalUtil.getAppIcon(mContext)));
                    hashMap.put("TokenTemp",ShareManager.getTokenTemp(mContext));
                    hashMap.put("UserId",ShareManager.getUserId(mContext));
                    NormalUtil.goBtApp(mContext,hashMap,"微信绑定");
                }
            }
        });

        bindPopup.setCancelable(false);
        int w = ScreenUtil.getScreenWidth(mContext);
        // The bind page cannot be closed by outside taps and is screenValue tenths of the screen
        // width.
        bindPopup.setWidth(w * screenValue / 10, false);
        bindPopup.show();
    }


    /**
     * Fetches one page of the currency record from MoneyLog.aspx; page 1 replaces the shared rows
     * and later pages append.
     */
    private void requestAixinRecord(final int index){
        if(mRequestingMoneyLog){
            return;
        }
        mRequestingMoneyLog = true;
        String url = Constant.HomeUrl + "MoneyLog.aspx";

        // Every value is put as a string, matching the other request maps.
        Map map = new HashMap();
        map.put("Token", ShareManager.getToken(mContext));
        map.put("Serial",NormalUtil.getUniquePsuedo());
        map.put("GameId", GameId + "");
        map.put("Page", index + "");


        HttpClient.getInstance().request(url, map, new HttpResultLister() {
            @Override
            public void Success(int code, String result) {
                mRequestingMoneyLog = false;
                try {
                    if (code == 200) {
                        if (!NormalUtil.isEmpty(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            int rowCount = 0;
                            String dataJson = "";

                            if (jsonObject.has("RowCount")) {
                                rowCount = jsonObject.getInt("RowCount");
                            }
                            if (jsonObject.has("Data")) {
                                dataJson = jsonObject.getString("Data");
                            }

                            // Rows are parsed only when Data is non-empty and RowCount > 0;
                            // otherwise the rows keep their previous content and MSG_GET_COIN_LOG
                            // still redraws them. RowCount is saved as the total that the scroll
                            // check compares with.
                            if (!NormalUtil.isEmpty(dataJson) && rowCount > 0) {
                                JSONArray jsonArray = new JSONArray(dataJson);
                                MoneyLogEntity entity;
                                List<MoneyLogEntity> entityList = new ArrayList<>();
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject data = (JSONObject) jsonArray.get(i);
                                        entity = new MoneyLogEntity();
                                        entity.setAmount(data.getDouble("Amount"));
                                        // Amount, Explain and PostDate are required in each row
                                        // and a missing one fails the page through JSONException;
                                        // PayType is optional.
                                        entity.setRecordName(data.getString("Explain"));
                                        entity.setTimeText(data.getString("PostDate"));
                                        if(data.has("PayType")){
                                            entity.setPayType(data.getString("PayType"));
                                        }
                                        entityList.add(entity);
                                    }
                                    if (index == 1) {
                                        moneyLogList.setMoneyList(entityList);
                                    }
                                    if (index > 1) {
                                        moneyLogList.addMoneyList(entityList);
                                    }
                                    moneyLogList.setmPageIndex(index);
                                    moneyLogList.setmTotalSize(rowCount);
                                }
                            }
                            Message message = new Message();
                            message.what = MSG_GET_COIN_LOG;
                            // The list is put in obj, but the handler reads moneyLogList directly.
                            message.obj = moneyLogList.getMoneyList();
                            _handle.sendMessage(message);
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors only hide the loader; the rows already shown stay.
                    _handle.sendEmptyMessage(MSG_GET_COIN_LOG_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(Exception exception) {
                _handle.sendEmptyMessage(MSG_GET_COIN_LOG_ERROR);
                mRequestingMoneyLog = false;
            }
        });
    }

    /**
     * Fetches one page of articles, newest first, for this game from a fixed article URL; results
     * go to articleListEntity and MSG_ARTICLE_RESULT.
     */
    private void requestArticleList(final int index) {
        if (mRequestingArticleList) {
            return;
        }
        mRequestingArticleList = true;
        String url = "https://sdk.example/Article.aspx";
        Map map = new HashMap();
        map.put("Page", index + "");
        map.put("Sort", "New");
        map.put("Type", "0");
        map.put("GameId", GameId + "");


        HttpClient.getInstance().request(url, map, new HttpResultLister() {
            @Override
            public void Success(int code, String result) {
                mRequestingArticleList = false;
                try {
                    if (code == 200) {
                        // An empty body clears the list, so the handler shows the empty view.
                        if (NormalUtil.isEmpty(result)) {
                            articleListEntity.setArticleList(null);
                            _handle.sendEmptyMessage(MSG_ARTICLE_RESULT);
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(result);
                        String dataJson = "";
                        // Presence of Data is the only end signal: a reply without it marks the
                        // last page and stops the scroll listener from asking further.
                        if (jsonObject.has("Data")) {
                            dataJson = jsonObject.getString("Data");
                            articleListEntity.setEnd(false);
                        } else {
                            articleListEntity.setEnd(true);
                        }

                        if (!NormalUtil.isEmpty(dataJson)) {
                            JSONArray jsonArray = new JSONArray(dataJson);
                            ArticleEntity entity;
                            List<ArticleEntity> entityList = new ArrayList<>();
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject data = (JSONObject) jsonArray.get(i);
                                    entity = new ArticleEntity();
                                    entity.setArticleId(data.getInt("ArticleId"));
                                    entity.setType(data.getInt("Type"));
                                    entity.setTitle(data.getString("Title"));
                                    // Cover is optional; every other key read below is required,
                                    // and a missing one fails the whole page through
                                    // JSONException.
                                    entity.setCover(data.has("Cover") ? data.getString("Cover") : "");
                                    entity.setAvatar(data.getString("Avatar"));
                                    entity.setContent(data.getString("Content"));
                                    entity.setPostDate(data.getString("PostDate"));
                                    entity.setUserId(data.getString("UserId"));
                                    entity.setClicks(data.getInt("Hits"));
                                    entity.setComments(data.getInt("ReCount"));
                                    entity.setPostDate(data.getString("PostDate"));
                                    entity.setStatus(data.getInt("Status"));
                                    entity.setAppIds(data.getString("AppIds"));
                                    entity.setNickname(data.getString("NickName"));
                                    entityList.add(entity);
                                }
                                if (index == 1) {
                                    articleListEntity.setArticleList(entityList);
                                }
                                if (index > 1) {
                                    articleListEntity.addArticleList(entityList);
                                }
                                articleListEntity.setmPageIndex(index);
                            } else if (index == 1) {
                                articleListEntity.setArticleList(null);
                            }
                        } else if (index == 1) {
                            articleListEntity.setArticleList(null);
                        }

                        _handle.sendEmptyMessage(MSG_ARTICLE_RESULT);

                    }
                } catch (JSONException e) {
                    _handle.sendEmptyMessage(MSG_GET_COIN_LOG_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(Exception exception) {
                _handle.sendEmptyMessage(MSG_GET_COIN_LOG_ERROR);
                mRequestingArticleList = false;
            }
        });
    }

    /**
     * Loads this game's sub-accounts. The one in use is split off to drive the header's recycle
     * and sell rows; the rest fill the switch list.
     */
    private void requestChildAccount(final RelativeLayout recycleAccount, final RelativeLayout sellAccount, final PopupLayout popupLayout) {
        final String token = ShareManager.getToken(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("Action", "getAccountByGameId");
        map.put("Token", token);
        map.put("Serial",NormalUtil.getUniquePsuedo());
        map.put("GameId", GameId + "");

        HttpClient.getInstance().request(Constant.HomeUrl + "Get.aspx", map, new HttpResultLister() {
            @Override
            public void Success(int code, String result) {
                if (code == 200) {
                    try {
                        ChildEntity entity;
                        JSONObject jsonObject = new JSONObject(result);
                        int Code = -1;

                        if (jsonObject.has("Code")) {
                            Code = jsonObject.getInt("Code");
                        }
                        if (Code == 0) {
                            if (jsonObject.has("Data")) {
                                String data = jsonObject.getString("Data");
                                if(!NormalUtil.isEmpty(data)){
                                    JSONArray jsonArray = new JSONArray(data);
                                    JSONObject data_i;
                                    List<ChildEntity> list = new ArrayList<>();
                                    if (jsonArray.length() > 0) {
                                        JSONObject currentAccountJson;
                                        long userChildAccountId = ShareManager.getUserChildAccountId(mContext);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            data_i = (JSONObject) jsonArray.get(i);
                                            // Compared by the stored sub-account id; the matching
                                            // entry's raw JSON goes with the header rows and this
                                            // popup to MSG_RECYCLE_ORDER_STATUS.
                                            if (userChildAccountId != data_i.getLong("AccountId")) {
                                                entity = new ChildEntity();
                                                entity.setAccountId(data_i.getLong("AccountId"));
                                                entity.setAccountName(data_i.getString("AccountName"));
                                                entity.setGameStatus(data_i.getInt("GameStatus"));
                                                entity.setAccountTotalPay(data_i.getInt("AccountTotalPay"));
                                                entity.setCreateTime(data_i.getString("CreateTime"));
                                                entity.setRecovery(data_i.getInt("Recovery"));
                                                entity.setRecoveryMoney(data_i.getInt("RecoveryMoney"));
                                                entity.setStatus(data_i.getInt("Status"));
                                                entity.setRedeemMoney(data_i.getInt("RedeemMoney"));
                                                entity.setMinSaleMoney(data_i.getInt("MinMoney"));
                                                list.add(entity);
                                            } else {
                                                currentAccountJson = data_i;

                                                MessageObj messageObj = new MessageObj();
                                                messageObj.recycleAccount = recycleAccount;
                                                messageObj.sellAccount = sellAccount;
                                                messageObj.popupLayout = popupLayout;
                                                messageObj.jsonObj = currentAccountJson;
                                                Message message = new Message();
                                                message.what = MSG_RECYCLE_ORDER_STATUS;
                                                message.obj = messageObj;
                                                _handle.sendMessage(message);
                                            }
                                        }
                                        // Posted once after the loop, possibly empty when the only
                                        // account is the one in use; an empty Data array posts
                                        // nothing.
                                        Message message = new Message();
                                        message.what = MSG_CHILDGAME_ACCOUNT_LOADED;
                                        message.obj = list;
                                        _handle.sendMessage(message);
                                    }
                                }
                            }

                        } else {
                            // Non-zero codes toast the lowercase "message" when present; transport
                            // errors toast the exception message directly.
                            if (jsonObject.has("message")) {
                                Message message = new Message();
                                message.what = MSG_CHILDGAME_ACCOUNT_LOAD_ERROR;
                                message.obj = jsonObject.get("message").toString();
                                _handle.sendMessage(message);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("12323123", e.getMessage());
                    }
                }
            }

            @Override
            public void Error(Exception exception) {
                NormalUtil.showToast(mContext, exception.getMessage());
            }
        });
    }

    /**
     * Bundles the header's recycle and sell rows, the account page popup and the current account's
     * JSON for MSG_RECYCLE_ORDER_STATUS, which runs where the views can be touched.
     */
    private class MessageObj {
        RelativeLayout recycleAccount;
        RelativeLayout sellAccount;
        PopupLayout popupLayout;
        JSONObject jsonObj;
    }

	/**
	 * Raw rebate text and VIP price string from getFanLiInfo, carried to MSG_FANLI_INFO; either
	 * stays null when its key is absent.
	 */
	private class FanLiInfo
		{
			private String fanliInfo;
			private String vipInfo;
		}
	   /**
	    * Posts for this game's gift list and hands a non-empty result to MSG_GIFT_GOT; a missing
	    * Code counts as -1.
	    */
	   private void requestGiftList() {
	        String token = ShareManager.getToken(mContext);
	        Map<String, String> params = new HashMap<String, String>();
	        params.put("Token", token);
	        params.put("Serial", NormalUtil.getUniquePsuedo());
	        params.put("GameId",GameId+"");
	        HttpClient.getInstance().post(Constant.HomeUrl + "Gift/Gift.aspx", params, new HttpResultLister() {

	            @Override
	            public void Success(int statusCode, String content) {
	                if (statusCode == 200) {
	                    try {
	                        JSONObject jsonObject = new JSONObject(content);
	                        int Code = jsonObject.has("Code") ? jsonObject.getInt("Code"):-1;
	                        if (Code == 0) {
	                            if (jsonObject.has("Data")) {
	                                String jsarry = jsonObject.getString("Data");
	                                if (!NormalUtil.isEmpty(jsarry)) {
	                                    JSONArray jsonArray = new JSONArray(jsarry);
	                                    List<GiftEntity> giftlist = new ArrayList<GiftEntity>();
	                                    if (jsonArray.length() > 0) {
	                                        for (int i = 0; i < jsonArray.length(); i++) {
	                                            JSONObject jentity = (JSONObject) jsonArray.get(i);

	                                            GiftEntity gentity = new GiftEntity();
	                                            gentity.setTotal(jentity.getInt("Total"));
	                                            gentity.setGameId(jentity.getInt("GameId"));
	                                            gentity.setGiftId(jentity.getInt("GiftId"));
	                                            gentity.setName(jentity.getString("Name"));
	                                            gentity.setvContent(jentity.getString("vContent"));
	                                            gentity.setManuals(jentity.getString("Manuals"));
	                                            gentity.setSurplus(jentity.getInt("Surplus"));
	                                            gentity.setValidDate(jentity.getString("ValidDate"));
	                        	                // GiftCode is optional per gift; every other key
	                        	                // read here is required, and a missing one sends
	                        	                // MSG_GET_COIN_LOG_ERROR through the catch.
	                        	                if (jentity.has("GiftCode")) {
	                                                gentity.setGiftCode(jentity.getString("GiftCode"));
						}
	                                            giftlist.add(gentity);
	                                        }
	                                        Message msg = new Message();
	                                        msg.what = MSG_GIFT_GOT;
	                                        msg.obj = giftlist;
	                                        _handle.sendMessage(msg);
	                                    }
	                                }
	                            }
	                        } else {
	                            if (jsonObject.has("message")) {
	                                Message msgtext = new Message();
	                                msgtext.what = MSG_CHILDGAME_ACCOUNT_LOAD_ERROR;
	                                msgtext.obj = jsonObject.get("message").toString();
	                                _handle.sendMessage(msgtext);
	                            }
	                        }
	                    } catch (Exception ex) {
	                        _handle.sendEmptyMessage(MSG_GET_COIN_LOG_ERROR);
	                    }
	                }
	            }

	            @Override
	            public void Error(Exception exception) {

	            }
	        });
	    }

		/**
		 * Same paging as requestAixinRecord but posts to PayLog.aspx; it shares that method's busy
		 * flag and moneyLogList.
		 */
		private void requestMoneyRecord(final int pageIndex) {
			if (mRequestingMoneyLog == true) {
				return;
			}
			mRequestingMoneyLog = true;

			String URL = Constant.HomeUrl + "PayLog.aspx";
			Map<String,String> params = new HashMap<String,String>();
			params.put("Token", ShareManager.getToken(mContext));
			params.put("Serial", NormalUtil.getUniquePsuedo());
			params.put("GameId", GameId + "");
			params.put("Page", pageIndex + "");

			HttpClient.getInstance().post(URL, params, new HttpResultLister() {

		        @Override
		        public void Error(Exception exception) {
		            _handle.sendEmptyMessage(MSG_GET_COIN_LOG_ERROR);
		            mRequestingMoneyLog = false;
		        }

		        @Override
		        public void Success(int statusCode, String content) {
					mRequestingMoneyLog=false;
		            try {
		                if (statusCode==200) {

		                    if(NormalUtil.isEmpty(content)){
		                        return;
		                    }

		                    JSONObject jsonObject = new JSONObject(content);
		                    int rowCount=0;
		                    if(jsonObject.has("RowCount")){
		                        rowCount=jsonObject.getInt("RowCount");
		                    }

		                    String dataJson="";
		                    if(jsonObject.has("Data")){
		                        dataJson=jsonObject.getString("Data");
		                    }

		                    if (!NormalUtil.isEmpty(dataJson)&&rowCount>0) {
		                        JSONArray jsarry = new JSONArray(dataJson);
		                        List<MoneyLogEntity> logList = new ArrayList<MoneyLogEntity>();
		                        if (jsarry.length() > 0) {
		                            for (int i = 0; i < jsarry.length(); i++) {
		                                JSONObject jentity = (JSONObject) jsarry.get(i);

		                                MoneyLogEntity entity = new MoneyLogEntity();
		                                entity.setAmount(jentity.getDouble("Amount"));
		                                entity.setRecordName(jentity.getString("Explain"));
		                                entity.setTimeText(jentity.getString("PostDate"));
		                                if(jentity.has("PayType")){
		                                	entity.setPayType(jentity.getString("PayType"));
		                                }
		                                logList.add(entity);
		                            }

		                            if (pageIndex == 1) {
		                                moneyLogList.setMoneyList(logList);
		                            }

		                            if (pageIndex > 1) {
		                                moneyLogList.addMoneyList(logList);
		                            }
		                            moneyLogList.setmPageIndex(pageIndex);
		                            moneyLogList.setmTotalSize(rowCount);
		                        }
		                    }

		                    Message msg = new Message();
		                    msg.what = MSG_GET_COIN_LOG;
		                    msg.obj = moneyLogList.getMoneyList();
		                    _handle.sendMessage(msg);
		                }
		            } catch (JSONException e) {
		                _handle.sendEmptyMessage(MSG_GET_COIN_LOG_ERROR);
		                e.printStackTrace();
		            }
		        }
		    });
		}
	    
	    
	    /**
	     * 请求公告
	     * */
	    private void requestNoticeList(int currentPage) {
			// Notice pages follow the article rules: the same busy guard, page 1 replacing, later
			// pages appending and a missing Data ending paging; they are requested by UserId
			// instead of token.
			if (mRequestingNoticeList) {
	            return;
	        }

	        mRequestingNoticeList = true;
			Map<String, String> params = new HashMap<String, String>();
			params.put("Page", currentPage + "");
			params.put("UserId", ShareManager.getUserId(mContext));
			HttpClient.getInstance().post("https://sdkmarket.gamesite.example/User/Notice.aspx", params, new HttpResultLister() {
	            @Override
	            public void Error(Exception exception) {
	                _handle.sendEmptyMessage(MSG_GET_COIN_LOG_ERROR);
	                mRequestingNoticeList = false;
	            }

	            @Override
	            public void Success(int statusCode, String content) {
	                mRequestingNoticeList = false;
	                try {
	                    if (statusCode == 200) {
	                        if (NormalUtil.isEmpty(content)) {
	                            noticeListEntity.setNoticeList(null);
	                            _handle.sendEmptyMessage(MSG_NOTICE_RESULT);
	                            return;
	                        }
	                        JSONObject jsonObject = new JSONObject(content);
	                        String jsarry = "";
	                        if (jsonObject.has("Data")) {
	                        	jsarry=jsonObject.getString("Data");
	                            noticeListEntity.setEnd(false);
	                        }else{
	                        	noticeListEntity.setEnd(true);
	                        }
	                        
	                        if (!NormalUtil.isEmpty(jsarry)) {
	                            JSONArray jsonArray = new JSONArray(jsarry);
	                            List<NoticeEntity> entityList = new ArrayList<NoticeEntity>();
	                            if (jsonArray.length() > 0) {
	                                for (int i = 0; i < jsonArray.length(); i++) {
	                                    JSONObject jentity = (JSONObject) jsonArray.get(i);

	                                    NoticeEntity entity = new NoticeEntity();
	                                    entity.setAvatar(jentity.getString("Avatar"));
	                                    entity.setContent(jentity.getString("Content"));
	                                    entity.setPostDate(jentity.getString("PostDate"));
	                                    entity.setUserId(jentity.getString("UserId"));
	                                    // NoticeType and FromId are required integers in each
	                                    // notice; a missing key fails the whole page.
	                                    entity.setNoticeType(jentity.getInt("NoticeType"));
	                                    entity.setFromId(jentity.getInt("FromId"));
	                                    entity.setNickName(jentity.getString("Nickname"));
	                                    entityList.add(entity);
	                                }

	                                if (currentPage == 1) {
	                                    noticeListEntity.setNoticeList(entityList);
	                                }
	                                if (currentPage > 1) {
	                                    noticeListEntity.addNoticeList(entityList);
	                                }
	                                noticeListEntity.setmPageIndex(currentPage);
	                            }
	                            else if (currentPage == 1) {
	                                noticeListEntity.setNoticeList(null);
	                            }
	                        }else if (currentPage == 1) {
	                            noticeListEntity.setNoticeList(null);
	                        }
	                        _handle.sendEmptyMessage(MSG_NOTICE_RESULT);
	                    }
	                } catch (JSONException e) {
	                    _handle.sendEmptyMessage(MSG_GET_COIN_LOG_ERROR);
	                    e.printStackTrace();
	                }
	            }
	        });
	    }

	/**
	 * Null until the first UserInfo reply has been handled.
	 */
	public UserInfoEntity getUserInfoEntity() {
		return userInfoEntity;
	}
	   
	/**
	 * Opens the VIP and rebate dialog in place of the menu, shows a loader and reveals the
	 * sections the getFanLiInfo reply fills.
	 */
	private void showVIPDialog(){

		if (popupLayout != null) {
			popupLayout.dismiss();
		}

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(ResourceUtil.getLayoutId(mContext,"aiwu_sdk_vip_dialog"),
				null);

		splashPresenter = new SplashPresenter(mContext);
		splashPresenter.initSplash(view);
		splashPresenter.setLoadColor(Color.WHITE);
		splashPresenter.hiddenLoading(false);

		// 点击关闭
		RelativeLayout viplogin = (RelativeLayout) view
				.findViewById(ResourceUtil.getId(mContext,"backLogin_area"));
		 // The sections start hidden so an empty reply leaves no blank headings; MSG_FANLI_INFO
		 // shows what is present.
		 vipArea= view.findViewById(ResourceUtil.getId(mContext,"vipArea"));
		 vipArea.setVisibility(View.GONE);
		 gift_title = (TextView) view.findViewById(ResourceUtil.getId(mContext,"gift_title"));
		 gift_title.setVisibility(View.GONE);
		 ll_vipprice = (LinearLayout)view.findViewById(ResourceUtil.getId(mContext,"ll_vipprice"));
		 vipTableLayout = (TableLayout)view.findViewById(ResourceUtil.getId(mContext,"tb_vipPrice"));
		 ll_fanli = (RelativeLayout)view.findViewById(ResourceUtil.getId(mContext,"ll_fanli"));
		 ll_fanli.setVisibility(View.GONE);
		 tv_fanli = (TextView) view.findViewById(ResourceUtil.getId(mContext,"tv_fanli"));
		
		 
		 	final int shadowShColor = Color.parseColor("#951872e6");
		 	RelativeLayout applyFLShadow = (RelativeLayout)view.findViewById(ResourceUtil.getId(mContext,"applyFanliShadow"));
			ViewShadowHelper.applyShadow(applyFLShadow, 0, NormalUtil.dip2px(mContext, 5f), shadowShColor, NormalUtil.dip2px(mContext, 5f), 0, 10);
		 
	     // The shadowed button opens the online service page in WebActivity.
	     applyFLShadow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WebActivity.class);
				intent.putExtra("extra_title", "在线客服");
				intent.putExtra("extra_url", "https://data.gamesite.example/kefu.aspx");
				mContext.startActivity(intent);
			}
		});
	    //请求VIP数据
	     String VipURL = Constant.HomeUrl + "Get.aspx?Action=getFanLiInfo&GameId="+GameId;
	     // Code 0 posts MSG_FANLI_INFO even when both texts are absent; the handler then hides the
	     // empty sections.
	     HttpClient.getInstance().get(VipURL, new HttpResultLister() {
	         @Override
	         public void Error(Exception exception) {
	             _handle.sendEmptyMessage(MSG_GET_COIN_LOG_ERROR);
	         }

	         @Override
	         public void Success(int statusCode, String content) {
	             if (statusCode == 200) {
	                 try {
	                     JSONObject jsonObject = new JSONObject(content);
	                     if (jsonObject.getInt("Code") == 0) {
	                         FanLiInfo info = new FanLiInfo();
	                         if (jsonObject.has("FanliInfo")) {
	                             info.fanliInfo = jsonObject.getString("FanliInfo");
	                         }
	                         if (jsonObject.has("VipPrice")) {
	                             info.vipInfo = jsonObject.getString("VipPrice");
	                         }

	                         Message msg = new Message();
	                         msg.obj = info;
	                         msg.what = MSG_FANLI_INFO;
	                         _handle.sendMessage(msg);
	                     }

	                 } catch (Exception e) {
	                     _handle.sendEmptyMessage(MSG_GET_COIN_LOG_ERROR);
	                 }
	             }
	         }
	     });
		
		final PopupLayout popupLayout1 = PopupLayout.create(mContext, view);
		popupLayout1.setOnDismissListener(new PopupLayout.PopupDismissListener() {
			@Override
			public void onDismiss() {
				if (popupLayout != null) {
					popupLayout.show();
				}
			}

		});
		viplogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupLayout1.dismiss();
			}
		});

		// The dialog cannot be closed by outside taps; its back row dismisses it and the dismiss
		// listener shows the menu.
		popupLayout1.setCancelable(false);
		popupLayout1.setSize(ScreenUtil.getScreenWidth(mContext) * screenValue / 10, false);
		popupLayout1.show();
	}

		/**
		 * Reads the activity's default display, so the value follows the current orientation; used
		 * for the drop target and the speed-up overlay size.
		 */
		public int getScreenWidth() {
			DisplayMetrics dm = new DisplayMetrics();
			mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
			return dm.widthPixels;
		}

		public int getScreenHeight() {
			DisplayMetrics dm = new DisplayMetrics();
			mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
			return dm.heightPixels;
		}

		  /**
		   * Marks QQ (1) or WeChat (2) as bound on both the bind page and menu icons and in
		   * userInfoEntity; other values do nothing. Both icon sets must already be built.
		   */
		  public void changeBindIcon(int BindPlatform)
		  {
             int textbindQQColor = Color.parseColor("#1296db");
             int textbindWXColor = Color.parseColor("#62b900");
			 switch (BindPlatform)
			 {
     case 1:
                     bindQQIcon.setColorFilter(textbindQQColor);
					 qqicon.setColorFilter(textbindQQColor);
                     userInfoEntity.setQQStatus(true);
                     break;
     case 2:
                     bindWeiXinIcon.setColorFilter(textbindWXColor);
					 weixinicon.setColorFilter(textbindWXColor);
                     userInfoEntity.setWeixinStatus(true);
                     break;
             }
		  }

		private void resetWebViewHeight(final WebView newWeb, long delay) {
			newWeb.postDelayed(new Runnable() {
				@Override
				public void run() {
					// measure(0, 0) passes UNSPECIFIED for both directions, so the result is the
					// full content height. Zero means the content has no layout yet, and another
					// try runs 100 ms later with no retry limit.
					newWeb.measure(0, 0);
					int viewMeasure = newWeb.getMeasuredHeight();
					if (viewMeasure == 0) {
						resetWebViewHeight(newWeb, 100);
					} else {
						ViewGroup.LayoutParams params = newWeb.getLayoutParams();
						params.height = viewMeasure;
						newWeb.setLayoutParams(params);
					}
				}
			}, delay);
		}

		/**
		 * Restores all eight presets to unselected with the title color, before a single preset or
		 * the free field takes over.
		 */
		private void resetTextSelect() {
			money1Text.setSelected(false);
			money2Text.setSelected(false);
			money3Text.setSelected(false);
			money4Text.setSelected(false);
			money5Text.setSelected(false);
			money6Text.setSelected(false);
			money7Text.setSelected(false);
			money8Text.setSelected(false);

			money1Text.setTextColor(textTitleColor);
			money2Text.setTextColor(textTitleColor);
			money3Text.setTextColor(textTitleColor);
			money4Text.setTextColor(textTitleColor);
			money5Text.setTextColor(textTitleColor);
			money6Text.setTextColor(textTitleColor);
			money7Text.setTextColor(textTitleColor);
			money8Text.setTextColor(textTitleColor);

		}
		/**
		 * Saves the long-pressed view as a PNG on external storage and asks the media scanner to
		 * index it; the permission request only starts, and the write runs right away.
		 */
		private void screenShotView(View view) {
		    checkPermission();
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
					Bitmap.Config.ARGB_8888);
			//创建画布
			Canvas canvas = new Canvas(bitmap);
			//将布局内的信息绘制到画布上
			view.draw(canvas);
			//SD卡的根目录
			File sdRoot = Environment.getExternalStorageDirectory();
			final String dir = "/aiwuGame/";
			String fileName = "view_aiwu.png";
			File childFile;
			//获取图片文件所要存放的目录，之后若指定目录不存在则创建目录
			File fileDir = new File(sdRoot.getPath() + dir);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			//创建文件
			childFile = new File(fileDir, fileName);
			// The name is fixed, so each save overwrites the previous image.
			if (!childFile.exists()) {
				try {
					childFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			//将图片保存到本地容器中
			try (FileOutputStream fos = new FileOutputStream(childFile)) {
				// try-with-resources closes the stream whether writing succeeds or fails; any
				// failure, including a denied permission, ends in the catch's toast.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				//保存成功后弹出提示信息
				Toast.makeText(mContext,
						"二维码保存成功,请在相册目录下" + "(" + fileDir + "/" + fileName + ")查看", Toast.LENGTH_LONG).show();
				//发送广播更新相册数据
				Uri uri = Uri.fromFile(childFile);
				// ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the file so the
				// gallery shows it.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
				mContext.sendBroadcast(intent);
			} catch (Exception e) {
				NormalUtil.showToast(mContext, "二维码保存失败，请允许存储权限后重试");
			}
		}

    /**
     * Applies each MSG_* posted to _handle to the views and adapters of the current page; branches
     * read shared fields, not only msg.obj.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_NOTICE_RESULT:
                if (splashPresenter != null) {
                    splashPresenter.hiddenLoading(true);
                }
                // The adapter exists only after InitNotice ran; the empty view follows whether the
                // accumulated list has rows.
                if (aiwuSdkNoticeAdapter != null) {
                    aiwuSdkNoticeAdapter.setNoticeList(noticeListEntity.getNoticeList());
                    if (noticeEmpty != null) {
                        if (noticeListEntity.getNoticeList() != null && noticeListEntity.getNoticeList().size() > 0) {
                            noticeEmpty.setVisibility(View.GONE);
                        } else {
                            noticeEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case MSG_ARTICLE_RESULT:
                if (splashPresenter != null) {
                    splashPresenter.hiddenLoading(true);
                }
                if (aiwuSdkArticleAdapter != null) {
                    aiwuSdkArticleAdapter.setList(articleListEntity.getArticleList());
                    if (articleEmpty != null) {
                        if (articleListEntity.getArticleList() != null && articleListEntity.getArticleList().size() > 0) {
                            articleEmpty.setVisibility(View.GONE);
                        } else {
                            articleEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            // Shows the rebate text and VIP price table when present and sends itself MSG_NO_FANLI
            // or MSG_NO_VIP_PRICE to hide a missing part.
            case MSG_FANLI_INFO:
                if (msg != null && msg.obj != null) {
                    if (splashPresenter != null) {
                        splashPresenter.hiddenLoading(true);
                    }
                    try {
                        FanLiInfo fanLiInfo = (FanLiInfo) msg.obj;
                        if (fanLiInfo != null) {
                            if (!NormalUtil.isEmpty(fanLiInfo.fanliInfo)) {
                                vipArea.setVisibility(View.VISIBLE);
                                gift_title.setVisibility(View.VISIBLE);
                                ll_fanli.setVisibility(View.VISIBLE);
                                // The replacement string is a backslash followed by a newline; in
                                // replaceAll the backslash escapes the newline, so each <br>
                                // becomes a plain line break.
                                fanLiInfo.fanliInfo = fanLiInfo.fanliInfo.replaceAll("<br>", "\\\n");
                                tv_fanli.setText(fanLiInfo.fanliInfo);
                            } else {
                                _handle.sendEmptyMessage(MSG_NO_FANLI);
                            }
                            // VipPrice holds "|"-separated "level#amount" pairs; "V1#100|V2#500"
                            // gives the header row plus two rows. Pairs without exactly one "#"
                            // are skipped, and the placeholder 暂无 counts as no data.
                            if (!NormalUtil.isEmpty(fanLiInfo.vipInfo) && !fanLiInfo.vipInfo.equals("暂无")) {
                                vipArea.setVisibility(View.VISIBLE);
                                gift_title.setVisibility(View.VISIBLE);
                                ll_vipprice.setVisibility(View.VISIBLE);
                                vipTableLayout.setVisibility(View.VISIBLE);
                                String[] vipInfo = fanLiInfo.vipInfo.split("\\|");
                                if (vipInfo.length > 0) {
                                    int rows = vipInfo.length;
                                    List<ValueNameDomain> list = new ArrayList<>();
                                    ValueNameDomain valueNameDomain = new ValueNameDomain("VIP等级", "充值金额(RMB)");
                                    list.add(valueNameDomain);
                                    for (String info : vipInfo) {
                                        String[] info2 = info.split("#");
                                        if (info2.length == 2) {
                                            ValueNameDomain valueNameDomain2 = new ValueNameDomain(info2[0], info2[1]);
                                            list.add(valueNameDomain2);
                                        }
                                    }
                                    // Rows come from TableAdapter.getView and are added straight
                                    // into the TableLayout; there is no list, so all rows are
                                    // created at once.
                                    TableAdapter adapter = new TableAdapter(mContext, list);
                                    for (int i = 0; i < adapter.getCount(); i++) {
                                        vipTableLayout.addView(adapter.getView(i, null, null));
                                    }
                                }
                            } else {
                                _handle.sendEmptyMessage(MSG_NO_VIP_PRICE);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                break;
            case MSG_NO_FANLI:
                ll_fanli.setVisibility(View.GONE);
                break;
            case MSG_REFRESH_COIN:
                if (msg != null && msg.obj != null) {
                    NormalUtil.showToast(mContext, "爱心刷新成功");
                    aiwuMoney.setText("爱心" + msg.obj);
                    refreshMoney.clearAnimation();
                }
                break;
            case MSG_NO_VIP_PRICE:
                ll_vipprice.setVisibility(View.GONE);
                vipTableLayout.setVisibility(View.GONE);
                break;
            case MSG_USER_INFO:
                if (msg != null && msg.obj != null) {
                    // Binds the whole menu from the profile and installs every entry's listener;
                    // until this runs, only logout, parent, password, rebate and balance refresh
                    // respond.
                    userInfoEntity = (UserInfoEntity) msg.obj;
                    HttpClient.getInstance().loadBitmap(userInfoEntity.getAvatar(), new HttpBitmapLister() {
                        @Override
                        public void Success(Bitmap bitmap) {
                            userIcon.setBitmap(bitmap);
                        }

                        @Override
                        public void Error(Exception ex) {
                            userIcon.setImageResource(ResourceUtil.getDrawableId(mContext, "aiwu_sdk_ic_avatar_empty"));
                        }
                    });
                    if (userNickName != null) {
                        userNickName.setText(userInfoEntity.getNickName());
                        userNickName.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UserCenterPresenter.getInstance(mContext).showChangeNickNameDialog(mContext, userInfoEntity.getNickName(), userCenterLister);
                            }
                        });

                        editNickNameIcon.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UserCenterPresenter.getInstance(mContext).showChangeNickNameDialog(mContext, userInfoEntity.getNickName(), userCenterLister);
                            }
                        });
                    }

                    // Verification is judged from IdCard alone: empty means unverified, and the
                    // row opens the verification dialog that RefreshRealName later updates.
                    if (null != isRealArea && null != isReal && NormalUtil.isEmpty(userInfoEntity.getIdCard())) {
                        isRealArea.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UserCenterPresenter.getInstance(mContext).showRealNameDialog(mContext, userCenterLister, true);
                            }
                        });
                        isReal.setText("未实名");
                    } else {
                        isRealArea.setColor(Color.parseColor("#006cff"));
                        isReal.setText("已实名");
                    }

                    if (NormalUtil.isEmpty(userInfoEntity.getPhoneNum())) {
                        user_mobile.setText("未绑定手机");
                        user_mobile.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UserCenterPresenter.getInstance(mContext).showBindMobileDialog(mContext, userCenterLister);
                            }
                        });
                        mobileicon.clearColorFilter();
                    } else {
                        // A bound phone shows with a prefix and opens unbinding; an unbound one
                        // opens binding. Both report through userCenterLister.
                        user_mobile.setText("手机号:" + userInfoEntity.getPhoneNum());
                        user_mobile.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UserCenterPresenter.getInstance(mContext).showUnBindingMobileDialog(mContext, userInfoEntity.getPhoneNum(), userCenterLister);
                            }
                        });
                        mobileicon.setColorFilter(Color.parseColor("#FF4040"));
                    }

                    aiwuMoney.setText("爱心" + userInfoEntity.getMoney());

                    userAccount.setText(userInfoEntity.getAccount());

                    // Only accounts starting with "aw" or matching the digit pattern can be
                    // renamed; others lose the click action and hide the arrow.
                    if (!NormalUtil.isEmpty(userInfoEntity.getAccount()) && (userInfoEntity.getAccount().startsWith("aw") || Pattern.matches("^1(?:3\\d{3}|5[^4\\D]\\d{2}|8\\d{3}|7(?:[01356789]\\d{2}|4(?:0\\d|1[0-2]|9\\d))|9[189]\\d{2}|6[567]\\d{2}|4(?:[14]0\\d{3}|[68]\\d{4}|[579]\\d{2}))\\d{6}$", userInfoEntity.getAccount()))) {
                        userAccountArea.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UserCenterPresenter.getInstance(mContext).showChangeAccountDialog(mContext, userInfoEntity.getAccount(), userCenterLister);
                            }
                        });
                        account_right_arrow.setVisibility(View.VISIBLE);
                    } else {
                        userAccountArea.setOnClickListener(null);
                        account_right_arrow.setVisibility(View.INVISIBLE);
                    }

                    // Opening notices hides the badge, zeroes the stored count and refreshes the
                    // ball's badge; mFloatballManager exists because the menu is opened from the
                    // ball.
                    noticeArea.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            InitNotice();
                            noticeNumArea.setVisibility(View.GONE);
                            userInfoEntity.setNoticeCount(0);
                            mFloatballManager.updateBadge();
                        }
                    });
                    noticeNumArea.setVisibility(View.VISIBLE);
                    // Counts 1 to 9 show the number, above 9 show "...", and 0 or less hide the
                    // badge; a count of 12 shows "...".
                    if (userInfoEntity.getNoticeCount() > 0 && userInfoEntity.getNoticeCount() <= 9) {
                        noticeNum.setText(userInfoEntity.getNoticeCount() + "");
                    }
                    if (userInfoEntity.getNoticeCount() > 9) {
                        noticeNum.setText("...");
                    }
                    if (userInfoEntity.getNoticeCount() <= 0) {
                        noticeNumArea.setVisibility(View.GONE);
                    }

                    // The article entry appears only when the profile reports articles; otherwise
                    // it is hidden and has no action.
                    if (userInfoEntity.getArticleCount() > 0) {
                        articleArea.setVisibility(View.VISIBLE);
                        articleArea.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                InitArticle();
                            }
                        });
                    } else {
                        articleArea.setVisibility(View.GONE);
                    }

                    userAccountChildManager.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            InitChildManagerAccount();
                        }
                    });

                    // 用户中心充值
                    userRecharge.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            InitRecharge(userInfoEntity.getAccount());
                        }
                    });

                    // 用户中心礼包中心
                    userGift.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            InitGiftView();
                        }
                    });

                    // 用户中心客服中心
                    userCustomer.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, WebActivity.class);
                            intent.putExtra("extra_title", "客服中心");
                            intent.putExtra("extra_url", Constant.HomeUrl + "kefu/kefu.html");
                            mContext.startActivity(intent);
                        }
                    });

                    userSpeedUp.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The warning shows at most once per instance and never after "do not
                            // remind" was chosen; its continue button and the direct path add the
                            // overlay the same way.
                            if (!ShareManager.getSpeedNotice(mContext) && showNotice) {
                                showNotice = false;
                                NormalUtil.showCustomDialog(mContext, "温馨提示", "加速功能只适用于部分机型，如果你加速过程中出现闪退，请不要开启加速功能。", "继续加速", (dialogInterface, i) -> {
                                    if (floatSpeedUpMenu == null) {
                                        floatSpeedUpMenu = new FloatSpeedUpMenu(mContext);
                                    }

                                    if (floatMenuParams == null) {
                                        floatMenuParams = new LayoutParams();
                                        floatMenuParams.width = getScreenWidth();
                                        floatMenuParams.height = getScreenHeight();
                                        floatMenuParams.gravity = Gravity.BOTTOM;
                                        floatMenuParams.type = LayoutParams.TYPE_APPLICATION;
                                        // Screen-sized application window at the bottom;
                                        // NOT_FOCUSABLE and NOT_TOUCH_MODAL leave key events and
                                        // touches outside the overlay to the game.
                                        floatMenuParams.flags = LayoutParams.FLAG_FULLSCREEN
                                                | LayoutParams.FLAG_NOT_TOUCH_MODAL
                                                | LayoutParams.FLAG_NOT_FOCUSABLE;
                                        //使背景透明
                                        floatMenuParams.format = PixelFormat.RGBA_8888;
                                    } else {
                                        floatMenuParams.width = getScreenWidth();
                                        floatMenuParams.height = getScreenHeight();
                                    }

                                    try {
                                        if (manager == null) {
                                            manager = mContext.getWindowManager();
                                        }
                                        // Adding a view that is already attached throws, and the
                                        // catch reports it as a toast; hideSpeed has to remove the
                                        // overlay before it can be shown again.
                                        manager.addView(floatSpeedUpMenu, floatMenuParams);
                                        floatSpeedUpMenu.playSlideAnimation();
                                    } catch (Exception e) {
                                        NormalUtil.showToast(mContext, "加速异常，请重新再试!" + e.toString());
                                    }

                                }, "关闭", (dialogInterface, i) -> {

                                }, true, true, "不再提醒", (dialogInterface, i) -> {
                                    ShareManager.setSpeedNotice(mContext, true);
                                });
                            } else {
                                if (floatSpeedUpMenu == null) {
                                    floatSpeedUpMenu = new FloatSpeedUpMenu(mContext);
                                }

                                if (floatMenuParams == null) {
                                    floatMenuParams = new LayoutParams();
                                    floatMenuParams.width = getScreenWidth();
                                    floatMenuParams.height = getScreenHeight();
                                    floatMenuParams.gravity = Gravity.BOTTOM;
                                    floatMenuParams.type = LayoutParams.TYPE_APPLICATION;
                                    floatMenuParams.flags = LayoutParams.FLAG_FULLSCREEN
                                            | LayoutParams.FLAG_NOT_TOUCH_MODAL
                                            | LayoutParams.FLAG_NOT_FOCUSABLE;
                                    //使背景透明
                                    floatMenuParams.format = PixelFormat.RGBA_8888;
                                } else {
                                    floatMenuParams.width = getScreenWidth();
                                    floatMenuParams.height = getScreenHeight();
                                }

                                try {
                                    if (manager == null) {
                                        manager = mContext.getWindowManager();
                                    }
                                    manager.addView(floatSpeedUpMenu, floatMenuParams);
                                    floatSpeedUpMenu.playSlideAnimation();
                                } catch (Exception e) {
                                    NormalUtil.showToast(mContext, "加速异常，请重新再试 | " + e.toString());
                                }
                            }
                        }
                    });

                    // Both detail rows open record pages that replace the menu and bring it back
                    // when they close.
                    aiwuAixinDetail_area.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            InitAiXinRecord();
                        }
                    });

                    if (userInfoEntity.getQQStatus()) {
                        qqicon.setColorFilter(Color.parseColor("#1296db"));
                    } else {
                        qqicon.clearColorFilter();
                    }

                    if (userInfoEntity.getWeixinStatus()) {
                        weixinicon.setColorFilter(Color.parseColor("#62b900"));
                    } else {
                        weixinicon.clearColorFilter();
                    }

                    // The bind page reads userInfoEntity, which is why its entry is wired only
                    // here, after the profile arrived.
                    bindMobileArea.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            initBindAccount();
                        }
                    });

                    aiwuMoneyDetail_area.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            InitRechargeRecord();
                        }
                    });

                    // Builds the app-install popup with a QR image; a long press saves that image,
                    // and the button opens or installs the app depending on the install check.
                    aiwuInstallApp_area.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View installApp = layoutInflater.inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_install_app"), null);
                            RelativeLayout btnBack = (RelativeLayout) installApp.findViewById(ResourceUtil.getId(mContext, "btn_back"));
                            ImageView aiwuQrcode = (ImageView) installApp.findViewById(ResourceUtil.getId(mContext, "aiwuurl"));
                            aiwuQrcode.setOnLongClickListener(new OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View view) {
                                    screenShotView(view);
                                    return false;
                                }
                            });
                            PopupLayout popupLayout1 = PopupLayout.create(mContext, installApp);
                            btnBack.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    popupLayout1.dismiss();
                                }
                            });
                            int shadowValue = Color.parseColor(Constant.SHADOW_COLOR);
                            LinearLayout area = (LinearLayout) installApp.findViewById(ResourceUtil.getId(mContext, "install_area"));
                            ViewShadowHelper.applyShadow(area, 0, NormalUtil.dip2px(mContext, 5.0F), shadowValue, NormalUtil.dip2px(mContext, 5.0F), 0, 15);
                            Button btnDownload = ((ColorPressChangeButton) installApp.findViewById(ResourceUtil.getId(mContext, "btn_download")));
                            // An isAppInstalled result above 5 lets the button open the app;
                            // otherwise it opens the install page in a browser and closes this
                            // popup.
                            if (NormalUtil.isAppInstalled(mContext, "com.norvinor.btmarket")
                                    > 5) {
                                btnDownload.setText("打开星游BT游戏盒APP");
                                btnDownload.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        NormalUtil.startApp(mContext, "com.norvinor.btmarket");
                                    }
                                });
                            } else {
                                btnDownload.setText("安装新版星游BT游戏盒APP");
                                btnDownload.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Uri uri = Uri.parse("https://h5.gamebox.example/Market.html");
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        mContext.startActivity(intent);
                                        popupLayout1.dismiss();
                                    }
                                });
                            }

                            popupLayout1.setDismissListener(new PopupLayout.PopupDismissListener() {
                                @Override
                                public void onDismiss() {
                                    if (popupLayout != null) {
                                        popupLayout.show();
                                    }
                                }
                            });
                            popupLayout1.setFocusable(false);
                            popupLayout1.setWidth(ScreenUtil.getWidth(mContext) * screenValue / 10, false);
                            popupLayout1.show();
                            // Here the menu is dismissed after the new popup is shown, the reverse
                            // of the order the Init methods use.
                            if (popupLayout != null) {
                                popupLayout.dismiss();
                            }
                        }
                    });
                }
                break;
            case MSG_CHILDGAME_ACCOUNT_LOAD_ERROR:
                if (splashPresenter != null) {
                    splashPresenter.hiddenLoading(true);
                }
                // Used both for errors and for unbind success texts; obj must be non-null, as
                // every sender passes a string.
                NormalUtil.showToast(mContext, msg.obj.toString());
                break;
            case MSG_GIFT_GOT:
                if (splashPresenter != null) {
                    splashPresenter.hiddenLoading(true);
                }
                // The gift adapter is set by InitGiftView, the only caller of requestGiftList, so
                // it exists when this arrives.
                aiwuSdkGiftAdapter.setGiftList((List) msg.obj);
                break;
            case MSG_CHILDGAME_ACCOUNT_LOADED:
                aiwuSdkChildManagerAdapter.setList((List<ChildEntity>) msg.obj);
                break;
            case MSG_CHILDGAME_ADD_ACCOUNT_RESULT:
                if (aiwuSdkChildManagerAdapter != null) {
                    aiwuSdkChildManagerAdapter.addList((ChildEntity) msg.obj);
                }
                break;
            case MSG_RECYCLE_ORDER_STATUS:
                if (msg.obj != null) {
                    MessageObj messageObj = (MessageObj) msg.obj;
                    try {
                        // 回收账号显示隐藏
                        if (messageObj.jsonObj.getInt("Recovery") == 0 && messageObj.jsonObj.getInt("RecoveryMoney") > 0 && messageObj.jsonObj.getInt("Status") == 0) {
                            // Recycle is offered when Recovery is 0, RecoveryMoney is above 0 and
                            // Status is 0; otherwise the row is hidden.
                            messageObj.recycleAccount.setVisibility(View.VISIBLE);
                            messageObj.recycleAccount.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // With the install check above 5, the app's outside-login
                                    // activity starts by explicit component with the recycle type,
                                    // game id, encoded icon, tokens and user id, and the account
                                    // page closes; otherwise a dialog offers the install page.
                                    if (NormalUtil.isAppInstalled(mContext, "com.norvinor.btmarket") > 5) {
                                        ComponentName componentName = new ComponentName("com.norvinor.btmarket", "com.norvinor.btmarket.ui.loginForOutSide.LoginForOutSideActivity");
                                        Intent intent = new Intent();
                                        intent.setComponent(componentName);
                                        intent.putExtra("loginType", Constant.TYPE_RECYCLE_ACCOUNT);
                                        intent.putExtra("GameId", GameId);
                                        intent.putExtra("GameIcon", BitmapEncoder.encode(NormalUtil.getAppIcon(mContext)));
                                        intent.putExtra("Token", ShareManager.getToken(mContext));
                                        intent.putExtra("TokenTemp", ShareManager.getTokenTemp(mContext));
                                        intent.putExtra("UserId", ShareManager.getUserId(mContext));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                        mContext.startActivity(intent);
                                        messageObj.popupLayout.dismiss();
                                    } else {
                                        NormalUtil.showCustomDialog(mContext, "提醒", "回收账号功能需要安装版本号1.0.5及以上的星游BT盒子，是否前往安装", "前往安装", (dialogInterface, i) -> {
                                            Uri uri = Uri.parse("https://h5.gamebox.example/Market.html");
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            mContext.startActivity(intent);
                                        }, "先不回收", (dialogInterface, i) -> {
                                            messageObj.popupLayout.dismiss();
                                        }, true, true, null, null);
                                    }
                                }
                            });
                        } else {
                            messageObj.recycleAccount.setVisibility(View.GONE);
                        }

                        // 出售账号显示隐藏
                        if (messageObj.jsonObj.getInt("GameStatus") == 1 && messageObj.jsonObj.getInt("AccountTotalPay") > 0 && messageObj.jsonObj.getInt("Status") == 0) {
                            // Selling is offered when GameStatus is 1, AccountTotalPay is above 0
                            // and Status is 0; the click also sends the account id, and exceptions
                            // while starting are ignored.
                            messageObj.sellAccount.setVisibility(View.VISIBLE);
                            messageObj.sellAccount.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (NormalUtil.isAppInstalled(mContext, "com.norvinor.btmarket") > 5) {
                                        try {
                                            ComponentName componentName = new ComponentName("com.norvinor.btmarket", "com.norvinor.btmarket.ui.loginForOutSide.LoginForOutSideActivity");
                                            Intent intent = new Intent();
                                            intent.setComponent(componentName);
                                            intent.putExtra("loginType", Constant.TYPE_SELL_ACCOUNT);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                            intent.putExtra("GameId", GameId);
                                            intent.putExtra("GameIcon", BitmapEncoder.encode(NormalUtil.getAppIcon(mContext)));
                                            intent.putExtra("Token", ShareManager.getToken(mContext));
                                            intent.putExtra("TokenTemp", ShareManager.getTokenTemp(mContext));
                                            intent.putExtra("UserId", ShareManager.getUserId(mContext));
                                            intent.putExtra("AccountId", messageObj.jsonObj.getLong("AccountId"));
                                            mContext.startActivity(intent);
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        NormalUtil.showCustomDialog(mContext, "提醒", "出售账号功能需要安装版本号1.0.5及以上的星游BT盒子，是否前往安装", "前往安装", (dialogInterface, i) -> {
                                            Uri uri = Uri.parse("https://h5.gamebox.example/Market.html");
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            mContext.startActivity(intent);
                                        }, "先不出售", null, true, true, null, null);
                                    }
                                }
                            });
                        } else {
                            messageObj.sellAccount.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {

                    }
                }
                break;
            case MSG_EDIT_CHILDGAME_ACCOUNT:
                NormalUtil.showToast(mContext, "修改小号成功");
                if (msg.obj != null) {
                    // The title view was passed in obj, and its text is reread from storage, where
                    // the rename callback already saved the new name.
                    TextView textView = (TextView) msg.obj;
                    textView.setText(ShareManager.getUserChildAccountName(mContext));
                }
                break;
            case MSG_GET_COIN_LOG:
                if (splashPresenter != null) {
                    splashPresenter.hiddenLoading(true);
                }
                if (aiwuRecrdAdapter != null) {
                    // A closed record page has set the adapter to null, so results for it are
                    // skipped here.
                    aiwuRecrdAdapter.setMoneyRecord(moneyLogList.getMoneyList());
                    if (tvEmpty != null) {
                        if (moneyLogList.getMoneyList() != null && moneyLogList.getMoneyList().size() > 0) {
                            tvEmpty.setVisibility(View.GONE);
                        } else {
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case MSG_GET_COIN_LOG_ERROR:
                if (splashPresenter != null) {
                    splashPresenter.hiddenLoading(true);
                }
                break;
            case MSG_MESSAGE:
                NormalUtil.showToast(mContext, msg.obj.toString());
                break;
            case MSG_CALLBACK:
                if (msg != null && msg.obj != null) {
                    HandleInfo info = (HandleInfo) msg.obj;

                    if (!NormalUtil.isEmpty(info.success)) {
                        if (null != info.alertDialog && info.alertDialog.isShowing()) {
                            info.alertDialog.cancel();
                        }

                        // loginLister is non-null here because ChangeAccount, the only sender of
                        // MSG_CALLBACK, posts it only after checking the listener.
                        loginLister.Success(info.successCode, info.success);
                    }

                    if (!NormalUtil.isEmpty(info.message)) {
                        NormalUtil.showToast(mContext, info.message);
                        loginLister.Failure(info.message);
                    }

                    if (null != info.ce) {
                        loginLister.Error(info.ce);
                    }
                }
                break;
            case MSG_DISMISS_SELF_AND_PARENT:
                // The local popupLayout is the sub-account page; this.popupLayout is the main
                // menu.
                PopupLayout popupLayout = (PopupLayout) msg.obj;
                popupLayout.dismiss();
                if (this.popupLayout != null) {
                    this.popupLayout.dismiss();
                }
                break;
            case MSG_REFRESH_BIND_STATUS:
                if (msg != null && msg.obj != null) {
                    // 1 clears QQ and 2 clears WeChat, matching the values the unbind callbacks in
                    // initBindAccount send.
                    int type = (int) msg.obj;
                    if (type == 1) {
                        bindQQIcon.clearColorFilter();
                        qqicon.clearColorFilter();
                        userInfoEntity.setQQStatus(false);
                    } else if (type == 2) {
                        bindWeiXinIcon.clearColorFilter();
                        weixinicon.clearColorFilter();
                        userInfoEntity.setWeixinStatus(false);
                    }
                }
                break;
        }
    }

	/**
	 * Binds the presenter to the activity: reads metadata, creates _handle, picks screenValue,
	 * prepares the drop target and computes its bounds. It must run before every other call.
	 */
	public void init(Activity activity) {

		mContext = activity;

		ApplicationInfo appInfo = NormalUtil.getAppInfo(mContext);
		if (appInfo != null) {
			// GameId and Channel default to 0 when their keys are absent; LogoutForce defaults to
			// 1.
			GameId = appInfo.metaData.getInt("aiwu.GameId");
			Channel = appInfo.metaData.getInt("aiwu.Channel");
			logoutForce = appInfo.metaData.getInt("aiwu.LogoutForce", 1);
		}

		if (manager == null) {
			manager = activity.getWindowManager();
		}

		// A new handler is made on every init, so messages from requests made before a re-init
		// reach the old handler.
		_handle = new HandlerCallbacks<>(this);

		// Portrait uses 9; landscape uses 6 up to 1800 px of screen height and 5 above. A
		// landscape screen 1080 px high gets 6, so a popup on a 2340 px wide screen is 1404 px
		// wide.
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
		// The drop target is inflated once and kept across init calls.
		if (hiddenAreaView == null) {
			hiddenAreaView = inflater.inflate(ResourceUtil.getLayoutId(mContext,
					"aiwu_sdk_delete_area"), null);
			hiddenImageView = (ImageView) hiddenAreaView.findViewById(ResourceUtil.getId(mContext,
					"hiddenImageView"));
		}

		// Bounds of the area where the float ball can be dropped to hide it
		leftX = getScreenWidth() / 2 - NormalUtil.dip2px(activity, 60);
		// With width 1080 and height 2340 at density 3: leftX = 540 - 180 = 360, rightX = 540 + 60
		// = 600, topY = 2340 - 450 = 1890, bottomY = 2340. The bounds are computed once, so a
		// later rotation keeps them.
		rightX = getScreenWidth() / 2 + NormalUtil.dip2px(activity, 20);
		topY = getScreenHeight() - NormalUtil.dip2px(mContext, 150);
		bottomY = getScreenHeight();

	}

	/**
	 * Must follow init, since it uses mContext. It stores the flags the next menu build reads and
	 * creates a 40 dp ball at the left centre with a plain and a notice drawable, passing
	 * hasUnreadNotice on to the manager.
	 */
	public void initSinglePageFloatball(boolean isLogout, boolean gift, boolean strategy,
																			int speedup, boolean hasUnreadNotice) {

		this.Gift=gift;
		this.Strategy=strategy;
		this.SpeedUp=speedup;

		int dimension = NormalUtil.dip2px(mContext,40);
		Drawable drawable = mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext,
				"aiwu_sdk_float_aiwu"));
		Drawable noticeDrawable = mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext,
				"aiwu_sdk_float_aiwu_notice"));

		FloatBallConfig config = new FloatBallConfig(dimension, drawable, noticeDrawable,
				FloatBallConfig.Position.LEFT_CENTER);
		this.mFloatballManager = new FloatballManager(this.mContext, config, hasUnreadNotice);
		this.mFloatballManager.setOnFloatBallClickListener(this.onFloatBallClickListener);

	}


	/**
	 * Clears the singleton so the next getInstance builds a new presenter, and closes the main
	 * menu.
	 */
	public void onDestory() {
		_instance = null;
		if (popupLayout != null) {
			popupLayout.dismiss();
		}
	}

	/**
	 * Receives the sub-account switch result through MSG_CALLBACK; it must be set before switching
	 * is offered.
	 */
	public void setLoginLister(LoginListener listener) {
		loginLister = listener;
	}

	/**
	 * Removes the speed-up overlay added by the speed-up button; it does nothing before the
	 * overlay or window manager exists.
	 */
	public void hideSpeed() {
		if (manager != null && floatSpeedUpMenu != null) {
			manager.removeView(floatSpeedUpMenu);
		}
	}

	/**
	 * Forwards the window attach and detach events to the ball manager once
	 * initSinglePageFloatball has created it.
	 */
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
