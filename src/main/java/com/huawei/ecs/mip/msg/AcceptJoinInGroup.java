/*
 * Carries a request that accepts a group join: a message with from, to and type attributes
 * wrapping an x block, which holds an accept target, an integer join flag and an optional
 * first-origin string. Each type writes and reads its own fields through paired XML and JSON
 * stream calls, and dumpOne repeats the same field list. Nested objects go to the streams together
 * with their class. Decoding assigns each field from a stream call that was handed the field's
 * current value, so the defaults in the declarations are what the streams receive when a fresh
 * instance is decoded.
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

public class AcceptJoinInGroup extends ArgMsg
{
    private static final long serialVersionUID = 6344773677992237797L;

    /**
     * The ids are passed only to the XML stream calls; the JSON and dump calls identify fields by
     * the NAME_ strings alone.
     */
    private static final int ID_FROM = 1;
    private static final int ID_TO = 2;
    private static final int ID_TYPE = 3;
    private static final int ID_X = 4;

    private static final String NAME_FROM = "from";
    private static final String NAME_TO = "to";
    private static final String NAME_TYPE = "type";
    private static final String NAME_X = "x";

    private static final String VARNAME_FROM = null;
    private static final String VARNAME_TO = null;
    private static final String VARNAME_TYPE = null;
    private static final String VARNAME_X = null;

    /**
     * AcceptJoinInGroupAck reuses this same command code and the same root name, message, so
     * neither tells the request from its acknowledgement.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_AcceptJoinInGroup;  

    /**
     * Inner element named x: namespace attribute, accept target, join flag and first-origin text,
     * in that order in every encoder, decoder and dump.
     */
    public static class X extends BaseObj
    {
        private static final long serialVersionUID = 6356567348949408485L;

        private static final int ID_XMLNS = 1;
        private static final int ID_ACCEPT = 2;
        private static final int ID_JOINFLAG = 3;
        private static final int ID_FIRSTORIGIN = 4;

        private static final String NAME_XMLNS = "xmlns";
        private static final String NAME_ACCEPT = "accept";
        private static final String NAME_JOINFLAG = "joinFlag";
        private static final String NAME_FIRSTORIGIN = "firstOrigin";

        private static final String VARNAME_XMLNS = null;
        private static final String VARNAME_ACCEPT = null;
        private static final String VARNAME_JOINFLAG = null;
        private static final String VARNAME_FIRSTORIGIN = null;

        /**
         * Holds the single to attribute naming the accept target; its root name, accept, matches
         * NAME_ACCEPT in the enclosing X.
         */
        public static class Accept extends BaseObj
        {
            private static final long serialVersionUID = 4274584718873435014L;

            private static final int ID_TO = 1;

            private static final String NAME_TO = "to";

            private static final String VARNAME_TO = null;

            private String to_;

            public String getTo()
            {
                return this.to_;
            }

            public void setTo(String to)
            {
                this.to_ = to;
            }

            public void encodeOne(XmlOutputStream xos)
            {
                xos.attr(ID_TO, NAME_TO, this.to_, VARNAME_TO);
            }

            public void decodeOne(XmlInputStream xis) throws XmlCodecException
            {
                this.to_ = xis.attr(ID_TO, NAME_TO, this.to_, VARNAME_TO);
            }

            public void encodeOne(JsonOutStream jos)
            {
                jos.write(NAME_TO, this.to_);
            }

            public void decodeOne(JsonInStream jis) throws JsonCodecException
            {
                this.to_ = jis.read(NAME_TO, this.to_);
            }

            public void dumpOne(Dumper dumper)
            {
                dumper.write(NAME_TO, this.to_);
            }

            public String getRootName()
            {
                return "accept";
            }
        }

        /**
         * Starts with a fixed namespace URI, so an X built in code carries it without a setter
         * call; decoding replaces it with whatever the XML attribute or JSON key yields.
         */
        private String xmlns_ = "http://jabber.org/protocol/muc#user";
        private Accept accept_;
        /**
         * Primitive, so it is 0 until set. The codec calls box it with Integer.valueOf and unbox
         * the decoded result with intValue, which needs the stream to return a non-null Integer.
         */
        private int joinFlag_;
        private String firstOrigin_;

        public String getXmlns()
        {
            return this.xmlns_;
        }

        public void setXmlns(String xmlns)
        {
            this.xmlns_ = xmlns;
        }

        public Accept getAccept()
        {
            return this.accept_;
        }

        public void setAccept(Accept accept)
        {
            this.accept_ = accept;
        }

        public int getJoinFlag()
        {
            return this.joinFlag_;
        }

        public void setJoinFlag(int joinFlag)
        {
            this.joinFlag_ = joinFlag;
        }

        public String getFirstOrigin()
        {
            return this.firstOrigin_;
        }

        public void setFirstOrigin(String firstOrigin)
        {
            this.firstOrigin_ = firstOrigin;
        }

        /**
         * Only the namespace is written with attr; accept, joinFlag and firstOrigin go through
         * field. The trailing true on firstOrigin is repeated in the JSON writer and in the dump,
         * so keep it on the same field in all three places.
         */
        public void encodeOne(XmlOutputStream xos)
        {
            xos.attr(ID_XMLNS, NAME_XMLNS, this.xmlns_, VARNAME_XMLNS);
            xos.field(ID_ACCEPT, NAME_ACCEPT, this.accept_, VARNAME_ACCEPT, X.Accept.class);
            xos.field(ID_JOINFLAG, NAME_JOINFLAG, Integer.valueOf(this.joinFlag_), VARNAME_JOINFLAG);
            xos.field(ID_FIRSTORIGIN, NAME_FIRSTORIGIN, this.firstOrigin_, VARNAME_FIRSTORIGIN, true);
        }

        public void decodeOne(XmlInputStream xis) throws XmlCodecException
        {
            this.xmlns_ = xis.attr(ID_XMLNS, NAME_XMLNS, this.xmlns_, VARNAME_XMLNS);
            this.accept_ = xis.field(ID_ACCEPT, NAME_ACCEPT, this.accept_, VARNAME_ACCEPT, X.Accept.class);
            this.joinFlag_ = xis.field(ID_JOINFLAG, NAME_JOINFLAG, Integer.valueOf(this.joinFlag_), VARNAME_JOINFLAG).intValue();
            this.firstOrigin_ = xis.field(ID_FIRSTORIGIN, NAME_FIRSTORIGIN, this.firstOrigin_, VARNAME_FIRSTORIGIN);
        }

        public void encodeOne(JsonOutStream jos)
        {
            jos.write(NAME_XMLNS, this.xmlns_);
            jos.write(NAME_ACCEPT, this.accept_, X.Accept.class);
            jos.write(NAME_JOINFLAG, Integer.valueOf(this.joinFlag_));
            jos.write(NAME_FIRSTORIGIN, this.firstOrigin_, true);
        }

        public void decodeOne(JsonInStream jis) throws JsonCodecException
        {
            this.xmlns_ = jis.read(NAME_XMLNS, this.xmlns_);
            this.accept_ = jis.read(NAME_ACCEPT, this.accept_, X.Accept.class);
            this.joinFlag_ = jis.read(NAME_JOINFLAG, Integer.valueOf(this.joinFlag_)).intValue();
            this.firstOrigin_ = jis.read(NAME_FIRSTORIGIN, this.firstOrigin_);
        }

        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_XMLNS, this.xmlns_);
            dumper.write(NAME_ACCEPT, this.accept_);
            dumper.write(NAME_JOINFLAG, this.joinFlag_);
            dumper.write(NAME_FIRSTORIGIN, this.firstOrigin_, true);
        }

        public String getRootName()
        {
            return "x";
        }
    }

    private String from_;

    private String to_;

    /**
     * Defaults to "set", so outgoing messages carry that type unless setType changes it.
     */
    private String type_ = "set";

    private X x_;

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

    public String getType()
    {
        return this.type_;
    }

    public void setType(String type)
    {
        this.type_ = type;
    }

    public X getX()
    {
        return this.x_;
    }

    public void setX(X x)
    {
        this.x_ = x;
    }

    /**
     * from, to and type are written with attr, and x with field plus X.class for the nested block;
     * decodeOne reads them back in the same order.
     */
    public void encodeOne(XmlOutputStream xos)
    {
        xos.attr(ID_FROM, NAME_FROM, this.from_, VARNAME_FROM);
        xos.attr(ID_TO, NAME_TO, this.to_, VARNAME_TO);
        xos.attr(ID_TYPE, NAME_TYPE, this.type_, VARNAME_TYPE);
        xos.field(ID_X, NAME_X, this.x_, VARNAME_X, AcceptJoinInGroup.X.class);
    }

    /**
     * Each assignment takes the stream's return value, so anything the decoder supplies overwrites
     * what the instance held, including the "set" default of type_.
     */
    public void decodeOne(XmlInputStream xis) throws XmlCodecException
    {
        this.from_ = xis.attr(ID_FROM, NAME_FROM, this.from_, VARNAME_FROM);
        this.to_ = xis.attr(ID_TO, NAME_TO, this.to_, VARNAME_TO);
        this.type_ = xis.attr(ID_TYPE, NAME_TYPE, this.type_, VARNAME_TYPE);
        this.x_ = xis.field(ID_X, NAME_X, this.x_, VARNAME_X, AcceptJoinInGroup.X.class);
    }

    /**
     * JSON uses the same names as XML, so each field keeps one key across both formats here.
     */
    public void encodeOne(JsonOutStream jos)
    {
        jos.write(NAME_FROM, this.from_);
        jos.write(NAME_TO, this.to_);
        jos.write(NAME_TYPE, this.type_);
        jos.write(NAME_X, this.x_, AcceptJoinInGroup.X.class);
    }

    public void decodeOne(JsonInStream jis) throws JsonCodecException
    {
        this.from_ = jis.read(NAME_FROM, this.from_);
        this.to_ = jis.read(NAME_TO, this.to_);
        this.type_ = jis.read(NAME_TYPE, this.type_);
        this.x_ = jis.read(NAME_X, this.x_, AcceptJoinInGroup.X.class);
    }

    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_FROM, this.from_);
        dumper.write(NAME_TO, this.to_);
        dumper.write(NAME_TYPE, this.type_);
        dumper.write(NAME_X, this.x_);
    }

    /**
     * Returns the static CMD_CODE that this class shares with AcceptJoinInGroupAck.
     */
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    public String getRootName()
    {
        return "message";
    }
}
