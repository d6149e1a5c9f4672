package com.norvinor.sdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinor.sdk.handler.HandlerCallbacks;
import com.norvinor.sdk.activity.TextContentActivity;
import com.norvinor.sdk.network.HttpClient;
import com.norvinor.sdk.common.res.ResourceUtil;
import com.norvinor.sdk.httplister.HttpResultLister;
import com.norvinor.sdk.httplister.LoginListener;
import com.norvinor.sdk.httplister.LogoutListener;
import com.norvinor.sdk.model.ChildEntity;
import com.norvinor.sdk.model.Constant;
import com.norvinor.sdk.model.UserInfoEntity;
import com.norvinor.sdk.view.ColorPressChangeButton;
import com.norvinor.sdk.view.SmoothCheckBox;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements HandlerCallbacks.MessageCallback {

    private Handler _handle;
    private Activity mContext;
    private LoginListener loginLister = null;
    private AlertDialog alertDialog;
    private List<ChildEntity> childList = new ArrayList<ChildEntity>();
    private LogoutListener logoutListener = null;

    public class HandleInfo {
        Exception ce;
        String success;
        String message;
        int successCode = 0;
        AlertDialog alertDialog;
    }

    public class ChildClass {
        List<ChildEntity> childEntities;
        LoginListener loginListener;
        String phoneNumber;

    }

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
                                            msg.what = 3;
                                            HandleInfo info = new HandleInfo();
                                            info.ce = e;
                                            msg.obj = info;
                                            _handle.sendMessage(msg);
                                        }
                                    }

                                    @Override
                                    public void Success(int code, String e) {
                                        dismissLoadingView();
                                        try {
                                            if (code == 200) {
                                                JSONObject jsonObject = new JSONObject(e);
                                                if (jsonObject.has("Code")) {

                                                    if (jsonObject.getInt("Code") == 0) {
                                                        final UserInfoEntity info = new UserInfoEntity();
                                                        info.setAccount(userAccount);
                                                        info.setPassword(userPassword);
                                                        Message msg = new Message();
                                                        msg.obj = info;
                                                        msg.what = 9;
                                                        _handle.sendMessage(msg);

                                                        if (alertDialog != null) {
                                                            alertDialog.cancel();
                                                        }
                                                    } else {
                                                        if (loginLister != null) {
                                                            Message msg = new Message();
                                                            msg.what = 3;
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
                                                    msg.what = 3;
                                                    HandleInfo info = new HandleInfo();
                                                    info.message = "注册失败";
                                                    msg.obj = info;
                                                    _handle.sendMessage(msg);
                                                }
                                            }
                                        } catch (Exception ex) {
                                            if (loginLister != null) {
                                                Message msg = new Message();
                                                msg.what = 3;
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
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext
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

                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            alertDialog.cancel();
                            showLoginDialog(regLister);
                        } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                            if (tvUserName.isFocused()) {
                                Editable bufferUsername = tvUserName.getText();
                                if (bufferUsername != null) {
                                    String s = bufferUsername.toString();
                                    if (!NormalUtil.isEmpty(s)) {
                                        bufferUsername.delete(s.length() - 1, s.length());
                                    }
                                }
                            }
                            if (tvPassword.isFocused()) {
                                Editable bufferPassword = tvPassword.getText();
                                if (bufferPassword != null) {
                                    String s = bufferPassword.toString();
                                    if (!NormalUtil.isEmpty(s)) {
                                        bufferPassword.delete(s.length() - 1, s.length());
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

    public void LogoutForUserCenter() {
        if (logoutListener != null) {
            logoutListener.Success(201, "退出成功");
        }
    }

    public void SetLogoutListener(LogoutListener logout) {
        if (logout != null) {
            this.logoutListener = logout;
        }
    }


    protected void dismissLoadingView() {
        // 20: 通知 handler 关闭加载框
        _handle.sendEmptyMessage(20);

    }

    public void getLoginInfoBack(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == 20) {
            int code = data.getIntExtra("Code", 0);
            long userId = data.getLongExtra("UserId", 0);
            String token = data.getStringExtra("Token");
            String tokenTemp = data.getStringExtra("TokenTemp");
            boolean isRealName = data.getBooleanExtra("isRealName", false);
            String phoneNumber = data.getStringExtra("PhoneNumber");
            String accountsStr = data.getStringExtra("Accounts");

            ShareManager.setNeedRemeber(mContext, false);

            if (!NormalUtil.isEmpty(tokenTemp)) {
                ShareManager.setNeedRemeber(mContext, false);
                ShareManager.setUserId(mContext, token);
                ShareManager.setTokenTemp(mContext, tokenTemp);
                ShareManager.setNoticeIsRealName(mContext, isRealName);
                try {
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
                    msg.what = 15;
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

}
