/*
 * Marks a request: getMsgType answers MT_ARG for every instance, through the shared MSG_TYPE
 * constant.
 */
package com.huawei.ecs.mip.common;

/**
 * A request.
 */
public class ArgMsg extends BaseMsg
{
    private static final long serialVersionUID = -4309281755914398772L;

    public static final MsgType MSG_TYPE = MsgType.MT_ARG;

    @Override
    public MsgType getMsgType()
    {
        return MSG_TYPE;
    }
}
