/*
 * Holds a temp-group chat notification of type "tempgroupchat": a sender, a recipient, a body text
 * and three body attributes (jid, time, name). It turns the notification into and back from XML
 * and JSON, and into a Dumper listing. Under the XML root element "message", from, to and type are
 * attributes of the root, the body is a child element, and jid, time and name are attributes of
 * that body element. JSON and the dump flatten these into seven keys, with the body attributes as
 * bodyJid, bodyTime and bodyName. All paths keep one order, tag IDs 1 to 7.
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

public class TempGroupMsgNotify extends NotifyMsg {

    private static final long serialVersionUID = 4778633765744469219L;

    /**
     * This constants define TempGroupMsgNotify field tag "from".
     */
    private static final int ID_FROM = 1;
    private static final String NAME_FROM = "from";
    private static final String VARNAME_FROM = null;
    private String from_;

    /**
     * This constants define TempGroupMsgNotify field tag "to".
     */
    private static final int ID_TO = 2;
    private static final String NAME_TO = "to";
    private static final String VARNAME_TO = null;
    private String to_;

    /**
     * This constants define TempGroupMsgNotify field tag "type".
     */
    private static final int ID_TYPE = 3;
    private static final String NAME_TYPE = "type";
    private static final String VARNAME_TYPE = null;
    /**
     * Preset so that a new notification encodes "tempgroupchat" as its type unless setType changes
     * it; XML and JSON decoding are given it as the current value and store what they return.
     */
    private String type_ = "tempgroupchat";

    /**
     * This constants define TempGroupMsgNotify field tag "body" and its attributes.
     */
    private static final int ID_BODY = 4;
    private static final String NAME_BODY = "body";
    private static final String VARNAME_BODY = null;
    private String body_;

    private static final int ID_BODYJID = 5;
    private static final String NAME_BODYJID = "jid";
    private static final String VARNAME_BODYJID = "body_jid";
    private String bodyJid_;

    private static final int ID_BODYTIME = 6;
    private static final String NAME_BODYTIME = "time";
    /**
     * Time and name are attribute values on the body element and stay plain strings; nothing here
     * parses or checks the time.
     */
    private static final String VARNAME_BODYTIME = "body_time";
    private String bodyTime_;

    private static final int ID_BODYNAME = 7;
    private static final String NAME_BODYNAME = "name";
    private static final String VARNAME_BODYNAME = "body_name";
    private String bodyName_;

    /**
     * Message command code.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_TempGroupNotify;

    /*
     * Attribute accessor methods
     */
    public String getFrom() {
        return from_;
    }

    public void setFrom(String from) {
        from_ = from;
    }

    public String getTo() {
        return to_;
    }

    public void setTo(String to) {
        to_ = to;
    }

    public String getType() {
        return type_;
    }

    public void setType(String type) {
        type_ = type;
    }

    public String getBody() {
        return body_;
    }

    public void setBody(String body) {
        body_ = body;
    }

    public String getBody_jid() {
        return bodyJid_;
    }

    public void setBody_jid(String bodyJid) {
        bodyJid_ = bodyJid;
    }

    public String getBody_time() {
        return bodyTime_;
    }

    public void setBody_time(String bodyTime) {
        bodyTime_ = bodyTime;
    }

    public String getBody_name() {
        return bodyName_;
    }

    public void setBody_name(String bodyName) {
        bodyName_ = bodyName;
    }

    @Override
    public void encodeOne(XmlOutputStream xos) {
        xos.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        xos.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        xos.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        // The body text goes out before its attributes, and all three field_attr calls tie their
        // attribute to the element named by NAME_BODY.
        xos.field(ID_BODY, NAME_BODY, body_, VARNAME_BODY, true);

        xos.field_attr(ID_BODYJID, NAME_BODY, NAME_BODYJID, bodyJid_, VARNAME_BODYJID);
        xos.field_attr(ID_BODYTIME, NAME_BODY, NAME_BODYTIME, bodyTime_, VARNAME_BODYTIME);
        // The body and the name attribute are the only fields given the extra true argument, here
        // and in the JSON and dump writers alike; the jid and time attributes are written without
        // it.
        xos.field_attr(ID_BODYNAME, NAME_BODY, NAME_BODYNAME, bodyName_, VARNAME_BODYNAME, true);
    }

    @Override
    public void decodeOne(XmlInputStream xis) throws XmlCodecException {
        from_ = xis.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        to_ = xis.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        type_ = xis.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        // The reads follow the encoder's order and names, each given the current value and keeping
        // the one returned.
        body_ = xis.field(ID_BODY, NAME_BODY, body_, VARNAME_BODY);

        bodyJid_ = xis.field_attr(ID_BODYJID, NAME_BODY, NAME_BODYJID, bodyJid_, VARNAME_BODYJID);
        bodyTime_ = xis.field_attr(ID_BODYTIME, NAME_BODY, NAME_BODYTIME, bodyTime_, VARNAME_BODYTIME);
        bodyName_ = xis.field_attr(ID_BODYNAME, NAME_BODY, NAME_BODYNAME, bodyName_, VARNAME_BODYNAME);
    }

    @Override
    public void encodeOne(JsonOutStream jos) {
        jos.write("from", from_);
        jos.write("to", to_);
        jos.write("type", type_);
        jos.write("body", body_, true);
        jos.write("bodyJid", bodyJid_);
        jos.write("bodyTime", bodyTime_);
        jos.write("bodyName", bodyName_, true);
    }

    @Override
    public void decodeOne(JsonInStream jis) throws JsonCodecException {
        from_ = jis.read("from", from_);
        to_ = jis.read("to", to_);
        type_ = jis.read("type", type_);
        body_ = jis.read("body", body_);
        // The JSON keys bodyJid, bodyTime and bodyName are flat top-level keys, unlike the nested
        // XML attributes, and must match the keys written in encodeOne(JsonOutStream).
        bodyJid_ = jis.read("bodyJid", bodyJid_);
        bodyTime_ = jis.read("bodyTime", bodyTime_);
        bodyName_ = jis.read("bodyName", bodyName_);
    }

    @Override
    public void dumpOne(Dumper dumper) {
        dumper.write("from", from_);
        dumper.write("to", to_);
        dumper.write("type", type_);
        dumper.write("body", body_, true);
        dumper.write("bodyJid", bodyJid_);
        dumper.write("bodyTime", bodyTime_);
        dumper.write("bodyName", bodyName_, true);
    }

    @Override
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

    @Override
    public String getRootName() {
        // The root name "message" names the element that carries from, to and type as attributes.
        return "message";
    }
}
