/*
 * Wraps the messages of one conversation. msg goes only to the base constructor, so getMessageList
 * returns null until setMessageList stores a list, which is then returned as given.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import java.util.List;

/**
 * The messages of a conversation that the server keeps.
 */
public class GetRoamingMessageData extends BaseResponseData
{
    private static final long serialVersionUID = 797783885274590751L;

    private List<Message> messageList;

    public GetRoamingMessageData(BaseMsg msg)
    {
        super(msg);
    }

    public List<Message> getMessageList()
    {
        return messageList;
    }

    public void setMessageList(List<Message> messageList)
    {
        this.messageList = messageList;
    }
}
