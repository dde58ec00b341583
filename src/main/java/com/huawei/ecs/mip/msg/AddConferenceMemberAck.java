/*
 * Acknowledges an add-conference-member request without fields of its own: every encode, decode
 * and dump method delegates straight to RootErrorMsg, so the content is exactly what that base
 * type reads and writes.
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

public class AddConferenceMemberAck extends RootErrorMsg
{
    private static final long serialVersionUID = 5864944973131545847L;

    /**
     * Shares its command code, and its root name root, with AddConferenceMember.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_AddConferenceMember;  

    public void encodeOne(XmlOutputStream xos)
    {
        super.encodeOne(xos);
    }

    public void decodeOne(XmlInputStream xis) throws XmlCodecException
    {
        super.decodeOne(xis);
    }

    public void encodeOne(JsonOutStream jos)
    {
        super.encodeOne(jos);
    }

    public void decodeOne(JsonInStream jis) throws JsonCodecException
    {
        super.decodeOne(jis);
    }

    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
    }

    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    public String getRootName()
    {
        return "root";
    }
}
