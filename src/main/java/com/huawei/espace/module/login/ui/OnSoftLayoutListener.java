/*
 * Measures the soft keyboard's height on each global layout pass of an activity's window and saves
 * it through DimenInfo.
 */
package com.huawei.espace.module.login.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.huawei.device.DeviceManager;
import com.huawei.device.DimenInfo;
import com.huawei.ecs.mtk.log.Logger;

class OnSoftLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

    private Activity activity;
    
    public OnSoftLayoutListener(Activity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onGlobalLayout()
    {
        computeSoftBoardHeight();
    }

    private void computeSoftBoardHeight(){
        Rect rect = new Rect();
        activity.getWindow().getDecorView().
                 getWindowVisibleDisplayFrame(rect);
        // Screen height minus the visible frame's bottom: a 1920-pixel screen with the frame
        // ending at 1100 stores 820; a frame reaching the screen bottom stores 0.
        int height = DeviceManager.getScreenHeight() - rect.bottom;
        Logger.info("Hw_Fluent", "soft board height#"+height);
        DimenInfo.saveSoftBoardHeight(height);
    }
    
}
