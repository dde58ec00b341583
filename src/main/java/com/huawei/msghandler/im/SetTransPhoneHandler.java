/*
 * Sends new call forwarding settings for an account. getRequestData copies the route type and the
 * first count flag and target number pairs from a CallForwardingInfo into a SetTransPhone request.
 * onResponse broadcasts under the set action: result 0 with no data on a null reply, otherwise
 * result 1 with a BaseResponseData holding the mapped status and description.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.ResponseCodeHandler;
import com.huawei.data.BaseResponseData;
import com.huawei.data.CallForwardingInfo;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.SetTransPhone;
import com.huawei.ecs.mip.msg.SetTransPhoneAck;
import com.huawei.service.EspaceService;

import java.util.ArrayList;
import java.util.Collection;

public class SetTransPhoneHandler extends IpMessageHandler
{
    /**
     * Command code for setting call forwarding, shared by all instances.
     */
    private static int cmdID = CmdCode.CC_SetInCallForward.value();
    
    /**
     * 获取请求UI的aciont名称,用于区分不同的请求
     * @return
     */
    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.settransphone";
    }
    
    /**
     * 命令码id
     * @return
     */
    @Override
    public int CmdID()
    {
        return cmdID;
    }
    
    /**
     * 获取请求ecs数据，不同的命令码封装不同的数据
     * @param user espaceID
     * @param transphoneInfo transphoneInfo转移的数据
     * @return
     */
    public static ArgMsg getRequestData(String user, CallForwardingInfo transphoneInfo)
    {
        SetTransPhone requestXML = new SetTransPhone();
        requestXML.setUser(user);
        // The route type and count are narrowed to short, so values outside the short range wrap
        // around.
        requestXML.setRouteType((short)transphoneInfo.getRouteType());
        short count = (short)transphoneInfo.getCount();
        requestXML.setPhoneNumber_sum(count);
        Collection<SetTransPhone.Num> phoneNumbers = new ArrayList<SetTransPhone.Num>();
        // The loop is bounded by count, not by the array lengths, so flags and targetNos are read
        // at indexes 0 to count-1. For example, count 2 sends two numbers, and count 0 sends an
        // empty list.
        for (short i = 0; i < count; i++)
        {
            SetTransPhone.Num num = new SetTransPhone.Num();
            // Each flag is cast to short to fit the request's field type.
            num.setFlag((short)transphoneInfo.getFlags()[i]);
            num.setValue(transphoneInfo.getTargetNos()[i]);
            phoneNumbers.add(num);
        }
        requestXML.setPhoneNumber(phoneNumbers);
        return requestXML;
    }
    
    /**
     * 收到aitk回复后的处理方法
     */
    @Override
    public void onResponse(BaseMsg baseMsg)
    {
        Intent intent = new Intent();
        intent.setAction(getAction());
        
        BaseResponseData response;
        if (baseMsg == null)
        {
            intent.putExtra("result", 0);
        }
        else
        {
            response = parseMessage(baseMsg);
            intent.putExtra("result", 1);
            intent.putExtra("data", response);
        }
        
        EspaceService.postBroadcast(intent);
    }
    
    private BaseResponseData parseMessage(BaseMsg baseMsg)
    {
        // The cast throws ClassCastException if the reply is not a SetTransPhoneAck.
        SetTransPhoneAck msg = (SetTransPhoneAck)baseMsg;
        // Only the mapped status and description are returned; the reply's forwarding data, if
        // any, is not read back.
        BaseResponseData response = new BaseResponseData(baseMsg);
        int status = msg.getRetval();
        response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, status));
        response.setDesc(msg.getDesc());
        return response;
    }
    
}
