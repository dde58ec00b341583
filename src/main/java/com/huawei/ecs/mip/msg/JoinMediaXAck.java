/*
 * Reply to JoinMediaX. It adds no fields of its own, so every codec and dump method just delegates
 * to RootErrorMsg, and this class supplies only the command code and root name.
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
 * JoinMediaXAck - Join Media Extension Ack
 */
public class JoinMediaXAck extends RootErrorMsg
{
    // serial version UID
    private static final long serialVersionUID = 3114001705152977814L;

    // commmand code
    public static final CmdCode CMD_CODE = CmdCode.CC_JoinMediaX;

    /**
     * Needs no setup, because this class declares no instance fields.
     */
    public JoinMediaXAck()
    {
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // Writes exactly what RootErrorMsg writes. A reply field added later would be encoded
        // right after this call.
        super.encodeOne(os);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
    }

    @Override
    public CmdCode getCmdCode()
    {
        // Same CC_JoinMediaX code as the request class.
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        return "root";
    }
}
