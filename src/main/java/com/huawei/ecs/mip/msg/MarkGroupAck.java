/*
 * Reply to the mark-group command that adds no fields of its own: every codec and dump method just
 * delegates to RootErrorMsg, and the command code is the same CC_MarkGroup that MarkGroup reports.
 * Only getCmdCode and getRootName give it behaviour of its own.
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

public class MarkGroupAck extends RootErrorMsg
{
    private static final long serialVersionUID = 4404539128214818954L;
    
    public static final CmdCode CMD_CODE = CmdCode.CC_MarkGroup;
    
    public MarkGroupAck()
    {}
    
    /**
     * Overridden only to delegate, so the encoded content is exactly what the base class writes.
     */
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
