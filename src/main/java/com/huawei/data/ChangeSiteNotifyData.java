package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * The note that the server moved the user to another site.
 */
public class ChangeSiteNotifyData extends BaseResponseData
{
    private static final long serialVersionUID = 2116409447811066127L;

    /**
     * Whether the user is connected to the site now.
     */
    private boolean curConnected;

    public ChangeSiteNotifyData(BaseMsg msg)
    {
        super(msg);
    }

    public boolean isCurConnected()
    {
        return curConnected;
    }

    public void setCurConnected(boolean curConnected)
    {
        this.curConnected = curConnected;
    }
}
