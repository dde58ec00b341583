/*
 * Request that sets the user's presence state and personal signature together, sent as an "iq"
 * root with type and from attributes and a nested "query" child held in the inner Query class.
 * Query writes an xmlns attribute followed by show, status and signature fields, and the outer
 * class writes type, then from, then the query. The XML methods pass an id, a name and a Key entry
 * for each item; JSON and the dumper use names only. Requests and their SetSelfStateAndSignAck
 * replies share the CC_SetSelfStateAndSign code.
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
 * 设置呈现状态和个性签名<br>
 * 
 * @see SetSelfStateAndSignAck
 */
public class SetSelfStateAndSign extends ArgMsg {
    private static final long serialVersionUID = 5648479537403395583L;

    /**
     * Each key is null and goes in as the last argument of the XML attr or field call for its
     * item.
     */
    private static final class Key {
        public static String TYPE = null;

        public static String FROM = null;

        public static String QUERY = null;
    }

    /**
     * Ids 1 to 3 match the encode order of type, from and query; JSON never sees the ids.
     */
    private static final int ID_TYPE = 1;

    private static final String NAME_TYPE = "type";

    /** 消息类型描述：获取(get)和设置(set) */
    private String type_ = "set";

    public String getType() {
        return this.type_;
    }

    public void setType(String type) {
        this.type_ = type;
    }

    private static final int ID_FROM = 2;

    private static final String NAME_FROM = "from";

    /** 用户帐号 */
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
     * Carries the presence details. Its root name is "query", matching the outer NAME_QUERY, and
     * its ids 1 to 4 are counted apart from the outer ones.
     */
    public static class Query extends BaseObj {
        private static final long serialVersionUID = 4330894991127513242L;

        private static final class Key {
            public static String XMLNS = null;

            public static String SHOW = null;

            public static String STATUS = null;

            public static String SIGNATURE = null;
        }

        /**
         * Xmlns is the only attribute of the query; the other three items are child fields.
         */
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

        private static final int ID_SHOW = 2;

        private static final String NAME_SHOW = "show";

        /** 呈现状态 */
        private String show_;

        public String getShow() {
            return this.show_;
        }

        public void setShow(String show) {
            this.show_ = show;
        }

        private static final int ID_STATUS = 3;

        private static final String NAME_STATUS = "status";

        /** status元素 */
        private String status_;

        public String getStatus() {
            return this.status_;
        }

        public void setStatus(String status) {
            this.status_ = status;
        }

        /**
         * Signature is the last item in every Query method and the only one given a trailing true
         * argument when encoding and dumping.
         */
        private static final int ID_SIGNATURE = 4;

        private static final String NAME_SIGNATURE = "signature";

        /** 个人签名 */
        private String signature_;

        public String getSignature() {
            return this.signature_;
        }

        public void setSignature(String signature) {
            this.signature_ = signature;
        }

        /**
         * Items are written in the order xmlns, show, status, signature, and decodeOne reads them
         * in the same sequence.
         */
        @Override
        public void encodeOne(XmlOutputStream xos) {
            xos.attr(SetSelfStateAndSign.Query.ID_XMLNS, SetSelfStateAndSign.Query.NAME_XMLNS, this.xmlns_,
                    SetSelfStateAndSign.Query.Key.XMLNS);
            xos.field(SetSelfStateAndSign.Query.ID_SHOW, SetSelfStateAndSign.Query.NAME_SHOW, this.show_,
                    SetSelfStateAndSign.Query.Key.SHOW);
            xos.field(SetSelfStateAndSign.Query.ID_STATUS, SetSelfStateAndSign.Query.NAME_STATUS, this.status_,
                    SetSelfStateAndSign.Query.Key.STATUS);
            xos.field(SetSelfStateAndSign.Query.ID_SIGNATURE, SetSelfStateAndSign.Query.NAME_SIGNATURE,
                    this.signature_, SetSelfStateAndSign.Query.Key.SIGNATURE, true);
        }

        /**
         * Each item's present value goes to the stream and the result replaces it, so a fresh
         * Query enters decoding with xmlns "jabber:iq:presence" and the rest null.
         */
        @Override
        public void decodeOne(XmlInputStream xis) throws XmlCodecException {
            this.xmlns_ = xis.attr(SetSelfStateAndSign.Query.ID_XMLNS, SetSelfStateAndSign.Query.NAME_XMLNS, this.xmlns_,
                    SetSelfStateAndSign.Query.Key.XMLNS);
            this.show_ = xis.field(SetSelfStateAndSign.Query.ID_SHOW, SetSelfStateAndSign.Query.NAME_SHOW, this.show_,
                    SetSelfStateAndSign.Query.Key.SHOW);
            this.status_ = xis.field(SetSelfStateAndSign.Query.ID_STATUS, SetSelfStateAndSign.Query.NAME_STATUS,
                    this.status_, SetSelfStateAndSign.Query.Key.STATUS);
            this.signature_ = xis.field(SetSelfStateAndSign.Query.ID_SIGNATURE, SetSelfStateAndSign.Query.NAME_SIGNATURE,
                    this.signature_, SetSelfStateAndSign.Query.Key.SIGNATURE);
        }

        /**
         * The JSON form has no ids or Key entries, just names and values, and repeats the true
         * flag for signature only.
         */
        @Override
        public void encodeOne(JsonOutStream jos) {
            jos.write(SetSelfStateAndSign.Query.NAME_XMLNS, this.xmlns_);
            jos.write(SetSelfStateAndSign.Query.NAME_SHOW, this.show_);
            jos.write(SetSelfStateAndSign.Query.NAME_STATUS, this.status_);
            jos.write(SetSelfStateAndSign.Query.NAME_SIGNATURE, this.signature_, true);
        }

        /**
         * Signature is read without the true argument that its write carries.
         */
        @Override
        public void decodeOne(JsonInStream jis) throws JsonCodecException {
            this.xmlns_ = jis.read(SetSelfStateAndSign.Query.NAME_XMLNS, this.xmlns_);
            this.show_ = jis.read(SetSelfStateAndSign.Query.NAME_SHOW, this.show_);
            this.status_ = jis.read(SetSelfStateAndSign.Query.NAME_STATUS, this.status_);
            this.signature_ = jis.read(SetSelfStateAndSign.Query.NAME_SIGNATURE, this.signature_);
        }

        @Override
        public void dumpOne(Dumper dp) {
            dp.write(SetSelfStateAndSign.Query.NAME_XMLNS, this.xmlns_);
            dp.write(SetSelfStateAndSign.Query.NAME_SHOW, this.show_);
            dp.write(SetSelfStateAndSign.Query.NAME_STATUS, this.status_);
            dp.write(SetSelfStateAndSign.Query.NAME_SIGNATURE, this.signature_, true);
        }

        @Override
        public String getRootName() {
            return SetSelfStateAndSign.Query.ROOT_NAME;
        }

        private static final String ROOT_NAME = "query";
    }

    /**
     * Type and from are attributes written before the query child, which is encoded as a
     * SetSelfStateAndSign.Query.
     */
    public void encodeOne(XmlOutputStream xos) {
        xos.attr(SetSelfStateAndSign.ID_TYPE, SetSelfStateAndSign.NAME_TYPE, this.type_, SetSelfStateAndSign.Key.TYPE);
        xos.attr(SetSelfStateAndSign.ID_FROM, SetSelfStateAndSign.NAME_FROM, this.from_, SetSelfStateAndSign.Key.FROM);
        xos.field(SetSelfStateAndSign.ID_QUERY, SetSelfStateAndSign.NAME_QUERY, this.query_, SetSelfStateAndSign.Key.QUERY,
                SetSelfStateAndSign.Query.class);
    }

    /**
     * A new instance begins decoding with type "set" and with from and query null, because each
     * read is handed the present value.
     */
    public void decodeOne(XmlInputStream xis) throws XmlCodecException {
        this.type_ = xis.attr(SetSelfStateAndSign.ID_TYPE, SetSelfStateAndSign.NAME_TYPE, this.type_,
                SetSelfStateAndSign.Key.TYPE);
        this.from_ = xis.attr(SetSelfStateAndSign.ID_FROM, SetSelfStateAndSign.NAME_FROM, this.from_,
                SetSelfStateAndSign.Key.FROM);
        this.query_ = xis.field(SetSelfStateAndSign.ID_QUERY, SetSelfStateAndSign.NAME_QUERY,
                this.query_, SetSelfStateAndSign.Key.QUERY, SetSelfStateAndSign.Query.class);
    }

    /**
     * JSON mirrors the XML order of type, from and query, with the Query class passed for the
     * nested object.
     */
    public void encodeOne(JsonOutStream jos) {
        jos.write(SetSelfStateAndSign.NAME_TYPE, this.type_);
        jos.write(SetSelfStateAndSign.NAME_FROM, this.from_);
        jos.write(SetSelfStateAndSign.NAME_QUERY, this.query_, SetSelfStateAndSign.Query.class);
    }

    public void decodeOne(JsonInStream jis) throws JsonCodecException {
        this.type_ = jis.read(SetSelfStateAndSign.NAME_TYPE, this.type_);
        this.from_ = jis.read(SetSelfStateAndSign.NAME_FROM, this.from_);
        this.query_ = jis.read(SetSelfStateAndSign.NAME_QUERY, this.query_, SetSelfStateAndSign.Query.class);
    }

    /**
     * The dump writes query_ without the Query class that the encoding and decoding calls pass.
     */
    public void dumpOne(Dumper dp) {
        dp.write(SetSelfStateAndSign.NAME_TYPE, this.type_);
        dp.write(SetSelfStateAndSign.NAME_FROM, this.from_);
        dp.write(SetSelfStateAndSign.NAME_QUERY, this.query_);
    }

    /** 命令码 */
    public static final CmdCode CMD_CODE = CmdCode.CC_SetSelfStateAndSign;

    /**
     * SetSelfStateAndSignAck returns this same CC_SetSelfStateAndSign code.
     */
    @Override
    public CmdCode getCmdCode() {
        return SetSelfStateAndSign.CMD_CODE;
    }

    /**
     * Root "iq" applies to the outer request; the nested Query supplies "query".
     */
    @Override
    public String getRootName() {
        return SetSelfStateAndSign.ROOT_NAME;
    }

    private static final String ROOT_NAME = "iq";
}
