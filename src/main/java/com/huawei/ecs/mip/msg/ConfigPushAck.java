/*
 * Adds no fields, so it carries only the return value and description inherited from RootErrorMsg,
 * under the same command code as the request.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;

/**
 * Reply to ConfigPush. (CC_ConfigPush)
 */
public class ConfigPushAck extends RootErrorMsg
{
    private static final long serialVersionUID = 3402918475561027734L;

    public static final CmdCode CMD_CODE = CmdCode.CC_ConfigPush;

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
