package com.norvinor.sdk.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvinor.gamespeed.GameSpeedManager;
import com.norvinor.sdk.handler.HandlerCallbacks;
import com.norvinor.sdk.adapter.AiwuSdkChildAdapter;
import com.norvinor.sdk.http.HttpClient;
import com.norvinor.sdk.ScreenUtil;
import com.norvinor.sdk.httplister.HttpBitmapLister;
import com.norvinor.sdk.httplister.HttpResultLister;
import com.norvinor.sdk.httplister.LoginListener;
import com.norvinor.sdk.httplister.LogoutListener;
import com.norvinor.sdk.model.ChildEntity;
import com.norvinor.sdk.model.Constant;
import com.norvinor.sdk.speed.SpeedMenuController;
import com.norvinor.sdk.view.BorderTextView;
import com.norvinor.sdk.view.ColorPressChangeButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录presenter
 * 
 */
public class LoginPresenter implements HandlerCallbacks.MessageCallback{
	private static LoginPresenter _instance;
	private Activity mContext;
	private Handler _handle;
	
	private AlertDialog alertDialog;
	private Dialog mLoadingView;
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
	private int displaySum;
	private boolean isForce;// 是否强制
	private SplashPresenter splashPresenter;
	private int sendSMSTime = 60;
	private int autoLoginTime = 3;
	private boolean isColdTime = false;
	private TextView sendVCode;
	private LoginListener loginLister = null;
	private String key = "YOUR_KEY";
	private int packageCode = 0;
	private boolean AliPay=true;
	private boolean WeiXinPay=true;
	private ColorPressChangeButton autoLoginCheckButton;
	private int SpeedUpType = 0;
	private boolean canNoPassLogin=false;
	private List<ChildEntity> childList = new ArrayList<ChildEntity>();
	private AiwuSdkChildAdapter aiwuSdkChildAdapter;
	private int GameId = 0;
	private LogoutListener logoutListener = null;
	private boolean isFirstLogin = true;//是否是第一次登录
	private ImageView spaceshipImage;
	
	private int pluseTime;
	private static String[] PERMISSION = {
		Manifest.permission.READ_PHONE_STATE
	};
	
	public static LoginPresenter getInstance(){
		if(_instance == null){
			_instance = new LoginPresenter();
		}
		return _instance;
	}
	
	private void cancelDialog() {
		if (this.alertDialog != null) {
			this.alertDialog.cancel();
		}
	}
	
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
				isNeedRequest = false;
			}
		}
		return isNeedRequest;
	}
	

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
	private void initFloatandSpeed(boolean isagreement){
		//查看悬浮球样式
		int ballStyle = NormalUtil.getAppInfo(mContext).metaData.getInt("aiwu.FloatBall");
		if(ballStyle != 1){
			FloatMenuPresenter.getInstance().onDetachedFromWindow();
			SpeedMenuController.getInstance().showFloatMenu(mContext, Gift, Strategy, SpeedUpType, isagreement);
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
				if (statusCode == 200) {
					try {
						JSONObject jsonObject = new JSONObject(
								Result);
						if (jsonObject.has("Notice")) {
							String Notice_Entity = jsonObject
									.getString("Notice");
							if (!NormalUtil.isEmpty(Notice_Entity)) {
								LoginPresenter.this.hasNotice = true;

								Notice_Entity = Notice_Entity.replace("[", "");
								Notice_Entity = Notice_Entity.replace("]", "");
								JSONObject noticeObj = new JSONObject(
										Notice_Entity);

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
							LoginPresenter.this.Strategy = jsonObject.getBoolean("isRebate");
						}
						if (jsonObject.has("FloatBall")) {
							LoginPresenter.this.floatBall = jsonObject.getBoolean("FloatBall");
						}
						
						boolean isSpeedUp = jsonObject.has("SpeedUp") ? jsonObject.getBoolean("SpeedUp") : false;
						if(isSpeedUp){
							if (jsonObject.has("SpeedUpType")) {
								LoginPresenter.this.SpeedUpType = jsonObject.getInt("SpeedUpType");
							}
						}
						
						//是否可以领取优惠券 canDiscount
						if (jsonObject.has("canDiscount")) {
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
							LoginPresenter.this.canNoPassLogin = jsonObject.getBoolean("canNoPassLogin");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void Error(Exception ex) {
				if(loginLister != null){
					Message msg = new Message();
					msg.what = 3;
					HandleInfo handleInfo = new HandleInfo();
					handleInfo.ce = ex;
					msg.obj = handleInfo;
					LoginPresenter.this._handle.sendMessage(msg);
				}
			}
		});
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
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		FileOutputStream fileOutputStream;
		try {
			fileOutputStream = new FileOutputStream(file);
			bitmap.compress(CompressFormat.PNG, 100, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
			Toast.makeText(mContext, "截屏成功,请在相册目录下("+dirFile+"/"+"view_screenshot" + ".png"+")查看", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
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
					msg.what = 3;
					HandleInfo handleInfo = new HandleInfo();
					handleInfo.ce = ex;
					msg.obj = handleInfo;
					LoginPresenter.this._handle.sendMessage(msg);
				}
			}
		});
	}

	public class HandleInfo {
		Exception ce;
		String success;
		String message;
		AlertDialog alertDialog;
		int successCode = 0;
	}
	
	public class VCodeInfo{
		Bitmap bitmap;
		ImageView imageView;
		BorderTextView textView;
	}

}
