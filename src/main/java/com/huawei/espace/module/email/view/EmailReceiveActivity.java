/*
 * An activity whose hooks each log an error under the "eSpaceEmail" tag. initializeData uses a
 * different message and then asks the shared ActivityStack to pop this activity.
 */
package com.huawei.espace.module.email.view;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.os.ActivityStack;

public class EmailReceiveActivity extends BaseActivity {

    @Override
    public void initializeData() {
        Logger.error("eSpaceEmail", "please import email code!");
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
