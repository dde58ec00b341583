/*
 * Base of the parameter-update notifies. It carries only the kind of update, which subclasses add
 * their own fields to; the kind is null until set.
 */
package com.huawei.meeting.message;

import com.huawei.meeting.common.MeetingCommonParam;

/**
 * A conference parameter update, by its kind.
 */
public class UpdateParamNotifyMsg
{
    private MeetingCommonParam.UpdateParamMsgType msgType;

    public MeetingCommonParam.UpdateParamMsgType getMsgType()
    {
        return msgType;
    }

    public void setMsgType(MeetingCommonParam.UpdateParamMsgType msgType)
    {
        this.msgType = msgType;
    }
}
