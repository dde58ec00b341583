/*
 * Adds no fields to RootErrorMsg and only supplies its command code, CC_PHeartbeat (shared with
 * the heartbeat), and its root name, "root".
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;

/**
 * Reply to PHeartbeat. (CC_PHeartbeat)
 */
public class PHeartbeatAck extends RootErrorMsg
{
    private static final long serialVersionUID = 2964675754439151248L;

    public static final CmdCode CMD_CODE = CmdCode.CC_PHeartbeat;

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
