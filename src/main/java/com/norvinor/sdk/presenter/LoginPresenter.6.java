package com.norvinor.sdk.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinor.sdk.handler.HandlerCallbacks;
import com.norvinor.sdk.activity.TextContentActivity;
import com.norvinor.sdk.http.HttpClient;
import com.norvinor.sdk.CryptoUtil;
import com.norvinor.sdk.utils.resource.ResourceUtil;
import com.norvinor.sdk.httplister.HttpResultLister;
import com.norvinor.sdk.httplister.LoginListener;
import com.norvinor.sdk.model.ChildEntity;
import com.norvinor.sdk.model.Constant;
import com.norvinor.sdk.model.UserInfoEntity;
import com.norvinor.sdk.view.BorderTextView;
import com.norvinor.sdk.view.ColorPressChangeButton;
import com.norvinor.sdk.view.SmoothCheckBox;
import com.norvinor.sdk.view.shadow.ViewShadowHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements HandlerCallbacks.MessageCallback {
    private Activity mContext;
    private AlertDialog alertDialog;
    private ColorPressChangeButton autoLoginCheckButton;
    private Handler _handle;
    private static final int SUCCESS = 0;
    private static final int MESSAGE = 2;
    private static final int ERROR = 3;
    private static final int CHANGE_AUTOLOGIN_STATUS = 4;
    private static final int COMPLETED_NOREGPLAY = 9;
    private static final int NOREGPLAY_REGISTER = 10;
    private static final int NOREGPLAY_LOGIN = 11;
    private static final int SHOW_ChooseVIEW = 15;
    private static final int SHOWFLOATVIEW_NOREGPLAY = 17;
    private int autoLoginTime = 3;

    private LoginListener loginLister = null;
    private String key = "changeme";
    private List<ChildEntity> childList = new ArrayList<ChildEntity>();

    /**
     * 显示一个快速注册账号
     */
    private void showNoRegPlayDialog(final LoginListener listener) {
        String device = NormalUtil.getUniquePsuedo();
        String[] accounts = {""};
        String[] accountPasswords = {""};
        try {
            mContext.getWindow().getDecorView().setDrawingCacheEnabled(true);
            mContext.getWindow().getDecorView().buildDrawingCache();
        } catch (Exception e2) {
            if (listener != null) {
                listener.Error(e2);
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
                                if (code != 0 && code != 1) {
                                    if (jsonObject.has("Message")) {
                                        String message = jsonObject.getString("Message");
                                        Message msg = new Message();
                                        msg.what = ERROR;
                                        HandleInfo info = new HandleInfo();
                                        info.message = message;
                                        msg.obj = info;
                                        _handle.sendMessage(msg);
                                    }
                                    return;
                                }
                                String tokenTemp = "";
                                String account = "";
                                String password = "";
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
                                    password = jsonObject.getString("PhoneNumber");
                                }
                                boolean isDefaultpassword = false;
                                if (jsonObject.has("isDefaultPassWord")) {
                                    isDefaultpassword = jsonObject.getBoolean("isDefaultPassWord");
                                }
                                if (!NormalUtil.isEmpty(tokenTemp)) {
                                    alertDialog.cancel();
                                    UserInfoEntity user = new UserInfoEntity();
                                    user.setAccount(account);
                                    user.setToken(tokenTemp);
                                    user.setAccounts(childContent);
                                    user.setRealName(isRealName);
                                    user.setPhoneNum(password);
                                    if (isDefaultpassword) {
                                        user.setPassword("12345678");
                                    }
                                    Message msg = new Message();
                                    msg.obj = user;
                                    msg.what = NOREGPLAY_LOGIN;
                                    _handle.sendMessage(msg);
                                } else {
                                    Message msg = new Message();
                                    msg.what = MESSAGE;
                                    msg.obj = account + "|" + code;
                                    _handle.sendMessage(msg);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    if (loginLister != null) {
                        Message msg = new Message();
                        msg.what = ERROR;
                        HandleInfo info = new HandleInfo();
                        info.ce = e;
                        msg.obj = info;
                        _handle.sendMessage(msg);
                    }
                }
            }

            @Override
            public void Error(Exception e) {
                _handle.sendEmptyMessage(19);
                if (loginLister != null) {
                    Message msg = new Message();
                    msg.what = ERROR;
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
            loginLister.Failure("未配置Application");
            return;
        }
        if (mContext != null) {
            Message msg = new Message();
            msg.what = NOREGPLAY_REGISTER;
            msg.obj = user;
            _handle.sendMessage(msg);
            @SuppressLint("InflateParams") View vv = ((LayoutInflater) mContext.getSystemService("layout_inflater")).inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_user_auto_login"), null);
            TextView tv_accounts = (TextView) vv.findViewById(ResourceUtil.getId(mContext, "autologin_Account"));
            tv_accounts.setText("账号:" + user.getAccount() + "登录中...");
            autoLoginCheckButton = (ColorPressChangeButton) vv.findViewById(ResourceUtil.getId(mContext, "btn_check"));
            RelativeLayout _layout = (RelativeLayout) vv.findViewById(ResourceUtil.getId(mContext, "bottom_area"));
            ViewShadowHelper.setShadow(_layout, 0, NormalUtil.dip2px(mContext, 5), Color.parseColor(Constant.SHADOW_COLOR), NormalUtil.dip2px(mContext, 5), 0, 10);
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
            autoLoginCheckButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    autoLoginTime = 3;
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
            Window hd = alertDialog.getWindow();
            hd.setContentView(vv);
            hd.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            hd.getDecorView().setPadding(10, 10, 10, 10);

        }
    }

    /**
     * 显示一键注册
     */
    @SuppressLint("InflateParams")
    private void showNoRegPlayRegisitDialog(String name, final String code) {
        final View vv = ((LayoutInflater) mContext.getSystemService("layout_inflater")).inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_user_noregplay_register"), null);
        TextView UserAgreement = (TextView) vv.findViewById(ResourceUtil.getId(mContext, "UserAgreement"));
        final SmoothCheckBox agreeCheck = (SmoothCheckBox) vv.findViewById(ResourceUtil.getId(mContext, "agreeCheck"));
        agreeCheck.setChecked(true);
        UserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, TextContentActivity.class);
                i.putExtra("extra_texttype", 2);
                mContext.startActivity(i);
            }
        });
        final EditText etAccount = (EditText) vv.findViewById(ResourceUtil.getId(mContext, "et_username"));
        final EditText etPassword = (EditText) vv.findViewById(ResourceUtil.getId(mContext, "et_password"));
        View screenshotButton = vv.findViewById(ResourceUtil.getId(mContext, "btn_screenshot"));
        screenshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenShotView(vv);
            }
        });
        etAccount.setText(name);
        if (code.equals("0")) {
            etPassword.setText("12345678");
        }
        RelativeLayout BackLayout = (RelativeLayout) vv.findViewById(ResourceUtil.getId(mContext, "backLogin_text"));
        BackLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                showMainLoginDialog(loginLister);
            }
        });
        final BorderTextView checkButton = (BorderTextView) vv.findViewById(ResourceUtil.getId(mContext, "btn_beginplay"));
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
                                            }
                                            if (resultCode == 120) {
                                                if (object.has("Message")) {
                                                    Message msg = new Message();
                                                    msg.what = SUCCESS;
                                                    msg.obj = object.getString("Message");
                                                    _handle.sendMessage(msg);
                                                }
                                            } else {
                                                if (object.has("Message")) {
                                                    Message msg = new Message();
                                                    msg.obj = object.getString("Message");
                                                    msg.what = SUCCESS;
                                                    if (loginLister != null && !code.equals("0")) {
                                                        msg = new Message();
                                                        msg.what = ERROR;
                                                        HandleInfo info = new HandleInfo();
                                                        info.message = object.getString("Message");
                                                        msg.obj = info;
                                                        _handle.sendMessage(msg);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        ShareManager.setNeedRemeber(mContext, false);
                                        ShareManager.setUserPassword(mContext, "");
                                        if (loginLister != null) {
                                            Message msg = new Message();
                                            msg.what = ERROR;
                                            HandleInfo info = new HandleInfo();
                                            info.message = "出现异常，请重试";
                                            msg.obj = info;
                                            _handle.sendMessage(msg);
                                        }
                                    }
                                    dismissLoadingView();
                                } catch (JSONException e) {
                                    dismissLoadingView();
                                    if (loginLister != null) {
                                        Message msg = new Message();
                                        msg.what = ERROR;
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
                                    msg.what = ERROR;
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
        alertDialog = new AlertDialog.Builder(mContext, ResourceUtil.getStyleId(mContext, "aiwu_sdk_myCorDialog")).create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService("input_method");
                imm.showSoftInput(etAccount, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        alertDialog.show();
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean falg = true;
                if (event.getAction() == 0) {
                    if (keyCode == 4) {
                        alertDialog.cancel();
                        showMainLoginDialog(loginLister);
                        return false;
                    }
                    // delete key: remove the last character of the focused field
                    if (keyCode == 67) {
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
                if (keyCode == 4)
                    falg = false;

                return falg;
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        Window hd = alertDialog.getWindow();
        hd.setContentView(vv);
        hd.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        hd.getDecorView().setPadding(10, 10, 10, 10);
        Message msg = new Message();
        msg.what = SHOWFLOATVIEW_NOREGPLAY;
        msg.obj = vv;
        _handle.sendMessageDelayed(msg, 1000);
    }

    public class ChildClass {
        List<ChildEntity> childEntities;
        LoginListener loginListener;
        String phoneNumber;
    }

    public class HandleInfo {
        String message;
        Exception ce;
        String success;
        AlertDialog alertDialog;
        int successCode = 0;
    }

}
