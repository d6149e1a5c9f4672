package com.norvinor.sdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinor.sdk.callback.HandlerCallbacks;
import com.norvinor.sdk.adapter.AiwuSdkChildAdapter;
import com.norvinor.sdk.http.HttpClient;
import com.norvinor.sdk.util.res.ResourceUtil;
import com.norvinor.sdk.httplister.HttpResultLister;
import com.norvinor.sdk.httplister.LoginListener;
import com.norvinor.sdk.model.ChildEntity;
import com.norvinor.sdk.model.Constant;
import com.norvinor.sdk.view.ColorPressChangeButton;
import com.norvinor.sdk.view.ColorRelativeLayout;
import com.norvinor.sdk.view.shadow.ViewShadowHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class LoginPresenter implements HandlerCallbacks.MessageCallback{
    private Handler _handle;
    private Activity mContext;
    private List<ChildEntity> childList = new ArrayList<>();
    private AiwuSdkChildAdapter aiwuSdkChildAdapter;
    private int pluseTime;

    public class HandleInfo {
        int successCode = 0;
        String success;
        String message;
        Exception ce;
        AlertDialog alertDialog;
    }

    /**
     * 选择子账号弹窗
     */
    private void showChildLoginDialog(final Activity context, final LoginListener loginLister, List<ChildEntity> childList, final String name) {
        dismissLoadingView();
        final AlertDialog alertDialog = new AlertDialog.Builder(this.mContext, ResourceUtil.getStyleId(mContext,"aiwu_sdk_myCorDialog1")).create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false); // 点击对话框以外区域是否让对话框消失
        //监听Back键按下事件
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
                    return false;
                else if(keyCode == KeyEvent.KEYCODE_BACK)
                    return false;
                else
                    return true;
            }
        });
        Window window = alertDialog.getWindow();
        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View parentView = inflater.inflate(ResourceUtil.getLayoutId(mContext,"aiwu_sdk_child_account_dialog"), null);
        View headerView = inflater.inflate(ResourceUtil.getLayoutId(mContext,"aiwu_sdk_child_list_head"), null);

        TextView logOut = parentView.findViewById(ResourceUtil.getId(mContext,"log_out"));
        logOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.cancel();
                }
                final boolean[] isCheck = {false};
                NormalUtil.showCustomDialog(mContext,
                        "\u6e29\u99a8\u63d0\u793a",
                        "\u786e\u5b9a\u8981\u9000\u51fa\u5f53\u524d\u8d26\u53f7\u5417?",
                        "\u786e\u5b9a",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                isCheck[0] = true;
                                ShareManager.setTokenTemp(mContext, "");
                                ShareManager.setNeedRemeber(mContext, false);
                                showMainLoginDialog(loginLister);
                            }
                        },
                        "\u53d6\u6d88",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                alertDialog.show();
                            }
                        },
                        true,
                        true,
                        null,
                        null,
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (!isCheck[0]) {
                                    alertDialog.show();
                                }
                            }
                        }
                );
            }
        });
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK))
                {
                    ShareManager.setTokenTemp(mContext, "");
                    ShareManager.setNeedRemeber(mContext, false);
                    if (alertDialog.isShowing()) {
                        alertDialog.cancel();
                    }
                    showMainLoginDialog(loginLister);
                    return true;
                }
                else if(keyCode == KeyEvent.KEYCODE_BACK)
                {
                    return  false;
                }
                else {
                    return true;
                }
            }
        });

        ListView myListView = parentView.findViewById(ResourceUtil.getId(mContext,"child_userList"));
        aiwuSdkChildAdapter = new AiwuSdkChildAdapter(context);
        aiwuSdkChildAdapter.setList(childList);

        String colorString = Constant.SHADOW_COLOR;
        int color = Color.parseColor(colorString);
        RelativeLayout button = headerView.findViewById(ResourceUtil.getId(mContext,"addNewChildShadow"));
        ViewShadowHelper.setShadow(
                button,
                0,
                NormalUtil.dip2px(mContext,5f),
                color,
                NormalUtil.dip2px(mContext,5f),
                0,
                10);

        ColorRelativeLayout addChild = headerView.findViewById(ResourceUtil.getId(mContext,"addNewChild"));
        addChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View dialog = inflater.inflate(ResourceUtil.getLayoutId(mContext,"aiwu_sdk_dialog_content"), null);
                TextView dialogTitle = dialog.findViewById(ResourceUtil.getId(mContext,"dialog_title"));
                RelativeLayout secondeArea = dialog.findViewById(ResourceUtil.getId(mContext,"second_area"));
                RelativeLayout thirdArea = dialog.findViewById(ResourceUtil.getId(mContext,"third_area"));
                final EditText firstEditView = dialog.findViewById(ResourceUtil.getId(mContext,"first_editview"));
                TextView noticeTip = dialog.findViewById(ResourceUtil.getId(mContext,"noticeTip"));
                LinearLayout loginBtn = dialog.findViewById(ResourceUtil.getId(mContext,"button_area"));
                dialogTitle.setText("\u6dfb\u52a0\u5c0f\u53f7");
                firstEditView.requestFocus();
                noticeTip.setVisibility(View.GONE);
                firstEditView.setHint("\u6dfb\u52a0\u5c0f\u53f7\u540d\u79f0");
                firstEditView.setInputType(InputType.TYPE_CLASS_TEXT);
                secondeArea.setVisibility(View.GONE);
                thirdArea.setVisibility(View.GONE);
                final AlertDialog alertDialog1 = new AlertDialog.Builder(mContext, ResourceUtil.getStyleId(mContext,"aiwu_sdk_myCorDialog1")).create();
                ColorPressChangeButton login = dialog.findViewById(ResourceUtil.getId(mContext,"btn_check"));

                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<String, String>();
                        ApplicationInfo appInfo = null;
                        appInfo = NormalUtil.getAppInfo(mContext);
                        params.put("Action","AddSonAccount");
                        params.put("TokenTemp", ShareManager.getTokenTemp(mContext));
                        params.put("AccountName", firstEditView.getText().toString());
                        params.put("Serial", NormalUtil.getUniquePsuedo());
                        params.put("GameId",  appInfo.metaData.getInt("aiwu.GameId") + "");
                        params.put("Channel",  appInfo.metaData.getInt("aiwu.Channel") + "");

                        HttpClient.getInstance().post(Constant.HomeUrl + "Post.aspx", params, new HttpResultLister() {
                            @Override
                            public void Error(Exception ce) {
                                Message message = new Message();
                                message.obj = "\u6dfb\u52a0\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u518d\u8bd5!";
                                _handle.sendMessage(message);
                            }
                            @Override
                            public void Success(int statusCode, String responseText)
                            {
                                try
                                {
                                    // 判断状态是，如果是200，表示成功
                                    if(statusCode == 200)
                                    {

                                        JSONObject obj = new JSONObject(responseText);
                                        int code = obj.getInt("Code");
                                        if (code == 0) {
                                            if (alertDialog1.isShowing()) {
                                                alertDialog1.cancel();
                                            }
                                            if (obj.has("AccountId")) {
                                                long id = obj.getLong("AccountId");
                                                if (id > 0) {
                                                    if (alertDialog1.isShowing()) {
                                                        alertDialog1.cancel();
                                                    }
                                                    ChildEntity childEntity = new ChildEntity();
                                                    childEntity.setAccountId(id);
                                                    childEntity.setAccountName(firstEditView.getText().toString());
                                                    childList.add(0, childEntity);
                                                    Message message = new Message();
                                                    message.what = 16;
                                                    message.obj = childList;
                                                    _handle.sendMessage(message);
                                                }
                                            }
                                            if (obj.has("TokenTemp")) {
                                                String TokenTemp = obj.getString("TokenTemp");
                                                ShareManager.setTokenTemp(mContext, TokenTemp);
                                            }
                                        } else if (code == 110) {
                                            if (obj.has("Message"))
                                            {
                                                Message message = new Message();
                                                message.what = 0;
                                                message.obj = obj.getString("Message");
                                                _handle.sendMessage(message);
                                            }
                                            LoginPresenter.getInstance().LogoutForUserCenter();
                                        }else{
                                            if (obj.has("Message"))
                                            {
                                                Message message = new Message();
                                                message.what = 0;
                                                message.obj = obj.getString("Message");
                                                _handle.sendMessage(message);
                                            }
                                        }
                                    }
                                    else {
                                        Message message = new Message();
                                        message.obj = "\u6dfb\u52a0\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u518d\u8bd5";
                                        _handle.sendMessage(message);
                                    }
                                }
                                catch (Exception e)
                                {
                                    Message message = new Message();
                                    message.obj = "\u6dfb\u52a0\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u518d\u8bd5";
                                    _handle.sendMessage(message);
                                }
                            }
                        });
                    }
                };

                List<EditText> items = new ArrayList<EditText>();
                items.add(firstEditView);
                NormalUtil.setInputListener(mContext, loginBtn, items, login, onClickListener);

                RelativeLayout cancel = dialog.findViewById(ResourceUtil.getId(mContext,"btn_cancel"));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog1 != null) {
                            if (alertDialog1.isShowing()) {
                                alertDialog1.cancel();
                            }
                        }
                    }
                });

                alertDialog1.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface alertDialog) {
                        //设置显示软键盘
                        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputManager != null) {
                            inputManager.showSoftInput(firstEditView, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                });

                alertDialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        alertDialog.show();
                    }
                });
                alertDialog1.show();
                alertDialog.dismiss();
                alertDialog1.setCanceledOnTouchOutside(false); // 点击对话框以外区域是否让对话框消失
                Window window = alertDialog1.getWindow();
                if (window != null) {
                    window.setContentView(dialog);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    window.getDecorView().setPadding(10, 10, 10, 10);
                }
            }
        });
        myListView.addHeaderView(headerView);
        myListView.setAdapter(aiwuSdkChildAdapter);

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (loginLister != null && position > 0) {
                    final ChildEntity entity = childList.get(position - 1);
                    Map<String, String> params = new HashMap<String, String>();
                    ApplicationInfo appInfo = null;
                    appInfo = NormalUtil.getAppInfo(mContext);
                    params.put("TokenTemp", ShareManager.getTokenTemp(mContext));
                    params.put("Serial", NormalUtil.getUniquePsuedo());
                    params.put("GameId", appInfo.metaData.getInt("aiwu.GameId") + "");
                    params.put("AccountId", entity.getAccountId() + "");

                    HttpClient.getInstance().post(Constant.HomeUrl + "LoginAccount.aspx", params, new HttpResultLister() {
                        @Override
                        public void Error(Exception ce) {
                            Message message = new Message();
                            message.what = 3;
                            HandleInfo handleInfo = new HandleInfo();
                            handleInfo.ce = ce;
                            message.obj = handleInfo;
                            _handle.sendMessage(message);
                        }

                        @Override
                        public void Success(int statusCode, String responseText) {
                            if (statusCode == 200) {
                                try
                                {
                                    JSONObject obj = new JSONObject(responseText);

                                    int code = obj.getInt("Code");

                                    // 成功
                                    if(code == 0)
                                    {
                                        String token = obj.getString("Token");
                                        String AccountId= obj.getString("AccountId");
                                        ShareManager.setToken(mContext, token);
                                        //设置选定的小号
                                        ShareManager.setUserChildAccountId(mContext, entity.getAccountId());
                                        ShareManager.setUserChildAccountName(mContext, entity.getAccountName());
                                        boolean isHas = false;
                                        if (obj.getInt("NoticeCount") > 0) {
                                            isHas = true;
                                        }
                                        if (pluseTime > 0) {
                                            _handle.removeMessages(21);
                                            _handle.sendEmptyMessage(21);
                                        }
                                        if (NormalUtil.isEmpty(name)) {
                                            Message message = new Message();
                                            message.what = 14;
                                            message.obj = isHas;
                                            _handle.sendMessage(message);
                                        } else {
                                            Message message = new Message();
                                            message.what = 13;
                                            message.obj = isHas;
                                            _handle.sendMessage(message);
                                        }

                                        if (childList.size() > 0) {
                                            alertDialog.cancel();
                                            Message msg = new Message();
                                            msg.what = 3;
                                            HandleInfo handleInfo = new HandleInfo();
                                            handleInfo.successCode = 200;
                                            handleInfo.success = "{\"Code\":\"0\",\"Token\":\"" + token + "\",\"AccountId\":\"" + AccountId + "\"}";
                                            msg.obj = handleInfo;
                                            _handle.sendMessage(msg);
                                        }
                                    }
                                    else
                                    {
                                        if (code == 110) {
                                            if (obj.has("Message"))
                                            {
                                                Message message = new Message();
                                                message.what = 0;
                                                message.obj = obj.getString("Message");
                                                _handle.sendMessage(message);
                                            }
                                            LoginPresenter.getInstance().LogoutForUserCenter();
                                        } else {
                                            alertDialog.cancel();
                                            if (obj.has("Message"))
                                            {
                                                Message message = new Message();
                                                message.what = 0;
                                                message.obj = obj.getString("Message");
                                                _handle.sendMessage(message);
                                            }
                                        }

                                    }
                                }
                                catch (Exception e)
                                {
                                    Message message = new Message();
                                    message.what = 3;
                                    HandleInfo handleInfo = new HandleInfo();
                                    handleInfo.ce = e;
                                    message.obj = handleInfo;
                                    _handle.sendMessage(message);
                                }
                            }
                            else {
                                Message message = new Message();
                                message.what = 14;
                                message.obj = false;
                                _handle.sendMessage(message);
                            }
                        }
                    });
                }                    }
        });
        if (window != null) {
            window.setContentView(parentView);

            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.getDecorView().setPadding(10, 10, 10, 10);
        }
    }
}
