/*
 * Defines the heartbeat response, which adds one int r to whatever the AckMsg base encodes. Every
 * encode, decode and dump first calls the base-class version and then handles r, so the base
 * fields come before r in XML, JSON and the dump alike. It reuses CC_Hb and the root name "hb"
 * from Hb.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.AckMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * 心跳响应。
 *
 */
public class HbAck extends AckMsg
{
    /**
     * Uses the same CC_Hb as Hb, so command code alone does not separate a heartbeat request from
     * its response.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_Hb;
    private static final long serialVersionUID = 5215803212258344959L;


    /***********************************************************************************
     * 字段:r
     ***********************************************************************************/
    private static final int ID_R = 1;
    private static final String NAME_R = "r";
    private static final String VARNAME_R = null;

    /**
     * A primitive int, so r is 0 until it is set or decoded.
     */
    private int r_;

    /**
     * 获取字段[r]
     * @return r
     */
    public int getR()
    {
        return r_;
    }

    /**
     * 设置字段[r]
     * @param r r
     */
    public void setR(int r)
    {
        r_ = r;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // Calls super first so the AckMsg content is written before r. decodeOne uses the same
        // order, which keeps the two sides aligned.
        super.encodeOne(os);
        os.attr( ID_R, NAME_R, r_, VARNAME_R);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Lets the AckMsg base read its own fields before r is read, mirroring encodeOne.
        super.decodeOne(is);
        r_ = is.attr( ID_R, NAME_R, r_, VARNAME_R);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // The JSON output likewise writes the base fields first and then the key "r".
        super.encodeOne(os);
        os.write( NAME_R, r_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        r_ = is.read( NAME_R, r_);
    }

    @Override
    public void dumpOne(Dumper D)
    {
        // The dump follows the same order as the encoders: base fields first, then r.
        super.dumpOne(D);
        D.write(NAME_R, r_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // Uses the same root name as Hb.
        return "hb";
    }

}
