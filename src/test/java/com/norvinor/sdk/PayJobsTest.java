/*
 * Drives the SDK's payment flows from the example game. Each test logs in through SdkTestCase,
 * opens the recharge dialog with AiwuSDK.OrderPay, taps a pay option, then checks what the Paid
 * listener recorded and what the server stored for the order. The static helpers are shared:
 * orderPay waits for the pay dialog, started drains the queue of started activities for one class,
 * fetch repeats the WebView's HTTP request, and playWeChatPage follows the pay page's two links.
 * The listener lists and the latest dialog carry over between steps, so a test clears or counts
 * them before it runs a flow again.
 */
package com.norvinor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.norvinor.sdk.activity.OrderCheckActivity;
import com.norvinor.sdk.activity.TextContentActivity;
import com.norvinor.sdk.activity.WebActivity;
import com.norvinor.sdk.activity.WebViewActivity;
import com.norvinor.sdk.admin.AiwuSDK;
import com.norvinor.sdk.httplister.PayListener;
import com.norvinor.sdk.model.Constant;
import com.norvinor.sdk.model.RoleUserInfo;
import com.norvinor.sdk.presenter.ShareManager;
import com.norvinor.sdk.util.res.ResourceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

/** The payment jobs, run from the example game against the stand-in server. */
public class PayJobsTest extends SdkTestCase {

    /** What the game's PayListener was told. */
    static class Paid implements PayListener {
        /**
         * Both lists keep every message in call order, and tests compare them through toString, so
         * one message prints as "[支付成功]".
         */
        final List<String> success = new ArrayList<>(), failure = new ArrayList<>();

        @Override
        public void PaySuccess(String msg) { success.add(msg); }

        @Override
        public void PayFailure(String msg) { failure.add(msg); }

        /**
         * A warning lands in failure with a prefix, so a test that waits on failure.isEmpty()
         * stops waiting and its exact-list assertion no longer matches.
         */
        @Override
        public void PayWarning(String msg) { failure.add("warning: " + msg); }
    }

    /**
     * JUnit makes a new test instance for each test, so these lists start empty in every test.
     */
    final Paid paid = new Paid();

    /**
     * The values are fixed: alipayPaysWhenAlipaySaysPaid expects r1001 and s1 in the stored order
     * and 勇者 and 一区 in the Report.aspx request, so changing one here means changing those
     * assertions.
     */
    static RoleUserInfo role() {
        RoleUserInfo r = new RoleUserInfo();
        r.setRoleId("r1001");
        r.setRoleName("勇者");
        r.setServerId("s1");
        r.setServerName("一区");
        r.setRoleLevel("12");
        r.setVipLevel("3");
        r.setRoleCreateTime(1700000000000L);
        return r;
    }

    /** The game asks for order cp (a month card) through AiwuSDK.OrderPay: the recharge dialog. */
    static View orderPay(SdkTestCase t, String cp, double price, PayListener listener) throws Exception {
        AiwuSDK.OrderPay(t.game, price, "月卡", "30天月卡", cp, "https://game.example/notify", "ext", role(), listener);
        // Waits for a dialog that holds alipay_area, not for any dialog, because another dialog
        // such as the real-name gate can show first.
        t.waitFor(() -> t.dialog() != null && t.view(t.dialog(), "alipay_area") != null);
        return t.dialog();
    }

    /** The next activity the SDK started of the given class (others are passed over). */
    static Intent started(SdkTestCase t, Class<?> type) throws Exception {
        // A one-element array lets the lambda hand its result out.
        Intent[] found = {null};
        t.waitFor(() -> {
            // The whole queue is drained on each poll, so intents of other classes are dropped for
            // good; if several intents match, the last one wins.
            for (Intent i; (i = shadowOf(t.game).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A page fetched over HTTPS as the WebView would (form posted when not null). */
    static String fetch(String url, String form) throws Exception {
        // Without a form the request is a GET; setDoOutput with a written body makes
        // HttpURLConnection send a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes Scanner return the whole body as one token; an empty body
            // would throw NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }

    /** The navigation the platform hands to the WebViewClient. */
    static WebResourceRequest request(String url) {
        // Only getUrl carries data; the other members give fixed values for a main-frame,
        // non-redirect GET with no gesture and no headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** The game comes back to the front (GameActivity.onResume forwards to AiwuSDK.onResume). */
    static void resumeGame(SdkTestCase t) {
        // Calls onResume on the game directly, without pausing it first.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(t.game);
    }

    static WebView webView(Activity a) {
        // The id is looked up by name at run time, so the result is null if the activity's layout
        // has no view named webview.
        return a.findViewById(ResourceUtil.getId(a, "webview"));
    }

    /** Plays the pay page the WebViewActivity posted its form to: the answer leads to the order's page (kept by the
     *  SDK), that one to WeChat (opened by ACTION_VIEW). Returns the platform order id. */
    static String playWeChatPage(WebViewActivity page, Intent intent) throws Exception {
        WebView web = webView(page);
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(fetch(intent.getStringExtra("extra_weixin_url"),
                intent.getStringExtra("extra_post_param")));
        assertTrue("the pay page refused the form", link.find());
        String orderPage = link.group(1);
        // The order page is an ordinary web link, so the client must let the WebView load it
        // (false).
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(orderPage)));
        link = Pattern.compile("href=\"([^\"]+)\"").matcher(fetch(orderPage, null));
        assertTrue(link.find());
        assertTrue(link.group(1).startsWith("weixin://wap/pay?"));
        // A weixin link is taken over (true) and sent out as an activity intent whose data string
        // is the link itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(link.group(1))));
        assertEquals(link.group(1), shadowOf(page).getNextStartedActivity().getDataString());
        // The order page's OrderId query parameter is the platform order id, which is what
        // server.markWeixinPaid expects.
        return Uri.parse(orderPage).getQueryParameter("OrderId");
    }

    /** the recharge dialog offers only the pay options the server's switches allow. */
    @Test
    public void rechargeDialogOffersThePayOptionsTheServerAllows() throws Exception {
        // Both switches are set before init so that Init.aspx returns them; startGame already
        // waited for canDiscount to be true, so waiting for false proves the new answer was taken.
        server.setSwitch("WeiXinPay", "false");
        server.setSwitch("canDiscount", "false");
        AiwuSDK.init(game);
        waitFor(() -> !ShareManager.getCanDiscount(game));
        login("aiwu001", "123456");
        View pay = orderPay(this, "cp-p1", 6, paid);
        // The price 6 is a double, so the dialog shows it as ￥6.0.
        assertEquals("￥6.0", text(pay, "recharge_money"));
        assertEquals("月卡", text(pay, "recharge_name"));
        assertEquals(View.VISIBLE, view(pay, "alipay_area").getVisibility());
        assertEquals(View.GONE, view(pay, "wxpay_area").getVisibility());
        assertEquals(View.GONE, view(pay, "aiwupay_area").getVisibility());
        assertEquals(View.VISIBLE, view(pay, "aixinPayTip").getVisibility());
        click(pay, "btn_back");
        // After btn_back no dialog is showing, so dialog() returns null.
        assertNull(dialog());
    }

    /** a server that needs real names has the player real-named before the recharge dialog. */
    @Test
    public void realNameComesBeforeTheRechargeDialog() throws Exception {
        server.setSwitch("NeedRealName", "true");
        AiwuSDK.init(game);
        waitFor(() -> ShareManager.getNeedRealName(game));
        login("aiwu001", "123456");
        // Calls OrderPay directly instead of orderPay, because that helper waits for alipay_area,
        // which appears only after the real-name steps.
        AiwuSDK.OrderPay(game, 6, "月卡", "30天月卡", "cp-p2", "", "", role(), paid);
        View gate = dialog();
        assertEquals("实名认证", text(gate, "dialog_title"));
        // btn_check on the gate opens the form for name and id number, which becomes the latest
        // dialog.
        click(gate, "btn_check");
        View form = dialog();
        type(form, "first_editview", "张三");
        type(form, "second_editview", "110101199003071234");
        click(form, "btn_check");
        waitFor(() -> dialog() != null && view(dialog(), "alipay_area") != null);
        // The id number reaches the server's account record, and ShareManager records that the
        // player is now real-named.
        assertEquals("110101199003071234", server.account("aiwu001").get("IdCard"));
        assertTrue(ShareManager.getNoticeIsRealName(game));
    }

    /** Alipay pays only when Alipay says so; then the order is paid on the server and the role reported. */
    @Test
    public void alipayPaysWhenAlipaySaysPaid() throws Exception {
        login("aiwu001", "123456");
        // Alipay counts as installed only once its package is in the package manager.
        install("com.eg.android.AlipayGphone", 100);
        View pay = orderPay(this, "cp-p3", 6, paid);
        click(pay, "alipay_area");
        // PayTask answers 6001 unless told otherwise, so the first tap ends in PayFailure carrying
        // PayTask's memo.
        waitFor(() -> !paid.failure.isEmpty());
        assertEquals("[用户中途取消]", paid.failure.toString());
        Map<String, String> order = server.order("cp-p3");
        // Money is stored in cents, so 6 becomes 600, and paid stays false after a cancel.
        assertEquals("alipay 600 月卡 30天月卡 https://game.example/notify ext r1001 s1 false", String.join(" ", order.get("PayType"),
                order.get("Money"), order.get("ProductName"), order.get("ProductId"), order.get("Ext1"), order.get("Ext2"),
                order.get("RoleId"), order.get("ServerId"), order.get("paid")));

        // Only the next payV2 call answers 9000, and that call also posts the paid notice to the
        // order's notify_url, which is how the server comes to mark the order paid.
        PayTask.setNextResult("9000", "");
        click(pay, "alipay_area");
        waitFor(() -> !paid.success.isEmpty());
        assertEquals("[支付成功]", paid.success.toString());
        assertEquals("true", server.order("cp-p3").get("paid"));
        assertNull(dialog());
        // The role report goes out on another thread after success, so the test waits for it.
        waitFor(() -> server.lastRequest("Report.aspx") != null);
        assertEquals("勇者", server.lastRequest("Report.aspx").get("RoleName"));
        assertEquals("一区", server.lastRequest("Report.aspx").get("ServerName"));
    }

    /** WeChat through the pay page; paid only once WeChat marked the order paid; the pay dialog's buttons. */
    @Test
    public void weChatPaysWhenWeChatMarkedTheOrderPaid() throws Exception {
        login("aiwu001", "123456");
        install("com.tencent.mm", 100);
        View pay = orderPay(this, "cp-p4", 6, paid);
        click(pay, "wxpay_area");
        // The WeChat tap starts WebViewActivity with the pay URL and the game's cp order id; the
        // test builds that activity itself from the intent.
        Intent intent = started(this, WebViewActivity.class);
        assertEquals(Constant.PayUrl, intent.getStringExtra("extra_weixin_url"));
        assertEquals("cp-p4", intent.getStringExtra("extra_orderid"));
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        String orderId = playWeChatPage(page.get(), intent);

        // Pause then resume is the return from WeChat: the page checks the order, and because it
        // is unpaid the game gets PayFailure.
        page.pause().resume(); // back from WeChat, not paid
        waitFor(() -> !paid.failure.isEmpty());
        assertEquals("[订单未支付]", paid.failure.toString());

        WebView web = webView(page.get()); // pay again: the form is posted to the pay page again
        List<Object[]> posts = new ArrayList<>();
        // The WebView's provider is swapped by reflection for a dynamic proxy that records postUrl
        // arguments and forwards every call, so the repost can be seen.
        Object provider = ReflectionHelpers.getField(web, "mProvider");
        Class<?> type = Class.forName("android.webkit.WebViewProvider");
        ReflectionHelpers.setField(web, "mProvider", Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getName().equals("postUrl")) posts.add(a);
            return m.invoke(provider, a);
        }));
        click(dialog(), "btn_pay");
        // postUrl's arguments are the URL and the body as bytes, so btn_pay must post the same
        // form to Constant.PayUrl again.
        assertEquals(Constant.PayUrl, posts.get(0)[0]);
        assertEquals(intent.getStringExtra("extra_post_param"), new String((byte[]) posts.get(0)[1], StandardCharsets.UTF_8));

        // Once the server holds the order as paid, btn_result checks again, the game gets
        // PaySuccess and the page finishes.
        assertTrue(server.markWeixinPaid(orderId));
        click(dialog(), "btn_result"); // check again
        waitFor(() -> !paid.success.isEmpty());
        assertEquals("[支付成功]", paid.success.toString());
        assertTrue(page.get().isFinishing());
        assertEquals("true", server.order("cp-p4").get("paid"));
        waitFor(() -> server.lastRequest("Report.aspx") != null);

        // a page started with WeChat's own pay link and the platform order: checked when the player comes back
        paid.success.clear();
        click(orderPay(this, "cp-p4d", 6, paid), "wxpay_area");
        Intent next = started(this, WebViewActivity.class);
        // Posting the form by hand makes the server create the order, and its OrderId is then put
        // into both the link and extra_orderid.
        fetch(next.getStringExtra("extra_weixin_url"), next.getStringExtra("extra_post_param")); // the order is made
        String direct = server.order("cp-p4d").get("OrderId");
        next.putExtra("extra_weixin_url", "weixin://wap/pay?prepayid%3Dwx" + direct).putExtra("extra_orderid", direct);
        ActivityController<WebViewActivity> wx = Robolectric.buildActivity(WebViewActivity.class, next).setup();
        // A page that starts with a weixin link opens WeChat as soon as it is set up.
        assertEquals(next.getStringExtra("extra_weixin_url"), shadowOf(wx.get()).getNextStartedActivity().getDataString());
        assertTrue(server.markWeixinPaid(direct));
        // Returning after the server marked the order paid gives PaySuccess and finishes the page.
        wx.pause().resume();
        waitFor(() -> !paid.success.isEmpty());
        assertTrue(wx.get().isFinishing());
    }

    /** leaving the pay page: close just finishes it; the back key tells the game the payment was cancelled. */
    @Test
    public void weChatPayPageCloseAndBack() throws Exception {
        login("aiwu001", "123456");
        install("com.tencent.mm", 100);
        click(orderPay(this, "cp-p4b", 6, paid), "wxpay_area");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started(this, WebViewActivity.class)).setup().get();
        // close on the check dialog finishes the page and makes no listener call.
        click(dialog(), "close");
        assertTrue(page.isFinishing());
        assertTrue(paid.failure.isEmpty());

        resumeGame(this); // the game is back in front: a pay option can be tapped again
        click(orderPay(this, "cp-p4b", 6, paid), "wxpay_area");
        page = Robolectric.buildActivity(WebViewActivity.class, started(this, WebViewActivity.class)).setup().get();
        // The latest dialog is the page's check dialog; a BACK key-down on it reports the cancel,
        // finishes the page and dismisses the dialog.
        Dialog check = ShadowDialog.getLatestDialog();
        check.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> !paid.failure.isEmpty());
        assertEquals("[用户中途取消]", paid.failure.toString());
        assertTrue(page.isFinishing());
        assertFalse(check.isShowing());
    }

    /** 爱心 pay: confirmed with enough balance (PaySuccess with the order id, balance lowered); too little refused. */
    @Test
    public void aixinPayTakesTheBalance() throws Exception {
        login("aiwu001", "123456");
        server.setBalance("aiwu001", 5000);
        View pay = orderPay(this, "cp-p5", 32.8, paid); // 32.8 × 100 is 3279.999… in double
        click(pay, "aiwupay_area");
        waitFor(() -> dialog() != null && dialog() != pay);
        View confirm = dialog();
        assertEquals("支付确认", text(confirm, "dialog_title"));
        // The prompt asks for 3280, not 3279, so the conversion rounds the double instead of
        // cutting it off.
        assertEquals("您还有5000个爱心，当前需要支付3280个爱心，确定支付吗", text(confirm, "noticeTip"));
        click(confirm, "btn_check");
        waitFor(() -> !paid.success.isEmpty());
        // For 爱心 pay, PaySuccess carries the platform order id rather than a message.
        assertEquals(server.order("cp-p5").get("OrderId"), paid.success.get(0));
        // The balance drops from 5000 by 3280 to 1720.
        assertEquals("1720", server.account("aiwu001").get("Money"));
        assertNull(dialog());

        // A price of 20 needs 2000 爱心 but only 1720 remain, so a toast refuses it and no order is
        // created.
        click(orderPay(this, "cp-p5b", 20, paid), "aiwupay_area");
        waitFor(() -> "您的爱心不足，请选择支付宝或者微信支付".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.order("cp-p5b"));
        // The only listener call is still the first success.
        assertEquals(1, paid.success.size() + paid.failure.size());
    }

    /** CheckPayResult hands on the server's answer; both ids empty are refused at once. Needs no login. */
    @Test
    public void checkPayResultHandsOnTheServersAnswer() throws Exception {
        List<String> answers = new ArrayList<>();
        // Two empty ids answer -1 at once, so the first check needs no wait.
        AiwuSDK.CheckPayResult("", "", (code, msg) -> answers.add(code + " " + msg));
        assertEquals("[-1 请至少传入orderId或者cpOrderId中的一个]", answers.toString());
        AiwuSDK.CheckPayResult("AW1", "cp-p6", (code, msg) -> answers.add(code + " " + msg));
        waitFor(() -> answers.size() == 2);
        // An unknown order answers code 1 with the server's message, and both ids reach
        // PayCallBack.aspx.
        assertEquals("1 NoOrder", answers.get(1));
        assertEquals("cp-p6", server.lastRequest("PayCallBack.aspx").get("CpOrderId"));
        assertEquals("AW1", server.lastRequest("PayCallBack.aspx").get("OrderId"));
    }

    /** the user centre's top-up page pays 爱心 with Alipay and with WeChat; the balance grows on the server. */
    @Test
    public void orderCheckTopsUpAixinWithAlipayAndWeChat() throws Exception {
        login("aiwu001", "123456");
        install("com.eg.android.AlipayGphone", 100);
        install("com.tencent.mm", 100);
        // extra_money 6.0 buys 600 爱心, which is shown as 充值600.0爱心.
        Intent intent = new Intent(game, OrderCheckActivity.class).putExtra("extra_money", 6.0);
        OrderCheckActivity check = Robolectric.buildActivity(OrderCheckActivity.class, intent).setup().get();
        View root = check.getWindow().getDecorView();
        assertEquals("6.0元", text(root, "recharge_money"));
        assertEquals("充值600.0爱心", text(root, "recharge_name"));
        PayTask.setNextResult("9000", "");
        click(root, "alipay_area");
        waitFor(check::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // OrderType 1 marks a top-up order; the balance reads 1600 after adding 600, so the
        // account started at 1000.
        assertEquals("1", server.lastRequest("Pay.aspx").get("OrderType"));
        assertEquals("1600", server.account("aiwu001").get("Money"));

        check = Robolectric.buildActivity(OrderCheckActivity.class, intent).setup().get();
        click(check.getWindow().getDecorView(), "wxpay_area");
        Intent payIntent = started(this, WebViewActivity.class);
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, payIntent).setup();
        // The WeChat top-up goes through the same two-link page as game orders, and another 600
        // brings the balance to 2200.
        assertTrue(server.markWeixinPaid(playWeChatPage(page.get(), payIntent)));
        page.pause().resume();
        waitFor(() -> page.get().isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2200", server.account("aiwu001").get("Money"));
    }

    /** WebActivity shows extra_url in its WebView under extra_title; web links stay, others go out; back closes. */
    @Test
    public void webActivityShowsThePage() throws Exception {
        // This activity's WebView has the id wv, not webview as in WebViewActivity.
        String url = Constant.HomeUrl + "kefu/kefu.html";
        Intent intent = new Intent(game, WebActivity.class).putExtra("extra_title", "客服中心").putExtra("extra_url", url);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        WebView web = view(root, "wv");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("客服中心", text(root, "title"));
        // Web links stay in the WebView, while a mqqwpa link is sent out as an activity intent.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://data.gamesite.example/kefu.aspx")));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("mqqwpa://im/chat?uin=10000")));
        assertEquals("mqqwpa://im/chat?uin=10000", shadowOf(page).getNextStartedActivity().getDataString());
        // With history present, the back key goes back once in the WebView and the page stays
        // open; only btn_back finishes it.
        shadowOf(web).setCanGoBack(true);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        click(root, "btn_back");
        assertTrue(page.isFinishing());
    }

    /** the user agreement (type 2) and the parental supervision page (type 1) with its material download. */
    @Test
    public void textContentShowsAgreementAndParentalSupervision() throws Exception {
        // Type 2 is the agreement, and it hides the download area.
        Intent intent = new Intent(game, TextContentActivity.class).putExtra("extra_texttype", 2);
        TextContentActivity text = Robolectric.buildActivity(TextContentActivity.class, intent).setup().get();
        View root = text.getWindow().getDecorView();
        assertEquals("用户协议", text(root, "textTitle"));
        assertEquals(View.GONE, view(root, "button_download_area").getVisibility());
        click(root, "btn_back");
        assertTrue(text.isFinishing());

        TextContentActivity custody = Robolectric.buildActivity(TextContentActivity.class, intent.putExtra("extra_texttype", 1)).setup().get();
        root = custody.getWindow().getDecorView();
        assertEquals("家长监护", text(root, "textTitle"));
        click(root, "button_download_area");
        // String.valueOf is used because the latest toast text is null until a toast has shown.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("文件已下载"));
        // The download is saved in the app's external files directory as Custody.zip, and its
        // first entry lies under Custody/.
        File file = new File(custody.getExternalFilesDir(null), "Custody.zip");
        try (ZipFile zip = new ZipFile(file)) {
            assertTrue(zip.entries().nextElement().getName().startsWith("Custody/"));
        }
    }
}
