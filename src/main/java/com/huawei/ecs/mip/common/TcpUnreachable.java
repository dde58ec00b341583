package com.huawei.ecs.mip.common;

/**
 * Internal event from the proxy: No server address could be reached.
 */
public class TcpUnreachable extends NotifyMsg
{
    private static final long serialVersionUID = 4219777651879468660L;

    public static final CmdCode CMD_CODE = CmdCode.CC_TcpUnreachable;

    @Override
    public CmdCode getCmdCode()
    {
        // Fixed command code; this event has no fields of its own.
        return CMD_CODE;
    }
}
