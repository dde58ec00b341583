/*
 * Reply to PubCircleTopic that adds a topicId string to what RootErrorMsg encodes. Each format
 * method runs the parent's version first and then handles topicId, so the parent's fields come
 * first in every format.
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
 * Reply to PubCircleTopic: the id the server gave the new topic.
 */
public class PubCircleTopicAck extends RootErrorMsg
{
    /**
     * Java serialization compares this value when reading a serialized instance, so changing it
     * makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = 1L;

    public static final CmdCode CMD_CODE = CmdCode.CC_PubCircleTopic;

    private static final int ID_TOPICID = 3;
    /**
     * The wire key is "topicID" with a capital D, while the field and accessors use topicId; JSON
     * and XML see only the key.
     */
    private static final String NAME_TOPICID = "topicID";
    private static final String VARNAME_TOPICID = null;

    private String topicId_;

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
        super.encodeOne(os);
        os.field(ID_TOPICID, NAME_TOPICID, topicId_, VARNAME_TOPICID);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
        // Follows the parent decode, in the same order encodeOne wrote.
        topicId_ = is.field(ID_TOPICID, NAME_TOPICID, topicId_, VARNAME_TOPICID);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        os.write(NAME_TOPICID, topicId_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        topicId_ = is.read(NAME_TOPICID, topicId_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
        // The dump also uses the key "topicID".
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
