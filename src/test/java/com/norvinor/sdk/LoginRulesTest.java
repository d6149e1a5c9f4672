/*
 * Tests the edge rules of login: fields refused before any call, login before init, server replies
 * that fail or only warn, a remembered password the server no longer accepts, a guest account
 * whose password changed, and an SMS countdown shared between forms. It uses the same dialog
 * helpers as the other SDK tests. Its private helper posts forms to the platform directly to set
 * up server state the SDK did not create.
 */
package com.norvinor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.norvinor.sdk.admin.AiwuSDK;
import com.norvinor.sdk.model.Constant;
import com.norvinor.sdk.presenter.LoginPresenter;
import com.norvinor.sdk.presenter.NormalUtil;
import com.norvinor.sdk.presenter.ShareManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

public class LoginRulesTest extends SdkTestCase {

    @Test
    public void emptyOrShortFieldsAreRefusedBeforeAnyCall() throws Exception {
        View login = openLogin();
        type(login, "et_username", "aiwu001");
        // With the password empty, the login button cannot be pressed at all.
        assertFalse(view(login, "btn_check").isEnabled()); // no password
        click(login, "gotoRegister_area");
        View register = dialog();
        // Registration checks lengths locally: three characters are refused for the account or the
        // password, and six pass.
        type(register, "et_username", "abc");
        type(register, "et_password", "abc123");
        click(register, "btn_check");
        assertEquals("账号不得少于6位", ShadowToast.getTextOfLatestToast());
        type(register, "et_username", "abc123");
        type(register, "et_password", "abc");
        click(register, "btn_check");
        assertEquals("密码不得少于6位", ShadowToast.getTextOfLatestToast());
        click(register, "loginState_area");
        View mobile = dialog();
        type(mobile, "et_username", "13900139000");
        type(mobile, "et_vcode", "123456");
        type(mobile, "et_password", "abc");
        // Resetting drops the earlier toast with the same text, so the next assertion proves the
        // mobile form raised its own.
        ShadowToast.reset();
        click(mobile, "btn_check");
        assertEquals("密码不得少于6位", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts reached Login.aspx or Register.aspx.
        assertNull(server.lastRequest("Login.aspx"));
        assertNull(server.lastRequest("Register.aspx"));
    }

    @Test
    public void loginBeforeInitIsReportedAndCanBeAskedAgain() throws Exception {
        // Nulling the LoginPresenter singleton recreates an SDK that was never initialised. The
        // failure reaches the listener as NullPointerException text, and init then makes the login
        // dialog open again.
        ReflectionHelpers.setStaticField(LoginPresenter.class, "_instance", null);
        AiwuSDK.Login(game, loginListener);
        assertTrue(String.valueOf(loginFailure).contains("NullPointerException"));
        AiwuSDK.init(game);
        openLogin();
    }

    @Test
    public void wrongPasswordFailsWithTheServersMessageAndCode120OnlyShowsIt() throws Exception {
        View login = openLogin();
        type(login, "et_username", "aiwu001");
        type(login, "et_password", "654321");
        click(login, "btn_check");
        waitFor(() -> loginFailure != null);
        // A wrong password fails through the listener with the server's own message, shows it as a
        // toast, and unsets the remember flag.
        assertEquals("密码错误", loginFailure);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ShareManager.getNeedReRemeber(game));

        loginFailure = null;
        // A blocked account only shows the server's toast: the listener gets neither a failure nor
        // a success, and the login dialog stays attached.
        server.setAccountField("aiwu001", "Blocked", "true");
        type(login, "et_password", "123456");
        click(login, "btn_check");
        waitFor(() -> "该账号已被封禁，请联系客服".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(loginFailure);
        assertEquals(0, loginCode);
        assertTrue(login.isAttachedToWindow());
    }

    @Test
    public void code110LogsOutThroughTheLogoutListener() throws Exception {
        View login = openLogin();
        type(login, "et_username", "aiwu001");
        type(login, "et_password", "123456");
        click(login, "btn_check");
        waitFor(() -> dialog() != null && view(dialog(), "child_userList") != null);
        server.reset(); // the platform no longer knows the TokenTemp
        // Picking a child now gets a reply that logs the game out through its logout listener with
        // 201, instead of failing or finishing the login.
        shadowOf((ListView) view(dialog(), "child_userList")).performItemClick(1);
        waitFor(() -> game.logoutCode == 201);
        assertEquals("退出成功", game.logoutMessage);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, loginCode);
    }

    @Test
    public void passwordSavedByRegisterIsSentByAutoLoginAndARefusalFallsBackToTheLoginDialog() throws Exception {
        click(openLogin(), "gotoRegister_area");
        type(dialog(), "et_username", "player01");
        type(dialog(), "et_password", "abc123");
        click(dialog(), "btn_check");
        waitFor(() -> dialog() != null && view(dialog(), "child_userList") != null);
        shadowOf((ListView) view(dialog(), "child_userList")).performItemClick(1);
        waitFor(() -> loginCode == 200);

        // The server's password changes, so the abc123 saved by registration fails after the
        // three-second auto login. The dialog then shows player01 with an empty password field.
        server.setAccountField("player01", "PassWord", "other1");
        AiwuSDK.Login(game, loginListener);
        for (int i = 0; i < 3; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> "自动登录失败，请重新输入账号密码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("abc123", server.lastRequest("Login.aspx").get("PassWord"));
        assertFalse(ShareManager.getNeedReRemeber(game));
        View login = dialog();
        assertEquals("player01", text(login, "et_username"));
        assertEquals("", text(login, "et_password"));
    }

    @Test
    public void guestAccountWithAChangedPasswordAsksForItAndLogsInWithoutFailure() throws Exception {
        String serial = NormalUtil.getUniquePsuedo();
        platform("Register.aspx", "Account=aw20240001&PassWord=mypass1&RType=1&Serial=" + serial); // this device's guest account
        // Guest play proposes the device's existing guest account with a blank password for the
        // player to type. The login sends RType 1 and reports no failure.
        click(openLogin(), "noReg_play");
        waitFor(() -> dialog() != null && view(dialog(), "btn_beginplay") != null);
        View guest = dialog();
        assertEquals("aw20240001", text(guest, "et_username"));
        assertEquals("", text(guest, "et_password"));
        type(guest, "et_password", "mypass1");
        click(guest, "btn_beginplay");
        waitFor(() -> dialog() != null && view(dialog(), "child_userList") != null);
        shadowOf((ListView) view(dialog(), "child_userList")).performItemClick(1);
        waitFor(() -> loginCode == 200);
        assertEquals("1", server.lastRequest("Login.aspx").get("RType"));
        assertNull(loginFailure);
    }

    @Test
    public void smsCountdownHoldsInTheNextFormThatSendsCodes() throws Exception {
        click(openLogin(), "gotoRegister_area");
        click(dialog(), "loginState_area");
        View mobile = dialog();
        type(mobile, "et_username", "13900139000");
        click(mobile, "btn_send_vcode");
        View captcha = dialog();
        waitFor(() -> server.lastCaptcha(NormalUtil.getUniquePsuedo()) != null);
        type(captcha, "et_vcode", server.lastCaptcha(NormalUtil.getUniquePsuedo()));
        click(captcha, "btn_check");
        // The button shows 59 seconds left once the captcha is accepted and the SMS is sent.
        waitFor(() -> "剩余(59)秒".equals(text(mobile, "btn_send_vcode")));
        // The countdown outlives the mobile form. The find-password form opened afterwards shows
        // the same 59 with its button disabled, and clicking it leaves that form on top.
        click(mobile, "backLogin_area");
        click(dialog(), "findPassword_text");
        View find = dialog();
        assertEquals("剩余(59)秒", text(find, "btn_send_vcode"));
        assertFalse(view(find, "btn_send_vcode").isEnabled());
        type(find, "et_username", "13800138000");
        click(find, "btn_send_vcode");
        assertSame(find, dialog()); // no captcha asked while counting
    }

    /** A call to the platform made outside this game (another install, the Aiwu box). */
    private void platform(String page, String form) throws Exception {
        // Sends the form directly to the platform and requires HTTP 200; the reply body is not
        // read.
        HttpURLConnection c = (HttpURLConnection) new URL(Constant.HomeUrl + page).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
    }
}
