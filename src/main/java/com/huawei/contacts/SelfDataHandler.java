/*
 * Holds one lazily created SelfData for the process; clear drops it, so the next getSelfData call
 * builds a new one.
 */
package com.huawei.contacts;

import com.huawei.concurrent.ThreadManager;

public class SelfDataHandler
{
    private static SelfDataHandler ins = new SelfDataHandler();
    
    private SelfData data;
    
    public static SelfDataHandler getIns()
    {
        return ins;
    }
    
    public SelfData getSelfData()
    {
        if (data == null)
        {
            data = new SelfData();
        }
        return data;
    }
    
    public void clear()
    {
        data = null;
    }
    
    public void initSelfData()
    {
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable()
        {
            @Override
            public void run()
            {
                // Does nothing if no SelfData has been created yet; otherwise the five settings
                // are read on a pool thread, off the caller's thread.
                if (data == null)
                {
                    return;
                }
                data.getAutoSetCallState();
                data.getCallType();
                data.getCallbackNmb();
                data.getShowEspaceOffline();
                data.getShowAllLocalContact();
            }
        });
    }
    
}
