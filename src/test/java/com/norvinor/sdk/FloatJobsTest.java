/*
 * Robolectric tests that play the floating ball and its user-centre panel in the example game
 * after an account login. Each test logs in and taps the ball, found as the newest attached
 * TextView on the game's window manager, to open the panel. It then drives the panel and its
 * dialogs by view-id names and polls with waitFor until the asynchronous answer lands. Finally it
 * checks the test server's records, the latest toast, the stored session values or the intent the
 * game started. The helpers at the end hold the touch, window and row lookups, plus setup shared
 * by several tests: the box install and earlier payments.
 */
package com.norvinor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.norvinor.example.GameActivity;
import com.norvinor.gamespeed.GameSpeedManager;
import com.norvinor.sdk.activity.OrderCheckActivity;
import com.norvinor.sdk.activity.TextContentActivity;
import com.norvinor.sdk.activity.WebActivity;
import com.norvinor.sdk.admin.AiwuSDK;
import com.norvinor.sdk.model.ArticleListEntity;
import com.norvinor.sdk.model.Constant;
import com.norvinor.sdk.presenter.FloatMenuPresenter;
import com.norvinor.sdk.presenter.ShareManager;
import com.norvinor.sdk.speed.FloatSpeedUpMenu;
import com.norvinor.sdk.util.res.ResourceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/** The float ball and the user centre, played from the example game after an account login. */
public class FloatJobsTest extends SdkTestCase {

    /**
     * Destroying the ball detaches the same TextView and FloatBall attaches it again, so one
     * reference is checked across both calls.
     */
    @Test
    public void ballAppearsAfterLoginShowsAgainAndIsRemoved() throws Exception {
        login("aiwu001", "123456");
        TextView ball = ball();
        assertTrue(ball.isAttachedToWindow());
        assertEquals("爱吾", ball.getText().toString());
        AiwuSDK.FloatBallDestory();
        assertFalse(ball.isAttachedToWindow());
        AiwuSDK.FloatBall();
        // Runs the work queued on the main looper before the ball's attachment is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ball.isAttachedToWindow());
    }

    @Test
    public void tappingTheBallOpensThePanelWithThePlayersInfo() throws Exception {
        login("aiwu001", "123456");
        View panel = openPanel();
        // The panel's UserInfo request carries the session token stored at login.
        assertEquals(ShareManager.getToken(game), server.lastRequest("UserInfo").get("Token"));
        assertEquals("aiwu001", text(panel, "user_nickname"));
        assertEquals("未实名", text(panel, "isReal"));
        assertEquals("手机号:13800138000", text(panel, "user_mobile"));
        assertEquals("爱心1000", text(panel, "aiwuMoney"));
        assertEquals("2", text(panel, "noticeNum"));
        assertEquals("小号1", text(panel, "current_account_child"));
        // With the server's default switches the article entry shows and the speed-up entry stays
        // hidden; the speed-up test turns it on.
        assertEquals(View.VISIBLE, view(panel, "articleArea").getVisibility());
        assertEquals(View.GONE, view(panel, "userSpeedUp").getVisibility());
    }

    @Test
    public void nicknameIsChanged() throws Exception {
        login("aiwu001", "123456");
        View panel = openPanel();
        click(panel, "user_nickname");
        type(dialog(), "first_editview", "新的昵称");
        click(dialog(), "btn_check");
        // waitFor polls because the rename answer arrives asynchronously; the panel label changes
        // once the server has accepted it.
        waitFor(() -> "新的昵称".equals(text(panel, "user_nickname")));
        assertEquals("新的昵称", server.account("aiwu001").get("NickName"));
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void realNameIsVerified() throws Exception {
        login("aiwu001", "123456");
        View panel = openPanel();
        click(panel, "isReal_area");
        type(dialog(), "first_editview", "张三");
        type(dialog(), "second_editview", "11010119900307123X");
        click(dialog(), "btn_check");
        waitFor(() -> "已实名".equals(text(panel, "isReal")));
        assertEquals("11010119900307123X", server.account("aiwu001").get("IdCard"));
        // Verification also sets the stored real-name notice flag.
        assertTrue(ShareManager.getNoticeIsRealName(game));
    }

    @Test
    public void mobileIsUnboundAndBound() throws Exception {
        login("aiwu001", "123456");
        View panel = openPanel();
        click(panel, "user_mobile"); // bound: the unbind dialog, its number fixed
        // No number is typed in the unbind dialog; the SMS code is looked up for the bound number.
        confirmSms(null, "13800138000");
        waitFor(() -> "未绑定手机".equals(text(panel, "user_mobile")));
        assertEquals("", server.account("aiwu001").get("PhoneNumber"));
        assertEquals("0", server.lastRequest("SendSmsCode").get("CheckExists"));

        click(panel, "user_mobile");
        // Binding types the new number and confirms the code sent to it.
        confirmSms("13900139000", "13900139000");
        waitFor(() -> "13900139000".equals(text(panel, "user_mobile")));
        assertEquals("13900139000", server.account("aiwu001").get("PhoneNumber"));
        assertEquals("手机绑定成功", ShadowToast.getTextOfLatestToast());
        click(panel, "bindMobileArea"); // the 账号绑定 page knows the new number
        View page = dialog();
        // A bound platform's icon carries a colour filter; unbound ones have none, as the platform
        // binding test shows.
        assertNotNull(((ImageView) view(page, "mobileicon")).getDrawable());
        assertNotNull(((ImageView) view(page, "mobileicon")).getColorFilter());
        click(page, "mobileBindArea");
        // The mobile row of the binding page opens a dialog pre-filled with the new number.
        assertEquals("13900139000", text(dialog(), "et_mobile"));
    }

    @Test
    public void accountNameIsChanged() throws Exception {
        login("aiwu001", "123456");
        server.setAccountField("aiwu001", "Account", "aw12345678"); // a guest account's name may be changed once
        // openPanel waits for this name, so the panel has read the changed account before the
        // arrow is checked.
        View panel = openPanel("aw12345678");
        assertEquals(View.VISIBLE, view(panel, "account_right_arrow").getVisibility());
        click(panel, "userAccountArea");
        type(dialog(), "first_editview", "player2024");
        click(dialog(), "btn_check");
        waitFor(() -> "player2024".equals(text(panel, "userAccount")));
        // The server now holds the account under the new name, and the stored user name follows
        // it.
        assertNotNull(server.account("player2024"));
        assertEquals("player2024", ShareManager.getUserName(game));
    }

    @Test
    public void passwordIsChanged() throws Exception {
        login("aiwu001", "123456");
        View panel = openPanel();
        click(panel, "user_password_area");
        // Old password, new password and its repeat, in that order.
        type(dialog(), "first_editview", "123456");
        type(dialog(), "second_editview", "654321");
        type(dialog(), "third_editview", "654321");
        click(dialog(), "btn_check");
        // Only the toast marks success here, so the wait is on it.
        waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("654321", server.account("aiwu001").get("PassWord"));
    }

    @Test
    public void qqAndWeChatAreBoundThroughTheBoxAndUnbound() throws Exception {
        login("aiwu001", "123456");
        installBox(6);
        View panel = openPanel();
        click(panel, "bindMobileArea");
        View page = dialog();
        // Per platform: area to tap, icon id, server field, expected loginType, result code to
        // deliver, unbind toast.
        String[][] platforms = {{"QQBindArea", "qqicon", "QQStatus", "" + Constant.TYPE_QQ_BIND, "21", "解绑qq成功"},
                {"weixinBindArea", "weixinicon", "WeixinStatus", "" + Constant.TYPE_WX_BIND, "22", "解绑微信成功"}};
        for (String[] p : platforms) {
            click(page, p[0]);
            // Binding starts the box's login activity for a result, passing the platform type and
            // the temporary token.
            Intent box = shadowOf(game).getNextStartedActivityForResult().intent;
            assertEquals("com.norvinor.btmarket.ui.loginForOutSide.LoginForOutSideActivity", box.getComponent().getClassName());
            assertEquals(p[3], "" + box.getIntExtra("loginType", -1));
            assertEquals(ShareManager.getTokenTemp(game), box.getStringExtra("TokenTemp"));
            server.setAccountField("aiwu001", p[2], "true"); // the box binds it on the platform and answers
            // Delivers result code 21 or 22 with an empty intent; the page and the panel re-read
            // the binding and tint both icons.
            shadowOf(game).receiveResult(box, Integer.parseInt(p[4]), new Intent());
            assertNotNull(((ImageView) view(page, p[1])).getColorFilter());
            assertNotNull(((ImageView) view(panel, p[1])).getColorFilter());

            click(page, p[0]);
            click(dialog(), "rightButton"); // 确定
            waitFor(() -> p[5].equals(ShadowToast.getTextOfLatestToast()));
            assertNull(((ImageView) view(page, p[1])).getColorFilter());
            assertEquals("false", server.account("aiwu001").get(p[2]));
        }
    }

    @Test
    public void childAccountsAreRenamedAddedAndSwitched() throws Exception {
        login("aiwu001", "123456");
        View panel = openPanel();
        click(panel, "user_account_child_manager");
        View manager = dialog();
        // The manager's list comes from getAccountByGameId; its header row shows the current child
        // name.
        waitFor(() -> server.lastRequest("getAccountByGameId") != null);
        assertEquals("小号1", text(manager, "child_title"));

        click(manager, "account_area");
        type(dialog(), "first_editview", "小号1");
        click(dialog(), "btn_check");
        // Keeping the same name is refused with a toast and the dialog stays open, so the field is
        // typed again.
        waitFor(() -> "小号名称未修改".equals(ShadowToast.getTextOfLatestToast()));
        type(dialog(), "first_editview", "主号");
        click(dialog(), "btn_check");
        waitFor(() -> "主号".equals(text(manager, "child_title")));
        assertEquals("修改小号成功", ShadowToast.getTextOfLatestToast());

        click(manager, "addChildAccount");
        type(dialog(), "first_editview", "练级号");
        click(dialog(), "btn_check");
        ListView list = view(manager, "child_userList");
        waitFor(() -> list.getAdapter().getCount() == 2); // the header and the new child
        assertTrue(server.account("aiwu001").get("Accounts").contains("练级号"));

        // Row 1 is the new child; the header is row 0.
        View row = row(list, 1);
        assertEquals("练级号", text(row, "firstName"));
        server.fail("LoginAccount.aspx", 0); // the network fails: the game is told and may switch again
        click(row, "changeAccountChild");
        // A failed switch reaches the game's login callback as a failure and leaves the row
        // usable.
        waitFor(() -> loginFailure != null);
        // null clears the failure rule, so the next switch reaches the server.
        server.fail("LoginAccount.aspx", null);
        click(row, "changeAccountChild");
        // 202 is the login code the game receives for a switched child; its JSON carries the new
        // token and account id, both stored.
        waitFor(() -> loginCode == 202);
        JSONObject json = new JSONObject(loginJson);
        assertEquals(ShareManager.getToken(game), json.getString("Token"));
        assertEquals("练级号", ShareManager.getUserChildAccountName(game));
        assertEquals(json.getString("AccountId"), "" + ShareManager.getUserChildAccountId(game));
        // The switch closes the manager; no dialog is left open.
        assertNull(dialog());
    }

    @Test
    public void aixinBalanceIsRefreshed() throws Exception {
        login("aiwu001", "123456");
        View panel = openPanel();
        // The balance changes on the server only; the panel shows it after the tap refetches.
        server.setBalance("aiwu001", 2500);
        click(panel, "userMoneyArea");
        waitFor(() -> "爱心2500".equals(text(panel, "aiwuMoney")));
        assertEquals("爱心刷新成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rechargePageLeadsToOrderCheckWithTheAmount() throws Exception {
        login("aiwu001", "123456");
        server.setPayRatio(6, 660); // ¥6 gives 60 爱心 more
        View panel = openPanel();
        click(panel, "userRecharge");
        View page = dialog();
        // The label is the base 600 for ¥6 at 100 爱心 per yuan, plus the 60 extra of the 660 set;
        // waiting on it proves the ratio has loaded.
        waitFor(() -> text(page, "money1").startsWith("600(+60)"));
        assertEquals("aiwu001", text(page, "userAccountInfo"));
        click(page, "recharge_btn"); // ¥6, selected at first, still costs ¥6
        assertEquals(6.0, shadowOf(game).getNextStartedActivity().getDoubleExtra("extra_money", 0), 0);
        // money3 is the ¥50 option; the started OrderCheckActivity gets the amount as a double.
        click(page, "money3");
        click(page, "recharge_btn");
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(OrderCheckActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(50.0, next.getDoubleExtra("extra_money", 0), 0);

        // A typed amount overrides the chosen option: 88 yuan shows 8800 爱心, at the same 100 per
        // yuan.
        type(page, "otherMoney", "88");
        assertTrue(text(page, "showMoneyInfo").contains("8800"));
        click(page, "recharge_btn");
        assertEquals(88.0, shadowOf(game).getNextStartedActivity().getDoubleExtra("extra_money", 0), 0);
    }

    @Test
    public void rechargeAndAixinRecordsArePaged() throws Exception {
        login("aiwu001", "123456");
        // Twelve payments of 10 fen each give twelve records in both logs, two more than one page
        // of ten.
        for (int i = 0; i < 12; i++) payWithAixin("CP" + i, 10);
        View panel = openPanel();
        for (String area : new String[]{"aiwuMoneyDetail_area", "aiwuAixinDetail_area"}) {
            // Recharge records come from PayLog.aspx, 爱心 records from MoneyLog.aspx.
            String log = area.startsWith("aiwuMoney") ? "PayLog.aspx" : "MoneyLog.aspx";
            server.fail(log, 500); // a failed answer: the records can be asked for again
            click(panel, area);
            // The presenter's mRequestingMoneyLog flag drops once the failed answer is handled, so
            // the page can ask again.
            waitFor(() -> !(boolean) ReflectionHelpers.getField(FloatMenuPresenter.getInstance(), "mRequestingMoneyLog"));
            server.fail(log, null);
            click(dialog(), "btn_back");
            click(panel, area);
            View page = dialog();
            ListView list = view(page, "moneyLogList");
            waitFor(() -> list.getAdapter().getCount() == 10);
            // Reaching row 9, the last of page 1, asks for page 2, which adds the remaining two
            // records.
            list.setSelection(9);
            waitFor(() -> list.getAdapter().getCount() == 12);
            assertEquals("2", server.lastRequest(log).get("Page"));
            list.setSelection(11);
            waitFor(() -> list.getLastVisiblePosition() == 11);
            // 10 fen shows as ¥0.1 in the recharge log and as -10爱心 in the 爱心 log.
            assertEquals(area.startsWith("aiwuMoney") ? "¥0.1" : "-10爱心", text(list.getChildAt(list.getChildCount() - 1), "Amount"));
            click(page, "btn_back");
        }
    }

    @Test
    public void giftsAreListedWithTheirCodes() throws Exception {
        login("aiwu001", "123456");
        View panel = openPanel();
        click(panel, "userGift");
        ListView list = view(dialog(), "gift_list");
        View row = row(list, 0);
        assertEquals("新手礼包", text(row, "gift_title"));
        click(row, "btn_gift_take");
        // The take button copies the gift code and names it in the toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("礼包码已复制: "));
    }

    @Test
    public void noticesAreReadAndTheBadgeGoes() throws Exception {
        login("aiwu001", "123456");
        installBox(6);
        View panel = openPanel();
        TextView ball = ball();
        int notice = ResourceUtil.getDrawableId(game, "aiwu_sdk_float_aiwu_notice");
        // At open the ball shows the notice background; opening the notice list hides the badge
        // and switches the ball to the plain one.
        assertEquals(notice, shadowOf(ball.getBackground()).getCreatedFromResId());
        click(panel, "noticeArea");
        assertEquals(View.GONE, view(panel, "noticeNumArea").getVisibility());
        assertEquals(ResourceUtil.getDrawableId(game, "aiwu_sdk_float_aiwu"), shadowOf(ball.getBackground()).getCreatedFromResId());
        View page = dialog();
        assertEquals("通知信息", text(page, "title"));
        ListView list = view(page, "gift_list");
        assertEquals("新手礼包已上架，快去礼包中心领取吧。", text(row(list, 1), "tv_noticeContent"));
        // A user notice opens the box for a result, with its id as FromId.
        click(row(list, 1), "notice_item");
        Intent box = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(Constant.TYPE_NOTICE, box.getIntExtra("loginType", -1));
        assertEquals(1, box.getIntExtra("FromId", -1));
        View reused = list.getAdapter().getView(0, row(list, 1), list); // the row now shows the system notice
        while (shadowOf(game).getNextStartedActivityForResult() != null) ; // the permission request of init
        // After the queued requests are drained, a tap on the system notice starts no activity for
        // a result.
        click(reused, "notice_item");
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone: all three articles fit, the list asks for page 2 at once
    public void articlesAndAnArticlesDetail() throws Exception {
        login("aiwu001", "123456");
        View panel = openPanel();
        click(panel, "articleArea");
        View page = dialog();
        assertEquals("游戏资讯", text(page, "title"));
        ListView list = view(page, "gift_list");
        // The presenter's article page state, read by reflection so the test can wait on its end
        // flag.
        ArticleListEntity articles = ReflectionHelpers.getField(FloatMenuPresenter.getInstance(), "articleListEntity");
        waitFor(articles::isEnd); // page 2, past the end, is answered
        assertEquals("2", server.lastRequest("Article.aspx").get("Page"));
        assertEquals(3, list.getAdapter().getCount()); // and the rows are kept
        // Item 1 opens the detail of the second article, which loads its body into the WebView as
        // data.
        shadowOf(list).performItemClick(1);
        View detail = dialog();
        assertEquals("新手攻略：三分钟上手", text(detail, "tv_title"));
        assertEquals("爱吾小编", text(detail, "tv_nickname"));
        assertEquals("200次阅读量", text(detail, "tv_clicks"));
        assertTrue(shadowOf((android.webkit.WebView) view(detail, "wv")).getLastLoadDataWithBaseURL().data.contains("每日签到"));
    }

    @Test
    public void vipAndRebatePage() throws Exception {
        login("aiwu001", "123456");
        View panel = openPanel();
        click(panel, "userRebate");
        View page = dialog();
        // The rebate rules are joined by line breaks, so one appearing means they have loaded.
        waitFor(() -> text(page, "tv_fanli").contains("\n"));
        assertTrue(text(page, "tv_fanli").startsWith("单日充值满100元返利10%\n"));
        assertEquals(6, ((TableLayout) view(page, "tb_vipPrice")).getChildCount());
        click(page, "applyFanliShadow");
        // The apply button opens the support page in WebActivity.
        Intent web = shadowOf(game).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://data.gamesite.example/kefu.aspx", web.getStringExtra("extra_url"));
        // Going back closes the rebate page and shows the panel again.
        click(page, "backLogin_area");
        assertTrue(panel.isShown());
    }

    @Test
    public void customerServiceAndParentalSupervision() throws Exception {
        login("aiwu001", "123456");
        View panel = openPanel();
        click(panel, "userCustomer");
        Intent web = shadowOf(game).getNextStartedActivity();
        assertEquals("客服中心", web.getStringExtra("extra_title"));
        assertEquals(Constant.HomeUrl + "kefu/kefu.html", web.getStringExtra("extra_url"));

        click(panel, "parentArea");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("extra_texttype", 0));
        // The intent is replayed into a real TextContentActivity so its download button can be
        // pressed.
        TextContentActivity parental = Robolectric.buildActivity(TextContentActivity.class, intent).setup().get();
        assertEquals("家长监护", ((TextView) parental.findViewById(ResourceUtil.getId(game, "textTitle"))).getText().toString());
        parental.findViewById(ResourceUtil.getId(game, "button_download_area")).performClick();
        File zip = new File(parental.getExternalFilesDir(null), "Custody.zip");
        // String.valueOf keeps the check from failing on a null toast text while the download is
        // still running.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("文件已下载"));
        byte[] bytes = Files.readAllBytes(zip.toPath());
        // A zip file starts with the two bytes PK.
        assertEquals("PK", new String(bytes, 0, 2, "ISO-8859-1"));
    }

    @Test
    public void btBoxIsInstalledOrOpened() throws Exception {
        login("aiwu001", "123456");
        View panel = openPanel();
        click(panel, "installAppArea");
        // Without the box installed, the dialog offers an install that opens the market page,
        // passed as the intent's data.
        assertEquals("安装新版星游BT游戏盒APP", text(dialog(), "btn_download"));
        click(dialog(), "btn_download");
        assertEquals("https://h5.gamebox.example/Market.html", shadowOf(game).getNextStartedActivity().getDataString());

        // With the box installed at version 6, the same dialog offers to open it, launching the
        // box's package.
        installBox(6);
        click(panel, "installAppArea");
        assertEquals("打开星游BT游戏盒APP", text(dialog(), "btn_download"));
        click(dialog(), "btn_download");
        assertEquals("com.norvinor.btmarket", shadowOf(game).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void speedUpPanelDrivesTheGameSpeed() throws Exception {
        // Switches are set before the game activity is rebuilt so its init reads them; the stored
        // discount flag is cleared first, and the wait is for init to set it again.
        server.setSwitch("SpeedUp", "true");
        server.setSwitch("SpeedUpType", "2");
        ShareManager.setCanDiscount(game, false);
        game = Robolectric.buildActivity(GameActivity.class).setup().get(); // the game started with speed-up on
        waitFor(() -> ShareManager.getCanDiscount(game));
        login("aiwu001", "123456");
        assertEquals(2, GameSpeedManager.getInstance().getSpeedUpType());
        View panel = openPanel();
        assertEquals(View.VISIBLE, view(panel, "userSpeedUp").getVisibility());
        click(panel, "userSpeedUp");
        click(dialog(), "rightButton"); // 继续加速
        // The speed-up menu is its own window view, looked up the same way as the ball.
        FloatSpeedUpMenu menu = windowView(game, FloatSpeedUpMenu.class);
        assertNotNull(menu);
        assertNotNull(((ImageView) view(menu, "cpbar")).getDrawable()); // the bar draws only over its image
        float speed = (float) GameSpeedManager.getInstance().getSpeed();
        click(menu, "plusButton");
        // Each plus tap adds 0.5 to the speed: 1.0 becomes 1.5, shown as 1.5倍.
        assertEquals(speed + 0.5f, (float) GameSpeedManager.getInstance().getSpeed(), 0.001f);
        assertEquals(String.format("%.1f倍", speed + 0.5f), text(menu, "speed_state"));
        menu.performClick(); // outside the panel: closes
        assertNull(windowView(game, FloatSpeedUpMenu.class));
    }

    @Test
    public void draggingTheBallOntoTheHideAreaHidesIt() throws Exception {
        login("aiwu001", "123456");
        TextView ball = ball();
        // On a 1080 px wide screen the finger moves from x 10 to 530, near the bottom edge, where
        // the test expects the hide area.
        int w = game.getResources().getDisplayMetrics().widthPixels, h = game.getResources().getDisplayMetrics().heightPixels;
        touch(ball, MotionEvent.ACTION_DOWN, 10, h / 2f);
        touch(ball, MotionEvent.ACTION_MOVE, 10 + w / 2f - 20, h - 20);
        touch(ball, MotionEvent.ACTION_UP, 10 + w / 2f - 20, h - 20);
        assertEquals("是否隐藏悬浮球?", text(dialog(), "tip"));
        click(dialog(), "rightButton"); // 隐藏
        assertFalse(ball.isAttachedToWindow());
    }

    @Test
    public void logoutFromThePanel() throws Exception {
        login("aiwu001", "123456");
        View panel = openPanel();
        click(panel, "account_logout");
        // 201 is the logout code the game receives; the stored token is cleared and the panel
        // hidden.
        assertEquals(201, game.logoutCode);
        assertEquals("", ShareManager.getToken(game));
        assertFalse(panel.isShown());
    }

    // ---- the player's hands ----

    /** The latest view of this class on the game's window manager, if it is on the window. */
    static <T extends View> T windowView(Activity game, Class<T> type) {
        // Scans from the newest view down and skips detached ones, so a removed ball is not
        // returned; null when none matches.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            if (type.isInstance(views.get(i)) && views.get(i).isAttachedToWindow()) return type.cast(views.get(i));
        }
        return null;
    }

    /** A row of a list as it is on the screen, once it is laid out. */
    View row(ListView list, int i) throws Exception {
        // ListView makes child views only on layout, so this waits for them; i is a child index,
        // equal to the adapter position only while the list is not scrolled.
        waitFor(() -> list.getChildCount() > i);
        return list.getChildAt(i);
    }

    TextView ball() {
        return windowView(game, TextView.class);
    }

    static void tap(View v) {
        // Down then up at (5, 5) inside the view, a tap with no movement.
        touch(v, MotionEvent.ACTION_DOWN, 5, 5);
        touch(v, MotionEvent.ACTION_UP, 5, 5);
    }

    static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event is dispatched straight to the view, with the same down and event time and no
        // meta state.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Taps the float ball: the user-centre panel, filled from UserInfo. */
    View openPanel() throws Exception {
        return openPanel("aiwu001");
    }

    View openPanel(String account) throws Exception {
        tap(ball());
        View panel = dialog();
        // Waits for the account label, the sign that the panel's UserInfo answer has been shown.
        waitFor(() -> account.equals(text(panel, "userAccount")));
        return panel;
    }

    /** In the mobile dialog: (types the number,) asks for the SMS code, types it, confirms. */
    void confirmSms(String phone, String codePhone) throws Exception {
        View d = dialog();
        // A null phone leaves a fixed number untouched, as in the unbind dialog.
        if (phone != null) type(d, "et_mobile", phone);
        click(d, "btn_send_vcode");
        // Waits until the server has recorded a code for codePhone, then types that code.
        waitFor(() -> server.lastSmsCode(codePhone) != null);
        type(d, "et_vcode", server.lastSmsCode(codePhone));
        click(d, "btn_check");
    }

    /** The box (com.norvinor.btmarket) installed with this version code, with a launcher activity. */
    void installBox(int versionCode) {
        install("com.norvinor.btmarket", versionCode);
        ComponentName main = new ComponentName("com.norvinor.btmarket", "com.norvinor.btmarket.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher filter lets a launch intent for the package resolve to this activity, which
        // the open-box path needs.
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /** Earlier 爱心 payments of the player (PayType aiwu): a recharge record and a 爱心 record each. */
    void payWithAixin(String cpOrderId, int fen) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://sdk.paysdk.example/Pay/Pay.aspx").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // Money is in fen, so 10 is ¥0.1; the body is form-encoded and carries the current
            // session token.
            out.write(("PayType=aiwu&OrderType=0&Money=" + fen + "&CpOrderId=" + cpOrderId + "&ProductName=" + cpOrderId
                    + "&Token=" + ShareManager.getToken(game)).getBytes("UTF-8"));
        }
        // The payment must be accepted before the records it creates are relied on.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
