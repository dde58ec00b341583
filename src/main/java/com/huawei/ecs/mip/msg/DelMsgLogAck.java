/*
 * Acts as the reply to DelMsgLog. It has no fields of its own, and each of its codec and dump
 * methods hands off to RootErrorMsg, so what it encodes is decided there. It shares
 * CmdCode.CC_DelMsgLog and the "root" root name with the request.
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

public class DelMsgLogAck extends RootErrorMsg
{
    public static final CmdCode CMD_CODE = CmdCode.CC_DelMsgLog;

    private static final long serialVersionUID = 2532165546583569296L;

  

    // ///////////////////////////////////////////////////////////////
    // XML support
    public void encodeOne(XmlOutputStream os)
    {
        // Only delegates to RootErrorMsg. Adding a field here would mean adding a write and a read
        // in each of the five overrides, as DelMsgLog does.
        super.encodeOne(os);
    }

    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
    }

    // ///////////////////////////////////////////////////////////////
    // JSON support
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
    }

    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
    }

    // ///////////////////////////////////////////////////////////////
    // Inspectable support
    public void dumpOne(Dumper dp)
    {
        super.dumpOne(dp);
    }

    // ///////////////////////////////////////////////////////////////
    // Core implement
    public CmdCode getCmdCode(){
        return CMD_CODE;
    }

    @Override
    public String getRootName(){
        return "root";
    }

}
