package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.IqErrorMsg;

/**
 * Reply to Heartbeat; type is "success" when the session is good. (CC_Heartbeat)
 */
public class HeartbeatAck extends IqErrorMsg
{
    /**
     * Changing this value stops Java deserialization of HeartbeatAck instances serialized before
     * the change.
     */
    private static final long serialVersionUID = -1510147641263390596L;

    /**
     * Uses CC_Heartbeat, the code named for the request this class answers.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_Heartbeat;

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }
}
