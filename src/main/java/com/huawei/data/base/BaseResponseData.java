package com.huawei.data.base;

import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * The result of a request as the handlers hand it to the screens: status, description and the
 * server's reply message.
 */
public class BaseResponseData extends com.huawei.data.BaseResponseData
{
    private static final long serialVersionUID = -4031868271046516297L;

    /**
     * The id of the request that this answers.
     */
    private final int baseId;

    public BaseResponseData(BaseMsg inMsg)
    {
        super(inMsg);
        // Runs after super(inMsg), so baseId is the id the parent holds by then.
        baseId = getID();
    }

    public BaseResponseData(int baseId)
    {
        // There is no message here, so the id is given directly and not read through getID.
        super(null);
        this.baseId = baseId;
    }

    public int getBaseId()
    {
        return baseId;
    }

    public BaseMsg getMsg()
    {
        return msg;
    }

    public boolean isResponseSuccess()
    {
        return ResponseCode.REQUEST_SUCCESS == getStatus();
    }
}
