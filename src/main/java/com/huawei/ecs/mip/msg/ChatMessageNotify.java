/*
 * Carries a chat message under command CC_GetIM and root name "message": sender, recipient,
 * display name, type, body text and body time. It holds fewer members than ChatMessage, writes
 * from before to, and attaches only the time to the body element. XML places the four header
 * values as root attributes and the body as a child element with a time attribute. JSON and the
 * dump use flat keys, with the time appearing as bodyTime. Members are set through the setters
 * before encoding and read back through the getters after decoding.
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

public class ChatMessageNotify extends NotifyMsg {
    private static final long serialVersionUID = 6561467830832653802L;
    /**
     * Only VARNAME_BODYTIME is non-null, and it is spelled to match getBody_time.
     */
    private static final String VARNAME_FROM = null;
    private static final String VARNAME_NAME = null;
    private static final String VARNAME_TO = null;
    private static final String VARNAME_TYPE = null;
    private static final String VARNAME_BODY = null;
    private static final String VARNAME_BODYTIME = "body_time";
    private static final String NAME_FROM = "from";
    private static final String NAME_TO = "to";
    private static final String NAME_NAME = "name";
    private static final String NAME_TYPE = "type";
    private static final String NAME_BODY = "body";
    private static final String NAME_BODYTIME = "time";
    /**
     * Unlike ChatMessage, the body time has its own id, 6, rather than restarting the count. The
     * codec calls below pass these numbers as literals, so they must change together.
     */
    private static final int ID_FROM = 1;
    private static final int ID_TO = 2;
    private static final int ID_NAME = 3;
    private static final int ID_TYPE = 4;
    private static final int ID_BODY = 5;
    private static final int ID_BODYTIME = 6;
    /**
     * Uses CC_GetIM rather than ChatMessage's CC_Chat, although the root name is the same.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_GetIM;
    private String from_;
    private String to_;
    private String name_;
    /**
     * Defaults to "chat", so an unset type still encodes a value.
     */
    private String type_ = "chat";
    private String body_;
    private String bodyTime_;

    public String getFrom() {
        return this.from_;
    }

    public void setFrom(String from) {
        this.from_ = from;
    }

    public String getTo() {
        return this.to_;
    }

    public void setTo(String to) {
        this.to_ = to;
    }

    public String getName() {
        return this.name_;
    }

    public void setName(String name) {
        this.name_ = name;
    }

    public String getType() {
        return this.type_;
    }

    public void setType(String type) {
        this.type_ = type;
    }

    public String getBody() {
        return this.body_;
    }

    public void setBody(String body) {
        this.body_ = body;
    }

    public String getBody_time() {
        return this.bodyTime_;
    }

    public void setBody_time(String bodyTime) {
        this.bodyTime_ = bodyTime;
    }

    /**
     * Only body gets the extra true argument; name is written without it, unlike in ChatMessage.
     * The time is attached to the body element through field_attr.
     */
    public void encodeOne(XmlOutputStream xos) {
        xos.attr(1, "from", this.from_, VARNAME_FROM);
        xos.attr(2, "to", this.to_, VARNAME_TO);
        xos.attr(3, "name", this.name_, VARNAME_NAME);
        xos.attr(4, "type", this.type_, VARNAME_TYPE);
        xos.field(5, "body", this.body_, VARNAME_BODY, true);
        xos.field_attr(6, "body", "time", this.bodyTime_, VARNAME_BODYTIME);
    }

    /**
     * Uses the same order, ids and names as the XML encoder, storing each result back into its
     * member.
     */
    public void decodeOne(XmlInputStream xis) throws XmlCodecException {
        this.from_ = xis.attr(1, "from", this.from_, VARNAME_FROM);
        this.to_ = xis.attr(2, "to", this.to_, VARNAME_TO);
        this.name_ = xis.attr(3, "name", this.name_, VARNAME_NAME);
        this.type_ = xis.attr(4, "type", this.type_, VARNAME_TYPE);
        this.body_ = xis.field(5, "body", this.body_, VARNAME_BODY);
        this.bodyTime_ = xis.field_attr(6, "body", "time", this.bodyTime_, VARNAME_BODYTIME);
    }

    /**
     * Writes the body time as the top-level key bodyTime, whereas XML writes it as the time
     * attribute of body.
     */
    public void encodeOne(JsonOutStream jos) {
        jos.write("from", this.from_);
        jos.write("to", this.to_);
        jos.write("name", this.name_);
        jos.write("type", this.type_);
        jos.write("body", this.body_, true);
        jos.write("bodyTime", this.bodyTime_);
    }

    /**
     * Reads back the keys written by the JSON encoder, in the same order.
     */
    public void decodeOne(JsonInStream jis) throws JsonCodecException {
        this.from_ = jis.read("from", this.from_);
        this.to_ = jis.read("to", this.to_);
        this.name_ = jis.read("name", this.name_);
        this.type_ = jis.read("type", this.type_);
        this.body_ = jis.read("body", this.body_);
        this.bodyTime_ = jis.read("bodyTime", this.bodyTime_);
    }

    /**
     * Uses the JSON keys and marks only body with the extra true.
     */
    public void dumpOne(Dumper dumper) {
        dumper.write("from", this.from_);
        dumper.write("to", this.to_);
        dumper.write("name", this.name_);
        dumper.write("type", this.type_);
        dumper.write("body", this.body_, true);
        dumper.write("bodyTime", this.bodyTime_);
    }

    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

    public String getRootName() {
        return "message";
    }
}
