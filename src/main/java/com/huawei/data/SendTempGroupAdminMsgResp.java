package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * The answer to a message to a temporary group.
 */
public class SendTempGroupAdminMsgResp extends BaseResponseData
{
    private static final long serialVersionUID = 957186121662513434L;

    /**
     * This type has no fields of its own, so it holds only what the base takes from msg.
     */
    public SendTempGroupAdminMsgResp(BaseMsg msg)
    {
        super(msg);
    }
}
