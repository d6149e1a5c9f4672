package com.norvinor.sdk.presenter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.norvinor.sdk.adapter.AiwuSdkArticleAdapter;
import com.norvinor.sdk.adapter.AiwuSdkChildManagerAdapter;
import com.norvinor.sdk.adapter.AiwuSdkGiftAdapter;
import com.norvinor.sdk.adapter.AiwuSdkMoneyRecordAdapter;
import com.norvinor.sdk.adapter.AiwuSdkNoticeAdapter;
import com.norvinor.sdk.callback.HandlerCallbacks;
import com.norvinor.sdk.floatball.FloatballManager;
import com.norvinor.sdk.httplister.LoginListener;
import com.norvinor.sdk.model.ArticleListEntity;
import com.norvinor.sdk.model.MoneyLogList;
import com.norvinor.sdk.model.NoticeListEntity;
import com.norvinor.sdk.model.UserInfoEntity;
import com.norvinor.sdk.popup.PopupLayout;
import com.norvinor.sdk.speed.FloatSpeedUpMenu;
import com.norvinor.sdk.view.ColorRelativeLayout;
import com.norvinor.sdk.view.CustomImageView;

// Presenter that drives the float menu: its views, adapters, popups and state values.
public class FloatMenuPresenter implements HandlerCallbacks.MessageCallback {
	private static FloatMenuPresenter _instance = null;
	private Activity mContext;
	private WindowManager manager;
	private Handler _handle;
	private PopupLayout popupLayout;
	private PopupLayout hiddenAreaPopupLayout;
	
    private FloatSpeedUpMenu floatSpeedUpMenu;
	private boolean mRequestingNoticeList;
	private boolean mRequestingArticleList;
	private boolean mRequestingMoneyLog;
	
	//公告
	RelativeLayout noticeArea;
	RelativeLayout noticeNumArea;
	TextView noticeNum;
	ViewGroup articleArea;
	private ListView mNoticeListView;
	private ListView mArticleListView;
	private LinearLayout noticeEmpty;
	private LinearLayout articleEmpty;
	private AiwuSdkNoticeAdapter aiwuSdkNoticeAdapter;
	private AiwuSdkArticleAdapter aiwuSdkArticleAdapter;
	private AiwuSdkGiftAdapter aiwuSdkGiftAdapter;
	private AiwuSdkChildManagerAdapter aiwuSdkChildManagerAdapter;
	private AiwuSdkMoneyRecordAdapter aiwuRecrdAdapter;
	
	private ListView rechargeListView;
	private ListView aixinListView;
	private LinearLayout tvEmpty;
	private ImageView loadView;
	
	private LoginListener loginLister = null;
	private UserInfoEntity userInfoEntity;
	
	private boolean Gift = false;
	private boolean Strategy = false;
	private boolean showNotice = true;
	private int screenValue = 6;
	
	private NoticeListEntity noticeListEntity = new NoticeListEntity();
	private ArticleListEntity articleListEntity = new ArticleListEntity();

	/** 悬浮窗 */
    private FloatballManager mFloatballManager;
	
	private WindowManager.LayoutParams floatMenuParams;
	private SplashPresenter splashPresenter;
	
		
	private double globalmoney = 6.0;
	
	private double Proportion = 100.0;
	
	private int textTitleColor = 0;
	private int blueNormalColor = 0;
	
	// 余额
	private TextView moneyInfo;
	TextView aiwuMoney;
	ImageView refreshMoney;
	RelativeLayout userMoneyArea;
	
	private TextView money1Text;
	private TextView money2Text;
	private TextView money3Text;
	private TextView money4Text;
	private TextView money5Text;
	private TextView money6Text;
	private TextView money7Text;
	private TextView money8Text;
	
    private MoneyLogList moneyLogList = new MoneyLogList();
    
    // 隐藏区域的悬浮窗
    private boolean hiddenAreaIsShow = false;
    private ImageView hiddenImageView;
    private View hiddenAreaView;
    
    // 游戏ID
  	private int GameId = 0;
  	private int Channel = 0;
  	private int logoutForce = 0;
	
	RelativeLayout parentArea;
	RelativeLayout weixinBindArea;
	RelativeLayout bindMobileArea;
	RelativeLayout mobileBindArea;
	RelativeLayout QQBindArea;
	// 我的账号新界面
	CustomImageView userIcon;
	TextView userNickName;
	ImageView editNickNameIcon;
	TextView userAccount;
	TextView isReal;
	
	// 绑定图标
	ImageView mobileicon;
	ImageView mobileIcon;
	ImageView weixinicon;
	ImageView bindWeiXinIcon;
	ImageView qqicon;
	ImageView bindQQIcon;
	
	LinearLayout userRecharge;
	LinearLayout userGift;
	LinearLayout userRebate;
	LinearLayout userSpeedUp;
	LinearLayout userCustomer;
	
	RelativeLayout aiwuMoneyDetail_area;
	RelativeLayout aiwuInstallApp_area;
	RelativeLayout aiwuAixinDetail_area;
	RelativeLayout userPasswordArea;
	RelativeLayout userAccountArea;
	RelativeLayout userAccountChildManager;
	RelativeLayout logout;
	ColorRelativeLayout isRealArea;

	private View vipArea;
	private TableLayout vipTableLayout;
	private LinearLayout ll_vipprice;
	private TextView gift_title;
	private RelativeLayout ll_fanli;
	private TextView tv_fanli;
	
	TextView user_mobile;
	TextView currentUserChildText;
	ImageView account_right_arrow;
	
	private EditText otherEditText;
	private boolean isInArea = false;
	private float leftX = 0.0F;
	private float rightX = 0.0F;
	private float topY = 0.0F;
	private float bottomY = 0.0F;
	private int SpeedUp = 0;
}
