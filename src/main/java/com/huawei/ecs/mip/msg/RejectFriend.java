/*
 * Models a presence message whose body is a query element holding one item, and converts it to and
 * from XML and JSON and into a debug dump. RejectFriend writes its type and from attributes and
 * then nests a Query, which writes its xmlns and nests an Item carrying jid, nickname, agree and
 * group. Each level's encodeOne, decodeOne and dumpOne handles only its own fields and hands the
 * child object, with its class, to the stream, so the tree is walked top-down. Field defaults
 * (type "set", the roster namespace, agree "no") hold until a setter or a decode replaces them,
 * and getCmdCode ties every instance to CmdCode.CC_RejectFriend.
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
 * Presence message rejecting a friend.<br>
 * {@link RejectFriendAck}.
 */
public class RejectFriend extends ArgMsg {
    /**
     * Preset to "set", so a freshly built message has a type value without a setter call.
     * decodeOne hands this current value to the reader along with the attribute name.
     */
    private String type_ = "set";
    private String from_;
    /**
     * Null until setQuery or a decode assigns it. The encoders and the dumper pass it to the
     * streams as it is.
     */
    private Query query_;

    /** {@inheritDoc} */
    @Override
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

    public String getType() {
        return type_;
    }

    public void setType(String type) {
        this.type_ = type;
    }

    public String getFrom() {
        return from_;
    }

    public void setFrom(String from) {
        this.from_ = from;
    }

    public Query getQuery() {
        return query_;
    }

    public void setQuery(Query query) {
        this.query_ = query;
    }

    /**
     * Middle layer of the message, written as the query element. It owns the namespace attribute
     * and holds a single Item reference.
     */
    public static class Query extends BaseObj {
        /**
         * Defaults to the roster namespace, so a new Query writes an xmlns value even if setXmlns
         * is never called.
         */
        private String xmlns_ = "jabber:iq:roster";
        private Item item_;

        public String getXmlns() {
            return xmlns_;
        }

        public void setXmlns(String xmlns) {
            this.xmlns_ = xmlns;
        }

        public Item getItem() {
            return item_;
        }

        public void setItem(Item item) {
            this.item_ = item;
        }

        /**
         * Innermost element, written as item. In XML, jid, nickname and agree go out as attributes
         * and group as a child field. JSON and the dump write all four as plain named values.
         */
        public static class Item extends BaseObj {
            private String jid_;
            private String nickname_;
            /**
             * Defaults to "no", so an item that never calls setAgree still writes an agree value.
             */
            private String agree_ = "no";
            private String group_;

            public String getJid() {
                return jid_;
            }

            public void setJid(String jid) {
                this.jid_ = jid;
            }

            public String getNickname() {
                return nickname_;
            }

            public void setNickname(String nickname) {
                this.nickname_ = nickname;
            }

            public String getAgree() {
                return agree_;
            }

            public void setAgree(String agree) {
                this.agree_ = agree;
            }

            public String getGroup() {
                return group_;
            }

            public void setGroup(String group) {
                this.group_ = group;
            }

            /** {@inheritDoc} */
            @Override
            public void encodeOne(XmlOutputStream xos) {
                // Attributes come first and the group field last. decodeOne reads them in the same
                // order with the same IDs, so any added field must be placed the same way in both
                // methods.
                xos.attr(ID_JID, "jid", jid_, VARNAME_JID);
                // Only nickname is given the extra true flag, and the JSON writer and the dumper
                // get the same flag for it. Keep the three calls matching if this changes.
                xos.attr(ID_NICKNAME, "nickname", nickname_, VARNAME_NICKNAME, true);
                xos.attr(ID_AGREE, "agree", agree_, VARNAME_AGREE);
                xos.field(ID_GROUP, "group", group_, VARNAME_GROUP);
            }

            /** {@inheritDoc} */
            @Override
            public void decodeOne(XmlInputStream xis) throws XmlCodecException {
                // Each read receives the field's current value (for agree, "no" on a fresh Item)
                // together with the same ID, name and VARNAME the encoder used. The returned value
                // then overwrites the field.
                jid_ = xis.attr(ID_JID, "jid", jid_, VARNAME_JID);
                nickname_ = xis.attr(ID_NICKNAME, "nickname", nickname_, VARNAME_NICKNAME);
                agree_ = xis.attr(ID_AGREE, "agree", agree_, VARNAME_AGREE);
                group_ = xis.field(ID_GROUP, "group", group_, VARNAME_GROUP);
            }

            /** {@inheritDoc} */
            @Override
            public void encodeOne(JsonOutStream jos) {
                jos.write(NAME_JID, jid_);
                jos.write(NAME_NICKNAME, nickname_, true);
                jos.write(NAME_AGREE, agree_);
                jos.write(NAME_GROUP, group_);
            }

            /** {@inheritDoc} */
            @Override
            public void decodeOne(JsonInStream jis) throws JsonCodecException {
                // JSON keys come from the NAME constants, which dumpOne also uses as labels.
                // Renaming a key in the constant therefore changes the JSON and the dump together.
                jid_ = jis.read(NAME_JID, jid_);
                nickname_ = jis.read(NAME_NICKNAME, nickname_);
                agree_ = jis.read(NAME_AGREE, agree_);
                group_ = jis.read(NAME_GROUP, group_);
            }

            /** {@inheritDoc} */
            @Override
            public void dumpOne(Dumper dp) {
                dp.write(NAME_JID, jid_);
                dp.write(NAME_NICKNAME, nickname_, true);
                dp.write(NAME_AGREE, agree_);
                dp.write(NAME_GROUP, group_);
            }

            /** {@inheritDoc} */
            @Override
            public String getRootName() {
                return "item";
            }

            private static final long serialVersionUID = 3707163136121937053L;

            /**
             * These IDs count 1 to 4 inside Item only. Query and RejectFriend number their own
             * fields from 1 again, so an ID is unique only within its declaring class.
             */
            private static final int ID_JID = 1;
            private static final int ID_NICKNAME = 2;
            private static final int ID_AGREE = 3;
            private static final int ID_GROUP = 4;
            /**
             * Every VARNAME constant in this file is null and is passed unchanged into each XML
             * attr and field call.
             */
            private static final String VARNAME_JID = null;
            private static final String VARNAME_NICKNAME = null;
            private static final String VARNAME_AGREE = null;
            private static final String VARNAME_GROUP = null;
            private static final String NAME_JID = "jid";
            private static final String NAME_NICKNAME = "nickname";
            private static final String NAME_AGREE = "agree";
            private static final String NAME_GROUP = "group";
        }

        /** {@inheritDoc} */
        @Override
        public void encodeOne(XmlOutputStream xos) {
            xos.attr(ID_XMLNS, "xmlns", xmlns_, VARNAME_XMLNS);
            // Item.class goes with the value here and in decodeOne, where the reader needs it to
            // build a new Item.
            xos.field(ID_ITEM, "item", item_, VARNAME_ITEM, Item.class);
        }

        /** {@inheritDoc} */
        @Override
        public void decodeOne(XmlInputStream xis) throws XmlCodecException {
            xmlns_ = xis.attr(ID_XMLNS, "xmlns", xmlns_, VARNAME_XMLNS);
            // The reader builds the nested object from Item.class, and the previous item_ is
            // passed in as well.
            item_ = xis.field(ID_ITEM, "item", item_, VARNAME_ITEM, Item.class);
        }

        /** {@inheritDoc} */
        @Override
        public void encodeOne(JsonOutStream jos) {
            jos.write(NAME_XMLNS, xmlns_);
            jos.write(NAME_ITEM, item_, Item.class);
        }

        /** {@inheritDoc} */
        @Override
        public void decodeOne(JsonInStream jis) throws JsonCodecException {
            xmlns_ = jis.read(NAME_XMLNS, xmlns_);
            // Mirrors the XML path: the JSON reader is given Item.class to construct the nested
            // item under the "item" key.
            item_ = jis.read(NAME_ITEM, item_,Item.class);
        }

        /** {@inheritDoc} */
        @Override
        public void dumpOne(Dumper dp) {
            dp.write(NAME_XMLNS, xmlns_);
            dp.write(NAME_ITEM, item_);
        }

        /** {@inheritDoc} */
        @Override
        public String getRootName() {
            // This root name makes the middle element's tag query, nested inside presence.
            return "query";
        }

        private static final long serialVersionUID = 6805639430807873784L;

        private static final int ID_XMLNS = 1;
        private static final int ID_ITEM = 2;
        private static final String VARNAME_XMLNS = null;
        private static final String VARNAME_ITEM = null;
        private static final String NAME_XMLNS = "xmlns";
        private static final String NAME_ITEM = "item";
    }

    @Override
    public String getRootName() {
        // The outer tag is presence, even though the body carries a roster query.
        return "presence";
    }

    /** {@inheritDoc} */
    @Override
    public void encodeOne(XmlOutputStream xos) {
        // type and from are written as attributes of presence before the query child. decodeOne
        // reads them back in this same order and with these IDs.
        xos.attr(ID_TYPE, "type", type_, VARNAME_TYPE);
        xos.attr(ID_FROM, "from", from_, VARNAME_FROM);
        xos.field(ID_QUERY, "query", query_, VARNAME_QUERY, Query.class);
    }

    /** {@inheritDoc} */
    @Override
    public void decodeOne(XmlInputStream xis) throws XmlCodecException {
        type_ = xis.attr(ID_TYPE, "type", type_, VARNAME_TYPE);
        from_ = xis.attr(ID_FROM, "from", from_, VARNAME_FROM);
        query_ = xis.field(ID_QUERY, "query", query_, VARNAME_QUERY, Query.class);
    }

    /** {@inheritDoc} */
    @Override
    public void encodeOne(JsonOutStream jos) {
        jos.write(NAME_TYPE, type_);
        jos.write(NAME_FROM, from_);
        jos.write(NAME_QUERY, query_, Query.class);
    }

    /** {@inheritDoc} */
    @Override
    public void decodeOne(JsonInStream jis) throws JsonCodecException {
        type_ = jis.read(NAME_TYPE, type_);
        from_ = jis.read(NAME_FROM, from_);
        query_ = jis.read(NAME_QUERY, query_, Query.class);
    }

    /** {@inheritDoc} */
    @Override
    public void dumpOne(Dumper dp) {
        dp.write(NAME_TYPE, type_);
        dp.write(NAME_FROM, from_);
        dp.write(NAME_QUERY, query_);
    }

    private static final long serialVersionUID = 4251402451058145677L;

    /**
     * IDs 1 to 3 number this message's own fields in encode order: type, from, query.
     */
    private static final int ID_TYPE = 1;
    private static final int ID_FROM = 2;
    private static final int ID_QUERY = 3;
    private static final String VARNAME_TYPE = null;
    private static final String VARNAME_FROM = null;
    private static final String VARNAME_QUERY = null;
    private static final String NAME_TYPE = "type";
    private static final String NAME_FROM = "from";
    private static final String NAME_QUERY = "query";

    /**
     * Public and static, so callers can compare command codes without an instance. RejectFriendAck
     * reuses the same CmdCode value.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_RejectFriend;
}
