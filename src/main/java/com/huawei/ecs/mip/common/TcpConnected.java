package com.huawei.ecs.mip.common;

/**
 * Internal event from the proxy: The connection to the server is up; connectedServerIp_ is the address it reached.
 */
public class TcpConnected extends NotifyMsg
{
    private static final long serialVersionUID = 802055956362650741L;

    public static final CmdCode CMD_CODE = CmdCode.CC_TcpConnected;

    /**
     * Protected with no getter here, so subclasses read it directly; null until
     * setConnectedServerIp is called.
     */
    protected String connectedServerIp_;

    public void setConnectedServerIp(String connectedServerIp)
    {
        connectedServerIp_ = connectedServerIp;
    }

    @Override
    public CmdCode getCmdCode()
    {
        // Fixed command code for the connected event.
        return CMD_CODE;
    }
}
