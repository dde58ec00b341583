/*
 * Builds an "iq" request that adds non-friend members, nested like AddFriend but with a list.
 * AddNonFriendMember carries type and from plus one Query, and Query carries an xmlns and a
 * collection of Items, each holding a jid and a subscription. Encoding writes the outer
 * attributes, then hands the query to the stream with its class, and Query hands the collection
 * over with "item" as the per-entry element name. Defaults are "get", "jabber:iq:presence" and
 * "add", so a caller mainly supplies from and the members' JIDs.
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

import java.util.Collection;

/**
 * 添加非好友成员信息
 */
public class AddNonFriendMember extends ArgMsg
{

    private static final long serialVersionUID = 5580815540323407087L;

    /**
     * Shared with AddNonFriendMemberAck so request and reply report the same command code.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_AddNonFriendMember;

    //$JAnalysis-StartField

    //-------------------------------------------------------
    private static final String NAME_TYPE = "type";
    private static final String VARNAME_TYPE = null;
    private static final int ID_TYPE = 1;
    /**
     * Defaults to "get", unlike AddFriend's "set".
     */
    private String type_ = "get";

    /**
     * 操作类型
     */
    public String getType()
    {
        return type_;
    }

    /**
     * Type
     *
     * @param value 操作类型
     */
    public void setType(String value)
    {
        type_ = value;
    }

    //-------------------------------------------------------
    private static final String NAME_FROM = "from";
    private static final String VARNAME_FROM = null;
    private static final int ID_FROM = 2;
    /**
     * The requester's JID, written as the from attribute; it starts null.
     */
    private String from_;

    /**
     * 请求加好友的好友zonedJID
     */
    public String getFrom()
    {
        return from_;
    }

    /**
     * From
     *
     * @param value 请求加好友的好友zonedJID
     */
    public void setFrom(String value)
    {
        from_ = value;
    }

    //-------------------------------------------------------
    private static final String NAME_QUERY = "query";
    private static final String VARNAME_QUERY = null;
    private static final int ID_QUERY = 3;
    /**
     * Starts null and is filled by setQuery or by decoding.
     */
    private Query query_;

    /**
     * 查询元素
     */
    public Query getQuery()
    {
        return query_;
    }

    /**
     * Query
     *
     * @param value Query
     */
    public void setQuery(Query value)
    {
        query_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream stream)
    {
        // type and from go out as attributes of the iq element, and the query goes out as a child
        // element built from Query.class.
        stream.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        stream.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        stream.field(ID_QUERY, NAME_QUERY, query_, VARNAME_QUERY, Query.class);
    }

    @Override
    public void decodeOne(XmlInputStream stream) throws XmlCodecException
    {
        type_ = stream.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        from_ = stream.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        // Uses the same ID, name and class as encodeOne, so the stream can rebuild a Query from
        // the query element.
        query_ = stream.field(ID_QUERY, NAME_QUERY, query_, VARNAME_QUERY, Query.class);
    }

    @Override
    public void encodeOne(JsonOutStream stream)
    {
        stream.write(NAME_TYPE, type_);
        stream.write(NAME_FROM, from_);
        // In JSON the query is written under the key "query" with Query.class, with no split
        // between attributes and elements.
        stream.write(NAME_QUERY, query_, Query.class);
    }

    @Override
    public void decodeOne(JsonInStream stream) throws JsonCodecException
    {
        type_ = stream.read(NAME_TYPE, type_);
        from_ = stream.read(NAME_FROM, from_);
        // Reads the three values under the same keys that encodeOne writes.
        query_ = stream.read(NAME_QUERY, query_, Query.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_TYPE, type_);
        dumper.write(NAME_FROM, from_);
        dumper.write(NAME_QUERY, query_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    //$JAnalysis-EndField

    @Override
    public String getRootName()
    {
        return "iq";
    }

    //$JAnalysis-StartField

    //===============================================================================================================

    /**
     * 查询数据
     */
    public static class Query extends BaseObj
    {

        private static final long serialVersionUID = 3779417357781414301L;

        //-------------------------------------------------------
        private static final String NAME_XMLNS = "xmlns";
        private static final String VARNAME_XMLNS = null;
        private static final int ID_XMLNS = 1;
        /**
         * Default namespace for this query, written as its xmlns attribute; AddFriend's Query uses
         * "jabber:iq:roster" instead.
         */
        private String xmlns_ = "jabber:iq:presence";

        /**
         * 默认值：jabber:iq:presence
         */
        public String getXmlns()
        {
            return xmlns_;
        }

        /**
         * 设置XMLNS
         *
         * @param value Xmlns
         */
        public void setXmlns(String value)
        {
            xmlns_ = value;
        }

        //-------------------------------------------------------
        private static final String NAME_LIST = "list";
        private static final String VARNAME_LIST = null;
        private static final int ID_LIST = 2;
        /**
         * Starts null. The caller supplies the collection, and encode, decode and dump each pass
         * it to the stream as a whole.
         */
        private Collection<Item> list_;

        /**
         * 子元素
         */
        public Collection<Item> getList()
        {
            return list_;
        }

        /**
         * 设置List；子元素
         *
         * @param value 子元素
         */
        public void setList(Collection<Item> value)
        {
            list_ = value;
        }

        @Override
        public void encodeOne(XmlOutputStream stream)
        {
            stream.attr(ID_XMLNS, NAME_XMLNS, xmlns_, VARNAME_XMLNS);
            // The list is named "list", but each entry is written as an element named "item",
            // matching Item.getRootName; the decoder passes the same name so the entries are found
            // again.
            stream.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, "item", Item.class);
        }

        @Override
        public void decodeOne(XmlInputStream stream) throws XmlCodecException
        {
            xmlns_ = stream.attr(ID_XMLNS, NAME_XMLNS, xmlns_, VARNAME_XMLNS);
            // The current list_ goes in together with the entry name and class, and whatever
            // collection the stream returns replaces list_.
            list_ = stream.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, "item", Item.class);
        }

        private static final String ELEMENTNAME_LIST = "item";

        @Override
        public void encodeOne(JsonOutStream stream)
        {
            stream.write(NAME_XMLNS, xmlns_);
            // JSON writes the collection under the key "list" with Item.class; no per-entry name
            // is passed here.
            stream.write(NAME_LIST, list_, Item.class);
        }

        @Override
        public void decodeOne(JsonInStream stream) throws JsonCodecException
        {
            xmlns_ = stream.read(NAME_XMLNS, xmlns_);
            list_ = stream.read(NAME_LIST, list_, Item.class);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_XMLNS, xmlns_);
            // The dumper gets the collection without an element class.
            dumper.write(NAME_LIST, list_);
        }

        @Override
        public String getRootName()
        {
            // Matches NAME_QUERY, the key the outer class writes this object under.
            return "query";
        }

        //===============================================================================================================

        /**
         * 子元素
         */
        public static class Item extends BaseObj
        {

            private static final long serialVersionUID = 3767553942668762269L;

            //-------------------------------------------------------
            private static final String NAME_JID = "jid";
            private static final String VARNAME_JID = null;
            private static final int ID_JID = 1;
            /**
             * The member's JID, written as the jid attribute; it starts null.
             */
            private String jid_;

            /**
             * JID
             */
            public String getJid()
            {
                return jid_;
            }

            /**
             * 设置JID
             *
             * @param value JID
             */
            public void setJid(String value)
            {
                jid_ = value;
            }

            //-------------------------------------------------------
            private static final String NAME_SUBSCRIPTION = "subscription";
            private static final String VARNAME_SUBSCRIPTION = null;
            private static final int ID_SUBSCRIPTION = 2;
            /**
             * Defaults to "add", the same default as AddFriend's Item.
             */
            private String subscription_ = "add";

            /**
             * 默认值：add
             */
            public String getSubscription()
            {
                return subscription_;
            }

            /**
             * 设置订阅关系
             *
             * @param value 默认值：add
             */
            public void setSubscription(String value)
            {
                subscription_ = value;
            }

            @Override
            public void encodeOne(XmlOutputStream stream)
            {
                // Both values are attributes and no child field is written, so in XML each member
                // is an item element with only jid and subscription attributes.
                stream.attr(ID_JID, NAME_JID, jid_, VARNAME_JID);
                stream.attr(ID_SUBSCRIPTION, NAME_SUBSCRIPTION, subscription_, VARNAME_SUBSCRIPTION);
            }

            @Override
            public void decodeOne(XmlInputStream stream) throws XmlCodecException
            {
                jid_ = stream.attr(ID_JID, NAME_JID, jid_, VARNAME_JID);
                // Reads both attributes in the order encodeOne writes them, each starting from the
                // field's current value.
                subscription_ = stream.attr(ID_SUBSCRIPTION, NAME_SUBSCRIPTION, subscription_, VARNAME_SUBSCRIPTION);
            }

            @Override
            public void encodeOne(JsonOutStream stream)
            {
                stream.write(NAME_JID, jid_);
                stream.write(NAME_SUBSCRIPTION, subscription_);
            }

            @Override
            public void decodeOne(JsonInStream stream) throws JsonCodecException
            {
                jid_ = stream.read(NAME_JID, jid_);
                subscription_ = stream.read(NAME_SUBSCRIPTION, subscription_);
            }

            @Override
            public void dumpOne(Dumper dumper)
            {
                dumper.write(NAME_JID, jid_);
                dumper.write(NAME_SUBSCRIPTION, subscription_);
            }

            @Override
            public String getRootName()
            {
                // Must stay "item" to match the per-entry name Query passes when encoding and
                // decoding the list.
                return "item";
            }
        }

        //$JAnalysis-EndField
    }

}
