/*
 * Wraps an answer message through the base constructor, which is the only thing that reads msg
 * here. The log entries and the record count are not taken from msg in this class. Until the
 * setters fill them, the list is null and the count is 0.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetCallLogAck.Log;
import java.util.Collection;

/**
 * A page of the call log that the server keeps.
 */
public class GetCallLogListData extends BaseResponseData
{
    private static final long serialVersionUID = 104484678572675639L;

    private Collection<Log> callLogList;

    private int recordAmount;

    public GetCallLogListData(BaseMsg msg)
    {
        super(msg);
    }

    public Collection<Log> getCallLogList()
    {
        return callLogList;
    }

    public void setCallLogList(Collection<Log> callLogList)
    {
        this.callLogList = callLogList;
    }

    public int getRecordAmount()
    {
        return recordAmount;
    }

    public void setRecordAmount(int recordAmount)
    {
        this.recordAmount = recordAmount;
    }
}
