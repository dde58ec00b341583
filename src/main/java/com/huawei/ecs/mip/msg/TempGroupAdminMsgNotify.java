/*
 * Holds a temp-group admin notification of type "managetempgroup" with a sender, a recipient, a
 * body text and two body attributes, and turns it into and back from XML and JSON, and into a
 * Dumper listing. In XML the root element is "message", and from, to and type are written as its
 * attributes. The body is a child element, and jid and flag are attributes on that body element.
 * JSON and the dump flatten everything into six keys, naming the body attributes "bodyJid" and
 * "bodyFlag". Every path handles the fields in the same order, tag IDs 1 to 6.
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

public class TempGroupAdminMsgNotify extends NotifyMsg {

    private static final long serialVersionUID = 4857807750178383097L;

    /**
     * This constants define TempGroupAdminNotify field tag "from".
     */
    private static final int ID_FROM = 1;
    private static final String NAME_FROM = "from";
    private static final String VARNAME_FROM = null;
    private String from_;

    /**
     * This constants define TempGroupAdminNotify field tag "to".
     */
    private static final int ID_TO = 2;
    private static final String NAME_TO = "to";
    private static final String VARNAME_TO = null;
    private String to_;

    /**
     * This constants define TempGroupAdminNotify field tag "type".
     */
    private static final int ID_TYPE = 3;
    private static final String NAME_TYPE = "type";
    private static final String VARNAME_TYPE = null;
    /**
     * Preset so that a new notification encodes "managetempgroup" as its type unless setType
     * changes it.
     */
    private String type_ = "managetempgroup";

    /**
     * This constants define TempGroupAdminNotify field tag "body" and its attributes.
     */
    private static final int ID_BODY = 4;
    private static final String NAME_BODY = "body";
    private static final String VARNAME_BODY = null;
    private String body_;

    private static final int ID_BODYJID = 5;
    private static final String NAME_BODYJID = "jid";
    /**
     * The root attributes and the body have null VARNAME constants, but the body attribute
     * constants carry a name that matches the accessor suffix, here "body_jid".
     */
    private static final String VARNAME_BODYJID = "body_jid";
    private String bodyJid_;

    private static final int ID_BODYFLAG = 6;
    private static final String NAME_BODYFLAG = "flag";
    private static final String VARNAME_BODYFLAG = "body_flag";
    private String bodyFlag_;

    /**
     * Message command code.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_TempGroupAdminNotify;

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

    public String getBody_flag() {
        return bodyFlag_;
    }

    public void setBody_flag(String bodyFlag) {
        bodyFlag_ = bodyFlag;
    }

    @Override
    public void encodeOne(XmlOutputStream xos) {
        xos.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        xos.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        xos.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        // The body element is written before its attributes, and both field_attr calls name
        // NAME_BODY as the element that holds jid and flag. The body alone gets the extra true
        // argument, here, in JSON and in the dump, but the readers never pass it.
        xos.field(ID_BODY, NAME_BODY, body_, VARNAME_BODY, true);

        xos.field_attr(ID_BODYJID, NAME_BODY, NAME_BODYJID, bodyJid_, VARNAME_BODYJID);
        xos.field_attr(ID_BODYFLAG, NAME_BODY, NAME_BODYFLAG, bodyFlag_, VARNAME_BODYFLAG);
    }

    @Override
    public void decodeOne(XmlInputStream xis) throws XmlCodecException {
        from_ = xis.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        to_ = xis.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        type_ = xis.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        // Attributes are read from the element named by NAME_BODY, as the encoder wrote them; each
        // read is given the current value and its result is stored.
        body_ = xis.field(ID_BODY, NAME_BODY, body_, VARNAME_BODY);

        bodyJid_ = xis.field_attr(ID_BODYJID, NAME_BODY, NAME_BODYJID, bodyJid_, VARNAME_BODYJID);
        bodyFlag_ = xis.field_attr(ID_BODYFLAG, NAME_BODY, NAME_BODYFLAG, bodyFlag_, VARNAME_BODYFLAG);
    }

    @Override
    public void encodeOne(JsonOutStream jos) {
        jos.write("from", from_);
        jos.write("to", to_);
        jos.write("type", type_);
        // In JSON the body attributes lose their nesting and go out as the top-level keys bodyJid
        // and bodyFlag, which decodeOne(JsonInStream) must read back under the same names.
        jos.write("body", body_, true);
        jos.write("bodyJid", bodyJid_);
        jos.write("bodyFlag", bodyFlag_);
    }

    @Override
    public void decodeOne(JsonInStream jis) throws JsonCodecException {
        from_ = jis.read("from", from_);
        to_ = jis.read("to", to_);
        type_ = jis.read("type", type_);
        body_ = jis.read("body", body_);
        bodyJid_ = jis.read("bodyJid", bodyJid_);
        bodyFlag_ = jis.read("bodyFlag", bodyFlag_);
    }

    @Override
    public void dumpOne(Dumper dumper) {
        dumper.write("from", from_);
        dumper.write("to", to_);
        dumper.write("type", type_);
        dumper.write("body", body_, true);
        dumper.write("bodyJid", bodyJid_);
        dumper.write("bodyFlag", bodyFlag_);
    }

    @Override
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

    @Override
    public String getRootName() {
        // The root element "message" is the one that carries the from, to and type attributes
        // written by encodeOne(XmlOutputStream).
        return "message";
    }
}
