/*
 * Hands the launch Intent to NotificationFunc.getIns().receiveNotify and finishes on both
 * branches, so the activity never stays open; when getIntent() returns null it only logs.
 * onNewIntent logs an empty message and defers to the superclass.
 */
package com.huawei.espace.module.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.function.NotificationFunc;

/**
 * 将启动时的Intent交给NotificationFunc处理后立即结束的activity
 */
public class TempActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.debug("eSpaceApp", "oncreate---tempactivity");
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null != intent) {
        	NotificationFunc.getIns().receiveNotify(intent);
        } else {
            Logger.debug("eSpaceApp", "Method getIntent() returns null! " + intent);
        }
        // Runs whether or not an intent arrived, so no screen lingers.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.debug("eSpaceApp", "");
        super.onNewIntent(intent);
    }
}
