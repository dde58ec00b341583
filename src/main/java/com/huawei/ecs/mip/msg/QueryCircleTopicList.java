/*
 * Forms the request for CC_QueryCircleTopicList, which carries the asking user, a reference
 * topicId, an owner, a queryType, a count and a likeCommentMode value. The six fields are sent in
 * XML with ids 1 to 6, in JSON under their names, and written to a debug dump. As an ArgMsg
 * subclass it calls no superclass codec method. Each encodeOne writes only these six fields, and
 * each decodeOne reads them back in the same order.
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
 * Asks for topics: newer or older than topicId, of one owner or of all. (CC_QueryCircleTopicList)
 */
public class QueryCircleTopicList extends ArgMsg
{
    private static final long serialVersionUID = 3657559147442647031L;

    /**
     * Its own code, CC_QueryCircleTopicList, is distinct from the code of the single-topic request
     * QueryCircleTopic.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_QueryCircleTopicList;

    private static final int ID_USER = 1;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_TOPICID = 2;
    private static final String NAME_TOPICID = "topicId";
    private static final String VARNAME_TOPICID = null;

    private static final int ID_TOPICOWNER = 3;
    private static final String NAME_TOPICOWNER = "topicOwner";
    private static final String VARNAME_TOPICOWNER = null;

    private static final int ID_QUERYTYPE = 4;
    private static final String NAME_QUERYTYPE = "queryType";
    private static final String VARNAME_QUERYTYPE = null;

    private static final int ID_COUNT = 5;
    private static final String NAME_COUNT = "count";
    private static final String VARNAME_COUNT = null;

    private static final int ID_LIKECOMMENTMODE = 6;
    private static final String NAME_LIKECOMMENTMODE = "likeCommentMode";
    private static final String VARNAME_LIKECOMMENTMODE = null;

    private String user_;
    private String topicId_;
    /**
     * topicOwner_ reads as null until it is set or decoded, and no method in this class branches
     * on its value.
     */
    private String topicOwner_;
    /**
     * queryType_ and count_ are ints with no range check, so a count of 0 or a negative value is
     * encoded as given.
     */
    private int queryType_;
    private int count_;
    /**
     * As in QueryCircleTopic, likeCommentMode is a short under the same key, though here its XML
     * id is 6 rather than 3.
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

    public String getTopicOwner()
    {
        return topicOwner_;
    }

    public void setTopicOwner(String value)
    {
        topicOwner_ = value;
    }

    public int getQueryType()
    {
        return queryType_;
    }

    public void setQueryType(int value)
    {
        queryType_ = value;
    }

    public int getCount()
    {
        return count_;
    }

    public void setCount(int value)
    {
        count_ = value;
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
        os.field(ID_TOPICOWNER, NAME_TOPICOWNER, topicOwner_, VARNAME_TOPICOWNER);
        // queryType and count go out as ints after the three strings, and the ids follow field
        // order from 1 to 6.
        os.field(ID_QUERYTYPE, NAME_QUERYTYPE, queryType_, VARNAME_QUERYTYPE);
        os.field(ID_COUNT, NAME_COUNT, count_, VARNAME_COUNT);
        os.field(ID_LIKECOMMENTMODE, NAME_LIKECOMMENTMODE, likeCommentMode_, VARNAME_LIKECOMMENTMODE);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        topicId_ = is.field(ID_TOPICID, NAME_TOPICID, topicId_, VARNAME_TOPICID);
        topicOwner_ = is.field(ID_TOPICOWNER, NAME_TOPICOWNER, topicOwner_, VARNAME_TOPICOWNER);
        queryType_ = is.field(ID_QUERYTYPE, NAME_QUERYTYPE, queryType_, VARNAME_QUERYTYPE);
        count_ = is.field(ID_COUNT, NAME_COUNT, count_, VARNAME_COUNT);
        // The short is read back through the same field call, with the current value handed in and
        // the result stored.
        likeCommentMode_ = is.field(ID_LIKECOMMENTMODE, NAME_LIKECOMMENTMODE, likeCommentMode_, VARNAME_LIKECOMMENTMODE);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_USER, user_);
        os.write(NAME_TOPICID, topicId_);
        os.write(NAME_TOPICOWNER, topicOwner_);
        os.write(NAME_QUERYTYPE, queryType_);
        os.write(NAME_COUNT, count_);
        // The JSON form carries no ids, only these keys, so renaming a NAME_ constant changes the
        // wire format.
        os.write(NAME_LIKECOMMENTMODE, likeCommentMode_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        user_ = is.read(NAME_USER, user_);
        topicId_ = is.read(NAME_TOPICID, topicId_);
        topicOwner_ = is.read(NAME_TOPICOWNER, topicOwner_);
        queryType_ = is.read(NAME_QUERYTYPE, queryType_);
        count_ = is.read(NAME_COUNT, count_);
        likeCommentMode_ = is.read(NAME_LIKECOMMENTMODE, likeCommentMode_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_TOPICID, topicId_);
        dumper.write(NAME_TOPICOWNER, topicOwner_);
        dumper.write(NAME_QUERYTYPE, queryType_);
        dumper.write(NAME_COUNT, count_);
        // The dump lists the six fields in the same order as the codecs.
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
        // Returns root, like the other message classes here.
        return "root";
    }
}
