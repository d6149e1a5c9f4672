package com.norvinor.sdk.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinor.sdk.handler.HandlerCallbacks;
import com.norvinor.sdk.adapter.AiwuSdkArticleAdapter;
import com.norvinor.sdk.adapter.AiwuSdkMoneyRecordAdapter;
import com.norvinor.sdk.http.HttpClient;
import com.norvinor.sdk.common.res.ResourceUtil;
import com.norvinor.sdk.ScreenUtil;
import com.norvinor.sdk.HtmlUtil;
import com.norvinor.sdk.httplister.HttpBitmapLister;
import com.norvinor.sdk.httplister.UserCenterLister;
import com.norvinor.sdk.model.ArticleEntity;
import com.norvinor.sdk.model.ArticleListEntity;
import com.norvinor.sdk.model.MoneyLogList;
import com.norvinor.sdk.model.UserInfoEntity;
import com.norvinor.sdk.view.ColorRelativeLayout;
import com.norvinor.sdk.popup.PopupLayout;

public class FloatMenuPresenter implements HandlerCallbacks.MessageCallback {

    private Activity mContext;
    private PopupLayout popupLayout;

    /**
     * 消息提示语
     */
    private TextView moneyInfo;
    private EditText otherEditText;
    /**
     * 爱心消费记录
     */
    private ListView aixinListView;
    private LinearLayout tvEmpty;
    private SplashPresenter splashPresenter;
    private AiwuSdkMoneyRecordAdapter aiwuRecrdAdapter;
    private ListView mArticleListView;
    private LinearLayout articleEmpty;
    private AiwuSdkArticleAdapter aiwuSdkArticleAdapter;

    private UserInfoEntity userInfoEntity;
    private ArticleListEntity articleListEntity = new ArticleListEntity();
    private double globalmoney = 6;
    private double Proportion = 100;
    private int blueNormalColor = 0;

    private MoneyLogList moneyLogList = new MoneyLogList();
    private UserCenterLister userCenterLister = new UserCenterLister() {

        @Override
        public void RefreshUserAccount(String name) {
            // 刷新账号
            if (userAccount != null) {
                userAccount.setText(name);
                ShareManager.setNeedRemeber(mContext, false);
                ShareManager.setUserName(mContext, name);
                userInfoEntity.setAccount(name);
            }

        }

        @Override
        public void RefreshRealName() {
            // 刷新实名认证
            if (isReal != null && isRealArea != null) {
                ShareManager.setNoticeIsRealName(mContext, true);
                isReal.setText("已实名");
                isRealArea.setOnClickListener(null);
                isRealArea.setColor(Color.parseColor("#006cff"));
            }
        }

        @Override
        public void RefreshNickName(String nickname) {
            // 刷新昵称
            if (userNickName != null) {
                userNickName.setText(nickname);
                userInfoEntity.setNickName(nickname);
            }
        }

        @Override
        public void RefreshBindMobile(final String mobile) {
            // 刷新绑定手机号码
            if (user_mobile != null) {
                if (!NormalUtil.isEmpty(mobile)) {
                    user_mobile.setText(mobile);
                    user_mobile.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 解绑手机
                            UserCenterPresenter.getInstance(mContext).showUnBindingMobileDialog(mContext,
                                    mobile, userCenterLister);
                        }
                    });
                } else {
                    user_mobile.setText("未绑定手机");
                    user_mobile.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 验证码绑定手机
                            UserCenterPresenter.getInstance(mContext).showBindMobileDialog(mContext,
                                    userCenterLister);
                        }
                    });
                }
            }
        }
    };
    ColorRelativeLayout isRealArea;
    TextView isReal;
    TextView userAccount;
    TextView userNickName;
    TextView user_mobile;
    RelativeLayout mobileBindArea;
    ImageView mobileicon;
    ImageView mobileIcon;
    private UserCenterLister bindLisenter = new UserCenterLister() {

        @Override
        public void RefreshUserAccount(String name) {

        }

        @Override
        public void RefreshRealName() {

        }

        @Override
        public void RefreshNickName(String nickname) {

        }

        @Override
        public void RefreshBindMobile(final String mobile) {
            // 刷新绑定手机号码
            if (NormalUtil.isEmpty(mobile)) {
                mobileicon.clearColorFilter();
                mobileIcon.clearColorFilter();
                mobileBindArea.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 账号绑定手机
                        UserCenterPresenter.getInstance(mContext).showBindMobileDialog(mContext,
                                userCenterLister);
                    }
                });
            } else {
                mobileicon.setColorFilter(Color.parseColor("#FF4040"));
                mobileIcon.setColorFilter(Color.parseColor("#FF4040"));
                mobileBindArea.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 解绑手机
                        UserCenterPresenter.getInstance(mContext).showUnBindingMobileDialog(mContext, mobile,
                                userCenterLister);
                    }
                });
            }
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // WebView自适应高度加载
            resetWebViewHeight(view, 100);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("ftp://")) {
                    view.loadUrl(url);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    mContext.startActivity(intent);
                }
            } catch (Exception e) {
            }
            return true;
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            resetTextSelect();
            v.setSelected(true);

            TextView textView = (TextView) v;
            String str = v.getTag().toString();
            double pay = Double.parseDouble(str);
            globalmoney = pay;

            moneyInfo.setText(Html.fromHtml("应付金额:" + "<font color=\"#1872e6\">￥</font><font color=\"#1872e6\"><big>"
                    + globalmoney + "</big></font>"));
            textView.setTextColor(blueNormalColor);
            otherEditText.setText("");
        }
    };

    private TextWatcher editclick = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (before == 1 && start == 0 && count == 0) {
                if (globalmoney > 0) {
                    globalmoney = 0;
                    moneyInfo.setText("应付金额:");
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                String lastStr = s.toString();
                if (lastStr.length() == 1) {
                    resetTextSelect();
                }
                globalmoney = Double.parseDouble(lastStr);
                if (globalmoney > 30000) {
                    NormalUtil.showToast(mContext, "充值金额过大，请土豪慢慢来");
                    globalmoney = 30000;
                    otherEditText.setText("30000");
                }
                if (globalmoney < 1) {
                    NormalUtil.showToast(mContext, "至少充值1元");
                    globalmoney = 1;
                    otherEditText.setText("1");
                }
                String tip = "应付金额:<font color=\"#1872e6\">￥</font><font color=\"#1872e6\"><big>" + globalmoney
                        + "</big></font>,可得<font color=\"#1872e6\"><big>"
                        + ((int) (globalmoney * Proportion))
                        + "</big></font>爱心";
                moneyInfo.setText(Html.fromHtml(tip));

            } catch (Exception e) {

            }

        }
    };

    /**
     * 初始化爱心记录
     */
    private void InitAiXinRecord() {
        if(popupLayout!=null){
            popupLayout.dismiss();
        }
        // 使用LayoutInflater将布局xml转换为View对象
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_money_record"), null);
        RelativeLayout btnBack = (RelativeLayout) root.findViewById(ResourceUtil.getId(mContext, "btn_back"));
        aixinListView = (ListView) root.findViewById(ResourceUtil.getId(mContext, "moneyLogList"));
        tvEmpty = (LinearLayout) root.findViewById(ResourceUtil.getId(mContext, "tv_empty"));

        aiwuRecrdAdapter = new AiwuSdkMoneyRecordAdapter(mContext,1);
        aixinListView.setAdapter(aiwuRecrdAdapter);

        final PopupLayout secondPopup = PopupLayout.init(mContext, root);
        secondPopup.setDismissListener(new PopupLayout.PopupDismissListener() {

            @Override
            public void onDismiss() {
                // 消费记录
                if (moneyLogList != null) {
                    if (moneyLogList.getMoneyList() != null) {
                        moneyLogList.getMoneyList().clear();
                    }
                }
                aiwuRecrdAdapter = null;
                if(popupLayout!=null){
                    popupLayout.show();
                }
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                secondPopup.dismiss();
            }
        });

        AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (firstVisibleItem + visibleItemCount == totalItemCount) { // 滑动改ListView到底端
                    View v = (View) aixinListView.getChildAt(aixinListView.getChildCount() - 1);
                    if (v != null && (v.getBottom() == aixinListView.getHeight())) { // 判断滑动改ListView的尾部
                        // 判断是否到最后一页
                        if (moneyLogList.getmPageIndex() + 1 <= moneyLogList.getmTotalSize()) {
                            requestMoneyRecord(moneyLogList.getmPageIndex() + 1);
                        }
                    }
                }
            }
        };
        aixinListView.setOnScrollListener(onScrollListener);
        secondPopup.setUseRadius(false);
        secondPopup.setHeight(ScreenUtil.getScreenHeight(mContext) * screenValue / 10, false);
        secondPopup.show();

        splashPresenter = new SplashPresenter(mContext);
        splashPresenter.initSplash(root);
        splashPresenter.setLoadColor(Color.WHITE);
        splashPresenter.hiddenLoading(false);
        requestAixinRecord(1);

    }
    private int screenValue = 6;

    /**
     * 初始化文章列表
     */
    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
    private void InitArticle() {
        if(popupLayout!=null){
            popupLayout.dismiss();
        }
        // 使用LayoutInflater将布局xml转换为View对象
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_gift_list"), null);

        RelativeLayout btnBack = (RelativeLayout) root.findViewById(ResourceUtil.getId(mContext, "btn_back"));
        mArticleListView = (ListView) root.findViewById(ResourceUtil.getId(mContext, "gift_list"));

        articleEmpty = (LinearLayout) root.findViewById(ResourceUtil.getId(mContext, "tv_empty"));
        TextView title = ((TextView) root.findViewById(ResourceUtil.getId(mContext, "title")));
        title.setText("游戏资讯");
        aiwuSdkArticleAdapter = new AiwuSdkArticleAdapter(mContext);
        mArticleListView.setAdapter(aiwuSdkArticleAdapter);
        mArticleListView.setDividerHeight(0);
        final PopupLayout popupLayout = PopupLayout.init(mContext, root);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupLayout.dismiss();
                FloatMenuPresenter.this.popupLayout.show();
            }
        });
        // 详情
        View root1 = inflater.inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_article_detail"), null);
        RelativeLayout btnBack1 = (RelativeLayout) root1.findViewById(ResourceUtil.getId(mContext, "btn_back"));
        final TextView tvTitle = (TextView) root1.findViewById(ResourceUtil.getId(mContext, "tv_title"));
        final TextView tvNickName = (TextView) root1.findViewById(ResourceUtil.getId(mContext, "tv_nickname"));
        final ImageView ivAvatar = (ImageView) root1.findViewById(ResourceUtil.getId(mContext, "iv_avatar"));
        final TextView tvTime = (TextView) root1.findViewById(ResourceUtil.getId(mContext, "tv_time"));
        final TextView tvClicks = (TextView) root1.findViewById(ResourceUtil.getId(mContext, "tv_clicks"));

        final WebView wv = (WebView) root1.findViewById(ResourceUtil.getId(mContext, "wv"));
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setPluginState(WebSettings.PluginState.ON);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setAppCacheEnabled(true);
        wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wv.getSettings().setAllowFileAccess(false);
        wv.getSettings().setDefaultFontSize(14);
        wv.getSettings().setBlockNetworkImage(false);
        wv.getSettings().setLoadsImagesAutomatically(true);
        wv.getSettings().setDefaultTextEncodingName("utf-8");
        wv.getSettings().setPluginState(WebSettings.PluginState.ON);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        wv.setWebViewClient(mWebViewClient);
        // 5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= 21) {
            wv.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        final PopupLayout articlePopup = PopupLayout.init(mContext, root1);
        mArticleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int i, long arg3) {
                if (articleListEntity != null) {
                    if (articleListEntity.getArticleList() != null) {
                        if (articleListEntity.getArticleList().size() > 0) {
                            final ArticleEntity article = (ArticleEntity) articleListEntity.getArticleList().get(i);
                            // 请求头像
                            HttpClient.getInstance().loadBitmap(userInfoEntity.getAvatar(),
                                    new HttpBitmapLister() {

                                        @Override
                                        public void Success(Bitmap bitmap) {
                                            ivAvatar.setImageBitmap(bitmap);
                                        }

                                        @Override
                                        public void Error(Exception ex) {
                                            ivAvatar.setImageResource(ResourceUtil.getDrawableId(mContext, "aiwu_sdk_ic_avatar_empty"));
                                        }
                                    });
                            popupLayout.dismiss();
                            articlePopup.show();
                            tvTitle.setText(article.getTitle());
                            tvNickName.setText(article.getNickname());
                            tvTime.setText(article.getPostDate());
                            tvClicks.setText(article.getClicksStr() + "次阅读量");
                            String body = article.getContent();
                            String newContent = HtmlUtil.formatContent(body);
                            wv.loadDataWithBaseURL(null, newContent,
                                    "text/html", "utf-8", null);
                        }
                    }
                }

            }
        });
        articlePopup.setDismissListener(new PopupLayout.PopupDismissListener() {

            @Override
            public void onDismiss() {
                popupLayout.show();
            }
        });

        AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem + visibleItemCount == totalItemCount) { // 滑动改ListView到底端
                    View v = (View) mArticleListView.getChildAt(mArticleListView.getChildCount() - 1);
                    if (v != null && (v.getBottom() <= mArticleListView.getHeight())) { // 判断滑动改ListView的尾部
                        // 判断是否到最后一页
                        if (!articleListEntity.isEnd()) {
                            requestArticleList(articleListEntity.getmPageIndex() + 1);
                        }
                    }
                }
            }
        };
        mArticleListView.setOnScrollListener(onScrollListener);

        btnBack1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                articlePopup.dismiss();
            }
        });
        popupLayout.setUseRadius(false);
        popupLayout.setHeight(ScreenUtil.getScreenHeight(mContext) * screenValue / 10, false);
        popupLayout.show();

        splashPresenter = new SplashPresenter(mContext);
        splashPresenter.initSplash(root);
        splashPresenter.setLoadColor(Color.WHITE);
        splashPresenter.hiddenLoading(false);
        requestArticleList(1);

    }

}
