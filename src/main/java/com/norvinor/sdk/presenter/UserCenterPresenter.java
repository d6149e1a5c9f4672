/*
 * Builds the user-center dialogs: change password, nickname or account, real-name verification,
 * and bind or unbind a phone. Each public show method stores its Activity in mContext, which every
 * helper and toast then uses. showFieldDialog checks that all fields are filled, then passes the
 * trimmed values to a per-dialog CheckListener. The listener applies its own rules and calls post.
 * post adds the common token, serial and game-id fields, sends the form to Post.aspx, and on
 * success closes the dialog and runs an optional Runnable that notifies the UserCenterLister. The
 * phone dialog uses its own layout plus a separate verification-code request.
 */
package com.norvinor.sdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.norvinor.sdk.http.HttpClient;
import com.norvinor.sdk.httplister.HttpResultLister;
import com.norvinor.sdk.httplister.UserCenterLister;
import com.norvinor.sdk.model.Constant;
import com.norvinor.sdk.util.res.ResourceUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户中心的对话框：修改密码、绑定/解绑手机、修改昵称、实名认证、修改账号
 */
public class UserCenterPresenter {
    /**
     * This is a single shared instance, created lazily without locking. getInstance and every show
     * method overwrite mContext, so it always holds the Activity passed in most recently.
     */
    private static UserCenterPresenter _instance = null;
    private Activity mContext;

    /**
     * The check receives the dialog so that post can dismiss it. The values arrive in the same
     * order as the hints passed to showFieldDialog.
     */
    private interface CheckListener {
        void onCheck(AlertDialog dialog, String[] values);
    }

    public static UserCenterPresenter getInstance(Activity activity) {
        if (_instance == null) {
            _instance = new UserCenterPresenter();
        }
        _instance.mContext = activity;
        return _instance;
    }

    public void showChangePasswordDialog(Activity activity) {
        mContext = activity;
        EditText[] fields = showFieldDialog("修改密码", null, true, new CheckListener() {
            @Override
            public void onCheck(AlertDialog dialog, String[] values) {
                // Indexes follow the hints: 0 is the old password, 1 the new one, 2 the repeat.
                // For example, a five-character new password such as "abc12" is rejected before
                // the two entries are compared.
                if (values[1].length() < 6) {
                    NormalUtil.showToast(mContext, "密码不得少于6位");
                } else if (!values[1].equals(values[2])) {
                    NormalUtil.showToast(mContext, "两次输入密码不一致");
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("Action", "EditPassword");
                    map.put("OldPassWord", values[0]);
                    map.put("PassWord", values[1]);
                    // There is no success callback here; after a Code 0 response the dialog simply
                    // closes.
                    post(dialog, map, "密码修改成功", null);
                }
            }
        }, "请输入原密码", "请输入新密码", "请再次输入新密码");
        // The password input type is set on all three fields after the dialog is shown, so every
        // entry is masked.
        for (EditText field : fields) {
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    public void showChangeNickNameDialog(Activity activity, final String nickName, final UserCenterLister lister) {
        mContext = activity;
        EditText[] fields = showFieldDialog("修改昵称", null, true, new CheckListener() {
            @Override
            public void onCheck(AlertDialog dialog, final String[] values) {
                // The field is prefilled with nickName below, so confirming without editing it
                // ends here and sends no request.
                if (values[0].equals(nickName)) {
                    NormalUtil.showToast(mContext, "昵称未修改");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("Action", "EditNickName");
                map.put("NickName", values[0]);
                // values is final so this Runnable can report the new name once the server returns
                // Code 0.
                post(dialog, map, "昵称修改成功", new Runnable() {
                    @Override
                    public void run() {
                        if (lister != null) {
                            lister.RefreshNickName(values[0]);
                        }
                    }
                });
            }
        }, "请输入昵称");
        fields[0].setText(nickName);
    }

    public void showRealNameDialog(Activity activity, final UserCenterLister lister, boolean cancelable) {
        mContext = activity;
        // When cancelable is false, showDialog hides the cancel button and the back key does not
        // close the dialog. It then closes only on a Code 0 or 110 response.
        showFieldDialog("实名认证", "根据国家规定，游戏用户需进行实名认证", cancelable, new CheckListener() {
            @Override
            public void onCheck(AlertDialog dialog, String[] values) {
                // The ID number must be either 18 characters (17 digits followed by a digit or
                // X/x) or exactly 15 digits; a 16-digit entry fails. The name only has to be
                // non-empty.
                if (!values[1].matches("\\d{17}[\\dXx]|\\d{15}")) {
                    NormalUtil.showToast(mContext, "请输入正确的身份证号码");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("Action", "RealName");
                map.put("FullName", values[0]);
                map.put("IdCard", values[1]);
                post(dialog, map, "实名认证成功", new Runnable() {
                    @Override
                    public void run() {
                        if (lister != null) {
                            lister.RefreshRealName();
                        }
                    }
                });
            }
        }, "请输入真实姓名", "请输入身份证号码");
    }

    public void showChangeAccountDialog(Activity activity, final String account, final UserCenterLister lister) {
        mContext = activity;
        EditText[] fields = showFieldDialog("修改账号", "账号修改后请使用新账号登录", true, new CheckListener() {
            @Override
            public void onCheck(AlertDialog dialog, final String[] values) {
                // The length rule is checked before the unchanged rule, so an unchanged account
                // shorter than six characters gets the length message.
                if (values[0].length() < 6) {
                    NormalUtil.showToast(mContext, "账号不得少于6位");
                    return;
                }
                if (values[0].equals(account)) {
                    NormalUtil.showToast(mContext, "账号未修改");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("Action", "EditAccount");
                map.put("Account", values[0]);
                post(dialog, map, "账号修改成功", new Runnable() {
                    @Override
                    public void run() {
                        if (lister != null) {
                            lister.RefreshUserAccount(values[0]);
                        }
                    }
                });
            }
        }, "请输入新账号");
        // The field is prefilled with the current account, so confirming as-is triggers the
        // "unchanged" toast.
        fields[0].setText(account);
    }

    /**
     * A null mobile number puts showMobileDialog into bind mode.
     */
    public void showBindMobileDialog(Activity activity, UserCenterLister lister) {
        mContext = activity;
        showMobileDialog(null, lister);
    }

    /**
     * mobile must be non-null here; null would make showMobileDialog treat the call as a bind.
     */
    public void showUnBindingMobileDialog(Activity activity, String mobile, UserCenterLister lister) {
        mContext = activity;
        showMobileDialog(mobile, lister);
    }

    /**
     * 绑定(mobile 为 null)或解绑手机：短信验证码确认
     */
    private void showMobileDialog(final String mobile, final UserCenterLister lister) {
        // bind selects the title, the tip text, the CheckExists flag, the Action name and the
        // value handed to RefreshBindMobile.
        final boolean bind = mobile == null;
        View view = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_change_mobile"), null);
        ((TextView) view.findViewById(ResourceUtil.getId(mContext, "dialog_title"))).setText(bind ? "绑定手机号" : "解绑手机号");
        ((TextView) view.findViewById(ResourceUtil.getId(mContext, "noticeTip")))
                .setText(bind ? "绑定手机号后可用于找回密码" : "解绑需验证当前绑定的手机号");
        final EditText etMobile = (EditText) view.findViewById(ResourceUtil.getId(mContext, "et_mobile"));
        final EditText etVcode = (EditText) view.findViewById(ResourceUtil.getId(mContext, "et_vcode"));
        final TextView sendVcode = (TextView) view.findViewById(ResourceUtil.getId(mContext, "btn_send_vcode"));
        etMobile.setHint("请输入手机号");
        etVcode.setHint("请输入验证码");
        // In unbind mode the field shows the currently bound number and cannot be edited.
        if (!bind) {
            etMobile.setText(mobile);
            etMobile.setEnabled(false);
        }
        final AlertDialog dialog = showDialog(view, true);
        sendVcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = etMobile.getText().toString().trim();
                // The number must be a 1 followed by exactly ten digits (11 digits in total). For
                // example, a 10-digit entry is rejected before any request is sent.
                if (!phone.matches("1\\d{10}")) {
                    NormalUtil.showToast(mContext, "请输入正确的手机号");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("Action", "SendSmsCode");
                map.put("PhoneNumber", phone);
                map.put("CheckExists", bind ? "1" : "0");
                // This call bypasses post because success is judged by the Message text rather
                // than Code, and the dialog has to stay open while the user waits for the code.
                HttpClient.getInstance().post(Constant.HomeUrl + "Post.aspx", putCommon(map), new HttpResultLister() {
                    @Override
                    public void Success(int statusCode, String result) {
                        try {
                            String message = new JSONObject(result).getString("Message");
                            NormalUtil.showToast(mContext, message);
                            // The 60-second countdown starts only when the message contains
                            // "发送成功". Any other message is just shown, and the button stays
                            // enabled.
                            if (message.contains("发送成功")) {
                                countDown(sendVcode, 60);
                            }
                        } catch (Exception e) {
                            NormalUtil.showToast(mContext, "发送失败");
                        }
                    }

                    @Override
                    public void Error(Exception e) {
                        NormalUtil.showToast(mContext, "发送失败");
                    }
                });
            }
        });
        view.findViewById(ResourceUtil.getId(mContext, "btn_check")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is checked again here because, in bind mode, it can be edited after a
                // code was requested.
                final String phone = etMobile.getText().toString().trim();
                String vcode = etVcode.getText().toString().trim();
                if (!phone.matches("1\\d{10}")) {
                    NormalUtil.showToast(mContext, "请输入正确的手机号");
                    return;
                }
                if (NormalUtil.isEmpty(vcode)) {
                    NormalUtil.showToast(mContext, "请输入验证码");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("Action", bind ? "BindPhone" : "UnBindPhone");
                map.put("PhoneNumber", phone);
                map.put("VerifyCode", vcode);
                post(dialog, map, bind ? "手机绑定成功" : "手机解绑成功", new Runnable() {
                    @Override
                    public void run() {
                        if (lister != null) {
                            // After unbinding, the listener receives an empty string instead of
                            // the number.
                            lister.RefreshBindMobile(bind ? phone : "");
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs a one-second countdown by posting the next tick on the button with seconds - 1.
     * Starting at 60, the button is disabled while it shows 60 down to 1, then is re-enabled with
     * its label about 60 seconds later.
     */
    private void countDown(final TextView sendVcode, final int seconds) {
        if (seconds <= 0) {
            sendVcode.setEnabled(true);
            sendVcode.setText("获取验证码");
            return;
        }
        sendVcode.setEnabled(false);
        sendVcode.setText("剩余(" + seconds + ")秒");
        sendVcode.postDelayed(new Runnable() {
            @Override
            public void run() {
                countDown(sendVcode, seconds - 1);
            }
        }, 1000);
    }

    /**
     * aiwu_sdk_dialog_content 的输入框对话框：每个提示语一个输入框，空输入框提示其提示语
     */
    private EditText[] showFieldDialog(String title, String tip, boolean cancelable, final CheckListener listener,
                                       final String... hints) {
        View view = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_dialog_content"), null);
        ((TextView) view.findViewById(ResourceUtil.getId(mContext, "dialog_title"))).setText(title);
        TextView noticeTip = (TextView) view.findViewById(ResourceUtil.getId(mContext, "noticeTip"));
        if (NormalUtil.isEmpty(tip)) {
            noticeTip.setVisibility(View.GONE);
        } else {
            noticeTip.setText(tip);
        }
        // The layout has exactly three field slots, so at most three hints may be passed; the loop
        // only ever looks up three slots.
        String[] names = {"first", "second", "third"};
        final EditText[] fields = new EditText[hints.length];
        for (int i = 0; i < names.length; i++) {
            // For example, with two hints the first and second fields get those hints, and
            // third_area is hidden.
            if (i < hints.length) {
                fields[i] = (EditText) view.findViewById(ResourceUtil.getId(mContext, names[i] + "_editview"));
                fields[i].setHint(hints[i]);
            } else {
                view.findViewById(ResourceUtil.getId(mContext, names[i] + "_area")).setVisibility(View.GONE);
            }
        }
        // The button listener is attached after the dialog is shown. The returned fields let
        // callers set an input type or initial text afterwards.
        final AlertDialog dialog = showDialog(view, cancelable);
        view.findViewById(ResourceUtil.getId(mContext, "btn_check")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop stops at the first field that is empty after trimming and toasts its
                // hint. The CheckListener therefore only ever receives non-empty, trimmed values.
                String[] values = new String[fields.length];
                for (int i = 0; i < fields.length; i++) {
                    values[i] = fields[i].getText().toString().trim();
                    if (NormalUtil.isEmpty(values[i])) {
                        NormalUtil.showToast(mContext, hints[i]);
                        return;
                    }
                }
                listener.onCheck(dialog, values);
            }
        });
        return fields;
    }

    private AlertDialog showDialog(View view, boolean cancelable) {
        // The window content is set after show() because showing an AlertDialog installs its own
        // content, which would otherwise replace the view. Clearing FLAG_ALT_FOCUSABLE_IM lets the
        // soft keyboard open for the custom EditTexts.
        final AlertDialog dialog = new AlertDialog.Builder(mContext, ResourceUtil.getStyleId(mContext, "aiwu_sdk_myCorDialog1")).create();
        dialog.setCancelable(cancelable);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        View btnCancel = view.findViewById(ResourceUtil.getId(mContext, "btn_cancel"));
        // The cancel button is visible only when the dialog is cancelable, matching setCancelable.
        btnCancel.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Adds the common fields to the given map and returns that same map. The tokens are "" if they
     * were never stored. The game id comes from the application meta-data integer and is 0 when
     * the app info or its meta-data is unavailable.
     */
    private Map<String, String> putCommon(Map<String, String> map) {
        map.put("Token", ShareManager.getToken(mContext));
        map.put("TokenTemp", ShareManager.getTokenTemp(mContext));
        map.put("Serial", NormalUtil.getUniquePsuedo());
        ApplicationInfo appInfo = NormalUtil.getAppInfo(mContext);
        map.put("GameId", "" + (appInfo != null && appInfo.metaData != null ? appInfo.metaData.getInt("aiwu.GameId") : 0));
        return map;
    }

    /**
     * 提交到 Post.aspx：Code 0 成功，110 登录失效(退出登录)，其余提示 Message
     */
    private void post(final AlertDialog dialog, Map<String, String> map, final String successText, final Runnable onSuccess) {
        // Code is read strictly, so a response without it falls into the catch. Message is
        // optional and defaults to "".
        HttpClient.getInstance().post(Constant.HomeUrl + "Post.aspx", putCommon(map), new HttpResultLister() {
            @Override
            public void Success(int statusCode, String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("Code");
                    String message = json.optString("Message");
                    if (code == 0) {
                        NormalUtil.showToast(mContext, successText);
                        // The dialog is dismissed before onSuccess runs, so listeners react after
                        // it has closed.
                        dialog.dismiss();
                        if (onSuccess != null) {
                            onSuccess.run();
                        }
                    } else if (code == 110) {
                        // Code 110 shows the server message, closes the dialog and then logs the
                        // user out through LoginPresenter.
                        NormalUtil.showToast(mContext, message);
                        dialog.dismiss();
                        LoginPresenter.getInstance().LogoutForUserCenter();
                    } else {
                        // Any other code leaves the dialog open so the user can correct the input;
                        // a blank message is replaced by a generic failure text.
                        NormalUtil.showToast(mContext, NormalUtil.isEmpty(message) ? "操作失败，请稍后再试" : message);
                    }
                } catch (Exception e) {
                    NormalUtil.showToast(mContext, "操作失败，请稍后再试");
                }
            }

            @Override
            public void Error(Exception e) {
                // On a transport error the dialog stays open, so the user can simply press confirm
                // again.
                NormalUtil.showToast(mContext, "网络异常，请稍后再试");
            }
        });
    }
}
