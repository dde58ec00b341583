package com.huawei.data;

import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

import java.util.List;

/**
 * The messages that came in together, as the local broadcast of new messages carries them.
 */
public class Messages extends BaseResponseData
{
    private static final long serialVersionUID = -7232806567286373017L;

    private final List<Message> msgList;

    public Messages(List<Message> msgList)
    {
        // No server message lies behind this list, so the base gets null and the status is set to
        // success here, whatever the list holds.
        super((BaseMsg) null);
        this.msgList = msgList;
        setStatus(ResponseCode.REQUEST_SUCCESS);
    }

    public List<Message> getMsgList()
    {
        return msgList;
    }
}
