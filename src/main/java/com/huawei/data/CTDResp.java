/*
 * Carries a reason number with the click-to-dial answer, on top of the base response data.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * The answer to a click-to-dial request.
 */
public class CTDResp extends BaseResponseData
{
    private static final long serialVersionUID = 479722184606997198L;

    /**
     * Stays 0 until setReason is called.
     */
    private int reason;

    public CTDResp(BaseMsg msg)
    {
        super(msg);
    }

    public int getReason()
    {
        return reason;
    }

    public void setReason(int reason)
    {
        this.reason = reason;
    }
}
