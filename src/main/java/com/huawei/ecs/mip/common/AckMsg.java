package com.huawei.ecs.mip.common;

/**
 * The answer to a request; it carries the request's command code and sequence number.
 */
public class AckMsg extends BaseMsg
{
    private static final long serialVersionUID = -6598414905574001325L;

    public static final MsgType MSG_TYPE = MsgType.MT_ACK;

    @Override
    public MsgType getMsgType()
    {
        // A constant, so every ack subclass reports MT_ACK without overriding this.
        return MSG_TYPE;
    }
}
