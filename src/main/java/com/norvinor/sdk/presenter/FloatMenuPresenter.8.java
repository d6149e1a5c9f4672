package com.norvinor.sdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.norvinor.sdk.handler.HandlerCallbacks;
import com.norvinor.sdk.activity.WebActivity;
import com.norvinor.sdk.adapter.AiwuSdkArticleAdapter;
import com.norvinor.sdk.adapter.AiwuSdkChildManagerAdapter;
import com.norvinor.sdk.adapter.AiwuSdkGiftAdapter;
import com.norvinor.sdk.adapter.AiwuSdkMoneyRecordAdapter;
import com.norvinor.sdk.adapter.AiwuSdkNoticeAdapter;
import com.norvinor.sdk.adapter.TableAdapter;
import com.norvinor.sdk.http.HttpClient;
import com.norvinor.sdk.floatball.FloatballManager;
import com.norvinor.sdk.floatball.util.ResourceUtil;
import com.norvinor.sdk.BitmapEncoder;
import com.norvinor.sdk.ScreenUtil;
import com.norvinor.sdk.popup.PopupLayout;
import com.norvinor.sdk.httplister.HttpBitmapLister;
import com.norvinor.sdk.httplister.LoginListener;
import com.norvinor.sdk.model.ArticleListEntity;
import com.norvinor.sdk.model.ChildEntity;
import com.norvinor.sdk.model.Constant;
import com.norvinor.sdk.model.MoneyLogList;
import com.norvinor.sdk.model.NoticeListEntity;
import com.norvinor.sdk.model.UserInfoEntity;
import com.norvinor.sdk.model.ValueNameDomain;
import com.norvinor.sdk.speed.FloatSpeedUpMenu;
import com.norvinor.sdk.view.ColorPressChangeButton;
import com.norvinor.sdk.view.ColorRelativeLayout;
import com.norvinor.sdk.view.CustomImageView;
import com.norvinor.sdk.view.shadow.ViewShadowHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

public class FloatMenuPresenter implements HandlerCallbacks.MessageCallback {
    private static final int MSG_RECHARGE_RECORD = 0;
    private static final int MSG_ERROR_RECHARGE = 1;
    private static final int MSG_LOADCOIN_ERROR = 3;
    private static final int MSG_CHILDGAME_ACCOUNT = 4;
    private static final int MSG_REFRESH_COIN = 5;
    private static final int MSG_CHILDGAME_ACCOUNT_LOAD_ERROR = 6;
    private static final int MSG_GIFT_GOT = 7;
    private static final int MSG_CHILDGAME_ACCOUNT_LOADED = 8;
    private static final int MSG_CHILDGAME_ADD_ACCOUNT_RESULT = 9;
    private static final int MSG_RECYCLE_ORDER_STATUS = 10;
    private static final int MSG_EDIT_CHILDGAME_ACCOUNT = 11;
    private static final int MSG_GET_COIN_LOG = 12;
    private static final int MSG_GET_COIN_LOG_ERROR = 13;
    private static final int MSG_MESSAGE = 14;
    private static final int MSG_CALLBACK = 15;
    private static final int MSG_DISMISS_SELF_AND_PARENT = 16;
    private static final int MSG_REFRESH_BIND_STATUS = 17;
    private static final int MSG_NOTICE_RESULT = 18;
    private static final int MSG_ARTICLE_RESULT = 19;

    private WindowManager manager;
    private WindowManager.LayoutParams floatMenuParams;
    private Activity mContext;
    private PopupLayout popupLayout;
    /**
     * 登录回调
     */
    private LoginListener loginLister = null;
    private UserInfoEntity userInfoEntity;
    private SplashPresenter splashPresenter;
    private FloatSpeedUpMenu floatSpeedUpMenu;
    private Handler _handle;
    private boolean showNotice = true;
    private FloatballManager mFloatballManager;
    private RelativeLayout ll_fanli;
    private TextView tv_fanli;
    private LinearLayout ll_vipprice;
    /**
     * vipTable
     */
    private TableLayout vipTableLayout;
    private View vipArea;
    private TextView gift_title;
    /**
     * 礼包适配器
     */
    private AiwuSdkGiftAdapter aiwuSdkGiftAdapter;
    /**
     * 小号管理适配器
     */
    private AiwuSdkChildManagerAdapter aiwuSdkChildManagerAdapter;
    /**
     * 公告适配器
     */
    private AiwuSdkNoticeAdapter aiwuSdkNoticeAdapter;
    /**
     * 文章适配器
     */
    private AiwuSdkArticleAdapter aiwuSdkArticleAdapter;
    /**
     * 爱心记录适配器
     */
    private AiwuSdkMoneyRecordAdapter aiwuRecrdAdapter;
    /**
     * 公告是否为空的提示
     */
    private LinearLayout noticeEmpty;
    /**
     * 文章是否为空的提示
     */
    private LinearLayout articleEmpty;
    /**
     * 充值记录是否为空的提示
     */
    private LinearLayout tvEmpty;
    private int screenValue = 6;

    /**
     * 公告列表
     */
    private NoticeListEntity noticeListEntity = new NoticeListEntity();
    /**
     * 文章列表
     */
    private ArticleListEntity articleListEntity = new ArticleListEntity();
    /**
     * 爱心记录列表
     */
    private MoneyLogList moneyLogList = new MoneyLogList();
    private int GameId = 0;


    // 用户中心控件
    TextView userAccount, user_mobile, userNickName, isReal, aiwuMoney, noticeNum;
    ImageView refreshMoney, bindWeiXinIcon, bindQQIcon, editNickNameIcon, account_right_arrow, mobileicon, qqicon, weixinicon;
    CustomImageView userIcon;
    RelativeLayout bindMobileArea, aiwuMoneyDetail_area, aiwuInstallApp_area, aiwuAixinDetail_area, userAccountChildManager, userAccountArea, noticeArea, noticeNumArea;
    ColorRelativeLayout isRealArea;
    ViewGroup articleArea;
    LinearLayout userRecharge, userGift, userCustomer, userSpeedUp;

    public class HandleInfo {
        int successCode = 0;
        String success;
        String message;
        AlertDialog alertDialog;
        Exception ce;
    }

    private class MessageObj {
        JSONObject jsonObj;
        RelativeLayout recycleAccount;
        RelativeLayout sellAccount;
        PopupLayout popupLayout;
    }

    private class FanLiInfo {
        private String fanliInfo;
        private String vipInfo;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_NOTICE_RESULT:
                if (splashPresenter != null) {
                    splashPresenter.hiddenLoading(true);
                }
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
            case MSG_RECHARGE_RECORD:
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
                                fanLiInfo.fanliInfo = fanLiInfo.fanliInfo.replaceAll("<br>", "\\\n");
                                tv_fanli.setText(fanLiInfo.fanliInfo);
                            } else {
                                _handle.sendEmptyMessage(MSG_ERROR_RECHARGE);
                            }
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
                                    TableAdapter adapter = new TableAdapter(mContext, list);
                                    for (int i = 0; i < adapter.getCount(); i++) {
                                        vipTableLayout.addView(adapter.getView(i, null, null));
                                    }
                                }
                            } else {
                                _handle.sendEmptyMessage(MSG_LOADCOIN_ERROR);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                break;
            case MSG_ERROR_RECHARGE:
                ll_fanli.setVisibility(View.GONE);
                break;
            case MSG_REFRESH_COIN:
                if (msg != null && msg.obj != null) {
                    NormalUtil.showToast(mContext, "爱心刷新成功");
                    aiwuMoney.setText("爱心" + msg.obj);
                    refreshMoney.clearAnimation();
                }
                break;
            case MSG_LOADCOIN_ERROR:
                ll_vipprice.setVisibility(View.GONE);
                vipTableLayout.setVisibility(View.GONE);
                break;
            case MSG_CHILDGAME_ACCOUNT:
                if (msg != null && msg.obj != null) {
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
                    if (userInfoEntity.getNoticeCount() > 0 && userInfoEntity.getNoticeCount() <= 9) {
                        noticeNum.setText(userInfoEntity.getNoticeCount() + "");
                    }
                    if (userInfoEntity.getNoticeCount() > 9) {
                        noticeNum.setText("...");
                    }
                    if (userInfoEntity.getNoticeCount() <= 0) {
                        noticeNumArea.setVisibility(View.GONE);
                    }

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
                NormalUtil.showToast(mContext, msg.obj.toString());
                break;
            case MSG_GIFT_GOT:
                if (splashPresenter != null) {
                    splashPresenter.hiddenLoading(true);
                }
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
                            messageObj.recycleAccount.setVisibility(View.VISIBLE);
                            messageObj.recycleAccount.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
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
                Object obj = msg.obj;
                if (obj != null) {
                    TextView textView = (TextView) obj;
                    textView.setText(ShareManager.getUserChildAccountName(mContext));
                }
                break;
            case MSG_GET_COIN_LOG:
                if (splashPresenter != null) {
                    splashPresenter.hiddenLoading(true);
                }
                if (aiwuRecrdAdapter != null) {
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
                PopupLayout popupLayout = (PopupLayout) msg.obj;
                popupLayout.dismiss();
                if (this.popupLayout != null) {
                    this.popupLayout.dismiss();
                }
                break;
            case MSG_REFRESH_BIND_STATUS:
                if (msg != null && msg.obj != null) {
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
}
