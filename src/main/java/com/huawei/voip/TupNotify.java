/*
 * Extends TupCallBackBaseNotify with three callback hooks (closing the BFCP switch, registration
 * success, waiting for unregister acknowledgement), all with empty bodies.
 */
package com.huawei.voip;

import common.TupCallBackBaseNotify;

/**
 * webin tuppras 回调函数
 *
 */
public class TupNotify extends TupCallBackBaseNotify
{

    public void closeTupBfcpSwitch()
    {
    }

    public void onRegisterSuccess()
    {
        
    }
    
    /**
     * 反注册时等待执行反注册
     * @param flag 是否等待执行反注册
     */
    public void setWaitingUnRegistAck(boolean flag){
    }
    
}
