/*
 * Describes a request to mark something as read: an action type, a mark type, from and to strings,
 * an id and a message tag. The XML, JSON and dump methods each handle these six fields in the same
 * fixed order and make no call to ArgMsg, so only these fields are covered. XML pairs each name
 * with a numeric tag from 1 to 6, while JSON and the dump use names only. MarkReadAck reports the
 * same CC_MarkRead command code.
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

public class MarkRead extends ArgMsg
{
    private static final long serialVersionUID = 5575863618313559707L;
    
    public static final CmdCode CMD_CODE = CmdCode.CC_MarkRead;
    
    /**
     * Capitalised for XML only; JSON and the dump use the literal "actionType" instead, so the key
     * differs by case between formats.
     */
    private static final String NAME_ACTIONTYPE = "ActionType";
    
    private static final int ID_ACTIONTYPE = 1;
    
    private static final String VARNAME_ACTIONTYPE = null;
    
    /**
     * Each wire field has a name used by every format, a tag used only by the XML calls, and a
     * VARNAME that is null throughout.
     */
    private static final String NAME_MARKTYPE = "markType";
    
    private static final int ID_MARKTYPE = 2;
    
    private static final String VARNAME_MARKTYPE = null;
    
    private static final String NAME_FROM = "from";
    
    private static final int ID_FROM = 3;
    
    private static final String VARNAME_FROM = null;
    
    private static final String NAME_TO = "to";
    
    private static final int ID_TO = 4;
    
    private static final String VARNAME_TO = null;
    
    private static final String NAME_ID = "id";
    
    private static final int ID_ID = 5;
    
    private static final String VARNAME_ID = null;
    
    private static final String NAME_MSGTAG = "msgTag";
    
    private static final int ID_MSGTAG = 6;
    
    private static final String VARNAME_MSGTAG = null;
    
    /**
     * Defaults to "MarkRead"; the int fields default to 0 and the strings to null, so a new
     * instance encodes ActionType "MarkRead", markType 0, msgTag 0 and three null strings.
     */
    private String actionType_ = "MarkRead";
    
    private int markType_;
    
    private String from_;
    
    private String to_;
    
    private String id_;
    
    private int msgTag_;
    
    public MarkRead()
    {}
    
    public String getActionType()
    {
        return this.actionType_;
    }
    
    public void setActionType(String actionType)
    {
        this.actionType_ = actionType;
    }
    
    public int getMarkType()
    {
        return this.markType_;
    }
    
    public void setMarkType(int markType)
    {
        this.markType_ = markType;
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
    
    public int getMsgTag()
    {
        return this.msgTag_;
    }
    
    public void setMsgTag(int msgTag)
    {
        this.msgTag_ = msgTag;
    }
    
    public void encodeOne(XmlOutputStream xmlOut)
    {
        xmlOut.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, this.actionType_, VARNAME_ACTIONTYPE);
        // markType_ and msgTag_ are boxed with Integer.valueOf for the stream calls, while dumpOne
        // passes them as plain ints.
        xmlOut.field(ID_MARKTYPE, NAME_MARKTYPE, Integer.valueOf(this.markType_), VARNAME_MARKTYPE);
        xmlOut.field(ID_FROM, NAME_FROM, this.from_, VARNAME_FROM);
        xmlOut.field(ID_TO, NAME_TO, this.to_, VARNAME_TO);
        xmlOut.field(ID_ID, NAME_ID, this.id_, VARNAME_ID);
        xmlOut.field(ID_MSGTAG, NAME_MSGTAG, Integer.valueOf(this.msgTag_), VARNAME_MSGTAG);
    }
    
    public void decodeOne(XmlInputStream xmlIn)
        throws XmlCodecException
    {
        // Each read receives the field's current value and its result replaces the field, keeping
        // decode in the same order as encode.
        this.actionType_ = xmlIn.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, this.actionType_, VARNAME_ACTIONTYPE);
        this.markType_ =
            xmlIn.field(ID_MARKTYPE, NAME_MARKTYPE, Integer.valueOf(this.markType_), VARNAME_MARKTYPE);
        this.from_ = xmlIn.field(ID_FROM, NAME_FROM, this.from_, VARNAME_FROM);
        this.to_ = xmlIn.field(ID_TO, NAME_TO, this.to_, VARNAME_TO);
        this.id_ = xmlIn.field(ID_ID, NAME_ID, this.id_, VARNAME_ID);
        this.msgTag_ =
            xmlIn.field(ID_MSGTAG, NAME_MSGTAG, Integer.valueOf(this.msgTag_), VARNAME_MSGTAG);
    }
    
    public void encodeOne(JsonOutStream json)
    {
        // Uses the lowercase literal key, which decodeOne must match for a JSON round trip; the
        // other keys reuse the NAME_ constants.
        json.write("actionType", this.actionType_);
        json.write(NAME_MARKTYPE, Integer.valueOf(this.markType_));
        json.write(NAME_FROM, this.from_);
        json.write(NAME_TO, this.to_);
        json.write(NAME_ID, this.id_);
        json.write(NAME_MSGTAG, Integer.valueOf(this.msgTag_));
    }
    
    public void decodeOne(JsonInStream json)
        throws JsonCodecException
    {
        this.actionType_ = json.read("actionType", this.actionType_);
        this.markType_ = json.read(NAME_MARKTYPE, Integer.valueOf(this.markType_));
        this.from_ = json.read(NAME_FROM, this.from_);
        this.to_ = json.read(NAME_TO, this.to_);
        this.id_ = json.read(NAME_ID, this.id_);
        this.msgTag_ = json.read(NAME_MSGTAG, Integer.valueOf(this.msgTag_));
    }
    
    public void dumpOne(Dumper dumper)
    {
        // Dump output follows the JSON keys, including the lowercase actionType.
        dumper.write("actionType", this.actionType_);
        dumper.write(NAME_MARKTYPE, this.markType_);
        dumper.write(NAME_FROM, this.from_);
        dumper.write(NAME_TO, this.to_);
        dumper.write(NAME_ID, this.id_);
        dumper.write(NAME_MSGTAG, this.msgTag_);
    }
    
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }
    
    public String getRootName()
    {
        // Every instance returns "root".
        return "root";
    }
}
