/*
 * Declares the reply to CC_RejectJoinInGroup with no fields of its own. Codec methods come from
 * IqErrorMsg, and this class supplies only the command code.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.IqErrorMsg;

/**
 * Reply to RejectJoinInGroup. (CC_RejectJoinInGroup)
 */
public class RejectJoinInGroupAck extends IqErrorMsg
{
    private static final long serialVersionUID = -1127352723681002832L;

    public static final CmdCode CMD_CODE = CmdCode.CC_RejectJoinInGroup;

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }
}
