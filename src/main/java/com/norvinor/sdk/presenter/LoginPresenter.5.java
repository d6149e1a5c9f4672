package com.norvinor.sdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinor.sdk.handler.HandlerCallbacks;
import com.norvinor.sdk.activity.TextContentActivity;
import com.norvinor.sdk.net.HttpClient;
import com.norvinor.sdk.util.resource.ResourceUtil;
import com.norvinor.sdk.httplister.HttpResultLister;
import com.norvinor.sdk.httplister.LoginListener;
import com.norvinor.sdk.model.Constant;
import com.norvinor.sdk.model.UserInfoEntity;
import com.norvinor.sdk.view.BorderTextView;
import com.norvinor.sdk.view.ColorPressChangeButton;
import com.norvinor.sdk.view.SmoothCheckBox;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class LoginPresenter implements HandlerCallbacks.MessageCallback {

    private int sendSMSTime = 60;
    private boolean isColdTime = false;
    private AlertDialog alertDialog;
    private TextView sendVCode;

    private Activity mContext;
    private LoginListener loginLister = null;


    public class HandleInfo {
        int successCode = 0;
        String success;
        String message;
        Exception ce;
        AlertDialog alertDialog;
    }

    private Handler _handle;

    private void showMobileDialog(final LoginListener regLister) {
        if (mContext != null) {
            LayoutInflater factory = (LayoutInflater) mContext
                    .getSystemService("layout_inflater");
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
            goLoginState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                    showRegisterDialog(regLister);
                }
            });
            sendVCode = (TextView) DialogView.findViewById(ResourceUtil.getId(mContext, "btn_send_vcode"));
            if (sendSMSTime > 0 && isColdTime) {
                sendVCode.setText("剩余(" + sendSMSTime + "秒");
                sendVCode.setEnabled(false);
            }
            sendVCode.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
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
                                        if (code == 0) {
                                            UserInfoEntity userInfoEntity = new UserInfoEntity();
                                            userInfoEntity.setAccount(account);
                                            userInfoEntity.setPassword(password);

                                            Message rMsg = new Message();
                                            rMsg.obj = userInfoEntity;
                                            rMsg.what = 9;
                                            _handle.sendMessage(rMsg);
                                            if (alertDialog != null && alertDialog.isShowing()) {
                                                alertDialog.cancel();
                                            }
                                        } else {
                                            dismissLoadingView();
                                            if (loginLister != null) {
                                                Message rMsg = new Message();
                                                rMsg.what = 3;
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
                                        rMsg.what = 3;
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
                                    rMsg.what = 3;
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
                                rMsg.what = 3;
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

            alertDialog = new AlertDialog.Builder(mContext, ResourceUtil.getStyle(mContext, "aiwu_sdk_myCorDialog1"))
                    .create();
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(tvUserName, 1);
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

    private void showMobileVCodeDialog(final LoginListener regLister, final String mobileNum, final String vCodeType) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext, ResourceUtil.getStyle(mContext, "aiwu_sdk_myCorDialog1")).create();
        if (mContext != null) {
            LayoutInflater factory = (LayoutInflater) mContext
                    .getSystemService("layout_inflater");
            int vID = ResourceUtil.getLayout(mContext, "aiwu_sdk_user_mobile_vcode_register");
            View DialogView = factory.inflate(vID, null);

            final EditText tvVCode = (EditText) DialogView.findViewById(ResourceUtil.getId(mContext, "et_vcode"));
            final ImageView vCodeImageView = (ImageView) DialogView.findViewById(ResourceUtil.getId(mContext, "img_vcode"));
            final BorderTextView preLoad = (BorderTextView) DialogView.findViewById(ResourceUtil.getId(mContext, "pre_vCode_load"));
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
                                            rMsg.what = 0;
                                            rMsg.obj = msgObj;
                                            _handle.sendMessage(rMsg);
                                            if (msgObj.toString().contains("发送成功")) {
                                                _handle.sendEmptyMessage(1);
                                            }
                                        }
                                    }
                                } else {
                                    Message rMsg = new Message();
                                    rMsg.what = 3;
                                    HandleInfo info = new HandleInfo();
                                    info.message = "发送失败";
                                    rMsg.obj = info;
                                    _handle.sendMessage(rMsg);
                                }
                            } catch (Exception e) {
                                if (loginLister != null) {
                                    Message rMsg = new Message();
                                    rMsg.what = 3;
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
                                rMsg.what = 3;
                                HandleInfo info = new HandleInfo();
                                info.ce = e;
                                rMsg.obj = info;
                                _handle.sendMessage(rMsg);
                            }
                        }
                    });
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
                    inputManager.showSoftInput(tvVCode, 1);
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

}
