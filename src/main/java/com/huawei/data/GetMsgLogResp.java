package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.msg.GetMsgLogAck.MessageLog;
import com.huawei.ecs.mip.msg.GetMsgLogAck;
import com.huawei.ecs.mip.common.BaseMsg;
import java.util.Collection;

/**
 * A page of the message history that the server keeps.
 */
public class GetMsgLogResp extends BaseResponseData
{
    private static final long serialVersionUID = 951884092595562479L;

    private Collection<MessageLog> logList;

    private int recordAccount;

    public GetMsgLogResp(BaseMsg msg, GetMsgLogAck ack)
    {
        super(msg);
        logList = ack.getLogList();
        recordAccount = ack.getRecordAmount();
    }

    public Collection<MessageLog> getLogList()
    {
        return logList;
    }

    public void setLogList(Collection<MessageLog> logList)
    {
        this.logList = logList;
    }

    public int getRecordAccount()
    {
        return recordAccount;
    }

    public void setRecordAccount(int recordAccount)
    {
        this.recordAccount = recordAccount;
    }
}
