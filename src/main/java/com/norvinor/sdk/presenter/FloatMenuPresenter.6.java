package com.norvinor.sdk.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvinor.sdk.BitmapEncoder;
import com.norvinor.sdk.ScreenUtil;
import com.norvinor.sdk.handler.HandlerCallbacks;
import com.norvinor.sdk.http.HttpClient;
import com.norvinor.sdk.util.resource.ResourceUtil;
import com.norvinor.sdk.popup.PopupLayout;
import com.norvinor.sdk.httplister.HttpResultLister;
import com.norvinor.sdk.model.ArticleEntity;
import com.norvinor.sdk.model.ArticleListEntity;
import com.norvinor.sdk.model.ChildEntity;
import com.norvinor.sdk.model.Constant;
import com.norvinor.sdk.model.MoneyLogEntity;
import com.norvinor.sdk.model.MoneyLogList;
import com.norvinor.sdk.model.UserInfoEntity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloatMenuPresenter implements HandlerCallbacks.MessageCallback {
    private static FloatMenuPresenter _instance;
    ImageView bindQQIcon;
    ImageView bindWeiXinIcon;
    private Handler _handle;
    private UserInfoEntity userInfoEntity;
    private int screenValue = 6;

    // 通知列表
    private ArticleListEntity articleListEntity = new ArticleListEntity();
    private MoneyLogList moneyLogList = new MoneyLogList();
    RelativeLayout mobileBindArea;
    RelativeLayout QQBindArea;
    RelativeLayout weixinBindArea;
    ImageView mobileIcon;
    private int GameId = 0;

    private void checkPermission() {
        int writeStoragePermission = ActivityCompat.checkSelfPermission(
                mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            //如果没有读写存储卡权限，判读用户是否拒绝过
            boolean shouldRequest = false;
            for (String s : permissions) {
                shouldRequest |= ActivityCompat.shouldShowRequestPermissionRationale(
                        mContext, s);
                if (shouldRequest) {
                    break;
                }
            }
            if (shouldRequest) {
                NormalUtil.showToast(mContext, "请开通相关权限，否则无法正常使用本应用！");
            }
            ActivityCompat.requestPermissions(mContext, permissions, 123);
        }
    }

    private Activity mContext;
    public static FloatMenuPresenter getInstance() {
        if (_instance == null) {
            _instance = new FloatMenuPresenter();
        }
        return _instance;
    }

    private PopupLayout popupLayout;

    private void initBindAccount() {
        if(popupLayout != null){
            popupLayout.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        int CloseId = ResourceUtil.getLayoutId(mContext, "aiwu_sdk_bind_list");
        View view = inflater.inflate(CloseId, null);
        final PopupLayout m = PopupLayout.create(mContext,view);
        m.setOnDismissListener(new PopupLayout.PopupDismissListener() {
            @Override
            public void onDismiss() {
                if(popupLayout != null){
                    popupLayout.show();
                }
            }
        });

        CloseId = ResourceUtil.getId(mContext, "btn_back");
        RelativeLayout btn_back = (RelativeLayout) view.findViewById(CloseId);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m.dismiss();
            }
        });
        mobileBindArea = (RelativeLayout) view.findViewById(ResourceUtil.getId(mContext, "mobileBindArea"));
        QQBindArea = (RelativeLayout) view.findViewById(ResourceUtil.getId(mContext, "QQBindArea"));
        weixinBindArea = (RelativeLayout) view.findViewById(ResourceUtil.getId(mContext, "weixinBindArea"));
        mobileIcon = (ImageView) view.findViewById(ResourceUtil.getId(mContext, "mobileicon"));
        bindQQIcon = (ImageView) view.findViewById(ResourceUtil.getId(mContext, "qqicon"));
        bindWeiXinIcon = (ImageView) view.findViewById(ResourceUtil.getId(mContext, "weixinicon"));

        if (!NormalUtil.isEmpty(userInfoEntity.getPhoneNum())) {
            mobileIcon.setColorFilter(Color.parseColor("#FF4040"));
            mobileBindArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserCenterPresenter.getInstance(mContext)
                            .showUnBindingMobileDialog(mContext,
                                    userInfoEntity.getPhoneNum(), bindLisenter);
                }
            });
        } else {
            // 没有绑定，显示绑定
            mobileIcon.clearColorFilter();
            mobileBindArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserCenterPresenter.getInstance(mContext).showBindMobileDialog(mContext, bindLisenter);

                }
            });
        }

        if (userInfoEntity.getQQStatus()) {
            bindQQIcon.setColorFilter(Color.parseColor("#1296db"));
        } else {
            bindQQIcon.clearColorFilter();
        }

        QQBindArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userInfoEntity.getQQStatus()){
                    NormalUtil.showCustomDialog(mContext, "提醒", "是否解绑QQ", "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Map<String,Object> data = new HashMap<>();
                                    data.put("Action","CancelBindQQ");
                                    data.put("UserId",ShareManager.getUserId(mContext));
                                    HttpClient.getInstance().request(Constant.HomeUrl + "Post.aspx", data, new HttpResultLister() {
                                        @Override
                                        public void Success(int code, String object) {
                                            try {
                                                if (code == 200) {
                                                    JSONObject obj = new JSONObject(object);
                                                    int Code = -1;
                                                    if (obj.has("Code")) {
                                                        Code = obj.getInt("Code");
                                                    }

                                                    if (Code == 0) {
                                                        Message message1 = new Message();
                                                        message1.obj = "解绑qq成功";
                                                        message1.what = 6;
                                                        _handle.sendMessage(message1);
                                                        Message lisenerMessage = new Message();
                                                        lisenerMessage.what = 17;
                                                        lisenerMessage.obj = 1;
                                                        _handle.sendMessage(lisenerMessage);
                                                    }else{
                                                        if (obj.has("message")) {
                                                            Message msg = new Message();
                                                            msg.what = 6;
                                                            msg.obj = obj.get("message").toString();
                                                            _handle.sendMessage(msg);
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void Error(Exception exception) {

                                        }
                                    });
                                }
                            }, "我再想想", null, true, true, null, null);
                }else{
                    HashMap<String,Object> hashMap = new HashMap<>();
                    hashMap.put("loginType",Constant.TYPE_QQ_BIND);
                    hashMap.put("GameId",GameId);
                    hashMap.put("GameIcon",BitmapEncoder.encode(NormalUtil.getAppIcon(mContext)));
                    hashMap.put("TokenTemp",ShareManager.getTokenTemp(mContext));
                    hashMap.put("UserId",ShareManager.getUserId(mContext));
                    NormalUtil.goBtApp(mContext,hashMap,"QQ绑定");
                }
            }
        });

        if (userInfoEntity.getWeixinStatus()) {
            bindWeiXinIcon.setColorFilter(Color.parseColor("#62b900"));
        } else {
            bindWeiXinIcon.clearColorFilter();
        }

        weixinBindArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userInfoEntity.getWeixinStatus()){
                    NormalUtil.showCustomDialog(mContext, "提醒", "是否解绑微信", "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Map<String,Object> data = new HashMap<>();
                                    data.put("Action","CancelBindWX");
                                    data.put("UserId",ShareManager.getUserId(mContext));
                                    HttpClient.getInstance().request(Constant.HomeUrl + "Post.aspx", data, new HttpResultLister() {
                                        @Override
                                        public void Success(int code, String object) {
                                            try {
                                                if (code == 200) {
                                                    JSONObject obj = new JSONObject(object);
                                                    int Code = -1;
                                                    if (obj.has("Code")) {
                                                        Code = obj.getInt("Code");
                                                    }

                                                    if (Code == 0) {
                                                        Message message1 = new Message();
                                                        message1.obj = "解绑微信成功";
                                                        message1.what = 6;
                                                        _handle.sendMessage(message1);
                                                        Message lisenerMessage = new Message();
                                                        lisenerMessage.what = 17;
                                                        lisenerMessage.obj = 2;
                                                        _handle.sendMessage(lisenerMessage);
                                                    }else{
                                                        if (obj.has("message")) {
                                                            Message msg = new Message();
                                                            msg.what = 6;
                                                            msg.obj = obj.get("message").toString();
                                                            _handle.sendMessage(msg);
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void Error(Exception exception) {
                                            Log.e("1213", exception.toString());
                                        }
                                    });
                                }
                            }, "我再想想", null, true, true, null, null);
                }else{
                    HashMap<String,Object> hashMap = new HashMap<>();
                    hashMap.put("loginType",Constant.TYPE_WX_BIND);
                    hashMap.put("GameId",GameId);
                    hashMap.put("GameIcon",BitmapEncoder.encode(NormalUtil.getAppIcon(mContext)));
                    hashMap.put("TokenTemp",ShareManager.getTokenTemp(mContext));
                    hashMap.put("UserId",ShareManager.getUserId(mContext));
                    NormalUtil.goBtApp(mContext,hashMap,"微信绑定");
                }
            }
        });

        m.setCancelable(false);
        int w = ScreenUtil.getScreenWidth(mContext);
        m.setWidth(w * screenValue / 10, false);
        m.show();
    }


    private void requestAixinRecord(final int index){
        if(mRequestingMoneyLog){
            return;
        }
        mRequestingMoneyLog = true;
        String url = Constant.HomeUrl + "MoneyLog.aspx";

        Map map = new HashMap();
        map.put("Token", ShareManager.getToken(mContext));
        map.put("Serial",NormalUtil.getUniquePsuedo());
        map.put("GameId", GameId + "");
        map.put("Page", index + "");


        HttpClient.getInstance().request(url, map, new HttpResultLister() {
            @Override
            public void Success(int code, String object) {
                try {
                    if (code == 200) {
                        mRequestingMoneyLog = false;
                        if (!NormalUtil.isEmpty(object)) {
                            JSONObject jsonObject = new JSONObject(object);
                            int rowCount = 0;
                            String data2 = "";

                            if (jsonObject.has("RowCount")) {
                                rowCount = jsonObject.getInt("RowCount");
                            }
                            if (jsonObject.has("Data")) {
                                data2 = jsonObject.getString("Data");
                            }

                            if (!NormalUtil.isEmpty(data2) && rowCount > 0) {
                                JSONArray jsonArray = new JSONArray(data2);
                                MoneyLogEntity entity;
                                List<MoneyLogEntity> entityList = new ArrayList<>();
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject data = (JSONObject) jsonArray.get(i);
                                        entity = new MoneyLogEntity();
                                        entity.setAmount(data.getDouble("Amount"));
                                        entity.setRecordName(data.getString("Explain"));
                                        entity.setTimeText(data.getString("PostDate"));
                                        if(data.has("PayType")){
                                            entity.setPayType(data.getString("PayType"));
                                        }
                                        entityList.add(entity);
                                    }
                                    if (index == 1) {
                                        moneyLogList.setMoneyList(entityList);
                                    }
                                    if (index > 1) {
                                        moneyLogList.addMoneyList(entityList);
                                    }
                                    moneyLogList.setmPageIndex(index);
                                    moneyLogList.setmTotalSize(rowCount);
                                }
                            }
                            Message message = new Message();
                            message.what = 12;
                            message.obj = moneyLogList.getMoneyList();
                            _handle.sendMessage(message);
                        }
                    }
                } catch (JSONException e) {
                    _handle.sendEmptyMessage(13);
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(Exception exception) {
                _handle.sendEmptyMessage(13);
                mRequestingMoneyLog = false;
            }
        });
    }

    private boolean mRequestingArticleList;
    private boolean mRequestingMoneyLog;
    private boolean mRequestingNoticeList;

    private void requestArticleList(final int index) {
        if (mRequestingArticleList) {
            return;
        }
        mRequestingArticleList = true;
        String url = "https://sdk.example/Article.aspx";
        Map map = new HashMap();
        map.put("Page", index + "");
        map.put("Sort", "New");
        map.put("Type", "0");
        map.put("GameId", GameId + "");


        HttpClient.getInstance().request(url, map, new HttpResultLister() {
            @Override
            public void Success(int code, String object) {
                mRequestingArticleList = false;
                try {
                    if (code == 200) {
                        if (NormalUtil.isEmpty(object)) {
                            articleListEntity.setArticleList(null);
                            _handle.sendEmptyMessage(19);
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(object);
                        String data2 = "";
                        if (jsonObject.has("Data")) {
                            data2 = jsonObject.getString("Data");
                            articleListEntity.setEnd(false);
                        } else {
                            articleListEntity.setEnd(true);
                        }

                        if (!NormalUtil.isEmpty(data2)) {
                            JSONArray jsonArray = new JSONArray(data2);
                            ArticleEntity entity;
                            List<ArticleEntity> entityList = new ArrayList<>();
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject data = (JSONObject) jsonArray.get(i);
                                    entity = new ArticleEntity();
                                    entity.setArticleId(data.getInt("ArticleId"));
                                    entity.setType(data.getInt("Type"));
                                    entity.setTitle(data.getString("Title"));
                                    entity.setCover(data.has("Cover") ? data.getString("Cover") : "");
                                    entity.setAvatar(data.getString("Avatar"));
                                    entity.setContent(data.getString("Content"));
                                    entity.setPostDate(data.getString("PostDate"));
                                    entity.setUserId(data.getString("UserId"));
                                    entity.setClicks(data.getInt("Hits"));
                                    entity.setComments(data.getInt("ReCount"));
                                    entity.setPostDate(data.getString("PostDate"));
                                    entity.setStatus(data.getInt("Status"));
                                    entity.setAppIds(data.getString("AppIds"));
                                    entity.setNickname(data.getString("NickName"));
                                    entityList.add(entity);
                                }
                                if (index == 1) {
                                    articleListEntity.setArticleList(entityList);
                                }
                                if (index > 1) {
                                    articleListEntity.addArticleList(entityList);
                                }
                                articleListEntity.setmPageIndex(index);
                            } else {
                                articleListEntity.setArticleList(null);
                            }
                        } else {
                            articleListEntity.setArticleList(null);
                        }

                        _handle.sendEmptyMessage(19);

                    }
                } catch (JSONException e) {
                    _handle.sendEmptyMessage(13);
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(Exception exception) {
                _handle.sendEmptyMessage(13);
                mRequestingArticleList = false;
            }
        });
    }

    private void requestChildAccount(final RelativeLayout recycleAccount, final RelativeLayout sellAccount, final PopupLayout popupLayout) {
        final String token = ShareManager.getToken(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("Action", "getAccountByGameId");
        map.put("Token", token);
        map.put("Serial",NormalUtil.getUniquePsuedo());
        map.put("GameId", GameId + "");

        HttpClient.getInstance().request(Constant.HomeUrl + "Get.aspx", map, new HttpResultLister() {
            @Override
            public void Success(int code, String object) {
                if (code == 200) {
                    try {
                        ChildEntity entity;
                        JSONObject jsonObject = new JSONObject(object);
                        int Code = -1;

                        if (jsonObject.has("Code")) {
                            Code = jsonObject.getInt("Code");
                        }
                        if (Code == 0) {
                            if (jsonObject.has("Data")) {
                                String data = jsonObject.getString("Data");
                                if(!NormalUtil.isEmpty(data)){
                                    JSONArray jsonArray = new JSONArray(data);
                                    JSONObject data_i;
                                    List<ChildEntity> list = new ArrayList<>();
                                    if (jsonArray.length() > 0) {
                                        JSONObject currentAccountJson;
                                        long userChildAccountId = ShareManager.getUserChildAccountId(mContext);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            data_i = (JSONObject) jsonArray.get(i);
                                            if (userChildAccountId != data_i.getLong("AccountId")) {
                                                entity = new ChildEntity();
                                                entity.setAccountId(data_i.getLong("AccountId"));
                                                entity.setAccountName(data_i.getString("AccountName"));
                                                entity.setGameStatus(data_i.getInt("GameStatus"));
                                                entity.setAccountTotalPay(data_i.getInt("AccountTotalPay"));
                                                entity.setCreateTime(data_i.getString("CreateTime"));
                                                entity.setRecovery(data_i.getInt("Recovery"));
                                                entity.setRecoveryMoney(data_i.getInt("RecoveryMoney"));
                                                entity.setStatus(data_i.getInt("Status"));
                                                entity.setRedeemMoney(data_i.getInt("RedeemMoney"));
                                                entity.setMinSaleMoney(data_i.getInt("MinMoney"));
                                                list.add(entity);
                                            } else {
                                                currentAccountJson = data_i;

                                                MessageObj messageObj = new MessageObj();
                                                messageObj.recycleAccount = recycleAccount;
                                                messageObj.sellAccount = sellAccount;
                                                messageObj.popupLayout = popupLayout;
                                                messageObj.jsonObj = currentAccountJson;
                                                Message message = new Message();
                                                message.what = 10;
                                                message.obj = messageObj;
                                                _handle.sendMessage(message);
                                            }
                                        }
                                        Message message = new Message();
                                        message.what = 8;
                                        message.obj = list;
                                        _handle.sendMessage(message);
                                    }
                                }
                            }

                        } else {
                            if (jsonObject.has("message")) {
                                Message message = new Message();
                                message.what = 6;
                                message.obj = jsonObject.get("message").toString();
                                _handle.sendMessage(message);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("12323123", e.getMessage());
                    }
                }
            }

            @Override
            public void Error(Exception exception) {
                NormalUtil.showToast(mContext, exception.getMessage());
            }
        });
    }

    private class MessageObj {
        RelativeLayout recycleAccount;
        RelativeLayout sellAccount;
        PopupLayout popupLayout;
        JSONObject jsonObj;
    }
}
