/*
 * Fixed-value result of a push request: isRegister tells whether the request was a registration,
 * and success whether it succeeded; both are set only through the constructor.
 */
package com.huawei.espace.module.setting.entity;

import com.huawei.common.abs.BaseData;

public class VoipPushResultData extends BaseData
{
    
    private static final long serialVersionUID = 5116683316145689341L;
    
    private boolean isRegister;
    
    private boolean success;
    
    public VoipPushResultData(boolean isRegister, boolean success)
    {
        this.isRegister = isRegister;
        this.success = success;
    }
    
    public boolean isRegisterOrNot()
    {
        return isRegister;
    }
    
    public boolean isSuccess()
    {
        return success;
    }
    
}
