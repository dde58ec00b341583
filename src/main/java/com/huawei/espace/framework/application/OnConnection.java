/*
 * Reacts to the binding set up by SelfServiceInvoker.init: on connect it turns VoIP logging on or
 * off from the user's own log-feedback setting, then registers VoIP, while disconnects are
 * ignored.
 */
package com.huawei.espace.framework.application;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.contacts.SelfDataHandler;
import com.huawei.espace.framework.util.LocalLog;
import com.huawei.espace.function.VoipFunc;

class OnConnection implements ServiceConnection
{
    
    /**
     * 已连接
     * 
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        LocalLog.setVoipLog(SelfDataHandler.getIns().getSelfData()
                .isLogFeedBack());
        // 注册VoIP
        VoipFunc.getIns().registerVoip();
    }
    
    /**
     * 断开连接
     * 
     */
    @Override
    public void onServiceDisconnected(ComponentName name)
    {
    }
    
}
