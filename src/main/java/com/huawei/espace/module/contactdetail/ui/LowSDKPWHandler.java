/*
 * Dismisses a popup window and then runs a command, both after a fixed 150 ms delay posted to a
 * handler. Each call to handle schedules one more such run, and a null popup or command is
 * skipped.
 */
package com.huawei.espace.module.contactdetail.ui;

import android.os.Handler;
import android.widget.PopupWindow;

import com.huawei.lang.Command;

/**
 * 延迟关闭popupwindow并执行命令
 */
public class LowSDKPWHandler {

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so the
     * delayed work runs on that thread.
     */
    private Handler handler = new Handler();

    private PopupWindow pw;

    private Command command;

    private static final long DELAY = 150;

    public LowSDKPWHandler(PopupWindow pw, Command command) {
        this.pw = pw;
        this.command = command;
    }

    public void handle() {

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (pw != null) {
                    pw.dismiss();
                }
                if (command != null) {
                    command.run(null);
                }
            }
        }, DELAY);
    }
}
