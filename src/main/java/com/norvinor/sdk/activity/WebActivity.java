/*
 * Full-screen in-app browser that loads the extra_url intent extra and shows extra_title in its
 * own header. The WebView runs JavaScript with DOM storage and cache enabled, keeps file access
 * off, and registers a bridge object for page scripts under the name Android. The back key steps
 * back through WebView history and closes the screen only when there is none. The header back
 * button and onBackPressed close the screen directly.
 */
package com.norvinor.sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinor.sdk.util.res.ResourceUtil;

public class WebActivity extends Activity {

    private WebView webView;

    private WebViewClient webViewClient=new WebActivityViewClient(this);

    /**
     * Declares no members of its own; initWebView registers an instance of it as the Android
     * object.
     */
    class JavascriptBridge{
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView(){
        webView=(WebView) findViewById(ResourceUtil.getId(this,"wv"));
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setDomStorageEnabled(true);
        webView .getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // Page scripts may open new windows without a user gesture.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(webViewClient);

        webView.addJavascriptInterface(new JavascriptBridge(),"Android");

        String url=getIntent().getStringExtra("extra_url");
        String title=getIntent().getStringExtra("extra_title");
        webView.loadUrl(url);

        //布局2返回键
        RelativeLayout back=(RelativeLayout)findViewById(ResourceUtil.getId(this,"btn_back"));
        TextView textView=(TextView)findViewById(ResourceUtil.getId(this,"title"));
        textView.setText(title);
        back.setOnClickListener(new WebActivityFinishListener(this));

    }

    private void closeActivity(){
        this.finish();
    }

    @Override
    public void onBackPressed(){
        closeActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceUtil.getLayoutId(this,"aiwu_sdk_web_activity"));
        // Runs after setContentView because it looks up views from that layout.
        initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the key-down here stops the default back handling from closing the screen
        // while the WebView still has history.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if(webView.canGoBack()){
                webView.goBack();
            }else{
                closeActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
