/*
 * Process-wide registry that passes a login-success event to each registered listener, pausing 100
 * ms after each one so their reactions are staggered. Listeners live in a copy-on-write list, so
 * adding or removing one during a broadcast does not disturb the loop already running.
 */
package com.huawei.msghandler.auto;

import com.huawei.ecs.mtk.log.Logger;

import java.util.concurrent.CopyOnWriteArrayList;

public class AutoManager
{
    private static final long DELAY_SPACE = 100;
    
    private static AutoManager manager = new AutoManager();
    
    private final CopyOnWriteArrayList<OnLoginListener> listeners = new CopyOnWriteArrayList<OnLoginListener>();
    
    private AutoManager()
    {}
    
    public static AutoManager instance()
    {
        return manager;
    }
    
    public boolean addListener(OnLoginListener listener)
    {
        return listeners.add(listener);
    }
    
    public boolean removeListener(OnLoginListener listener)
    {
        return listeners.remove(listener);
    }
    
    public void onLoginSuccess()
    {
        synchronized (this)
        {
            try
            {
                for (OnLoginListener login : listeners)
                {
                    login.onLoginSuccess();
                    // wait releases this monitor during the pause; an interrupt is caught outside
                    // the loop, so it ends the broadcast and the remaining listeners are skipped.
                    wait(DELAY_SPACE);
                }
            }
            catch (InterruptedException e)
            {
                Logger.info("Hw_Auto", e);
            }
        }
    }
    
    public interface OnLoginListener
    {
        void onLoginSuccess();
    }
}
