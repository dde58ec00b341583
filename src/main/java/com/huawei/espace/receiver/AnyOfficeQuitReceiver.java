/*
 * Reacts to a quit-layout broadcast by calling ExitServices.exitOrLogout(1). It does so only when
 * the action matches ignoring case, the self data reports SSO login, and CommonVariables'
 * isHwucInTermialConfig flag is false. If any check fails, the method returns without acting.
 */
package com.huawei.espace.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.common.ExitServices;

public class AnyOfficeQuitReceiver extends BroadcastReceiver {
    public static final String TAG = "AnyOfficeQuitReceiver";
    public static final String QUIT_ACTION = "com.huawei.anyoffice.action.quitLayout";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equalsIgnoreCase on the constant tolerates a null action, which simply fails the
        // check.
        if (!QUIT_ACTION.equalsIgnoreCase(intent.getAction())) {
            return;
        }
        
        if(!SelfDataHandler.getIns().getSelfData().isUseSsoLogin()){
            return;
        }
        
        if(CommonVariables.getIns().isHwucInTermialConfig()) {
            return;
        }
        
        Logger.info("eSpaceApp", "#" + QUIT_ACTION);
        ExitServices.exitOrLogout(1);
    }
}
