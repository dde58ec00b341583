/*
 * Reply type for DelCircleComment with no fields of its own; RootErrorMsg handles its body, and it
 * reuses the request's CC_DelCircleComment code under root element "root".
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;

/**
 * Reply to DelCircleComment. (CC_DelCircleComment)
 */
public class DelCircleCommentAck extends RootErrorMsg
{
    private static final long serialVersionUID = -4563323945480698642L;

    public static final CmdCode CMD_CODE = CmdCode.CC_DelCircleComment;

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
