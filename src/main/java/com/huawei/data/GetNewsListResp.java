/*
 * Wraps a page of QueryNewsListAck records. The list is not read from msg here, so getList returns
 * null until setList is called, and after that it returns the same collection.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.msg.QueryNewsListAck.Record;
import com.huawei.ecs.mip.common.BaseMsg;
import java.util.Collection;

/**
 * A page of the news list.
 */
public class GetNewsListResp extends BaseResponseData
{
    private static final long serialVersionUID = 722186636851538130L;

    private Collection<Record> list;

    public GetNewsListResp(BaseMsg msg)
    {
        super(msg);
    }

    public Collection<Record> getList()
    {
        return list;
    }

    public void setList(Collection<Record> list)
    {
        this.list = list;
    }
}
