/*
 * Acknowledgement for CC_SendTempGroupMsg that carries no fields of its own; apart from what
 * MessageErrorMsg supplies, it only returns that command code.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.MessageErrorMsg;

/**
 *  (CC_SendTempGroupMsg)
 */
public class SendTempGroupMsgAck extends MessageErrorMsg
{
    private static final long serialVersionUID = -916323262393006547L;

    public static final CmdCode CMD_CODE = CmdCode.CC_SendTempGroupMsg;

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }
}
