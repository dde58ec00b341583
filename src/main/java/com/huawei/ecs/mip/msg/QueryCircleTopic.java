/*
 * Builds the request for CC_QueryCircleTopic, which carries the asking user, a topic id and a
 * short likeCommentMode value. These are exchanged as XML with ids 1 to 3, as JSON by name, and as
 * a debug dump. Unlike the reply, it extends ArgMsg and calls no superclass codec method, so each
 * encodeOne writes only these three fields.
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
 * Asks for one topic with its likes and comments. (CC_QueryCircleTopic)
 */
public class QueryCircleTopic extends ArgMsg
{
    private static final long serialVersionUID = -792702191422980481L;

    public static final CmdCode CMD_CODE = CmdCode.CC_QueryCircleTopic;

    private static final int ID_USER = 1;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_TOPICID = 2;
    private static final String NAME_TOPICID = "topicId";
    private static final String VARNAME_TOPICID = null;

    private static final int ID_LIKECOMMENTMODE = 3;
    private static final String NAME_LIKECOMMENTMODE = "likeCommentMode";
    private static final String VARNAME_LIKECOMMENTMODE = null;

    private String user_;
    private String topicId_;
    /**
     * The value is stored as a short, so anything set from an int must fit -32768 to 32767; the
     * XML and JSON calls receive the short as it is.
     */
    private short likeCommentMode_;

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

    public short getLikeCommentMode()
    {
        return likeCommentMode_;
    }

    public void setLikeCommentMode(short value)
    {
        likeCommentMode_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        os.field(ID_TOPICID, NAME_TOPICID, topicId_, VARNAME_TOPICID);
        // Fields are written in the order user, topicId, likeCommentMode, and decodeOne reads them
        // back in that same order. Keep the encode, decode and dump lists matched when adding a
        // field.
        os.field(ID_LIKECOMMENTMODE, NAME_LIKECOMMENTMODE, likeCommentMode_, VARNAME_LIKECOMMENTMODE);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        topicId_ = is.field(ID_TOPICID, NAME_TOPICID, topicId_, VARNAME_TOPICID);
        likeCommentMode_ = is.field(ID_LIKECOMMENTMODE, NAME_LIKECOMMENTMODE, likeCommentMode_, VARNAME_LIKECOMMENTMODE);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_USER, user_);
        os.write(NAME_TOPICID, topicId_);
        os.write(NAME_LIKECOMMENTMODE, likeCommentMode_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        // Each read gets the field's current value and stores what the stream returns, so decoding
        // into a reused object replaces all three fields.
        user_ = is.read(NAME_USER, user_);
        topicId_ = is.read(NAME_TOPICID, topicId_);
        likeCommentMode_ = is.read(NAME_LIKECOMMENTMODE, likeCommentMode_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_TOPICID, topicId_);
        dumper.write(NAME_LIKECOMMENTMODE, likeCommentMode_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // Names the top-level element root, the same name every message class here returns.
        return "root";
    }
}
