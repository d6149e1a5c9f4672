/*
 * Checks what AiwuSDK.init leaves on the shared game activity and the test server: the Init.aspx
 * call and its discount switch, the kept application context, the storage permission request, and
 * the update dialog.
 */
package com.norvinor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.norvinor.sdk.admin.AiwuSDK;
import com.norvinor.sdk.presenter.ShareManager;

import org.junit.Test;

public class InitTest extends SdkTestCase {

    @Test
    public void initReachesInitAspxAndTakesItsSwitches() throws Exception {
        assertEquals("1001", server.lastRequest("Init.aspx").get("GameId"));
        assertTrue(ShareManager.getCanDiscount(game));
    }

    @Test
    public void initKeepsTheApplicationAndAsksForStorage() {
        assertSame(game.getApplicationContext(), AiwuSDK.getApplicationContext());
        // 123 is the request code of the permission request that init makes on the game activity.
        assertEquals(123, shadowOf(game).getLastRequestedPermission().requestCode);
    }

    @Test
    public void updateCheckShowsTheNewVersionAndOpensItsMarketPage() throws Exception {
        // Version code 3 is installed, the server offers code 4 with id 77, and NeedUpdate is 1 in
        // the metadata, so init is expected to show the update dialog with the offered version
        // name and notes.
        PackageInfo installed = shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName());
        installed.versionCode = 3;
        installed.applicationInfo.metaData.putInt("NeedUpdate", 1);
        server.setAppUpdate(game.getPackageName(), 4, 77, "2.0", "修复已知问题");
        AiwuSDK.init(game);
        waitFor(() -> dialog() != null && view(dialog(), "tip") != null);
        View d = dialog();
        assertEquals("发现新版本：2.0", ((TextView) view(d, "dialog_title")).getText().toString());
        assertEquals("修复已知问题", ((TextView) view(d, "tip")).getText().toString());
        assertTrue(ShareManager.getAppUpdate(game) > 0);
        assertEquals("马上更新", ((TextView) view(d, "leftButton")).getText().toString());
        // The left button starts an activity whose data URL ends with the server's id 77.
        click(d, "leftButton");
        Intent market = shadowOf(game).getNextStartedActivity();
        assertEquals("https://m.market.example/Android/View/77/", market.getDataString());
    }
}
