/*
 * Reply to the kick-out request, sharing CC_Kickout and the "root" element with Kickout. It adds
 * no fields, so every codec and dump method only forwards to RootErrorMsg, and the content sent is
 * whatever that base class writes and reads.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * 踢人请求应答。
 */
public class KickoutAck extends RootErrorMsg
{
    private static final long serialVersionUID = 2882976022960704446L;
    public static final CmdCode CMD_CODE = CmdCode.CC_Kickout;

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

    @Override
    public void encodeOne(XmlOutputStream xos)
    {
        // This override only delegates to the base class. Fields added to this reply would follow
        // this call, as LeaveGroupAck does.
        super.encodeOne(xos);
    }

    @Override
    public void decodeOne(XmlInputStream xis) throws XmlCodecException
    {
        super.decodeOne(xis);
    }

    @Override
    public void encodeOne(JsonOutStream jos)
    {
        super.encodeOne(jos);
    }

    @Override
    public void decodeOne(JsonInStream jis) throws JsonCodecException
    {
        super.decodeOne(jis);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
    }
}
