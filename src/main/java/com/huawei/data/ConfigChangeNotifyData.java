package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * The note that the user's settings changed on the server.
 */
public class ConfigChangeNotifyData extends BaseResponseData
{
    private static final long serialVersionUID = 82522786659608507L;

    /**
     * Carries no fields beyond the base data from msg. The type itself is the news.
     */
    public ConfigChangeNotifyData(BaseMsg msg)
    {
        super(msg);
    }
}
