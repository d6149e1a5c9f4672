package com.norvinor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvinor.sdk.presenter.ShareManager;

import org.junit.Test;

public class InitTest extends SdkTestCase {

    @Test
    public void initReachesInitAspxAndTakesItsSwitches() throws Exception {
        assertEquals("1001", server.lastRequest("Init.aspx").get("GameId"));
        assertTrue(ShareManager.getCanDiscount(game));
    }
}
