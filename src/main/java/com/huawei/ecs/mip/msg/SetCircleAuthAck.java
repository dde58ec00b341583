package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;

/**
 * Reply to SetCircleAuth. (CC_SetCircleAuth)
 */
public class SetCircleAuthAck extends RootErrorMsg
{
    private static final long serialVersionUID = -5528190366410727953L;

    public static final CmdCode CMD_CODE = CmdCode.CC_SetCircleAuth;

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
