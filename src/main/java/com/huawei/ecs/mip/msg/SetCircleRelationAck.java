package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;

/**
 * Reply to SetCircleRelation. (CC_SetCircleRelation)
 */
public class SetCircleRelationAck extends RootErrorMsg
{
    private static final long serialVersionUID = 6081964727436180215L;

    public static final CmdCode CMD_CODE = CmdCode.CC_SetCircleRelation;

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
