/*
 * Holds a discussion-group management message. to, from and type are sent as XML attributes of a
 * message root, followed by the body text and two more values, jid and flag, which XML places as
 * attributes on the body element. JSON has no such nesting, so those two go out as flat keys
 * body_jid and body_flag, while the dumper labels them jid and flag. Encode and decode name the
 * six values in the same order, and none of the codec methods calls the ArgMsg parent.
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
 * A management message of a discussion group (flag says what changed). (CC_SendTempGroupAdminMsg)
 */
public class SendTempGroupAdminMsg extends ArgMsg
{
    private static final long serialVersionUID = 4529635906984976354L;

    public static final CmdCode CMD_CODE = CmdCode.CC_SendTempGroupAdminMsg;

    private static final int ID_TO = 1;
    private static final String NAME_TO = "to";
    private static final String VARNAME_TO = null;

    private static final int ID_FROM = 2;
    private static final String NAME_FROM = "from";
    private static final String VARNAME_FROM = null;

    private static final int ID_TYPE = 3;
    private static final String NAME_TYPE = "type";
    private static final String VARNAME_TYPE = null;

    private static final int ID_BODY = 4;
    private static final String NAME_BODY = "body";
    private static final String VARNAME_BODY = null;

    /**
     * Ids 5 and 6 number attributes of the body element, not of the root; the literal body passed
     * with them in the codec calls must equal NAME_BODY.
     */
    private static final int ID_BODY_JID = 5;
    private static final String NAME_BODY_JID = "jid";
    private static final String VARNAME_BODY_JID = null;

    private static final int ID_BODY_FLAG = 6;
    private static final String NAME_BODY_FLAG = "flag";
    private static final String VARNAME_BODY_FLAG = null;

    private String to_;
    private String from_;
    /**
     * Defaults to groupchat, as in SendGroupMsg.
     */
    private String type_ = "groupchat";
    private String body_;
    /**
     * body_jid_ and body_flag_ are plain strings; the flag is not parsed here.
     */
    private String body_jid_;
    private String body_flag_;

    public String getTo()
    {
        return to_;
    }

    public void setTo(String value)
    {
        to_ = value;
    }

    public String getFrom()
    {
        return from_;
    }

    public void setFrom(String value)
    {
        from_ = value;
    }

    public String getType()
    {
        return type_;
    }

    public void setType(String value)
    {
        type_ = value;
    }

    public String getBody()
    {
        return body_;
    }

    public void setBody(String value)
    {
        body_ = value;
    }

    public String getBody_jid()
    {
        return body_jid_;
    }

    public void setBody_jid(String value)
    {
        body_jid_ = value;
    }

    public String getBody_flag()
    {
        return body_flag_;
    }

    public void setBody_flag(String value)
    {
        body_flag_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        os.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        os.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        // The body is written before its attributes, and it gets the same extra true argument
        // SendGroupMsg passes for its body.
        os.field(ID_BODY, NAME_BODY, body_, VARNAME_BODY, true);
        // field_attr attaches jid, and on the next line flag, as attributes of the element named
        // body rather than of the root.
        os.field_attr(ID_BODY_JID, "body", NAME_BODY_JID, body_jid_, VARNAME_BODY_JID);
        os.field_attr(ID_BODY_FLAG, "body", NAME_BODY_FLAG, body_flag_, VARNAME_BODY_FLAG);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        to_ = is.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        from_ = is.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        type_ = is.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        body_ = is.field(ID_BODY, NAME_BODY, body_, VARNAME_BODY);
        // The two body attributes are read after the body text, mirroring encodeOne.
        body_jid_ = is.field_attr(ID_BODY_JID, "body", NAME_BODY_JID, body_jid_, VARNAME_BODY_JID);
        body_flag_ = is.field_attr(ID_BODY_FLAG, "body", NAME_BODY_FLAG, body_flag_, VARNAME_BODY_FLAG);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_TO, to_);
        os.write(NAME_FROM, from_);
        os.write(NAME_TYPE, type_);
        os.write(NAME_BODY, body_, true);
        // The JSON keys are the literals body_jid and body_flag rather than NAME_BODY_JID and
        // NAME_BODY_FLAG, so a JSON peer sees body_jid where XML carries jid.
        os.write("body_jid", body_jid_);
        os.write("body_flag", body_flag_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        to_ = is.read(NAME_TO, to_);
        from_ = is.read(NAME_FROM, from_);
        type_ = is.read(NAME_TYPE, type_);
        body_ = is.read(NAME_BODY, body_);
        body_jid_ = is.read("body_jid", body_jid_);
        body_flag_ = is.read("body_flag", body_flag_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_TO, to_);
        dumper.write(NAME_FROM, from_);
        dumper.write(NAME_TYPE, type_);
        dumper.write(NAME_BODY, body_, true);
        // The dumper uses the short names jid and flag, so a dump line differs from the JSON key
        // for the same value.
        dumper.write(NAME_BODY_JID, body_jid_);
        dumper.write(NAME_BODY_FLAG, body_flag_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        return "message";
    }
}
