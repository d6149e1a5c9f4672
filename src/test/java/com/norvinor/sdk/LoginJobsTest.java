package com.norvinor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvinor.sdk.presenter.ShareManager;

import org.json.JSONObject;
import org.junit.Test;

public class LoginJobsTest extends SdkTestCase {

    @Test
    public void accountLoginEndsWithTheChosenChildsToken() throws Exception {
        login("aiwu001", "123456");
        JSONObject json = new JSONObject(loginJson);
        assertEquals(ShareManager.getToken(game), json.getString("Token"));
        assertEquals(server.lastRequest("LoginAccount.aspx").get("AccountId"), json.getString("AccountId"));
        assertEquals("aiwu001", ShareManager.getUserName(game));
    }
}
