/*
 * Holds the answer text of a friend request, on top of the data that BaseResponseData takes from
 * the message.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * The answer to a friend request.
 */
public class AddFriendResp extends BaseResponseData
{
    private static final long serialVersionUID = 467488989954660729L;

    /**
     * The constructor leaves this null; it is filled only through setAnswer.
     */
    private String answer;

    public AddFriendResp(BaseMsg msg)
    {
        super(msg);
    }

    public String getAnswer()
    {
        return answer;
    }

    public void setAnswer(String answer)
    {
        this.answer = answer;
    }
}
