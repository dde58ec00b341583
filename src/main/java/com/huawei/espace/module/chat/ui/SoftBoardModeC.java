package com.huawei.espace.module.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Switches the soft input mode of the window that holds a chat input: resize while no panel is
 * shown, pan while a panel below the input takes the keyboard's place; the keyboard stays hidden
 * until the input asks for it.
 */
public class SoftBoardModeC {
    private Activity activity;

    public SoftBoardModeC(Context context) {
        this.activity = (Activity) context;
    }

    public void setResizeHidden() {
        setMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setPanHidden() {
        setMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void setMode(int adjust) {
        activity.getWindow().setSoftInputMode(
                adjust | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
