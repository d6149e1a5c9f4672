/*
 * Robolectric tests of the user-centre rules: empty names are refused in the dialog before any
 * request, a code-110 answer logs the game out from the panel and from the ball, and an empty
 * record list shows its empty view. The ball helpers reuse the static touch and window lookups of
 * FloatJobsTest.
 */
package com.norvinor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Rules the user-centre jobs rest on: what is refused before a call, what a dead token does, empty lists. */
public class FloatRulesTest extends SdkTestCase {

    @Test
    public void emptyNamesAreRefusedBeforeAnyCall() throws Exception {
        login("aiwu001", "123456");
        View panel = openPanel();
        click(panel, "user_nickname");
        type(dialog(), "first_editview", "");
        click(dialog(), "btn_check");
        // The toast is the only result; the dialog stays open and is cancelled.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        click(dialog(), "btn_cancel");

        click(panel, "user_account_child_manager");
        click(dialog(), "addChildAccount");
        // The add-child button stays disabled while the name is empty.
        assertFalse(view(dialog(), "btn_check").isEnabled());
        click(dialog(), "button_area"); // the tap on the disabled button lands on its area
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        // Neither refusal sent a request to the server.
        assertNull(server.lastRequest("EditNickName"));
        assertNull(server.lastRequest("AddSonAccount"));
    }

    @Test
    public void code110LogsOutFromThePanelAndItsDialogs() throws Exception {
        login("aiwu001", "123456");
        View panel = openPanel();
        server.reset(); // the platform forgets the session: every token answers 110
        click(panel, "user_nickname");
        type(dialog(), "first_editview", "新的昵称");
        click(dialog(), "btn_check");
        // A 110 answer to the rename shows the expired-session toast and hands the game logout
        // code 201.
        waitFor(() -> game.logoutCode == 201);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());

        // Cleared so the next wait proves a second logout, this time from the UserInfo request the
        // ball tap sends.
        game.logoutCode = 0;
        tapBall();
        waitFor(() -> game.logoutCode == 201);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyListShowsTheEmptyView() throws Exception {
        login("aiwu001", "123456");
        server.setBalance("aiwu001", 1200); // one 爱心 record, no recharge record
        View panel = openPanel();
        click(panel, "aiwuAixinDetail_area");
        ListView list = view(dialog(), "moneyLogList");
        // A balance of 1200 leaves one 爱心 record, so the list has a row and the empty view stays
        // hidden.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(View.GONE, view(dialog(), "tv_empty").getVisibility());
        click(dialog(), "btn_back");

        click(panel, "aiwuMoneyDetail_area");
        View page = dialog();
        // The empty view shows only after the empty PayLog answer, so the wait needs both.
        waitFor(() -> server.lastRequest("PayLog.aspx") != null && view(page, "tv_empty").getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) view(page, "moneyLogList")).getAdapter().getCount());
    }

    void tapBall() {
        FloatJobsTest.tap(FloatJobsTest.windowView(game, TextView.class));
    }

    View openPanel() throws Exception {
        tapBall();
        View panel = dialog();
        waitFor(() -> "aiwu001".equals(text(panel, "userAccount")));
        return panel;
    }
}
