package com.huawei.voip.data;

import com.huawei.common.abs.BaseData;

/**
 * Data of a call event broadcast; the raw data is what the event carries, such as a conference id.
 */
public class EventData extends BaseData
{
    private static final long serialVersionUID = 1L;

    /**
     * Untyped: what it holds depends on the event that was broadcast.
     */
    private Object rawData;

    public Object getRawData()
    {
        return rawData;
    }

    public void setRawData(Object rawData)
    {
        this.rawData = rawData;
    }
}
