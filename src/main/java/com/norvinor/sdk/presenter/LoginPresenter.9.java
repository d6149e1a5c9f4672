package com.norvinor.sdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.norvinor.sdk.handler.HandlerCallbacks;
import com.norvinor.sdk.adapter.AiwuSdkChildAdapter;
import com.norvinor.sdk.http.HttpClient;
import com.norvinor.sdk.CryptoUtil;
import com.norvinor.sdk.httplister.HttpBitmapLister;
import com.norvinor.sdk.httplister.HttpResultLister;
import com.norvinor.sdk.httplister.LoginListener;
import com.norvinor.sdk.model.ChildEntity;
import com.norvinor.sdk.model.Constant;
import com.norvinor.sdk.model.DialogEntity;
import com.norvinor.sdk.model.UserInfoEntity;
import com.norvinor.sdk.view.BorderTextView;
import com.norvinor.sdk.view.ColorPressChangeButton;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements HandlerCallbacks.MessageCallback {

    private Activity mContext;
    private Handler _handle;
    private TextView sendVCode;
    private int sendSMSTime = 60;
    private Dialog mLoadingView;
    private ImageView spaceshipImage;
    private ColorPressChangeButton autoLoginCheckButton;
    private int autoLoginTime = 3;

    private boolean isColdTime = false;


    private LoginListener loginLister = null;
    private String key = "CHANGEME";
    private AlertDialog alertDialog;
    private int packageCode = 0;

    private AiwuSdkChildAdapter aiwuSdkChildAdapter;
    private SplashPresenter splashPresenter;


    private int pluseTime;

    private List<ChildEntity> childList = new ArrayList<>();

    public class VCodeInfo {
        ImageView imageView;
        Bitmap bitmap;
        BorderTextView textView;
    }

    public class ChildClass {
        List<ChildEntity> childEntities;
        LoginListener loginListener;
        String phoneNumber;
    }

    public class HandleInfo {
        AlertDialog alertDialog;
        String success;
        Exception ce;
        int successCode = 0;
        String message;
    }

    private boolean isFirstLogin = true;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                NormalUtil.showToast(mContext, msg.obj.toString());
                break;
            case 1:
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
            case 2:
                String data = msg.obj.toString();
                String[] datas = data.split("\\|");
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.cancel();
                }
                showNoRegPlayRegisitDialog(datas[0], datas[1]);
                break;
            case 3:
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
            case 4: // 自动登录倒计时，结束后用保存的账号登录
                if (autoLoginTime > 0) {
                    if (autoLoginCheckButton != null) {
                        autoLoginCheckButton.setText("切换账号(" + autoLoginTime + ")");
                    }
                    autoLoginTime--;
                    _handle.sendEmptyMessageDelayed(4, 1000);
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
                                                                message1.what = 15;
                                                                message1.obj = childClass;
                                                                _handle.sendMessage(message1);
                                                            }
                                                            break;
                                                        case 120:
                                                            if (returnResult.has("Message")) {
                                                                Message message1 = new Message();
                                                                message1.what = 0;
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
                _handle.removeMessages(4);
                break;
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
            case 8: // 检查更新，一天最多一次
                String resultUpdateStr = msg.obj.toString();
                if ((System.currentTimeMillis() - ShareManager.getAppUpdate(mContext)) > (3600000 * 24)) {
                    ShareManager.setAppUpdate(mContext);
                    if (resultUpdateStr != null) {
                        int UpdateCode = 0;
                        String UpdateId = "";
                        String UpdateName = "";
                        String UpdateContent = "";
                        resultUpdateStr = resultUpdateStr.replace("\"", "").replace("{", "").replace("}", "");
                        String[] resultData = resultUpdateStr.split(",");
                        if (resultUpdateStr.length() >= 2) {
                            for (String resultResultDatum : resultData) {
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
            case 9: // 注册成功后自动登录
                dismissLoadingView();
                if (loginLister != null) {
                    showLoadingView("注册成功，正在登录");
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
                                                        message1.what = 15;
                                                        message1.obj = childClass;
                                                        _handle.sendMessage(message1);
                                                    }
                                                    break;
                                                case 120:
                                                    dismissLoadingView();
                                                    if (returnResult.has("Message")) {
                                                        Message message1 = new Message();
                                                        message1.what = 0;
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
                                                        message1.what = 3;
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
                                            message1.what = 3;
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
                                        message1.what = 3;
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
                                    message1.what = 3;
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
            case 10: // 倒计时结束后保存登录信息并显示子账号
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
                        if (!TextUtils.isEmpty(userName) && !userName.equals(userInfoEntity.getAccount())) {
                            ShareManager.setUserPassword(mContext, "");
                        }
                        ShareManager.setUserName(mContext, userInfoEntity.getAccount());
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
                        message1.what = 15;
                        message1.obj = childInfo;
                        _handle.sendMessage(message1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (alertDialog != null) {
                        alertDialog.cancel();
                    }
                }
                _handle.removeMessages(4);
                break;
            case 11:
                showNoRegPlayLoginDialog((UserInfoEntity) msg.obj);
                break;
            case 12:
                if (loginLister != null) {
                    NormalUtil.showToast(mContext, "自动登录失败，请重新输入账号密码");
                    ShareManager.setNeedRemeber(mContext, false);
                    ShareManager.setUserPassword(mContext, "");
                    showMainLoginDialog(loginLister);
                }
                break;
            case 13:
                showNoticeAfterLogin();
                dismissLoadingView();
                initFloatandSpeed((Boolean) msg.obj);
                break;
            case 14:
                if (ShareManager.getNextNotice(mContext)) {
                    showNoticeAfterLogin();
                } else {
                    showNoticeMobile();
                }
                dismissLoadingView();
                initFloatandSpeed((Boolean) msg.obj);
                break;
            case 15:
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                ChildClass childClass = (ChildClass) msg.obj;
                showChildLoginDialog(mContext, childClass.loginListener, childClass.childEntities, childClass.phoneNumber);
                break;
            case 16:
                List<ChildEntity> childEntities = (List<ChildEntity>) msg.obj;
                if (aiwuSdkChildAdapter != null) {
                    aiwuSdkChildAdapter.setList(childEntities);
                }
                NormalUtil.showToast(mContext, "添加成功");
                break;
            case 17:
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
            case 20:
                if (mLoadingView != null) {
                    mLoadingView.cancel();
                }
                if (spaceshipImage != null && spaceshipImage.getAnimation() != null && spaceshipImage.getAnimation().hasStarted()) {
                    spaceshipImage.clearAnimation();
                }
                break;
            case 21: // 定时发送心跳
                ApplicationInfo appInfo = NormalUtil.getAppInfo(mContext);
                String userAddress = Constant.HomeUrl + "Pulse.aspx?GameId=" + appInfo.metaData.getInt("aiwu.GameId") + "&Token=" + ShareManager.getToken(mContext) + "&Serial=" + NormalUtil.getUniquePsuedo();
                HttpClient.getInstance().request(userAddress, (HttpResultLister) null);
                _handle.sendEmptyMessageDelayed(21, pluseTime * 1000);
                break;
        }
    }
}
