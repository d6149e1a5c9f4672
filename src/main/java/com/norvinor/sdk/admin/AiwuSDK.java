/*
 * Static entry point a game calls, with each method forwarding to the LoginPresenter,
 * AliPayPresenter or FloatMenuPresenter singletons, or to ShareManager. init comes first: it
 * initialises the login presenter and game settings and stores the application context that
 * getApplicationContext later returns. The lifecycle hooks forward to the presenters, and
 * onDestroy also clears the stored token and user id when a token exists, then removes the float
 * ball. Every public method is static, so the singleton instance holds no state.
 */
package com.norvinor.sdk.admin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.norvinor.sdk.util.res.ResourceUtil;
import com.norvinor.sdk.httplister.LoginListener;
import com.norvinor.sdk.httplister.LogoutListener;
import com.norvinor.sdk.httplister.PayListener;
import com.norvinor.sdk.httplister.PayResultCheckLister;
import com.norvinor.sdk.model.RoleUserInfo;
import com.norvinor.sdk.presenter.AliPayPresenter;
import com.norvinor.sdk.presenter.FloatMenuPresenter;
import com.norvinor.sdk.presenter.LoginPresenter;
import com.norvinor.sdk.presenter.NormalUtil;
import com.norvinor.sdk.presenter.ShareManager;

/**
 * 对外统一API
 */
public class AiwuSDK {

    private static AiwuSDK _instance;

    private AiwuSDK() {}

    /**
     * Created lazily on first call.
     */
    public static AiwuSDK getInstance() {
        if (_instance == null) {
            _instance = new AiwuSDK();
        }
        return _instance;
    }

    /**
     * Remains null until init has run.
     */
    private static Context APPLICATION_CONTEXT;

    /**
     * 获取闪屏图片
     *
     * @param isBottom
     */
    public static Drawable GetSplashImage(Activity context, boolean isBottom) {
        if (context != null) {
            // isBottom true picks "splash_down", false picks "splash_up"; the drawable is resolved
            // by name through ResourceUtil.
            String imageName = isBottom ? "splash_down" : "splash_up";
            return context.getResources().getDrawable(
                    ResourceUtil.getDrawableId(context, imageName));
        } else {
            return null;
        }
    }

    /**
     * 获取顶部闪屏图片
     */
    public static Drawable GetSplashImage(Activity context) {
        return GetSplashImage(context, false);
    }

    /**
     * 初始化SDK信息
     *
     */
    public static void init(Activity activity) {

        // Uses an empty game setting string.
        init(activity, "");
    }

    public static void init(final Activity activity, String gameSetting) {

        // Passes true here, whereas onPause calls the same init with false.
        LoginPresenter.getInstance().init(activity, true);

        // 初始化用户当前游戏设置信息
        ResourceUtil.initGameSetting(activity, gameSetting);

        // Stores the application context rather than the activity.
        APPLICATION_CONTEXT = activity.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return APPLICATION_CONTEXT;
    }

    /**
     * 用户登陆
     *
     */
    public static void Login(Activity activity, LoginListener listener) {

        LoginPresenter.getInstance().showAutoLoginDialog(activity, listener);

        // Registers the same listener with the float menu as well, so both report back through it.
        FloatMenuPresenter.getInstance().setLoginLister(listener);
    }

    /**
     * 注销登陆
     *
     */
    public static void Logout(Activity context) {
        LoginPresenter.getInstance().Logout(context, "退出游戏", "", "");
    }

    /**
     * 注销登陆
     *
     */
    public static void Logout(Activity activity, String title, String mesage1,
                              String mesage2) {

        // An empty title falls back to the same default as the single-argument overload.
        if (NormalUtil.isEmpty(title)) {
            title = "退出游戏";
        }
        LoginPresenter.getInstance().Logout(activity, title, mesage1, mesage2);
    }

    /**
     * 设置注销监听
     *
     */
    public static void SetLogoutListener(LogoutListener listener) {
        // A null listener is ignored and any earlier listener stays in place.
        if (listener != null) {
            LoginPresenter.getInstance().SetLogoutListener(listener);
        }
    }

    /**
     * 设置用户角色信息
     */
    public static void ReportRole(Activity activity, String RoleId,
                                  String RoleName, long CreateTime, int Level, String ServerId,
                                  String ServerName, String PartyName, String facationId,
                                  String balance, String vipLevel, String notes) {
        // Level is passed as a string, and vipLevel passes through. PartyName, facationId, balance
        // and notes are not forwarded; 0 and empty strings fill those slots.
        LoginPresenter.getInstance().reportRoleInfo(activity, RoleId, RoleName,
                CreateTime, 0, String.valueOf(Level), ServerId, ServerName,
                "", "", "", vipLevel);
    }

    /**
     * 支付订单
     *
     */
    public static void OrderPay(Activity activity, double Price,
                                String ProductName, String ProductDesc, String CustomerOrderNo,
                                String NotifyUrl, String ExtraInfo, RoleUserInfo userInfo,
                                PayListener listener) {
        // Only a null userInfo with a non-null listener reports a failure and skips the dialog;
        // every other case opens the recharge dialog.
        if (userInfo == null && listener != null) {
            listener.PayFailure("请上传用户角色资料");
        } else {
            AliPayPresenter.getInstance().showRechargeDialog(activity, listener,
                    Price, CustomerOrderNo, ProductName, ProductDesc,
                    NotifyUrl, ExtraInfo, userInfo);
        }
    }

    /**
     * 检测订单是否支付
     *
     */
    public static void CheckPayResult(String customerorderNo, String sign,
                                      PayResultCheckLister lister) {
        AliPayPresenter.getInstance().aiwu_payResultCheck(customerorderNo,
                sign, lister);
    }

    public static void onResume(Activity context) {
        // Resets the presenter's paying state when the game returns to the foreground.
        AliPayPresenter.getInstance().resetPaying();
    }

    public static void onPause(Activity context) {
        // Re-runs the login presenter's init with false.
        LoginPresenter.getInstance().init(context, false);
    }

    public static void onStop(Activity context) {

    }

    public static void onRestart(Activity context) {

    }

    public static void onDestroy(Activity context) {
        // The user id and token are cleared only when a token is stored.
        String token = ShareManager.getToken(context);
        if (!NormalUtil.isEmpty(token)) {
            ShareManager.setUserId(context, "");
            ShareManager.setToken(context, "");
        }
        // The float ball is detached before the float menu presenter is destroyed.
        FloatBallDestory();
        FloatMenuPresenter.getInstance().onDestory();
    }

    public static void onActivityResult(int requestCode, int resultCode,
                                        Intent data) {
        // Forwards activity results so the login presenter can read login data returned from
        // another screen.
        LoginPresenter.getInstance().getLoginInfoBack(requestCode, resultCode,
                data);
    }

    public static void FloatBall() {
        // Attaches the float menu; FloatBallDestory detaches it again.
        FloatMenuPresenter.getInstance().onAttachedToWindow();
    }

    /**
     * 销毁浮标
     *
     */
    public static void FloatBallDestory() {

        FloatMenuPresenter.getInstance().onDetachedFromWindow();
    }

}
