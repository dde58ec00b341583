/*
 * Reply to a news message that adds no fields of its own. Every codec and dump hook hands the
 * stream straight to MessageErrorMsg, so the encoded content is whatever that base class writes.
 * Only the root name "message" and the command code CC_News, shared with NewsMessage, are set
 * here.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.MessageErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * NewsMessage 应答。
 * 
 * 
 */
public class NewsMessageAck extends MessageErrorMsg
{

    private static final long serialVersionUID = 3387289877068483724L;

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
        return "message";
    }

    /**
     * Same value as NewsMessage.CMD_CODE; keep the two in step if either changes.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_News;

    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

}
