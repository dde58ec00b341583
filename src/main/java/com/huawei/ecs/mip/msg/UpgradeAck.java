/*
 * Reply to CC_Upgrade with no fields of its own; it only reports that command code and the root
 * element name, and leaves its content to RootErrorMsg.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;

/**
 * Reply to Upgrade. (CC_Upgrade)
 */
public class UpgradeAck extends RootErrorMsg
{
    private static final long serialVersionUID = -3162114286626355955L;

    public static final CmdCode CMD_CODE = CmdCode.CC_Upgrade;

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
