/*
 * Wraps one news text. msg goes only to the base constructor, so newsContent is null until
 * setNewsContent fills it.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * The text of a piece of news.
 */
public class GetNewsDetailResp extends BaseResponseData
{
    private static final long serialVersionUID = 774353512231720411L;

    private String newsContent;

    public GetNewsDetailResp(BaseMsg msg)
    {
        super(msg);
    }

    public String getNewsContent()
    {
        return newsContent;
    }

    public void setNewsContent(String newsContent)
    {
        this.newsContent = newsContent;
    }
}
