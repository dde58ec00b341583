/*
 * Carries the reply to a chat message: the members handled by MessageErrorMsg, plus a message id,
 * an unread count and a long time value, in XML, JSON and dump form. Each format method calls the
 * superclass version first, so the inherited members always come before id, unread and time. It
 * reports CC_Chat and the root name "message", the same as ChatMessage.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.MessageErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

public class ChatMessageAck extends MessageErrorMsg {
    private static final long serialVersionUID = 2454184948994772108L;
    private static final String VARNAME_TIME = null;
    private static final String VARNAME_ID = null;
    private static final String VARNAME_UNREAD = null;
    private static final String NAME_TIME = "time";
    private static final String NAME_ID = "id";
    private static final String NAME_UNREAD = "unread";
    /**
     * These ids are declared, but the codec calls below pass the literals 3, 4 and 5 and the names
     * "id", "unread" and "time" directly. A change to one must be made to both.
     */
    private static final int ID_TIME = 5;
    private static final int ID_ID = 3;
    private static final int ID_UNREAD = 4;
    public static final CmdCode CMD_CODE = CmdCode.CC_Chat;
    private String id_;
    private int unread_;
    private long time_;

    public String getId() {
        return this.id_;
    }

    public void setId(String id) {
        this.id_ = id;
    }

    public int getUnread() {
        return this.unread_;
    }

    public void setUnread(int unread) {
        this.unread_ = unread;
    }

    public long getTime() {
        return this.time_;
    }

    public void setTime(long time) {
        this.time_ = time;
    }

    /**
     * id and unread become root attributes. time is written as a child element, boxed with
     * Long.valueOf for the field call.
     */
    public void encodeOne(XmlOutputStream xos) {
        super.encodeOne(xos);
        xos.attr(3, "id", this.id_, VARNAME_ID);
        xos.attr(4, "unread", this.unread_, VARNAME_UNREAD);
        xos.field(5, "time", Long.valueOf(this.time_), VARNAME_TIME);
    }

    /**
     * Reads in the same order as encodeOne, after the superclass has consumed its own members.
     */
    public void decodeOne(XmlInputStream xis) throws XmlCodecException {
        super.decodeOne(xis);
        this.id_ = xis.attr(3, "id", this.id_, VARNAME_ID);
        this.unread_ = xis.attr(4, "unread", this.unread_, VARNAME_UNREAD);
        this.time_ = xis.field(5, "time", Long.valueOf(this.time_), VARNAME_TIME);
    }

    /**
     * JSON puts all three values at one level, after the superclass members, using the same keys
     * as XML.
     */
    public void encodeOne(JsonOutStream jos) {
        super.encodeOne(jos);
        jos.write("id", this.id_);
        jos.write("unread", this.unread_);
        jos.write("time", this.time_);
    }

    public void decodeOne(JsonInStream jis) throws JsonCodecException {
        super.decodeOne(jis);
        this.id_ = jis.read("id", this.id_);
        this.unread_ = jis.read("unread", this.unread_);
        this.time_ = jis.read("time", this.time_);
    }

    /**
     * Dumps the same keys in the same order as the JSON encoder.
     */
    public void dumpOne(Dumper dumper) {
        super.dumpOne(dumper);
        dumper.write("id", this.id_);
        dumper.write("unread", this.unread_);
        dumper.write("time", this.time_);
    }

    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

    public String getRootName() {
        return "message";
    }
}
