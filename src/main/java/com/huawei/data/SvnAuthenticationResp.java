/*
 * Holds the remaining lock count and a prompt of a failed gateway authentication; both come from
 * setters.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * The failure of the secure gateway's authentication.
 */
public class SvnAuthenticationResp extends BaseResponseData
{
    private static final long serialVersionUID = 67987426333264424L;

    private int leftLockTimes;

    private String prompt;

    public SvnAuthenticationResp()
    {
        // The cast selects the constructor that takes a message, and no server message stands
        // behind this object.
        super((BaseMsg) null);
    }

    public int getLeftLockTimes()
    {
        return leftLockTimes;
    }

    public void setLeftLockTimes(int leftLockTimes)
    {
        this.leftLockTimes = leftLockTimes;
    }

    public String getPrompt()
    {
        return prompt;
    }

    public void setPrompt(String prompt)
    {
        this.prompt = prompt;
    }
}
