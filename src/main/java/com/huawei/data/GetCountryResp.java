/*
 * Wraps a country code answer. msg goes only to the base constructor, so countryCode stays null
 * until setCountryCode is called.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * The user's country code.
 */
public class GetCountryResp extends BaseResponseData
{
    private static final long serialVersionUID = 620516882757997573L;

    private String countryCode;

    public GetCountryResp(BaseMsg msg)
    {
        super(msg);
    }

    public String getCountryCode()
    {
        return countryCode;
    }

    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }
}
