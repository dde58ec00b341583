/*
 * Turns a pushed ConfigChangeNotify message into a LoginResp-shaped object marked as a successful
 * request. It copies the call-limit type, CFU control value and SNR number, and applies the
 * message's function id through LoginHandler. The getters override LoginResp's, so code that reads
 * a login response sees the pushed values.
 */
package com.huawei.msghandler.pushmsg;

import com.huawei.common.ResponseCodeHandler;
import com.huawei.data.LoginResp;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.ConfigChangeNotify;
import com.huawei.msghandler.im.LoginHandler;

public class ConfigChangeNotifyData extends LoginResp
{
    
    private static final long serialVersionUID = -9102193603209371061L;
    
    private int callLimitType;
    
    private short controlCFU;
    
    private String SNRNumber;
    
    /**
     * Instantiates a new config change notify data.
     * 
     * @param msg the msg
     */
    public ConfigChangeNotifyData(BaseMsg msg)
    {
        // No second argument is passed to the parent, and the status set there is overwritten with
        // success on the next line.
        super(msg,null);
        
        this.status = ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS;
        // The cast assumes msg is a ConfigChangeNotify; any other BaseMsg subtype throws
        // ClassCastException here.
        ConfigChangeNotify ack = (ConfigChangeNotify)msg;
        this.callLimitType = ack.getCallLimitType();
        this.controlCFU = ack.getControlCFU();
        this.SNRNumber = ack.getSNRNumber();
        LoginHandler.setVersionAbiltity(this, ack.getFuncid());
    }
    
    public void setFuncId(String strFuncId)
    {
        
    }
    
    /**
     * controlCFU is stored as a short but widened to int to fit the overridden signature.
     */
    @Override
    public int getControlCFU()
    {
        return controlCFU;
    }
    
    /**
     * Sets the control cfu.
     * 
     * @param controlCFU the new control cfu
     */
    public void setControlCFU(short controlCFU)
    {
        this.controlCFU = controlCFU;
    }
    
    @Override
    public String getSNRNumber()
    {
        return SNRNumber;
    }
    
    /**
     * Sets the sNR number.
     * 
     * @param sNRNumber the new sNR number
     */
    public void setSNRNumber(String sNRNumber)
    {
        this.SNRNumber = sNRNumber;
    }
    
    @Override
    public int getCallLimitType()
    {
        return callLimitType;
    }
    
}
