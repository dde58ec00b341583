/*
 * Carries the version history text of a query answer, set after construction and read back
 * unchanged.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * What the versions of the app brought.
 */
public class QueryVersionHistoryResp extends BaseResponseData
{
    private static final long serialVersionUID = 592071986674333619L;

    private String versionContent;

    public QueryVersionHistoryResp(BaseMsg msg)
    {
        super(msg);
    }

    public String getVersionContent()
    {
        return versionContent;
    }

    public void setVersionContent(String versionContent)
    {
        this.versionContent = versionContent;
    }
}
