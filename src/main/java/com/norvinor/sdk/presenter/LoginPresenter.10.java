package com.norvinor.sdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinor.sdk.handler.HandlerCallbacks;
import com.norvinor.sdk.http.HttpClient;
import com.norvinor.sdk.res.util.ResourceUtil;
import com.norvinor.sdk.httplister.HttpResultLister;
import com.norvinor.sdk.httplister.LoginListener;
import com.norvinor.sdk.model.ChildEntity;
import com.norvinor.sdk.model.Constant;
import com.norvinor.sdk.view.BorderTextView;
import com.norvinor.sdk.view.ColorPressChangeButton;
import com.norvinor.sdk.view.shadow.ViewShadowHelper;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginPresenter implements HandlerCallbacks.MessageCallback {
    private Activity mContext;

    private AlertDialog alertDialog;
    private ColorPressChangeButton autoLoginCheckButton;
    private ImageView spaceshipImage;

    private Handler _handle;

    private int autoLoginTime = 3;//自动登录倒计时
    private LoginListener loginLister = null;
    private int packageCode = 0;
    public void init(Activity activity, boolean isCheck) {
        this.mContext = activity;
        if (!isCheck)
            return;
        checkPermission();
        _handle = new HandlerCallbacks<>(this);

        ApplicationInfo ai = NormalUtil.getAppInfo(mContext);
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
                                Message m = new Message();
                                m.what = 8;
                                m.obj = data;
                                _handle.sendMessage(m);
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

    public void reportRoleInfo(Activity activity, String roleId, String roleName, long createTime, int gender, String level, String serverId, String serverName, String coin, String gems, String currency, String vipLevel) {
        if (activity != null)
            this.mContext = activity;
        if (this.mContext != null) {
            String token = ShareManager.getToken(this.mContext);
            if (!NormalUtil.isEmpty(token)) {
                String roleCreateTime = NormalUtil.longToString(createTime, "yyyy-MM-dd HH:mm:ss");
                android.content.pm.ApplicationInfo appInfo = NormalUtil.getAppInfo(this.mContext);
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

    private boolean isFirstLogin = true;
    //token自动登录
    public void showAutoLoginDialog(Activity activity, final LoginListener loginLister){
        try {
            if(isFirstLogin){
            isFirstLogin = false;
            this.loginLister = loginLister;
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
                    _handle.sendEmptyMessage(4);//开启自动登录倒计时任务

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
                                _handle.removeMessages(4);//停止倒计时任务
                                alertDialog.cancel();
                                showMainLoginDialog(loginLister);
                            }
                        });
                        alertDialog = new AlertDialog.Builder(mContext, ResourceUtil.getStyleId(mContext, "aiwu_sdk_myCorDialog")).create();
                        alertDialog.show();
                        alertDialog.setCancelable(false);
                        Window window = alertDialog.getWindow();
                        if (window != null) {
                            window.setContentView(autoLoginView);
                            window.clearFlags(131072);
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
        }
    }

    private Dialog mLoadingView;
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
        mLoadingView.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mLoadingView.show();
    }
    public class VCodeInfo {
        Bitmap bitmap;
        ImageView imageView;
        BorderTextView textView;
    }

    public class HandleInfo {
        Exception ce;
        String success;
        String message;
        AlertDialog alertDialog;
        int successCode = 0;
    }
    public class ChildClass {
        String phoneNumber;
        List<ChildEntity> childEntities;
        LoginListener loginListener;
    }
}
