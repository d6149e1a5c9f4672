package com.norvinor.sdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinor.sdk.handler.HandlerCallbacks;
import com.norvinor.sdk.activity.TextContentActivity;
import com.norvinor.sdk.http.HttpClient;
import com.norvinor.sdk.BitmapEncoder;
import com.norvinor.sdk.CryptoUtil;
import com.norvinor.sdk.common.resource.ResourceUtil;
import com.norvinor.sdk.httplister.HttpResultLister;
import com.norvinor.sdk.httplister.LoginListener;
import com.norvinor.sdk.model.ChildEntity;
import com.norvinor.sdk.model.Constant;
import com.norvinor.sdk.view.ColorPressChangeButton;
import com.norvinor.sdk.view.SmoothCheckBox;
import com.norvinor.sdk.view.shadow.ViewShadowHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements HandlerCallbacks.MessageCallback {

    private String key = "CHANGEME";

    private Handler _handle;

    private Activity mContext;

    private boolean canNoPassLogin = false;// 是否可以使用免密码登录

    private AlertDialog alertDialog;// 自定义dialog登陆界面

    private SplashPresenter splashPresenter; // 一键试玩时的过场界面

    private List<ChildEntity> childList = new ArrayList<>();// 用户子账号列表

    /**
     * handle信息
     */
    public class HandleInfo {
        String success;

        int successCode = 0;

        String message;

        Exception ce;

        AlertDialog alertDialog;
    }

    public class ChildClass{
        List<ChildEntity> childEntities;
        LoginListener loginListener;
        String phoneNumber;
    }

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
            tvUserName.setSelection(length);

            if (!NormalUtil.isEmpty(userPassword)) {
                String str = CryptoUtil.decrypt(userPassword, key);
                tvPassword.setText(str);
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

            boolean isn = NormalUtil.notHasLightSensorManager(context);
            isn = isn && NormalUtil.isEmulator(context);

            if (isn) {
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
                public void onClick(View arg0) {
                    Editable userNameEd = tvUserName.getText();
                    Editable userPassordEd = tvPassword.getText();
                    if (userNameEd != null && !NormalUtil.isEmpty(userNameEd.toString())) {
                        if (userPassordEd != null && !NormalUtil.isEmpty(userPassordEd.toString())) {
                            final String UserName = userNameEd.toString();
                            final String Password = userPassordEd.toString();
                            showLoadingView("正在登录中，请稍候...");
                            String url = Constant.HomeUrl + "Login.aspx";
                            final ApplicationInfo appInfo = NormalUtil.getAppInfo(mContext);

                            if (appInfo != null) {
                                Map paramsMap = new HashMap<>();
                                paramsMap.put("Account", UserName);
                                paramsMap.put("PassWord", Password);
                                paramsMap.put("Serial", NormalUtil.getUniquePsuedo());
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
                                                    if (!NormalUtil.isEmpty(tokenTemp)) {
                                                        final String UserId = jsonobject.getString("UserId");
                                                        ShareManager.setUserId(mContext, UserId);
                                                        ShareManager.setTokenTemp(mContext, tokenTemp);
                                                        ShareManager.setUserName(mContext, UserName);
                                                        ShareManager.setUserPassword(mContext, CryptoUtil.encrypt(Password, key));
                                                        ShareManager.setNeedRemeber(mContext, true);

                                                        boolean isRealName = jsonobject.getBoolean("isRealName");
                                                        ShareManager.setNoticeIsRealName(mContext, isRealName);

                                                        final String phoneNumber = jsonobject.getString("PhoneNumber");

                                                        String accounts = jsonobject.getString("Accounts");
                                                        JSONArray accountArray = new JSONArray(accounts);
                                                        childList.clear();
                                                        if (accountArray.length() > 0){
                                                            for (int i = 0; i < accountArray.length(); i++) {
                                                                String childAccount = accountArray.getString(i);
                                                                JSONObject childAccountObj = new JSONObject(childAccount);
                                                                ChildEntity childEntity = new ChildEntity();
                                                                childEntity.setAccountId(childAccountObj.getLong("AccountId"));
                                                                childEntity.setAccountName(childAccountObj.getString("AccountName"));
                                                                childList.add(childEntity);
                                                            }
                                                        }

                                                        ChildClass childClass = new ChildClass();
                                                        childClass.childEntities = childList;
                                                        childClass.loginListener = loginLister;
                                                        childClass.phoneNumber = phoneNumber;

                                                        Message msg = new Message();
                                                        msg.what = 15;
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
                                                        msg.what = 0;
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
                                                        msg.what = 3;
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
                                                    msg.what = 3;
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
                                            msg.what = 3;
                                            handleInfo.ce = e;
                                            msg.obj = handleInfo;
                                            _handle.sendMessage(msg);
                                        }
                                    }
                                });
                            } else {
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
                boolean isn = NormalUtil.notHasLightSensorManager(context);
                isn = isn && NormalUtil.isEmulator(context);
                if (isn) {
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
                ViewShadowHelper.setShadow(layout, 0, NormalUtil.dip2px(mContext, 5.0F),
                        Color.parseColor(Constant.SHADOW_COLOR), NormalUtil.dip2px(mContext, 5.0F), 0, 10);

                dialogView.findViewById(ResourceUtil.getId(mContext, "btn_login_no_psw")).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("loginType", Constant.TYPE_NO_PWD_LOGIN);
                        map.put("GameIcon", BitmapEncoder.encode(NormalUtil.getAppIcon(mContext)));
                        map.put("GameId", NormalUtil.getAppInfo(mContext).metaData.getInt("aiwu.GameId"));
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

}
