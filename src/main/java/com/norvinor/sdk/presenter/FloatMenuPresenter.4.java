package com.norvinor.sdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinor.sdk.handler.HandlerCallbacks;
import com.norvinor.sdk.adapter.AiwuSdkChildManagerAdapter;
import com.norvinor.sdk.http.HttpClient;
import com.norvinor.sdk.common.util.ResourceUtil;
import com.norvinor.sdk.ScreenUtil;
import com.norvinor.sdk.httplister.HttpResultLister;
import com.norvinor.sdk.httplister.LoginListener;
import com.norvinor.sdk.model.ChildEntity;
import com.norvinor.sdk.model.Constant;
import com.norvinor.sdk.view.ColorPressChangeButton;
import com.norvinor.sdk.popup.PopupLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class FloatMenuPresenter implements HandlerCallbacks.MessageCallback {
    //登录回调
    private LoginListener loginLister = null;
    private Activity mContext;
    private int GameId = 0;
    private int Channel = 0;
    private int screenValue = 6;
    private Handler _handle;
    private PopupLayout popupLayout;
    //子账号数据适配器
    private AiwuSdkChildManagerAdapter aiwuSdkChildManagerAdapter;

    /*
    Handle数据传输内部类
     */
    public class HandleInfo {
        int successCode = 0;
        String success;
        Exception ce;
        String message;
        AlertDialog alertDialog;
    }

    /*
        初始化子账号管理页面数据
    */
    private void InitChildManagerAccount() {
        boolean isShow = false;
        if (popupLayout != null)
            popupLayout.dismiss();//避免多次打开窗口
        final boolean[] showWhenDismiss = {true};
        final LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(ResourceUtil.getView(mContext, "aiwu_sdk_account_manager"), null);
        View headView = inflater.inflate(ResourceUtil.getView(mContext, "aiwu_sdk_account_manager_head"), null);

        final RelativeLayout back = (RelativeLayout) view.findViewById(ResourceUtil.getId(mContext, "btn_back"));
        final ListView mListView = (ListView) view.findViewById(ResourceUtil.getId(mContext, "child_userList"));
        final TextView child_title = (TextView) headView.findViewById(ResourceUtil.getId(mContext, "child_title"));
        TextView addChildAccount = (TextView) view.findViewById(ResourceUtil.getId(mContext, "addChildAccount"));
        RelativeLayout sellAccount = (RelativeLayout) headView.findViewById(ResourceUtil.getId(mContext, "sellAccount"));
        RelativeLayout recycleAccount = (RelativeLayout) headView.findViewById(ResourceUtil.getId(mContext, "recycleAccount"));


        RelativeLayout account_area = (RelativeLayout) headView.findViewById(ResourceUtil.getId(mContext, "account_area"));
        aiwuSdkChildManagerAdapter = new AiwuSdkChildManagerAdapter(mContext);

        mListView.addHeaderView(headView);
        mListView.setAdapter(aiwuSdkChildManagerAdapter);
        child_title.setText(ShareManager.getUserChildAccountName(mContext));
        int screen = screenValue;

        final PopupLayout pop = PopupLayout.create(mContext, view);
        /*
        子账号设置监听
         */
        aiwuSdkChildManagerAdapter.setItemClickListener(new AiwuSdkChildManagerAdapter.ItemClickListener() {
            @Override
            public void ChangeAccount(final ChildEntity childEntity) {

                if (loginLister != null)//注册了监听器
                {
                    Map<String, String> dataMap = new HashMap<>();
                    dataMap.put("TokenTemp", ShareManager.getTokenTemp(mContext));
                    dataMap.put("Serial", NormalUtil.getUniquePsuedo());
                    dataMap.put("GameId", "" + GameId);
                    dataMap.put("AccountId", "" + childEntity.getAccountId());

                    HttpClient.getInstance().request(Constant.HomeUrl + "LoginAccount.aspx", dataMap, new HttpResultLister() {
                        @Override
                        public void Error(Exception exception) {
                            Message message = new Message();
                            message.what = 3;
                            HandleInfo handleInfo = new HandleInfo();
                            handleInfo.ce = exception;
                            message.obj = handleInfo;
                            _handle.sendMessage(message);
                        }

                        @Override
                        public void Success(int statusCode, String responseString) {

                            if (statusCode == 200) {
                                JSONObject json;
                                try {
                                    json = new JSONObject(responseString);
                                    String code = json.getInt("Code") + "";
                                    switch (code) {
                                        case "110":
                                            if (json.has("Message")) {
                                                Message message = new Message();
                                                String messageValue = json.getString("Message");
                                                message.what = 14;
                                                message.obj = messageValue;
                                                _handle.sendMessage(message);
                                            }
                                            LoginPresenter.getInstance().LogoutForUserCenter();
                                            break;
                                        case "0":
                                            String Token = json.getString("Token");
                                            String AccountId = json.getString("AccountId");
                                            ShareManager.setToken(mContext, Token);
                                            ShareManager.setUserChildAccountId(mContext, childEntity.getAccountId());
                                            ShareManager.setUserChildAccountName(mContext, childEntity.getAccountName());

                                            showWhenDismiss[0] = false;

                                            Message message = new Message();
                                            message.what = 16;
                                            message.obj = pop;
                                            _handle.sendMessage(message);

                                            Message message1 = new Message();
                                            message1.what = 15;
                                            HandleInfo handleInfo1 = new HandleInfo();
                                            handleInfo1.successCode = 202;
                                            String success = "{\"Code\":\"0\",\"Token\":\"" + Token + "\",\"AccountId\":\"" + AccountId + "\"}";
                                            handleInfo1.success = success;
                                            message1.obj = handleInfo1;
                                            _handle.sendMessage(message1);
                                            break;
                                        default:
                                            if (json.has("Message")) {
                                                Message message2 = new Message();
                                                String messageValue = json.getString("Message");
                                                message2.what = 14;
                                                message2.obj = messageValue;
                                                _handle.sendMessage(message2);
                                            }
                                            break;
                                    }
                                } catch (Exception e) {
                                    Message message1 = new Message();
                                    message1.what = 15;
                                    HandleInfo handleInfo1 = new HandleInfo();
                                    handleInfo1.ce = e;
                                    message1.obj = handleInfo1;
                                    _handle.sendMessage(message1);
                                }
                            } else {
                                Message msg = new Message();
                                msg.what = 14;
                                msg.obj = "切换账号失败，请稍后再试";
                                _handle.sendMessage(msg);
                            }
                        }
                    });
                }
            }
        });
        //窗口消失回到浮标
        pop.setOnDismissListener(new PopupLayout.PopupDismissListener() {
            @Override
            public void onDismiss() {
                if (popupLayout != null && showWhenDismiss[0])
                    popupLayout.show();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收回子账号管理界面
                pop.dismiss();
            }
        });

        //小号名称修改
        account_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //点击进去修改名字
                final String accountName = ShareManager.getUserChildAccountName(mContext);
                final long accountId = ShareManager.getUserChildAccountId(mContext);

                final View view = inflater.inflate(ResourceUtil.getView(mContext, "aiwu_sdk_dialog_content"), null);
                TextView dialog_title = (TextView) view.findViewById(ResourceUtil.getId(mContext, "dialog_title"));
                RelativeLayout second_area = (RelativeLayout) view.findViewById(ResourceUtil.getId(mContext, "second_area"));
                RelativeLayout third_area = (RelativeLayout) view.findViewById(ResourceUtil.getId(mContext, "third_area"));

                final EditText first_editview = (EditText) view.findViewById(ResourceUtil.getId(mContext, "first_editview"));
                TextView noticeTip = (TextView) view.findViewById(ResourceUtil.getId(mContext, "noticeTip"));
                final LinearLayout button_area = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext,"button_area"));

                dialog_title.setText("修改小号名称");
                first_editview.setText(accountName);
                first_editview.requestFocus();
                //跳到最后一行
                first_editview.post(new Runnable() {

                    @Override
                    public void run() {
                        first_editview.setSelection(!NormalUtil.isEmpty(accountName) ? accountName.length() : 0);
                    }
                });
                noticeTip.setVisibility(View.GONE);
                first_editview.setHint("修改小号名称");
                first_editview.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                first_editview.setFilters( new InputFilter[] { new InputFilter.LengthFilter( 10) });
                second_area.setVisibility(View.GONE);
                third_area.setVisibility(View.GONE);
                final AlertDialog builder = new AlertDialog.Builder(mContext, ResourceUtil.getStyleId(mContext, "aiwu_sdk_myCorDialog1")).create();
                ColorPressChangeButton btnCheck = (ColorPressChangeButton) view.findViewById(ResourceUtil.getId(mContext, "btn_check"));

                 /*
                 确认按钮监听回调
                  */
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //检查并请求
                        if (first_editview.getText() == null || NormalUtil.isEmpty(first_editview.getText().toString())) {
                            //用户名不能为空
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = "请填写小号名称";
                            _handle.sendMessage(msg);
                        } else {
                            String editValue = first_editview.getText().toString();
                            if (editValue.equals(accountName)) {
                                Message message = new Message();
                                message.what = 1;
                                message.obj = "小号名称未修改";
                                _handle.sendMessage(message);
                            } else {

                                Map<String, String> dataMap = new HashMap<>();
                                dataMap.put("Action", "EditSonAccount");
                                dataMap.put("TokenTemp", ShareManager.getTokenTemp(mContext));
                                dataMap.put("AccountId", "" + accountId);
                                dataMap.put("AccountName", editValue);
                                dataMap.put("Serial", NormalUtil.getUniquePsuedo());
                                dataMap.put("GameId", "" + GameId);
                                dataMap.put("Channel", "" + Channel);

                                HttpClient.getInstance().request(Constant.HomeUrl + "Post.aspx", dataMap, new HttpResultLister() {
                                    @Override
                                    public void Error(Exception exception) {
                                        Message message = new Message();
                                        message.what = 1;
                                        message.obj = "修改失败，请重新再试";
                                        _handle.sendMessage(message);
                                    }

                                    @Override
                                    public void Success(int statusCode, String responseString) {
                                        try {
                                            if (statusCode == 200) {
                                                Object messageValue = null;
                                                int code = -1;
                                                JSONObject json = new JSONObject(responseString);
                                                if (json.has("Message")) {


                                                    if (json.has("Code"))
                                                        code = json.getInt("Code");
                                                    switch (code) {
                                                        case 0:
                                                            messageValue = json.get("Message");
                                                            if (messageValue != null) {
                                                              //改名成功
                                                                String account = first_editview.getText().toString();
                                                                ShareManager.setUserChildAccountName(mContext, account);
                                                                Message message = new Message();
                                                                message.obj = child_title;
                                                                message.what = 11;//子账户账户名称变更
                                                                _handle.sendMessage(message);
                                                                if (builder.isShowing())
                                                                builder.cancel();
                                                            }
                                                            break;
                                                        case 110:
                                                            messageValue = json.get("Message");
                                                            if (messageValue != null) {
                                                                Message message = new Message();
                                                                message.what = 1;
                                                                message.obj = messageValue;
                                                                _handle.sendMessage(message);
                                                            }
                                                            LoginPresenter.getInstance().LogoutForUserCenter();
                                                            break;
                                                        default:
                                                            messageValue = json.get("Message");
                                                            if (messageValue != null) {
                                                                Message message = new Message();
                                                                message.what = 1;
                                                                message.obj = messageValue;
                                                                _handle.sendMessage(message);
                                                            }
                                                            break;
                                                    }
                                                }
                                            } else {
                                                Message message = new Message();
                                                message.what = 1;
                                                message.obj = "修改失败，请重新再试";
                                                _handle.sendMessage(message);
                                            }
                                        } catch (Exception e) {
                                            Message message = new Message();
                                            message.what = 1;
                                            message.obj = "修改失败，请重新再试";
                                            _handle.sendMessage(message);
                                        }
                                    }
                                });
                            }

                        }
                    }
                };
                List<EditText> editTextList = new ArrayList<>();
                editTextList.add(first_editview);
                NormalUtil.setInputListener(mContext, button_area,editTextList, btnCheck, onClickListener);

                RelativeLayout btnCancel = (RelativeLayout) view.findViewById(ResourceUtil.getId(mContext, "btn_cancel"));
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (builder != null && builder.isShowing())
                            builder.cancel();
                    }
                });
                builder.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) first_editview.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(first_editview, 1);
                    }
                });
                builder.show();
                builder.setCanceledOnTouchOutside(true);
                Window window = builder.getWindow();
                window.setContentView(view);
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                View decorView = builder.getWindow().getDecorView();
                decorView.setPadding(10, 10, 10, 10);
            }
        });

        //新增小号
        addChildAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final View view1 = inflater.inflate(ResourceUtil.getView(mContext, "aiwu_sdk_dialog_content"), null);
                TextView dialog_title = (TextView) view1.findViewById(ResourceUtil.getId(mContext, "dialog_title"));
                RelativeLayout second_area = (RelativeLayout) view1.findViewById(ResourceUtil.getId(mContext, "second_area"));
                RelativeLayout third_area = (RelativeLayout) view1.findViewById(ResourceUtil.getId(mContext, "third_area"));

                final EditText first_editview = (EditText) view1.findViewById(ResourceUtil.getId(mContext, "first_editview"));
                TextView noticeTip = (TextView) view1.findViewById(ResourceUtil.getId(mContext, "noticeTip"));
                final LinearLayout button_area = (LinearLayout) view1.findViewById(ResourceUtil.getId(mContext, "button_area"));

                dialog_title.setText("添加小号");
                first_editview.requestFocus();
                noticeTip.setVisibility(View.GONE);

                first_editview.setHint("添加小号名称");
                first_editview.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                second_area.setVisibility(View.GONE);
                third_area.setVisibility(View.GONE);

                final android.app.AlertDialog builder = new android.app.AlertDialog.Builder(mContext, ResourceUtil.getStyleId(mContext, "aiwu_sdk_myCorDialog1")).create();
                ColorPressChangeButton btnCheck = (ColorPressChangeButton) view1.findViewById(ResourceUtil.getId(mContext, "btn_check"));
                 /*
                 确认按钮监听回调
                  */
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                            //请求加载小号添加回调
                            Map<String, String> dataMap = new HashMap<>();
                            dataMap.put("Action", "AddSonAccount");
                            dataMap.put("TokenTemp", ShareManager.getTokenTemp(mContext));
                            dataMap.put("AccountName", first_editview.getText().toString());
                            dataMap.put("Serial", NormalUtil.getUniquePsuedo());
                            dataMap.put("GameId", "" + GameId);
                            dataMap.put("Channel", "" + Channel);

                            HttpClient.getInstance().request(Constant.HomeUrl + "Post.aspx", dataMap, new HttpResultLister() {
                                @Override
                                public void Error(Exception exception) {
                                    Message msg = new Message();
                                    msg.obj = "添加失败，请重新再试!";
                                    _handle.sendMessage(msg);
                                }

                                @Override
                                public void Success(int statusCode, String responseString) {
                                    try {
                                        if (statusCode == 200) {
                                            JSONObject json = new JSONObject(responseString);
                                            String token;
                                            int code = json.getInt("Code");
                                            switch (code) {
                                                case 0:
                                                    if (builder.isShowing())
                                                    builder.cancel();
                                                    if (json.has("AccountId")) {
                                                        long account = json.getLong("AccountId");
                                                        if (account > 0) {
                                                            if (builder.isShowing())
                                                                builder.cancel();
                                                            ChildEntity childEntity = new ChildEntity();
                                                            childEntity.setAccountId(account);
                                                            childEntity.setAccountName(first_editview.getText().toString());
                                                            Message message = new Message();
                                                            message.what = 9;
                                                            message.obj = childEntity;
                                                            _handle.sendMessage(message);
                                                        }
                                                    }
                                                    if (json.has("TokenTemp")) {
                                                        token = json.getString("TokenTemp");
                                                        ShareManager.setTokenTemp(mContext, token);
                                                    }
                                                    break;
                                                case 110:
                                                    if (json.has("Message")) {
                                                        Message msg = new Message();
                                                        msg.what = 0;
                                                        msg.obj = json.getString("Message");
                                                        _handle.sendMessage(msg);
                                                    }
                                                    LoginPresenter.getInstance().LogoutForUserCenter();
                                                    break;
                                                default:
                                                    if (json.has("Message")) {
                                                        Message msg = new Message();
                                                        msg.what = 0;
                                                        msg.obj = json.getString("Message");
                                                        _handle.sendMessage(msg);
                                                    }
                                                    break;
                                            }
                                        } else {
                                            Message msg = new Message();
                                            msg.obj = "添加失败，请重新再试";
                                            _handle.sendMessage(msg);
                                        }
                                    } catch (Exception e) {
                                        Message msg = new Message();
                                        msg.obj = "添加失败，请重新再试";
                                        _handle.sendMessage(msg);
                                    }
                                }
                            });
                    }
                };
                List<EditText> editTextList = new ArrayList<>();
                editTextList.add(first_editview);
                NormalUtil.setInputListener(mContext, button_area,editTextList, btnCheck, onClickListener);

                RelativeLayout btnCancel = (RelativeLayout) view1.findViewById(ResourceUtil.getId(mContext, "btn_cancel"));
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (builder != null && builder.isShowing())
                            builder.cancel();
                    }
                });
                builder.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(first_editview, 1);
                        }
                    }
                });
                builder.show();
                builder.setCanceledOnTouchOutside(false);
                Window window = builder.getWindow();
                if (window == null)
                    return;
                window.setContentView(view1);
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 这个属性是：有edittext时，请求输入法自动弹出
                View decorView = builder.getWindow().getDecorView();
                decorView.setPadding(10, 10, 10, 10);
            }
        });

        //添加到小号管理面板中
        pop.setUseRadius(false);
        pop.setHeight((ScreenUtil.getScreenHeight(mContext) * screen / 10), isShow);

        pop.show();

        requestChildAccount(recycleAccount,sellAccount,pop);


    }

}
