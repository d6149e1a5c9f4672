/*
 * Shows the whole integration a game makes with the SDK: it initialises AiwuSDK when the activity
 * is created, registers a logout callback that stores the returned code and message in two public
 * fields, and passes resume, pause, destroy and activity-result events to the matching static
 * AiwuSDK methods.
 */
package com.norvinor.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norvinor.sdk.admin.AiwuSDK;
import com.norvinor.sdk.httplister.LogoutListener;

/**
 * 示例游戏: 一个游戏接入SDK所做的全部 (初始化, 注销监听, 转发生命周期)
 */
public class GameActivity extends Activity {

    public int logoutCode;
    public String logoutMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AiwuSDK.init(this);
        AiwuSDK.SetLogoutListener(new LogoutListener() {
            @Override
            public void Success(int code, String msg) {
                // The callback only records the last code and message, and the game reads them
                // from these fields.
                logoutCode = code;
                logoutMessage = msg;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AiwuSDK.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AiwuSDK.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AiwuSDK.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AiwuSDK.onActivityResult(requestCode, resultCode, data);
    }
}
