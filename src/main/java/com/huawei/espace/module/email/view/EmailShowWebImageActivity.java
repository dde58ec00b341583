/*
 * An activity whose hooks only log an error under the "eSpaceEmail" tag. initializeData
 * additionally hands this activity to ActivityStack's popup, while composition and clearing do
 * nothing else.
 */
package com.huawei.espace.module.email.view;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.os.ActivityStack;

public class EmailShowWebImageActivity extends BaseActivity {

    @Override
    public void initializeComposition() {
        Logger.error("eSpaceEmail", "Please import email code from doc!");
    }

    @Override
    public void initializeData() {
        Logger.error("eSpaceEmail", "Please import email code from doc!");
        ActivityStack.getIns().popup(this);
    }

    @Override
    public void clearData() {
        Logger.error("eSpaceEmail", "Please import email code from doc!");
    }
}
