package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;

/**
 * Reply to SetTransPhone. (CC_SetInCallForward)
 */
public class SetTransPhoneAck extends RootErrorMsg
{
    private static final long serialVersionUID = 710907489789492351L;

    public static final CmdCode CMD_CODE = CmdCode.CC_SetInCallForward;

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
