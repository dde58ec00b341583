/*
 * Holds the reply to a PLogout request and adds no values of its own: each codec and the dump
 * method only delegate to RootErrorMsg. It reports the same command code as PLogout, CC_PLogout,
 * and the root name "root".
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
 * message root/PLogout response
 */
public class PLogoutAck
    extends RootErrorMsg
{
    // //////////////////////////////////////////////////////////////////////////
    // Static stuff.
    //

    private static final long serialVersionUID = 3686037308475870142L;

    public static final CmdCode CMD_CODE = CmdCode.CC_PLogout;

    /**
     * Each override below only calls super, so the encoded forms are exactly those RootErrorMsg
     * produces. A new value would need a line in all five methods, as PLoginAck does for
     * heartbeat.
     */
    @Override
    public void encodeOne(XmlOutputStream xos)
    {
        super.encodeOne(xos);
    }
    @Override
    public void decodeOne(XmlInputStream xis)
        throws XmlCodecException
    {
        super.decodeOne(xis);
    }
    
    @Override
    public void encodeOne(JsonOutStream jos)
    {
        super.encodeOne(jos);
    }
    @Override
    public void decodeOne(JsonInStream jis)
        throws JsonCodecException
    {
        super.decodeOne(jis);
    }
    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
    }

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
