/*
 * Requests a page of call-log records for a user within a time range and log type, and reports the
 * reply as a local broadcast. cmdID ties the handler to CC_GetCallLog. onResponse copies the
 * status, the description, the total record amount and the log list into a GetCallLogListData. It
 * always broadcasts: result 1 with the data for a GetCallLogAck, otherwise result 0 without data.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.GetCallLogListData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GetCallLog;
import com.huawei.ecs.mip.msg.GetCallLogAck;

public class GetCallLogHandler extends IpMessageHandler
{
    @Override
    public int cmdID()
    {
        return CmdCode.CC_GetCallLog.value();
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        Intent intent = new Intent(getAction());
        // Null or unexpected reply types fall to result 0 with no data extra.
        if (msg instanceof GetCallLogAck)
        {
            GetCallLogAck callLogAck = (GetCallLogAck)msg;
            GetCallLogListData getCallLogResp = new GetCallLogListData(msg);

            getCallLogResp.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA,
                    callLogAck.getRetval()));
            getCallLogResp.setDesc(callLogAck.getDesc());

            // The record amount is the server-reported total. The log list holds only the entries
            // the ack carries, taken directly from it.
            getCallLogResp.setRecordAmount(callLogAck.getRecordAmount());
            getCallLogResp.setCallLogList(callLogAck.getLogList());

            intent.putExtra("result", 1);
            intent.putExtra("data", getCallLogResp);

        }
        else
        {
            intent.putExtra("result", 0);
        }

        Dispatcher.postLocBroadcast(intent);
    }

    public static ArgMsg getRequestData(String user, long startTime, long endTime, short type, int pageSize,
            int pageNum)
    {
        GetCallLog getCallLog = new GetCallLog();
        getCallLog.setUser(user);
        // The casts keep only the low 32 bits, so both times must fit in an int to reach the
        // server unchanged.
        getCallLog.setStartTime((int)startTime);
        getCallLog.setEndTime((int)endTime);
        getCallLog.setType(type);
        // Page number and page size are passed through unchecked.
        getCallLog.setPageNum(pageNum);
        getCallLog.setPageSize(pageSize);
        return getCallLog;
    }

    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.getCallLog";
    }

}
