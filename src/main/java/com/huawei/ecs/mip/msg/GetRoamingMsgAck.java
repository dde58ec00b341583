/*
 * Reply for CC_GetRoamingMsg that adds no fields of its own, so its encoding, decoding and dump
 * are all inherited from RootErrorMsg, under the root name 'root'.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;

/**
 * Reply to GetRoamingMsg. (CC_GetRoamingMsg)
 */
public class GetRoamingMsgAck extends RootErrorMsg
{
    private static final long serialVersionUID = -640243882468088703L;

    public static final CmdCode CMD_CODE = CmdCode.CC_GetRoamingMsg;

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
