package com.norvinor.sdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.norvinor.sdk.activity.WebActivity;
import com.norvinor.sdk.callback.Callbacks;
import com.norvinor.sdk.http.HttpClient;
import com.norvinor.sdk.httplister.HttpResultLister;
import com.norvinor.sdk.httplister.LoginListener;
import com.norvinor.sdk.model.Constant;
import com.norvinor.sdk.utils.resource.ResourceUtil;
import com.norvinor.sdk.view.ColorPressChangeButton;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class LoginPresenter implements Callbacks.MessageCallback {

    private Activity mContext;
    private SplashPresenter splashPresenter;
    private AlertDialog alertDialog;
    private TextView sendVCode;
    private int sendSMSTime = 60; // 获取手机验证码剩余时间
    private boolean isColdTime = false; // 是否处于获取手机验证码冷却时间段

    private Handler _handle;

    private LoginListener loginLister = null;


    public class HandleInfo {

        int successCode = 0;
        String message;
        Exception ce;
        String success;
        AlertDialog alertDialog;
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
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    return false;
                }
            });

            TextView noRegPlay = layout.findViewById(ResourceUtil.getId(mContext, "noReg_play"));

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

            sendVCode = (TextView) layout.findViewById(ResourceUtil.getId(mContext, "btn_send_vcode"));
            if (sendSMSTime > 0 && isColdTime) {
                sendVCode.setText("剩余(" + sendSMSTime + "秒");
                sendVCode.setEnabled(false);
            }
            sendVCode.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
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
                                msg.what = 3;
                                HandleInfo info = new HandleInfo();
                                info.ce = exception;
                                msg.obj = info;

                                _handle.sendMessage(msg);
                            }
                        }

                        @Override
                        public void Success(int code, String body) {
                            LoginListener tempLisenter = regLister;
                            try {
                                if (tempLisenter != null) {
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
                                        if (tempSuccessCode.equals("0") && message.contains("密码修改成功")) {
                                            alertDialog.cancel();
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
                    inputManager.showSoftInput(tvUserName, 1);
                }
            });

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


}
