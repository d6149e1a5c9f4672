/*
 * Full-screen page that shows one of two built-in texts, chosen by the integer extra
 * extra_texttype. A value of 1 shows the parental custody notice and wires its two download
 * buttons to listeners. Any other value shows the user agreement with those buttons hidden. The
 * layout and view ids are looked up by name through ResourceUtil.
 */
package com.norvinor.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norvinor.sdk.util.res.ResourceUtil;

/**
 * 文本内容页：1 家长监护，2 用户协议
 */
public class TextContentActivity extends Activity {

    private static final String CUSTODY_TEXT = "家长监护工程\n\n"
            + "为响应国家关于未成年人网络游戏防沉迷的要求，我们为家长提供网络游戏未成年人家长监护服务。"
            + "家长可通过本服务了解孩子的游戏账号信息、消费情况和游戏时间，并可申请限制孩子的游戏时间或消费。\n\n"
            + "申请方式：下载并填写《家长监护申请书》及相关材料，按说明提交，我们将在核实后为您办理。\n\n"
            + "未成年人每日游戏时间和单次充值金额受到限制，请家长合理引导孩子适度游戏、健康生活。";

    private static final String AGREEMENT_TEXT = "用户协议\n\n"
            + "1. 您在注册或使用爱吾游戏账号前，应仔细阅读并同意本协议。使用本服务即表示您已接受本协议的全部内容。\n\n"
            + "2. 您应妥善保管账号和密码，因您自身原因造成的账号丢失或被盗，由您自行承担责任。\n\n"
            + "3. 您应遵守国家法律法规，不得利用本服务从事任何违法违规活动。\n\n"
            + "4. 我们依法保护您的个人信息，未经您的同意不会向第三方提供，法律法规另有规定的除外。\n\n"
            + "5. 未成年人应在监护人的陪同和指导下阅读本协议并使用本服务。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these two calls stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceUtil.getLayoutId(this, "aiwu_sdk_user_text_content"));
        // Defaults to 2, so an intent without the extra shows the agreement.
        int textType = getIntent().getIntExtra("extra_texttype", 2);
        TextView title = (TextView) findViewById(ResourceUtil.getId(this, "textTitle"));
        TextView content = (TextView) findViewById(ResourceUtil.getId(this, "textContent"));
        View downloadArea = findViewById(ResourceUtil.getId(this, "button_download_area"));
        View bottomDownload = findViewById(ResourceUtil.getId(this, "bottom_download"));
        if (textType == 1) {
            title.setText("家长监护");
            content.setText(CUSTODY_TEXT);
            downloadArea.setOnClickListener(new TextContentDownloadListener(this));
            bottomDownload.setOnClickListener(new TextContentZipDownloadListener(this));
        } else {
            title.setText("用户协议");
            content.setText(AGREEMENT_TEXT);
            // GONE rather than INVISIBLE, so the hidden download areas take no space.
            downloadArea.setVisibility(View.GONE);
            bottomDownload.setVisibility(View.GONE);
        }
        // The back button is wired for both text types.
        findViewById(ResourceUtil.getId(this, "btn_back")).setOnClickListener(new TextContentFinishListener(this));
    }
}
