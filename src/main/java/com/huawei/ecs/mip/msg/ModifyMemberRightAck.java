/*
 * Reply for CC_ModifyMemberRight with no fields of its own; encoding, decoding and dumping come
 * entirely from RootErrorMsg, under the root name 'root'.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;

/**
 * Reply to ModifyMemberRight. (CC_ModifyMemberRight)
 */
public class ModifyMemberRightAck extends RootErrorMsg
{
    private static final long serialVersionUID = 409888340091048680L;

    public static final CmdCode CMD_CODE = CmdCode.CC_ModifyMemberRight;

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
