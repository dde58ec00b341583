/*
 * Wraps the blocked words as one string. msg goes only to the base constructor, so words stays
 * null until setWords is called.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * The words that messages may not hold.
 */
public class GetSensitiveResp extends BaseResponseData
{
    private static final long serialVersionUID = 846551849810714310L;

    private String words;

    public GetSensitiveResp(BaseMsg msg)
    {
        super(msg);
    }

    public String getWords()
    {
        return words;
    }

    public void setWords(String words)
    {
        this.words = words;
    }
}
