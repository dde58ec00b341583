/*
 * Wraps the mobile mute flag as a string. msg goes only to the base constructor, and the flag
 * stays null until setMuteFlagForMobile stores it; no check is made on its value.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * Whether the mobile is muted while another terminal is signed in.
 */
public class GetMuteForMobileResp extends BaseResponseData
{
    private static final long serialVersionUID = 190273826134483800L;

    private String muteFlagForMobile;

    public GetMuteForMobileResp(BaseMsg msg)
    {
        super(msg);
    }

    public String getMuteFlagForMobile()
    {
        return muteFlagForMobile;
    }

    public void setMuteFlagForMobile(String muteFlagForMobile)
    {
        this.muteFlagForMobile = muteFlagForMobile;
    }
}
