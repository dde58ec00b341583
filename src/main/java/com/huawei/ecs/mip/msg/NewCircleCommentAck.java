/*
 * Has no fields of its own, so whatever it encodes comes from RootErrorMsg. It only names its
 * command code, the same CC_NewCircleComment as the notice, and its root name, "root".
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;

/**
 * Reply to NewCircleComment. (CC_NewCircleComment)
 */
public class NewCircleCommentAck extends RootErrorMsg
{
    private static final long serialVersionUID = -2737551378713121928L;

    public static final CmdCode CMD_CODE = CmdCode.CC_NewCircleComment;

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
