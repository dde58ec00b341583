/*
 * Holds one chat message and converts it to and from XML, JSON and a text dump, for command
 * CC_Chat under the root name "message". Every format method visits the same members in the same
 * order. In XML, the addressing and header values are attributes of the root, the body is a child
 * element that carries time, id and milltime as its own attributes, and the sender and app details
 * are further child elements. JSON and the dump flatten all of this into one level of keys.
 * Callers fill the object through the setters before encoding, or read it through the getters
 * after decoding.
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
 * encodeOne, decodeOne and dumpOne here never call the ArgMsg versions, so each format carries
 * only the members declared in this class.
 */
public class ChatMessage extends ArgMsg {
    private static final long serialVersionUID = 2454185219051916428L;
    /**
     * VARNAME_* values go in as the last name argument of every XML call. All are null except
     * VARNAME_BODYTIME and VARNAME_BODYID, whose underscore spellings match the getBody_time and
     * getBody_id accessor names.
     */
    private static final String VARNAME_TO = null;
    private static final String VARNAME_FROM = null;
    private static final String VARNAME_NAME = null;
    private static final String VARNAME_TITLE = null;
    private static final String VARNAME_TYPE = null;
    private static final String VARNAME_AUTOREPLY = null;
    private static final String VARNAME_HEADID = null;
    private static final String VARNAME_NATIVENAME = null;
    private static final String VARNAME_BODY = null;
    private static final String VARNAME_BODYTIME = "body_time";
    private static final String VARNAME_BODYID = "body_id";
    private static final String VARNAME_MILLTIME = null;
    private static final String VARNAME_CONTENTTYPE = null;
    private static final String VARNAME_SENDERTYPE = null;
    private static final String VARNAME_APPID = null;
    private static final String VARNAME_APPNAME = null;
    private static final String VARNAME_MSGEX = null;
    private static final String VARNAME_MSGSUBFLAG = null;
    /**
     * NAME_* strings are the XML attribute and element names, and for most members also the JSON
     * and dump keys. The exceptions are time and id: in XML they are attributes on the body
     * element, while JSON and the dump use the literal keys "bodyTime" and "bodyId".
     */
    private static final String NAME_TO = "to";
    private static final String NAME_FROM = "from";
    private static final String NAME_NAME = "name";
    private static final String NAME_TITLE = "title";
    private static final String NAME_TYPE = "type";
    private static final String NAME_AUTOREPLY = "autoReply";
    private static final String NAME_HEADID = "headid";
    private static final String NAME_NATIVENAME = "nativeName";
    private static final String NAME_BODY = "body";
    private static final String NAME_BODYTIME = "time";
    private static final String NAME_BODYID = "id";
    private static final String NAME_MILLTIME = "milltime";
    private static final String NAME_CONTENTTYPE = "contentType";
    private static final String NAME_SENDERTYPE = "senderType";
    private static final String NAME_APPNAME = "appName";
    private static final String NAME_APPID = "appID";
    private static final String NAME_MSGEX = "msgEx";
    private static final String NAME_MSGSUBFLAG = "msgSubFlag";
    /**
     * Numeric ids handed to each XML call. ID_BODYTIME, ID_BODYID and ID_MILLTIME restart at 1 and
     * reuse the numbers of ID_TO, ID_FROM and ID_NAME. They are only ever passed to field_attr
     * together with NAME_BODY, which names the element they belong to.
     */
    private static final int ID_TO = 1;
    private static final int ID_FROM = 2;
    private static final int ID_NAME = 3;
    private static final int ID_TYPE = 4;
    private static final int ID_TITLE = 5;
    private static final int ID_AUTOREPLY = 6;
    private static final int ID_BODY = 7;
    private static final int ID_CONTENTTYPE = 8;
    private static final int ID_HEADID = 9;
    private static final int ID_NATIVENAME = 10;
    private static final int ID_BODYTIME = 1;
    private static final int ID_BODYID = 2;
    private static final int ID_MILLTIME = 3;
    private static final int ID_SENDERTYPE = 11;
    private static final int ID_APPNAME = 12;
    private static final int ID_APPID = 13;
    private static final int ID_MSGEX = 14;
    private static final int ID_MSGSUBFLAG = 15;
    /**
     * Same command code that ChatMessageAck returns.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_Chat;
    private String to_;
    private String from_;
    private String name_;
    private String title_;
    /**
     * Starts as "chat", so an instance whose type is never set still encodes that value.
     */
    private String type_ = "chat";
    private boolean autoReply_;
    private String headid_;
    private String nativeName_;
    private String body_;
    /**
     * Kept as a string, unlike milltime_. milltime_ is a long that XML also writes as an attribute
     * of body, and JSON writes as its own top-level key.
     */
    private String bodyTime_;
    private String bodyId_;
    private long milltime_;
    private int contentType_;
    /**
     * The explicit 0 is the same as Java's default for an int, so leaving it out would change
     * nothing.
     */
    private int senderType_ = 0;
    private String appName_;
    private String appID_;
    private String msgEx_;
    private int msgSubFlag_;

    public String getTo() {
        return this.to_;
    }

    public void setTo(String to) {
        this.to_ = to;
    }

    public String getFrom() {
        return this.from_;
    }

    public void setFrom(String from) {
        this.from_ = from;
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

    public String getTitle() {
        return this.title_;
    }

    public void setTitle(String title) {
        this.title_ = title;
    }

    public boolean isAutoReply() {
        return this.autoReply_;
    }

    public void setAutoReply(boolean autoReply) {
        this.autoReply_ = autoReply;
    }

    public int getContentType() {
        return this.contentType_;
    }

    public void setContentType(int contentType) {
        this.contentType_ = contentType;
    }

    public String getHeadid() {
        return this.headid_;
    }

    public void setHeadid(String headid) {
        this.headid_ = headid;
    }

    public String getNativeName() {
        return this.nativeName_;
    }

    public void setNativeName(String nativeName) {
        this.nativeName_ = nativeName;
    }

    public String getBody() {
        return this.body_;
    }

    public void setBody(String body) {
        this.body_ = body;
    }

    /**
     * The underscore in the accessor name matches VARNAME_BODYTIME. The value is written as the
     * time attribute of body in XML and as bodyTime in JSON.
     */
    public String getBody_time() {
        return this.bodyTime_;
    }

    public void setBody_time(String bodyTime) {
        this.bodyTime_ = bodyTime;
    }

    public String getBody_id() {
        return this.bodyId_;
    }

    public void setBody_id(String bodyId) {
        this.bodyId_ = bodyId;
    }

    public long getMilltime() {
        return this.milltime_;
    }

    public void setMilltime(long milltime) {
        this.milltime_ = milltime;
    }

    public int getSenderType() {
        return senderType_;
    }

    public void setSenderType(int senderType) {
        this.senderType_ = senderType;
    }

    public String getAppName() {
        return appName_;
    }

    public void setAppName(String appName) {
        appName_ = appName;
    }

    public String getAppID() {
        return appID_;
    }

    public void setAppID(String appID) {
        appID_ = appID;
    }

    public String getMsgEx() {
        return msgEx_;
    }

    public void setMsgEx(String msgEx) {
        msgEx_ = msgEx;
    }

    public int getMsgSubFlag() {
        return msgSubFlag_;
    }

    public void setMsgSubFlag(int msgSubFlag) {
        msgSubFlag_ = msgSubFlag;
    }

    /**
     * Writes root attributes first (to, from, name, type, title, autoReply, contentType, headid,
     * nativeName). Then comes the body element with its text and three attributes, then
     * senderType, appName, appID, msgEx and msgSubFlag. name, title, nativeName and body get an
     * extra true argument, and the same four get it in the JSON and dump paths.
     */
    public void encodeOne(XmlOutputStream xos) {
        xos.attr(ID_TO, NAME_TO, this.to_, VARNAME_TO);
        xos.attr(ID_FROM, NAME_FROM, this.from_, VARNAME_FROM);
        xos.attr(ID_NAME, NAME_NAME, this.name_, VARNAME_NAME, true);
        xos.attr(ID_TYPE, NAME_TYPE, this.type_, VARNAME_TYPE);
        xos.attr(ID_TITLE, NAME_TITLE, this.title_, VARNAME_TITLE, true);
        xos.attr(ID_AUTOREPLY, NAME_AUTOREPLY, this.autoReply_, VARNAME_AUTOREPLY);
        xos.attr(ID_CONTENTTYPE, NAME_CONTENTTYPE, this.contentType_, VARNAME_CONTENTTYPE);
        xos.attr(ID_HEADID, NAME_HEADID, this.headid_, VARNAME_HEADID);
        xos.attr(ID_NATIVENAME, NAME_NATIVENAME, this.nativeName_, VARNAME_NATIVENAME, true);
        xos.field(ID_BODY, NAME_BODY, this.body_, VARNAME_BODY, true);
        // field_attr takes the element name NAME_BODY and an attribute name. This places time, id
        // and milltime on the body element written just above, not on the root.
        xos.field_attr(ID_BODYTIME, NAME_BODY, NAME_BODYTIME, this.bodyTime_, VARNAME_BODYTIME);
        xos.field_attr(ID_BODYID, NAME_BODY, NAME_BODYID, this.bodyId_, VARNAME_BODYID);
        xos.field_attr(ID_MILLTIME, NAME_BODY, NAME_MILLTIME, this.milltime_, VARNAME_MILLTIME);
        // Written with field rather than attr, so these five members become child elements of the
        // root rather than attributes.
        xos.field(ID_SENDERTYPE, NAME_SENDERTYPE, this.senderType_, VARNAME_SENDERTYPE);
        xos.field(ID_APPNAME, NAME_APPNAME, this.appName_, VARNAME_APPNAME);
        xos.field(ID_APPID, NAME_APPID, this.appID_, VARNAME_APPID);
        xos.field(ID_MSGEX, NAME_MSGEX, this.msgEx_, VARNAME_MSGEX);
        xos.field(ID_MSGSUBFLAG, NAME_MSGSUBFLAG, this.msgSubFlag_, VARNAME_MSGSUBFLAG);
    }

    /**
     * Reads the members in the same order, and with the same ids and names, as the XML encodeOne.
     * Each current value is passed in and the result is stored back. Unlike encodeOne, no extra
     * true argument is passed for name, title, nativeName or body.
     */
    public void decodeOne(XmlInputStream xis) throws XmlCodecException {
        this.to_ = xis.attr(ID_TO, NAME_TO, this.to_, VARNAME_TO);
        this.from_ = xis.attr(ID_FROM, NAME_FROM, this.from_, VARNAME_FROM);

        this.name_ = xis.attr(ID_NAME, NAME_NAME, this.name_, VARNAME_NAME);

        this.type_ = xis.attr(ID_TYPE, NAME_TYPE, this.type_, VARNAME_TYPE);

        this.title_ = xis.attr(ID_TITLE, NAME_TITLE, this.title_, VARNAME_TITLE);

        this.autoReply_ = xis.attr(ID_AUTOREPLY, NAME_AUTOREPLY, this.autoReply_, VARNAME_AUTOREPLY);
        // contentType comes back as a root attribute, matching encodeOne, even though its id 8 is
        // higher than body's 7.
        this.contentType_ = xis.attr(ID_CONTENTTYPE, NAME_CONTENTTYPE, this.contentType_, VARNAME_CONTENTTYPE);
        this.headid_ = xis.attr(ID_HEADID, NAME_HEADID, this.headid_, VARNAME_HEADID);
        this.nativeName_ = xis.attr(ID_NATIVENAME, NAME_NATIVENAME, this.nativeName_, VARNAME_NATIVENAME);

        this.body_ = xis.field(ID_BODY, NAME_BODY, this.body_, VARNAME_BODY);
        this.bodyTime_ = xis.field_attr(ID_BODYTIME, NAME_BODY, NAME_BODYTIME, this.bodyTime_, VARNAME_BODYTIME);
        this.bodyId_ = xis.field_attr(ID_BODYID, NAME_BODY, NAME_BODYID, this.bodyId_, VARNAME_BODYID);
        this.milltime_ = xis.field_attr(ID_MILLTIME, NAME_BODY, NAME_MILLTIME, this.milltime_, VARNAME_MILLTIME);

        this.senderType_ = xis.field(ID_SENDERTYPE, NAME_SENDERTYPE, this.senderType_, VARNAME_SENDERTYPE);
        this.appName_ = xis.field(ID_APPNAME, NAME_APPNAME, this.appName_, VARNAME_APPNAME);
        this.appID_ = xis.field(ID_APPID, NAME_APPID, this.appID_, VARNAME_APPID);
        this.msgEx_ = xis.field(ID_MSGEX, NAME_MSGEX, this.msgEx_, VARNAME_MSGEX);
        this.msgSubFlag_ = xis.field(ID_MSGSUBFLAG, NAME_MSGSUBFLAG, this.msgSubFlag_, VARNAME_MSGSUBFLAG);
    }

    /**
     * Writes every member at one flat object level. The body's time and id, which are attributes
     * in XML, become the top-level keys bodyTime and bodyId, and milltime sits beside them.
     */
    public void encodeOne(JsonOutStream jos) {
        jos.write(NAME_TO, this.to_);
        jos.write(NAME_FROM, this.from_);
        jos.write(NAME_NAME, this.name_, true);
        jos.write(NAME_TYPE, this.type_);
        jos.write(NAME_TITLE, this.title_, true);
        jos.write(NAME_AUTOREPLY, this.autoReply_);
        jos.write(NAME_CONTENTTYPE, this.contentType_);
        jos.write(NAME_HEADID, this.headid_);
        jos.write(NAME_NATIVENAME, this.nativeName_, true);
        jos.write(NAME_BODY, this.body_, true);
        jos.write("bodyTime", this.bodyTime_);
        jos.write("bodyId", this.bodyId_);
        jos.write(NAME_MILLTIME, this.milltime_);
        jos.write(NAME_SENDERTYPE, this.senderType_);
        jos.write(NAME_APPNAME, this.appName_);
        jos.write(NAME_APPID, this.appID_);
        jos.write(NAME_MSGEX, this.msgEx_);
        jos.write(NAME_MSGSUBFLAG, this.msgSubFlag_);
    }

    /**
     * Mirrors the JSON encodeOne key for key, including the literal bodyTime and bodyId keys, so
     * renaming a key in one needs the same change here. Each read receives the member's current
     * value, so on a fresh instance type arrives as "chat" and the numeric members as zero.
     */
    public void decodeOne(JsonInStream jis) throws JsonCodecException {
        this.to_ = jis.read(NAME_TO, this.to_);
        this.from_ = jis.read(NAME_FROM, this.from_);
        this.name_ = jis.read(NAME_NAME, this.name_);
        this.type_ = jis.read(NAME_TYPE, this.type_);
        this.title_ = jis.read(NAME_TITLE, this.title_);
        this.autoReply_ = jis.read(NAME_AUTOREPLY, this.autoReply_);
        this.contentType_ = jis.read(NAME_CONTENTTYPE, this.contentType_);
        this.headid_ = jis.read(NAME_HEADID, this.headid_);
        this.nativeName_ = jis.read(NAME_NATIVENAME, this.nativeName_);
        this.body_ = jis.read(NAME_BODY, this.body_);
        this.bodyTime_ = jis.read("bodyTime", this.bodyTime_);
        this.bodyId_ = jis.read("bodyId", this.bodyId_);
        this.milltime_ = jis.read(NAME_MILLTIME, this.milltime_);
        this.senderType_ = jis.read(NAME_SENDERTYPE, this.senderType_);
        this.appName_ = jis.read(NAME_APPNAME, this.appName_);
        this.appID_ = jis.read(NAME_APPID, this.appID_);
        this.msgEx_ = jis.read(NAME_MSGEX, this.msgEx_);
        this.msgSubFlag_ = jis.read(NAME_MSGSUBFLAG, this.msgSubFlag_);
    }

    /**
     * Produces a text dump with the same keys and order as the JSON encoder, including the extra
     * true for name, title, nativeName and body.
     */
    public void dumpOne(Dumper dumper) {
        dumper.write(NAME_TO, this.to_);
        dumper.write(NAME_FROM, this.from_);
        dumper.write(NAME_NAME, this.name_, true);
        dumper.write(NAME_TYPE, this.type_);
        dumper.write(NAME_TITLE, this.title_, true);
        dumper.write(NAME_AUTOREPLY, this.autoReply_);
        dumper.write(NAME_CONTENTTYPE, this.contentType_);
        dumper.write(NAME_HEADID, this.headid_);
        dumper.write(NAME_NATIVENAME, this.nativeName_, true);
        dumper.write(NAME_BODY, this.body_, true);
        dumper.write("bodyTime", this.bodyTime_);
        dumper.write("bodyId", this.bodyId_);
        dumper.write(NAME_MILLTIME, this.milltime_);
        dumper.write(NAME_SENDERTYPE, this.senderType_);
        dumper.write(NAME_APPNAME, this.appName_);
        dumper.write(NAME_APPID, this.appID_);
        dumper.write(NAME_MSGEX, this.msgEx_);
        dumper.write(NAME_MSGSUBFLAG, this.msgSubFlag_);
    }

    /**
     * Returns CC_Chat, the same code that ChatMessageAck reports, so the command code alone does
     * not tell the two types apart.
     */
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

    /**
     * Root element name for the XML form. ChatMessageAck and ChatMessageNotify return the same
     * name.
     */
    public String getRootName() {
        return "message";
    }
}
