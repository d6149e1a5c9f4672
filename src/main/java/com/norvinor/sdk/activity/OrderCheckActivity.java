/*
 * Full-screen recharge checkout that shows the amount and item name from the starting intent and
 * hands both to the Alipay and WeChat pay click listeners. A HandlerCallbacks relays messages to
 * handleMessage; message 0 shows its text as a toast and closes the screen. Two panels get a white
 * rounded shadow, and the loading overlay starts hidden.
 */
package com.norvinor.sdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinor.sdk.util.res.ResourceUtil;
import com.norvinor.sdk.handler.HandlerCallbacks;
import com.norvinor.sdk.presenter.NormalUtil;
import com.norvinor.sdk.presenter.SplashPresenter;
import com.norvinor.sdk.view.shadow.ViewShadowHelper;

public class OrderCheckActivity extends Activity implements HandlerCallbacks.MessageCallback {

	Handler handler= null;
	SplashPresenter loadingView;
	private AlertDialog alertDialog = null;
	private boolean pending = false;

	@Override
	public void handleMessage(Message msg) {
		// Only what 0 is handled, and msg.obj must then be non-null because toString is called on
		// it.
		if(msg.what==0){
			NormalUtil.showToast(this,msg.obj.toString());
			this.finish();
		}

	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Layout and view ids are looked up by name at runtime through ResourceUtil, so each of
		// these names must exist in the packaged resources.
		setContentView(ResourceUtil.getLayoutId(this,"aiwu_sdk_check_recharge"));
		RelativeLayout relativelayout_alipay = (RelativeLayout) findViewById(ResourceUtil.getId(this,"alipay_area"));
		RelativeLayout relativelayout_wxpay = (RelativeLayout) findViewById(ResourceUtil.getId(this,"wxpay_area"));
		RelativeLayout relativeLayout=(RelativeLayout) findViewById(ResourceUtil.getId(this,"needShadow1"));
		LinearLayout linearLayout=(LinearLayout) findViewById(ResourceUtil.getId(this,"needShadow2"));
		int shadowColor= Color.parseColor("#85CCCCCC");
		ViewShadowHelper.setShadowDrawable(relativeLayout,
				Color.WHITE,NormalUtil.dip2px(this,5),shadowColor,
				NormalUtil.dip2px(this,5),0,10);
		ViewShadowHelper.setShadowDrawable(linearLayout,
				Color.WHITE,NormalUtil.dip2px(this,5),shadowColor,
				NormalUtil.dip2px(this,5),0,10);

		TextView textView_money = (TextView) findViewById(ResourceUtil.getId(this,"recharge_money"));
		TextView textView_name = (TextView) findViewById(ResourceUtil.getId(this,"recharge_name"));

		RelativeLayout r_back=(RelativeLayout)findViewById(ResourceUtil.getId(this,"btn_back"));
		r_back.setOnClickListener(new CloseClickListener(this));

		// The handler refers to this activity only weakly, so queued messages do not keep a
		// finished screen in memory.
		handler= new HandlerCallbacks<>(this);
		loadingView= new SplashPresenter(this);
		loadingView.initSplash(getWindow().getDecorView());
		loadingView.hiddenLoading(true);

		// A missing extra gives 0, which is shown as 0.0元.
		double extra_money=getIntent().getDoubleExtra("extra_money",0);//充值金额
		String extra_ordername=getIntent().getStringExtra("extra_ordername");
	    String name;
		textView_money.setText(String.valueOf(extra_money) + "元");

		if (NormalUtil.isEmpty(extra_ordername)) {
			// With no order name, the name is built from the amount times 100; an amount of 6.0
			// gives the text 充值600.0爱心.
			name = "充值" + String.valueOf(extra_money * 100) + "爱心";
			textView_name.setText(name);

		} else {
			name = extra_ordername;
			textView_name.setText(name);
		}
		relativelayout_alipay.setOnClickListener(new AlipayClickListener(this, extra_money, name));

		relativelayout_wxpay.setOnClickListener(new WeChatPayClickListener(this, extra_money, name));

	}

}
