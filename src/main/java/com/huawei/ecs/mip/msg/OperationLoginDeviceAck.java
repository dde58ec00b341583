/*
 * Reply to OperationLoginDevice with no fields of its own. Each XML, JSON and dump hook passes
 * straight to RootErrorMsg, so the content is whatever that base class encodes. It sets only the
 * root name "root" and the command code CC_OperationLoginDevice, which the request also carries.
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
 * OperationLoginDevice 应答。
 * 
 * 
 */
public class OperationLoginDeviceAck extends RootErrorMsg
{

    private static final long serialVersionUID = 6293051984992188917L;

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

    public String getRootName()
    {
        return "root";
    }

    /**
     * Shared with OperationLoginDevice.CMD_CODE, so the class, not the code, tells the reply
     * apart.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_OperationLoginDevice;

    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

}
