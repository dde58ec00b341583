/*
 * An activity whose hooks each log an error under the "eSpaceEmail" tag. initializeData also asks
 * the shared ActivityStack to pop it. The static camera-file setter logs the same error.
 */
package com.huawei.espace.module.email.view;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.os.ActivityStack;

import java.io.File;

public class EmailSendActivity extends BaseActivity {

    @Override
    public void initializeData() {
        Logger.error("eSpaceEmail", "Please import email code from doc!");
        ActivityStack.getIns().popup(this);
    }

    @Override
    public void initializeComposition() {
        Logger.error("eSpaceEmail", "Please import email code from doc!");
    }

    @Override
    public void clearData() {
        Logger.error("eSpaceEmail", "Please import email code from doc!");
    }

    /**
     * Ignores the given file entirely and stores nothing; the call only writes the log line.
     */
    public static void setCameraFile(File mcameraFile) {
        Logger.error("eSpaceEmail", "Please import email code from doc!");
    }
}
