package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import java.util.List;

/**
 * The mobile numbers of the address book that belong to accounts.
 */
public class MatchMobileResp extends BaseResponseData
{
    private static final long serialVersionUID = 239553859167951633L;

    private List<String> list;

    /**
     * The list is not read from the message. It stays null, not empty, until setList is called.
     */
    public MatchMobileResp(BaseMsg msg)
    {
        super(msg);
    }

    public List<String> getList()
    {
        return list;
    }

    public void setList(List<String> list)
    {
        this.list = list;
    }
}
