package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import java.util.List;

/**
 * The unread messages of each sender.
 */
public class UnReadMessageNotifyDataList extends BaseResponseData
{
    private static final long serialVersionUID = 909246589186143334L;

    private List<UnreadMessageNotifyData> dataList;

    public UnReadMessageNotifyDataList(BaseMsg msg)
    {
        super(msg);
    }

    public List<UnreadMessageNotifyData> getDataList()
    {
        // Null until setDataList is called; the same list object is returned, so changes to it
        // show here.
        return dataList;
    }

    public void setDataList(List<UnreadMessageNotifyData> dataList)
    {
        this.dataList = dataList;
    }
}
