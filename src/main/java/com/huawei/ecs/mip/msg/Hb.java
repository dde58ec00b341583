/*
 * Defines the heartbeat request, which carries a single string f. In XML f is an attribute on the
 * root element "hb", in JSON it is the key "f", and the dump writes it under the same key. It
 * shares its command code and root name with HbAck and differs in extending ArgMsg rather than
 * AckMsg.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * 心跳请求
 *
 */
public class Hb extends ArgMsg
{
    /**
     * Uses CC_Hb, the same code HbAck returns, so the request and the response share one command
     * code.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_Hb;
    private static final long serialVersionUID = 5215731320595939327L;
    

    /***********************************************************************************
     * 字段:f
     ***********************************************************************************/
    private static final int ID_F = 1;
    private static final String NAME_F = "f";
    private static final String VARNAME_F = null;

    private String f_;

    /**
     * 获取字段[f]
     * @return f
     */
    public String getF()
    {
        return f_;
    }

    /**
     * 设置字段[f]
     * @param f f
     */
    public void setF(String f)
    {
        f_ = f;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // Writes f as the only attribute of the hb element.
        os.attr( ID_F, NAME_F, f_, VARNAME_F);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        f_ = is.attr( ID_F, NAME_F, f_, VARNAME_F);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write( NAME_F, f_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        // Passes in f_'s current value, which is null on a new instance unless setF was called,
        // and stores the result.
        f_ = is.read( NAME_F, f_);
    }

    @Override
    public void dumpOne(Dumper D)
    {
        D.write(NAME_F, f_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // Uses the same root name as HbAck.
        return "hb";
    }

}
