/*
 * Drives the SDK's login flows and after-login jobs through its dialogs the way a player would.
 * The test types into fields found by id name, clicks buttons, picks a row in the child-account
 * list and advances the main looper one second at a time. Each test then checks several things:
 * the requests the test server recorded, the values ShareManager stored for the game, and the
 * toasts, dialogs and intents that appeared. The private helpers at the end wrap these steps. Many
 * flows end by picking row 1 of the child list and waiting for loginCode 200.
 */
package com.norvinor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ListView;

import com.norvinor.example.GameActivity;
import com.norvinor.gamespeed.GameSpeedManager;
import com.norvinor.sdk.activity.WebActivity;
import com.norvinor.sdk.admin.AiwuSDK;
import com.norvinor.sdk.model.Constant;
import com.norvinor.sdk.presenter.AliPayPresenter;
import com.norvinor.sdk.presenter.FloatMenuPresenter;
import com.norvinor.sdk.presenter.LoginPresenter;
import com.norvinor.sdk.presenter.NormalUtil;
import com.norvinor.sdk.presenter.ShareManager;
import com.norvinor.sdk.util.res.ResourceUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

public class LoginJobsTest extends SdkTestCase {

    @Test
    public void accountLoginEndsWithTheChosenChildsToken() throws Exception {
        // The JSON the listener received must carry the token ShareManager stored and the
        // AccountId sent to LoginAccount.aspx, so the child picked in the list is the one logged
        // in.
        login("aiwu001", "123456");
        JSONObject json = new JSONObject(loginJson);
        assertEquals(ShareManager.getToken(game), json.getString("Token"));
        assertEquals(server.lastRequest("LoginAccount.aspx").get("AccountId"), json.getString("AccountId"));
        assertEquals("aiwu001", ShareManager.getUserName(game));
    }

    @Test
    public void splashImagesAreTheDrawablesOfTheirNames() {
        // With true, GetSplashImage gives the splash_down drawable, and the one-argument form
        // gives splash_up; a null context gives null rather than an exception.
        assertEquals(ResourceUtil.getDrawableId(game, "splash_down"), shadowOf(AiwuSDK.GetSplashImage(game, true)).getCreatedFromResId());
        assertEquals(ResourceUtil.getDrawableId(game, "splash_up"), shadowOf(AiwuSDK.GetSplashImage(game)).getCreatedFromResId());
        assertNull(AiwuSDK.GetSplashImage(null));
    }

    @Test
    public void rememberedAccountLogsInAfterTheCountdown() throws Exception {
        login("aiwu001", "123456");
        loginCode = 0;
        // Kept so that identity can prove that no new Login.aspx request is recorded while the
        // countdown runs.
        Map<String, String> before = server.lastRequest("Login.aspx");
        AiwuSDK.Login(game, loginListener);
        waitFor(() -> dialog() != null && view(dialog(), "autologin_Account") != null);
        View auto = dialog();
        assertEquals("账号:aiwu001登录中...", text(auto, "autologin_Account"));
        // The switch-account button reads 3, 2, then 1, one second apart. Only after the third
        // second does the remembered password reach Login.aspx, once a child is picked.
        for (int n = 3; n > 0; n--) {
            assertEquals("切换账号(" + n + ")", text(auto, "btn_check"));
            assertSame(before, server.lastRequest("Login.aspx"));
            second();
        }
        pick(children(), 1);
        waitFor(() -> loginCode == 200);
        assertEquals("123456", server.lastRequest("Login.aspx").get("PassWord"));
        assertEquals("aiwu001", server.lastRequest("Login.aspx").get("Account"));
    }

    @Test
    public void mainLoginDialogLeadsToTheBoxAndToPasswordLogin() throws Exception {
        // The canNoPassLogin switch is read at init, so the SDK is initialised again before the
        // login dialog opens.
        server.setSwitch("canNoPassLogin", "true");
        restartInit();
        AiwuSDK.Login(game, loginListener);
        waitFor(() -> dialog() != null && view(dialog(), "btn_login_psw") != null);
        View main = dialog();
        install("com.norvinor.btmarket", 6); // below the 7 no-password login needs
        // With the box below the required version, no-password login shows an install prompt
        // instead of logging in. The prompt is answered with its left button before the password
        // path is tried.
        click(main, "btn_login_no_psw");
        assertEquals("免密登录功能需要安装版本号1.1及以上的星游BT盒子，是否前往安装", text(dialog(), "tip"));
        click(dialog(), "leftButton");
        // Password login replaces the main dialog. Its back area is visible and returns to a
        // dialog that again has the password-login button.
        click(main, "btn_login_psw");
        assertFalse(main.isAttachedToWindow());
        View login = dialog();
        assertEquals(View.VISIBLE, view(login, "layout_back").getVisibility());
        click(login, "layout_back");
        assertNotNull(view(dialog(), "btn_login_psw"));
    }

    @Test
    public void registerLogsTheNewAccountIn() throws Exception {
        // Registering sends RType 0 and stores the password on the server. The new account is then
        // logged in through the child list like any other account.
        click(openLogin(), "gotoRegister_area");
        type(dialog(), "et_username", "player01");
        type(dialog(), "et_password", "abc123");
        click(dialog(), "btn_check");
        pick(children(), 1);
        waitFor(() -> loginCode == 200);
        assertEquals("abc123", server.account("player01").get("PassWord"));
        assertEquals("0", server.lastRequest("Register.aspx").get("RType"));
        assertEquals("player01", ShareManager.getUserName(game));
    }

    @Test
    public void mobileRegisterWithCaptchaAndSmsCode() throws Exception {
        // Mobile registration needs a captcha before the SMS and sends CheckExists 1. The code the
        // server issued for the number is typed back, and the phone number then becomes the user
        // name.
        click(openLogin(), "gotoRegister_area");
        click(dialog(), "loginState_area");
        View mobile = dialog();
        type(mobile, "et_username", "13900139000");
        readCaptchaAndSendSms(mobile);
        assertEquals("1", server.lastRequest("SendSmsCode").get("CheckExists"));
        type(mobile, "et_vcode", server.lastSmsCode("13900139000"));
        type(mobile, "et_password", "abc123");
        click(mobile, "btn_check");
        pick(children(), 1);
        waitFor(() -> loginCode == 200);
        assertEquals("13900139000", server.account("13900139000").get("PhoneNumber"));
        assertEquals("13900139000", ShareManager.getUserName(game));
    }

    @Test
    public void findPasswordSetsTheNewPassword() throws Exception {
        // Password recovery sends CheckExists 0, unlike registration. On the test server
        // 13800138000 belongs to aiwu001, whose stored password changes; the login dialog returns
        // afterwards.
        click(openLogin(), "findPassword_text");
        View find = dialog();
        type(find, "et_username", "13800138000");
        readCaptchaAndSendSms(find);
        assertEquals("0", server.lastRequest("SendSmsCode").get("CheckExists"));
        type(find, "et_vcode", server.lastSmsCode("13800138000"));
        type(find, "et_new_password", "newpass1");
        type(find, "et_check_password", "newpass1");
        click(find, "btn_check");
        waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("newpass1", server.account("aiwu001").get("PassWord"));
        assertNotNull(view(dialog(), "findPassword_text")); // the login dialog again
    }

    @Test
    public void guestPlayGivesANewDeviceAnAccountAndLogsTheSameDeviceInAgain() throws Exception {
        click(openLogin(), "noReg_play");
        waitFor(() -> dialog() != null && view(dialog(), "btn_beginplay") != null);
        View guest = dialog();
        // The proposed guest name is read from the dialog so that the retry can use it again.
        String account = text(guest, "et_username");
        assertEquals("12345678", text(guest, "et_password"));
        second(); // the dialog is saved as a picture
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("截屏成功"));
        type(guest, "et_username", "aiwu001"); // taken: the server's refusal is shown
        click(guest, "btn_beginplay");
        // Waits both for the Register.aspx call and for no dialog to be on top, so the refusal
        // toast read next belongs to this attempt.
        waitFor(() -> server.lastRequest("Register.aspx") != null && dialog() == null);
        assertEquals("该账号已存在", ShadowToast.getTextOfLatestToast());
        type(guest, "et_username", account);
        click(guest, "btn_beginplay");
        pick(children(), 1);
        waitFor(() -> loginCode == 200);
        // The new guest account is tied to this device through its Serial, the value of
        // NormalUtil.getUniquePsuedo().
        assertEquals(NormalUtil.getUniquePsuedo(), server.account(account).get("Serial"));

        // In the second round remembering is off, and guest play on the same device goes to the
        // countdown login of the account just created instead of a new one.
        loginCode = 0;
        ShareManager.setNeedRemeber(game, false);
        click(openLogin(), "noReg_play");
        waitFor(() -> dialog() != null && view(dialog(), "autologin_Account") != null);
        assertEquals("账号:" + account + "登录中...", text(dialog(), "autologin_Account"));
        second();
        second();
        second();
        pick(children(), 1);
        waitFor(() -> loginCode == 200);
        assertEquals(account, ShareManager.getUserName(game));
    }

    @Test
    public void boxLoginAnswersThroughOnActivityResult() throws Exception {
        // Version 7 of com.norvinor.btmarket is enough, so the QQ area starts that package's login
        // activity for result. The intent carries request code 1, the TYPE_QQ_LOGIN type, game id
        // 1001 and a non-empty icon.
        install("com.norvinor.btmarket", 7);
        click(openLogin(), "qqlogin_area");
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals("com.norvinor.btmarket.ui.loginForOutSide.LoginForOutSideActivity", started.intent.getComponent().getClassName());
        assertEquals(Constant.TYPE_QQ_LOGIN, started.intent.getIntExtra("loginType", 0));
        assertEquals(1001, started.intent.getIntExtra("GameId", 0));
        assertFalse(started.intent.getStringExtra("GameIcon").isEmpty());

        JSONObject box = boxLogin(); // the box signs the player in on the platform
        // The reply mimics the box: Code 0, an empty Token, and the TokenTemp, UserId, phone and
        // Accounts from the box's own Login.aspx answer, delivered with result code 20.
        Intent answer = new Intent().putExtra("Code", 0).putExtra("UserId", box.getLong("UserId"))
                .putExtra("Token", "").putExtra("TokenTemp", box.getString("TokenTemp")).putExtra("isRealName", false)
                .putExtra("PhoneNumber", box.getString("PhoneNumber")).putExtra("Accounts", box.getString("Accounts"));
        shadowOf(game).receiveResult(started.intent, 20, answer);
        assertEquals("" + box.getLong("UserId"), ShareManager.getUserId(game));
        pick(children(), 1);
        waitFor(() -> loginCode == 200);
        // The child login after the box reply passes the box's TokenTemp on to LoginAccount.aspx.
        assertEquals(box.getString("TokenTemp"), server.lastRequest("LoginAccount.aspx").get("TokenTemp"));
        assertEquals(ShareManager.getToken(game), new JSONObject(loginJson).getString("Token"));
    }

    @Test
    public void addingAChildPutsItOnTopAndLogsItIn() throws Exception {
        signIn(openLogin());
        View children = children();
        ListView list = view(children, "child_userList");
        // Row 0 of the adapter is the header that holds the add button, which is why accounts are
        // picked from row 1.
        View head = list.getAdapter().getView(0, null, list);
        click(head, "addNewChild");
        type(dialog(), "first_editview", "小号2");
        click(dialog(), "btn_check");
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // Adding a child keeps the child dialog open, and the server puts the new child first in
        // aiwu001's Accounts array, so row 1 now logs it in.
        assertTrue(children.isAttachedToWindow());
        JSONObject added = new JSONArray(server.account("aiwu001").get("Accounts")).getJSONObject(0);
        assertEquals("小号2", added.getString("AccountName"));
        pick(children, 1);
        waitFor(() -> loginCode == 200);
        assertEquals(added.getString("AccountId"), new JSONObject(loginJson).getString("AccountId"));
        assertEquals("小号2", ShareManager.getUserChildAccountName(game));
    }

    @Test
    public void loggingOutOfTheChildDialogGoesBackToLogin() throws Exception {
        signIn(openLogin());
        click(children(), "log_out");
        assertEquals("确定要退出当前账号吗?", text(dialog(), "tip"));
        // Confirming with the right button clears TokenTemp and the remember flag, and leads back
        // to a dialog with an account field.
        click(dialog(), "rightButton");
        assertEquals("", ShareManager.getTokenTemp(game));
        assertFalse(ShareManager.getNeedReRemeber(game));
        assertNotNull(view(dialog(), "et_username"));
    }

    @Test
    public void afterLoginTheFloatBallSpeedUpAndPaymentAreReady() throws Exception {
        // SpeedUp, SpeedUpType 2 and WeiXinPay false are read at init, so the SDK is initialised
        // again before login.
        server.setSwitch("SpeedUp", "true");
        server.setSwitch("SpeedUpType", "2");
        server.setSwitch("WeiXinPay", "false");
        restartInit();
        login("aiwu001", "123456");
        // After login, the float ball, the speed type and the payment singleton's private fields
        // (context, AliPay on, WxPay off, handler set) all reflect those switches.
        assertTrue(ball() != null);
        assertEquals(2, GameSpeedManager.getInstance().getSpeedUpType());
        AliPayPresenter pay = AliPayPresenter.getInstance();
        assertSame(game, field(pay, "mContext"));
        assertEquals(true, field(pay, "AliPay"));
        assertEquals(false, field(pay, "WxPay"));
        assertNotNull(field(pay, "_handle"));
    }

    @Test
    public void noticeDialogAfterLoginOpensItsPage() throws Exception {
        // The %s placeholder becomes isForce. The <br> in Content becomes a line break in the
        // dialog, and postTime is what ShareManager keeps as the notice alert time.
        String json = "{\"Title\":\"开服公告\",\"Content\":\"新服开启<br>登录送礼\",\"Cover\":\"https://sdkmarket.gamesite.example/Images/notice.png\","
                + "\"releaseTime\":\"2020/01/01 00:00:00\",\"postTime\":\"2020-01-01 00:00:00\",\"displaySum\":3,\"jumpUrl\":\"https://sdk.example/notice.html\",\"isForce\":%s}";
        server.setSwitch("Notice", String.format(json, false));
        restartInit();
        login("aiwu001", "123456");
        waitFor(() -> dialog() != null && view(dialog(), "dialog_image") != null && "开服公告".equals(text(dialog(), "dialog_title")));
        View notice = dialog();
        assertEquals("新服开启\n登录送礼", text(notice, "dialog_content"));
        assertEquals(View.VISIBLE, view(notice, "dialog_image").getVisibility());
        assertNotNull(((ImageView) view(notice, "dialog_image")).getDrawable());
        assertEquals("查看详情", text(notice, "btn_check"));
        assertEquals("2020-01-01 00:00:00", ShareManager.getNoticeAlertTime(game));
        // The detail button closes the notice and opens WebActivity with jumpUrl and Title as its
        // extras.
        click(notice, "btn_check");
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://sdk.example/notice.html", page.getStringExtra("extra_url"));
        assertEquals("开服公告", page.getStringExtra("extra_title"));
        assertFalse(notice.isAttachedToWindow());

        server.setSwitch("Notice", String.format(json, true)); // forced: shown at the next login too
        restartInit();
        ShareManager.setNeedRemeber(game, false);
        loginCode = 0;
        login("aiwu001", "123456");
        waitFor(() -> dialog() != null && view(dialog(), "dialog_image") != null && "开服公告".equals(text(dialog(), "dialog_title")));
        assertEquals("查看详情", text(dialog(), "btn_check"));
    }

    @Test
    public void noticeShowsDisplaySumTimesAndANewerNoticeItsOwn() throws Exception {
        String json = "{\"Title\":\"周年庆典\",\"Content\":\"庆典开启<br>全服双倍\",\"releaseTime\":\"2021/03/01 00:00:00\","
                + "\"postTime\":\"%s\",\"displaySum\":%d,\"isForce\":false}";
        StringBuilder shown = new StringBuilder();
        for (int start = 1; start <= 5; start++) { // three starts, then two with a newer notice shown once
            server.setSwitch("Notice", start <= 3 ? String.format(json, "2021/03/05 12:00:00", 2) : String.format(json, "2021/04/01 08:00:00", 1));
            restartInit();
            ShareManager.setNeedRemeber(game, false);
            loginCode = 0;
            login("aiwu001", "123456");
            // A missing notice is an expected result here, so the looper is idled once instead of
            // waiting for a dialog.
            shadowOf(Looper.getMainLooper()).idle();
            View notice = dialog();
            boolean isNotice = notice != null && view(notice, "dialog_title") != null && "周年庆典".equals(text(notice, "dialog_title"));
            shown.append(isNotice ? 1 : 0);
            // Closing the notice through its button keeps it from covering the dialog check of the
            // next start.
            if (isNotice) click(notice, "btn_check");
        }
        // Starts 1 to 3 share postTime 03-05 with displaySum 2, so the notice shows at starts 1
        // and 2 but not 3. Starts 4 and 5 carry a later postTime with displaySum 1, so it shows at
        // 4 only, giving 11010.
        assertEquals("11010", shown.toString());
    }

    @Test
    public void bindMobileThenRealNamePromptsAfterLogin() throws Exception {
        // NeedRealName on and an empty PhoneNumber make login first ask to bind a phone. Skipping
        // that with the left button leads to real-name verification, whose ID number reaches the
        // server's IdCard.
        server.setSwitch("NeedRealName", "true");
        restartInit();
        server.setAccountField("aiwu001", "PhoneNumber", "");
        login("aiwu001", "123456");
        waitFor(() -> dialog() != null && view(dialog(), "tip") != null);
        assertEquals("绑定手机号", text(dialog(), "dialog_title"));
        assertEquals("暂时不绑", text(dialog(), "leftButton"));
        click(dialog(), "leftButton");
        View realName = dialog();
        assertEquals("实名认证", text(realName, "dialog_title"));
        type(realName, "first_editview", "张三");
        type(realName, "second_editview", "110101199003077777");
        click(realName, "btn_check");
        waitFor(() -> ShareManager.getNoticeIsRealName(game));
        assertEquals("110101199003077777", server.account("aiwu001").get("IdCard"));
    }

    @Test
    public void heartbeatReachesPulseEveryPulseTime() throws Exception {
        // PulseTime 1 makes the heartbeat repeat each second. The first Pulse.aspx request carries
        // the token and game id, and one second later a different request map is recorded.
        server.setSwitch("PulseTime", "1");
        restartInit();
        login("aiwu001", "123456");
        waitFor(() -> server.lastRequest("Pulse.aspx") != null);
        Map<String, String> first = server.lastRequest("Pulse.aspx");
        assertEquals(ShareManager.getToken(game), first.get("Token"));
        assertEquals("1001", first.get("GameId"));
        second();
        waitFor(() -> server.lastRequest("Pulse.aspx") != first);
    }

    @Test
    public void logoutForcedOrAfterItsDialogTellsTheGamesListener() throws Exception {
        login("aiwu001", "123456");
        AiwuSDK.SetLogoutListener(null); // keeps the game's listener
        // Plain Logout reports 200 to the game and clears the stored token.
        AiwuSDK.Logout(game);
        assertEquals(200, game.logoutCode);
        assertEquals("", ShareManager.getToken(game));

        game.logoutCode = 0;
        // With aiwu.LogoutForce 0, the four-argument Logout asks first. The left button closes the
        // dialog without telling the game, and the right button logs out with 200.
        metaData().putInt("aiwu.LogoutForce", 0);
        AiwuSDK.Logout(game, "", "再玩一会", "退出");
        View ask = dialog();
        assertEquals("退出游戏", text(ask, "dialog_title"));
        assertEquals("再玩一会", text(ask, "leftButton"));
        click(ask, "leftButton");
        assertFalse(ask.isAttachedToWindow());
        assertEquals(0, game.logoutCode);
        AiwuSDK.Logout(game, "", "再玩一会", "退出");
        click(dialog(), "rightButton");
        assertEquals(200, game.logoutCode);
    }

    @Test
    public void reportRoleSendsEachValueUnderItsName() throws Exception {
        login("aiwu001", "123456");
        // created is in epoch milliseconds. RoleCreateTime must be that instant formatted as
        // yyyy-MM-dd HH:mm:ss in the JVM's default time zone.
        long created = 1700000000000L;
        AiwuSDK.ReportRole(game, "r1", "勇者", created, 35, "s9", "九区", "公会", "f1", "100", "5", "");
        waitFor(() -> server.lastRequest("Report.aspx") != null);
        Map<String, String> r = server.lastRequest("Report.aspx");
        assertEquals(ShareManager.getToken(game), r.get("Token"));
        assertEquals("1001", r.get("GameId"));
        assertEquals("r1", r.get("RoleId"));
        assertEquals("勇者", r.get("RoleName"));
        assertEquals("35", r.get("RoleLevel"));
        assertEquals("s9", r.get("ServerId"));
        assertEquals("九区", r.get("ServerName"));
        assertEquals("5", r.get("VipLevel"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(created)), r.get("RoleCreateTime"));
    }

    @Test
    public void lifecycleCallsOfTheGameReachTheSdk() throws Exception {
        // Lifecycle calls on a second GameActivity reach the SDK. Pausing moves LoginPresenter's
        // context to it, resuming clears AliPayPresenter's isPaying, and destroying clears the
        // token, removes the ball and replaces the FloatMenuPresenter instance.
        ActivityController<GameActivity> other = Robolectric.buildActivity(GameActivity.class).setup();
        login("aiwu001", "123456");
        View ball = ball();
        FloatMenuPresenter menu = FloatMenuPresenter.getInstance();
        other.pause();
        assertSame(other.get(), field(LoginPresenter.getInstance(), "mContext"));
        Field paying = AliPayPresenter.class.getDeclaredField("isPaying");
        paying.setAccessible(true);
        paying.set(AliPayPresenter.getInstance(), true);
        other.resume();
        assertEquals(false, paying.get(AliPayPresenter.getInstance()));
        other.pause().stop().destroy();
        assertEquals("", ShareManager.getToken(game));
        assertFalse(ball.isAttachedToWindow());
        assertNotSame(menu, FloatMenuPresenter.getInstance());
    }

    // ---- the player's hands and eyes ----

    private void signIn(View dialog) throws Exception {
        // Submits aiwu001 with 123456, the pair that logs in on the test server in the tests
        // above.
        type(dialog, "et_username", "aiwu001");
        type(dialog, "et_password", "123456");
        click(dialog, "btn_check");
    }

    /**
     * Waits for the child-account list dialog to be on top and returns it; picking a row is a
     * separate step.
     */
    private View children() throws Exception {
        waitFor(() -> dialog() != null && view(dialog(), "child_userList") != null);
        return dialog();
    }

    /**
     * Clicks through the ListView shadow, so the SDK's item listener runs with the given adapter
     * position.
     */
    private void pick(View children, int row) {
        shadowOf((ListView) view(children, "child_userList")).performItemClick(row);
    }

    /**
     * Moves the main looper's clock forward one second and runs what falls due, which ticks the
     * dialogs' countdowns.
     */
    private void second() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The player asks for the SMS code: reads the captcha picture's text and sends it. */
    private void readCaptchaAndSendSms(View form) throws Exception {
        // The captcha text is read from the server under this device's serial only once its image
        // is visible. After a successful send, the form's send button stays disabled.
        click(form, "btn_send_vcode");
        View captcha = dialog();
        waitFor(() -> view(captcha, "img_vcode").getVisibility() == View.VISIBLE);
        type(captcha, "et_vcode", server.lastCaptcha(NormalUtil.getUniquePsuedo()));
        click(captcha, "btn_check");
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(view(form, "btn_send_vcode").isEnabled());
    }

    /** The game starts again and takes the server's switches. */
    private void restartInit() throws Exception {
        // Clearing the discount flag first means that its return to true marks that the new init
        // has applied the server's switches.
        ShareManager.setCanDiscount(game, false);
        AiwuSDK.init(game);
        waitFor(() -> ShareManager.getCanDiscount(game));
    }

    /**
     * The installed package's application metadata, which tests edit for keys such as
     * aiwu.LogoutForce.
     */
    private Bundle metaData() {
        return shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData;
    }

    /** The float ball on the game's window. */
    private View ball() {
        // The first TextView among the views added to the game's window manager is taken as the
        // ball; null when there is none.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews())
            if (v instanceof TextView) return v;
        return null;
    }

    /**
     * Looks only at fields declared on the object's own class, not inherited ones, and opens
     * private access before reading.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Acting as the Aiwu box: it signs aiwu001 in on the platform. */
    private JSONObject boxLogin() throws Exception {
        // Posts the form straight to Constant.HomeUrl plus Login.aspx, outside the SDK. The \\A
        // delimiter makes next() return the whole reply as one token for the JSON parser.
        HttpURLConnection c = (HttpURLConnection) new URL(Constant.HomeUrl + "Login.aspx").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("Account=aiwu001&PassWord=123456&GameId=1001".getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }
}
