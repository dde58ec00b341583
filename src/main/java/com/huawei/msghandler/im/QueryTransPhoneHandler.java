/*
 * Queries an account's call forwarding settings. getRequestData wraps the eSpace account in a
 * QueryTransPhone request. onResponse broadcasts under the query action: result 0 with no data
 * when the reply is null, otherwise result 1 with a CallForwardingInfo built by parseMessage.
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
import com.huawei.ecs.mip.msg.QueryTransPhone;
import com.huawei.ecs.mip.msg.QueryTransPhoneAck;
import com.huawei.service.EspaceService;

import java.util.Collection;

public class QueryTransPhoneHandler extends IpMessageHandler
{
    /**
     * Command code for the call forwarding query, shared by all instances.
     */
    private static int cmdID = CmdCode.CC_GetInCallForward.value();
    
    /**
     * 获取请求UI的aciont名称,用于区分不同的请求
     * @return
     */
    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.querytransphone";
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
     * @return
     */
    public static ArgMsg getRequestData(String espace)
    {
        QueryTransPhone requestXML = new QueryTransPhone();
        requestXML.setUser(espace);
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
            intent.putExtra("data", response);
            intent.putExtra("result", 1);
        }
        
        EspaceService.postBroadcast(intent);
    }
    
    private BaseResponseData parseMessage(BaseMsg baseMsg)
    {
        // The cast throws ClassCastException if the reply is not a QueryTransPhoneAck.
        QueryTransPhoneAck msg = (QueryTransPhoneAck)baseMsg;
        CallForwardingInfo response = new CallForwardingInfo(baseMsg);
        // The raw retval is mapped through the MAA table for the status. The route type, count and
        // numbers are filled in only when retval is 0.
        int status = msg.getRetval();
        response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, status));
        response.setDesc(msg.getDesc());
        if (status == 0)
        {
            response.setRouteType(msg.getRouteType());
            // The count comes from the reply's phoneNumber_sum field, not from the size of the
            // number collection.
            response.setCount(msg.getPhoneNumber_sum());
            Collection<QueryTransPhoneAck.Num> phoneNumber = msg.getPhoneNumber();
            if (phoneNumber != null)
            {
                // Entries are written in the collection's iteration order, with the same index
                // used for the flag array and the target number array. For example, the second
                // entry fills index 1 of both.
                int i = 0;
                for (QueryTransPhoneAck.Num p : phoneNumber)
                {
                    response.getFlags()[i] = p.getFlag();
                    response.getTargetNos()[i] = p.getValue();
                    i++;
                }
            }
        }
        return response;
    }
    
}
