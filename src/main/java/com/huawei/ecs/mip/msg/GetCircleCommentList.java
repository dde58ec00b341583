/*
 * Builds the request for a topic's comments from three fields: user, topicId and count. Every
 * codec and the dump handle them in that order. XML tags them as id 1, 2 and 3, while JSON and the
 * dump use the names alone. The reply is GetCircleCommentListAck, which carries the comments as
 * Record entries.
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
 * Asks for the comments of a topic. (CC_GetCircleCommentList)
 */
public class GetCircleCommentList extends ArgMsg
{
    private static final long serialVersionUID = -4241389240873221018L;

    public static final CmdCode CMD_CODE = CmdCode.CC_GetCircleCommentList;

    private static final int ID_USER = 1;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_TOPICID = 2;
    private static final String NAME_TOPICID = "topicId";
    private static final String VARNAME_TOPICID = null;

    private static final int ID_COUNT = 3;
    private static final String NAME_COUNT = "count";
    private static final String VARNAME_COUNT = null;

    /**
     * user_ and topicId_ start null and count_ starts at 0; none of them is checked before
     * encoding.
     */
    private String user_;
    private String topicId_;
    /**
     * Sent as given, with no lower or upper bound in this code, so 0 or a negative value passes
     * through unchanged.
     */
    private int count_;

    public String getUser()
    {
        return user_;
    }

    public void setUser(String value)
    {
        user_ = value;
    }

    public String getTopicId()
    {
        return topicId_;
    }

    public void setTopicId(String value)
    {
        topicId_ = value;
    }

    public int getCount()
    {
        return count_;
    }

    public void setCount(int value)
    {
        count_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        os.field(ID_TOPICID, NAME_TOPICID, topicId_, VARNAME_TOPICID);
        // count_ is an int, so the int overload of field is used here and in decodeOne.
        os.field(ID_COUNT, NAME_COUNT, count_, VARNAME_COUNT);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        topicId_ = is.field(ID_TOPICID, NAME_TOPICID, topicId_, VARNAME_TOPICID);
        count_ = is.field(ID_COUNT, NAME_COUNT, count_, VARNAME_COUNT);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_USER, user_);
        os.write(NAME_TOPICID, topicId_);
        os.write(NAME_COUNT, count_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        // Each read gets the current value with the name, and the returned value replaces the
        // field.
        user_ = is.read(NAME_USER, user_);
        topicId_ = is.read(NAME_TOPICID, topicId_);
        count_ = is.read(NAME_COUNT, count_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_TOPICID, topicId_);
        dumper.write(NAME_COUNT, count_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        // Same command code as GetCircleCommentListAck.
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        return "root";
    }
}
