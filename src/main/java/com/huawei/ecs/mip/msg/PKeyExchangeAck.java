/*
 * Adds no fields to RootErrorMsg and only names its command code, CC_PKeyExchange (shared with the
 * request), and its root name, "root".
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;

/**
 * Reply to the push service's key exchange. (CC_PKeyExchange)
 */
public class PKeyExchangeAck extends RootErrorMsg
{
    private static final long serialVersionUID = 3240311509133076206L;

    public static final CmdCode CMD_CODE = CmdCode.CC_PKeyExchange;

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        return "root";
    }
}
