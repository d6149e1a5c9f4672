package com.norvinor.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvinor.example.GameActivity;
import com.norvinor.sdk.admin.AiwuSDK;
import com.norvinor.sdk.httplister.LoginListener;
import com.norvinor.sdk.presenter.ShareManager;
import com.norvinor.sdk.util.res.ResourceUtil;
import com.norvinor.stub.AiwuServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

/** The example game started under Robolectric against the stand-in server; the player's hands on the SDK's views. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {

    protected AiwuServer server;
    protected GameActivity game;
    /** What the game's LoginListener was told. */
    protected int loginCode;
    protected String loginJson, loginFailure;
    protected final LoginListener loginListener = new LoginListener() {
        @Override
        public void Success(int code, String json) {
            loginCode = code;
            loginJson = json;
        }

        @Override
        public void Failure(String msg) {
            loginFailure = msg;
        }

        @Override
        public void Error(Exception e) {
            // An Error reaches the game as the exception's string in loginFailure.
            loginFailure = String.valueOf(e);
        }
    };

    @Before
    public void startGame() throws Exception {
        // the SDK's singletons outlive a test in Robolectric's sandbox: a game process starts without them
        for (String name : new String[]{"presenter.LoginPresenter", "presenter.FloatMenuPresenter", "presenter.AliPayPresenter",
                "presenter.UserCenterPresenter", "speed.SpeedMenuController", "PayCallbackHub"}) {
            // Only static, non-final, non-primitive fields are cleared. Primitives and finals keep
            // their values from earlier tests.
            for (Field f : Class.forName("com.norvinor.sdk." + name).getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        server = AiwuServer.start();
        // Clears the accounts, orders and switches earlier tests left on the server.
        server.reset();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Init.aspx answered and its switches taken (the server starts with canDiscount on)
        waitFor(() -> ShareManager.getCanDiscount(game));
    }

    /** The game asks for a login: the account and password dialog. */
    protected View openLogin() throws Exception {
        AiwuSDK.Login(game, loginListener);
        waitFor(() -> dialog() != null && view(dialog(), "et_username") != null);
        return dialog();
    }

    /** The player logs in with account and password and picks the first child account: LoginListener.Success(200, …). */
    protected void login(String account, String password) throws Exception {
        openLogin();
        type(dialog(), "et_username", account);
        type(dialog(), "et_password", password);
        click(dialog(), "btn_check");
        waitFor(() -> dialog() != null && view(dialog(), "child_userList") != null);
        ListView children = view(dialog(), "child_userList");
        // Position 1, not 0, is the first child account.
        shadowOf(children).performItemClick(1);
        // loginCode is never cleared, so a second login() in one test doesn't wait for the new
        // login to finish.
        waitFor(() -> loginCode == 200);
    }

    /** Runs the main looper until the condition holds (the SDK's requests answer on other threads). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 15 s with "timed out".
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // idle runs what is queued on the main thread, including answers posted back from
            // other threads. The sleep lets those threads run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(10);
        }
    }

    protected View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed latest dialog counts as none. An older dialog that is still showing is not
        // looked at.
        return d == null || !d.isShowing() ? null : d.getWindow().getDecorView();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(View root, String id) {
        return (T) root.findViewById(ResourceUtil.getId(game, id));
    }

    protected String text(View root, String id) {
        // Throws if the view isn't in that root.
        return ((TextView) view(root, id)).getText().toString();
    }

    /** Another app installed on the device, as Robolectric's package manager keeps it. */
    protected void install(String packageName, int versionCode) {
        PackageInfo p = new PackageInfo();
        p.packageName = packageName;
        p.versionCode = versionCode;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = packageName;
        shadowOf(game.getPackageManager()).installPackage(p);
    }

    protected void type(View root, String id, String text) {
        ((TextView) view(root, id)).setText(text);
    }

    protected void click(View root, String id) throws Exception {
        view(root, id).performClick();
        // Runs the work the click posted to the main thread. Answers from other threads still need
        // waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
