/*
 * Holds a comment request and moves it through XML, JSON and a Dumper. The request has six fields:
 * from, to, toTopicId, commentGUID, an int type and content. Every format method handles the six
 * fields in one fixed order, ids 1 to 6, and decodeOne writes each result back into the field it
 * read. Strings stay null and type stays 0 until set or decoded. PubCircleCommentAck answers under
 * the same command code.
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
 * Comments on (or likes) a topic; commentGUID is the client's id of the comment. (CC_PubCircleComment)
 */
public class PubCircleComment extends ArgMsg
{
    private static final long serialVersionUID = 3565619964430684176L;

    public static final CmdCode CMD_CODE = CmdCode.CC_PubCircleComment;

    /**
     * Ids 1 to 6 follow the field order. XML pairs each id with its name, while JSON and the dump
     * use the name alone.
     */
    private static final int ID_FROM = 1;
    private static final String NAME_FROM = "from";
    private static final String VARNAME_FROM = null;

    private static final int ID_TO = 2;
    private static final String NAME_TO = "to";
    private static final String VARNAME_TO = null;

    private static final int ID_TOTOPICID = 3;
    private static final String NAME_TOTOPICID = "toTopicId";
    private static final String VARNAME_TOTOPICID = null;

    private static final int ID_COMMENTGUID = 4;
    private static final String NAME_COMMENTGUID = "commentGUID";
    private static final String VARNAME_COMMENTGUID = null;

    /**
     * type is an int whose values are not defined in this class; an unset message sends 0.
     */
    private static final int ID_TYPE = 5;
    private static final String NAME_TYPE = "type";
    private static final String VARNAME_TYPE = null;

    private static final int ID_CONTENT = 6;
    private static final String NAME_CONTENT = "content";
    private static final String VARNAME_CONTENT = null;

    private String from_;
    private String to_;
    private String toTopicId_;
    /**
     * The caller supplies commentGUID_; nothing in this class generates or checks it.
     */
    private String commentGUID_;
    private int type_;
    private String content_;

    public String getFrom()
    {
        return from_;
    }

    public void setFrom(String value)
    {
        from_ = value;
    }

    public String getTo()
    {
        return to_;
    }

    public void setTo(String value)
    {
        to_ = value;
    }

    public String getToTopicId()
    {
        return toTopicId_;
    }

    public void setToTopicId(String value)
    {
        toTopicId_ = value;
    }

    public String getCommentGUID()
    {
        return commentGUID_;
    }

    public void setCommentGUID(String value)
    {
        commentGUID_ = value;
    }

    public int getType()
    {
        return type_;
    }

    public void setType(int value)
    {
        type_ = value;
    }

    public String getContent()
    {
        return content_;
    }

    public void setContent(String value)
    {
        content_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        os.field(ID_TO, NAME_TO, to_, VARNAME_TO);
        os.field(ID_TOTOPICID, NAME_TOTOPICID, toTopicId_, VARNAME_TOTOPICID);
        os.field(ID_COMMENTGUID, NAME_COMMENTGUID, commentGUID_, VARNAME_COMMENTGUID);
        os.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        os.field(ID_CONTENT, NAME_CONTENT, content_, VARNAME_CONTENT);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Decoding follows the encode order field by field, and each read's return value replaces
        // the current value.
        from_ = is.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        to_ = is.field(ID_TO, NAME_TO, to_, VARNAME_TO);
        toTopicId_ = is.field(ID_TOTOPICID, NAME_TOTOPICID, toTopicId_, VARNAME_TOTOPICID);
        commentGUID_ = is.field(ID_COMMENTGUID, NAME_COMMENTGUID, commentGUID_, VARNAME_COMMENTGUID);
        type_ = is.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        content_ = is.field(ID_CONTENT, NAME_CONTENT, content_, VARNAME_CONTENT);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // Each JSON key is the NAME_ constant; for example, toTopicId_ is written under
        // "toTopicId".
        os.write(NAME_FROM, from_);
        os.write(NAME_TO, to_);
        os.write(NAME_TOTOPICID, toTopicId_);
        os.write(NAME_COMMENTGUID, commentGUID_);
        // type_ goes out as a number, not as a name.
        os.write(NAME_TYPE, type_);
        os.write(NAME_CONTENT, content_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        from_ = is.read(NAME_FROM, from_);
        to_ = is.read(NAME_TO, to_);
        toTopicId_ = is.read(NAME_TOTOPICID, toTopicId_);
        commentGUID_ = is.read(NAME_COMMENTGUID, commentGUID_);
        type_ = is.read(NAME_TYPE, type_);
        content_ = is.read(NAME_CONTENT, content_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // The dump lists the fields under the same names as the JSON keys, in the same order.
        dumper.write(NAME_FROM, from_);
        dumper.write(NAME_TO, to_);
        dumper.write(NAME_TOTOPICID, toTopicId_);
        dumper.write(NAME_COMMENTGUID, commentGUID_);
        dumper.write(NAME_TYPE, type_);
        dumper.write(NAME_CONTENT, content_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        // The request and its ack both report CC_PubCircleComment.
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        return "root";
    }
}
