/*
 * Models a message that declines a group join, converting it to and from XML and JSON and into a
 * debug dump. RejectJoinInGroup writes from, to and type as attributes of the message element and
 * nests an X element. X writes its namespace attribute, a Decline, an int joinFlag and a
 * firstOrigin string, and Decline writes a to attribute plus a reason field. Each level encodes,
 * decodes and dumps only its own fields and hands the child object, with its class, to the stream.
 * Defaults for type ("set") and the X namespace hold until a setter or a decode replaces them.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * Message declining a group join.
 */
public class RejectJoinInGroup extends ArgMsg {
    private String from_;
    private String to_;
    /**
     * Preset to "set" and written as it is unless setType changes it. decodeOne passes this
     * current value to the reader along with the attribute name.
     */
    private String type_ = "set";
    /**
     * Null until setX or a decode sets it.
     */
    private X x_;

    /** {@inheritDoc} */
    @Override
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

    public String getFrom() {
        return from_;
    }

    public void setFrom(String from) {
        this.from_ = from;
    }

    public String getTo() {
        return to_;
    }

    public void setTo(String to) {
        this.to_ = to;
    }

    public String getType() {
        return type_;
    }

    public void setType(String type) {
        this.type_ = type;
    }

    public X getX() {
        return x_;
    }

    public void setX(X x) {
        this.x_ = x;
    }

    /**
     * Written as the x element, in the muc#user namespace by default. It carries the decline
     * details and, beside them, the joinFlag and firstOrigin values.
     */
    public static class X extends BaseObj {
        private String xmlns_ = "http://jabber.org/protocol/muc#user";
        private Decline decline_;
        /**
         * A plain int, so it is 0 until set or decoded and, unlike the String fields, is never
         * null when written.
         */
        private int joinFlag_;
        private String firstOrigin_;

        public String getXmlns() {
            return xmlns_;
        }

        public void setXmlns(String xmlns) {
            this.xmlns_ = xmlns;
        }

        public Decline getDecline() {
            return decline_;
        }

        public void setDecline(Decline decline) {
            this.decline_ = decline;
        }

        public int getJoinFlag() {
            return joinFlag_;
        }

        public void setJoinFlag(int joinFlag) {
            this.joinFlag_ = joinFlag;
        }

        public String getFirstOrigin() {
            return firstOrigin_;
        }

        public void setFirstOrigin(String firstOrigin) {
            this.firstOrigin_ = firstOrigin;
        }

        /**
         * Written as decline. In XML, to is an attribute and reason a child field, while JSON
         * writes both as named values.
         */
        public static class Decline extends BaseObj {
            private String to_;
            private String reason_;

            public String getTo() {
                return to_;
            }

            public void setTo(String to) {
                this.to_ = to;
            }

            public String getReason() {
                return reason_;
            }

            public void setReason(String reason) {
                this.reason_ = reason;
            }

            @Override
            public void encodeOne(XmlOutputStream xos) {
                // The attribute comes before the field, in the same order decodeOne reads them.
                // IDs 1 and 2 must match between the two methods.
                xos.attr(ID_TO, "to", to_, VARNAME_TO);
                xos.field(ID_REASON, "reason", reason_, VARNAME_REASON);
            }

            @Override
            public void decodeOne(XmlInputStream xis) throws XmlCodecException {
                to_ = xis.attr(ID_TO, "to", to_, VARNAME_TO);
                reason_ = xis.field(ID_REASON, "reason", reason_, VARNAME_REASON);
            }

            @Override
            public void encodeOne(JsonOutStream jos) {
                // NAME_TO and NAME_REASON serve as both JSON keys and dump labels, so a rename
                // changes both outputs together.
                jos.write(NAME_TO, to_);
                jos.write(NAME_REASON, reason_);
            }

            @Override
            public void decodeOne(JsonInStream jis) throws JsonCodecException {
                to_ = jis.read(NAME_TO, to_);
                reason_ = jis.read(NAME_REASON, reason_);
            }

            @Override
            public void dumpOne(Dumper dp) {
                dp.write(NAME_TO, to_);
                dp.write(NAME_REASON, reason_);
            }

            @Override
            public String getRootName() {
                return "decline";
            }

            private static final long serialVersionUID = 2908604341726453376L;

            /**
             * IDs restart at 1 here. Decline's ID_TO (1) and RejectJoinInGroup's ID_TO (2) are
             * separate constants with different values.
             */
            private static final int ID_TO = 1;
            private static final int ID_REASON = 2;
            /**
             * Every VARNAME constant in this file is null and is passed unchanged into each XML
             * attr and field call.
             */
            private static final String VARNAME_TO = null;
            private static final String VARNAME_REASON = null;
            private static final String NAME_TO = "to";
            private static final String NAME_REASON = "reason";
        }

        @Override
        public void encodeOne(XmlOutputStream xos) {
            // Only xmlns is an attribute of x. decline, joinFlag and firstOrigin follow as child
            // fields in this order, which decodeOne repeats.
            xos.attr(ID_XMLNS, "xmlns", xmlns_, VARNAME_XMLNS);
            xos.field(ID_DECLINE, "decline", decline_, VARNAME_DECLINE, Decline.class);
            xos.field(ID_JOINFLAG, "joinFlag", joinFlag_, VARNAME_JOINFLAG);
            xos.field(ID_FIRSTORIGIN, "firstOrigin", firstOrigin_, VARNAME_FIRSTORIGIN);
        }

        @Override
        public void decodeOne(XmlInputStream xis) throws XmlCodecException {
            xmlns_ = xis.attr(ID_XMLNS, "xmlns", xmlns_, VARNAME_XMLNS);
            // Decline.class tells the XML reader what to construct.
            decline_ = xis.field(ID_DECLINE, "decline", decline_, VARNAME_DECLINE, Decline.class);
            // The current joinFlag_ (0 on a fresh object) is passed in with the name, and whatever
            // the reader returns replaces it.
            joinFlag_ = xis.field(ID_JOINFLAG, "joinFlag", joinFlag_, VARNAME_JOINFLAG);
            firstOrigin_ = xis.field(ID_FIRSTORIGIN, "firstOrigin", firstOrigin_, VARNAME_FIRSTORIGIN);
        }

        @Override
        public void encodeOne(JsonOutStream jos) {
            jos.write(NAME_XMLNS, xmlns_);
            // Decline.class goes with the value here, as it does in decodeOne, where the JSON
            // reader needs it to build the nested object.
            jos.write(NAME_DECLINE, decline_, Decline.class);
            jos.write(NAME_JOINFLAG, joinFlag_);
            jos.write(NAME_FIRSTORIGIN, firstOrigin_);
        }

        @Override
        public void decodeOne(JsonInStream jis) throws JsonCodecException {
            xmlns_ = jis.read(NAME_XMLNS, xmlns_);
            decline_ = jis.read(NAME_DECLINE, decline_, Decline.class);
            // The int is read under the "joinFlag" key, with the current value passed in, as in
            // the XML path.
            joinFlag_ = jis.read(NAME_JOINFLAG, joinFlag_);
            firstOrigin_ = jis.read(NAME_FIRSTORIGIN, firstOrigin_);
        }

        @Override
        public void dumpOne(Dumper dp) {
            dp.write(NAME_XMLNS, xmlns_);
            // The dumper takes decline_ without a class argument, while both encoders pass
            // Decline.class.
            dp.write(NAME_DECLINE, decline_);
            dp.write(NAME_JOINFLAG, joinFlag_);
            dp.write(NAME_FIRSTORIGIN, firstOrigin_);
        }

        @Override
        public String getRootName() {
            return "x";
        }

        private static final long serialVersionUID = 5418139672519498469L;

        /**
         * Numbered 1 to 4 in encode order: xmlns, decline, joinFlag, firstOrigin.
         */
        private static final int ID_XMLNS = 1;
        private static final int ID_DECLINE = 2;
        private static final int ID_JOINFLAG = 3;
        private static final int ID_FIRSTORIGIN = 4;
        private static final String VARNAME_XMLNS = null;
        private static final String VARNAME_DECLINE = null;
        private static final String VARNAME_JOINFLAG = null;
        private static final String VARNAME_FIRSTORIGIN = null;
        private static final String NAME_XMLNS = "xmlns";
        private static final String NAME_DECLINE = "decline";
        private static final String NAME_JOINFLAG = "joinFlag";
        private static final String NAME_FIRSTORIGIN = "firstOrigin";
    }

    @Override
    public String getRootName() {
        // The outer element is message, unlike RejectFriend, whose root is presence.
        return "message";
    }

    @Override
    public void encodeOne(XmlOutputStream xos) {
        // from, to and type are written as attributes of message before the x child. decodeOne
        // reads them in this order with the same IDs.
        xos.attr(ID_FROM, "from", from_, VARNAME_FROM);
        xos.attr(ID_TO, "to", to_, VARNAME_TO);
        xos.attr(ID_TYPE, "type", type_, VARNAME_TYPE);
        xos.field(ID_X, "x", x_, VARNAME_X, X.class);
    }

    @Override
    public void decodeOne(XmlInputStream xis) throws XmlCodecException {
        from_ = xis.attr(ID_FROM, "from", from_, VARNAME_FROM);
        to_ = xis.attr(ID_TO, "to", to_, VARNAME_TO);
        type_ = xis.attr(ID_TYPE, "type", type_, VARNAME_TYPE);
        // X.class picks the nested type to build.
        x_ = xis.field(ID_X, "x", x_, VARNAME_X, X.class);
    }

    /** {@inheritDoc} */
    @Override
    public void encodeOne(JsonOutStream jos) {
        jos.write(NAME_FROM, from_);
        jos.write(NAME_TO, to_);
        jos.write(NAME_TYPE, type_);
        // X.class goes with the value here, as it does in both decodeOne methods.
        jos.write(NAME_X, x_, X.class);
    }

    /** {@inheritDoc} */
    @Override
    public void decodeOne(JsonInStream jis) throws JsonCodecException {
        from_ = jis.read(NAME_FROM, from_);
        to_ = jis.read(NAME_TO, to_);
        type_ = jis.read(NAME_TYPE, type_);
        // The JSON reader builds the X from X.class, and X's own decodeOne then reads its Decline
        // the same way.
        x_ = jis.read(NAME_X, x_, X.class);
    }

    /** {@inheritDoc} */
    @Override
    public void dumpOne(Dumper dp) {
        dp.write(NAME_FROM, from_);
        dp.write(NAME_TO, to_);
        dp.write(NAME_TYPE, type_);
        dp.write(NAME_X, x_);
    }

    private static final long serialVersionUID = 5407454309283125989L;

    /**
     * IDs 1 to 4 follow the encode order from, to, type, x, and belong to this class only.
     */
    private static final int ID_FROM = 1;
    private static final int ID_TO = 2;
    private static final int ID_TYPE = 3;
    private static final int ID_X = 4;
    private static final String VARNAME_FROM = null;
    private static final String VARNAME_TO = null;
    private static final String VARNAME_TYPE = null;
    private static final String VARNAME_X = null;
    private static final String NAME_FROM = "from";
    private static final String NAME_TO = "to";
    private static final String NAME_TYPE = "type";
    private static final String NAME_X = "x";

    /**
     * Public and static, so a dispatcher can compare command codes without an instance. getCmdCode
     * returns this same object.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_RejectJoinInGroup;
}
