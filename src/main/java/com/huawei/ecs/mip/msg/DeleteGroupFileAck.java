/*
 * Reply that adds no fields to RootErrorMsg, so its payload is whatever that base class encodes;
 * it reuses CC_DeleteGroupFile from the request.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;

/**
 * Reply to DeleteGroupFile. (CC_DeleteGroupFile)
 */
public class DeleteGroupFileAck extends RootErrorMsg
{
    private static final long serialVersionUID = 2376613972449830690L;

    public static final CmdCode CMD_CODE = CmdCode.CC_DeleteGroupFile;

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
