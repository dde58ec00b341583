package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * Whether a number can be called over VoIP, and its fixed number.
 */
public class VoipReachableQueryResp extends BaseResponseData
{
    private static final long serialVersionUID = 1001586891949272L;

    /**
     * Null until setFixedNumber is called; nothing here checks the number.
     */
    private String fixedNumber;

    public VoipReachableQueryResp(BaseMsg msg)
    {
        super(msg);
    }

    public String getFixedNumber()
    {
        return fixedNumber;
    }

    public void setFixedNumber(String fixedNumber)
    {
        this.fixedNumber = fixedNumber;
    }
}
