/*
 * Holds a chat result notice made of sender, receiver, a type string that starts as
 * "chatundeliver", a body and a reason, and turns it into XML, JSON or a dump and back. Sender,
 * receiver and type are written as XML attributes; body and reason are written as child fields.
 * Each format's encode and decode visit the five fields in the same order. getCmdCode gives
 * CC_ChatResult, and the XML root name is "message".
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.NotifyMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * {@link #type_}: result type, "chatundeliver" by default
 */
public class ChatResultNotify extends NotifyMsg
{
    private static final long serialVersionUID = 3394640013650291443L;
    
    // field ids
    private static final int ID_FROM = 1;
    private static final int ID_TO = 2;
    private static final int ID_TYPE = 3;
    private static final int ID_BODY = 4;
    /**
     * These ids are used only by the XML calls; JSON and dump code identify fields by name alone.
     */
    private static final int ID_REASON = 5;
    
    // field names
    private static final String NAME_FROM = "from";
    private static final String NAME_TO = "to";
    private static final String NAME_TYPE = "type";
    private static final String NAME_BODY = "body";
    private static final String NAME_REASON = "reason";
    
    // names
    private static final String VARNAME_FROM = null;
    private static final String VARNAME_TO = null;
    private static final String VARNAME_TYPE = null;
    private static final String VARNAME_BODY = null;
    /**
     * Every varname is null here, so each field is identified only by its name and id.
     */
    private static final String VARNAME_REASON = null;
    
    // command code
    public static final CmdCode CMD_CODE = CmdCode.CC_ChatResult;
    
    // fields
    private String from_;
    private String to_;
    /**
     * Stays "chatundeliver" unless a setter or a decoded value replaces it.
     */
    private String type_ = "chatundeliver";
    private String body_;
    private String reason_;
    
    public String getFrom()
    {
        return from_;
    }
    public void setFrom(String from)
    {
        this.from_ = from;
    }
    
    public String getTo()
    {
        return to_;
    }
    public void setTo(String to)
    {
        this.to_ = to;
    }
    
    public String getType()
    {
        return type_;
    }
    public void setType(String type)
    {
        this.type_ = type;
    }
    
    public String getBody()
    {
        return body_;
    }
    public void setBody(String body)
    {
        this.body_ = body;
    }
    
    public String getReason()
    {
        return reason_;
    }
    public void setReason(String reason)
    {
        this.reason_ = reason;
    }
    
    @Override
    public void encodeOne(XmlOutputStream out)
    {
        out.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        out.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        out.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        // Only the body gets the extra true argument. The XML, JSON and dump writers all pass it
        // for body and never for reason, so a change to how body is written should be carried into
        // all three.
        out.field(ID_BODY, NAME_BODY, body_, VARNAME_BODY, true);
        out.field(ID_REASON, NAME_REASON, reason_, VARNAME_REASON);
    }
    
    @Override
    public void decodeOne(XmlInputStream in) throws XmlCodecException
    {
        // Each read is given the field's current value, for example "chatundeliver" for type_ on a
        // new object, and the result overwrites the field.
        this.from_ = in.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        this.to_ = in.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        this.type_ = in.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        this.body_ = in.field(ID_BODY, NAME_BODY, body_, VARNAME_BODY);
        this.reason_ = in.field(ID_REASON, NAME_REASON, reason_, VARNAME_REASON);
    }
    
    @Override
    public void encodeOne(JsonOutStream out)
    {
        out.write(NAME_FROM, from_);
        out.write(NAME_TO, to_);
        out.write(NAME_TYPE, type_);
        out.write(NAME_BODY, body_, true);
        out.write(NAME_REASON, reason_);
    }
    
    @Override
    public void decodeOne(JsonInStream in) throws JsonCodecException
    {
        this.from_ = in.read(NAME_FROM, from_);
        this.to_ = in.read(NAME_TO, to_);
        this.type_ = in.read(NAME_TYPE, type_);
        // Body is read back with the plain call, without the true flag used when writing it.
        this.body_ = in.read(NAME_BODY, body_);
        this.reason_ = in.read(NAME_REASON, reason_);
    }
    
    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_FROM, from_);
        dumper.write(NAME_TO, to_);
        dumper.write(NAME_TYPE, type_);
        dumper.write(NAME_BODY, body_, true);
        dumper.write(NAME_REASON, reason_);
    }
    
    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }
    
    @Override
    public String getRootName()
    {
        // Uses the same root name, "message", as ChatMsgReadNotify, so the root name alone does
        // not tell these two messages apart.
        return "message";
    }
}
