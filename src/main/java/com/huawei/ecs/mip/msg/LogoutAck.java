/*
 * Models the reply to Logout under the same CC_LogoutIM command code and iq root. It declares no
 * fields of its own: every codec and dump hook calls straight through to IqErrorMsg, so its
 * content is exactly what that parent encodes and decodes.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.IqErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * Logout response.
 * @see          Logout
 */
public class LogoutAck extends IqErrorMsg
{
    private static final long serialVersionUID = 2841603616510033564L;

    /**
     * Same value as Logout.CMD_CODE, which is what pairs this reply with the request.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_LogoutIM;

    /** Constructor. */
    public LogoutAck()
    {
        super();
    }

    /** {@inheritDoc}. */
    @Override
    public void encodeOne(XmlOutputStream strm)
    {
        // Pure delegation; the override adds nothing beyond the parent's encoding.
        super.encodeOne(strm);
    }

    /** {@inheritDoc}. */
    @Override
    public void decodeOne(XmlInputStream strm) throws XmlCodecException
    {
        super.decodeOne(strm);
    }

    /** {@inheritDoc}. */
    @Override
    public void encodeOne(JsonOutStream strm)
    {
        super.encodeOne(strm);
    }

    /** {@inheritDoc}. */
    @Override
    public void decodeOne(JsonInStream strm) throws JsonCodecException
    {
        super.decodeOne(strm);
    }

    /** {@inheritDoc}. */
    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
    }

    /** @return command code. */
    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    /** @return mip top root name. */
    @Override
    public String getRootName()
    {
        // Same iq root name as Logout.
        return "iq";
    }
}
