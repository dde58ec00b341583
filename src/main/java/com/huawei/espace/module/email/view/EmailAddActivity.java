/*
 * An activity whose three lifecycle hooks each log an error under the "eSpaceEmail" tag.
 * initializeData also asks the shared ActivityStack to pop this activity.
 */
package com.huawei.espace.module.email.view;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.os.ActivityStack;

public class EmailAddActivity extends BaseActivity {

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
}
