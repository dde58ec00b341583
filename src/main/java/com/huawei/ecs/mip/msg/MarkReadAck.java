/*
 * Reply to the mark-read command with no fields of its own: each codec and dump method just
 * delegates to RootErrorMsg, and its command code is the same CC_MarkRead that MarkRead reports.
 * Only getCmdCode and getRootName are specific to this class.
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

public class MarkReadAck extends RootErrorMsg
{
    private static final long serialVersionUID = 865282026525859483L;
    
    public static final CmdCode CMD_CODE = CmdCode.CC_MarkRead;
    
    public MarkReadAck()
    {}
    
    public void encodeOne(XmlOutputStream xmlOut)
    {
        super.encodeOne(xmlOut);
    }
    
    public void decodeOne(XmlInputStream xmlIn)
        throws XmlCodecException
    {
        super.decodeOne(xmlIn);
    }
    
    public void encodeOne(JsonOutStream json)
    {
        super.encodeOne(json);
    }
    
    public void decodeOne(JsonInStream json)
        throws JsonCodecException
    {
        super.decodeOne(json);
    }
    
    /**
     * Dump output is the base class's alone.
     */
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
