/*
 * Switches the login module's log level by building a LoginLogSetParams and passing it to the
 * inherited sendRequestToTup, but only once getInitStatus() reports the module as initialised. The
 * instance overrides return neutral values (no token, no repeat filter, null data, zero codes) and
 * onResponse does nothing, so all the work happens in the static switchLogLevel.
 */
package com.huawei.uportal.request.login;

import android.util.Log;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.tup.login.LoginLogLevel;
import com.huawei.tup.login.LoginLogSetParams;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalLoginBaseRequester;

public class UportalSwitchLoginLogRequster extends UportalLoginBaseRequester
{
    
    public static void switchLogLevel(String userAccount, int deviceType, int sockID, int logLevel)
    {
        // When the module is not initialised, the call is dropped without logging anything.
        if (getInitStatus())
        {
            Logger.info("eSpaceApp", "Switch the login module log level : " + logLevel);
            LoginLogLevel level;
            // Only Log.DEBUG (3) selects debug output; any other value, including Log.VERBOSE (2)
            // or Log.INFO (4), falls to error level.
            if (logLevel == Log.DEBUG)
            {
                level = LoginLogLevel.LOGIN_E_LOG_DEBUG;
            }
            else
            {
                level = LoginLogLevel.LOGIN_E_LOG_ERROR;
            }
            LoginLogSetParams params = new LoginLogSetParams(userAccount, deviceType, level, sockID);
            sendRequestToTup(params);
        }
        
    }
    
    @Override
    protected boolean isRequestNeedToken()
    {
        return false;
    }
    
    @Override
    public boolean isRepeatedRequestFilter()
    {
        return false;
    }
    
    @Override
    protected Object getJsonData()
    {
        return null;
    }
    
    @Override
    protected Class getRequestResultData()
    {
        return null;
    }
    
    @Override
    public void onResponse(UportalResponseResult response, Object jsonData)
    {
        
    }
    
    @Override
    protected UportalResponseResult parseResponseCode(Object jsonData)
    {
        return null;
    }
    
    @Override
    protected int parseRequestResultCode(Object jsonData)
    {
        return 0;
    }
    
    @Override
    public int cmdID()
    {
        return 0;
    }
    
}
