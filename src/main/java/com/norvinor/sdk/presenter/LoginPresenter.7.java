package com.norvinor.sdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinor.sdk.activity.WebActivity;
import com.norvinor.sdk.callback.HandlerCallbacks;
import com.norvinor.sdk.httplister.UserCenterLister;
import com.norvinor.sdk.model.Constant;
import com.norvinor.sdk.model.DialogEntity;
import com.norvinor.sdk.util.res.ResourceUtil;
import com.norvinor.sdk.view.ColorPressChangeButton;
import com.norvinor.sdk.view.shadow.ViewShadowHelper;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LoginPresenter implements HandlerCallbacks.MessageCallback {
    private Activity mContext;
    private Handler _handle;
    private int displaySum;
    private boolean hasNotice;
    private boolean isForce;
    private String Title;
    private String Cover;
    private String Content;
    private String jumpUrl;
    private String releaseTime;
    private String endTime;
    private String noticePostTime;

    private void showNoticeAfterLogin() {
        if (hasNotice) {
            if (isForce) {
                DialogInterface.OnClickListener listener = null;
                String text = "";
                if (!NormalUtil.isEmpty(jumpUrl)) {
                    listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!NormalUtil.isEmpty(jumpUrl)) {
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("extra_title", Title);
                                intent.putExtra("extra_url", jumpUrl);
                                mContext.startActivity(intent);
                                dialog.cancel();
                            } else {
                                dialog.cancel();
                            }
                        }
                    };
                } else {
                    text = "朕知道了";
                }
                ShareManager.setNoticeAlertTime(mContext, releaseTime);
                DialogEntity dialogEntity = new DialogEntity();
                dialogEntity.setContent(Content);
                dialogEntity.setTitle(Title);
                dialogEntity.setImageUrl(Cover);
                dialogEntity.setDialogImage(null);
                dialogEntity.setPositivetext(text);
                dialogEntity.setPositiveListener(listener);
                Message message = new Message();
                message.obj = dialogEntity;
                message.what = 7;
                _handle.sendMessage(message);
            } else {
                String time = ShareManager.getNoticeAlertTime(mContext);
                if (NormalUtil.isEmpty(time)) {
                    DialogInterface.OnClickListener listener = null;
                    String text = "";
                    if (!NormalUtil.isEmpty(jumpUrl)) {
                        text = "查看详情";
                        listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!NormalUtil.isEmpty(jumpUrl)) {
                                    Intent intent = new Intent(mContext, WebActivity.class);
                                    intent.putExtra("extra_title", Title);
                                    intent.putExtra("extra_url", jumpUrl);
                                    mContext.startActivity(intent);
                                    dialog.cancel();
                                } else {
                                    dialog.cancel();
                                }
                            }
                        };
                    } else {
                        text = "朕知道了";
                    }
                    View.OnClickListener noLongerNotices = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    };

                    ShareManager.setNoticeAlertTime(mContext, releaseTime);
                    ShareManager.setNoticeAlertNum(mContext, 1);
                    DialogEntity dialogEntity = new DialogEntity();
                    dialogEntity.setContent(Content);
                    dialogEntity.setTitle(Title);
                    dialogEntity.setImageUrl(Cover);
                    dialogEntity.setDialogImage(null);
                    dialogEntity.setPositivetext(text);
                    dialogEntity.setPositiveListener(listener);
                    Message message = new Message();
                    message.obj = dialogEntity;
                    message.what = 7;
                    _handle.sendMessage(message);
                } else {
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        String alertTime = time.replace("/", "-");
                        Date releaseDate = format.parse(releaseTime);
                        Date endDate;
                        if (!NormalUtil.isEmpty(endTime)) {
                            endDate = format.parse(endTime);
                        } else {
                            endDate = format.parse("2099-01-01 00:00:00");
                        }
                        Date newAlertTime = format.parse(noticePostTime);
                        Date oldAlertTime = null;
                        if (!NormalUtil.isEmpty(alertTime)) {
                            oldAlertTime = format.parse(alertTime);
                        }
                        Date nowDate = new Date(System.currentTimeMillis());
                        if (nowDate.getTime() <= endDate.getTime() && nowDate.getTime() >= releaseDate.getTime()) {
                            if (oldAlertTime == null || oldAlertTime.getTime() < newAlertTime.getTime()) {
                                ShareManager.setNoticeAlertNum(mContext, 0);
                            }
                            int alertTimes = ShareManager.getNoticeAlertNum(mContext);
                            int now = 1;
                            if (alertTimes > 0) {
                                now = alertTimes;
                            }
                            now = now + 1;
                            if (now <= displaySum) {
                                DialogInterface.OnClickListener listener = null;
                                String text = "";
                                if (!NormalUtil.isEmpty(jumpUrl)) {
                                    listener = new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (!NormalUtil.isEmpty(jumpUrl)) {
                                                Intent intent = new Intent(mContext, WebActivity.class);
                                                intent.putExtra("extra_title", Title);
                                                intent.putExtra("extra_url", jumpUrl);
                                                mContext.startActivity(intent);
                                            }
                                            dialog.cancel();
                                        }
                                    };
                                    text = "查看详情";
                                } else {
                                    text = "朕知道了";
                                }
                                ShareManager.setNoticeAlertTime(mContext, noticePostTime);
                                ShareManager.setNoticeAlertNum(mContext, now);
                                DialogEntity dialogEntity = new DialogEntity();
                                dialogEntity.setContent(Content);
                                dialogEntity.setTitle(Title);
                                dialogEntity.setImageUrl(Cover);
                                dialogEntity.setDialogImage(null);
                                dialogEntity.setPositivetext(text);
                                dialogEntity.setPositiveListener(listener);
                                Message message = new Message();
                                message.obj = dialogEntity;
                                message.what = 7;
                                _handle.sendMessage(message);
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (ShareManager.getNeedRealName(mContext)) {
                boolean isRealName = ShareManager.getNoticeIsRealName(mContext);
                if (!isRealName) {
                    UserCenterPresenter.getInstance(mContext).showRealNameDialog(mContext, new UserCenterLister() {
                        @Override
                        public void RefreshRealName() {
                            ShareManager.setNoticeIsRealName(mContext, true);
                        }

                        @Override
                        public void RefreshBindMobile(String mobile) {

                        }

                        @Override
                        public void RefreshNickName(String nickname) {

                        }

                        @Override
                        public void RefreshUserAccount(String userAccount) {

                        }
                    }, true);
                }
            }
        }
        hasNotice = false;
    }

    /**
     * 通用窗口
     */
    private void showNoticeDialog(final Context context,
                                     String title,
                                     String content,
                                     Bitmap image,
                                     String leftBtn,
                                     final DialogInterface.OnClickListener listener1) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_notice_dialog"), null);
        final AlertDialog dialog = new AlertDialog.Builder(context, ResourceUtil.getStyleId(mContext, "aiwu_sdk_myCorDialog1")).create();
        dialog.show();
        //设置点击dialog外部允许取消显示
        dialog.setCanceledOnTouchOutside(true);
        //设置点返回键dialog取消显示
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        LinearLayout lil_buttonArea = (LinearLayout) layout.findViewById(ResourceUtil.getId(mContext,"button_area"));
        TextView tv_title = (TextView) layout.findViewById(ResourceUtil.getId(mContext,"dialog_title"));
        ImageView iv_image = (ImageView) layout.findViewById(ResourceUtil.getId(mContext,"dialog_image"));
        RelativeLayout rl_close = (RelativeLayout) layout.findViewById(ResourceUtil.getId(mContext,"btn_cancel"));
        tv_title.setText(title);
        tv_title.setSelected(true);
        final TextView tv_content = (TextView) layout.findViewById(ResourceUtil.getId(mContext,"dialog_content"));
        ColorPressChangeButton dialog_bt1 = (ColorPressChangeButton) layout.findViewById(ResourceUtil.getId(mContext,"btn_check"));
        ViewShadowHelper.setShadowDrawable(lil_buttonArea, 0, NormalUtil.dip2px(mContext, 5.0F), Color.parseColor(Constant.SHADOW_COLOR), NormalUtil.dip2px(mContext, 5.0F), 0, 10);

        if (NormalUtil.isEmpty(content)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content.replaceAll("<br>", "\\\n"));
            tv_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int lineCount = tv_content.getLineCount();
                    if (lineCount > 1) {
                        tv_content.setGravity(Gravity.LEFT);
                    } else {
                        tv_content.setGravity(Gravity.CENTER);
                    }
                    return true;
                }
            });
        }
        if (image == null) {
            iv_image.setVisibility(View.GONE);
        } else {
            iv_image.setVisibility(View.VISIBLE);
            iv_image.setImageBitmap(image);
        }
        rl_close.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });

        dialog_bt1.setText(leftBtn);
        if (listener1 != null)
            dialog_bt1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener1.onClick(dialog, -1);

                }
            });
        else {
            dialog_bt1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.cancel();
                }
            });
        }

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable());
        dialog.getWindow().setContentView(layout);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }

    private void showNoticeMobile() {
        NormalUtil.showCustomDialog(mContext, "绑定手机号", "您的账号还没有绑定手机号，为了您的账号安全，强烈建议您马上绑定手机号，以免账号丢失。", "去绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserCenterPresenter.getInstance(mContext).showBindMobileDialog(mContext, null);
            }
        }, "暂时不绑", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                showNoticeAfterLogin();
            }
        }, true, true, "不再提醒", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ShareManager.setNextNotice(mContext, true);
            }
        });
    }
}
