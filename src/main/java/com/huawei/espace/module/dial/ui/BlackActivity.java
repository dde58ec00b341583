/*
 * Shows a full-screen, title-less, dimmed view that closes itself readily: on any pause, on resume
 * while the shared static show flag is false, or when the local broadcast
 * "com.huawei.blackActivityFinish" arrives. The receiver is registered in onCreate and
 * unregistered in onDestroy through LocalBroadcastManager, so only senders inside the same process
 * reach it.
 */
package com.huawei.espace.module.dial.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espacev2.R;

public class BlackActivity extends Activity
{
    /**
     * Static, so every instance shares it and other code can set it through setShow before or
     * while the activity runs; only onResume reads it.
     */
    private static boolean isShowOrNot = true;
    
    private FinishUiReceiver receiver;
    
    public static boolean isShow()
    {
        return isShowOrNot;
    }
    
    public static void setShow(boolean isShow)
    {
        BlackActivity.isShowOrNot = isShow;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before setContentView, which is why this comes first
        // in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blackview);
        
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Brightness runs from 0 to 1 and applies to this window only; 0.1f dims the screen to a
        // tenth while the activity is in front.
        layoutParams.screenBrightness = 0.1f;
        getWindow().setAttributes(layoutParams);
        
        register();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        if (!isShowOrNot)
        {
            Logger.debug("eSpaceApp", "Resume finish");
            finish();
        }
    }
    
    @Override
    protected void onPause()
    {
        // Finishing on every pause means the view never survives going to the background, and the
        // zero animations make it disappear with no transition.
        finish();
        overridePendingTransition(0, 0);
        super.onPause();
    }
    
    @Override
    protected void onDestroy()
    {
        unRegister();
        super.onDestroy();
    }
    
    private void register()
    {
        // The null check keeps a second call from registering a duplicate receiver.
        if (receiver == null)
        {
            receiver = new FinishUiReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.huawei.blackActivityFinish");
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                    filter);
        }
    }
    
    private void unRegister()
    {
        if (receiver != null)
        {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }
    
    private class FinishUiReceiver extends BroadcastReceiver
    {
        
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (null == intent)
            {
                return;
            }
            if ("com.huawei.blackActivityFinish".equals(intent.getAction()))
            {
                Logger.debug("eSpaceApp", "Broadcast finish");
                finish();
            }
        }
        
    }
}
