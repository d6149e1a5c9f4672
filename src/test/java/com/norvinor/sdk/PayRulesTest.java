package com.norvinor.sdk;

import static com.norvinor.sdk.PayJobsTest.orderPay;
import static com.norvinor.sdk.PayJobsTest.role;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.norvinor.sdk.activity.WebViewActivity;
import com.norvinor.sdk.admin.AiwuSDK;
import com.norvinor.sdk.model.RoleUserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The rules the payment jobs rest on. */
public class PayRulesTest extends SdkTestCase {

    final PayJobsTest.Paid paid = new PayJobsTest.Paid();

    /** One round trip to the server: answers of requests sent before it have been handled by then. */
    void roundTrip() throws Exception {
        // Only cpOrderId is set, so this call goes to the server, unlike the both-empty case that
        // is answered at once.
        List<String> answers = new ArrayList<>();
        AiwuSDK.CheckPayResult("", "cp-none", (code, msg) -> answers.add(msg));
        waitFor(() -> !answers.isEmpty());
    }

    /** OrderPay refuses through PayFailure, without a dialog: before init, without role, before login, role incomplete. */
    @Test
    public void orderPayRefusesWhatItCannotPay() throws Exception {
        // In order: no activity, no role, not logged in. Each gives the message at the same place
        // in the assertion below.
        AiwuSDK.OrderPay(null, 6, "月卡", "", "cp-r1", "", "", role(), paid);
        AiwuSDK.OrderPay(game, 6, "月卡", "", "cp-r1", "", "", null, paid);
        AiwuSDK.OrderPay(game, 6, "月卡", "", "cp-r1", "", "", role(), paid);
        login("aiwu001", "123456");
        // Each entry blanks one field of a complete role. Null (ServerId) is refused like an empty
        // string.
        List<Consumer<RoleUserInfo>> gaps = new ArrayList<>();
        gaps.add(r -> r.setRoleId(""));
        gaps.add(r -> r.setServerId(null));
        gaps.add(r -> r.setRoleName(""));
        gaps.add(r -> r.setServerName(""));
        for (Consumer<RoleUserInfo> gap : gaps) {
            RoleUserInfo r = role();
            gap.accept(r);
            AiwuSDK.OrderPay(game, 6, "月卡", "", "cp-r1", "", "", r, paid);
        }
        assertEquals("[初始化未完成, 请上传用户角色资料, 未登录, 请填写用户角色Id, 请填写区服Id, 请填写用户角色名, 请填写区服名]",
                paid.failure.toString());
        assertNull(dialog());
    }

    /** The player confirms 爱心 pay of order cp in a new recharge dialog; returns that dialog. */
    View payWithAixin(String cp, int answers) throws Exception {
        // Price 3 costs 300 爱心.
        View pay = orderPay(this, cp, 3, paid);
        click(pay, "aiwupay_area");
        waitFor(() -> dialog() != null && dialog() != pay);
        click(dialog(), "btn_check");
        // answers counts every listener answer since the test began, not only this payment's.
        waitFor(() -> paid.success.size() + paid.failure.size() == answers);
        return pay;
    }

    /** A paid order is refused by 爱心 pay (balance kept) and not ordered again through Alipay. */
    @Test
    public void aPaidOrderIsNotPaidTwice() throws Exception {
        login("aiwu001", "123456");
        install("com.eg.android.AlipayGphone", 100);
        // The first payment takes 300 of the 1000 and leaves 700. The second is refused and the
        // balance stays 700.
        payWithAixin("cp-r2", 1);
        View pay = payWithAixin("cp-r2", 2);
        assertEquals("[该订单已支付，请勿重复支付]", paid.failure.toString());
        assertEquals("700", server.account("aiwu001").get("Money"));

        click(pay, "alipay_area"); // PayCallBack answers Success: no Alipay order, no PayTask (it would answer 6001)
        waitFor(() -> server.lastRequest("PayCallBack.aspx") != null);
        // By the time this returns, any Pay.aspx the tap sent has been answered.
        roundTrip();
        // The last Pay.aspx is still the 爱心 one, so no Alipay order was made.
        assertEquals("aiwu", server.lastRequest("Pay.aspx").get("PayType"));
        assertEquals(1, paid.failure.size());
        assertEquals("true", server.order("cp-r2").get("paid"));
    }

    /** Code 110 (the server no longer knows the token) from the Alipay order and from the 爱心 balance logs out. */
    @Test
    public void code110LogsThePlayerOut() throws Exception {
        login("aiwu001", "123456");
        install("com.eg.android.AlipayGphone", 100);
        View pay = orderPay(this, "cp-r3", 6, paid);
        // The reset forgets the login token, so the next request answers code 110.
        server.reset();
        click(pay, "alipay_area");
        waitFor(() -> game.logoutCode == 201);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("退出成功", game.logoutMessage);
        // Cleared so the second wait needs a second logout.
        game.logoutCode = 0;
        click(pay, "aiwupay_area");
        waitFor(() -> game.logoutCode == 201);
        assertTrue(paid.success.isEmpty());
    }

    /** A second tap while a payment is under way starts nothing; once the game is back in front a tap pays again. */
    @Test
    public void aDoubleTapStartsOnePayment() throws Exception {
        login("aiwu001", "123456");
        install("com.tencent.mm", 100);
        View pay = orderPay(this, "cp-r4", 6, paid);
        click(pay, "wxpay_area");
        click(pay, "wxpay_area");
        PayJobsTest.started(this, WebViewActivity.class);
        // A second page start would have happened by now. The loop checks none is queued.
        roundTrip();
        for (Intent i; (i = shadowOf(game).getNextStartedActivity()) != null; )
            assertFalse(i.getComponent() != null && i.getComponent().getClassName().equals(WebViewActivity.class.getName()));
        PayJobsTest.resumeGame(this);
        click(pay, "wxpay_area");
        PayJobsTest.started(this, WebViewActivity.class);
    }
}
