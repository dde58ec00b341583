/*
 * Provides no email chat screen. Each lifecycle hook only logs an error, and initializeData also
 * pops the activity from the ActivityStack so it closes at once.
 */
package com.huawei.espace.module.publicacc;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.os.ActivityStack;

public class PublicNoMailChatActivity extends BaseActivity
{
    @Override
    public void initializeData()
    {
        Logger.error("eSpaceEmail", "Please import email code from doc!");
        ActivityStack.getIns().popup(this);
    }
    
    @Override
    public void initializeComposition()
    {
        Logger.error("eSpaceEmail", "Please import email code from doc!");
    }
    
    @Override
    public void clearData()
    {
        Logger.error("eSpaceEmail", "Please import email code from doc!");
    }
}
