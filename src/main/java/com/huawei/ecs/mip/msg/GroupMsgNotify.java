/*
 * Carries a group chat message notification and converts it between object fields, XML, JSON and a
 * debug dump. Each field has an ID, a wire name and a variable name for the XML stream calls,
 * while the JSON and dump calls use only key names. In XML, from, to and type go on the root
 * element named by getRootName. Body is written as a child element that carries jid, name and time
 * as its own attributes, and groupType is a separate child element. Each decode method reads the
 * same names in the same order as the matching encode and assigns every result back to its field.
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
 * 临时群组消息通知
 *
 */
public class GroupMsgNotify extends NotifyMsg
{
    /**
     * Command code returned from getCmdCode. It is CC_GroupMessageNotify, which differs from the
     * code GroupRemovedNotify uses even though both classes use the same root name.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_GroupMessageNotify;
    private static final long serialVersionUID = 656710929513942168L;
    
    public GroupMsgNotify()
    {
        // Presets type to "groupchat", so a newly built notification encodes that value unless
        // setType replaces it. type_ has no field initializer, so this assignment is its only
        // default.
        type_ = "groupchat";
    }

    /***********************************************************************************
     * 字段:from
     ***********************************************************************************/
    private static final int ID_FROM = 1;
    private static final String NAME_FROM = "from";
    /**
     * A null variable name marks a plain field. In this class only the three body attributes below
     * get a non-null name, built from a "body_" prefix.
     */
    private static final String VARNAME_FROM = null;

    private String from_;

    /**
     * 获取字段[from]
     * @return from
     */
    public String getFrom()
    {
        return from_;
    }

    /**
     * 设置字段[from]
     * @param from from
     */
    public void setFrom(String from)
    {
        from_ = from;
    }

    /***********************************************************************************
     * 字段:to
     ***********************************************************************************/
    private static final int ID_TO = 2;
    private static final String NAME_TO = "to";
    private static final String VARNAME_TO = null;

    private String to_;

    /**
     * 获取字段[to]
     * @return to
     */
    public String getTo()
    {
        return to_;
    }

    /**
     * 设置字段[to]
     * @param to to
     */
    public void setTo(String to)
    {
        to_ = to;
    }

    /***********************************************************************************
     * 字段:type
     ***********************************************************************************/
    private static final int ID_TYPE = 3;
    private static final String NAME_TYPE = "type";
    private static final String VARNAME_TYPE = null;

    private String type_;

    /**
     * 获取字段[type]
     * @return type
     */
    public String getType()
    {
        return type_;
    }

    /**
     * 设置字段[type]
     * @param type type
     */
    public void setType(String type)
    {
        type_ = type;
    }

    /***********************************************************************************
     * 字段:body
     ***********************************************************************************/
    private static final int ID_BODY = 4;
    private static final String NAME_BODY = "body";
    private static final String VARNAME_BODY = null;

    private String body_;

    /**
     * 获取字段[body]
     * @return body
     */
    public String getBody()
    {
        return body_;
    }

    /**
     * 设置字段[body]
     * @param body body
     */
    public void setBody(String body)
    {
        body_ = body;
    }

    /***********************************************************************************
     * 字段:bodyJid
     ***********************************************************************************/
    private static final int ID_BODYJID = 5;
    private static final String NAME_BODYJID = "jid";
    /**
     * Evaluates to "body_jid", the same spelling as getBody_jid and setBody_jid. The XML attribute
     * name itself stays "jid".
     */
    private static final String VARNAME_BODYJID = "body_" + NAME_BODYJID;

    private String bodyJid_;

    /**
     * 获取字段[bodyJid]
     * @return bodyJid
     */
    public String getBody_jid()
    {
        return bodyJid_;
    }

    /**
     * 设置字段[bodyJid]
     * @param bodyJid bodyJid
     */
    public void setBody_jid(String bodyJid)
    {
        bodyJid_ = bodyJid;
    }

    /***********************************************************************************
     * 字段:bodyName
     ***********************************************************************************/
    private static final int ID_BODYNAME = 6;
    private static final String NAME_BODYNAME = "name";
    private static final String VARNAME_BODYNAME = "body_" + NAME_BODYNAME;

    private String bodyName_;

    /**
     * 获取字段[bodyName]
     * @return bodyName
     */
    public String getBody_name()
    {
        return bodyName_;
    }

    /**
     * 设置字段[bodyName]
     * @param bodyName bodyName
     */
    public void setBody_name(String bodyName)
    {
        bodyName_ = bodyName;
    }

    /***********************************************************************************
     * 字段:bodyTime
     ***********************************************************************************/
    private static final int ID_BODYTIME = 7;
    private static final String NAME_BODYTIME = "time";
    private static final String VARNAME_BODYTIME = "body_" + NAME_BODYTIME;

    /**
     * A primitive int, so before any set or decode it holds 0, and 0 is what the encoders receive.
     */
    private int bodyTime_;

    /**
     * 获取字段[bodyTime]
     * @return bodyTime
     */
    public int getBody_time()
    {
        return bodyTime_;
    }

    /**
     * 设置字段[bodyTime]
     * @param bodyTime bodyTime
     */
    public void setBody_time(int bodyTime)
    {
        bodyTime_ = bodyTime;
    }

    /***********************************************************************************
     * 字段:groupType
     ***********************************************************************************/
    private static final int ID_GROUPTYPE = 8;
    private static final String NAME_GROUPTYPE = "groupType";
    private static final String VARNAME_GROUPTYPE = null;

    private int groupType_;

    /**
     * 获取字段[groupType]
     * @return groupType
     */
    public int getGroupType()
    {
        return groupType_;
    }

    /**
     * 设置字段[groupType]
     * @param groupType groupType
     */
    public void setGroupType(int groupType)
    {
        groupType_ = groupType;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // These three are written as attributes of the root element, before any child content.
        os.attr( ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        os.attr( ID_TO, NAME_TO, to_, VARNAME_TO);
        os.attr( ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        // Writes body as a child element. The trailing true argument is also passed for body and
        // bodyName in the JSON and dump writers, so a change here should be mirrored in both of
        // them.
        os.field( ID_BODY, NAME_BODY, body_, VARNAME_BODY, true);
        // Passing NAME_BODY as the element name attaches jid, name and time to the body element
        // rather than the root. Among the three, only bodyName also gets the trailing true flag.
        os.field_attr( ID_BODYJID, NAME_BODY, NAME_BODYJID, bodyJid_, VARNAME_BODYJID);
        os.field_attr( ID_BODYNAME, NAME_BODY, NAME_BODYNAME, bodyName_, VARNAME_BODYNAME, true);
        os.field_attr( ID_BODYTIME, NAME_BODY, NAME_BODYTIME, bodyTime_, VARNAME_BODYTIME);
        // groupType is written as its own child element, not as an attribute. Because it is an
        // int, a notification that never set it writes 0.
        os.field( ID_GROUPTYPE, NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Each call passes in the field's current value and stores what the stream returns. For
        // example, type_ goes in as "groupchat" after construction. The IDs and names match
        // encodeOne one for one.
        from_ = is.attr( ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        to_ = is.attr( ID_TO, NAME_TO, to_, VARNAME_TO);
        type_ = is.attr( ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        body_ = is.field( ID_BODY, NAME_BODY, body_, VARNAME_BODY);
        // Names the body element again so the jid attribute is read from that element, matching
        // the field_attr call in encodeOne.
        bodyJid_ = is.field_attr( ID_BODYJID, NAME_BODY, NAME_BODYJID, bodyJid_, VARNAME_BODYJID);
        bodyName_ = is.field_attr( ID_BODYNAME, NAME_BODY, NAME_BODYNAME, bodyName_, VARNAME_BODYNAME);
        bodyTime_ = is.field_attr( ID_BODYTIME, NAME_BODY, NAME_BODYTIME, bodyTime_, VARNAME_BODYTIME);
        groupType_ = is.field( ID_GROUPTYPE, NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write( NAME_FROM, from_);
        os.write( NAME_TO, to_);
        os.write( NAME_TYPE, type_);
        os.write( NAME_BODY, body_, true);
        // JSON uses the flat keys bodyJid, bodyName and bodyTime. These differ from the XML
        // attribute names (jid, name, time) and from the body_ variable names, so renaming a key
        // on one format leaves the other unchanged.
        os.write( "bodyJid", bodyJid_);
        os.write( "bodyName", bodyName_, true);
        os.write( "bodyTime", bodyTime_);
        os.write( NAME_GROUPTYPE, groupType_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        from_ = is.read( NAME_FROM, from_);
        to_ = is.read( NAME_TO, to_);
        type_ = is.read( NAME_TYPE, type_);
        body_ = is.read( NAME_BODY, body_);
        // Reads the same literal keys that the JSON encodeOne writes. These keys are inline
        // strings rather than constants, so the encode and decode sites must be edited together.
        bodyJid_ = is.read( "bodyJid", bodyJid_);
        bodyName_ = is.read( "bodyName", bodyName_);
        bodyTime_ = is.read( "bodyTime", bodyTime_);
        groupType_ = is.read( NAME_GROUPTYPE, groupType_);
    }

    @Override
    public void dumpOne(Dumper D)
    {
        // The dump uses the JSON-style keys, including the literal bodyJid, bodyName and bodyTime,
        // rather than the XML attribute names.
        D.write(NAME_FROM, from_);
        D.write(NAME_TO, to_);
        D.write(NAME_TYPE, type_);
        D.write(NAME_BODY, body_, true);
        D.write("bodyJid", bodyJid_);
        D.write("bodyName", bodyName_, true);
        D.write("bodyTime", bodyTime_);
        D.write(NAME_GROUPTYPE, groupType_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // Sets the XML root element name. GroupRemovedNotify returns the same "message", so the
        // two notifications are told apart by command code and type value, not by root name.
        return "message";
    }

}
