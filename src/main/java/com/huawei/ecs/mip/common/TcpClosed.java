package com.huawei.ecs.mip.common;

/**
 * Internal event from the proxy: The connection to the server has ended.
 */
public class TcpClosed extends NotifyMsg
{
    private static final long serialVersionUID = -2724179253089507531L;

    public static final CmdCode CMD_CODE = CmdCode.CC_TcpClosed;

    @Override
    public CmdCode getCmdCode()
    {
        // Fixed command code; this event has no fields of its own.
        return CMD_CODE;
    }
}
