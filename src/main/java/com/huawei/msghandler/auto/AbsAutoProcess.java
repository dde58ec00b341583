/*
 * Holds the shared retry bookkeeping for the automatic send and upload processes. Subclasses stamp
 * timeForFirst when they start, set canceled when cancelled, and call checkTimeout before each
 * retry to decide whether to give up.
 */
package com.huawei.msghandler.auto;

import com.huawei.msghandler.auto.cancel.AutoCancel;

public abstract class AbsAutoProcess implements AutoCancel
{
    public static final int DEFAULT_MAX_WAIT_TIME = 300000;
    
    long timeForFirst = 0;
    
    boolean canceled = false;
    
    boolean noTimeOut = false;
    
    long maxWaitTime = DEFAULT_MAX_WAIT_TIME;
    
    public void setMaxWaitTime(long waitTime)
    {
        this.maxWaitTime = waitTime;
    }
    
    public void setNoTimeOut(boolean hasNoTimeOut)
    {
        this.noTimeOut = hasNoTimeOut;
    }
    
    final boolean checkTimeout()
    {
        long time = System.currentTimeMillis();
        // With the default 300000 ms and timeForFirst stamped at 1000, a check at 301000 reports
        // expiry; if timeForFirst is still 0, expiry is reported at once, and noTimeOut suppresses
        // it entirely.
        return (!noTimeOut) && (maxWaitTime <= (time - timeForFirst));
    }
}
