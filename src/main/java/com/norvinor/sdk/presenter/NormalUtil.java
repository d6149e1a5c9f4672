/*
 * Static helpers shared by the SDK: empty checks, toasts, dp conversion, package and device
 * queries, date formatting, input-driven button enabling, and a custom dialog built from a layout
 * looked up by name. Install checks go through isAppInstalled, which goBtApp and
 * isWeChatAppInstalled compare against a threshold. goBtApp falls back to showCustomDialog when
 * its check fails. Each dialog button goes through setDialogButton, so all three share the same
 * rule: hidden when its text is null, and the dialog closes after a click.
 */
package com.norvinor.sdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvinor.sdk.util.res.ResourceUtil;
import com.norvinor.sdk.view.ColorPressChangeButton;
import com.norvinor.sdk.view.SmoothCheckBox;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * SDK 通用工具
 */
public class NormalUtil {
    /** SDK 版本号（微信支付表单的 VersionCode） */
    private static final int SDK_VERSION_CODE = 1;
    private static final String BT_PACKAGE = "com.norvinor.btmarket";
    private static final String BT_MARKET_URL = "https://h5.gamebox.example/Market.html";

    /**
     * Only null and the zero-length string count as empty; a string of spaces does not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel, so 15 dp at density 1.5 gives 22.5
     * + 0.5 = 23 px. For negative input it gives, for example, -10 dp at 1.5 = -14.5, truncated to
     * -14.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * GET_META_DATA makes the returned info carry the manifest meta-data bundle. The result is
     * null only when the app's own package cannot be found.
     */
    public static ApplicationInfo getAppInfo(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 应用图标转为 Bitmap */
    public static Bitmap getAppIcon(Context context) {
        Drawable drawable = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1, so each side is clamped to at least 1 px,
        // because createBitmap rejects non-positive sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** 设备标识：由 android.os.Build 的字段生成，每次相同 */
    public static String getUniquePsuedo() {
        String info = Build.BOARD + "|" + Build.BRAND + "|" + Build.DEVICE + "|" + Build.HARDWARE + "|"
                + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.PRODUCT + "|" + Build.FINGERPRINT;
        // Builds a name-based UUID of the joined Build fields, so the same device build always
        // gives the same string. getBytes uses the default charset.
        return UUID.nameUUIDFromBytes(info.getBytes()).toString();
    }

    public static int getSdkVersionCode() {
        return SDK_VERSION_CODE;
    }

    /** 已安装时返回 versionCode，未安装返回 -1 */
    public static int isAppInstalled(Context context, String packageName) {
        try {
            // Callers treat -1 as not installed and compare any other result against a minimum
            // version code.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static boolean isWeChatAppInstalled(Context context) {
        // Any versionCode of zero or more counts as installed; only the -1 for a missing package
        // fails.
        return isAppInstalled(context, "com.tencent.mm") >= 0;
    }

    public static void startApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A null launch intent means the package is missing or has no launcher entry.
        if (intent == null) {
            showToast(context, "未安装该应用");
            return;
        }
        // Needed because the Context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void goBtApp(Activity activity, HashMap<String, Object> extras, String title) {
        // Defaults to a minimum version code of 6 and no version name, so the prompt uses the
        // generic wording.
        goBtApp(activity, extras, title, 6, null);
    }

    /** 打开星游BT盒子（requestCode 1），未安装或版本过低时提示前往安装 */
    public static void goBtApp(final Activity activity, HashMap<String, Object> extras, String title, int minVersionCode, String minVersionName) {
        // A missing app gives -1, which is below any non-negative minimum, so absent and outdated
        // installs both get the prompt; a versionCode of 5 against the default 6 does too.
        if (isAppInstalled(activity, BT_PACKAGE) < minVersionCode) {
            String version = minVersionName == null ? "新版" : "版本号" + minVersionName + "及以上的";
            // Only the install button has an action: it opens the market page through ACTION_VIEW.
            // Cancel just closes the dialog, and the third button stays hidden because its text is
            // null.
            showCustomDialog(activity, "提醒", title + "功能需要安装" + version + "星游BT盒子，是否前往安装", "前往安装", (dialog, which) -> {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BT_MARKET_URL)));
            }, "取消", null, true, true, null, null);
            return;
        }
        Intent intent = new Intent();
        // Targets an explicit activity inside that package, so the intent is not resolved by
        // action.
        intent.setComponent(new ComponentName(BT_PACKAGE, BT_PACKAGE + ".ui.loginForOutSide.LoginForOutSideActivity"));
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            // Each value is cast to Serializable, so a value of any other type throws
            // ClassCastException; extras itself must be non-null.
            intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
        }
        // The result comes back to this activity's onActivityResult with request code 1.
        activity.startActivityForResult(intent, 1);
    }

    /** "yyyy-MM-dd HH:mm:ss"（可用 /）转为中文日期 */
    public static String GetDateWithChinese(String date) {
        // Slashes become dashes and a T separator becomes a space, so slash dates and ISO-style
        // timestamps both reach the same patterns.
        String text = date.replace('/', '-').replace('T', ' ');
        try {
            // parse reads only the prefix it needs, so trailing seconds are ignored and the output
            // keeps hours and minutes.
            return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(text));
        } catch (ParseException e) {
            // A date with no time part fails the first pattern and is tried again as a date only.
            try {
                return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
                        .format(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text));
            } catch (ParseException e1) {
                // Input that fits neither pattern comes back as the original string, not the
                // normalized text.
                return date;
            }
        }
    }

    /**
     * time is milliseconds since the epoch and is formatted in the device's default time zone.
     */
    public static String longToString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static boolean notHasLightSensorManager(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) == null;
    }

    public static boolean isEmulator(Context context) {
        // Any single match among these Build string checks is enough to report an emulator.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT) || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    public static void setInputListener(Activity context, LinearLayout buttonArea, List<EditText> editTexts,
                                        ColorPressChangeButton button, View.OnClickListener listener) {
        setInputListener(context, buttonArea, null, editTexts, button, listener);
    }

    /**
     * 输入框都不为空（且勾选了协议）时按钮可用，点击交给 listener；
     * 按钮不可用时点击落到 buttonArea，提示缺少什么
     */
    public static void setInputListener(final Activity context, LinearLayout buttonArea, final SmoothCheckBox checkBox,
                                        final List<EditText> editTexts, final ColorPressChangeButton button,
                                        View.OnClickListener listener) {
        button.setOnClickListener(listener);
        // The message is chosen at click time, and an unchecked agreement box takes priority over
        // empty fields.
        buttonArea.setOnClickListener(v -> showToast(context, checkBox != null && !checkBox.isChecked()
                ? "请先阅读并同意用户协议" : "请填写完整信息"));
        final Runnable update = () -> {
            // Starts true when there is no checkbox, so with no checkbox and an empty list the
            // button is enabled.
            boolean ready = checkBox == null || checkBox.isChecked();
            for (EditText editText : editTexts) {
                ready = ready && editText.getText().length() > 0;
            }
            // Clickable is set as well, because a disabled view that is still clickable keeps
            // consuming taps; turning it off lets the tap reach buttonArea.
            button.setEnabled(ready);
            button.setClickable(ready);
        };
        // One watcher serves every field and rechecks all of them after any edit.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                update.run();
            }
        };
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(watcher);
        }
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener((box, isChecked) -> update.run());
        }
        // Sets the initial state, so prefilled text or an unticked box takes effect before the
        // first edit.
        update.run();
    }

    public static void showCustomDialog(Activity context, String title, String message,
                                        String posText, DialogInterface.OnClickListener pos,
                                        String negText, DialogInterface.OnClickListener neg,
                                        boolean cancelable, boolean canceledOnTouchOutside,
                                        String thirdText, DialogInterface.OnClickListener third) {
        showCustomDialog(context, title, message, posText, pos, negText, neg, cancelable, canceledOnTouchOutside,
                thirdText, third, null);
    }

    /** 通用对话框：文字为 null 时不显示该按钮，listener 为 null 时只关闭对话框 */
    public static void showCustomDialog(Activity context, String title, String message,
                                        String posText, DialogInterface.OnClickListener pos,
                                        String negText, DialogInterface.OnClickListener neg,
                                        boolean cancelable, boolean canceledOnTouchOutside,
                                        String thirdText, DialogInterface.OnClickListener third,
                                        DialogInterface.OnDismissListener dismissListener) {
        // The layout and view ids are looked up by name through ResourceUtil, so the host
        // resources must carry these names.
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "aiwu_sdk_layout_dialog_normal"), null);
        AlertDialog dialog = new AlertDialog.Builder(context, ResourceUtil.getStyleId(context, "aiwu_sdk_myCorDialog1")).create();
        // Dialog.setCanceledOnTouchOutside(true) turns cancelable back on, so passing false then
        // true still lets the back key close the dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnDismissListener(dismissListener);

        TextView titleView = (TextView) view.findViewById(ResourceUtil.getId(context, "dialog_title"));
        // The title is hidden when null or empty, while the message is set even when null.
        if (isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        ((TextView) view.findViewById(ResourceUtil.getId(context, "tip"))).setText(message);

        View rightButton = view.findViewById(ResourceUtil.getId(context, "rightButton"));
        View leftButton = view.findViewById(ResourceUtil.getId(context, "leftButton"));
        View notMindArea = view.findViewById(ResourceUtil.getId(context, "notmindArea"));
        // The right button maps to positive, the left to negative and the not-mind area to
        // neutral. For the first two, the clickable view is also the label; the third uses a child
        // text view as its label.
        setDialogButton(dialog, rightButton, (TextView) rightButton, posText, pos, DialogInterface.BUTTON_POSITIVE);
        setDialogButton(dialog, leftButton, (TextView) leftButton, negText, neg, DialogInterface.BUTTON_NEGATIVE);
        setDialogButton(dialog, notMindArea, (TextView) view.findViewById(ResourceUtil.getId(context, "notmindnexttime")),
                thirdText, third, DialogInterface.BUTTON_NEUTRAL);

        // The content is set after show() because AlertDialog installs its own content when first
        // shown, which would replace a view set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(view);
    }

    private static void setDialogButton(final AlertDialog dialog, View button, TextView label, String text,
                                        final DialogInterface.OnClickListener listener, final int which) {
        // Only null hides a button; an empty string still shows an empty one.
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        label.setText(text);
        button.setVisibility(View.VISIBLE);
        // The listener, if any, runs first with the dialog and this button's constant, and then
        // the dialog always closes.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(dialog, which);
            }
            dialog.dismiss();
        });
    }
}
