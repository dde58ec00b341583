/*
 * Declares the reply to CC_ReportStatisticsInfo with no fields of its own. It supplies the command
 * code and the root name root, and every codec method comes from RootErrorMsg.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;

/**
 * Reply to ReportStatisticsInfo; only the result code and description.
 */
public class ReportStatisticsInfoAck extends RootErrorMsg
{
    private static final long serialVersionUID = 1L;

    public static final CmdCode CMD_CODE = CmdCode.CC_ReportStatisticsInfo;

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
