/*
 * Carries three strings, from, to and input, under command CC_ChatMsgInputNotify and root name
 * "presence". XML writes from and to as root attributes and input as a child element. JSON and the
 * dump use the flat keys from, to and input. Encode, decode and dump all visit the three members
 * in the same order.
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

public class ChatMsgInputNotify extends NotifyMsg {
    private static final long serialVersionUID = 5431644617913396447L;
    private static final String VARNAME_FROM = null;
    private static final String VARNAME_TO = null;
    private static final String VARNAME_INPUT = null;
    private static final String NAME_FROM = "from";
    private static final String NAME_TO = "to";
    private static final String NAME_INPUT = "input";
    /**
     * Ids 1 to 3 match the literals passed to the XML calls below, so a change to one must be made
     * to both.
     */
    private static final int ID_FROM = 1;
    private static final int ID_TO = 2;
    private static final int ID_INPUT = 3;
    public static final CmdCode CMD_CODE = CmdCode.CC_ChatMsgInputNotify;
    private String from_;
    private String to_;
    private String input_;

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

    public String getInput() {
        return this.input_;
    }

    public void setInput(String input) {
        this.input_ = input;
    }

    /**
     * input is the only member written as an element; from and to are root attributes. No member
     * gets the extra true argument.
     */
    public void encodeOne(XmlOutputStream xos) {
        xos.attr(1, "from", this.from_, VARNAME_FROM);
        xos.attr(2, "to", this.to_, VARNAME_TO);
        xos.field(3, "input", this.input_, VARNAME_INPUT);
    }

    /**
     * Reads with the same ids and names as encodeOne, storing each result back into its member.
     */
    public void decodeOne(XmlInputStream xis) throws XmlCodecException {
        this.from_ = xis.attr(1, "from", this.from_, VARNAME_FROM);
        this.to_ = xis.attr(2, "to", this.to_, VARNAME_TO);
        this.input_ = xis.field(3, "input", this.input_, VARNAME_INPUT);
    }

    public void encodeOne(JsonOutStream jos) {
        jos.write("from", this.from_);
        jos.write("to", this.to_);
        jos.write("input", this.input_);
    }

    /**
     * Reads the keys written by the JSON encoder. Each read takes the current member value, and
     * the result replaces it.
     */
    public void decodeOne(JsonInStream jis) throws JsonCodecException {
        this.from_ = jis.read("from", this.from_);
        this.to_ = jis.read("to", this.to_);
        this.input_ = jis.read("input", this.input_);
    }

    public void dumpOne(Dumper dumper) {
        dumper.write("from", this.from_);
        dumper.write("to", this.to_);
        dumper.write("input", this.input_);
    }

    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

    /**
     * The other message types here use "message", but this type's XML root is "presence".
     */
    public String getRootName() {
        return "presence";
    }
}
