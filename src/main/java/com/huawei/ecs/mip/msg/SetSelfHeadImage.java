/*
 * Request that gets or sets the sender's own head image, built as an "iq" root with type and from
 * attributes and a nested "query" child carried by the inner Query class. Encoding, decoding and
 * dumping all follow the same order: type, then from, then the query object, which in turn handles
 * its xmlns attribute and its headpicture field. XML calls pair a numeric id with a name and a Key
 * entry, while JSON and the dumper use only the names. The request and its SetSelfHeadImageAck
 * reply report the same command code.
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
 * 设置自己的头像<br>
 * 类 {@link SetSelfHeadImage} 用于设置自己的头像。
 * 
 * @see SetSelfHeadImageAck
 */
public class SetSelfHeadImage extends ArgMsg {
    private static final long serialVersionUID = 3892253683822558930L;

    /**
     * Every key stays null, and each one is passed as the last argument of the matching XML attr
     * or field call.
     */
    private static final class Key {
        public static String TYPE = null;

        public static String FROM = null;

        public static String QUERY = null;
    }

    /**
     * Ids 1 to 3 number type, from and query in the order they are encoded; the XML streams get
     * the id together with the name, and JSON gets the name alone.
     */
    private static final int ID_TYPE = 1;

    private static final String NAME_TYPE = "type";

    /** 操作类型：获取(get)和设置(set) */
    private String type_ = "set";

    public String getType() {
        return this.type_;
    }

    public void setType(String type) {
        this.type_ = type;
    }

    private static final int ID_FROM = 2;

    private static final String NAME_FROM = "from";

    /** 帐号 */
    private String from_;

    public String getFrom() {
        return this.from_;
    }

    public void setFrom(String from) {
        this.from_ = from;
    }

    private static final int ID_QUERY = 3;

    private static final String NAME_QUERY = "query";

    /** query */
    private Query query_;

    public Query getQuery() {
        return this.query_;
    }

    public void setQuery(Query query) {
        this.query_ = query;
    }

    /**
     * Child payload of the request. Its getRootName gives "query", the same text as the parent's
     * NAME_QUERY, and its ids are numbered from 1 independently of the outer class.
     */
    public static class Query extends BaseObj {
        private static final long serialVersionUID = 882214522318784466L;

        private static final class Key {
            public static String XMLNS = null;

            public static String HEADPICTURE = null;
        }

        private static final int ID_XMLNS = 1;

        private static final String NAME_XMLNS = "xmlns";

        /** xmlns */
        private String xmlns_ = "jabber:iq:presence";

        public String getXmlns() {
            return this.xmlns_;
        }

        public void setXmlns(String xmlns) {
            this.xmlns_ = xmlns;
        }

        private static final int ID_HEADPICTURE = 2;

        private static final String NAME_HEADPICTURE = "headpicture";

        /** 头像 */
        private String headpicture_;

        public String getHeadpicture() {
            return this.headpicture_;
        }

        public void setHeadpicture(String headpicture) {
            this.headpicture_ = headpicture;
        }

        /**
         * The namespace goes out as an attribute and headpicture as a child field. Headpicture
         * alone carries the extra true argument here, in JSON encoding and in the dump, while
         * decoding reads it without that argument.
         */
        @Override
        public void encodeOne(XmlOutputStream xos) {
            xos.attr(SetSelfHeadImage.Query.ID_XMLNS, SetSelfHeadImage.Query.NAME_XMLNS, this.xmlns_,
                    SetSelfHeadImage.Query.Key.XMLNS);
            xos.field(SetSelfHeadImage.Query.ID_HEADPICTURE, SetSelfHeadImage.Query.NAME_HEADPICTURE, this.headpicture_,
                    SetSelfHeadImage.Query.Key.HEADPICTURE, true);
        }

        /**
         * Each read hands the field's present value to the stream and stores the result, so a
         * fresh Query starts the read with xmlns "jabber:iq:presence" and headpicture null.
         */
        @Override
        public void decodeOne(XmlInputStream xis) throws XmlCodecException {
            this.xmlns_ = xis.attr(SetSelfHeadImage.Query.ID_XMLNS, SetSelfHeadImage.Query.NAME_XMLNS, this.xmlns_,
                    SetSelfHeadImage.Query.Key.XMLNS);
            this.headpicture_ = xis.field(SetSelfHeadImage.Query.ID_HEADPICTURE, SetSelfHeadImage.Query.NAME_HEADPICTURE,
                    this.headpicture_, SetSelfHeadImage.Query.Key.HEADPICTURE);
        }

        @Override
        public void encodeOne(JsonOutStream jos) {
            jos.write(SetSelfHeadImage.Query.NAME_XMLNS, this.xmlns_);
            jos.write(SetSelfHeadImage.Query.NAME_HEADPICTURE, this.headpicture_, true);
        }

        @Override
        public void decodeOne(JsonInStream jis) throws JsonCodecException {
            this.xmlns_ = jis.read(SetSelfHeadImage.Query.NAME_XMLNS, this.xmlns_);
            this.headpicture_ = jis.read(SetSelfHeadImage.Query.NAME_HEADPICTURE, this.headpicture_);
        }

        @Override
        public void dumpOne(Dumper dp) {
            dp.write(SetSelfHeadImage.Query.NAME_XMLNS, this.xmlns_);
            dp.write(SetSelfHeadImage.Query.NAME_HEADPICTURE, this.headpicture_, true);
        }

        @Override
        public String getRootName() {
            return SetSelfHeadImage.Query.ROOT_NAME;
        }

        private static final String ROOT_NAME = "query";
    }

    /**
     * The type and from attributes are written before the query child, and decodeOne reads them
     * back in the same order.
     */
    public void encodeOne(XmlOutputStream xos) {
        xos.attr(SetSelfHeadImage.ID_TYPE, SetSelfHeadImage.NAME_TYPE, this.type_, SetSelfHeadImage.Key.TYPE);
        xos.attr(SetSelfHeadImage.ID_FROM, SetSelfHeadImage.NAME_FROM, this.from_, SetSelfHeadImage.Key.FROM);
        xos.field(SetSelfHeadImage.ID_QUERY, SetSelfHeadImage.NAME_QUERY, this.query_, SetSelfHeadImage.Key.QUERY,
                SetSelfHeadImage.Query.class);
    }

    /**
     * A new instance begins decoding with type "set" and with from and query null, since those
     * present values are what each read receives.
     */
    public void decodeOne(XmlInputStream xis) throws XmlCodecException {
        this.type_ = xis.attr(SetSelfHeadImage.ID_TYPE, SetSelfHeadImage.NAME_TYPE, this.type_, SetSelfHeadImage.Key.TYPE);
        this.from_ = xis.attr(SetSelfHeadImage.ID_FROM, SetSelfHeadImage.NAME_FROM, this.from_, SetSelfHeadImage.Key.FROM);
        // Query.class is passed so the right type is built.
        this.query_ = xis.field(SetSelfHeadImage.ID_QUERY, SetSelfHeadImage.NAME_QUERY, this.query_,
                SetSelfHeadImage.Key.QUERY, SetSelfHeadImage.Query.class);
    }

    public void encodeOne(JsonOutStream jos) {
        jos.write(SetSelfHeadImage.NAME_TYPE, this.type_);
        jos.write(SetSelfHeadImage.NAME_FROM, this.from_);
        // Unlike the XML path, there is no id or Key here; the JSON stream receives only the name
        // and the value, plus the Query class for query.
        jos.write(SetSelfHeadImage.NAME_QUERY, this.query_, SetSelfHeadImage.Query.class);
    }

    public void decodeOne(JsonInStream jis) throws JsonCodecException {
        this.type_ = jis.read(SetSelfHeadImage.NAME_TYPE, this.type_);
        this.from_ = jis.read(SetSelfHeadImage.NAME_FROM, this.from_);
        this.query_ = jis.read(SetSelfHeadImage.NAME_QUERY, this.query_, SetSelfHeadImage.Query.class);
    }

    /**
     * The dump lists the same three entries but passes query_ without the Query class that the
     * codec calls supply.
     */
    public void dumpOne(Dumper dp) {
        dp.write(SetSelfHeadImage.NAME_TYPE, this.type_);
        dp.write(SetSelfHeadImage.NAME_FROM, this.from_);
        dp.write(SetSelfHeadImage.NAME_QUERY, this.query_);
    }

    /** 命令码 */
    public static final CmdCode CMD_CODE = CmdCode.CC_SetSelfHeadImage;

    /**
     * CC_SetSelfHeadImage is also the code SetSelfHeadImageAck returns, so request and reply share
     * one command code.
     */
    @Override
    public CmdCode getCmdCode() {
        return SetSelfHeadImage.CMD_CODE;
    }

    /**
     * The request's root is "iq", while its nested Query reports "query".
     */
    @Override
    public String getRootName() {
        return SetSelfHeadImage.ROOT_NAME;
    }

    private static final String ROOT_NAME = "iq";
}
