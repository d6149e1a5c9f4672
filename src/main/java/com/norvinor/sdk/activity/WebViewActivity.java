/*
 * Runs a WeChat payment for the order given in the intent, then confirms it with a server query.
 * onCreate takes the listener from PayCallbackHub and shows a check dialog that touches outside
 * cannot close. It then opens a weixin pay link directly, or posts the given parameters in a
 * WebView whose client opens such links and records any OrderId query value. On resume with a
 * recorded order id, checkPayResult queries the callback endpoint. Results return through
 * HandlerCallbacks: message 0 for success, 1 or 2 for failure.
 */
package com.norvinor.sdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvinor.sdk.PayCallbackHub;
import com.norvinor.sdk.util.res.ResourceUtil;
import com.norvinor.sdk.handler.HandlerCallbacks;
import com.norvinor.sdk.httplister.PayListener;
import com.norvinor.sdk.http.HttpClient;
import com.norvinor.sdk.presenter.NormalUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class WebViewActivity extends Activity implements HandlerCallbacks.MessageCallback {
	/**
	 * Both are read from intent extras in onCreate; a missing or empty weixinUrl ends the screen
	 * with a toast.
	 */
	String weixinUrl = "", postParam = "";
	private PayListener payListener;
	private AlertDialog payDialog = null;
	Handler handler;
	private String orderId = "";
	/**
	 * Order id to confirm. It is set when the deep link is opened or a loaded URL carries OrderId,
	 * and a non-empty value is what triggers the query in onResume.
	 */
	private String callbackOrderId = "";
	boolean autoCheck = true;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// Success closes the dialog, reports to the listener, clears the hub's listener and
			// finishes the screen; the failure cases only report and leave the screen open.
			case 0: {
				if (payDialog != null && payDialog.isShowing()) {
					payDialog.cancel();
				}
				if (payListener != null) {
					payListener.PaySuccess("支付成功");
				}
				PayCallbackHub.getInstance().clearPayListener();
				this.finish();
				break;
			}

			case 1: {
				// Case 1 skips the report when msg.obj is null, while case 2 calls toString on it
				// directly.
				if (msg.obj != null) {
					if (payListener != null) {
						payListener.PayFailure(msg.obj.toString());
					}
				}
				break;
			}

			case 2: {
				if (payListener != null) {
					payListener.PayFailure(msg.obj.toString());
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(ResourceUtil.getLayoutId(this, "aiwu_sdk_webview"));
		handler=new HandlerCallbacks<>(this);

		weixinUrl = getIntent().getStringExtra("extra_weixin_url");
		postParam = getIntent().getStringExtra("extra_post_param");
		orderId = getIntent().getStringExtra("extra_orderid");
		payListener = PayCallbackHub.getInstance().getPayListener();
		// Without a registered listener there is nothing to report to, so the screen closes at
		// once.
		if (payListener == null) {
			NormalUtil.showToast(this, "初始化错误，请重新再试");
			this.finish();
		} else if (weixinUrl != null && weixinUrl.length() > 0) {
			final View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
					ResourceUtil.getLayoutId(this, "aiwu_sdk_pay_check_dialog"), null);

			if (payDialog != null) {
				payDialog.dismiss();
			}
			payDialog = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "aiwu_sdk_myCorDialog1")).create();
			payDialog.show();
			payDialog.setCanceledOnTouchOutside(false);
			// Back-key presses on the dialog are handled by WebViewBackKeyListener.
			payDialog.setOnKeyListener(new WebViewBackKeyListener(this));

			TextView btn_result = (TextView) view.findViewById(ResourceUtil.getId(this, "btn_result"));
			ImageView close = (ImageView) view.findViewById(ResourceUtil.getId(this, "close"));
			close.setColorFilter(Color.WHITE);
			close.setOnClickListener(new WebViewFinishListener(this));
			btn_result.setOnClickListener(new WebViewCancelListener(this));

			Window window = payDialog.getWindow();
			window.setContentView(view);
			window.clearFlags(131080);
			window.setSoftInputMode(18);

			final WebView webView = (WebView) findViewById(ResourceUtil.getId(this,"webview"));
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new PayWebViewClient());
			// A direct deep link bypasses the WebView and sets callbackOrderId from the intent, so
			// the result query runs when the user returns.
			if (weixinUrl.startsWith("weixin://wap/pay?")) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri uri = Uri.parse(weixinUrl);
				intent.setData(uri);
				startActivity(intent);
				callbackOrderId = orderId;

			} else {
				// postParam is sent as the UTF-8 POST body; the pages loaded from there are
				// handled by PayWebViewClient.
				webView.postUrl(weixinUrl, EncodingUtils.getBytes(postParam, "utf-8"));
			}

			TextView btn_pay = (TextView) view.findViewById(ResourceUtil.getId(this, "btn_pay"));
			btn_pay.setOnClickListener(new WebViewPayClickListener(this, webView));
		} else {
			NormalUtil.showToast(this, "参数错误，请重新再试");
			this.finish();
		}

	}


	private class PayWebViewClient extends WebViewClient {


		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);


		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);


		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

			// Acts only on Lollipop and above: any host starting with wap is opened outside the
			// WebView, and returning true cancels the in-page load.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				String host = request.getUrl().getHost();
				if (!NormalUtil.isEmpty(host) && host.trim().startsWith("wap")) {
					// weixinlaunched keeps repeated redirects from starting the external app again
					// until onResume resets it.
					if (!weixinlaunched) {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						intent.setData(request.getUrl());
						startActivity(intent);
						weixinlaunched = true;
					}

					return true;
				}

				String orderid = request.getUrl().getQueryParameter("OrderId");
				if (!NormalUtil.isEmpty(orderid)) {
					callbackOrderId = orderid;
				}

			}
			return false;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Older, string-based variant: it matches the weixin pay scheme instead of a wap host,
			// and other URLs only have their OrderId recorded.
			if (url.startsWith("weixin://wap/pay?")) {
				if (!weixinlaunched) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri uri = Uri.parse(url);
					intent.setData(uri);
					startActivity(intent);
					weixinlaunched = true;
				}

				return true;
			} else {
				Uri uri = Uri.parse(url);
				String orderid = uri.getQueryParameter("OrderId");
				if (!NormalUtil.isEmpty(orderid)) {
					callbackOrderId = orderid;
				}
				return false;
			}
		}

		@Nullable
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

			return super.shouldInterceptRequest(view, request);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

			// Any SSL error cancels the load instead of proceeding.
			handler.cancel();
		}


	}

	@Override
	protected void onResume() {
		// Coming back with an order id recorded allows the external app to launch again and
		// queries the payment result.
		if (!NormalUtil.isEmpty(callbackOrderId)) {
			weixinlaunched = false;
			checkPayResult(false);
		}
		super.onResume();
	}

	boolean weixinlaunched = false;

	final void checkPayResult(boolean isAutoCall) {
		if (!NormalUtil.isEmpty(callbackOrderId)) {

			String queryStr = "https://sdk.paysdk.example/Pay/WeiXinCallBack.aspx";
			Map<String, String> params = new HashMap<>();
			params.put("OrderId", callbackOrderId);
			// The reply is handled by a WebViewResultListener built with this activity.
			HttpClient.getInstance().request(queryStr, params, new WebViewResultListener(WebViewActivity.this));
		}
	}
}
