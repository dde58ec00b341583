/*
 * Holds a read notice made of sender, receiver, a type string that starts as "read" and a
 * collection of string ids, and turns it into XML, JSON or a dump and back. Each format has an
 * encode and decode pair that visit the four fields in the same order. In XML the three strings
 * become attributes and the ids become repeated "ID" elements. getCmdCode gives
 * CC_ChatMsgReadNotify, and getRootName gives "message" as the root name.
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

import java.util.Collection;

/**
 * {@link #type_}: "read" by default
 * {@link #idlist_}: the id list of read message
 */
public class ChatMsgReadNotify extends NotifyMsg
{
    private static final long serialVersionUID = 6848010456636387787L;
    
    // field ids
    private static final int ID_FROM = 1;
    private static final int ID_TO = 2;
    private static final int ID_TYPE = 3;
    /**
     * The numeric ids are passed only to the XML stream calls; the JSON and dump code keys fields
     * by name alone.
     */
    private static final int ID_IDLIST = 4;
    
    // field names
    private static final String NAME_FROM = "from";
    private static final String NAME_TO = "to";
    private static final String NAME_TYPE = "type";
    /**
     * "ID" names the XML element used for each id, while VARNAME_IDLIST ("idlist") is the key used
     * for the list in JSON and in dumps.
     */
    private static final String NAME_IDLIST = "ID";
    
    // names
    private static final String VARNAME_FROM = null;
    private static final String VARNAME_TO = null;
    private static final String VARNAME_TYPE = null;
    private static final String VARNAME_IDLIST = "idlist";
    
    // command code
    public static final CmdCode CMD_CODE = CmdCode.CC_ChatMsgReadNotify;
    
    // fields
    private String from_;
    private String to_;
    /**
     * Stays "read" unless a setter or a decoded value replaces it.
     */
    private String type_ = "read";
    /**
     * setIdlist stores the caller's collection itself and getIdlist returns that same object, so
     * later changes made through either reference show up in the next encode.
     */
    private Collection<String> idlist_;
    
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
    
    public Collection<String> getIdlist()
    {
        return idlist_;
    }
    public void setIdlist(Collection<String> idlist)
    {
        this.idlist_ = idlist;
    }
    
    @Override
    public void encodeOne(XmlOutputStream out)
    {
        out.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        out.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        out.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        // Each string in the collection is written as its own "ID" element, typed as String.class.
        out.field_list(ID_IDLIST, NAME_IDLIST, idlist_, VARNAME_IDLIST, String.class);
    }
    
    @Override
    public void decodeOne(XmlInputStream in) throws XmlCodecException
    {
        // Each decode call is handed the field's current value, e.g. "read" for type_ on a freshly
        // built object, and the returned value replaces the field.
        this.from_ = in.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        this.to_ = in.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        this.type_ = in.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        this.idlist_ = in.field_list(ID_IDLIST, NAME_IDLIST, idlist_, VARNAME_IDLIST, String.class);
    }
    
    @Override
    public void encodeOne(JsonOutStream out)
    {
        out.write(NAME_FROM, from_);
        out.write(NAME_TO, to_);
        out.write(NAME_TYPE, type_);
        // The list is keyed "idlist" here, not "ID", so the XML and JSON forms of the same message
        // use different names for it.
        out.write(VARNAME_IDLIST, idlist_, String.class);
    }
    
    @Override
    public void decodeOne(JsonInStream in) throws JsonCodecException
    {
        this.from_ = in.read(NAME_FROM, from_);
        this.to_ = in.read(NAME_TO, to_);
        this.type_ = in.read(NAME_TYPE, type_);
        this.idlist_ = in.read(VARNAME_IDLIST, idlist_, String.class);
    }
    
    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_FROM, from_);
        dumper.write(NAME_TO, to_);
        dumper.write(NAME_TYPE, type_);
        dumper.write(VARNAME_IDLIST, idlist_);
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
