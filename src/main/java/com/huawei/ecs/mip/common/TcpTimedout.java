package com.huawei.ecs.mip.common;

/**
 * Internal event from the proxy: Connecting to the server took too long.
 */
public class TcpTimedout extends NotifyMsg
{
    private static final long serialVersionUID = -3229509323567382120L;

    public static final CmdCode CMD_CODE = CmdCode.CC_TcpTimedout;

    @Override
    public CmdCode getCmdCode()
    {
        // Fixed command code; this event has no fields of its own.
        return CMD_CODE;
    }
}
