/*
 * Reply to the topic deletion that carries only what RootErrorMsg encodes; it shares
 * CC_DeleteCircleTopic with DeleteCircleTopic, so the command code alone does not tell the two
 * apart.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;

/**
 * Reply to DeleteCircleTopic. (CC_DeleteCircleTopic)
 */
public class DeleteCircleTopicAck extends RootErrorMsg
{
    private static final long serialVersionUID = -4575419795151596926L;

    public static final CmdCode CMD_CODE = CmdCode.CC_DeleteCircleTopic;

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
