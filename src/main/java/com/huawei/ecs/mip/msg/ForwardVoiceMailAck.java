/*
 * Reply to the forward request whose content is entirely what RootErrorMsg encodes; it carries the
 * same CC_ForwardVoiceMail code as ForwardVoiceMail.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;

/**
 * Reply to ForwardVoiceMail. (CC_ForwardVoiceMail)
 */
public class ForwardVoiceMailAck extends RootErrorMsg
{
    private static final long serialVersionUID = -4067170952873138313L;

    public static final CmdCode CMD_CODE = CmdCode.CC_ForwardVoiceMail;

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
