/*
 * Adds no fields to RootErrorMsg and only names its command code, CC_NewCircleTopic (the same as
 * the topic notice), and its root name, "root".
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;

/**
 * Reply to NewCircleTopic. (CC_NewCircleTopic)
 */
public class NewCircleTopicAck extends RootErrorMsg
{
    private static final long serialVersionUID = 3830175591952093261L;

    public static final CmdCode CMD_CODE = CmdCode.CC_NewCircleTopic;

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
