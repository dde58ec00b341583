package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * The unread messages of one sender that the server tells of when the user signs in.
 */
public class UnreadMessageNotifyData extends BaseResponseData
{
    private static final long serialVersionUID = 2964513101447564683L;

    private String account;

    /**
     * Final and never null; callers fill it through getMessageList, since there is no setter.
     */
    private final List<Message> messageList = new ArrayList<Message>();

    public UnreadMessageNotifyData(BaseMsg msg)
    {
        super(msg);
    }

    public String getAccount()
    {
        return account;
    }

    public void setAccount(String account)
    {
        this.account = account;
    }

    public List<Message> getMessageList()
    {
        return messageList;
    }

    /**
     * @return whether one of the messages mentions the user
     */
    public boolean isAt()
    {
        // False for an empty list; stops at the first message that mentions the user.
        for (Message m : messageList)
        {
            if (m.isAt())
            {
                return true;
            }
        }
        return false;
    }
}
