package com.huawei.ecs.mip.common;

/**
 * Internal event from the proxy: a message arrived that no registered class matches.
 */
public class TcpUnknown extends NotifyMsg
{
    /**
     * There is no getCmdCode override, so it reports CC_Unknown from BaseMsg.
     */
    private static final long serialVersionUID = -2258790127344061875L;
}
