/*
 * Drives the SDK's account screens over a host Activity: password login, account and phone
 * registration, password recovery, one-tap quick accounts, saved-credential auto-login,
 * third-party hand-off and sub-account choice, each drawn as a dialog. init(activity, true) must
 * run first, because it stores the Activity, creates the _handle message handler around this
 * instance and fetches start-up settings that later decide notices, the floating menu, speed-up,
 * payment flags and which login screen opens. Network callbacks mostly post Messages whose what
 * codes pick a branch of handleMessage, which then takes the next UI step. A completed login fills
 * the shared childList and posts SHOW_ChooseVIEW. Picking a sub-account there trades the temporary
 * token for a game token, reports success to loginLister, starts the heartbeat and shows notices.
 * Most screens share the alertDialog field, so opening one screen replaces the reference to the
 * last.
 */
package com.norvinor.sdk.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface.OnKeyListener;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvinor.gamespeed.GameSpeedManager;
import com.norvinor.sdk.BitmapEncoder;
import com.norvinor.sdk.CryptoUtil;
import com.norvinor.sdk.ScreenUtil;
import com.norvinor.sdk.activity.TextContentActivity;
import com.norvinor.sdk.activity.WebActivity;
import com.norvinor.sdk.adapter.AiwuSdkChildAdapter;
import com.norvinor.sdk.handler.HandlerCallbacks;
import com.norvinor.sdk.http.HttpClient;
import com.norvinor.sdk.httplister.HttpBitmapLister;
import com.norvinor.sdk.httplister.HttpResultLister;
import com.norvinor.sdk.httplister.LoginListener;
import com.norvinor.sdk.httplister.LogoutListener;
import com.norvinor.sdk.httplister.UserCenterLister;
import com.norvinor.sdk.model.ChildEntity;
import com.norvinor.sdk.model.Constant;
import com.norvinor.sdk.model.DialogEntity;
import com.norvinor.sdk.model.UserInfoEntity;
import com.norvinor.sdk.speed.SpeedMenuController;
import com.norvinor.sdk.util.res.ResourceUtil;
import com.norvinor.sdk.view.BorderTextView;
import com.norvinor.sdk.view.ColorPressChangeButton;
import com.norvinor.sdk.view.ColorRelativeLayout;
import com.norvinor.sdk.view.SmoothCheckBox;
import com.norvinor.sdk.view.shadow.ViewShadowHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 登录presenter
 * 
 */
public class LoginPresenter implements HandlerCallbacks.MessageCallback{
	/**
	 * Single shared presenter, created on the first getInstance call; every field below lives as
	 * long as the process and carries over from one screen to the next.
	 */
	private static LoginPresenter _instance;
	/**
	 * Host Activity used as the context for every dialog and preference call; init, Logout,
	 * reportRoleInfo and showAutoLoginDialog replace it when given a non-null Activity.
	 */
	private Activity mContext;
	/**
	 * Created only in init when isCheck is true, with this instance as its callback, so every
	 * Message posted to it ends up in handleMessage; posting before init throws on the null
	 * reference.
	 */
	private Handler _handle;
	
	/**
	 * The screen currently on display; each show*Dialog method that uses it overwrites it, while
	 * the chooser, captcha, notice and logout dialogs use locals. Listeners read this field when
	 * clicked, not when created, so they cancel whatever dialog it holds at that moment.
	 */
	private AlertDialog alertDialog;
	/**
	 * Progress dialog from showLoadingView; a new one replaces it on each call, and message 20
	 * cancels it.
	 */
	private Dialog mLoadingView;
	/**
	 * Set when the start-up response carries a non-empty Notice, and cleared at the end of
	 * showNoticeAfterLogin, so one fetch shows its notice at most once.
	 */
	private boolean hasNotice;
	private String jumpUrl;
	private String Title;
	private String Content;
	private String Cover;
	private String releaseTime;
	private String endTime;
	private String noticePostTime;
	private boolean Gift;
	private boolean Strategy;
	private boolean floatBall;
	/**
	 * Upper limit on how many times a non-forced notice may appear for the same post time; zero,
	 * the default when the key is missing, means the counted branch never shows it.
	 */
	private int displaySum;
	/**
	 * A forced notice skips the stored-count check and appears after every login while hasNotice
	 * is set.
	 */
	private boolean isForce;// 是否强制
	/**
	 * Made anew on each one-tap click; message 19 hides its loading when the quick-account request
	 * fails.
	 */
	private SplashPresenter splashPresenter;
	/**
	 * Seconds left on the SMS cooldown; message 1 counts it down and puts it back to 60 when it
	 * reaches zero.
	 */
	private int sendSMSTime = 60;
	/**
	 * Remaining ticks shared by two countdowns, the saved-credential auto-login (message 4) and
	 * the quick-account login (message 10); each path puts it back to 3 when it finishes or is
	 * cancelled.
	 */
	private int autoLoginTime = 3;
	/**
	 * True while the SMS cooldown runs; a send button created during the cooldown starts disabled
	 * and shows the seconds left.
	 */
	private boolean isColdTime = false;
	/**
	 * Send button of the most recently opened phone-registration or recovery screen; message 1
	 * updates whichever button is stored here, so reopening a screen moves the countdown display
	 * to its new button.
	 */
	private TextView sendVCode;
	/**
	 * Listener passed to showAutoLoginDialog; handleMessage's MSG_CALLBACK branch calls it without
	 * a null check, while most senders check it before posting.
	 */
	private LoginListener loginLister = null;
	/**
	 * Key handed to CryptoUtil to encrypt the saved password on login and decrypt it for prefill
	 * and auto-login; changing it makes passwords saved earlier undecryptable.
	 */
	private String key = "YOUR_KEY";
	/**
	 * Host versionCode, filled in init only when the update check is on; while it stays 0, message
	 * 8 never offers an update.
	 */
	private int packageCode = 0;
	/**
	 * Payment toggles read from the start-up response, default true, and passed to
	 * AliPayPresenter.init by initFloatandSpeed.
	 */
	private boolean AliPay=true;
	private boolean WeiXinPay=true;
	/**
	 * Switch-account button on the countdown screen; both countdowns write the remaining seconds
	 * into its label.
	 */
	private ColorPressChangeButton autoLoginCheckButton;
	/**
	 * Filled only when the start-up response has SpeedUp true; a value above zero starts
	 * GameSpeedManager and is passed to the floating menu.
	 */
	private int SpeedUpType = 0;
	/**
	 * Chooses between the main screen with the password-free option (true) and the plain password
	 * login screen (false); it also decides where Back on the login screen leads.
	 */
	private boolean canNoPassLogin=false;
	/**
	 * Sub-accounts of the current login, shared with the chooser adapter; each login path clears
	 * and refills it, and adding a sub-account inserts at index 0.
	 */
	private List<ChildEntity> childList = new ArrayList<ChildEntity>();
	/**
	 * Adapter of the chooser currently on screen; message 16 pushes the updated list into it.
	 */
	private AiwuSdkChildAdapter aiwuSdkChildAdapter;
	private int GameId = 0;
	/**
	 * Receives logout results: 200 from Logout and 201 from LogoutForUserCenter.
	 */
	private LogoutListener logoutListener = null;
	/**
	 * Stops showAutoLoginDialog from running its body twice at once; each exit path and the
	 * auto-login countdown put it back to true.
	 */
	private boolean isFirstLogin = true;//是否是第一次登录
	/**
	 * Animated image inside the loading dialog; message 20 clears its animation so it does not
	 * keep running after the dialog closes.
	 */
	private ImageView spaceshipImage;
	
	/**
	 * Heartbeat period in seconds from the start-up response; zero keeps the heartbeat from
	 * starting when a sub-account is picked.
	 */
	private int pluseTime;
	private static String[] PERMISSION = {
		Manifest.permission.READ_PHONE_STATE
	};
    /**
     * Named what codes for _handle; the remaining codes are written as literals: 1 SMS cooldown
     * tick, 5 password-reset result, 6 and 7 notice display, 8 update check, 12 auto-login
     * failure, 13 and 14 post-login steps, 16 child list refresh, 18 captcha image, 19 hide
     * splash, 20 close loading, 21 heartbeat.
     */
    private static final int MSG_MESSAGE = 0;
    private static final int SHOW_NOREGPLAY_REGISTER_VIEW = 2;
    private static final int MSG_CALLBACK = 3;
    private static final int CHANGE_AUTOLOGIN_STATUS = 4;
    private static final int COMPLETED_NOREGPLAY = 9;
    private static final int NOREGPLAY_REGISTER = 10;
    private static final int NOREGPLAY_LOGIN = 11;
    private static final int SHOW_ChooseVIEW = 15;
    private static final int SCREENSHOT_NOREGPLAY = 17;
	
	/**
	 * Lazily creates the shared instance on first use and returns the same one afterwards.
	 */
	public static LoginPresenter getInstance(){
		if(_instance == null){
			_instance = new LoginPresenter();
		}
		return _instance;
	}
	
	/**
	 * Cancels the dialog held in alertDialog, if any; the field itself is left pointing at the
	 * cancelled dialog.
	 */
	private void cancelDialog() {
		if (this.alertDialog != null) {
			this.alertDialog.cancel();
		}
	}
	
	/**
	 * Returns true when no date is stored or the stored yyyy-MM-dd date counts as old enough, and
	 * false on a parse failure. The month test compares curMonth - 1 with the stored month. Stored
	 * month index 4, current month index 5 and days 10 and 11 give dateDis 1, so the result is
	 * false. Days 10 and 13 give 3, so it is true.
	 */
	private boolean isOverNoticeMobileDate() {
		String noticeDate = ShareManager.getNoticeMobileDate(mContext);
		boolean isNeedRequest = true;
		if (!NormalUtil.isEmpty(noticeDate)) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
					Locale.CHINESE);
			try {
				Date beforeDate = dateFormat.parse(noticeDate);
				Date curTime = new Date(System.currentTimeMillis());
				Calendar beforeCal = Calendar.getInstance();
				Calendar curCalendar = Calendar.getInstance();
				beforeCal.setTime(beforeDate);
				curCalendar.setTime(curTime);
				int beforeYear = beforeCal.get(Calendar.YEAR);
				int beforeMonth = beforeCal.get(Calendar.MONTH);
				int beforeDay = beforeCal.get(Calendar.DATE);
				int curYear = curCalendar.get(Calendar.YEAR);
				int curMonth = curCalendar.get(Calendar.MONTH);
				int curDay = curCalendar.get(Calendar.DATE);
				if (curYear > beforeYear) {
					isNeedRequest = true;
				} else if ((curMonth - 1) != beforeMonth) {
					isNeedRequest = true;
				} else {
					// 计算相差天数
					int dateDis = curDay - beforeDay;
					if (dateDis > 1) {
						isNeedRequest = true;
					} else {
						isNeedRequest = false;
					}
				}

			} catch (Exception e) {
				// A stored value that does not parse suppresses the request instead of forcing it.
				isNeedRequest = false;
			}
		}
		return isNeedRequest;
	}
	

	/**
	 * Requests external-storage write access with request code 123 when it is not granted, and
	 * shows a toast first only if the platform says a rationale is due. The request is
	 * asynchronous, so callers carry on before the user answers.
	 */
	private void checkPermission() {
		int checkstatus = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (checkstatus != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				NormalUtil.showToast(mContext, "请开通相关权限，否则无法正常使用本应用！");
			}
			ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
		}
	}

	/**
	 * 悬浮窗&加速
	 */
	private void initFloatandSpeed(boolean hasUnreadNotice){
		//查看悬浮球样式
		int ballStyle = NormalUtil.getAppInfo(mContext).metaData.getInt("aiwu.FloatBall");
		if(ballStyle != 1){
			// Detaches the older float menu before SpeedMenuController attaches its own, so the
			// two menus do not appear together.
			FloatMenuPresenter.getInstance().onDetachedFromWindow();
			SpeedMenuController.getInstance().showFloatMenu(mContext, Gift, Strategy, SpeedUpType, hasUnreadNotice);
			SpeedMenuController.getInstance().handleAttachedToWindow();
		}
		if(SpeedUpType>0){
			GameSpeedManager.getInstance().init(mContext,SpeedUpType);
		}
		AliPayPresenter.getInstance().init(mContext,AliPay,WeiXinPay);
	}

	
	/**
	 * 请求公告信息
	 */
	private void requestNoticeInfo() {
		String url = Constant.HomeUrl + "Init.aspx";
		Map<String, String> params = new HashMap<String, String>();
		//游戏id和渠道
		ApplicationInfo appInfo = NormalUtil.getAppInfo(mContext);
		// Without application info, GameId and Channel are left out of the request and only device
		// fields are sent.
		if (appInfo != null) {
			if (appInfo.metaData.containsKey("aiwu.GameId")) {
				params.put("GameId", appInfo.metaData.getInt("aiwu.GameId")+"");
			}
			if (appInfo.metaData.containsKey("aiwu.Channel")) {
				params.put("Channel", appInfo.metaData.getInt("aiwu.Channel")+"");
			}
		}
		//手机品牌，系统版本，手机型号
		params.put("BRAND", ScreenUtil.getBrand());
		params.put("Version", ScreenUtil.getSystemVersion());
		params.put("MODEL", ScreenUtil.getModel());
		// 用户标识
		params.put("Psuedo", NormalUtil.getUniquePsuedo());
		HttpClient.getInstance().request(url, params, new HttpResultLister() {

			@Override
			public void Success(int statusCode, String Result) {
				// Non-200 answers are ignored, so every setting keeps its earlier or default
				// value.
				if (statusCode == 200) {
					try {
						JSONObject jsonObject = new JSONObject(
								Result);
						if (jsonObject.has("Notice")) {
							String Notice_Entity = jsonObject
									.getString("Notice");
							if (!NormalUtil.isEmpty(Notice_Entity)) {
								LoginPresenter.this.hasNotice = true;

								// 一个公告对象，或公告数组(取第一个)
								Object noticeValue = new JSONTokener(Notice_Entity).nextValue();
								JSONObject noticeObj = noticeValue instanceof JSONArray
										? ((JSONArray) noticeValue).getJSONObject(0) : new JSONObject(Notice_Entity);

								LoginPresenter.this.isForce = noticeObj
										.has("isForce") ? noticeObj
										.getBoolean("isForce") : false;
								LoginPresenter.this.Title = noticeObj
										.has("Title") ? noticeObj
										.getString("Title") : "";
								LoginPresenter.this.Content = noticeObj
										.has("Content") ? noticeObj
										.getString("Content") : "";
								LoginPresenter.this.Cover = noticeObj
										.has("Cover") ? noticeObj
										.getString("Cover") : "";
								// Slashes become dashes so that showNoticeAfterLogin can parse the
								// times with its yyyy-MM-dd HH:mm:ss pattern.
								LoginPresenter.this.releaseTime = noticeObj
										.has("releaseTime") ? noticeObj
										.getString("releaseTime").replace("/",
												"-") : "";
								LoginPresenter.this.endTime = noticeObj
										.has("endTime") ? noticeObj.getString(
										"endTime").replace("/", "-") : "";
								LoginPresenter.this.noticePostTime = noticeObj
										.has("postTime") ? noticeObj.getString(
										"postTime").replace("/", "-") : "";
								LoginPresenter.this.displaySum = noticeObj
										.has("displaySum") ? noticeObj.getInt("displaySum")
										: 0;
								LoginPresenter.this.jumpUrl = noticeObj
										.has("jumpUrl") ? noticeObj
										.getString("jumpUrl") : "";

								if (!NormalUtil
										.isEmpty(LoginPresenter.this.releaseTime)) {
									LoginPresenter.this.releaseTime = LoginPresenter.this.releaseTime
											.replace("/", "-");
								}
								if (!NormalUtil
										.isEmpty(LoginPresenter.this.endTime)) {
									LoginPresenter.this.endTime = LoginPresenter.this.endTime
											.replace("/", "-");
								}
								if (!NormalUtil
										.isEmpty(LoginPresenter.this.noticePostTime)) {
									LoginPresenter.this.noticePostTime = LoginPresenter.this.noticePostTime
											.replace("/", "-");
								}
							}
						}
						
						if (jsonObject.has("Gift")) {
							LoginPresenter.this.Gift = jsonObject.getBoolean("Gift");
						}
						if (jsonObject.has("isRebate")) {
							// The isRebate flag is stored in Strategy and reaches the floating
							// menu as its second feature switch.
							LoginPresenter.this.Strategy = jsonObject.getBoolean("isRebate");
						}
						if (jsonObject.has("FloatBall")) {
							LoginPresenter.this.floatBall = jsonObject.getBoolean("FloatBall");
						}
						
						// SpeedUpType is read only when SpeedUp is true; otherwise it keeps its
						// earlier value, which starts at 0 and so leaves speed-up off.
						boolean isSpeedUp = jsonObject.has("SpeedUp") ? jsonObject.getBoolean("SpeedUp") : false;
						if(isSpeedUp){
							if (jsonObject.has("SpeedUpType")) {
								LoginPresenter.this.SpeedUpType = jsonObject.getInt("SpeedUpType");
							}
						}
						
						//是否可以领取优惠券 canDiscount
						if (jsonObject.has("canDiscount")) {
							// Discount eligibility and the real-name requirement are persisted, so
							// they survive a restart, unlike the in-memory flags above.
							ShareManager.setCanDiscount(mContext, jsonObject.getBoolean("canDiscount"));
						}
						//实名认证情况
						if (jsonObject.has("NeedRealName")) {
							boolean NeedRealName = jsonObject.getBoolean("NeedRealName");
							ShareManager.setNeedRealName(mContext, NeedRealName);
						}
						if (jsonObject.has("PulseTime")) {
							LoginPresenter.this.pluseTime = jsonObject.getInt("PulseTime");
						}

						if (jsonObject.has("AliPay")) {
							LoginPresenter.this.AliPay = jsonObject.getBoolean("AliPay");
						}
						if (jsonObject.has("WeiXinPay")) {
							LoginPresenter.this.WeiXinPay = jsonObject.getBoolean("WeiXinPay");
						}
						
						if (jsonObject.has("canNoPassLogin")) {
							// Read by showMainLoginDialog and showLoginDialog to decide whether
							// the password-free main screen exists.
							LoginPresenter.this.canNoPassLogin = jsonObject.getBoolean("canNoPassLogin");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void Error(Exception ex) {
				// Failures reach the host only when a login listener is already set; otherwise
				// they are dropped and every setting keeps its default.
				if(loginLister != null){
					Message msg = new Message();
					msg.what = MSG_CALLBACK;
					HandleInfo handleInfo = new HandleInfo();
					handleInfo.ce = ex;
					msg.obj = handleInfo;
					LoginPresenter.this._handle.sendMessage(msg);
				}
			}
		});
		// Any error from cancelling is swallowed, so a dialog that is already gone does not stop
		// init.
		if(this.alertDialog != null){
			try{
				this.alertDialog.cancel();
			}catch(Exception ex){
				
			}
		}
	}
	
	
	/**
	 * 截屏
	 * @param v
	 */
	private void screenShotView(View v){
		checkPermission();
		// 获取一个最高质量的Bitmap(质量最高，但存储需要的空间最大)
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		// Draws the view as currently laid out onto the bitmap; a view not yet measured has zero
		// size.
		v.draw(canvas);

		File dirFile = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/aiwuGame/");
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		// 文件
		File file = new File(dirFile, "view_screenshot" + ".png");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The try-with-resources block closes the stream even when compress fails; any failure
		// only shows the retry toast.
		try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
			bitmap.compress(CompressFormat.PNG, 100, fileOutputStream);
			fileOutputStream.flush();
			Toast.makeText(mContext, "截屏成功,请在相册目录下("+dirFile+"/"+"view_screenshot" + ".png"+")查看", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			NormalUtil.showToast(mContext, "截屏失败，请允许存储权限后重试");
		}
	}

	/**
	 * 设置图片
	 * @param imageView
	 * @param preLoadView
	 * @param phoneNum
	 */
	private void setImageBitMap(final ImageView imageView,final BorderTextView preLoadView,String phoneNum,final LoginListener lister){
		String url = Constant.HomeUrl + "VerifyImage.aspx?Serial="+ NormalUtil.getUniquePsuedo();
		if(phoneNum == null || NormalUtil.isEmpty(phoneNum)){
			NormalUtil.showToast(mContext, "手机号不能为空");
			return;
		}
		HttpClient.getInstance().requestBitmap(url, new HttpBitmapLister() {
			
			@Override
			public void Success(Bitmap resultBitmap) {
				if (resultBitmap != null) {
					VCodeInfo vCodeInfo = new VCodeInfo();
					vCodeInfo.bitmap = resultBitmap;
					vCodeInfo.imageView = imageView;
					vCodeInfo.textView = preLoadView;
					Message msg = new Message();
					msg.what = 18;
					msg.obj = vCodeInfo;
					LoginPresenter.this._handle.sendMessage(msg);
				}
				
			}
			
			@Override
			public void Error(Exception ex) {
				if(loginLister != null){
					Message msg = new Message();
					msg.what = MSG_CALLBACK;
					HandleInfo handleInfo = new HandleInfo();
					handleInfo.ce = ex;
					msg.obj = handleInfo;
					LoginPresenter.this._handle.sendMessage(msg);
				}
			}
		});
	}

    /**
     * 选择子账号弹窗
     */
    private void showChildLoginDialog(final Activity context, final LoginListener loginLister, List<ChildEntity> childList, final String name) {
        // A login that reaches here leaves the loading view up, so it is closed before the chooser
        // appears.
        dismissLoadingView();
        final AlertDialog alertDialog = new AlertDialog.Builder(this.mContext, ResourceUtil.getStyleId(mContext,"aiwu_sdk_myCorDialog1")).create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false); // 点击对话框以外区域是否让对话框消失
        //监听Back键按下事件
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
                    return false;
                else if(keyCode == KeyEvent.KEYCODE_BACK)
                    return false;
                else
                    return true;
            }
        });
        Window window = alertDialog.getWindow();
        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View parentView = inflater.inflate(ResourceUtil.getLayoutId(mContext,"aiwu_sdk_child_account_dialog"), null);
        View headerView = inflater.inflate(ResourceUtil.getLayoutId(mContext,"aiwu_sdk_child_list_head"), null);

        // Log-out hides the chooser and asks for confirmation. Confirming clears the temporary
        // token and the remember flag, then opens the main login. Cancelling, or dismissing any
        // other way, brings the chooser back.
        TextView logOut = parentView.findViewById(ResourceUtil.getId(mContext,"log_out"));
        logOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.cancel();
                }
                // A one-element array gives the anonymous listeners a mutable flag, since captured
                // locals must be effectively final.
                final boolean[] isCheck = {false};
                NormalUtil.showCustomDialog(mContext,
                        "\u6e29\u99a8\u63d0\u793a",
                        "\u786e\u5b9a\u8981\u9000\u51fa\u5f53\u524d\u8d26\u53f7\u5417?",
                        "\u786e\u5b9a",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                isCheck[0] = true;
                                ShareManager.setTokenTemp(mContext, "");
                                ShareManager.setNeedRemeber(mContext, false);
                                showMainLoginDialog(loginLister);
                            }
                        },
                        "\u53d6\u6d88",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.show();
                            }
                        },
                        true,
                        true,
                        null,
                        null,
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // onDismiss also runs after the confirm button, so the flag keeps
                                // the chooser from coming back once the user has logged out.
                                if (!isCheck[0]) {
                                    alertDialog.show();
                                }
                            }
                        }
                );
            }
        });
        // This listener replaces the one set above. Back pressed down logs out like the confirmed
        // link, but with no prompt, and consumes the key. Back released passes through. Every
        // other key is consumed.
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK))
                {
                    ShareManager.setTokenTemp(mContext, "");
                    ShareManager.setNeedRemeber(mContext, false);
                    if (alertDialog.isShowing()) {
                        alertDialog.cancel();
                    }
                    showMainLoginDialog(loginLister);
                    return true;
                }
                else if(keyCode == KeyEvent.KEYCODE_BACK)
                {
                    return  false;
                }
                else {
                    return true;
                }
            }
        });

        ListView myListView = parentView.findViewById(ResourceUtil.getId(mContext,"child_userList"));
        // The adapter gets the same list object that the add flow edits, and message 16 pushes it
        // in again after a change.
        aiwuSdkChildAdapter = new AiwuSdkChildAdapter(context);
        aiwuSdkChildAdapter.setList(childList);

        String colorString = Constant.SHADOW_COLOR;
        int color = Color.parseColor(colorString);
        RelativeLayout button = headerView.findViewById(ResourceUtil.getId(mContext,"addNewChildShadow"));
        // Adds a soft shadow to the add button, using a 5 dp radius and a 5 dp vertical offset in
        // the shared shadow color.
        ViewShadowHelper.setShadow(
                button,
                0,
                NormalUtil.dip2px(mContext,5f),
                color,
                NormalUtil.dip2px(mContext,5f),
                0,
                10);

        ColorRelativeLayout addChild = headerView.findViewById(ResourceUtil.getId(mContext,"addNewChild"));
        // Opens a name-entry dialog reusing the generic content layout, with its second and third
        // rows and the tip hidden. The chooser is dismissed while it is open, and its onDismiss
        // shows the chooser again, whether entry succeeded or was cancelled.
        addChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View dialog = inflater.inflate(ResourceUtil.getLayoutId(mContext,"aiwu_sdk_dialog_content"), null);
                TextView dialogTitle = dialog.findViewById(ResourceUtil.getId(mContext,"dialog_title"));
                RelativeLayout secondeArea = dialog.findViewById(ResourceUtil.getId(mContext,"second_area"));
                RelativeLayout thirdArea = dialog.findViewById(ResourceUtil.getId(mContext,"third_area"));
                final EditText firstEditView = dialog.findViewById(ResourceUtil.getId(mContext,"first_editview"));
                TextView noticeTip = dialog.findViewById(ResourceUtil.getId(mContext,"noticeTip"));
                LinearLayout loginBtn = dialog.findViewById(ResourceUtil.getId(mContext,"button_area"));
                dialogTitle.setText("\u6dfb\u52a0\u5c0f\u53f7");
                firstEditView.requestFocus();
                noticeTip.setVisibility(View.GONE);
                firstEditView.setHint("\u6dfb\u52a0\u5c0f\u53f7\u540d\u79f0");
                firstEditView.setInputType(InputType.TYPE_CLASS_TEXT);
                secondeArea.setVisibility(View.GONE);
                thirdArea.setVisibility(View.GONE);
                final AlertDialog alertDialog1 = new AlertDialog.Builder(mContext, ResourceUtil.getStyleId(mContext,"aiwu_sdk_myCorDialog1")).create();
                ColorPressChangeButton login = dialog.findViewById(ResourceUtil.getId(mContext,"btn_check"));

                // Posts AddSonAccount with the temporary token and the typed name. Code 0 inserts
                // the new entry at the top of childList and posts 16. Code 110 shows the message
                // and calls LogoutForUserCenter. Other codes only show the server message.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<String, String>();
                        ApplicationInfo appInfo = NormalUtil.getAppInfo(mContext);
                        params.put("Action","AddSonAccount");
                        params.put("TokenTemp", ShareManager.getTokenTemp(mContext));
                        params.put("AccountName", firstEditView.getText().toString());
                        params.put("Serial", NormalUtil.getUniquePsuedo());
                        params.put("GameId",  appInfo.metaData.getInt("aiwu.GameId") + "");
                        params.put("Channel",  appInfo.metaData.getInt("aiwu.Channel") + "");

                        HttpClient.getInstance().post(Constant.HomeUrl + "Post.aspx", params, new HttpResultLister() {
                            @Override
                            public void Error(Exception ce) {
                                // what is left at its default of 0, which is MSG_MESSAGE, so the
                                // handler shows obj as a toast.
                                Message message = new Message();
                                message.obj = "\u6dfb\u52a0\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u518d\u8bd5!";
                                _handle.sendMessage(message);
                            }
                            @Override
                            public void Success(int statusCode, String responseText)
                            {
                                try
                                {
                                    // 判断状态是，如果是200，表示成功
                                    if(statusCode == 200)
                                    {

                                        JSONObject obj = new JSONObject(responseText);
                                        int code = obj.getInt("Code");
                                        if (code == 0) {
                                            if (alertDialog1.isShowing()) {
                                                alertDialog1.cancel();
                                            }
                                            // An entry is added only when the server returns a
                                            // positive AccountId; a code 0 without one just closes
                                            // the entry dialog.
                                            if (obj.has("AccountId")) {
                                                long id = obj.getLong("AccountId");
                                                if (id > 0) {
                                                    if (alertDialog1.isShowing()) {
                                                        alertDialog1.cancel();
                                                    }
                                                    ChildEntity childEntity = new ChildEntity();
                                                    childEntity.setAccountId(id);
                                                    childEntity.setAccountName(firstEditView.getText().toString());
                                                    // Index 0 puts the new sub-account at the top, right
                                                    // under the header row.
                                                    childList.add(0, childEntity);
                                                    Message message = new Message();
                                                    message.what = 16;
                                                    message.obj = childList;
                                                    _handle.sendMessage(message);
                                                }
                                            }
                                            // The server may issue a new temporary token with the
                                            // change, and later exchanges must use the new one.
                                            if (obj.has("TokenTemp")) {
                                                String TokenTemp = obj.getString("TokenTemp");
                                                ShareManager.setTokenTemp(mContext, TokenTemp);
                                            }
                                        } else if (code == 110) {
                                            if (obj.has("Message"))
                                            {
                                                Message message = new Message();
                                                message.what = MSG_MESSAGE;
                                                message.obj = obj.getString("Message");
                                                _handle.sendMessage(message);
                                            }
                                            // Code 110 ends the session for the host, which
                                            // receives status 201 through the logout listener.
                                            LoginPresenter.getInstance().LogoutForUserCenter();
                                        }else{
                                            if (obj.has("Message"))
                                            {
                                                Message message = new Message();
                                                message.what = MSG_MESSAGE;
                                                message.obj = obj.getString("Message");
                                                _handle.sendMessage(message);
                                            }
                                        }
                                    }
                                    else {
                                        Message message = new Message();
                                        message.obj = "\u6dfb\u52a0\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u518d\u8bd5";
                                        _handle.sendMessage(message);
                                    }
                                }
                                catch (Exception e)
                                {
                                    Message message = new Message();
                                    message.obj = "\u6dfb\u52a0\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u518d\u8bd5";
                                    _handle.sendMessage(message);
                                }
                            }
                        });
                    }
                };

                List<EditText> items = new ArrayList<EditText>();
                items.add(firstEditView);
                // Hands the single field, the button area, the confirm button and the submit
                // listener to NormalUtil.setInputListener, which receives onClickListener as its
                // click handler.
                NormalUtil.setInputListener(mContext, loginBtn, items, login, onClickListener);

                RelativeLayout cancel = dialog.findViewById(ResourceUtil.getId(mContext,"btn_cancel"));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog1 != null) {
                            if (alertDialog1.isShowing()) {
                                alertDialog1.cancel();
                            }
                        }
                    }
                });

                // Opening the keyboard once the dialog is visible puts the cursor straight into
                // the name field.
                alertDialog1.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface alertDialog) {
                        //设置显示软键盘
                        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputManager != null) {
                            inputManager.showSoftInput(firstEditView, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                });

                // Any dismissal of the entry dialog, including its own cancel after a successful
                // add, brings the chooser back with the refreshed list.
                alertDialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        alertDialog.show();
                    }
                });
                // The entry dialog is shown before the chooser is dismissed, so there is never a
                // moment with neither on screen.
                alertDialog1.show();
                alertDialog.dismiss();
                alertDialog1.setCanceledOnTouchOutside(false); // 点击对话框以外区域是否让对话框消失
                Window window = alertDialog1.getWindow();
                if (window != null) {
                    // The content is set after show because AlertDialog installs its own layout
                    // when first shown. Clearing FLAG_ALT_FOCUSABLE_IM lets the custom EditText
                    // raise the soft keyboard.
                    window.setContentView(dialog);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    window.getDecorView().setPadding(10, 10, 10, 10);
                }
            }
        });
        // The header is added before setAdapter, which older ListView versions require. It takes
        // position 0, so list items are read at position - 1 below.
        myListView.addHeaderView(headerView);
        myListView.setAdapter(aiwuSdkChildAdapter);

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the header row (position 0) are ignored, and so is every tap when no
                // login listener is set.
                if (loginLister != null && position > 0) {
                    final ChildEntity entity = childList.get(position - 1);
                    Map<String, String> params = new HashMap<String, String>();
                    ApplicationInfo appInfo = NormalUtil.getAppInfo(mContext);
                    params.put("TokenTemp", ShareManager.getTokenTemp(mContext));
                    params.put("Serial", NormalUtil.getUniquePsuedo());
                    params.put("GameId", appInfo.metaData.getInt("aiwu.GameId") + "");
                    params.put("AccountId", entity.getAccountId() + "");

                    // Exchanges the temporary token and the chosen AccountId for a game Token. On
                    // success the token and sub-account are stored, the heartbeat restarts,
                    // message 13 or 14 runs the post-login steps, and the host gets a synthesized
                    // success JSON.
                    HttpClient.getInstance().post(Constant.HomeUrl + "LoginAccount.aspx", params, new HttpResultLister() {
                        @Override
                        public void Error(Exception ce) {
                            Message message = new Message();
                            message.what = MSG_CALLBACK;
                            HandleInfo handleInfo = new HandleInfo();
                            handleInfo.ce = ce;
                            message.obj = handleInfo;
                            _handle.sendMessage(message);
                        }

                        @Override
                        public void Success(int statusCode, String responseText) {
                            if (statusCode == 200) {
                                try
                                {
                                    JSONObject obj = new JSONObject(responseText);

                                    int code = obj.getInt("Code");

                                    // 成功
                                    if(code == 0)
                                    {
                                        String token = obj.getString("Token");
                                        String AccountId= obj.getString("AccountId");
                                        ShareManager.setToken(mContext, token);
                                        //设置选定的小号
                                        ShareManager.setUserChildAccountId(mContext, entity.getAccountId());
                                        ShareManager.setUserChildAccountName(mContext, entity.getAccountName());
                                        boolean isHas = false;
                                        // A positive NoticeCount becomes the unread flag that
                                        // initFloatandSpeed passes to the floating menu.
                                        if (obj.getInt("NoticeCount") > 0) {
                                            isHas = true;
                                        }
                                        // Removing pending 21 messages before posting one keeps a
                                        // single heartbeat chain, even after several sub-account
                                        // picks.
                                        if (pluseTime > 0) {
                                            _handle.removeMessages(21);
                                            _handle.sendEmptyMessage(21);
                                        }
                                        // An empty phone number leads to 14, which may ask the
                                        // user to bind a phone; a bound account goes to 13, which
                                        // goes straight to notices.
                                        if (NormalUtil.isEmpty(name)) {
                                            Message message = new Message();
                                            message.what = 14;
                                            message.obj = isHas;
                                            _handle.sendMessage(message);
                                        } else {
                                            Message message = new Message();
                                            message.what = 13;
                                            message.obj = isHas;
                                            _handle.sendMessage(message);
                                        }

                                        if (childList.size() > 0) {
                                            alertDialog.cancel();
                                            Message msg = new Message();
                                            msg.what = MSG_CALLBACK;
                                            HandleInfo handleInfo = new HandleInfo();
                                            handleInfo.successCode = 200;
                                            // The host receives a hand-built JSON with string
                                            // values, for example token abc and AccountId 42 give
                                            // {"Code":"0","Token":"abc","AccountId":"42"}.
                                            handleInfo.success = "{\"Code\":\"0\",\"Token\":\"" + token + "\",\"AccountId\":\"" + AccountId + "\"}";
                                            msg.obj = handleInfo;
                                            _handle.sendMessage(msg);
                                        }
                                    }
                                    else
                                    {
                                        // Code 110 keeps the chooser open and ends the session via
                                        // LogoutForUserCenter. Other failure codes close the
                                        // chooser and show the server message.
                                        if (code == 110) {
                                            if (obj.has("Message"))
                                            {
                                                Message message = new Message();
                                                message.what = MSG_MESSAGE;
                                                message.obj = obj.getString("Message");
                                                _handle.sendMessage(message);
                                            }
                                            LoginPresenter.getInstance().LogoutForUserCenter();
                                        } else {
                                            alertDialog.cancel();
                                            if (obj.has("Message"))
                                            {
                                                Message message = new Message();
                                                message.what = MSG_MESSAGE;
                                                message.obj = obj.getString("Message");
                                                _handle.sendMessage(message);
                                            }
                                        }

                                    }
                                }
                                catch (Exception e)
                                {
                                    Message message = new Message();
                                    message.what = MSG_CALLBACK;
                                    HandleInfo handleInfo = new HandleInfo();
                                    handleInfo.ce = e;
                                    message.obj = handleInfo;
                                    _handle.sendMessage(message);
                                }
                            }
                            else {
                                // A non-200 status becomes a retry message that MSG_CALLBACK both
                                // shows as a toast and passes to Failure.
                                Message message = new Message();
                                message.what = MSG_CALLBACK;
                                HandleInfo handleInfo = new HandleInfo();
                                handleInfo.message = "登录异常，请重试";
                                message.obj = handleInfo;
                                _handle.sendMessage(message);
                            }
                        }
                    });
                }                    }
        });
        // The content view replaces AlertDialog's default layout; the window is null only if the
        // dialog was never shown, and then nothing is set.
        if (window != null) {
            window.setContentView(parentView);

            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.getDecorView().setPadding(10, 10, 10, 10);
        }
    }


    /**
     * 找回密码界面
     */
    private void showFindPasswordDialog(final LoginListener regLister) {
        if (this.mContext != null) {
            LayoutInflater inflates = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            alertDialog = new AlertDialog.Builder(mContext, ResourceUtil.getStyleId(mContext, "aiwu_sdk_myCorDialog1")).create();
            View layout = inflates.inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_user_find_password"), null);

            final EditText tvUserName = (EditText) layout.findViewById(ResourceUtil.getId(mContext, "et_username"));
            final EditText tvVCode = (EditText) layout.findViewById(ResourceUtil.getId(mContext, "et_vcode"));
            final EditText tvNewPassword = (EditText) layout.findViewById(ResourceUtil.getId(mContext, "et_new_password"));
            final EditText tvCheckPassword = (EditText) layout.findViewById(ResourceUtil.getId(mContext, "et_check_password"));
            final RelativeLayout layoutLogin = (RelativeLayout) layout.findViewById(ResourceUtil.getId(mContext, "loginState_area"));
            tvUserName.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    return false;
                }
            });

            TextView noRegPlay = layout.findViewById(ResourceUtil.getId(mContext, "noReg_play"));

            // A device with no light sensor that NormalUtil also reports as an emulator gets a
            // toast and the registration screen instead of one-tap play.
            if (NormalUtil.notHasLightSensorManager(mContext) && NormalUtil.isEmulator(mContext)) {
                // 屏蔽掉一键试玩
                noRegPlay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();
                        NormalUtil.showToast(mContext, "模拟器不支持一键试玩，请手动注册账号。");
                        showRegisterDialog(loginLister);
                    }
                });
            } else {
                noRegPlay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The splash overlay is laid over the tapped view while the quick-account
                        // request runs; message 19 hides its loading again on failure.
                        splashPresenter = new SplashPresenter(mContext);
                        splashPresenter.initSplash(v);
                        splashPresenter.hiddenLoading(false);
                        showNoRegPlayDialog(loginLister);
                    }
                });
            }

            layoutLogin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                    showLoginDialog(regLister);
                }
            });

            // Stored in the field so message 1 ticks update this button; a cooldown started on
            // another screen shows here straight away.
            sendVCode = (TextView) layout.findViewById(ResourceUtil.getId(mContext, "btn_send_vcode"));
            if (sendSMSTime > 0 && isColdTime) {
                sendVCode.setText("剩余(" + sendSMSTime + ")秒");
                sendVCode.setEnabled(false);
            }
            sendVCode.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A send is allowed once the cooldown has ended or never started. It opens the
                    // captcha dialog with CheckExists "0" for an existing phone.
                    if (sendSMSTime <= 0 || !isColdTime) {
                        Editable userNameEdit = tvUserName.getText();
                        if (userNameEdit == null || NormalUtil.isEmpty(userNameEdit.toString())) {
                            NormalUtil.showToast(mContext, "手机号不能为空");
                            return;
                        }
                        String phoneNumber = userNameEdit.toString();

                        showMobileVCodeDialog(regLister, phoneNumber, "0");
                    }
                }
            });

            TextView btnUnbind = (TextView) layout.findViewById(ResourceUtil.getId(mContext, "btn_unbind"));
            btnUnbind.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Copies the device identifier to the clipboard before opening the support web
                    // page, so the user can paste it into the chat.
                    NormalUtil.showCustomDialog(mContext, "温馨提示", "未绑定手机号的账号可以联系客服通过充值订单号找回密码\n如果您未充值过，可以通过手机设备编号找回，当前手机设备号已复制，请直接粘贴发送给客服", "联系客服", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String pseudoId = NormalUtil.getUniquePsuedo();
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setPrimaryClip(ClipData.newPlainText(pseudoId, pseudoId)); // 设置剪贴板内容
                            Intent intent = new Intent(mContext, WebActivity.class);
                            intent.putExtra("extra_title", "在线客服");
                            intent.putExtra("extra_url", "https://data.support.example/kefu.aspx");
                            mContext.startActivity(intent);
                        }
                    }, "我再想想", null, true, true, null, null);
                }
            });

            ColorPressChangeButton checkButton = (ColorPressChangeButton) layout.findViewById(ResourceUtil.getId(mContext, "btn_check"));
            LinearLayout areaButton = (LinearLayout) layout.findViewById(ResourceUtil.getId(mContext, "button_area"));

            // Checks the fields in order (phone, code, password, confirmation), stops at the first
            // empty one with a toast, and then requires the two passwords to match before posting.
            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Editable userNameEdit = tvUserName.getText();
                    Editable vCodeEdit = tvVCode.getText();
                    Editable newPasswordEdit = tvNewPassword.getText();
                    Editable checkPasswordEdit = tvCheckPassword.getText();

                    if (userNameEdit == null || NormalUtil.isEmpty(userNameEdit.toString())) {
                        NormalUtil.showToast(mContext, "账号不能为空");
                        dismissLoadingView();
                        return;
                    }
                    if (vCodeEdit == null || NormalUtil.isEmpty(vCodeEdit.toString())) {
                        NormalUtil.showToast(mContext, "验证码不能为空");
                        dismissLoadingView();
                        return;
                    }
                    if (newPasswordEdit == null || NormalUtil.isEmpty(newPasswordEdit.toString())) {
                        NormalUtil.showToast(mContext, "密码不能为空");
                        dismissLoadingView();
                        return;
                    }
                    if (checkPasswordEdit == null || NormalUtil.isEmpty(checkPasswordEdit.toString())) {
                        NormalUtil.showToast(mContext, "请再次输入密码");
                        dismissLoadingView();
                        return;
                    }

                    final String userAccount = userNameEdit.toString();
                    String password = newPasswordEdit.toString();
                    String checkPassWord = checkPasswordEdit.toString();
                    String vCode = vCodeEdit.toString();

                    // The match is exact and case-sensitive; a trailing space in one field counts
                    // as a mismatch.
                    if (!password.equals(checkPassWord)) {
                        NormalUtil.showToast(mContext, "两次输入密码不一致");
                        dismissLoadingView();
                        return;
                    }

                    String requestUrl = Constant.HomeUrl + "Post.aspx";
                    Map<String, String> postParams = new HashMap<String, String>();
                    // 构造提交参数
                    postParams.put("Action", "ForgetPassword");
                    postParams.put("PhoneNumber", userAccount);
                    postParams.put("PassWord", password);
                    postParams.put("VerifyCode", vCode);

                    HttpClient.getInstance().request(requestUrl, postParams, new HttpResultLister() {

                        @Override
                        public void Error(final Exception exception) {
                            if (loginLister != null) {
                                Message msg = new Message();
                                msg.what = MSG_CALLBACK;
                                HandleInfo info = new HandleInfo();
                                info.ce = exception;
                                msg.obj = info;

                                _handle.sendMessage(msg);
                            }
                        }

                        @Override
                        public void Success(int code, String body) {
                            try {
                                // Without a listener for this screen the answer is dropped
                                // silently, and getString coerces a numeric Code to "0".
                                if (regLister != null) {
                                    if (code == 200) {
                                        JSONObject json = new JSONObject(body);
                                        String tempSuccessCode = "";
                                        String message = "";

                                        if (json.has("Code")) {
                                            tempSuccessCode = json.getString("Code");
                                        }
                                        if (json.has("Message")) {
                                            message = json.getString("Message");
                                        }
                                        // Success needs Code 0 and a server message containing the
                                        // fixed success phrase; anything else gets the generic
                                        // failure toast.
                                        if (tempSuccessCode.equals("0") && message.contains("密码修改成功")) {
                                            alertDialog.cancel();
                                            // When credentials were being remembered, the remember
                                            // flag is turned off. The stored password is also
                                            // wiped if the saved user name is the recovered phone,
                                            // so auto-login cannot reuse the old password.
                                            if (ShareManager.getNeedReRemeber(mContext)) {
                                                String account = ShareManager.getUserName(mContext);
                                                ShareManager.setNeedRemeber(mContext, false);
                                                if (account.equals(userAccount)) {
                                                    ShareManager.setUserPassword(mContext, "");
                                                }
                                            }
                                            Message msg = new Message();
                                            msg.obj = "密码修改成功";
                                            msg.what = 5;
                                            _handle.sendMessage(msg);
                                        } else {
                                            Message msg = new Message();
                                            msg.obj = "修改密码失败，请检查您的手机号或者验证码密码是否有错误";
                                            msg.what = 5;
                                            _handle.sendMessage(msg);
                                        }
                                    } else {
                                        // A non-200 answer shows the raw response body as the
                                        // toast text.
                                        Message msg = new Message();
                                        msg.obj = body;
                                        msg.what = 5;
                                        _handle.sendMessage(msg);
                                    }

                                }
                            } catch (Exception e) {

                            }
                        }
                    });

                    // The form closes as soon as the request is sent; the result arrives later as
                    // message 5, which reopens the login screen.
                    if (alertDialog != null) {
                        alertDialog.cancel();
                    }
                }
            };

            List<EditText> editList = new ArrayList<>();
            editList.add(tvUserName);
            editList.add(tvVCode);
            editList.add(tvNewPassword);
            editList.add(tvCheckPassword);
            NormalUtil.setInputListener(mContext, areaButton, editList, checkButton, clickListener);

            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {
                    InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE); //显示输入法
                    inputManager.showSoftInput(tvUserName, InputMethodManager.SHOW_IMPLICIT);
                }
            });

            // Back pressed down returns to the login screen. Delete removes the last character of
            // the focused field by hand, because this listener returns true and so consumes the
            // key before the EditText would handle it.
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    boolean result = true;

                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            alertDialog.cancel();
                            showLoginDialog(regLister);
                            result = false;
                        } else {
                            if (keyCode == KeyEvent.KEYCODE_DEL) {
                                if (tvUserName.isFocused()) {
                                    Editable editable = tvUserName.getText();
                                    if (editable != null) {
                                        String deleteStr = editable.toString();
                                        if (!NormalUtil.isEmpty(deleteStr)) {
                                            // Trims one character from the end, so text 138
                                            // becomes 13; an empty field is left unchanged.
                                            editable.delete(deleteStr.length() - 1, deleteStr.length());
                                        }
                                    }
                                }
                                if (tvVCode.isFocused()) {
                                    Editable editable = tvVCode.getText();
                                    if (editable != null) {
                                        String deleteStr = editable.toString();
                                        if (!NormalUtil.isEmpty(deleteStr)) {
                                            editable.delete(deleteStr.length() - 1, deleteStr.length());
                                        }
                                    }
                                }
                                if (tvNewPassword.isFocused()) {
                                    Editable editable = tvNewPassword.getText();
                                    if (editable != null) {
                                        String deleteStr = editable.toString();
                                        if (!NormalUtil.isEmpty(deleteStr)) {
                                            editable.delete(deleteStr.length() - 1, deleteStr.length());
                                        }
                                    }
                                }
                                if (tvCheckPassword.isFocused()) {
                                    Editable editable = tvCheckPassword.getText();
                                    if (editable != null) {
                                        String deleteStr = editable.toString();
                                        if (!NormalUtil.isEmpty(deleteStr)) {
                                            editable.delete(deleteStr.length() - 1, deleteStr.length());
                                        }
                                    }
                                }
                            }

                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                result = false;
                            }
                        }
                    }

                    return result;
                }
            });

            alertDialog.setCanceledOnTouchOutside(false);

            alertDialog.show();

            Window window = alertDialog.getWindow();
            window.setContentView(layout);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.getDecorView().setPadding(10, 10, 10, 10);
        } else {
            if (regLister != null) {
                regLister.Failure("未初始化");
            }
        }
    }

    /**
     * Opens the password login, prefilled with the saved user name and the decrypted saved
     * password. A successful post stores the credentials, fills childList from Accounts and posts
     * SHOW_ChooseVIEW. Code 120 only shows the message. Other codes clear the saved password and
     * report Failure. A null Activity reports Failure at once.
     */
    private void showLoginDialog(final LoginListener loginLister) {
        Activity context = mContext;
        if (context != null) {
            String userName = ShareManager.getUserName(context);
            String userPassword = ShareManager.getUserPassword(context);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            alertDialog = new AlertDialog.Builder(context, ResourceUtil.getStyleId(context, "aiwu_sdk_myCorDialog1")).create();
            alertDialog.setCanceledOnTouchOutside(false);

            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back returns to the main screen when password-free login exists; otherwise
                    // it is passed to the host Activity's onBackPressed. In both cases the key is
                    // consumed.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (canNoPassLogin) {
                            cancelDialog();
                            showMainLoginDialog(loginLister);
                        } else {
                            mContext.onBackPressed();
                        }
                        return true;
                    }
                    return false;
                }
            });

            final View dialogView = inflater.inflate(ResourceUtil.getLayoutId(context, "aiwu_sdk_user_login"), null);
            View layout_back = dialogView.findViewById(ResourceUtil.getId(context, "layout_back"));

            if (canNoPassLogin) {
                layout_back.setVisibility(View.VISIBLE);
                layout_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelDialog();
                        showMainLoginDialog(loginLister);
                    }
                });
            } else {
                layout_back.setVisibility(View.GONE);
            }

            final TextView UserAgreement = (TextView) dialogView.findViewById(ResourceUtil.getId(context, "UserAgreement"));
            final SmoothCheckBox agreeCheck = (SmoothCheckBox) dialogView.findViewById(ResourceUtil.getId(context, "agreeCheck"));
            LinearLayout qqlogin_area = (LinearLayout) dialogView.findViewById(ResourceUtil.getId(context, "qqlogin_area"));
            LinearLayout wxlogin_area = (LinearLayout) dialogView.findViewById(ResourceUtil.getId(context, "wxlogin_area"));

            // Both third-party areas send a login type, the app icon encoded by BitmapEncoder and
            // the GameId meta-data value to NormalUtil.goBtApp, and differ only in type and title.
            qqlogin_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("loginType", Constant.TYPE_QQ_LOGIN);
                    map.put("GameIcon", BitmapEncoder.encode(NormalUtil.getAppIcon(mContext)));
                    map.put("GameId", NormalUtil.getAppInfo(mContext).metaData.getInt("aiwu.GameId"));
                    NormalUtil.goBtApp(mContext, map, "QQ登录");
                }
            });

            wxlogin_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("loginType", Constant.TYPE_WX_LOGIN);
                    map.put("GameIcon", BitmapEncoder.encode(NormalUtil.getAppIcon(mContext)));
                    map.put("GameId", NormalUtil.getAppInfo(mContext).metaData.getInt("aiwu.GameId"));
                    NormalUtil.goBtApp(mContext, map, "微信登录");
                }
            });

            // 注册协议
            agreeCheck.setChecked(true);
            UserAgreement.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TextContentActivity.class);
                    intent.putExtra("extra_texttype", 2);
                    mContext.startActivity(intent);
                }
            });

            final EditText tvUserName = (EditText) dialogView.findViewById(ResourceUtil.getId(context, "et_username"));
            final EditText tvPassword = (EditText) dialogView.findViewById(ResourceUtil.getId(context, "et_password"));

            View gotoRegister_area = dialogView.findViewById(ResourceUtil.getId(context, "gotoRegister_area"));

            gotoRegister_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog();
                    showRegisterDialog(loginLister);
                }
            });

            int length = 0;

            tvUserName.setText(userName);
            tvUserName.requestFocus();
            if (NormalUtil.isEmpty(userName)) {
                length = 0;
            } else {
                length = userName.length();
            }
            // Moves the cursor to the end of the prefilled name, or to 0 when no name is saved.
            tvUserName.setSelection(length);

            if (!NormalUtil.isEmpty(userPassword)) {
                // A password is stored only in encrypted form and is decrypted with key here so
                // the user can log in with one tap.
                tvPassword.setText(CryptoUtil.decrypt(userPassword, key));
            } else {
                tvPassword.setText("");
            }

            // 忘记密码
            TextView findPassword_text = (TextView) dialogView.findViewById(ResourceUtil.getId(context, "findPassword_text"));
            findPassword_text.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                    showFindPasswordDialog(loginLister);
                }
            });

            // 一键试玩
            RelativeLayout noReg_play = (RelativeLayout) dialogView.findViewById(ResourceUtil.getId(context, "noReg_play"));

            // One-tap play is treated as unavailable only when both checks agree: no light sensor
            // and an emulator result.
            boolean isEmulator = NormalUtil.notHasLightSensorManager(context);
            isEmulator = isEmulator && NormalUtil.isEmulator(context);

            if (isEmulator) {
                noReg_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();
                        NormalUtil.showToast(mContext, "模拟器不支持一键试玩，请手动注册账号。");
                        showRegisterDialog(loginLister);
                    }
                });
            } else {
                noReg_play.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        splashPresenter = new SplashPresenter(mContext);
                        splashPresenter.initSplash(dialogView);
                        splashPresenter.hiddenLoading(false);
                        showNoRegPlayDialog(loginLister);
                    }

                });
            }

            LinearLayout button_area = (LinearLayout) dialogView.findViewById(ResourceUtil.getId(context, "button_area"));
            ColorPressChangeButton m_btnCheck = (ColorPressChangeButton) dialogView.findViewById(ResourceUtil.getId(context, "btn_check"));

            // 登录
            View.OnClickListener onclick = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Editable userNameEd = tvUserName.getText();
                    Editable userPassordEd = tvPassword.getText();
                    if (userNameEd != null && !NormalUtil.isEmpty(userNameEd.toString())) {
                        if (userPassordEd != null && !NormalUtil.isEmpty(userPassordEd.toString())) {
                            final String UserName = userNameEd.toString();
                            final String Password = userPassordEd.toString();
                            // The loading view shows only after both fields pass the empty checks,
                            // and every branch of the answer closes it again.
                            showLoadingView("正在登录中，请稍候...");
                            String url = Constant.HomeUrl + "Login.aspx";
                            final ApplicationInfo appInfo = NormalUtil.getAppInfo(mContext);

                            if (appInfo != null) {
                                Map paramsMap = new HashMap<>();
                                paramsMap.put("Account", UserName);
                                paramsMap.put("PassWord", Password);
                                paramsMap.put("Serial", NormalUtil.getUniquePsuedo());
                                // GameId and Channel are sent as decimal text from the host's
                                // integer meta-data values.
                                paramsMap.put("GameId", appInfo.metaData.getInt("aiwu.GameId") + "");
                                paramsMap.put("Channel", appInfo.metaData.getInt("aiwu.Channel") + "");

                                HttpClient.getInstance().request(url, paramsMap, new HttpResultLister() {

                                    @Override
                                    public void Success(int statusCode, String content) {
                                        try {
                                            int requestCode = 0;
                                            if (statusCode == 200) {
                                                JSONObject jsonobject = new JSONObject(content);
                                                requestCode = jsonobject.getInt("Code");
                                                if (requestCode == 0) {// 登陆成功
                                                    final String tokenTemp = jsonobject.getString("TokenTemp");
                                                    // An empty TokenTemp with code 0 stores nothing and
                                                    // opens no chooser, but the login screen is still
                                                    // cancelled below.
                                                    if (!NormalUtil.isEmpty(tokenTemp)) {
                                                        final String UserId = jsonobject.getString("UserId");
                                                        ShareManager.setUserId(mContext, UserId);
                                                        ShareManager.setTokenTemp(mContext, tokenTemp);
                                                        ShareManager.setUserName(mContext, UserName);
                                                        // The password is stored only in encrypted form, and
                                                        // the remember flag set next lets the auto-login
                                                        // countdown use it on the next start.
                                                        ShareManager.setUserPassword(mContext, CryptoUtil.encrypt(Password, key));
                                                        ShareManager.setNeedRemeber(mContext, true);

                                                        boolean isRealName = jsonobject.getBoolean("isRealName");
                                                        ShareManager.setNoticeIsRealName(mContext, isRealName);

                                                        final String phoneNumber = jsonobject.getString("PhoneNumber");

                                                        String accounts = jsonobject.getString("Accounts");
                                                        JSONArray accountArray = new JSONArray(accounts);
                                                        // Cleared before filling, so an empty Accounts array
                                                        // leaves the chooser with only its header row.
                                                        childList.clear();
                                                        if (accountArray.length() > 0){
                                                            for (int i = 0; i < accountArray.length(); i++) {
                                                                // getString returns the JSON text of an element even
                                                                // when it is a nested object, so each entry is
                                                                // parsed again as its own object.
                                                                String childAccount = accountArray.getString(i);
                                                                JSONObject childAccountObj = new JSONObject(childAccount);
                                                                ChildEntity childEntity = new ChildEntity();
                                                                childEntity.setAccountId(childAccountObj.getLong("AccountId"));
                                                                childEntity.setAccountName(childAccountObj.getString("AccountName"));
                                                                childList.add(childEntity);
                                                            }
                                                        }

                                                        // ChildClass carries the list, the listener and the
                                                        // phone number to message SHOW_ChooseVIEW, which
                                                        // opens the chooser.
                                                        ChildClass childClass = new ChildClass();
                                                        childClass.childEntities = childList;
                                                        childClass.loginListener = loginLister;
                                                        childClass.phoneNumber = phoneNumber;

                                                        Message msg = new Message();
                                                        msg.what = SHOW_ChooseVIEW;
                                                        msg.obj = childClass;
                                                        _handle.sendMessage(msg);
                                                    }

                                                    if (alertDialog != null) {
                                                        alertDialog.cancel();
                                                    }
                                                } else if (requestCode == 120) {
                                                    dismissLoadingView();
                                                    if (jsonobject.has("Message")) {
                                                        Message msg = new Message();
                                                        msg.what = MSG_MESSAGE;
                                                        msg.obj = jsonobject.getString("Message");
                                                        _handle.sendMessage(msg);
                                                    }
                                                } else {
                                                    dismissLoadingView();
                                                    ShareManager.setNeedRemeber(mContext, false);
                                                    ShareManager.setUserPassword(mContext, "");// 登录失败就清空保存的密码
                                                    if (loginLister != null) {
                                                        Message msg = new Message();
                                                        HandleInfo handleInfo = new HandleInfo();
                                                        msg.what = MSG_CALLBACK;
                                                        if (jsonobject.has("Message")) {
                                                            handleInfo.message = jsonobject.getString("Message");
                                                        } else {
                                                            handleInfo.message = "登录失败";
                                                        }
                                                        msg.obj = handleInfo;
                                                        _handle.sendMessage(msg);
                                                    }
                                                }
                                            } else {
                                                dismissLoadingView();
                                                ShareManager.setNeedRemeber(mContext, false);
                                                ShareManager.setUserPassword(mContext, "");
                                                if (loginLister != null) {
                                                    Message msg = new Message();
                                                    HandleInfo handleInfo = new HandleInfo();
                                                    msg.what = MSG_CALLBACK;
                                                    handleInfo.message = "登录异常，请重试";
                                                    msg.obj = handleInfo;
                                                    _handle.sendMessage(msg);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            dismissLoadingView();
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void Error(Exception e) {
                                        dismissLoadingView();
                                        if (loginLister != null) {
                                            Message msg = new Message();
                                            HandleInfo handleInfo = new HandleInfo();
                                            msg.what = MSG_CALLBACK;
                                            handleInfo.ce = e;
                                            msg.obj = handleInfo;
                                            _handle.sendMessage(msg);
                                        }
                                    }
                                });
                            } else {
                                // Missing application info is reported to the listener straight
                                // away, not through the handler.
                                dismissLoadingView();
                                if (loginLister != null) {
                                    loginLister.Failure("未配置Application");
                                }
                            }
                        } else {
                            NormalUtil.showToast(mContext, "密码不能为空");
                            dismissLoadingView();
                        }
                    } else {
                        NormalUtil.showToast(mContext, "账号不能为空");
                        dismissLoadingView();
                    }
                }
            };

            // 设置交互监听
            List<EditText> editTexts = new ArrayList<>();
            editTexts.add(tvUserName);
            editTexts.add(tvPassword);
            NormalUtil.setInputListener(mContext, button_area, agreeCheck, editTexts, m_btnCheck, onclick);

            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(tvUserName, InputMethodManager.SHOW_IMPLICIT);
                }
            });

            // The content view is set after show, as AlertDialog installs its own layout when
            // first shown.
            alertDialog.show();
            Window win = alertDialog.getWindow();
            win.setContentView(dialogView);
            win.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            win.getDecorView().setPadding(10, 10, 10, 10);
        } else {
            if (loginLister != null) {
                loginLister.Failure("未初始化");
            }
        }
    }

    /**
     * Entry point for the login UI. It closes any visible screen, and without password-free
     * support it falls through to showLoginDialog. Otherwise it shows the main screen with
     * third-party, one-tap, password-free and password-login choices.
     */
    private void showMainLoginDialog(final LoginListener loginLister) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }

        if (mContext != null) {
            if (!canNoPassLogin) {
                showLoginDialog(loginLister);
            } else {
                Activity context = mContext;

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                alertDialog = new AlertDialog.Builder(context, ResourceUtil.getStyleId(context, "aiwu_sdk_myCorDialog1")).create();
                alertDialog.setCanceledOnTouchOutside(false);

                alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // On the main screen Back is always handed to the host Activity and
                        // consumed.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                            mContext.onBackPressed();
                            return true;
                        }
                        return false;
                    }
                });

                final View dialogView = inflater.inflate(ResourceUtil.getLayoutId(context, "aiwu_sdk_user_login_main"), null);
                LinearLayout qqlogin_area = (LinearLayout) dialogView.findViewById(ResourceUtil.getId(context, "qqlogin_area"));
                LinearLayout wxlogin_area = (LinearLayout) dialogView.findViewById(ResourceUtil.getId(context, "wxlogin_area"));

                qqlogin_area.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("loginType", Constant.TYPE_QQ_LOGIN);
                        map.put("GameIcon", BitmapEncoder.encode(NormalUtil.getAppIcon(mContext)));
                        map.put("GameId", NormalUtil.getAppInfo(mContext).metaData.getInt("aiwu.GameId"));
                        NormalUtil.goBtApp(mContext, map, "QQ登录");
                    }
                });

                wxlogin_area.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("loginType", Constant.TYPE_WX_LOGIN);
                        map.put("GameIcon", BitmapEncoder.encode(NormalUtil.getAppIcon(mContext)));
                        map.put("GameId", NormalUtil.getAppInfo(mContext).metaData.getInt("aiwu.GameId"));
                        NormalUtil.goBtApp(mContext, map, "微信登录");
                    }
                });

                // 一键试玩
                RelativeLayout noReg_play = (RelativeLayout) dialogView.findViewById(ResourceUtil.getId(context, "noReg_play"));
                boolean isEmulator = NormalUtil.notHasLightSensorManager(context);
                isEmulator = isEmulator && NormalUtil.isEmulator(context);
                if (isEmulator) {
                    noReg_play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDialog();
                            NormalUtil.showToast(mContext, "模拟器不支持一键试玩，请手动注册账号。");
                            showRegisterDialog(loginLister);
                        }
                    });
                } else {
                    noReg_play.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            splashPresenter = new SplashPresenter(mContext);
                            splashPresenter.initSplash(dialogView);
                            splashPresenter.hiddenLoading(false);
                            showNoRegPlayDialog(loginLister);
                        }

                    });
                }

                // 免密登录
                LinearLayout layout = (LinearLayout) dialogView.findViewById(ResourceUtil.getId(mContext, "layout_login_no_psw"));
                // Adds a soft shadow to the password-free button area, using a 5 dp radius and a 5
                // dp vertical offset.
                ViewShadowHelper.setShadow(layout, 0, NormalUtil.dip2px(mContext, 5.0F),
                        Color.parseColor(Constant.SHADOW_COLOR), NormalUtil.dip2px(mContext, 5.0F), 0, 10);

                dialogView.findViewById(ResourceUtil.getId(mContext, "btn_login_no_psw")).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("loginType", Constant.TYPE_NO_PWD_LOGIN);
                        map.put("GameIcon", BitmapEncoder.encode(NormalUtil.getAppIcon(mContext)));
                        map.put("GameId", NormalUtil.getAppInfo(mContext).metaData.getInt("aiwu.GameId"));
                        // Same hand-off as the third-party buttons, with the password-free type
                        // and the extra arguments 7 and "1.1" passed to goBtApp.
                        NormalUtil.goBtApp(mContext, map, "免密登录", 7, "1.1");
                    }
                });

                dialogView.findViewById(ResourceUtil.getId(mContext, "btn_login_psw")).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelDialog();
                        showLoginDialog(loginLister);
                    }
                });

                alertDialog.show();
                Window win = alertDialog.getWindow();
                win.setContentView(dialogView);
                win.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                win.getDecorView().setPadding(10, 10, 10, 10);
            }
        } else {
            if (loginLister != null) {
                loginLister.Failure("未初始化");
            }
        }
    }

    /**
     * Shows phone-number registration: phone, SMS code and password. It posts to the register
     * endpoint with the phone as both account and phone number. Success posts COMPLETED_NOREGPLAY,
     * whose handler logs in with the same credentials, and failures reach the listener through
     * MSG_CALLBACK.
     */
    private void showMobileDialog(final LoginListener regLister) {
        if (mContext != null) {
            LayoutInflater factory = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int vID = ResourceUtil.getLayout(mContext, "aiwu_sdk_user_mobile_register");
            View DialogView = factory.inflate(vID, null);

            TextView userAgreement = (TextView) DialogView.findViewById(ResourceUtil.getId(mContext, "UserAgreement"));
            final SmoothCheckBox agreeCheck = (SmoothCheckBox) DialogView.findViewById(ResourceUtil.getId(mContext, "agreeCheck"));
            agreeCheck.setChecked(true);
            userAgreement.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent mIntent = new Intent(mContext, TextContentActivity.class);
                    mIntent.putExtra("extra_texttype", 2);
                    mContext.startActivity(mIntent);
                }
            });

            final EditText tvUserName = (EditText) DialogView.findViewById(ResourceUtil.getId(mContext, "et_username"));
            final EditText tvVCode = (EditText) DialogView.findViewById(ResourceUtil.getId(mContext, "et_vcode"));
            final EditText tvPassword = (EditText) DialogView.findViewById(ResourceUtil.getId(mContext, "et_password"));
            RelativeLayout goLoginState = (RelativeLayout) DialogView.findViewById(ResourceUtil.getId(mContext, "loginState_area"));
            // Switches to the account-name registration screen.
            goLoginState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                    showRegisterDialog(regLister);
                }
            });
            sendVCode = (TextView) DialogView.findViewById(ResourceUtil.getId(mContext, "btn_send_vcode"));
            if (sendSMSTime > 0 && isColdTime) {
                sendVCode.setText("剩余(" + sendSMSTime + ")秒");
                sendVCode.setEnabled(false);
            }
            sendVCode.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Taps during the cooldown are ignored. Otherwise it opens the captcha dialog
                    // with CheckExists "1", the value used for registration.
                    if (sendSMSTime > 0 && isColdTime) {
                        return;
                    }
                    Editable userNameEdit = tvUserName.getText();
                    if (userNameEdit == null || NormalUtil.isEmpty(userNameEdit.toString())) {
                        NormalUtil.showToast(mContext, "手机号不能为空");
                        return;
                    }
                    showMobileVCodeDialog(regLister, userNameEdit.toString(), "1");
                }
            });

            final LinearLayout buttonArea = (LinearLayout) DialogView.findViewById(ResourceUtil.getId(mContext, "button_area"));
            ColorPressChangeButton checkButton = (ColorPressChangeButton) DialogView.findViewById(ResourceUtil.getId(mContext, "btn_check"));
            View.OnClickListener onCheck = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loading view shows before validation, so each failed check below closes
                    // it again.
                    showLoadingView("正在为您注册账号，请稍候...");
                    Editable userNameEdit = tvUserName.getText();
                    if (userNameEdit == null || NormalUtil.isEmpty(userNameEdit.toString())) {
                        NormalUtil.showToast(mContext, "手机号不能为空");
                        dismissLoadingView();
                        return;
                    }
                    Editable vcoedEdit = tvVCode.getText();
                    if (vcoedEdit == null || NormalUtil.isEmpty(vcoedEdit.toString())) {
                        NormalUtil.showToast(mContext, "验证码不能为空");
                        dismissLoadingView();
                        return;
                    }
                    Editable passwordEdit = tvPassword.getText();
                    if (passwordEdit == null || NormalUtil.isEmpty(passwordEdit.toString())) {
                        NormalUtil.showToast(mContext, "密码不能为空");
                        dismissLoadingView();
                        return;
                    }
                    final String account = userNameEdit.toString();
                    final String password = passwordEdit.toString();
                    String vcode = vcoedEdit.toString();
                    // The password must have at least 6 characters: 12345 is rejected and 123456
                    // is accepted.
                    if (password.length() < 6) {
                        NormalUtil.showToast(mContext, "密码不得少于6位");
                        dismissLoadingView();
                        return;
                    }
                    String url = Constant.HomeUrl + "Register.aspx";
                    Map<String, String> postParams = new HashMap<>();
                    postParams.put("Account", account);
                    postParams.put("PassWord", password);
                    postParams.put("PhoneNumber", account);
                    postParams.put("Serial", NormalUtil.getUniquePsuedo());
                    postParams.put("VerifyCode", vcode);
                    HttpClient.getInstance().post(url, postParams, new HttpResultLister() {
                        @Override
                        public void Success(int statusCode, String result) {
                            try {
                                if (statusCode == 200) {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.has("Code")) {
                                        int code = jsonObject.getInt("Code");
                                        // The plain password goes in the message so that the
                                        // handler can log in at once and then store it encrypted.
                                        if (code == 0) {
                                            UserInfoEntity userInfoEntity = new UserInfoEntity();
                                            userInfoEntity.setAccount(account);
                                            userInfoEntity.setPassword(password);

                                            Message rMsg = new Message();
                                            rMsg.obj = userInfoEntity;
                                            rMsg.what = COMPLETED_NOREGPLAY;
                                            _handle.sendMessage(rMsg);
                                            if (alertDialog != null && alertDialog.isShowing()) {
                                                alertDialog.cancel();
                                            }
                                        } else {
                                            dismissLoadingView();
                                            if (loginLister != null) {
                                                Message rMsg = new Message();
                                                rMsg.what = MSG_CALLBACK;
                                                HandleInfo info = new HandleInfo();
                                                if (jsonObject.has("Message"))
                                                    info.message = jsonObject.getString("Message");
                                                else
                                                    info.message = "注册失败";
                                                rMsg.obj = info;
                                                _handle.sendMessage(rMsg);
                                            }
                                        }
                                    }
                                } else {
                                    dismissLoadingView();
                                    if (loginLister != null) {
                                        Message rMsg = new Message();
                                        rMsg.what = MSG_CALLBACK;
                                        HandleInfo info = new HandleInfo();
                                        info.message = "注册异常，请重试";
                                        rMsg.obj = info;
                                        _handle.sendMessage(rMsg);
                                    }
                                }
                            } catch (Exception e) {
                                dismissLoadingView();
                                if (loginLister != null) {
                                    Message rMsg = new Message();
                                    rMsg.what = MSG_CALLBACK;
                                    HandleInfo info = new HandleInfo();
                                    info.ce = e;
                                    rMsg.obj = info;
                                    _handle.sendMessage(rMsg);
                                }
                            }
                        }

                        @Override
                        public void Error(Exception e) {
                            dismissLoadingView();
                            if (loginLister != null) {
                                Message rMsg = new Message();
                                rMsg.what = MSG_CALLBACK;
                                HandleInfo info = new HandleInfo();
                                info.ce = e;
                                rMsg.obj = info;
                                _handle.sendMessage(rMsg);
                            }
                        }
                    });
                }
            };

            List<EditText> edittextList = new ArrayList<>();
            edittextList.add(tvUserName);
            edittextList.add(tvVCode);
            edittextList.add(tvPassword);
            NormalUtil.setInputListener(mContext, buttonArea, agreeCheck, edittextList, checkButton, onCheck);

            RelativeLayout goLogin = (RelativeLayout) DialogView.findViewById(ResourceUtil.getId(mContext, "backLogin_area"));
            View splitLine = (View) DialogView.findViewById(ResourceUtil.getId(mContext, "splitLine"));
            RelativeLayout noRegPlay = (RelativeLayout) DialogView.findViewById(ResourceUtil.getId(mContext, "noReg_play"));
            goLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                    showLoginDialog(regLister);
                }
            });
            // On an emulator the one-tap row and its separator are hidden and the click listener
            // removed, not replaced by a toast as on the login screen.
            if (NormalUtil.notHasLightSensorManager(mContext) && NormalUtil.isEmulator(mContext)) {
                splitLine.setVisibility(View.GONE);
                noRegPlay.setVisibility(View.GONE);
                noRegPlay.setOnClickListener(null);
            } else {
                noRegPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();
                        showNoRegPlayDialog(regLister);
                    }
                });
            }

            // The dialog is built after the listeners above are wired; they read alertDialog when
            // clicked, so they act on this new dialog.
            alertDialog = new AlertDialog.Builder(mContext, ResourceUtil.getStyle(mContext, "aiwu_sdk_myCorDialog1"))
                    .create();
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(tvUserName, InputMethodManager.SHOW_IMPLICIT);
                }
            });
            alertDialog.show();
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            alertDialog.cancel();
                            showLoginDialog(regLister);
                            return false;
                        } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                            // the delete key is consumed by the dialog, so remove the last character of the focused field here
                            if (tvUserName.isFocused()) {
                                Editable editable = tvUserName.getText();
                                if (editable != null) {
                                    String str = editable.toString();
                                    if (!NormalUtil.isEmpty(str)) {
                                        editable.delete(str.length() - 1, str.length());
                                    }
                                }
                            }
                            if (tvVCode.isFocused()) {
                                Editable editable = tvVCode.getText();
                                if (editable != null) {
                                    String str = editable.toString();
                                    if (!NormalUtil.isEmpty(str)) {
                                        editable.delete(str.length() - 1, str.length());
                                    }
                                }
                            }
                            if (tvPassword.isFocused()) {
                                Editable editable = tvPassword.getText();
                                if (editable != null) {
                                    String str = editable.toString();
                                    if (!NormalUtil.isEmpty(str)) {
                                        editable.delete(str.length() - 1, str.length());
                                    }
                                }
                            }
                        }
                    }
                    // Every key except Back is consumed, which is why Delete is applied to the
                    // fields by hand above.
                    return keyCode != KeyEvent.KEYCODE_BACK;
                }
            });
            alertDialog.setCanceledOnTouchOutside(false);
            Window window = alertDialog.getWindow();
            window.setContentView(DialogView);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.getDecorView().setPadding(10, 10, 10, 10);
        } else {
            if (regLister != null) {
                regLister.Failure("未初始化");
            }
        }
    }

    /**
     * Shows an image captcha before an SMS code is sent. The captcha loads on open and again on
     * each tap of the image. Submitting posts SendSmsCode with phone, device identifier, captcha
     * answer and CheckExists. The server message appears as a toast, and a reply with the success
     * text starts the 60-second cooldown. The dialog is local, so alertDialog keeps the form
     * underneath.
     */
    private void showMobileVCodeDialog(final LoginListener regLister, final String mobileNum, final String vCodeType) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext, ResourceUtil.getStyle(mContext, "aiwu_sdk_myCorDialog1")).create();
        if (mContext != null) {
            LayoutInflater factory = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int vID = ResourceUtil.getLayout(mContext, "aiwu_sdk_user_mobile_vcode_register");
            View DialogView = factory.inflate(vID, null);

            final EditText tvVCode = (EditText) DialogView.findViewById(ResourceUtil.getId(mContext, "et_vcode"));
            final ImageView vCodeImageView = (ImageView) DialogView.findViewById(ResourceUtil.getId(mContext, "img_vcode"));
            final BorderTextView preLoad = (BorderTextView) DialogView.findViewById(ResourceUtil.getId(mContext, "pre_vCode_load"));
            // Gray border for the placeholder shown until the captcha bitmap arrives through
            // message 18.
            preLoad.setBorderColor(Color.parseColor("#ababab"));
            setImageBitMap(vCodeImageView, preLoad, mobileNum, regLister);
            vCodeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setImageBitMap(vCodeImageView, preLoad, mobileNum, regLister);
                }
            });
            Button btn_ok = (Button) DialogView.findViewById(ResourceUtil.getId(mContext, "btn_check"));
            ColorPressChangeButton btn_cancel = (ColorPressChangeButton) DialogView.findViewById(ResourceUtil.getId(mContext, "btn_cancel"));
            btn_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Editable vcodeEditable = tvVCode.getText();
                    if (NormalUtil.isEmpty(mobileNum)) {
                        NormalUtil.showToast(mContext, "手机号不能为空");
                        return;
                    }
                    if (NormalUtil.isEmpty(vcodeEditable.toString())) {
                        NormalUtil.showToast(mContext, "验证码不能为空");
                        return;
                    }
                    String url = Constant.HomeUrl + "Post.aspx";
                    Map<String, String> postParams = new HashMap<>();
                    postParams.put("Action", "SendSmsCode");
                    postParams.put("PhoneNumber", mobileNum);
                    postParams.put("Serial", NormalUtil.getUniquePsuedo());
                    postParams.put("ImageVerifyCode", vcodeEditable.toString());
                    postParams.put("CheckExists", vCodeType);
                    HttpClient.getInstance().post(url, postParams, new HttpResultLister() {
                        @Override
                        public void Success(int statusCode, String result) {
                            try {
                                if (statusCode == 200) {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.has("Message")) {
                                        Object msgObj = jsonObject.get("Message");
                                        if (msgObj != null) {
                                            Message rMsg = new Message();
                                            rMsg.what = MSG_MESSAGE;
                                            rMsg.obj = msgObj;
                                            _handle.sendMessage(rMsg);
                                            // A reply containing the success text starts the
                                            // cooldown; the first tick runs at once and shows 59.
                                            if (msgObj.toString().contains("发送成功")) {
                                                _handle.sendEmptyMessage(1);
                                            }
                                        }
                                    }
                                } else {
                                    // A non-200 status becomes a send-failure message sent to the
                                    // listener through MSG_CALLBACK.
                                    Message rMsg = new Message();
                                    rMsg.what = MSG_CALLBACK;
                                    HandleInfo info = new HandleInfo();
                                    info.message = "发送失败";
                                    rMsg.obj = info;
                                    _handle.sendMessage(rMsg);
                                }
                            } catch (Exception e) {
                                if (loginLister != null) {
                                    Message rMsg = new Message();
                                    rMsg.what = MSG_CALLBACK;
                                    HandleInfo info = new HandleInfo();
                                    info.ce = e;
                                    rMsg.obj = info;
                                    _handle.sendMessage(rMsg);
                                }
                            }
                        }

                        @Override
                        public void Error(Exception e) {
                            if (loginLister != null) {
                                Message rMsg = new Message();
                                rMsg.what = MSG_CALLBACK;
                                HandleInfo info = new HandleInfo();
                                info.ce = e;
                                rMsg.obj = info;
                                _handle.sendMessage(rMsg);
                            }
                        }
                    });
                    // The captcha dialog closes once the request is sent, leaving the underlying
                    // form to receive the SMS code.
                    if (alertDialog != null) {
                        alertDialog.cancel();
                    }
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (alertDialog != null) {
                        alertDialog.cancel();
                    }
                }
            });
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(tvVCode, InputMethodManager.SHOW_IMPLICIT);
                }
            });
            alertDialog.show();
            Window window = alertDialog.getWindow();
            window.setContentView(DialogView);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.getDecorView().setPadding(10, 10, 10, 10);
        } else {
            if (regLister != null) {
                regLister.Failure("未初始化");
            }
        }
    }

    /**
     * 显示一个快速注册账号
     */
    private void showNoRegPlayDialog(final LoginListener listener) {
        String device = NormalUtil.getUniquePsuedo();
        String[] accounts = {""};
        String[] accountPasswords = {""};
        try {
            // Turns on and builds the decor view's drawing cache before the request; a failure
            // here goes to listener.Error, but the request is still sent.
            mContext.getWindow().getDecorView().setDrawingCacheEnabled(true);
            mContext.getWindow().getDecorView().buildDrawingCache();
        } catch (Exception e) {
            if (listener != null) {
                listener.Error(e);
            }
        }
        ApplicationInfo appInfo = NormalUtil.getAppInfo(mContext);
        String url = Constant.HomeUrl + "get.aspx";
        Map<String, String> maps = new HashMap<>();
        maps.put("Action", "FastAccount");
        maps.put("Serial", device);
        maps.put("GameId", appInfo.metaData.getInt("aiwu.GameId") + "");
        maps.put("Channel", appInfo.metaData.getInt("aiwu.Channel") + "");
        Set<String> keys = maps.keySet();
        String[] entitys = keys.toArray(new String[keys.size()]);
        StringBuilder builder = new StringBuilder();
        String value = "";
        // Joins the parameters as key=value pairs separated by &, in HashMap iteration order; two
        // entries A=1 and B=2 give A=1&B=2.
        for (int j = 0; j < entitys.length; j++) {
            String key = entitys[j];
            value = maps.get(key);
            builder.append(key).append("=").append(value);
            if (j != entitys.length - 1) {
                builder.append("&");
            }
        }
        HttpClient.getInstance().request(url, maps, new HttpResultLister() {

            @Override
            public void Success(int statusCode, String result) {
                try {
                    if (statusCode == 200) {
                        if (!NormalUtil.isEmpty(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.has("Code")) {
                                int code = jsonObject.getInt("Code");
                                // Any code other than 0 or 1 ends here; the server message, if
                                // there is one, goes to the listener as a failure.
                                if (code != 0 && code != 1) {
                                    if (jsonObject.has("Message")) {
                                        String message = jsonObject.getString("Message");
                                        Message msg = new Message();
                                        msg.what = MSG_CALLBACK;
                                        HandleInfo info = new HandleInfo();
                                        info.message = message;
                                        msg.obj = info;
                                        _handle.sendMessage(msg);
                                    }
                                    return;
                                }
                                String tokenTemp = "";
                                String account = "";
                                String phoneNumber = "";
                                String childContent = "";
                                if (jsonObject.has("TokenTemp")) {
                                    tokenTemp = jsonObject.getString("TokenTemp");
                                }
                                if (jsonObject.has("Account")) {
                                    account = jsonObject.getString("Account");
                                }
                                if (jsonObject.has("Accounts")) {
                                    childContent = jsonObject.getString("Accounts");
                                }
                                boolean isRealName = false;
                                if (jsonObject.has("isRealName")) {
                                    isRealName = jsonObject.getBoolean("isRealName");
                                }
                                if (jsonObject.has("PhoneNumber")) {
                                    phoneNumber = jsonObject.getString("PhoneNumber");
                                }
                                boolean isDefaultpassword = false;
                                if (jsonObject.has("isDefaultPassWord")) {
                                    isDefaultpassword = jsonObject.getBoolean("isDefaultPassWord");
                                }
                                // A non-empty temporary token means the device already has a
                                // usable account, so the one-tap screen closes and the countdown
                                // login starts.
                                if (!NormalUtil.isEmpty(tokenTemp)) {
                                    alertDialog.cancel();
                                    UserInfoEntity user = new UserInfoEntity();
                                    user.setAccount(account);
                                    user.setToken(tokenTemp);
                                    user.setAccounts(childContent);
                                    user.setRealName(isRealName);
                                    user.setPhoneNum(phoneNumber);
                                    // When the server reports the default password, the fixed
                                    // default is put into the entity so that NOREGPLAY_REGISTER
                                    // can save it encrypted.
                                    if (isDefaultpassword) {
                                        user.setPassword("12345678");
                                    }
                                    Message msg = new Message();
                                    msg.obj = user;
                                    msg.what = NOREGPLAY_LOGIN;
                                    _handle.sendMessage(msg);
                                } else {
                                    Message msg = new Message();
                                    msg.what = SHOW_NOREGPLAY_REGISTER_VIEW;
                                    // Packs the account and code as account|code, for example
                                    // guest01 with code 1 gives guest01|1, which the handler
                                    // splits on the bar.
                                    msg.obj = account + "|" + code;
                                    _handle.sendMessage(msg);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    if (loginLister != null) {
                        Message msg = new Message();
                        msg.what = MSG_CALLBACK;
                        HandleInfo info = new HandleInfo();
                        info.ce = e;
                        msg.obj = info;
                        _handle.sendMessage(msg);
                    }
                }
            }

            @Override
            public void Error(Exception e) {
                // Message 19 hides the splash loading before the error goes to the listener.
                _handle.sendEmptyMessage(19);
                if (loginLister != null) {
                    Message msg = new Message();
                    msg.what = MSG_CALLBACK;
                    HandleInfo info = new HandleInfo();
                    info.ce = e;
                    msg.obj = info;
                    _handle.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 快速注册登录界面
     */
    private void showNoRegPlayLoginDialog(UserInfoEntity user) {
        ApplicationInfo info = NormalUtil.getAppInfo(mContext);
        if (info == null) {
            // Missing application info is reported straight to loginLister without touching the
            // handler.
            loginLister.Failure("未配置Application");
            return;
        }
        if (mContext != null) {
            // Sent without delay, so the first tick shows 3. The handler then re-posts it every
            // 1000 ms, giving 3, 2, 1, and the login completes on the fourth handling, about 3
            // seconds in.
            Message msg = new Message();
            msg.what = NOREGPLAY_REGISTER;
            msg.obj = user;
            _handle.sendMessage(msg);
            @SuppressLint("InflateParams") View dialogView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_user_auto_login"), null);
            TextView tv_accounts = (TextView) dialogView.findViewById(ResourceUtil.getId(mContext, "autologin_Account"));
            tv_accounts.setText("账号:" + user.getAccount() + "登录中...");
            autoLoginCheckButton = (ColorPressChangeButton) dialogView.findViewById(ResourceUtil.getId(mContext, "btn_check"));
            RelativeLayout bottomRlt = (RelativeLayout) dialogView.findViewById(ResourceUtil.getId(mContext, "bottom_area"));
            ViewShadowHelper.setShadow(bottomRlt, 0, NormalUtil.dip2px(mContext, 5), Color.parseColor(Constant.SHADOW_COLOR), NormalUtil.dip2px(mContext, 5), 0, 10);
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    boolean falg = false;
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                        autoLoginTime = 3;
                        _handle.removeMessages(CHANGE_AUTOLOGIN_STATUS);
                        _handle.removeMessages(NOREGPLAY_REGISTER);
                    } else if (keyCode != KeyEvent.KEYCODE_BACK) {
                        falg = true;
                    }
                    return falg;
                }
            });
            // Switching stops the pending countdown ticks and resets the counter; alertDialog,
            // read at click time, holds the countdown dialog built below.
            autoLoginCheckButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    autoLoginTime = 3;
                    _handle.removeMessages(NOREGPLAY_REGISTER);
                    alertDialog.cancel();
                    showMainLoginDialog(loginLister);
                }
            });
            alertDialog = new AlertDialog.Builder(mContext, ResourceUtil.getStyleId(mContext, "aiwu_sdk_myCorDialog")).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            // Back removes both countdown messages so no login happens, and returns false so that
            // the dialog's default Back handling closes it. Other keys are consumed.
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    boolean falg = false;
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                        _handle.removeMessages(CHANGE_AUTOLOGIN_STATUS);
                        _handle.removeMessages(NOREGPLAY_REGISTER);
                    } else if (keyCode != KeyEvent.KEYCODE_BACK) {
                        falg = true;
                    }
                    return falg;
                }
            });
            alertDialog.show();
            Window window = alertDialog.getWindow();
            window.setContentView(dialogView);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.getDecorView().setPadding(10, 10, 10, 10);

        }
    }

    /**
     * 显示一键注册
     */
    @SuppressLint("InflateParams")
    private void showNoRegPlayRegisitDialog(String name, final String code) {
        final View dialogView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_user_noregplay_register"), null);
        TextView UserAgreement = (TextView) dialogView.findViewById(ResourceUtil.getId(mContext, "UserAgreement"));
        final SmoothCheckBox agreeCheck = (SmoothCheckBox) dialogView.findViewById(ResourceUtil.getId(mContext, "agreeCheck"));
        agreeCheck.setChecked(true);
        UserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TextContentActivity.class);
                intent.putExtra("extra_texttype", 2);
                mContext.startActivity(intent);
            }
        });
        final EditText etAccount = (EditText) dialogView.findViewById(ResourceUtil.getId(mContext, "et_username"));
        final EditText etPassword = (EditText) dialogView.findViewById(ResourceUtil.getId(mContext, "et_password"));
        View screenshotButton = dialogView.findViewById(ResourceUtil.getId(mContext, "btn_screenshot"));
        screenshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenShotView(dialogView);
            }
        });
        etAccount.setText(name);
        if (code.equals("0")) {
            etPassword.setText("12345678");
        }
        RelativeLayout BackLayout = (RelativeLayout) dialogView.findViewById(ResourceUtil.getId(mContext, "backLogin_text"));
        BackLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                showMainLoginDialog(loginLister);
            }
        });
        final BorderTextView checkButton = (BorderTextView) dialogView.findViewById(ResourceUtil.getId(mContext, "btn_beginplay"));
        // Unticking the agreement disables the start button, and ticking it enables the button
        // again.
        agreeCheck.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {

                checkButton.setEnabled(isChecked);
            }
        });
        checkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showLoadingView("一键注册中，请稍候...");
                Editable edtAccount = etAccount.getText();
                Editable edtPassword = etPassword.getText();
                if (edtAccount != null && !NormalUtil.isEmpty(edtAccount.toString())) {
                    if (edtPassword != null && !NormalUtil.isEmpty(edtPassword.toString())) {
                        final String account = edtAccount.toString();
                        final String password = edtPassword.toString();
                        // Both the account and the password need at least 6 characters before a
                        // request is sent.
                        if (account.length() < 6) {
                            NormalUtil.showToast(mContext, "账号不得少于6位");
                            dismissLoadingView();
                            return;
                        }
                        if (password.length() < 6) {
                            NormalUtil.showToast(mContext, "密码不得少于6位");
                            dismissLoadingView();
                            return;
                        }
                        ApplicationInfo appInfo = NormalUtil.getAppInfo(mContext);
                        Map<String, String> maps = new HashMap<>();
                        String url = Constant.HomeUrl;
                        // Any code other than "0" or "1" shows a toast and stops without a
                        // request.
                        switch (code) {
                            case "0":
                                url = url + "Register.aspx";
                                break;
                            case "1":
                                url = url + "Login.aspx";
                                maps.put("GameId", appInfo.metaData.getInt("aiwu.GameId") + "");
                                maps.put("Channel", appInfo.metaData.getInt("aiwu.Channel") + "");
                                break;
                            default:
                                NormalUtil.showToast(mContext, "未正确获取快速注册账号，请重新注册!");
                                dismissLoadingView();
                                return;
                        }
                        maps.put("Serial", NormalUtil.getUniquePsuedo());
                        maps.put("Account", account);
                        maps.put("PassWord", password);
                        maps.put("RType", 1 + "");
                        HttpClient.getInstance().request(url, maps, new HttpResultLister() {

                            @Override
                            public void Success(int statusCode, String data) {
                                try {
                                    if (statusCode == 200) {
                                        JSONObject object = new JSONObject(data);
                                        if (object.has("Code")) {
                                            int resultCode = object.getInt("Code");
                                            if (resultCode == 0) {
                                                // A successful registration hands the plain
                                                // credentials to COMPLETED_NOREGPLAY, which logs in
                                                // with them.
                                                if (code.equals("0")) {
                                                    UserInfoEntity user = new UserInfoEntity();
                                                    user.setAccount(account);
                                                    user.setPassword(password);
                                                    Message msg = new Message();
                                                    msg.obj = user;
                                                    msg.what = COMPLETED_NOREGPLAY;
                                                    _handle.sendMessage(msg);
                                                    if (alertDialog != null) {
                                                        alertDialog.cancel();
                                                    }
                                                }
                                                // A successful login stores the same values as the
                                                // password login and opens the chooser.
                                                if (code.equals("1")) {
                                                    String TokenTemp = object.getString("TokenTemp");
                                                    if (!NormalUtil.isEmpty(TokenTemp)) {
                                                        ShareManager.setUserId(mContext, object.getString("UserId"));
                                                        ShareManager.setTokenTemp(mContext, TokenTemp);
                                                        ShareManager.setUserName(mContext, account);
                                                        ShareManager.setUserPassword(mContext, CryptoUtil.encrypt(password, key));
                                                        ShareManager.setNeedRemeber(mContext, true);
                                                        boolean isRealName = object.getBoolean("isRealName");
                                                        ShareManager.setNoticeIsRealName(mContext,isRealName);
                                                        String phoneNum = object.getString("PhoneNumber");
                                                        String Accounts = object.getString("Accounts");
                                                        JSONArray arr = new JSONArray(Accounts);
                                                        // The list is cleared only when Accounts has
                                                        // entries, so an empty array leaves the previous
                                                        // sub-accounts in place.
                                                        if (arr.length() > 0) {
                                                            childList.clear();
                                                            for (int i = 0; i < arr.length(); i++) {
                                                                String accounts = arr.getString(i);
                                                                JSONObject obj = new JSONObject(accounts);
                                                                ChildEntity child = new ChildEntity();
                                                                child.setAccountId(obj.getLong("AccountId"));
                                                                child.setAccountName(obj.getString("AccountName"));
                                                                childList.add(child);
                                                            }
                                                        }
                                                        ChildClass cc = new ChildClass();
                                                        cc.childEntities = childList;
                                                        cc.loginListener = loginLister;
                                                        cc.phoneNumber = phoneNum;
                                                        Message msg2 = new Message();
                                                        msg2.what = SHOW_ChooseVIEW;
                                                        msg2.obj = cc;
                                                        _handle.sendMessage(msg2);
                                                        if (alertDialog != null) {
                                                            alertDialog.cancel();
                                                        }
                                                    }
                                                }
                                            } else if (resultCode == 120) {
                                                if (object.has("Message")) {
                                                    Message msg = new Message();
                                                    msg.what = MSG_MESSAGE;
                                                    msg.obj = object.getString("Message");
                                                    _handle.sendMessage(msg);
                                                }
                                            } else {
                                                if (object.has("Message")) {
                                                    Message msg = new Message();
                                                    msg.obj = object.getString("Message");
                                                    msg.what = MSG_MESSAGE;
                                                    // In register mode the server message is only shown
                                                    // as a toast. In login mode it is turned into a
                                                    // MSG_CALLBACK failure for the listener.
                                                    if (loginLister != null && !code.equals("0")) {
                                                        msg = new Message();
                                                        msg.what = MSG_CALLBACK;
                                                        HandleInfo info = new HandleInfo();
                                                        info.message = object.getString("Message");
                                                        msg.obj = info;
                                                    }
                                                    _handle.sendMessage(msg);
                                                }
                                            }
                                        }
                                    } else {
                                        // A non-200 status clears the saved password and remember
                                        // flag before reporting the failure.
                                        ShareManager.setNeedRemeber(mContext, false);
                                        ShareManager.setUserPassword(mContext, "");
                                        if (loginLister != null) {
                                            Message msg = new Message();
                                            msg.what = MSG_CALLBACK;
                                            HandleInfo info = new HandleInfo();
                                            info.message = "出现异常，请重试";
                                            msg.obj = info;
                                            _handle.sendMessage(msg);
                                        }
                                    }
                                    // Queued after any message 9 posted above; that handler's
                                    // removeMessages(20) drops it, so the new loading view stays
                                    // open.
                                    dismissLoadingView();
                                } catch (JSONException e) {
                                    dismissLoadingView();
                                    if (loginLister != null) {
                                        Message msg = new Message();
                                        msg.what = MSG_CALLBACK;
                                        HandleInfo info = new HandleInfo();
                                        info.ce = e;
                                        msg.obj = info;
                                        _handle.sendMessage(msg);
                                    }
                                }
                            }

                            @Override
                            public void Error(Exception e) {
                                dismissLoadingView();
                                if (loginLister != null) {
                                    Message msg = new Message();
                                    msg.what = MSG_CALLBACK;
                                    HandleInfo info = new HandleInfo();
                                    info.ce = e;
                                    msg.obj = info;
                                    _handle.sendMessage(msg);
                                }
                            }
                        });
                    } else {
                        NormalUtil.showToast(mContext, "密码不能为空");
                        dismissLoadingView();
                    }
                } else {
                    NormalUtil.showToast(mContext, "账号不能为空");
                    dismissLoadingView();
                }
            }
        });
        // The dialog is built after the listeners; they read alertDialog when clicked, so they
        // cancel this dialog.
        alertDialog = new AlertDialog.Builder(mContext, ResourceUtil.getStyleId(mContext, "aiwu_sdk_myCorDialog")).create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etAccount, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        alertDialog.show();
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean falg = true;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        alertDialog.cancel();
                        showMainLoginDialog(loginLister);
                        return false;
                    }
                    // delete key: remove the last character of the focused field
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        if (etAccount.isFocused()) {
                            Editable editor = etAccount.getText();
                            if (editor != null) {
                                String textString = editor.toString();
                                if (!NormalUtil.isEmpty(textString))
                                    editor.delete(textString.length() - 1, textString.length());
                            }
                        }

                        if (etPassword.isFocused()) {
                            Editable editor = etPassword.getText();
                            if (editor != null) {
                                String textString = editor.toString();
                                if (!NormalUtil.isEmpty(textString))
                                    editor.delete(textString.length() - 1, textString.length());
                            }
                        }
                    }
                }
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    falg = false;

                return falg;
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();
        window.setContentView(dialogView);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.getDecorView().setPadding(10, 10, 10, 10);
        Message msg = new Message();
        msg.what = SCREENSHOT_NOREGPLAY;
        msg.obj = dialogView;
        // The one-second delay lets the form lay out with a real size before message 17 draws it
        // into the snapshot.
        _handle.sendMessageDelayed(msg, 1000);
    }

    /**
     * Chooses whether to show the fetched notice. A forced notice always shows. A non-forced one
     * shows once when nothing is stored, and otherwise only inside its release-to-end window, up
     * to displaySum times per post time. With displaySum 2 and a stored count of 1, now becomes 2
     * and it shows; the next login gives 3 and it does not. Without a notice, a required but
     * missing real-name check opens the real-name dialog.
     */
    private void showNoticeAfterLogin() {
        if (hasNotice) {
            if (isForce) {
                DialogInterface.OnClickListener listener = null;
                String text = "";
                if (!NormalUtil.isEmpty(jumpUrl)) {
                    text = "查看详情";
                    listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!NormalUtil.isEmpty(jumpUrl)) {
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("extra_title", Title);
                                intent.putExtra("extra_url", jumpUrl);
                                mContext.startActivity(intent);
                                dialog.cancel();
                            } else {
                                dialog.cancel();
                            }
                        }
                    };
                } else {
                    text = "朕知道了";
                }
                // A forced notice records its release time as the last shown time, which the
                // counted branch compares against later.
                ShareManager.setNoticeAlertTime(mContext, releaseTime);
                DialogEntity dialogEntity = new DialogEntity();
                dialogEntity.setContent(Content);
                dialogEntity.setTitle(Title);
                dialogEntity.setImageUrl(Cover);
                dialogEntity.setDialogImage(null);
                dialogEntity.setPositivetext(text);
                dialogEntity.setPositiveListener(listener);
                Message message = new Message();
                message.obj = dialogEntity;
                // Message 7 loads the cover image first and then shows the dialog through message
                // 6.
                message.what = 7;
                _handle.sendMessage(message);
            } else {
                String time = ShareManager.getNoticeAlertTime(mContext);
                if (NormalUtil.isEmpty(time)) {
                    DialogInterface.OnClickListener listener = null;
                    String text = "";
                    if (!NormalUtil.isEmpty(jumpUrl)) {
                        text = "查看详情";
                        listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!NormalUtil.isEmpty(jumpUrl)) {
                                    Intent intent = new Intent(mContext, WebActivity.class);
                                    intent.putExtra("extra_title", Title);
                                    intent.putExtra("extra_url", jumpUrl);
                                    mContext.startActivity(intent);
                                    dialog.cancel();
                                } else {
                                    dialog.cancel();
                                }
                            }
                        };
                    } else {
                        text = "朕知道了";
                    }
                    View.OnClickListener noLongerNotices = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    };

                    // The post time is preferred as the stored mark, with the release time used
                    // when it is empty, and the show count starts at 1.
                    ShareManager.setNoticeAlertTime(mContext, NormalUtil.isEmpty(noticePostTime) ? releaseTime : noticePostTime);
                    ShareManager.setNoticeAlertNum(mContext, 1);
                    DialogEntity dialogEntity = new DialogEntity();
                    dialogEntity.setContent(Content);
                    dialogEntity.setTitle(Title);
                    dialogEntity.setImageUrl(Cover);
                    dialogEntity.setDialogImage(null);
                    dialogEntity.setPositivetext(text);
                    dialogEntity.setPositiveListener(listener);
                    Message message = new Message();
                    message.obj = dialogEntity;
                    message.what = 7;
                    _handle.sendMessage(message);
                } else {
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        String alertTime = time.replace("/", "-");
                        Date releaseDate = format.parse(releaseTime);
                        Date endDate;
                        // With no end time, a fixed far-off end date is parsed instead, so the
                        // notice stays in its window.
                        if (!NormalUtil.isEmpty(endTime)) {
                            endDate = format.parse(endTime);
                        } else {
                            endDate = format.parse("2099-01-01 00:00:00");
                        }
                        // An empty or malformed post time throws ParseException here, and the
                        // catch skips the notice for this login.
                        Date newAlertTime = format.parse(noticePostTime);
                        Date oldAlertTime = null;
                        if (!NormalUtil.isEmpty(alertTime)) {
                            oldAlertTime = format.parse(alertTime);
                        }
                        Date nowDate = new Date(System.currentTimeMillis());
                        if (nowDate.getTime() <= endDate.getTime() && nowDate.getTime() >= releaseDate.getTime()) {
                            // A newer post time than the stored one counts as a new notice, so the
                            // show count starts again from 0.
                            if (oldAlertTime == null || oldAlertTime.getTime() < newAlertTime.getTime()) {
                                ShareManager.setNoticeAlertNum(mContext, 0);
                            }
                            int alertTimes = ShareManager.getNoticeAlertNum(mContext);
                            int now = 0;
                            if (alertTimes > 0) {
                                now = alertTimes;
                            }
                            now = now + 1;
                            if (now <= displaySum) {
                                DialogInterface.OnClickListener listener = null;
                                String text = "";
                                if (!NormalUtil.isEmpty(jumpUrl)) {
                                    listener = new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (!NormalUtil.isEmpty(jumpUrl)) {
                                                Intent intent = new Intent(mContext, WebActivity.class);
                                                intent.putExtra("extra_title", Title);
                                                intent.putExtra("extra_url", jumpUrl);
                                                mContext.startActivity(intent);
                                            }
                                            dialog.cancel();
                                        }
                                    };
                                    text = "查看详情";
                                } else {
                                    text = "朕知道了";
                                }
                                ShareManager.setNoticeAlertTime(mContext, noticePostTime);
                                ShareManager.setNoticeAlertNum(mContext, now);
                                DialogEntity dialogEntity = new DialogEntity();
                                dialogEntity.setContent(Content);
                                dialogEntity.setTitle(Title);
                                dialogEntity.setImageUrl(Cover);
                                dialogEntity.setDialogImage(null);
                                dialogEntity.setPositivetext(text);
                                dialogEntity.setPositiveListener(listener);
                                Message message = new Message();
                                message.obj = dialogEntity;
                                message.what = 7;
                                _handle.sendMessage(message);
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Only without a notice: when real-name verification is required and not yet done, the
            // user-center dialog opens; completing it marks the account as verified.
            if (ShareManager.getNeedRealName(mContext)) {
                boolean isRealName = ShareManager.getNoticeIsRealName(mContext);
                if (!isRealName) {
                    UserCenterPresenter.getInstance(mContext).showRealNameDialog(mContext, new UserCenterLister() {
                        @Override
                        public void RefreshRealName() {
                            ShareManager.setNoticeIsRealName(mContext, true);
                        }

                        @Override
                        public void RefreshBindMobile(String mobile) {

                        }

                        @Override
                        public void RefreshNickName(String nickname) {

                        }

                        @Override
                        public void RefreshUserAccount(String userAccount) {

                        }
                    }, true);
                }
            }
        }
        // Cleared whichever branch ran, so the notice is shown again only after another start-up
        // fetch.
        hasNotice = false;
    }

    /**
     * 通用窗口
     */
    private void showNoticeDialog(final Context context,
                                     String title,
                                     String content,
                                     Bitmap image,
                                     String leftBtn,
                                     final DialogInterface.OnClickListener listener1) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_notice_dialog"), null);
        final AlertDialog dialog = new AlertDialog.Builder(context, ResourceUtil.getStyleId(mContext, "aiwu_sdk_myCorDialog1")).create();
        // Shown before the content is set, because AlertDialog replaces the window content with
        // its own layout when first shown.
        dialog.show();
        //设置点击dialog外部允许取消显示
        dialog.setCanceledOnTouchOutside(true);
        //设置点返回键dialog取消显示
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        LinearLayout lil_buttonArea = (LinearLayout) layout.findViewById(ResourceUtil.getId(mContext,"button_area"));
        TextView tv_title = (TextView) layout.findViewById(ResourceUtil.getId(mContext,"dialog_title"));
        ImageView iv_image = (ImageView) layout.findViewById(ResourceUtil.getId(mContext,"dialog_image"));
        RelativeLayout rl_close = (RelativeLayout) layout.findViewById(ResourceUtil.getId(mContext,"btn_cancel"));
        tv_title.setText(title);
        tv_title.setSelected(true);
        final TextView tv_content = (TextView) layout.findViewById(ResourceUtil.getId(mContext,"dialog_content"));
        ColorPressChangeButton dialog_bt1 = (ColorPressChangeButton) layout.findViewById(ResourceUtil.getId(mContext,"btn_check"));
        ViewShadowHelper.setShadowDrawable(lil_buttonArea, 0, NormalUtil.dip2px(mContext, 5.0F), Color.parseColor(Constant.SHADOW_COLOR), NormalUtil.dip2px(mContext, 5.0F), 0, 10);

        if (NormalUtil.isEmpty(content)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            // In the replacement string a backslash escapes the next character, so each <br>
            // becomes a newline: a<br>b shows as two lines.
            tv_content.setText(content.replaceAll("<br>", "\\\n"));
            // Line count is known only after layout, so gravity is chosen before each draw:
            // left-aligned for several lines, centred for one.
            tv_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int lineCount = tv_content.getLineCount();
                    if (lineCount > 1) {
                        tv_content.setGravity(Gravity.LEFT);
                    } else {
                        tv_content.setGravity(Gravity.CENTER);
                    }
                    return true;
                }
            });
        }
        if (image == null) {
            iv_image.setVisibility(View.GONE);
        } else {
            iv_image.setVisibility(View.VISIBLE);
            iv_image.setImageBitmap(image);
        }
        rl_close.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });

        dialog_bt1.setText(leftBtn);
        if (listener1 != null)
            dialog_bt1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener1.onClick(dialog, DialogInterface.BUTTON_POSITIVE);

                }
            });
        else {
            dialog_bt1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.cancel();
                }
            });
        }

        Window dialogWindow = dialog.getWindow();
        // An empty ColorDrawable is fully transparent, so only the inflated layout's own
        // background shows.
        dialogWindow.setBackgroundDrawable(new ColorDrawable());
        dialog.getWindow().setContentView(layout);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }

    /**
     * Suggests binding a phone number. Later closes the prompt and moves on to the notice.
     * Never-remind sets the flag that makes message 14 skip this prompt on later logins.
     */
    private void showNoticeMobile() {
        NormalUtil.showCustomDialog(mContext, "绑定手机号", "您的账号还没有绑定手机号，为了您的账号安全，强烈建议您马上绑定手机号，以免账号丢失。", "去绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserCenterPresenter.getInstance(mContext).showBindMobileDialog(mContext, null);
            }
        }, "暂时不绑", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                showNoticeAfterLogin();
            }
        }, true, true, "不再提醒", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ShareManager.setNextNotice(mContext, true);
            }
        });
    }

    /**
     * Shows account-name registration with RType 0. Both fields need 6 or more characters. Success
     * hands the credentials to COMPLETED_NOREGPLAY for an immediate login, and failures reach the
     * listener through MSG_CALLBACK.
     */
    private void showRegisterDialog(final LoginListener regLister) {
        if (mContext != null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View reg_view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_user_register"), null);
            TextView UserAgreement = (TextView) reg_view.findViewById(ResourceUtil.getId(mContext, "UserAgreement"));
            final SmoothCheckBox agreeCheck = (SmoothCheckBox) reg_view.findViewById(ResourceUtil.getId
                    (mContext, "agreeCheck"));
            agreeCheck.setChecked(true);
            UserAgreement.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TextContentActivity.class);
                    intent.putExtra("extra_texttype", 2);
                    mContext.startActivity(intent);
                }
            });
            final EditText tvUserName = (EditText) reg_view.findViewById(ResourceUtil.getId(mContext,
                    "et_username"));
            final EditText tvPassword = (EditText) reg_view.findViewById(ResourceUtil.getId(mContext,
                    "et_password"));

            RelativeLayout loginState_area = (RelativeLayout) reg_view.findViewById(ResourceUtil.getId(mContext,
                    "loginState_area"));
            // Switches to phone registration.
            loginState_area.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    alertDialog.cancel();
                    showMobileDialog(regLister);
                }
            });
            int backgroundColor = Color.parseColor("#60000000");
            int enableColor = Color.parseColor("#1872e6");
            final LinearLayout button_area = (LinearLayout) reg_view.findViewById(ResourceUtil.getId(mContext,
                    "button_area"));
            final ColorPressChangeButton checkButton = (ColorPressChangeButton) reg_view.findViewById(ResourceUtil
                    .getId(mContext, "btn_check"));

            OnClickListener checkButtonClick = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Editable taValue = tvUserName.getText();
                    Editable tpValue = tvPassword.getText();
                    if (taValue != null && !NormalUtil.isEmpty(taValue.toString())) {
                        if (tpValue != null && !NormalUtil.isEmpty(tpValue.toString())) {
                            final String userAccount = taValue.toString();
                            final String userPassword = tpValue.toString();
                            // These checks run before the loading view opens, so they only show a
                            // toast.
                            if (userAccount.length() < 6) {
                                NormalUtil.showToast(mContext, "账号不得少于6位");
                            } else if (userPassword.length() < 6) {
                                NormalUtil.showToast(mContext, "密码不得少于6位");
                            } else {

                                showLoadingView("正在为您注册账号，请稍候...");
                                String url = Constant.HomeUrl + "Register.aspx";
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("Account", userAccount);
                                map.put("PassWord", userPassword);
                                map.put("Serial", NormalUtil.getUniquePsuedo());
                                map.put("RType", "0");
                                HttpClient.getInstance().post(url, map, new HttpResultLister() {
                                    @Override
                                    public void Error(Exception e) {
                                        dismissLoadingView();
                                        if (loginLister != null) {
                                            Message msg = new Message();
                                            msg.what = MSG_CALLBACK;
                                            HandleInfo info = new HandleInfo();
                                            info.ce = e;
                                            msg.obj = info;
                                            _handle.sendMessage(msg);
                                        }
                                    }

                                    @Override
                                    public void Success(int statusCode, String result) {
                                        // The loading view is closed before the body is parsed, so
                                        // every outcome below starts with it gone.
                                        dismissLoadingView();
                                        try {
                                            if (statusCode == 200) {
                                                JSONObject jsonObject = new JSONObject(result);
                                                if (jsonObject.has("Code")) {

                                                    if (jsonObject.getInt("Code") == 0) {
                                                        final UserInfoEntity info = new UserInfoEntity();
                                                        info.setAccount(userAccount);
                                                        info.setPassword(userPassword);
                                                        Message msg = new Message();
                                                        msg.obj = info;
                                                        msg.what = COMPLETED_NOREGPLAY;
                                                        _handle.sendMessage(msg);

                                                        if (alertDialog != null) {
                                                            alertDialog.cancel();
                                                        }
                                                    } else {
                                                        if (loginLister != null) {
                                                            Message msg = new Message();
                                                            msg.what = MSG_CALLBACK;
                                                            HandleInfo info = new HandleInfo();

                                                            if (jsonObject.has("Message")) {
                                                                info.message = jsonObject.getString("Message");
                                                            } else {
                                                                info.message = "注册失败";
                                                            }
                                                            msg.obj = info;
                                                            _handle.sendMessage(msg);
                                                        }
                                                    }
                                                }

                                            } else {
                                                if (loginLister != null) {
                                                    Message msg = new Message();
                                                    msg.what = MSG_CALLBACK;
                                                    HandleInfo info = new HandleInfo();
                                                    info.message = "注册失败";
                                                    msg.obj = info;
                                                    _handle.sendMessage(msg);
                                                }
                                            }
                                        } catch (Exception ex) {
                                            if (loginLister != null) {
                                                Message msg = new Message();
                                                msg.what = MSG_CALLBACK;
                                                HandleInfo info = new HandleInfo();
                                                info.ce = ex;
                                                msg.obj = info;
                                                _handle.sendMessage(msg);
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            NormalUtil.showToast(mContext, "密码不能为空");
                        }
                    } else {
                        NormalUtil.showToast(mContext, "账号不能为空");
                    }
                }
            };
            List<EditText> editTextList = new ArrayList<EditText>();
            editTextList.add(tvUserName);
            editTextList.add(tvPassword);
            NormalUtil.setInputListener(mContext, button_area, agreeCheck, editTextList, checkButton, checkButtonClick);

            final RelativeLayout backLogin_area = (RelativeLayout) reg_view.findViewById(ResourceUtil.getId
                    (mContext, "backLogin_area"));

            final View splitLine = reg_view.findViewById(ResourceUtil.getId(mContext, "splitLine"));
            final RelativeLayout noReg_play = (RelativeLayout) reg_view.findViewById(ResourceUtil.getId
                    (mContext, "noReg_play"));
            backLogin_area.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                    showLoginDialog(regLister);
                }
            });
            // On an emulator the one-tap row and separator are hidden, as on the phone
            // registration screen.
            if (NormalUtil.notHasLightSensorManager(mContext) && NormalUtil.isEmulator(mContext)) {
                noReg_play.setVisibility(View.GONE);
                splitLine.setVisibility(View.GONE);
                noReg_play.setOnClickListener(null);
            } else {
                noReg_play.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();
                        showNoRegPlayDialog(regLister);
                    }
                });
            }
            alertDialog = new AlertDialog.Builder(mContext, ResourceUtil.getStyleId(mContext, "aiwu_sdk_myCorDialog1"))
                    .create();

            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    imm.showSoftInput(tvUserName, InputMethodManager.SHOW_IMPLICIT);
                }
            });

            alertDialog.show();

            alertDialog.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    boolean ishand = false;
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                        // Back returns to the login screen but is not consumed, so the dialog also
                        // handles it; Delete trims the focused field by hand because other keys
                        // are consumed.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            alertDialog.cancel();
                            showLoginDialog(regLister);
                        } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                            if (tvUserName.isFocused()) {
                                Editable bufferUsername = tvUserName.getText();
                                if (bufferUsername != null) {
                                    String text = bufferUsername.toString();
                                    if (!NormalUtil.isEmpty(text)) {
                                        bufferUsername.delete(text.length() - 1, text.length());
                                    }
                                }
                            }
                            if (tvPassword.isFocused()) {
                                Editable bufferPassword = tvPassword.getText();
                                if (bufferPassword != null) {
                                    String text = bufferPassword.toString();
                                    if (!NormalUtil.isEmpty(text)) {
                                        bufferPassword.delete(text.length() - 1, text.length());
                                    }
                                }
                            }
                        }
                    }
                    if (keyCode != KeyEvent.KEYCODE_BACK) {
                        ishand = true;
                    }
                    return ishand;
                }
            });
            alertDialog.setCanceledOnTouchOutside(false);
            Window window = alertDialog.getWindow();

            window.setContentView(reg_view);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            View decorView = window.getDecorView();
            decorView.setPadding(10, 10, 10, 10);
        } else {
            if (regLister != null) {
                regLister.Failure("未初始化");
            }
        }
    }
    /**
     * Logs the user out. By default it clears the stored user id and token and reports 200 at
     * once. When the LogoutForce meta-data value is anything other than 1, a two-button
     * confirmation is shown first, and the right button does the same clearing. Empty title or
     * button texts keep the layout defaults.
     */
    public void Logout(Activity context, String title, String cancelButton, String confirmButton) {
        if (context != null) {
            this.mContext = context;
        }

        if (this.mContext != null) {
            /**
             * Manifest文件 <meta-data android:name="aiwu.LogoutForce" android:value="1"/>
             *
             * LogoutForce=1 直接退出登录，其他值弹出对话框手动确定登出
             *
             */

            int LogoutForce = NormalUtil.getAppInfo(mContext).metaData.getInt("aiwu.LogoutForce", 1);

            if (LogoutForce == 1) {
                ShareManager.setUserId(mContext, "");
                ShareManager.setToken(mContext, "");
                if (logoutListener != null) {
                    logoutListener.Success(200, "退出成功");
                }
            } else {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                View notify_view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_notice_dialog"), null);
                AlertDialog alertDialog = new AlertDialog.Builder(mContext, ResourceUtil.getStyleId(mContext, "aiwu_sdk_myCorDialog1"))
                        .create();

                alertDialog.show();
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.setOnKeyListener(new OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                            dialog.dismiss();
                        }
                        return false;
                    }
                });
                LinearLayout button_area = (LinearLayout) notify_view.findViewById(ResourceUtil.getId
                        (mContext, "button_area"));
                // The notice layout is reused: its single-button area and content area are hidden
                // and the two-button row is shown.
                button_area.setVisibility(View.GONE);
                LinearLayout twoButtonArea = (LinearLayout) notify_view.findViewById(ResourceUtil.getId(mContext,
                        "twoButtonArea"));
                twoButtonArea.setVisibility(View.VISIBLE);
                ImageView splitLine = (ImageView) notify_view.findViewById(ResourceUtil.getId(mContext,
                        "splitLine1"));
                splitLine.setVisibility(View.GONE);
                RelativeLayout leftButtonArea = (RelativeLayout) notify_view.findViewById(ResourceUtil.getId
                        (mContext, "leftButtonArea"));
                Button leftButton = (Button) notify_view.findViewById(ResourceUtil.getId(mContext, "leftButton"));
                RelativeLayout rightButtonArea = (RelativeLayout) notify_view.findViewById(ResourceUtil.getId
                        (mContext, "rightButtonArea"));
                Button rightButton = (Button) notify_view.findViewById(ResourceUtil.getId(mContext, "rightButton"));

                TextView titleTextView = (TextView) notify_view.findViewById(ResourceUtil.getId(mContext,
                        "dialog_title"));
                ImageView closeDialog = (ImageView) notify_view.findViewById(ResourceUtil.getId(mContext,
                        "im_close"));
                closeDialog.setColorFilter(Color.WHITE);

                if (NormalUtil.isEmpty(title)) {
                    titleTextView.setVisibility(View.GONE);
                } else {
                    titleTextView.setText(title);
                }

                RelativeLayout dialog_content_area = (RelativeLayout) notify_view.findViewById(ResourceUtil.getId
                        (mContext, "dialog_content_area"));
                dialog_content_area.setVisibility(View.GONE);

                closeDialog.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                });
                if (!NormalUtil.isEmpty(cancelButton)) {
                    leftButton.setText(cancelButton);
                }
                if (!NormalUtil.isEmpty(confirmButton)) {
                    rightButton.setText(confirmButton);
                }

                leftButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                });

                rightButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareManager.setUserId(mContext, "");
                        ShareManager.setToken(mContext, "");
                        if (logoutListener != null) {
                            logoutListener.Success(200, "退出成功");
                        }
                    }
                });

                Window window = alertDialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable());
                window.setContentView(notify_view);
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                View decorView = window.getDecorView();
                decorView.setPadding(10, 10, 10, 10);
            }

        }
    }

    /**
     * Tells the host the session ended from the user-center side, using status 201 instead of the
     * 200 that Logout reports.
     */
    public void LogoutForUserCenter() {
        if (logoutListener != null) {
            logoutListener.Success(201, "退出成功");
        }
    }

    /**
     * A null listener is ignored, so the previous one stays registered.
     */
    public void SetLogoutListener(LogoutListener logout) {
        if (logout != null) {
            this.logoutListener = logout;
        }
    }


    /**
     * The loading view is not closed here; posting 20 leaves the actual cancel to handleMessage.
     */
    protected void dismissLoadingView() {
        // 20: 通知 handler 关闭加载框
        _handle.sendEmptyMessage(20);

    }

    /**
     * Takes the host Activity's onActivityResult arguments. Request 1 with result 20 carries a
     * third-party login: its temporary token, real-name flag and sub-accounts are stored and the
     * chooser opens. Results 21 and 22 switch the floating menu's bind icon to states 1 and 2.
     */
    public void getLoginInfoBack(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == 20) {
            int code = data.getIntExtra("Code", 0);
            long userId = data.getLongExtra("UserId", 0);
            String token = data.getStringExtra("Token");
            String tokenTemp = data.getStringExtra("TokenTemp");
            boolean isRealName = data.getBooleanExtra("isRealName", false);
            String phoneNumber = data.getStringExtra("PhoneNumber");
            String accountsStr = data.getStringExtra("Accounts");

            // No password comes with this login, so the remember flag is turned off, and the
            // temporary token is kept only when present.
            ShareManager.setNeedRemeber(mContext, false);

            if (!NormalUtil.isEmpty(tokenTemp)) {
                ShareManager.setNeedRemeber(mContext, false);
                ShareManager.setUserId(mContext, "" + userId);
                ShareManager.setTokenTemp(mContext, tokenTemp);
                ShareManager.setNoticeIsRealName(mContext, isRealName);
                try {
                    // A missing Accounts extra makes the JSONArray constructor throw, which skips
                    // the chooser; an empty array keeps the previous list.
                    JSONArray accounts = new JSONArray(accountsStr);
                    if (accounts.length() > 0) {
                        childList.clear();
                        for (int i = 0; i < accounts.length(); i++) {
                            String account = accounts.getString(i);
                            JSONObject accountObject = new JSONObject(account);
                            ChildEntity childEntity = new ChildEntity();
                            childEntity.setAccountId(accountObject.getLong("AccountId"));
                            childEntity.setAccountName(accountObject.getString("AccountName"));
                            childList.add(childEntity);
                        }
                    }

                    ChildClass child = new ChildClass();
                    child.childEntities = childList;
                    child.loginListener = loginLister;
                    child.phoneNumber = phoneNumber;

                    Message msg = new Message();
                    msg.what = SHOW_ChooseVIEW;
                    msg.obj = child;
                    _handle.sendMessage(msg);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (requestCode == 1 && resultCode == 21) {
            FloatMenuPresenter.getInstance().changeBindIcon(1);
        }
        if (requestCode == 1 && resultCode == 22) {
            FloatMenuPresenter.getInstance().changeBindIcon(2);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_MESSAGE:
                NormalUtil.showToast(mContext, msg.obj.toString());
                break;
            // SMS cooldown tick: each tick counts down, relabels the button and re-posts itself
            // one second later. When the count reaches 0 in the same tick, it is reset to 60, the
            // button re-enabled and the pending tick removed. From 1 the tick shows 0, then resets
            // at once.
            case 1:
                // With no send button stored the tick is dropped, and the cooldown stays wherever
                // it stopped.
                if (sendVCode != null) {
                    if (sendSMSTime > 0) {
                        isColdTime = true;
                        sendSMSTime--;
                        sendVCode.setText("剩余(" + sendSMSTime + ")秒");
                        sendVCode.setEnabled(false);
                        _handle.sendEmptyMessageDelayed(1, 1000);
                    }
                    if (sendSMSTime == 0) {
                        isColdTime = false;
                        sendSMSTime = 60;
                        sendVCode.setEnabled(true);
                        sendVCode.setText("输入验证码");
                        _handle.removeMessages(1);
                    }
                }
                break;
            case SHOW_NOREGPLAY_REGISTER_VIEW:
                String data = msg.obj.toString();
                // split takes a regular expression, so the bar must be escaped to split
                // account|code into its two parts.
                String[] datas = data.split("\\|");
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.cancel();
                }
                showNoRegPlayRegisitDialog(datas[0], datas[1]);
                break;
            // Each filled field fires its own callback: a success string calls Success, a message
            // shows a toast and calls Failure, and an exception calls Error, so one payload can
            // trigger several.
            case MSG_CALLBACK:
                if (msg.obj != null) {
                    HandleInfo handleInfo = (HandleInfo) msg.obj;
                    if (!NormalUtil.isEmpty(handleInfo.success)) {
                        if (handleInfo.alertDialog != null && handleInfo.alertDialog.isShowing()) {
                            handleInfo.alertDialog.cancel();
                        }
                        loginLister.Success(handleInfo.successCode, handleInfo.success);
                    }
                    if (!NormalUtil.isEmpty(handleInfo.message)) {
                        NormalUtil.showToast(mContext, handleInfo.message);
                        loginLister.Failure(handleInfo.message);
                    }
                    if (handleInfo.ce != null) {
                        loginLister.Error(handleInfo.ce);
                    }
                }
                break;
            // Each tick relabels the switch button and re-posts itself after one second: 3, 2, 1.
            // At 0 it logs in with the remembered name and decrypted password. Code 0 opens the
            // chooser, code 120 shows the message, and everything else, including errors, becomes
            // message 12.
            case CHANGE_AUTOLOGIN_STATUS: // 自动登录倒计时，结束后用保存的账号登录
                if (autoLoginTime > 0) {
                    if (autoLoginCheckButton != null) {
                        autoLoginCheckButton.setText("切换账号(" + autoLoginTime + ")");
                    }
                    autoLoginTime--;
                    _handle.sendEmptyMessageDelayed(CHANGE_AUTOLOGIN_STATUS, 1000);
                    // Leaving here skips the removeMessages below, which runs only on the final
                    // tick.
                    break;
                } else {
                    autoLoginTime = 3;
                    isFirstLogin = true;
                    if (ShareManager.getNeedReRemeber(mContext)) {
                        String userName = ShareManager.getUserName(mContext);
                        String userPassword = ShareManager.getUserPassword(mContext);
                        String userAddress = Constant.HomeUrl + "Login.aspx";
                        ApplicationInfo appInfo = NormalUtil.getAppInfo(mContext);
                        if (appInfo != null) {
                            Map<String, String> map = new HashMap<>();
                            map.put("Account", userName);
                            map.put("PassWord", CryptoUtil.decrypt(userPassword, key));
                            map.put("Serial", NormalUtil.getUniquePsuedo());
                            map.put("GameId", appInfo.metaData.getInt("aiwu.GameId") + "");
                            map.put("Channel", appInfo.metaData.getInt("aiwu.Channel") + "");
                            try {
                                HttpClient.getInstance().requestWithParams(userAddress, map, new HttpResultLister() {
                                    @Override
                                    public void Success(int code, String result) {
                                        try {
                                            if (code == 200) {
                                                JSONObject returnResult = new JSONObject(result);
                                                if (returnResult.has("Code")) {
                                                    int loginCode = returnResult.getInt("Code");
                                                    switch (loginCode) {
                                                        case 0:
                                                            String loginResult = returnResult.getString("TokenTemp");
                                                            if (!NormalUtil.isEmpty(loginResult)) {
                                                                String loginUserId = returnResult.getString("UserId");
                                                                ShareManager.setUserId(mContext, loginUserId);
                                                                ShareManager.setNeedRemeber(mContext, true);
                                                                ShareManager.setTokenTemp(mContext, loginResult);
                                                                boolean isRealName = returnResult.getBoolean("isRealName");
                                                                ShareManager.setNoticeIsRealName(mContext, isRealName);
                                                                String phoneNum = returnResult.getString("PhoneNumber");

                                                                String accounts = returnResult.getString("Accounts");
                                                                JSONArray jsonArray = new JSONArray(accounts);
                                                                if (jsonArray.length() > 0) {
                                                                    childList.clear();
                                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                                        String string = jsonArray.getString(i);
                                                                        JSONObject jsonObject = new JSONObject(string);
                                                                        ChildEntity childEntity = new ChildEntity();
                                                                        childEntity.setAccountId(jsonObject.getLong("AccountId"));
                                                                        childEntity.setAccountName(jsonObject.getString("AccountName"));
                                                                        childList.add(childEntity);
                                                                    }
                                                                }
                                                                ChildClass childClass = new ChildClass();
                                                                childClass.childEntities = childList;
                                                                childClass.loginListener = loginLister;
                                                                childClass.phoneNumber = phoneNum;

                                                                Message message1 = new Message();
                                                                message1.what = SHOW_ChooseVIEW;
                                                                message1.obj = childClass;
                                                                _handle.sendMessage(message1);
                                                            }
                                                            break;
                                                        case 120:
                                                            if (returnResult.has("Message")) {
                                                                Message message1 = new Message();
                                                                message1.what = MSG_MESSAGE;
                                                                message1.obj = returnResult.getString("Message");
                                                                _handle.sendMessage(message1);
                                                            }
                                                            break;
                                                        default:
                                                            _handle.sendEmptyMessage(12);
                                                            break;
                                                    }
                                                }
                                            } else {
                                                _handle.sendEmptyMessage(12);
                                            }
                                        } catch (JSONException e) {
                                            _handle.sendEmptyMessage(12);
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void Error(Exception exception) {
                                        _handle.sendEmptyMessage(12);
                                    }
                                });
                                // The countdown dialog closes once the request is issued; the
                                // chooser or message 12 follows when the answer comes.
                                if (alertDialog != null) {
                                    alertDialog.cancel();
                                }
                            } catch (Exception ex) {
                                showMainLoginDialog(loginLister);
                            }
                        } else {
                            if (loginLister != null) {
                                loginLister.Failure("未配置Application");
                            }
                        }
                    }
                }
                _handle.removeMessages(CHANGE_AUTOLOGIN_STATUS);
                break;
            // Password-recovery result: closes the current dialog, shows the text and reopens the
            // login screen when a listener exists.
            case 5:
                if (alertDialog != null) {
                    alertDialog.cancel();
                }
                NormalUtil.showToast(mContext, msg.obj.toString());
                if (loginLister != null) {
                    showLoginDialog(loginLister);
                }
                break;
            case 6: // 显示公告
                DialogEntity tempEntity = (DialogEntity) msg.obj;
                showNoticeDialog(mContext, tempEntity.getTitle(), tempEntity.getContent(), tempEntity.getDialogImage(), tempEntity.getPositivetext(), tempEntity.getPositiveListener());
                break;
            // Loads the cover image when the entity has a URL. Success and failure both post
            // message 6, so the notice appears either with the image or without it.
            case 7:
                DialogEntity tempDialogEntity = (DialogEntity) msg.obj;
                if (!NormalUtil.isEmpty(tempDialogEntity.getImageUrl())) {
                    HttpClient.getInstance().loadBitmap(tempDialogEntity.getImageUrl(), new HttpBitmapLister() {

                        @Override
                        public void Success(Bitmap bitmap) {
                            tempDialogEntity.setDialogImage(bitmap);
                            Message message = new Message();
                            message.obj = tempDialogEntity;
                            message.what = 6;
                            _handle.sendMessage(message);
                        }

                        @Override
                        public void Error(Exception exception) {
                            Message message = new Message();
                            message.obj = tempDialogEntity;
                            message.what = 6;
                            _handle.sendMessage(message);
                        }
                    });
                } else {
                    tempDialogEntity.setDialogImage(null);
                    Message message = new Message();
                    message.obj = tempDialogEntity;
                    message.what = 6;
                    _handle.sendMessage(message);
                }
                break;
            // Offers an update at most once per 24 hours, that is 3600000 * 24 = 86,400,000 ms
            // since the stored time. The time is recorded before parsing, so a bad answer also
            // waits a day.
            case 8: // 检查更新，一天最多一次
                String resultUpdateStr = msg.obj.toString();
                if ((System.currentTimeMillis() - ShareManager.getAppUpdate(mContext)) > (3600000 * 24)) {
                    ShareManager.setAppUpdate(mContext);
                    if (resultUpdateStr != null) {
                        int UpdateCode = 0;
                        String UpdateId = "";
                        String UpdateName = "";
                        String UpdateContent = "";
                        // A flat parse with no JSON library: quotes and braces are stripped, then
                        // the text is split on commas and each pair on a colon.
                        // {"VersionCode":12,"AppId":345} gives UpdateCode 12 and UpdateId 345. A
                        // value that contains a comma or colon does not give exactly two parts and
                        // is skipped.
                        resultUpdateStr = resultUpdateStr.replace("\"", "").replace("{", "").replace("}", "");
                        String[] resultData = resultUpdateStr.split(",");
                        if (resultUpdateStr.length() >= 2) {
                            for (String resultResultDatum : resultData) {
                                // VersionCode is tested before the generic code test because
                                // versioncode itself contains code; reversing the order would send
                                // it to the wrong branch.
                                if (resultResultDatum.toLowerCase().contains("versioncode")) {
                                    String[] substring = resultResultDatum.split(":");
                                    if (substring.length == 2) {
                                        UpdateCode = Integer.parseInt(substring[1]);
                                    }
                                } else if (resultResultDatum.toLowerCase().contains("appid")) {
                                    String[] substring = resultResultDatum.split(":");
                                    if (substring.length == 2) {
                                        UpdateId = substring[1];
                                    }
                                } else if (resultResultDatum.toLowerCase().contains("versionname")) {
                                    String[] substring = resultResultDatum.split(":");
                                    if (substring.length == 2) {
                                        UpdateName = substring[1];
                                    }
                                } else if (resultResultDatum.toLowerCase().contains("code")) {
                                    String[] substring = resultResultDatum.split(":");
                                    if (substring.length == 2) {
                                        String code = substring[1];
                                    }
                                } else if (resultResultDatum.toLowerCase().contains("updateinfo")) {
                                    String[] substring = resultResultDatum.split(":");
                                    if (substring.length == 2) {
                                        UpdateContent = substring[1];
                                    }
                                }
                            }
                            // An update is offered only when both the server code and packageCode
                            // are non-zero and the server's code is higher.
                            if (UpdateCode > packageCode && UpdateCode != 0 && packageCode != 0) {
                                if (UpdateContent == null || UpdateContent.length() <= 0) {
                                    UpdateContent = "请到示例市场下载最新版。";
                                }
                                final String finalUpdateId = UpdateId;
                                NormalUtil.showCustomDialog(mContext, "发现新版本：" + UpdateName, UpdateContent, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                }, "马上更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens the store app's launcher activity with the app id
                                        // when isAppInstalled reports above 5, and otherwise opens
                                        // the app's page in a browser.
                                        if (NormalUtil.isAppInstalled(mContext, "com.norvinor.market") > 5) {
                                            Intent mIntent = new Intent(Intent.ACTION_MAIN);
                                            mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                            ComponentName cn = new ComponentName("com.norvinor.market", "com.norvinor.market.ui.activity.SplashActivity");
                                            mIntent.setComponent(cn);
                                            mIntent.putExtra("extra_forappupdate", Integer.parseInt(finalUpdateId));
                                            mContext.startActivity(mIntent);
                                        } else {
                                            Uri uri = Uri.parse("https://m.market.example/Android/View/" + finalUpdateId + "/");
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.setData(uri);
                                            mContext.startActivity(intent);
                                        }
                                    }
                                }, true, true, null, null);
                            }
                        }
                    }
                }
                break;
            // Logs in straight after a successful registration with the plain credentials from the
            // message. On success it saves them encrypted and opens the chooser.
            case COMPLETED_NOREGPLAY: // 注册成功后自动登录
                dismissLoadingView();
                if (loginLister != null) {
                    showLoadingView("注册成功，正在登录");
                    // Drops every queued 20, including one the caller posted right after this
                    // message, so the new loading view is not closed at once.
                    _handle.removeMessages(20);
                    final UserInfoEntity userInfoEntity = (UserInfoEntity) msg.obj;
                    String userAddress = Constant.HomeUrl + "Login.aspx";
                    ApplicationInfo appInfo = NormalUtil.getAppInfo(mContext);
                    if (appInfo != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("Account", userInfoEntity.getAccount());
                        map.put("PassWord", userInfoEntity.getPassword());
                        map.put("Serial", NormalUtil.getUniquePsuedo());
                        map.put("GameId", appInfo.metaData.getInt("aiwu.GameId") + "");
                        map.put("Channel", appInfo.metaData.getInt("aiwu.Channel") + "");
                        HttpClient.getInstance().requestWithParams(userAddress, map, new HttpResultLister() {
                            @Override
                            public void Success(int code, String result) {
                                try {
                                    if (code == 200) {
                                        JSONObject returnResult = new JSONObject(result);
                                        if (returnResult.has("Code")) {
                                            int loginCode = returnResult.getInt("Code");
                                            switch (loginCode) {
                                                case 0:
                                                    String loginResult = returnResult.getString("TokenTemp");
                                                    if (!NormalUtil.isEmpty(loginResult)) {
                                                        String loginUserId = returnResult.getString("UserId");
                                                        ShareManager.setUserId(mContext, loginUserId);
                                                        ShareManager.setNeedRemeber(mContext, true);
                                                        ShareManager.setTokenTemp(mContext, loginResult);
                                                        ShareManager.setUserName(mContext, userInfoEntity.getAccount());
                                                        ShareManager.setUserPassword(mContext, CryptoUtil.encrypt(userInfoEntity.getPassword(), key));
                                                        boolean isRealName = returnResult.getBoolean("isRealName");
                                                        ShareManager.setNoticeIsRealName(mContext, isRealName);
                                                        String phoneNum = returnResult.getString("PhoneNumber");

                                                        String accounts = returnResult.getString("Accounts");
                                                        JSONArray jsonArray = new JSONArray(accounts);
                                                        if (jsonArray.length() > 0) {
                                                            childList.clear();
                                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                                String string = jsonArray.getString(i);
                                                                JSONObject jsonObject = new JSONObject(string);
                                                                ChildEntity childEntity = new ChildEntity();
                                                                childEntity.setAccountId(jsonObject.getLong("AccountId"));
                                                                childEntity.setAccountName(jsonObject.getString("AccountName"));
                                                                childList.add(childEntity);
                                                            }
                                                        }
                                                        ChildClass childClass = new ChildClass();
                                                        childClass.childEntities = childList;
                                                        childClass.loginListener = loginLister;
                                                        childClass.phoneNumber = phoneNum;

                                                        Message message1 = new Message();
                                                        message1.what = SHOW_ChooseVIEW;
                                                        message1.obj = childClass;
                                                        _handle.sendMessage(message1);
                                                    }
                                                    break;
                                                case 120:
                                                    dismissLoadingView();
                                                    if (returnResult.has("Message")) {
                                                        Message message1 = new Message();
                                                        message1.what = MSG_MESSAGE;
                                                        message1.obj = returnResult.getString("Message");
                                                        _handle.sendMessage(message1);
                                                    }
                                                    break;
                                                default:
                                                    dismissLoadingView();
                                                    ShareManager.setNeedRemeber(mContext, false);
                                                    ShareManager.setUserPassword(mContext, "");
                                                    if (loginLister != null) {
                                                        Message message1 = new Message();
                                                        message1.what = MSG_CALLBACK;
                                                        HandleInfo handleInfo = new HandleInfo();
                                                        if (returnResult.has("Message")) {
                                                            handleInfo.message = returnResult.getString("Message");
                                                        } else {
                                                            handleInfo.message = "登录失败";
                                                        }
                                                        message1.obj = handleInfo;
                                                        _handle.sendMessage(message1);
                                                    }
                                                    break;
                                            }
                                        }
                                    } else {
                                        dismissLoadingView();
                                        if (loginLister != null) {
                                            Message message1 = new Message();
                                            message1.what = MSG_CALLBACK;
                                            HandleInfo handleInfo = new HandleInfo();
                                            handleInfo.message = "登录异常，请重试";
                                            message1.obj = handleInfo;
                                            _handle.sendMessage(message1);
                                        }
                                    }
                                } catch (JSONException e) {
                                    dismissLoadingView();
                                    if (loginLister != null) {
                                        Message message1 = new Message();
                                        message1.what = MSG_CALLBACK;
                                        HandleInfo handleInfo = new HandleInfo();
                                        handleInfo.ce = e;
                                        message1.obj = handleInfo;
                                        _handle.sendMessage(message1);
                                    }
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void Error(Exception exception) {
                                dismissLoadingView();
                                if (loginLister != null) {
                                    Message message1 = new Message();
                                    message1.what = MSG_CALLBACK;
                                    HandleInfo handleInfo = new HandleInfo();
                                    handleInfo.ce = exception;
                                    message1.obj = handleInfo;
                                    _handle.sendMessage(message1);
                                }
                            }
                        });
                    } else {
                        dismissLoadingView();
                        if (loginLister != null) {
                            loginLister.Failure("未配置Application");
                        }
                    }
                }
                break;
            // Quick-account countdown: it relabels the button and re-posts a copy every second,
            // since a Message that is being delivered cannot be sent again. At 0 it saves the
            // account and opens the chooser.
            case NOREGPLAY_REGISTER: // 倒计时结束后保存登录信息并显示子账号
                if (autoLoginTime > 0) {
                    if (autoLoginCheckButton != null) {
                        autoLoginCheckButton.setText("切换账号(" + autoLoginTime + ")");
                    }
                    autoLoginTime--;
                    Message delayMessage = new Message();
                    delayMessage.obj = msg.obj;
                    delayMessage.what = msg.what;
                    _handle.sendMessageDelayed(delayMessage, 1000);
                } else {
                    autoLoginTime = 3;
                    try {
                        UserInfoEntity userInfoEntity = (UserInfoEntity) msg.obj;
                        ShareManager.setNeedRemeber(mContext, false);
                        String userName = ShareManager.getUserName(mContext);
                        // Switching to a different account wipes the saved password of the earlier
                        // one.
                        if (!TextUtils.isEmpty(userName) && !userName.equals(userInfoEntity.getAccount())) {
                            ShareManager.setUserPassword(mContext, "");
                        }
                        ShareManager.setUserName(mContext, userInfoEntity.getAccount());
                        // Only the server's default password is saved, encrypted, because the user
                        // never typed a password for this account.
                        if (!NormalUtil.isEmpty(userInfoEntity.getPassword()) && userInfoEntity.getPassword().equals("12345678")) {
                            ShareManager.setUserPassword(mContext, CryptoUtil.encrypt(userInfoEntity.getPassword(), key));
                        }
                        ShareManager.setTokenTemp(mContext, userInfoEntity.getToken());
                        ShareManager.setNoticeIsRealName(mContext, userInfoEntity.isRealName());
                        String phoneNum = userInfoEntity.getPhoneNum();
                        String accounts = userInfoEntity.getAccounts();
                        JSONArray jsonArray = new JSONArray(accounts);
                        if (jsonArray.length() > 0) {
                            childList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String string = jsonArray.getString(i);
                                JSONObject jsonObject = new JSONObject(string);
                                ChildEntity childEntity = new ChildEntity();
                                childEntity.setAccountId(jsonObject.getLong("AccountId"));
                                childEntity.setAccountName(jsonObject.getString("AccountName"));
                                childList.add(childEntity);
                            }
                        }
                        ChildClass childInfo = new ChildClass();
                        childInfo.childEntities = childList;
                        childInfo.loginListener = loginLister;
                        childInfo.phoneNumber = phoneNum;
                        Message message1 = new Message();
                        message1.what = SHOW_ChooseVIEW;
                        message1.obj = childInfo;
                        _handle.sendMessage(message1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (alertDialog != null) {
                        alertDialog.cancel();
                    }
                }
                // Also removes any auto-login countdown ticks, so the two countdowns cannot run
                // together.
                _handle.removeMessages(CHANGE_AUTOLOGIN_STATUS);
                break;
            case NOREGPLAY_LOGIN:
                showNoRegPlayLoginDialog((UserInfoEntity) msg.obj);
                break;
            // Auto-login failed: saved credentials are cleared and the main login opens, but only
            // when a listener is set.
            case 12:
                if (loginLister != null) {
                    NormalUtil.showToast(mContext, "自动登录失败，请重新输入账号密码");
                    ShareManager.setNeedRemeber(mContext, false);
                    ShareManager.setUserPassword(mContext, "");
                    showMainLoginDialog(loginLister);
                }
                break;
            // Post-login steps after a sub-account pick: notices, closing the loading view, then
            // the floating menu with the unread flag carried in obj.
            case 13:
                showNoticeAfterLogin();
                dismissLoadingView();
                initFloatandSpeed((Boolean) msg.obj);
                break;
            case 14:
                // Message 14 is for accounts without a phone. The bind prompt shows unless
                // never-remind was chosen, and the prompt itself leads on to the notice.
                if (ShareManager.getNextNotice(mContext)) {
                    showNoticeAfterLogin();
                } else {
                    showNoticeMobile();
                }
                dismissLoadingView();
                initFloatandSpeed((Boolean) msg.obj);
                break;
            // The screen in alertDialog is dismissed first, because the chooser uses its own local
            // dialog and would otherwise sit on top of it.
            case SHOW_ChooseVIEW:
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                ChildClass childClass = (ChildClass) msg.obj;
                showChildLoginDialog(mContext, childClass.loginListener, childClass.childEntities, childClass.phoneNumber);
                break;
            case 16:
                // obj is the shared childList posted by the add-sub-account flow.
                List<ChildEntity> childEntities = (List<ChildEntity>) msg.obj;
                if (aiwuSdkChildAdapter != null) {
                    aiwuSdkChildAdapter.setList(childEntities);
                }
                NormalUtil.showToast(mContext, "添加成功");
                break;
            case SCREENSHOT_NOREGPLAY:
                View view = (View) msg.obj;
                if (view != null) {
                    screenShotView(view);
                }
                break;
            case 18:
                if (msg.obj != null) {
                    VCodeInfo vCodeInfo = (VCodeInfo) msg.obj;
                    vCodeInfo.imageView.setImageBitmap(vCodeInfo.bitmap);
                    vCodeInfo.textView.setVisibility(View.GONE);
                    vCodeInfo.imageView.setVisibility(View.VISIBLE);
                }
                break;
            case 19:
                if (splashPresenter != null) {
                    splashPresenter.hiddenLoading(true);
                }
                break;
            // Closes the loading view and stops the spinner animation only if it has started.
            case 20:
                if (mLoadingView != null) {
                    mLoadingView.cancel();
                }
                if (spaceshipImage != null && spaceshipImage.getAnimation() != null && spaceshipImage.getAnimation().hasStarted()) {
                    spaceshipImage.clearAnimation();
                }
                break;
            // Heartbeat: sends GameId, the game token and the device identifier as query
            // parameters, then re-posts itself. A pluseTime of 30 gives 30 * 1000 = 30000 ms
            // between beats.
            case 21: // 定时发送心跳
                ApplicationInfo appInfo = NormalUtil.getAppInfo(mContext);
                String userAddress = Constant.HomeUrl + "Pulse.aspx?GameId=" + appInfo.metaData.getInt("aiwu.GameId") + "&Token=" + ShareManager.getToken(mContext) + "&Serial=" + NormalUtil.getUniquePsuedo();
                HttpClient.getInstance().request(userAddress, null);
                _handle.sendEmptyMessageDelayed(21, pluseTime * 1000);
                break;
        }
    }
    /**
     * Stores the Activity. With isCheck false it returns at once, and no handler, update check or
     * start-up fetch happens. With true it asks for storage access, creates _handle, optionally
     * checks for an app update, then requests the start-up settings.
     */
    public void init(Activity activity, boolean isCheck) {
        this.mContext = activity;
        if (!isCheck)
            return;
        checkPermission();
        _handle = new HandlerCallbacks<>(this);

        ApplicationInfo ai = NormalUtil.getAppInfo(mContext);
        // The update check runs only when the NeedUpdate meta-data value equals 1; a 200 answer is
        // passed as text to message 8.
        if (ai.metaData.containsKey("NeedUpdate")){
            boolean need = ai.metaData.getInt("NeedUpdate") == 1;
            if (need){
                try {
                    PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                    packageCode = pi.versionCode;
                    String url = "https://m.sdkhost.example/Ajax/AppUpdate.aspx?PackageName=" + mContext.getPackageName();
                    HttpClient.getInstance().get(url, new HttpResultLister() {
                        @Override
                        public void Success(int code, String data) {
                            if (code == 200){
                                Message msg = new Message();
                                msg.what = 8;
                                msg.obj = data;
                                _handle.sendMessage(msg);
                            }
                        }
                        @Override
                        public void Error(Exception e) {
                        }
                    });
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        requestNoticeInfo();
    }

    /**
     * Reports the game role to the server, only when a game token is stored; with no token nothing
     * is sent. createTime is formatted as yyyy-MM-dd HH:mm:ss, and the reply is ignored.
     */
    public void reportRoleInfo(Activity activity, String roleId, String roleName, long createTime, int gender, String level, String serverId, String serverName, String coin, String gems, String currency, String vipLevel) {
        if (activity != null)
            this.mContext = activity;
        if (this.mContext != null) {
            String token = ShareManager.getToken(this.mContext);
            if (!NormalUtil.isEmpty(token)) {
                String roleCreateTime = NormalUtil.longToString(createTime, "yyyy-MM-dd HH:mm:ss");
                ApplicationInfo appInfo = NormalUtil.getAppInfo(this.mContext);
                String url = Constant.HomeUrl + "Report.aspx";
                Map<String, String> param = new HashMap<String, String>();
                param.put("Token", token);
                param.put("GameId", "" + appInfo.metaData.getInt("aiwu.GameId"));
                param.put("RoleId", roleId);
                param.put("RoleGender", "" + gender);
                param.put("RoleCreateTime", roleCreateTime);
                param.put("RoleName", roleName);
                param.put("RoleLevel", level);
                param.put("ServerId", serverId);
                param.put("ServerName", serverName);
                param.put("Coin", coin);
                param.put("Gems", gems);
                param.put("Currency", currency);
                param.put("VipLevel", vipLevel);
                HttpClient.getInstance().post(url,param, new HttpResultLister() {
                    @Override
                    public void Success(int code, String data) {

                    }

                    @Override
                    public void Error(Exception e) {

                    }
                });
            }
        }
    }
    //token自动登录
    public void showAutoLoginDialog(Activity activity, final LoginListener loginLister){
        try {
            if(isFirstLogin){
            isFirstLogin = false;
            this.loginLister = loginLister;
            // Application info is read through the previously stored mContext, before the activity
            // argument replaces it.
            ApplicationInfo info = NormalUtil.getAppInfo(mContext);
            if (info == null) {//未配置Application
                loginLister.Failure("未配置Application");
                isFirstLogin = true;
                return;
            }
            if (activity != null)
                this.mContext = activity;
            if (this.mContext != null) {//SDK 已经初始化
                if (ShareManager.getNeedReRemeber(this.mContext)) {//是否需要重新记住
                    // The countdown message is posted before the view is built; the dialog must be
                    // on screen before the first tick changes the button label.
                    _handle.sendEmptyMessage(CHANGE_AUTOLOGIN_STATUS);//开启自动登录倒计时任务

                    LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);//获取自动登录视图
                    View autoLoginView = null;
                    if (inflater != null) {
                        autoLoginView = inflater.inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_user_auto_login"), null);
                    }

                    if (autoLoginView != null) {
                        TextView autoLoginAccount = (TextView) autoLoginView.findViewById(ResourceUtil.getId(mContext, "autologin_Account"));
                        autoLoginAccount.setText("账号:" + ShareManager.getUserName(mContext) + "登录中...");//设置账号名称
                        autoLoginCheckButton = (ColorPressChangeButton) autoLoginView.findViewById(ResourceUtil.getId(mContext, "btn_check"));
                        //阴影
                        RelativeLayout bottomRlt = (RelativeLayout) autoLoginView.findViewById(ResourceUtil.getId(mContext, "bottom_area"));
                        ViewShadowHelper.setShadow(bottomRlt, Color.TRANSPARENT, NormalUtil.dip2px(mContext, 5.0F), Color.parseColor(Constant.SHADOW_COLOR), NormalUtil.dip2px(mContext, 5.0F), 0, 10);
                        autoLoginCheckButton.setOnClickListener(new View.OnClickListener() {//按钮监听
                            public void onClick(View view) {
                                autoLoginTime = 3;//重置倒计时
                                _handle.removeMessages(CHANGE_AUTOLOGIN_STATUS);//停止倒计时任务
                                alertDialog.cancel();
                                showMainLoginDialog(loginLister);
                            }
                        });
                        alertDialog = new AlertDialog.Builder(mContext, ResourceUtil.getStyleId(mContext, "aiwu_sdk_myCorDialog")).create();
                        alertDialog.show();
                        // Not cancelable, so Back cannot close it; only the switch button or the
                        // end of the countdown leads away.
                        alertDialog.setCancelable(false);
                        Window window = alertDialog.getWindow();
                        if (window != null) {
                            window.setContentView(autoLoginView);
                            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                            window.getDecorView().setPadding(10, 10, 10, 10);
                        }

                    }
                    isFirstLogin = true;
                } else {
                    showMainLoginDialog(loginLister);
                    isFirstLogin = true;
                }
            }
        }
        } catch (Exception e) {
            Log.e("adfweaf",e.toString());
            isFirstLogin = true;
            loginLister.Error(e);
        }
    }
    /**
     * Replaces any loading dialog still showing with a new one, shows the given text or hides the
     * text row when it is empty, and starts the spinning image animation in the SDK's blue tint.
     */
    protected  void showLoadingView(String info) {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.cancel();
        }
        mLoadingView = new Dialog(this.mContext, ResourceUtil.getStyleId(this.mContext, "aiwu_sdk_myCorDialog"));
        LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(this.mContext, "aiwu_sdk_loading_dialog"), null);
        LinearLayout layout = view.findViewById(ResourceUtil.getId(this.mContext, "dialog_view"));
        spaceshipImage = view.findViewById(ResourceUtil.getId(this.mContext, "img"));
        TextView textView = view.findViewById(ResourceUtil.getId(this.mContext, "loading_info"));
        if (!NormalUtil.isEmpty(info)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(info);
        } else {
            textView.setVisibility(View.GONE);
        }

        Animation hyperspaceJumpAnimation = android.view.animation.AnimationUtils.loadAnimation(this.mContext, ResourceUtil.getAnimId(this.mContext, "aiwu_sdk_loading_anim"));
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        spaceshipImage.setColorFilter(this.mContext.getResources().getColor(ResourceUtil.getColorId(this.mContext, "aiwu_sdk_blue_normal")));
        // The dialog content is the inner dialog_view layout taken from the inflated view,
        // stretched to fill the dialog.
        mLoadingView.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mLoadingView.show();
    }

	/**
	 * Payload of MSG_CALLBACK; handleMessage checks success, message and ce one after another, so
	 * more than one callback can fire for a single payload.
	 */
	public class HandleInfo {
		Exception ce;
		String success;
		String message;
		AlertDialog alertDialog;
		/**
		 * Status passed to Success with the success string; 0 unless the sender sets it.
		 */
		int successCode = 0;
	}
	
	/**
	 * Payload of message 18: the fetched captcha bitmap and the two views to swap when it arrives.
	 */
	public class VCodeInfo{
		Bitmap bitmap;
		ImageView imageView;
		BorderTextView textView;
	}

    /**
     * Payload of SHOW_ChooseVIEW; phoneNumber becomes the name argument of showChildLoginDialog,
     * and an empty value sends the post-login step to message 14 instead of 13.
     */
    public class ChildClass {
        List<ChildEntity> childEntities;
        LoginListener loginListener;
        String phoneNumber;

    }

}
