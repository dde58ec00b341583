/*
 * Reply type for DelConferenceMember; it declares no fields, leaves body handling to RootErrorMsg,
 * and answers with the request's CC_RemoveConferenceMember code under root "root".
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;

/**
 * Reply to DelConferenceMember. (CC_RemoveConferenceMember)
 */
public class DelConferenceMemberAck extends RootErrorMsg
{
    private static final long serialVersionUID = 2021334301555822047L;

    public static final CmdCode CMD_CODE = CmdCode.CC_RemoveConferenceMember;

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
