/*
 * Runs an in-game purchase sheet that offers Alipay, weixin and in-app heart (爱心) payment, and
 * carries each choice through an order check, order creation and delivery of the result.
 * showRechargeDialog checks login and role data, builds the sheet and, when real-name verification
 * is still pending, shows that prompt first. Network callbacks mostly do not touch listeners or
 * dialogs directly. They post Message objects whose what code (0 to 7) picks a branch in
 * handleMessage, which runs on the Handler built in init. The shared isPaying flag ignores further
 * taps while an attempt is in flight and is cleared as responses arrive. init must run before any
 * payment call, because the handler and the activity context come from it.
 */
package com.norvinor.sdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinor.sdk.AiwuJNI;
import com.norvinor.sdk.PayCallbackHub;
import com.norvinor.sdk.handler.HandlerCallbacks;
import com.norvinor.sdk.activity.WebViewActivity;
import com.norvinor.sdk.http.HttpClient;
import com.norvinor.sdk.util.res.ResourceUtil;
import com.norvinor.sdk.httplister.HttpResultLister;
import com.norvinor.sdk.httplister.PayListener;
import com.norvinor.sdk.httplister.PayResultCheckLister;
import com.norvinor.sdk.httplister.UserCenterLister;
import com.norvinor.sdk.model.Constant;
import com.norvinor.sdk.model.RoleUserInfo;
import com.norvinor.sdk.presenter.AliPay.PayResult;
import com.norvinor.sdk.presenter.AliPay.SignUtils;
import com.norvinor.sdk.view.ColorPressChangeButton;
import com.norvinor.sdk.view.ColorRelativeLayout;
import com.norvinor.sdk.view.shadow.ViewShadowHelper;
import com.alipay.sdk.app.PayTask;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HandlerCallbacks.MessageCallback so that the Handler created in init routes each
 * posted Message back into handleMessage on this same object.
 */
public class AliPayPresenter implements HandlerCallbacks.MessageCallback, Serializable {

    private static AliPayPresenter _instance;

    /**
     * Both flags start true and are overwritten by init; they decide whether the Alipay and weixin
     * rows on the sheet are shown and get click handlers.
     */
    private boolean AliPay = true; // 是否开启阿里支付
    private boolean WxPay = true; // 是否开启微信支付

    /**
     * Created only in init and null before that, so sendMessage and each network callback that
     * posts to it depend on init having run first.
     */
    private Handler _handle;

    /**
     * The recharge sheet. It is kept as a field so the pay callbacks, the back button and
     * handleMessage can all close it, and it is rebuilt on each showRechargeDialog call.
     */
    private AlertDialog alertDialog;
    /**
     * Real-name prompt shown instead of the sheet until verification finishes; handleMessage case
     * 6 or its own cancel button closes it.
     */
    private AlertDialog realNameDialog;

    /**
     * Static, so it is shared by every use of the class. init sets it, and a non-null activity
     * passed to showRechargeDialog replaces it. All dialogs, intents and preference reads go
     * through it.
     */
    private static Activity mContext;

    /**
     * Sheet content inflated by showRechargeDialog and kept so that case 6 can attach it to
     * alertDialog after the real-name step completes.
     */
    private View payView;
    /**
     * Loading overlay bound to the current payView; it is shown while a request runs and hidden by
     * the handler branches when a result arrives.
     */
    private SplashPresenter splashPresenter;
    /**
     * Set to true when a payment row is tapped and back to false when that attempt resolves. A tap
     * while it is true returns at once, so quick double taps cannot start two orders.
     */
    private boolean isPaying = false;


    /**
     * Creates the instance on the first call and returns the same object afterwards. The returned
     * object has no handler until init is called on it.
     */
    public static AliPayPresenter getInstance() {
        if (_instance == null) {
            _instance = new AliPayPresenter();
        }
        return _instance;
    }


    /**
     * Payload for what code 7. handleMessage fires PaySuccess, PayFailure or PayWarning for each
     * field that is non-empty. The successCode and alertDialog fields are not read by
     * handleMessage.
     */
    public class HandleInfo {
        PayListener payListener;
        String success;
        String message;
        String warning;
        int successCode = 0;
        AlertDialog alertDialog;
    }

    /**
     * Wraps a listener and one outcome in a HandleInfo and posts it as what 7. The listener is
     * then invoked from handleMessage on the handler's thread, not directly from the network
     * callback that produced the result.
     */
    private void sendMessage(PayListener payListener, String successMessage, String messageError, String warning) {
        Message message = new Message();
        HandleInfo handleInfo = new HandleInfo();
        handleInfo.payListener = payListener;
        handleInfo.success = successMessage;
        handleInfo.warning = warning;
        handleInfo.message = messageError;
        message.what = 7;
        message.obj = handleInfo;
        _handle.sendMessage(message);

    }

    /**
     * Shows a confirmation dialog for paying with hearts and, on confirm, posts the order with
     * PayType aiwu. remainCoins is the balance fetched earlier and money is in yuan. The charge
     * shown and sent is round(money * 100), so 6.0 becomes 600 hearts. Code 0 hands the returned
     * Message to the listener as the order id and closes both this dialog and the recharge sheet.
     * Code 110 logs the user out. Other codes, unparsable bodies and request errors become
     * failures.
     */
    private void showAiwuPayDialog(final PayListener payLister, final double money, final String CpOrderId, final String productName, final String productId, final String Ext1, final String Ext2, final String RoleId, final String RoleName, final String ServerId, final String ServerName, final int remainCoins) {

        final String token = ShareManager.getToken(mContext);

        // If no token is stored, the method returns before any dialog is built, so nothing appears
        // and no listener is called.
        if (NormalUtil.isEmpty(token)) {
            NormalUtil.isEmpty("您还没有登录，请登录");
            return;
        }


        // This local alertDialog shadows the field of the same name. Code below that must close
        // the recharge sheet reaches it through AliPayPresenter.this.alertDialog.
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext, com.norvinor.sdk.util.res.ResourceUtil.getStyleId(mContext, "aiwu_sdk_myCorDialog1")).create();
        // The dialog is shown first, and the custom view is attached to its window at the end of
        // this method, after all views are configured.
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);

        Window window = alertDialog.getWindow();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        int contentView = com.norvinor.sdk.util.res.ResourceUtil.getLayoutId(mContext, "aiwu_sdk_dialog_content");
        View view = inflater.inflate(contentView, null);

        TextView dialog_title = (TextView) view.findViewById(com.norvinor.sdk.util.res.ResourceUtil.getViewId(mContext, "dialog_title"));
        final RelativeLayout first_area = (RelativeLayout) view.findViewById(com.norvinor.sdk.util.res.ResourceUtil.getViewId(mContext, "first_area"));
        final RelativeLayout second_area = (RelativeLayout) view.findViewById(com.norvinor.sdk.util.res.ResourceUtil.getViewId(mContext, "second_area"));
        final RelativeLayout third_area = (RelativeLayout) view.findViewById(com.norvinor.sdk.util.res.ResourceUtil.getViewId(mContext, "third_area"));
        TextView dialog_des = (TextView) view.findViewById(com.norvinor.sdk.util.res.ResourceUtil.getViewId(mContext, "noticeTip"));

        Button btn_check = (ColorPressChangeButton) view.findViewById(com.norvinor.sdk.util.res.ResourceUtil.getViewId(mContext, "btn_check"));
        RelativeLayout btn_cancel = (RelativeLayout) view.findViewById(com.norvinor.sdk.util.res.ResourceUtil.getViewId(mContext, "btn_cancel"));

        final int valueColor = Color.parseColor("#951872e6");
        LinearLayout buttonArea = (LinearLayout) view.findViewById(com.norvinor.sdk.util.res.ResourceUtil.getViewId(mContext, "button_area"));

        ViewShadowHelper.setShadow(buttonArea, 0, NormalUtil.dip2px(mContext, 5), valueColor, NormalUtil.dip2px(mContext, 5), 0, 10);


        // 显示爱心说明
        dialog_title.setText("支付确认");
        // Reuses the generic content layout. The three input areas are hidden, so only the notice
        // text and the two buttons remain.
        dialog_des.setVisibility(View.VISIBLE);
        first_area.setVisibility(View.GONE);
        second_area.setVisibility(View.GONE);
        third_area.setVisibility(View.GONE);
        // Math.round protects against binary rounding. For example, 19.99 * 100 is
        // 1998.9999999999998, which a plain int cast would cut to 1998, while rounding gives 1999.
        dialog_des.setText("您还有" + remainCoins + "个爱心，当前需要支付" + (int)Math.round(money * 100) + "个爱心，确定支付吗");

        btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The manifest metaData must hold an int under aiwu.GameId; Bundle.getInt returns
                // 0 when the key is missing.
                ApplicationInfo appInfo = NormalUtil.getAppInfo(mContext);

                Map<String, String> params = new HashMap<String, String>();
                params.put("CpOrderId", CpOrderId);
                params.put("ProductName", productName);
                params.put("ProductId", productId);
                params.put("Ext1", Ext1);
                params.put("Ext2", Ext2);
                // Sent in the same unit as the amount in the dialog text, so the server receives
                // exactly the number of hearts the user confirmed.
                params.put("Money", "" + (int)Math.round(money * 100));
                params.put("RoleId", RoleId);
                params.put("RoleName", RoleName);
                params.put("ServerId", ServerId);
                params.put("ServerName", ServerName);
                params.put("PayType", "aiwu");
                params.put("OrderType", "0");
                // The token is read again at click time rather than reusing the value checked when
                // the dialog opened.
                params.put("Token", ShareManager.getToken(mContext));
                params.put("Serial", NormalUtil.getUniquePsuedo());
                params.put("GameId", "" + appInfo.metaData.getInt("aiwu.GameId"));


                HttpClient.getInstance().post(Constant.PayUrl, params, new HttpResultLister() {
                    @Override
                    public void Error(Exception ex) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = "支付失败，请联系客服处理";
                        _handle.sendMessage(message);
                        if (payLister != null) {
                            sendMessage(payLister, null, "支付失败，请联系客服处理", null);
                        }
                    }

                    @Override
                    public void Success(int statusCode, String result) {
                        // Only status 200 is parsed. Any other status produces neither a toast nor
                        // a listener callback.
                        if (statusCode == 200) {
                            try {
                                JSONObject json = new JSONObject(result);
                                if (json.has("Code")) {
                                    final int Code = json.getInt("Code");
                                    switch (Code) {
                                        case 0:
                                            if (json.has("Message")) {
                                                // On code 0, the server's Message text is treated as
                                                // the order id and delivered to PaySuccess through
                                                // what 7.
                                                String orderId = json.getString("Message");
                                                if (payLister != null) {
                                                    sendMessage(payLister, orderId, null, null);
                                                }

                                            }
                                            // Closes the recharge sheet held in the field, so
                                            // after a heart payment the user returns straight to
                                            // the game.
                                            if (AliPayPresenter.this.alertDialog != null && AliPayPresenter.this.alertDialog.isShowing()) {
                                                AliPayPresenter.this.alertDialog.cancel();
                                            }
                                            // Closes this confirmation dialog, which is the local
                                            // variable and not the field.
                                            if (alertDialog != null && alertDialog.isShowing()) {
                                                alertDialog.cancel();
                                            }

                                            break;
                                        case 110:
                                            if (json.has("Message")) {
                                                Message message = new Message();
                                                message.what = 0;
                                                message.obj = json.getString("Message");
                                                _handle.sendMessage(message);
                                            }
                                            // Code 110 shows the server text through what 0 and
                                            // then ends the session through LoginPresenter.
                                            LoginPresenter.getInstance().LogoutForUserCenter();
                                            break;
                                        default:
                                            if (json.has("Message")) {
                                                String message = json.getString("Message");
                                                if (payLister != null) {
                                                    sendMessage(payLister, null, message, null);
                                                }
                                            }
                                            break;
                                    }
                                } else {
                                    // A body with no Code key counts as a failure, using the same
                                    // text as a request error.
                                    if (payLister != null) {
                                        sendMessage(payLister, null, "支付失败，请联系客服处理", null);
                                    }
                                }
                            } catch (JSONException e) {
                                // Parse failures toast and report a failure with the same text
                                // plus an exclamation mark.
                                Message message = new Message();
                                message.what = 1;
                                message.obj = "支付失败，请联系客服处理!";
                                _handle.sendMessage(message);
                                if (payLister != null) {
                                    sendMessage(payLister, null, "支付失败，请联系客服处理!", null);
                                }
                                e.printStackTrace();
                            }

                        }
                    }

                });

            }
        });

        btn_check.setText("支付");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes only this confirmation. The recharge sheet under it stays open, so
                // another method can still be chosen.
                alertDialog.cancel();
            }
        });

        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window take soft-keyboard input.
        window.setContentView(view);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Creates the order on the server and, when the server returns Alipay order parameters, runs
     * the Alipay client with them. It is reached from handleMessage case 4 after aiwu_alipay has
     * confirmed the order is not yet paid. Both HTTP callbacks clear isPaying first, so the sheet
     * accepts taps again whatever the outcome.
     */
    private void showAliPayDialog(final PayListener aliPayLister, final double money, final String CpOrderId, final String productName, final String productId, final String Ext1, final String Ext2, final String RoleId, final String RoleName, final String ServerId, final String ServerName, final String payType, final int orderType) {

        ApplicationInfo appInfo = NormalUtil.getAppInfo(mContext);

        String url = Constant.PayUrl;
        final String uniquePsuedo = NormalUtil.getUniquePsuedo();
        String token = ShareManager.getToken(mContext);

        Map<String, String> params = new HashMap<String, String>();
        params.put("CpOrderId", CpOrderId);
        params.put("ProductName", productName);
        params.put("ProductId", productId);
        params.put("Ext1", Ext1);
        params.put("Ext2", Ext2);
        params.put("GameId", "" + appInfo.metaData.getInt("aiwu.GameId"));
        // Amount in hundredths of the yuan value, rounded: 6.0 is sent as 600 and 0.1 as 10.
        params.put("Money", "" + (int)Math.round(money * 100));
        params.put("RoleId", RoleId);
        params.put("RoleName", RoleName);
        params.put("ServerId", ServerId);
        params.put("ServerName", ServerName);
        params.put("Serial", uniquePsuedo);
        params.put("Token", token);
        params.put("PayType", payType);
        // orderType is sent as its decimal text; the sheet always passes 0.
        params.put("OrderType", orderType + "");

        HttpClient.getInstance().post(url, params, new HttpResultLister() {
            @Override
            public void Error(Exception ex) {
                resetPaying();
                sendMessage(aliPayLister, null, "支付失败，请联系客服处理", null);
            }

            @Override
            public void Success(int statusCode, String result) {
                resetPaying();
                if (statusCode == 200) {
                    try {
                        JSONObject json = new JSONObject(result);
                        if (json.has("Code")) {
                            final int Code = json.getInt("Code");
                            switch (Code) {
                                case 0:
                                    if (json.has("AlipayParameter")) {
                                        // AlipayParameter holds the order string for PayTask.
                                        // HTML-escaped ampersands are turned back into plain '&'
                                        // before the string is used.
                                        final String orderInfo = json.getString("AlipayParameter");

                                        // 下单成功后发起支付宝支付
                                        Runnable payRunnable = new Runnable() {

                                            @Override
                                            public void run() {
                                                // 构造PayTask 对象
                                                PayTask alipay = new PayTask(mContext);
                                                // 调用支付接口，获取支付结果

                                                Map<String, String> map = alipay.payV2(orderInfo.replace("&amp;", "&"), true);

                                                final PayResult payResult = new PayResult(map);


                                                String resultInfo = payResult.getResult();

                                                String resultStatus = payResult.getResultStatus();
                                                // 判断resultStatus 为“9000”则代表支付成功


                                                if (TextUtils.equals(resultStatus, "9000")) {
                                                    // On status 9000, the listener receives the text
                                                    // 支付成功 in place of an order id.
                                                    sendMessage(aliPayLister, "支付成功", null, null);
                                                } else {
                                                    // 判断resultStatus 为非“9000”则代表可能支付失败
                                                    String resultMsg = "其他错误";
                                                    switch (resultStatus) {
                                                        case "8000":
                                                            resultMsg = "正在处理中，请查询清单详情信息";
                                                            break;
                                                        case "4000":
                                                            resultMsg = "订单支付失败";
                                                            break;
                                                        case "5000":
                                                            resultMsg = "重复请求";
                                                            break;
                                                        case "6001":
                                                            resultMsg = "用户中途取消";
                                                            break;
                                                        case "6002":
                                                            resultMsg = "网络连接出错";
                                                            break;
                                                        case "6004":
                                                            resultMsg = "支付结果未知，请查询清单详情信息";
                                                            break;
                                                    }
                                                    if (aliPayLister != null) {
                                                        sendMessage(aliPayLister, null, resultMsg, null);
                                                    }
                                                }


                                            }
                                        };

                                        // run() is called directly, so no new thread is started
                                        // and PayTask runs on the thread that delivered the HTTP
                                        // callback.
                                        payRunnable.run();
                                    } else if (json.has("Message")) {
                                        String message = json.getString("Message");
                                        Message messageW = new Message();
                                        messageW.what = 1;
                                        messageW.obj = message;
                                        _handle.sendMessage(messageW);
                                    }
                                    break;
                                // Code 110 toasts the server text through what 1 and then logs the
                                // user out.
                                case 110:
                                    if (json.has("Message")) {

                                        Message message = new Message();
                                        message.what = 1;
                                        message.obj = json.getString("Message");
                                        _handle.sendMessage(message);
                                    }
                                    // 退出登录
                                    LoginPresenter.getInstance().LogoutForUserCenter();
                                    break;
                                default:
                                    // The default branch reads the lowercase message key, toasts
                                    // it and also reports it to the listener as a failure.
                                    if (json.has("message")) {
                                        String message = json.getString("message");
                                        Message messageW = new Message();
                                        messageW.what = 1;
                                        messageW.obj = message;
                                        _handle.sendMessage(messageW);
                                        if (aliPayLister != null) {
                                            sendMessage(aliPayLister, null, message, null);
                                        }
                                    }
                                    break;

                            }

                        }

                    } catch (JSONException e) {
                        // JSON errors are printed only; isPaying was already cleared at the top of
                        // the callback.
                        e.printStackTrace();
                    }
                }
            }

        });


    }

    /**
     * Builds a signed form body for the weixin order and starts WebViewActivity with it and the
     * pay URL. The listener is registered with PayCallbackHub before the activity starts. It is
     * reached from handleMessage case 5. The key=value pairs are listed in alphabetical key order,
     * and the same list without Sign is the text passed to the signing call.
     */
    private void showweixinPayDialog(final PayListener weixinPayLister, final double money, final String CpOrderId, final String productName, final String productId, final String Ext1, final String Ext2, final String RoleId, final String RoleName, final String ServerId, final String ServerName, final String payType, final int orderType) {

        ApplicationInfo appInfo = NormalUtil.getAppInfo(mContext);

        // Rounded the same way as the other paths, so 6.0 yuan becomes 600.
        final int realMoney = (int)Math.round(money * 100);
        // Unix time in seconds. It is part of the signed text, the second argument of the signing
        // call and the Time field of the body, so one value must serve all three.
        final long time = System.currentTimeMillis() / 1000;

        String md5Str = "";

        // When CpOrderId is empty, its pair is left out entirely and the text starts at Ext1. The
        // post body below follows the same rule, so the signed fields match the sent ones.
        if (!NormalUtil.isEmpty(CpOrderId)) {
            md5Str = "CpOrderId=" + CpOrderId + "&Ext1=" + Ext1 + "&Ext2=" + Ext2 + "&GameId=" + appInfo.metaData.getInt("aiwu.GameId") + "&Money=" + realMoney + "&OrderType=" + orderType + "&PayType=" + payType + "&ProductId=" + productId + "&ProductName=" + productName + "&Referer=http://www.game-site.example&RoleId=" + RoleId + "&RoleName=" + RoleName + "&Serial=" + NormalUtil.getUniquePsuedo() + "&ServerId=" + ServerId + "&ServerName=" + ServerName + "&Time=" + time + "&Token=" + ShareManager.getToken(mContext) + "&VersionCode=" + NormalUtil.getSdkVersionCode();
        } else {
            md5Str = "Ext1=" + Ext1 + "&Ext2=" + Ext2 + "&GameId=" + appInfo.metaData.getInt("aiwu.GameId") + "&Money=" + realMoney + "&OrderType=" + orderType + "&PayType=" + payType + "&ProductId=" + productId + "&ProductName=" + productName + "&Referer=http://www.game-site.example&RoleId=" + RoleId + "&RoleName=" + RoleName + "&Serial=" + NormalUtil.getUniquePsuedo() + "&ServerId=" + ServerId + "&ServerName=" + ServerName + "&Time=" + time + "&Token=" + ShareManager.getToken(mContext) + "&VersionCode=" + NormalUtil.getSdkVersionCode();

        }

        // The signature comes from the native AiwuJNI helper's wlbHt, given the assembled text and
        // the same time value, and is sent as Sign.
        String md5Sign = AiwuJNI.getInstance().wlbHt(md5Str, time);

        String postParam = "";

        if (!NormalUtil.isEmpty(CpOrderId)) {
            // Same pairs as md5Str with Sign inserted between ServerName and Time, which keeps the
            // keys in alphabetical order.
            postParam = "CpOrderId=" + CpOrderId + "&Ext1=" + Ext1 + "&Ext2=" + Ext2 + "&GameId=" + appInfo.metaData.getInt("aiwu.GameId") + "&Money=" + realMoney + "&OrderType=" + orderType + "&PayType=" + payType + "&ProductId=" + productId + "&ProductName=" + productName + "&Referer=http://www.game-site.example&RoleId=" + RoleId + "&RoleName=" + RoleName + "&Serial=" + NormalUtil.getUniquePsuedo() + "&ServerId=" + ServerId + "&ServerName=" + ServerName + "&Sign=" + md5Sign + "&Time=" + time + "&Token=" + ShareManager.getToken(mContext) + "&VersionCode=" + NormalUtil.getSdkVersionCode();
        } else {
            postParam = "Ext1=" + Ext1 + "&Ext2=" + Ext2 + "&GameId=" + appInfo.metaData.getInt("aiwu.GameId") + "&Money=" + realMoney + "&OrderType=" + orderType + "&PayType=" + payType + "&ProductId=" + productId + "&ProductName=" + productName + "&Referer=http://www.game-site.example&RoleId=" + RoleId + "&RoleName=" + RoleName + "&Serial=" + NormalUtil.getUniquePsuedo() + "&ServerId=" + ServerId + "&ServerName=" + ServerName + "&Sign=" + md5Sign + "&Time=" + time + "&Token=" + ShareManager.getToken(mContext) + "&VersionCode=" + NormalUtil.getSdkVersionCode();
        }


        // Registered before the activity starts, so the listener is already in the hub when the
        // activity runs.
        PayCallbackHub.getInstance().addPayListener(weixinPayLister);// 注册支付结果回调

        String paramUrl = Constant.PayUrl;

        Intent intent = new Intent(
                mContext, WebViewActivity.class);
        // The activity receives the form body, the caller's order id and the pay URL under these
        // three extra keys.
        intent.putExtra(
                "extra_post_param",
                postParam
        );
        intent.putExtra(
                "extra_orderid",
                CpOrderId
        );
        intent.putExtra(
                "extra_weixin_url",
                paramUrl
        );
        mContext.startActivity(intent);


    }


    /**
     * 显示充值对话框
     *
     * @param payLister 支付结果回调
     * @param money     商品金额(元)
     * @param CpOrderId 商家订单号
     * @param productId 商品Id
     * @param Ext1      拓展字段1
     * @param Ext2      拓展字段2
     */
    public void showRechargeDialog(Activity activity, final PayListener payLister, final double money, final String CpOrderId, final String productName, final String productId, final String Ext1, final String Ext2, final RoleUserInfo roleUserInfo) {

        // A non-null activity replaces the shared context. A null one keeps the context from init
        // or from an earlier call.
        if (activity != null) {
            mContext = activity;
        }

        // If no context was ever supplied, the caller gets 初始化未完成 from the final else and nothing
        // is shown.
        if (mContext != null) {

            // When not logged in, the method fails at once, before any role check. With a null
            // listener this check is skipped.
            if (NormalUtil.isEmpty(ShareManager.getToken(mContext)) && payLister != null) {
                payLister.PayFailure("未登录");
                return;
            }

            final String RoleId = roleUserInfo.getRoleId();
            final String RoleName = roleUserInfo.getRoleName();
            final String ServerName = roleUserInfo.getServerName();
            final String ServerId = roleUserInfo.getServerId();


            // Role fields are checked in the order RoleId, ServerId, RoleName, ServerName. Only
            // the first empty field is reported, and the sheet is not built.
            if (NormalUtil.isEmpty(RoleId)) {
                payLister.PayFailure("请填写用户角色Id");
                return;
            }

            if (NormalUtil.isEmpty(ServerId)) {
                payLister.PayFailure("请填写区服Id");
                return;
            }

            if (NormalUtil.isEmpty(RoleName)) {
                payLister.PayFailure("请填写用户角色名");
                return;
            }

            if (NormalUtil.isEmpty(ServerName)) {
                payLister.PayFailure("请填写区服名");
                return;
            }


            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
            int rechargeView = ResourceUtil.getLayoutId(mContext, "aiwu_sdk_recharge_dialog");
            // Inflated on every call and stored in payView, so handleMessage case 6 can show this
            // exact view after real-name verification.
            payView = inflater.inflate(rechargeView, null);

            int btn_back = ResourceUtil.getViewId(mContext, "btn_back");
            int alipay_area = ResourceUtil.getViewId(mContext, "alipay_area");
            int wxpay_area = ResourceUtil.getViewId(mContext, "wxpay_area");
            int needShadow1 = ResourceUtil.getViewId(mContext, "needShadow1");
            int needShadow2 = ResourceUtil.getViewId(mContext, "needShadow2");

            int valueColor = Color.parseColor("#85CCCCCC");
            ViewShadowHelper.setShadow((RelativeLayout) payView.findViewById(needShadow1), -1, NormalUtil.dip2px(mContext, 5), valueColor, NormalUtil.dip2px(mContext, 5), 0, 10);
            ViewShadowHelper.setShadow((RelativeLayout) payView.findViewById(needShadow2), -1, NormalUtil.dip2px(mContext, 5), valueColor, NormalUtil.dip2px(mContext, 5), 0, 10);

            int aiwupay_area = ResourceUtil.getViewId(mContext, "aiwupay_area");

            int aixinPayTip = ResourceUtil.getViewId(mContext, "aixinPayTip");

            (payView.findViewById(btn_back)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back closes the sheet without notifying the listener.
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.cancel();
                    }
                }
            });

            // A new SplashPresenter is bound to each fresh payView. hiddenLoading(true) makes the
            // sheet open with the overlay hidden.
            splashPresenter = new SplashPresenter(mContext);
            splashPresenter.initSplash(payView);
            splashPresenter.hiddenLoading(true);

            // 是否显示支付宝
            if (AliPay) {
                (payView.findViewById(alipay_area)).setVisibility(View.VISIBLE);
                (payView.findViewById(alipay_area)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ignores the tap while another attempt on this sheet is still in flight.
                        if (isPaying) {
                            return;
                        }
                        // The overlay is shown and the flag set before any check, so a second tap
                        // is blocked at once.
                        splashPresenter.hiddenLoading(false);
                        isPaying = true;

                        // The Alipay client must be installed. If it is not, the flag is cleared,
                        // the overlay hidden and a download prompt shown.
                        boolean isInstalAli = SignUtils.checkAliPayInstalled(mContext);

                        if (isInstalAli) {

                            // PayType alipay and orderType 0 are fixed here. aiwu_alipay checks
                            // the order state, then case 4 creates the order and starts the
                            // client.
                            aiwu_alipay(new PayListener() {
                                @Override
                                public void PaySuccess(String orderId) {
                                    // Success clears the flag, closes the sheet, forwards the
                                    // result through what 7 and then reports the role snapshot to
                                    // LoginPresenter.
                                    isPaying = false;
                                    if (alertDialog != null && alertDialog.isShowing()) {
                                        alertDialog.cancel();
                                    }

                                    if (payLister != null) {
                                        sendMessage(payLister, orderId, null, null);
                                    }

                                    LoginPresenter.getInstance().reportRoleInfo(mContext, roleUserInfo.getRoleId(), roleUserInfo.getRoleName(), roleUserInfo.getRoleCreateTime(), roleUserInfo.getRoleGender(), roleUserInfo.getRoleLevel(), roleUserInfo.getServerId(), roleUserInfo.getServerName(), roleUserInfo.getCoin(), roleUserInfo.getGems(), roleUserInfo.getCurrency(), roleUserInfo.getVipLevel());
                                }

                                @Override
                                public void PayFailure(String error) {
                                    // Failure leaves the sheet open and calls the game's listener
                                    // directly, so the user can pick another method.
                                    isPaying = false;
                                    if (payLister != null) {
                                        payLister.PayFailure(error);
                                    }
                                }

                                @Override
                                public void PayWarning(String error) {
                                    // A warning also closes the sheet before passing the text on.
                                    isPaying = false;
                                    if (alertDialog != null && alertDialog.isShowing()) {
                                        alertDialog.cancel();
                                    }
                                    if (payLister != null) {
                                        payLister.PayWarning(error);
                                    }
                                }
                            }, money, CpOrderId, productName, productId, Ext1, Ext2, roleUserInfo.getRoleId(), roleUserInfo.getRoleName(), roleUserInfo.getServerId(), roleUserInfo.getServerName(), "alipay", 0);
                        } else {
                            // 下载提醒
                            isPaying = false;
                            // Hides the overlay shown at the start of the tap, since no request
                            // will follow.
                            splashPresenter.hiddenLoading(true);
                            // Offers a button that opens the Alipay download page in a browser
                            // through ACTION_VIEW. The other button only dismisses the prompt.
                            NormalUtil.showCustomDialog(mContext, "下载提醒", "您的手机未安装支付宝，请前往下载地址下载最新版支付宝", "前往下载", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Uri uri = Uri
                                                    .parse("https://mobile.alipay.com/index.htm");
                                            Intent intent = new Intent(
                                                    Intent.ACTION_VIEW, uri);
                                            mContext.startActivity(intent);
                                        }
                                    }, "取消支付", null,
                                    true, true, null, null);
                        }
                    }
                });
            } else {
                (payView.findViewById(alipay_area)).setVisibility(View.GONE);
            }
            // 是否显示微信支付
            if (WxPay) {
                (payView.findViewById(wxpay_area)).setVisibility(View.VISIBLE);
                (payView.findViewById(wxpay_area)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Same guard as the Alipay row; the two rows and the hearts row share one
                        // flag, so only one method runs at a time.
                        if (isPaying) {
                            return;
                        }
                        splashPresenter.hiddenLoading(false);
                        isPaying = true;

                        // The weixin app must be installed; otherwise the same download-prompt
                        // path runs with the weixin page.
                        boolean isInstallWeiXin = NormalUtil.isWeChatAppInstalled(mContext);

                        if (isInstallWeiXin) {

                            // Same flow as Alipay with PayType weixin. aiwu_weixinpay checks the
                            // order, and case 5 hands it to the web view.
                            aiwu_weixinpay(new PayListener() {
                                @Override
                                public void PaySuccess(String orderId) {
                                    isPaying = false;
                                    if (alertDialog != null && alertDialog.isShowing()) {
                                        alertDialog.cancel();
                                    }

                                    if (payLister != null) {
                                        sendMessage(payLister, orderId, null, null);
                                    }

                                    LoginPresenter.getInstance().reportRoleInfo(mContext, roleUserInfo.getRoleId(), roleUserInfo.getRoleName(), roleUserInfo.getRoleCreateTime(), roleUserInfo.getRoleGender(), roleUserInfo.getRoleLevel(), roleUserInfo.getServerId(), roleUserInfo.getServerName(), roleUserInfo.getCoin(), roleUserInfo.getGems(), roleUserInfo.getCurrency(), roleUserInfo.getVipLevel());
                                }

                                @Override
                                public void PayFailure(String error) {
                                    isPaying = false;
                                    if (payLister != null) {
                                        payLister.PayFailure(error);
                                    }
                                }

                                @Override
                                public void PayWarning(String error) {
                                    // Unlike the Alipay path, a warning here leaves the sheet
                                    // open.
                                    isPaying = false;
                                    if (payLister != null) {
                                        payLister.PayWarning(error);
                                    }
                                }
                            }, money, CpOrderId, productName, productId, Ext1, Ext2, roleUserInfo.getRoleId(), roleUserInfo.getRoleName(), roleUserInfo.getServerId(), roleUserInfo.getServerName(), "weixin", 0);
                        } else {
                            // Clears the flag and hides the overlay before showing the prompt, so
                            // the sheet is usable again once it is dismissed.
                            isPaying = false;
                            splashPresenter.hiddenLoading(true);
                            NormalUtil.showCustomDialog(mContext, "下载提醒", "您的手机未安装微信，请前往下载地址下载最新版微信", "前往下载", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Uri uri = Uri
                                                    .parse("http://weixin.qq.com/cgi-bin/readtemplate?t=w_down");
                                            Intent intent = new Intent(
                                                    Intent.ACTION_VIEW, uri);
                                            mContext.startActivity(intent);
                                        }
                                    }, "取消支付", null,
                                    true, true, null, null);
                        }
                    }
                });
            } else {
                (payView.findViewById(wxpay_area)).setVisibility(View.GONE);
            }

            // The hearts row appears only when getCanDiscount is true; otherwise it is hidden and
            // the tip about hearts is shown instead.
            if (ShareManager.getCanDiscount(mContext)) {
                (payView.findViewById(aiwupay_area)).setVisibility(View.VISIBLE);
                (payView.findViewById(aixinPayTip)).setVisibility(View.GONE);
                (payView.findViewById(aiwupay_area)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hearts use the same isPaying guard as the other two rows.
                        if (isPaying) {
                            return;
                        }
                        splashPresenter.hiddenLoading(false);
                        isPaying = true;


                        ApplicationInfo appInfo = NormalUtil.getAppInfo(mContext);

                        String token = ShareManager.getToken(mContext);
                        // The balance query runs only when app info is available.
                        if (appInfo != null) {
                            Map<String, String> params = new HashMap<String, String>();
                            // Asks Get.aspx with Action Money for the user's heart balance; the
                            // reply's Money field is compared with the price below.
                            String url = Constant.HomeUrl + "Get.aspx";
                            params.put("Action", "Money");
                            params.put("Token", token);
                            params.put("Serial", NormalUtil.getUniquePsuedo());
                            params.put("GameId", "" + appInfo.metaData.getInt("aiwu.GameId"));

                            HttpClient.getInstance().post(url, params, new HttpResultLister() {
                                @Override
                                public void Error(Exception ex) {
                                    isPaying = false;
                                    sendMessage(payLister, null, "支付异常，请联系客服处理", null);
                                }

                                @Override
                                public void Success(int statusCode, String result) {
                                    // The flag is cleared on any response, because the next step,
                                    // the confirmation dialog, runs through the handler and guards
                                    // itself.
                                    isPaying = false;
                                    try {
                                        JSONObject json = new JSONObject(result);
                                        final int Code = json.getInt("Code");
                                        switch (Code) {
                                            case 0:
                                                final int Money = json.getInt("Money");
                                                // Balance and price are compared in the same unit. A
                                                // balance of 500 against money 6.0 gives 500 < 600,
                                                // so case 2 reports too few hearts. A balance of 600
                                                // or more moves on.
                                                if (Money < money * 100) {
                                                    _handle.sendEmptyMessage(2);
                                                } else {
                                                    // Packs the order and the balance for case 3.
                                                    // userMoney becomes remainCoins in the confirmation
                                                    // text.
                                                    AiwuPayObj obj = new AiwuPayObj();
                                                    obj.setPayLister(payLister);
                                                    obj.setCpOrderId(CpOrderId);
                                                    obj.setExt1(Ext1);
                                                    obj.setExt2(Ext2);

                                                    obj.setMoney(money);
                                                    obj.setProductName(productName);
                                                    obj.setProductId(productId);

                                                    obj.setRoleId(roleUserInfo.getRoleId());
                                                    obj.setRoleName(roleUserInfo.getRoleName());
                                                    obj.setServerId(roleUserInfo.getServerId());
                                                    obj.setServerName(roleUserInfo.getServerName());

                                                    obj.setUserMoney(Money);

                                                    Message message = new Message();
                                                    message.what = 3;
                                                    message.obj = obj;
                                                    _handle.sendMessage(message);

                                                }
                                                break;
                                            // Code 110 shows the server text through what 0 and
                                            // logs the user out.
                                            case 110:
                                                if (json.has("Message")) {
                                                    Message message = new Message();
                                                    message.what = 0;
                                                    message.obj = json.getString("Message");
                                                    _handle.sendMessage(message);
                                                }
                                                LoginPresenter.getInstance().LogoutForUserCenter();
                                                break;
                                            // Other codes pass the server text to what 0.
                                            default:
                                                if (json.has("Message")) {
                                                    Message message = new Message();
                                                    message.what = 0;
                                                    message.obj = json.getString("Message");
                                                    _handle.sendMessage(message);
                                                }
                                                break;

                                        }

                                    } catch (JSONException e) {
                                        // A parse failure only clears the flag and prints the
                                        // error.
                                        isPaying = false;
                                        e.printStackTrace();
                                    }

                                }

                            });
                        }
                    }
                });

            } else {
                (payView.findViewById(aiwupay_area)).setVisibility(View.GONE);
                (payView.findViewById(aixinPayTip)).setVisibility(View.VISIBLE);
            }

            TextView recharge_money = (TextView) payView.findViewById(ResourceUtil.getViewId(mContext, "recharge_money"));
            TextView recharge_name = (TextView) payView.findViewById(ResourceUtil.getViewId(mContext, "recharge_name"));

            // The price is shown as the raw double inside blue font tags, so 6 yuan reads 6.0.
            recharge_money.setText(Html.fromHtml("<font color=\"#1872e6\">￥</font><font color=\"#1872e6\"><big>" + money + "</big></font>"));
            recharge_name.setText(productName);
            recharge_name.setTextColor(Color.BLACK);

            // Created here but shown only in the branches below, or later by case 6 when real-name
            // verification must come first.
            alertDialog = new AlertDialog.Builder(mContext, com.norvinor.sdk.util.res.ResourceUtil.getStyleId(mContext, "aiwu_sdk_myCorDialog1")).create();


            // When real-name checks are required and the stored flag says verification has not yet
            // happened, a prompt is shown instead of the sheet.
            if (ShareManager.getNeedRealName(mContext)) {
                // 需要实名验证
                if (!ShareManager.getNoticeIsRealName(mContext)) {

                    // 尚未实名认证，先弹出实名认证提示

                    int bindMobile = com.norvinor.sdk.util.res.ResourceUtil.getLayoutId(mContext, "aiwu_sdk_bind_mobile");
                    // Reuses the bind-mobile layout. Its phone and code areas are hidden below, so
                    // only the title, text and buttons are visible.
                    final View dialogView = inflater.inflate(bindMobile, null);
                    realNameDialog = new AlertDialog.Builder(mContext, com.norvinor.sdk.util.res.ResourceUtil.getStyleId(mContext, "aiwu_sdk_myCorDialog1")).create();
                    // Shown before the content view is set, the same order used for the sheet.
                    realNameDialog.show();
                    Window newWindow = realNameDialog.getWindow();
                    realNameDialog.setCanceledOnTouchOutside(false);
                    newWindow.setContentView(dialogView);
                    newWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);


                    TextView dialog_title = (TextView) dialogView.findViewById(com.norvinor.sdk.util.res.ResourceUtil.getViewId(mContext, "dialog_title"));
                    TextView dialog_des = (TextView) dialogView.findViewById(com.norvinor.sdk.util.res.ResourceUtil.getViewId(mContext, "noticeTip"));

                    LinearLayout mobile_bind_area = (LinearLayout) dialogView.findViewById(com.norvinor.sdk.util.res.ResourceUtil.getViewId(mContext, "mobile_bind_area"));

                    RelativeLayout mobile_vcode_area = (ColorRelativeLayout) dialogView.findViewById(com.norvinor.sdk.util.res.ResourceUtil.getViewId(mContext, "mobile_vcode_area"));


                    Button btn_check = (ColorPressChangeButton) dialogView.findViewById(com.norvinor.sdk.util.res.ResourceUtil.getViewId(mContext, "btn_check"));
                    RelativeLayout btn_cancel = (RelativeLayout) dialogView.findViewById(com.norvinor.sdk.util.res.ResourceUtil.getViewId(mContext, "btn_cancel"));


                    mobile_bind_area.setVisibility(View.GONE);
                    mobile_vcode_area.setVisibility(View.GONE);
                    dialog_title.setText("实名认证");
                    // Left gravity suits the multi-line notice text.
                    dialog_des.setGravity(android.view.Gravity.LEFT);

                    dialog_des.setText("您的游戏帐号尚未实名认证，无法进行支付。\n按照文化部《网络游戏管理暂行办法》的有关规定及保障您的个人权益，请实名认证后再进行支付。");

                    btn_check.setText("前往认证");

                    btn_check.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the real-name form. Only RefreshRealName is acted on; the
                            // other callbacks are left empty.
                            UserCenterPresenter.getInstance(mContext).showRealNameDialog(mContext, new UserCenterLister() {
                                @Override
                                public void RefreshNickName(String nickName) {

                                }

                                @Override
                                public void RefreshBindMobile(String bindMobile) {

                                }

                                @Override
                                public void RefreshRealName() {
                                    // 记录已实名认证，再显示支付窗口
                                    ShareManager.setNoticeIsRealName(mContext, true);
                                    // The stored flag skips this prompt next time. Posting what 6
                                    // moves the switch from prompt to sheet onto the handler's
                                    // thread.
                                    Message message = new Message();
                                    message.what = 6;
                                    message.obj = v;
                                    _handle.sendMessage(message);
                                }

                                @Override
                                public void RefreshUserAccount(String userAccount) {

                                }
                            }, true);
                        }
                    });

                    // Cancel closes both dialogs and ends the flow without any listener callback.
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 关闭窗口
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.cancel();
                            }
                            if (realNameDialog != null && realNameDialog.isShowing()) {
                                realNameDialog.cancel();
                            }
                        }
                    });


                } else {

                    // Already verified: the sheet is shown directly, the same way case 6 shows it.
                    alertDialog.show();
                    Window window = alertDialog.getWindow();
                    window.setContentView(payView);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    // Adds 10 px of padding on each side around the window's decor view.
                    window.getDecorView().setPadding(10, 10, 10, 10);
                }
            } else {

                // No real-name requirement: the sheet is shown straight away.
                alertDialog.show();
                Window window = alertDialog.getWindow();
                window.setContentView(payView);
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                window.getDecorView().setPadding(10, 10, 10, 10);
            }


        } else {
            // Reached only when neither init nor this call supplied an activity.
            if (payLister != null) {
                payLister.PayFailure("初始化未完成");
            }
        }
    }

    /**
     * Dispatches posted work by what code: 0 handles reported or alert text, 1 shows a toast, 2
     * reports too few hearts, 3 opens the heart confirmation, 4 creates an Alipay order, 5 starts
     * a weixin order, 6 shows the sheet after real-name verification, and 7 delivers results to
     * listeners.
     */
    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 0:
                if (splashPresenter != null) {
                    splashPresenter.hiddenLoading(true);
                }
                String str = message.obj.toString();
                // The text is split on commas. Only text with at least three parts, read as
                // status, order id and explanation, is posted to Post.aspx with Action
                // AlipayCallBack, and the response is ignored. For example, "A,B,C" sends Status
                // A, OrderId B, Explain C. Text with fewer parts is not shown.
                String[] strArr = str.split(",");

                // 上报支付宝支付结果，格式为 状态,订单号,说明
                if (strArr.length >= 3) {
                    String url = Constant.HomeUrl + "Post.aspx";
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Action", "AlipayCallBack");
                    params.put("Status", strArr[0]);
                    params.put("Explain", strArr[2]);
                    params.put("Token", ShareManager.getToken(mContext));
                    params.put("OrderId", strArr[1]);


                    HttpClient.getInstance().post(url, params, new HttpResultLister() {
                        @Override
                        public void Error(Exception ex) {

                        }

                        @Override
                        public void Success(int statusCode, String result) {
                        }

                    });
                }
                break;
            case 1:
                // Shows the text as a toast.
                NormalUtil.showToast(mContext, message.obj.toString());
                break;
            case 2:
                if (splashPresenter != null) {
                    splashPresenter.hiddenLoading(true);
                }
                // Hides the overlay and tells the user to choose Alipay or weixin, because the
                // balance is below the price.
                NormalUtil.showToast(mContext, "您的爱心不足，请选择支付宝或者微信支付");
                break;
            case 3:
                // 检测到有足够金额
                isPaying = false;
                if (splashPresenter != null) {
                    splashPresenter.hiddenLoading(true);
                }

                if (message.obj != null) {
                    final AiwuPayObj aiwuPayObj = (AiwuPayObj) message.obj;

                    // Opens the heart confirmation; the fetched balance becomes remainCoins in its
                    // text.
                    showAiwuPayDialog(aiwuPayObj.getPayLister(), aiwuPayObj.getMoney(), aiwuPayObj.getCpOrderId(), aiwuPayObj.getProductName(), aiwuPayObj.getProductId(), aiwuPayObj.getExt1(), aiwuPayObj.getExt2(), aiwuPayObj.getRoleId(), aiwuPayObj.getRoleName(), aiwuPayObj.getServerId(), aiwuPayObj.getServerName(), aiwuPayObj.getUserMoney());
                }
                break;
            case 4:
                // 支付宝支付
                if (splashPresenter != null) {
                    splashPresenter.hiddenLoading(true);
                }

                if (message.obj != null) {
                    final AiwuPayObj aiwuPayObj = (AiwuPayObj) message.obj;
                    // Continues the Alipay path once aiwu_alipay has found the order still open.
                    showAliPayDialog(aiwuPayObj.getPayLister(), aiwuPayObj.getMoney(), aiwuPayObj.getCpOrderId(), aiwuPayObj.getProductName(), aiwuPayObj.getProductId(), aiwuPayObj.getExt1(), aiwuPayObj.getExt2(), aiwuPayObj.getRoleId(), aiwuPayObj.getRoleName(), aiwuPayObj.getServerId(), aiwuPayObj.getServerName(), aiwuPayObj.getPayType(), aiwuPayObj.getOrderType());
                }

                break;
            case 5:
                // 微信支付
                if (splashPresenter != null) {
                    splashPresenter.hiddenLoading(true);
                }
                if (message.obj != null) {
                    final AiwuPayObj aiwuPayObj = (AiwuPayObj) message.obj;

                    // Continues the weixin path in the same way for aiwu_weixinpay.
                    showweixinPayDialog(aiwuPayObj.getPayLister(), aiwuPayObj.getMoney(), aiwuPayObj.getCpOrderId(), aiwuPayObj.getProductName(), aiwuPayObj.getProductId(), aiwuPayObj.getExt1(), aiwuPayObj.getExt2(), aiwuPayObj.getRoleId(), aiwuPayObj.getRoleName(), aiwuPayObj.getServerId(), aiwuPayObj.getServerName(), aiwuPayObj.getPayType(), aiwuPayObj.getOrderType());
                }
                break;
            case 6:
                // 实名认证完成后关闭提示并显示支付窗口
                if (realNameDialog != null) {
                    realNameDialog.cancel();
                }
                // Both must exist, which holds only after showRechargeDialog has built them.
                if (alertDialog != null && payView != null) {
                    alertDialog.show();
                    Window window = alertDialog.getWindow();
                    window.setContentView(payView);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    window.getDecorView().setPadding(10, 10, 10, 10);
                }
                break;
            case 7:

                if (message.obj != null) {
                    // Each non-empty field fires its own callback, in the order success, failure,
                    // warning. Success also closes the sheet first.
                    HandleInfo handleInfo = (HandleInfo) message.obj;
                    if (handleInfo.payListener != null) {
                        if (!NormalUtil.isEmpty(handleInfo.success)) {
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.cancel();
                            }
                            handleInfo.payListener.PaySuccess(handleInfo.success);
                        }
                        if (!NormalUtil.isEmpty(handleInfo.message)) {
                            handleInfo.payListener.PayFailure(handleInfo.message);
                        }
                        if (!NormalUtil.isEmpty(handleInfo.warning)) {
                            handleInfo.payListener.PayWarning(handleInfo.warning);
                        }

                    }
                }

                break;
        }
    }

    /**
     * Must run before any payment call. It stores the activity and the two method switches and
     * creates the Handler that delivers each posted Message to handleMessage.
     */
    public void init(Activity activity, boolean alipay, boolean wxPay) {
        mContext = activity;
        AliPay = alipay;
        WxPay = wxPay;
        _handle = new HandlerCallbacks<AliPayPresenter>(this);
    }


    /**
     * Lets the sheet accept a new tap; showAliPayDialog calls it as soon as its order request
     * returns.
     */
    public void resetPaying() {
        isPaying = false;
    }

    /**
     * Checks with PayCallBack.aspx whether CpOrderId is already paid before an Alipay order is
     * created. An empty CpOrderId with orderType 0 fails at once when a listener is given. A 200
     * response whose body is non-empty and not exactly Success is packed into an AiwuPayObj and
     * posted as what 4. Request errors and other statuses become failures through what 7.
     */
    public void aiwu_alipay(final PayListener aliPayLister, final double money, final String CpOrderId, final String orderName, final String productId, final String Ext1, final String Ext2, final String RoleId, final String RoleName, final String ServerId, final String ServerName, final String payType, final int orderType) {

        if (NormalUtil.isEmpty(CpOrderId) && orderType == 0 && aliPayLister != null) {
            aliPayLister.PayFailure("请至少传入orderId或者cpOrderId中的一个");
        } else {
            // 查询订单支付状态，未支付时发起支付宝支付
            final String url = Constant.HomeUrl + "Pay/PayCallBack.aspx";
            // CpOrderId is sent as a GET query parameter; aiwu_weixinpay sends the same check as a
            // POST form.
            HttpClient.getInstance().get(url + "?CpOrderId=" + CpOrderId, new HttpResultLister() {
                @Override
                public void Error(Exception ex) {
                    if (aliPayLister != null) {
                        sendMessage(aliPayLister, null, "请求错误，请重新再试", null);
                    }
                }

                @Override
                public void Success(int statusCode, String result) {
                    if (statusCode == 200) {

                        // A body of exactly Success, or an empty body, ends the flow here without
                        // any callback.
                        if (!NormalUtil.isEmpty(result) && !result.equals("Success")) {

                            AiwuPayObj aiwuPayObj = new AiwuPayObj();
                            aiwuPayObj.setPayLister(aliPayLister);
                            aiwuPayObj.setCpOrderId(CpOrderId);
                            aiwuPayObj.setExt1(Ext1);
                            aiwuPayObj.setExt2(Ext2);
                            aiwuPayObj.setMoney(money);
                            aiwuPayObj.setProductName(orderName);
                            aiwuPayObj.setProductId(productId);

                            aiwuPayObj.setRoleId(RoleId);
                            aiwuPayObj.setRoleName(RoleName);
                            aiwuPayObj.setServerId(ServerId);
                            aiwuPayObj.setServerName(ServerName);


                            aiwuPayObj.setPayType(payType);
                            aiwuPayObj.setOrderType(orderType);

                            Message message = new Message();
                            message.what = 4;
                            message.obj = aiwuPayObj;
                            _handle.sendMessage(message);
                        }

                    } else {
                        sendMessage(aliPayLister, null, "请求错误，请重新再试", null);
                    }
                }

            });
        }
    }


    /**
     * Queries PayCallBack.aspx with both ids and calls the listener directly from the HTTP
     * callback, not through the handler. The result code is -1 when both ids are empty, -2 on a
     * request error or a non-200 status, and 1 with the raw body on status 200.
     */
    public void aiwu_payResultCheck(String OrderId, String CpOrderId, final PayResultCheckLister payResultCheckLister) {
        if (NormalUtil.isEmpty(OrderId) && NormalUtil.isEmpty(CpOrderId) && payResultCheckLister != null) {
            // CpOrderId 和 OrderId 不能同时为空
            payResultCheckLister.GetPayResult(-1, "请至少传入orderId或者cpOrderId中的一个");
        } else {
            final String url = Constant.HomeUrl + "Pay/PayCallBack.aspx";
            Map<String, String> params = new HashMap<String, String>();
            params.put("OrderId", OrderId);
            params.put("CpOrderId", CpOrderId);
            HttpClient.getInstance().post(url, params, new HttpResultLister() {
                @Override
                public void Error(Exception ex) {
                    if (payResultCheckLister != null) {
                        payResultCheckLister.GetPayResult(-2, "请求错误，请稍后再试");
                    }
                }

                @Override
                public void Success(int statusCode, String result) {
                    if (statusCode == 200) {
                        if (payResultCheckLister != null) {
                            payResultCheckLister.GetPayResult(1, result);
                        }
                    } else {
                        if (payResultCheckLister != null) {
                            payResultCheckLister.GetPayResult(-2, "请求错误，请稍后再试");
                        }
                    }
                }

            });
        }
    }

    /**
     * Same order check as aiwu_alipay, but sent as a POST form holding CpOrderId. A qualifying
     * body is posted as what 5 and reaches showweixinPayDialog.
     */
    public void aiwu_weixinpay(final PayListener weixinPayLister, final double money, final String CpOrderId, final String orderName, final String productId, final String Ext1, final String Ext2, final String RoleId, final String RoleName, final String ServerId, final String ServerName, final String payType, final int orderType) {

        final String[] ServiceWeixinUrl = {""};

        if (NormalUtil.isEmpty(CpOrderId) && orderType == 0 && weixinPayLister != null) {
            weixinPayLister.PayFailure("订单Id不能为空");
        } else {
            final String url = Constant.HomeUrl + "Pay/PayCallBack.aspx";

            Map<String, String> params = new HashMap<String, String>();
            params.put("CpOrderId", CpOrderId);

            HttpClient.getInstance().post(url, params, new HttpResultLister() {
                @Override
                public void Error(Exception ex) {
                    if (weixinPayLister != null) {
                        sendMessage(weixinPayLister, null, "请求错误，请重新再试", null);

                    }
                }

                @Override
                public void Success(int statusCode, String result) {
                    if (statusCode == 200) {
                        // As in the Alipay check, only a non-empty body other than Success
                        // continues to the payment step.
                        if (!NormalUtil.isEmpty(result) && !result.equals("Success")) {

                            AiwuPayObj aiwuPayObj = new AiwuPayObj();
                            aiwuPayObj.setPayLister(weixinPayLister);
                            aiwuPayObj.setCpOrderId(CpOrderId);
                            aiwuPayObj.setExt1(Ext1);
                            aiwuPayObj.setExt2(Ext2);
                            aiwuPayObj.setMoney(money);
                            aiwuPayObj.setProductName(orderName);
                            aiwuPayObj.setProductId(productId);
                            aiwuPayObj.setRoleId(RoleId);
                            aiwuPayObj.setRoleName(RoleName);
                            aiwuPayObj.setServerId(ServerId);
                            aiwuPayObj.setServerName(ServerName);
                            aiwuPayObj.setPayType(payType);
                            aiwuPayObj.setOrderType(orderType);

                            Message message = new Message();
                            message.what = 5;
                            message.obj = aiwuPayObj;
                            _handle.sendMessage(message);
                        }
                    } else {
                        sendMessage(weixinPayLister, null, "请求错误，请重新再试", null);
                    }
                }

            });
        }
    }

    /**
     * Carries one order's data from a network callback to handleMessage for cases 3, 4 and 5.
     * money stays in yuan as the caller passed it. userMoney holds the heart balance and is filled
     * only for case 3. payType and orderType are filled only for cases 4 and 5.
     */
    private class AiwuPayObj {
        private PayListener payLister;

        private double money;
        private String CpOrderId;
        private String ProductName;
        private String ProductId;
        private String Ext1;
        private String Ext2;
        private String RoleId;
        private String RoleName;
        private String ServerId;
        private String ServerName;

        private int userMoney;
        private int orderType;
        private String payType;

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public int getUserMoney() {
            return userMoney;
        }

        public void setUserMoney(int userMoney) {
            this.userMoney = userMoney;
        }

        public PayListener getPayLister() {
            return payLister;
        }

        public void setPayLister(PayListener payLister) {
            this.payLister = payLister;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getCpOrderId() {
            return CpOrderId;
        }

        public void setCpOrderId(String cpOrderId) {
            CpOrderId = cpOrderId;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getProductId() {
            return ProductId;
        }

        public void setProductId(String productId) {
            ProductId = productId;
        }

        public String getExt1() {
            return Ext1;
        }

        public void setExt1(String ext1) {
            Ext1 = ext1;
        }

        public String getExt2() {
            return Ext2;
        }

        public void setExt2(String ext2) {
            Ext2 = ext2;
        }

        public String getRoleId() {
            return RoleId;
        }

        public void setRoleId(String roleId) {
            RoleId = roleId;
        }

        public String getRoleName() {
            return RoleName;
        }

        public void setRoleName(String roleName) {
            RoleName = roleName;
        }

        public String getServerId() {
            return ServerId;
        }

        public void setServerId(String serverId) {
            ServerId = serverId;
        }

        public String getServerName() {
            return ServerName;
        }

        public void setServerName(String serverName) {
            ServerName = serverName;
        }
    }
}
