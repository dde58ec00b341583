/*
 * Carries a notification that a message was read, with a message tag, from, to and id. It has only
 * a no-argument constructor and is filled through setters or decoding; its codec and dump methods
 * handle the four fields in one fixed order without calling the NotifyMsg versions. XML writes
 * tags 1 to 4 alongside the names, while JSON and the dump use the names alone.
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

public class MessageReadNotify extends NotifyMsg
{
    private static final long serialVersionUID = 5837816569650803659L;
    
    public static final CmdCode CMD_CODE = CmdCode.CC_MessageReadNotify;
    
    /**
     * Unlike MarkRead, msgTag comes first here with tag 1 and there is no action-type field; the
     * tags follow the order of the writes.
     */
    private static final String NAME_MSGTAG = "msgTag";
    
    private static final int ID_MSGTAG = 1;
    
    private static final String VARNAME_MSGTAG = null;
    
    private static final String NAME_FROM = "from";
    
    private static final int ID_FROM = 2;
    
    private static final String VARNAME_FROM = null;
    
    private static final String NAME_TO = "to";
    
    private static final int ID_TO = 3;
    
    private static final String VARNAME_TO = null;
    
    private static final String NAME_ID = "id";
    
    private static final int ID_ID = 4;
    
    private static final String VARNAME_ID = null;
    
    /**
     * Defaults to 0, and the three strings to null, so an unset instance encodes msgTag 0 and null
     * from, to and id.
     */
    private int msgTag_;
    
    private String from_;
    
    private String to_;
    
    private String id_;
    
    public MessageReadNotify()
    {}
    
    public int getMsgTag()
    {
        return this.msgTag_;
    }
    
    public void setMsgTag(int msgTag)
    {
        this.msgTag_ = msgTag;
    }
    
    public String getFrom()
    {
        return this.from_;
    }
    
    public void setFrom(String from)
    {
        this.from_ = from;
    }
    
    public String getTo()
    {
        return this.to_;
    }
    
    public void setTo(String to)
    {
        this.to_ = to;
    }
    
    public String getId()
    {
        return this.id_;
    }
    
    public void setId(String id)
    {
        this.id_ = id;
    }
    
    public void encodeOne(XmlOutputStream xmlOut)
    {
        // No super call, so only these four fields are written; the int is boxed for the stream
        // call.
        xmlOut.field(ID_MSGTAG, NAME_MSGTAG, Integer.valueOf(this.msgTag_), VARNAME_MSGTAG);
        xmlOut.field(ID_FROM, NAME_FROM, this.from_, VARNAME_FROM);
        xmlOut.field(ID_TO, NAME_TO, this.to_, VARNAME_TO);
        xmlOut.field(ID_ID, NAME_ID, this.id_, VARNAME_ID);
    }
    
    public void decodeOne(XmlInputStream xmlIn)
        throws XmlCodecException
    {
        // The current value goes in with the tag and name, and the reader's result replaces the
        // field.
        this.msgTag_ =
            xmlIn.field(ID_MSGTAG, NAME_MSGTAG, Integer.valueOf(this.msgTag_), VARNAME_MSGTAG);
        this.from_ = xmlIn.field(ID_FROM, NAME_FROM, this.from_, VARNAME_FROM);
        this.to_ = xmlIn.field(ID_TO, NAME_TO, this.to_, VARNAME_TO);
        this.id_ = xmlIn.field(ID_ID, NAME_ID, this.id_, VARNAME_ID);
    }
    
    public void encodeOne(JsonOutStream json)
    {
        json.write(NAME_MSGTAG, Integer.valueOf(this.msgTag_));
        json.write(NAME_FROM, this.from_);
        json.write(NAME_TO, this.to_);
        json.write(NAME_ID, this.id_);
    }
    
    public void decodeOne(JsonInStream json)
        throws JsonCodecException
    {
        // JSON keys match the XML names exactly here, since this class has no action-type key to
        // differ in case.
        this.msgTag_ = json.read(NAME_MSGTAG, Integer.valueOf(this.msgTag_));
        this.from_ = json.read(NAME_FROM, this.from_);
        this.to_ = json.read(NAME_TO, this.to_);
        this.id_ = json.read(NAME_ID, this.id_);
    }
    
    public void dumpOne(Dumper dumper)
    {
        // The dump passes msgTag_ as a plain int, in the same order as the codecs.
        dumper.write(NAME_MSGTAG, this.msgTag_);
        dumper.write(NAME_FROM, this.from_);
        dumper.write(NAME_TO, this.to_);
        dumper.write(NAME_ID, this.id_);
    }
    
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }
    
    public String getRootName()
    {
        return "root";
    }
}
