package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * The note that the server moved the user to another site.
 */
public class ChangeSiteNotifyData extends BaseResponseData
{
    private static final long serialVersionUID = 472596867179909614L;

    public ChangeSiteNotifyData(BaseMsg msg)
    {
        super(msg);
    }
}
