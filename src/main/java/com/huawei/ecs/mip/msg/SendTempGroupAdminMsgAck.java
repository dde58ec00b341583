/*
 * Acknowledgement for CC_SendTempGroupAdminMsg that adds no fields of its own; apart from what
 * MessageErrorMsg supplies, it only reports that command code.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.MessageErrorMsg;

/**
 *  (CC_SendTempGroupAdminMsg)
 */
public class SendTempGroupAdminMsgAck extends MessageErrorMsg
{
    private static final long serialVersionUID = -148264791352757975L;

    public static final CmdCode CMD_CODE = CmdCode.CC_SendTempGroupAdminMsg;

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }
}
