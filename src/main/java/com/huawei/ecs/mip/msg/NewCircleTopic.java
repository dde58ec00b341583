/*
 * Carries the sender of a new topic and the topic's id, moving the two strings through XML, JSON
 * and a dump. Every method uses the same id-and-name constants and visits from first, then
 * topicId. The XML calls also pass the numeric id and a null variant name, while the JSON and dump
 * calls use only the name. getCmdCode returns CC_NewCircleTopic, the code its ack also returns.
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
 * Sent by the server: a new topic. The client answers with NewCircleTopicAck. (CC_NewCircleTopic)
 */
public class NewCircleTopic extends ArgMsg
{
    private static final long serialVersionUID = 944375960993961797L;

    public static final CmdCode CMD_CODE = CmdCode.CC_NewCircleTopic;

    /**
     * Ids 1 and 2 go with each XML field. Both XML methods read the same constants, so changing
     * one changes encode and decode together.
     */
    private static final int ID_FROM = 1;
    private static final String NAME_FROM = "from";
    private static final String VARNAME_FROM = null;

    private static final int ID_TOPICID = 2;
    private static final String NAME_TOPICID = "topicId";
    private static final String VARNAME_TOPICID = null;

    /**
     * Both strings are null until set or decoded.
     */
    private String from_;
    private String topicId_;

    public String getFrom()
    {
        return from_;
    }

    public void setFrom(String value)
    {
        from_ = value;
    }

    public String getTopicId()
    {
        return topicId_;
    }

    public void setTopicId(String value)
    {
        topicId_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        os.field(ID_TOPICID, NAME_TOPICID, topicId_, VARNAME_TOPICID);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Each result is assigned unconditionally, so decoding into a reused instance overwrites
        // from and topicId with whatever the stream returns.
        from_ = is.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        topicId_ = is.field(ID_TOPICID, NAME_TOPICID, topicId_, VARNAME_TOPICID);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // In JSON only the names "from" and "topicId" appear.
        os.write(NAME_FROM, from_);
        os.write(NAME_TOPICID, topicId_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        from_ = is.read(NAME_FROM, from_);
        topicId_ = is.read(NAME_TOPICID, topicId_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_FROM, from_);
        dumper.write(NAME_TOPICID, topicId_);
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
