package com.norvinor.sdk.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvinor.sdk.callback.HandlerCallbacks;
import com.norvinor.sdk.activity.WebActivity;
import com.norvinor.sdk.http.HttpClient;
import com.norvinor.sdk.core.resource.ResourceUtil;
import com.norvinor.sdk.popup.PopupLayout;
import com.norvinor.sdk.ScreenUtil;
import com.norvinor.sdk.httplister.HttpResultLister;
import com.norvinor.sdk.model.Constant;
import com.norvinor.sdk.model.GiftEntity;
import com.norvinor.sdk.model.MoneyLogEntity;
import com.norvinor.sdk.model.MoneyLogList;
import com.norvinor.sdk.model.NoticeEntity;
import com.norvinor.sdk.model.NoticeListEntity;
import com.norvinor.sdk.model.UserInfoEntity;
import com.norvinor.sdk.view.shadow.ViewShadowHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悬浮球菜单页的逻辑处理类。请求并响应数据，然后映射到View
 */
public class FloatMenuPresenter implements HandlerCallbacks.MessageCallback {
		private Activity mContext;
	   private int screenValue = 6;
	   private Handler _handle;
	   private PopupLayout popupLayout;
	   private int GameId = 0;
	   private SplashPresenter splashPresenter;
	   private RelativeLayout ll_fanli;
	   private LinearLayout ll_vipprice;
	   	private TextView gift_title;
	   private TableLayout vipTableLayout;
	    private TextView tv_fanli;
	    private View vipArea;
	    private TextView money1Text;
	    private TextView money2Text;
	    private TextView money3Text;
	    private TextView money4Text;
	    private TextView money5Text;
	    private TextView money6Text;
	    private TextView money7Text;
	    private TextView money8Text;
	    private int textTitleColor = 0;

	private class FanLiInfo
		{
			private String fanliInfo;
			private String vipInfo;
		}
	    //公告
	    private NoticeListEntity noticeListEntity = new NoticeListEntity();
		private boolean mRequestingNoticeList;
	    private UserInfoEntity userInfoEntity;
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
	                        	                if (jentity.has("GiftCode")) {
	                                                gentity.setGiftCode(jentity.getString("GiftCode"));
						}
	                                            giftlist.add(gentity);
	                                        }
	                                        Message msg = new Message();
	                                        msg.what = 7;
	                                        msg.obj = giftlist;
	                                        _handle.sendMessage(msg);
	                                    }
	                                }
	                            }
	                        } else {
	                            if (jsonObject.has("message")) {
	                                Message msgtext = new Message();
	                                msgtext.what = 6;
	                                msgtext.obj = jsonObject.get("message").toString();
	                                _handle.sendMessage(msgtext);
	                            }
	                        }
	                    } catch (Exception ex) {
	                    }
	                }
	            }

	            @Override
	            public void Error(Exception exception) {

	            }
	        });
	    }

		/**
		 * 我的充值记录
		 * */
		private MoneyLogList moneyLogList = new MoneyLogList();
		private boolean mRequestingMoneyLog;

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
		            _handle.sendEmptyMessage(13);
		            mRequestingMoneyLog = false;
		        }

		        @Override
		        public void Success(int statusCode, String content) {
		            try {
		                if (statusCode==200) {
							mRequestingMoneyLog=false;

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

		                                MoneyLogEntity index = new MoneyLogEntity();
		                                index.setAmount(jentity.getDouble("Amount"));
		                                index.setRecordName(jentity.getString("Explain"));
		                                index.setTimeText(jentity.getString("PostDate"));
		                                if(jentity.has("PayType")){
		                                	index.setPayType(jentity.getString("PayType"));
		                                }
		                                logList.add(index);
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
		                    msg.what = 12;
		                    msg.obj = moneyLogList.getMoneyList();
		                    _handle.sendMessage(msg);
		                }
		            } catch (JSONException e) {
		                _handle.sendEmptyMessage(13);
		                e.printStackTrace();
		            }
		        }
		    });
		}
	    
	    
	    /**
	     * 请求公告
	     * */
	    private void requestNoticeList(int currentPage) {
			if (mRequestingNoticeList) {
	            return;
	        }

	        mRequestingNoticeList = true;
			Map<String, String> params = new HashMap<String, String>();
			params.put("Page", currentPage + "");
			params.put("UserId", ShareManager.getUserId(mContext));
			HttpClient.getInstance().post("https://sdkmarket.gamesite.example/User/Notice.aspx", params, new HttpResultLister() {
	            @Override
	            public void Error(Exception arg0) {
	                _handle.sendEmptyMessage(13);
	                mRequestingNoticeList = false;
	            }

	            @Override
	            public void Success(int arg0, String arg1) {
	                mRequestingNoticeList = false;
	                try {
	                    if (arg0 == 200) {
	                        if (NormalUtil.isEmpty(arg1)) {
	                            noticeListEntity.setNoticeList(null);
	                            _handle.sendEmptyMessage(18);
	                            return;
	                        }
	                        JSONObject jsonObject = new JSONObject(arg1);
	                        String jsarry = "";
	                        if (jsonObject.has("Data")) {
	                        	jsarry=jsonObject.getString("Data");
	                            noticeListEntity.setEnd(false);
	                        }else{
	                        	noticeListEntity.setEnd(true);
	                        }
	                        
	                        if (!NormalUtil.isEmpty(jsarry)) {
	                            JSONArray jsonArray = new JSONArray(jsarry);
	                            List<NoticeEntity> entity = new ArrayList<NoticeEntity>();
	                            if (jsonArray.length() > 0) {
	                                for (int i = 0; i < jsonArray.length(); i++) {
	                                    JSONObject jentity = (JSONObject) jsonArray.get(i);

	                                    NoticeEntity index = new NoticeEntity();
	                                    index.setAvatar(jentity.getString("Avatar"));
	                                    index.setContent(jentity.getString("Content"));
	                                    index.setPostDate(jentity.getString("PostDate"));
	                                    index.setUserId(jentity.getString("UserId"));
	                                    index.setNoticeType(jentity.getInt("NoticeType"));
	                                    index.setFromId(jentity.getInt("FromId"));
	                                    index.setNickName(jentity.getString("Nickname"));
	                                    entity.add(index);
	                                }

	                                if (currentPage == 1) {
	                                    noticeListEntity.setNoticeList(entity);
	                                }
	                                if (currentPage > 1) {
	                                    noticeListEntity.addNoticeList(entity);
	                                }
	                                noticeListEntity.setmPageIndex(currentPage);
	                            }
	                            else {
	                                noticeListEntity.setNoticeList(null);
	                            }
	                        }else {
	                            noticeListEntity.setNoticeList(null);
	                        }
	                        _handle.sendEmptyMessage(18);
	                    }
	                } catch (JSONException e) {
	                    _handle.sendEmptyMessage(13);
	                    e.printStackTrace();
	                }
	            }
	        });
	    }

	public UserInfoEntity getUserInfoEntity() {
		return userInfoEntity;
	}
	   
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
	     HttpClient.getInstance().get(VipURL, new HttpResultLister() {
	         @Override
	         public void Error(Exception arg0) {
	         }

	         @Override
	         public void Success(int arg0, String arg1) {
	             if (arg0 == 200) {
	                 try {
	                     JSONObject jsonObject = new JSONObject(arg1);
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
	                         msg.what = 0;
	                         _handle.sendMessage(msg);
	                     }

	                 } catch (Exception e) {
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

		popupLayout1.setCancelable(false);
		popupLayout1.setSize(ScreenUtil.getScreenWidth(mContext) * screenValue / 10, false);
		popupLayout1.show();
	}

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

		ImageView bindQQIcon,bindWeiXinIcon,qqicon,weixinicon;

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
		private void screenShotView(View view) {
		    checkPermission();
			Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
					Bitmap.Config.ARGB_8888);
			//创建画布
			Canvas canvas = new Canvas(b);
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
			if (!childFile.exists()) {
				try {
					childFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			//将图片保存到本地容器中
			try {
				FileOutputStream fos = new FileOutputStream(childFile);
				b.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
				//保存成功后弹出提示信息
				Toast.makeText(mContext,
						"二维码保存成功,请在相册目录下" + "(" + fileDir + "/" + fileName + ")查看", Toast.LENGTH_LONG).show();
				//发送广播更新相册数据
				Uri uri = Uri.fromFile(childFile);
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
				mContext.sendBroadcast(intent);
			} catch (Exception e) {
			}
		}
}
