/*
 * Carries a topic owner and a topic id for a CC_DeleteCircleTopic request and moves them through
 * three paths: XML by id and name, JSON by name, and a Dumper for readable output. Each path lists
 * both fields in the same order. A new field must be added to all five codec methods and given the
 * next free id, 3.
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
 * Deletes a topic. (CC_DeleteCircleTopic)
 */
public class DeleteCircleTopic extends ArgMsg
{
    private static final long serialVersionUID = -205612400102879859L;

    public static final CmdCode CMD_CODE = CmdCode.CC_DeleteCircleTopic;

    /**
     * Field id 1 with wire name "topicOwner"; every VARNAME constant in this class is passed as
     * null.
     */
    private static final int ID_TOPICOWNER = 1;
    private static final String NAME_TOPICOWNER = "topicOwner";
    private static final String VARNAME_TOPICOWNER = null;

    private static final int ID_TOPICID = 2;
    private static final String NAME_TOPICID = "topicId";
    private static final String VARNAME_TOPICID = null;

    private String topicOwner_;
    private String topicId_;

    public String getTopicOwner()
    {
        return topicOwner_;
    }

    public void setTopicOwner(String value)
    {
        topicOwner_ = value;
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
        os.field(ID_TOPICOWNER, NAME_TOPICOWNER, topicOwner_, VARNAME_TOPICOWNER);
        os.field(ID_TOPICID, NAME_TOPICID, topicId_, VARNAME_TOPICID);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Each read passes in the field's current value and stores what the stream returns, in the
        // same order as encodeOne.
        topicOwner_ = is.field(ID_TOPICOWNER, NAME_TOPICOWNER, topicOwner_, VARNAME_TOPICOWNER);
        topicId_ = is.field(ID_TOPICID, NAME_TOPICID, topicId_, VARNAME_TOPICID);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // JSON output uses only the name, so the numeric ids play no part here, and renaming a
        // NAME_ constant changes what both the XML and JSON calls receive.
        os.write(NAME_TOPICOWNER, topicOwner_);
        os.write(NAME_TOPICID, topicId_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        topicOwner_ = is.read(NAME_TOPICOWNER, topicOwner_);
        topicId_ = is.read(NAME_TOPICID, topicId_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_TOPICOWNER, topicOwner_);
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
