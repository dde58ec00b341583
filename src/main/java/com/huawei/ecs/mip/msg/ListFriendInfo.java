/*
 * Friend-detail request: an "iq" element with type and from attributes wraps a "query" element,
 * which wraps one "item" holding a jid and a boolean flag. ListFriendInfo, Query and Item each
 * encode and decode only their own members and pass the nested object to the stream together with
 * its class. Nesting therefore runs outer to inner through the same five methods on each level.
 * type starts as "get" and the query namespace as "jabber:iq:detail"; from, query and item stay
 * null until set or decoded. The message is bound to CC_ListFriendInfo.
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
 * 好友信息请求
 */
public class ListFriendInfo extends ArgMsg
{
    private static final long serialVersionUID = 2453681256939034266L;
    public static final CmdCode CMD_CODE = CmdCode.CC_ListFriendInfo;

    private static final int ID_TYPE = 1;
    private static final int ID_FROM = 2;
    private static final int ID_QUERY = 3;

    private static final String NAME_TYPE = "type";
    private static final String NAME_FROM = "from";
    private static final String NAME_QUERY = "query";

    private static final String VARNAME_TYPE = null;
    private static final String VARNAME_FROM = null;
    private static final String VARNAME_QUERY = null;

    /**
     * The default "get" is sent unless setType changes it.
     */
    private String type_ = "get";
    private String from_;
    /**
     * Null until setQuery is called or a decode fills it; nothing in this class creates a Query
     * itself.
     */
    private Query query_;

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // The root element is "iq", unlike the "root" used by the other requests here.
        return "iq";
    }

    public String getType()
    {
        return type_;
    }

    public void setType(String v)
    {
        type_ = v;
    }

    public String getFrom()
    {
        return from_;
    }

    public void setFrom(String v)
    {
        from_ = v;
    }

    public Query getQuery()
    {
        return query_;
    }

    public void setQuery(Query v)
    {
        query_ = v;
    }

    @Override
    public void encodeOne(XmlOutputStream xos)
    {
        // type and from go out as attributes of the root element, while query is a child element.
        // Swapping attr and field would change the XML shape.
        xos.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        xos.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        // Query.class accompanies the nested object in all four stream calls: here, in decodeOne
        // and in the JSON pair.
        xos.field(ID_QUERY, NAME_QUERY, query_, VARNAME_QUERY, Query.class);
    }

    @Override
    public void decodeOne(XmlInputStream xis) throws XmlCodecException
    {
        type_ = xis.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        from_ = xis.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        query_ = xis.field(ID_QUERY, NAME_QUERY, query_, VARNAME_QUERY,
            Query.class);
    }

    @Override
    public void encodeOne(JsonOutStream jos)
    {
        jos.write("type", type_);
        jos.write("from", from_);
        // JSON keeps the same three keys but has no attribute/element split, so type and from
        // become ordinary keys.
        jos.write("query", query_, Query.class);
    }

    @Override
    public void decodeOne(JsonInStream jis) throws JsonCodecException
    {
        type_ = jis.read("type", type_);
        from_ = jis.read("from", from_);
        query_ = jis.read("query", query_, Query.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write("type", type_);
        dumper.write("from", from_);
        // Dump writes query without a class argument, unlike the codec calls.
        dumper.write("query", query_);
    }

    /**
     * 查询条件。
     */
    public static class Query extends BaseObj
    {
        private static final long serialVersionUID = 8320505212500618400L;

        private static final int ID_XMLNS = 1;
        private static final int ID_ITEM = 2;

        private static final String NAME_XMLNS = "xmlns";
        private static final String NAME_ITEM = "item";

        private static final String VARNAME_XMLNS = null;
        private static final String VARNAME_ITEM = null;

        /**
         * The namespace is sent as an xmlns attribute on the query element. It is kept as a plain
         * string that decodeOne assigns without any check.
         */
        private String xmlns_ = "jabber:iq:detail";
        private Item item_;

        @Override
        public String getRootName()
        {
            return "query";
        }

        public String getXmlns()
        {
            return xmlns_;
        }

        public void setXmlns(String v)
        {
            xmlns_ = v;
        }

        public Item getItem()
        {
            return item_;
        }

        public void setItem(Item v)
        {
            item_ = v;
        }

        @Override
        public void encodeOne(XmlOutputStream xos)
        {
            xos.attr(ID_XMLNS, NAME_XMLNS, xmlns_, VARNAME_XMLNS);
            // item is the only child element of query; the namespace sits on the element itself as
            // an attribute.
            xos.field(ID_ITEM, NAME_ITEM, item_, VARNAME_ITEM, Item.class);
        }

        @Override
        public void decodeOne(XmlInputStream xis) throws XmlCodecException
        {
            xmlns_ = xis.attr(ID_XMLNS, NAME_XMLNS, xmlns_, VARNAME_XMLNS);
            item_ = xis.field(ID_ITEM, NAME_ITEM, item_, VARNAME_ITEM,
                Item.class);
        }

        @Override
        public void encodeOne(JsonOutStream jos)
        {
            jos.write("xmlns", xmlns_);
            jos.write("item", item_, Item.class);
        }

        @Override
        public void decodeOne(JsonInStream jis) throws JsonCodecException
        {
            xmlns_ = jis.read("xmlns", xmlns_);
            item_ = jis.read("item", item_, Item.class);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write("xmlns", xmlns_);
            dumper.write("item", item_);
        }

        /**
         * 查询条件项。
         */
        public static class Item extends BaseObj
        {
            private static final long serialVersionUID = 512621355499820777L;

            private static final int ID_JID = 1;
            private static final int ID_JIDFR = 2;

            private static final String NAME_JID = "jid";
            private static final String NAME_JIDFR = "fr";

            private static final String VARNAME_JID = null;
            /**
             * This is the only non-null variable name in this file, used by both field_attr calls
             * for the flag.
             */
            private static final String VARNAME_JIDFR = "jid_fr";

            private String jid_;
            /**
             * Boolean flag, false until it is set or decoded.
             */
            private boolean jidFr_;

            @Override
            public String getRootName()
            {
                return "item";
            }

            public String getJid()
            {
                return jid_;
            }

            public void setJid(String v)
            {
                jid_ = v;
            }

            /**
             * The accessors use the jid_fr spelling, while the JSON and dump key is jidFr.
             */
            public boolean isJid_fr()
            {
                return jidFr_;
            }

            public void setJid_fr(boolean v)
            {
                jidFr_ = v;
            }

            @Override
            public void encodeOne(XmlOutputStream xos)
            {
                xos.field(ID_JID, NAME_JID, jid_, VARNAME_JID);
                // The flag is coded through field_attr with both the jid name and "fr", unlike
                // jid, which uses field with its own name alone. decodeOne mirrors this call after
                // reading jid.
                xos.field_attr(ID_JIDFR, NAME_JID, NAME_JIDFR, jidFr_,
                    VARNAME_JIDFR);
            }

            @Override
            public void decodeOne(XmlInputStream xis) throws XmlCodecException
            {
                jid_ = xis.field(ID_JID, NAME_JID, jid_, VARNAME_JID);
                jidFr_ = xis.field_attr(ID_JIDFR, NAME_JID, NAME_JIDFR,
                    jidFr_, VARNAME_JIDFR);
            }

            @Override
            public void encodeOne(JsonOutStream jos)
            {
                jos.write("jid", jid_);
                // In JSON the flag is a separate key "jidFr" next to "jid", not the "fr" name used
                // in XML.
                jos.write("jidFr", jidFr_);
            }

            @Override
            public void decodeOne(JsonInStream jis) throws JsonCodecException
            {
                jid_ = jis.read("jid", jid_);
                jidFr_ = jis.read("jidFr", jidFr_);
            }

            @Override
            public void dumpOne(Dumper dumper)
            {
                dumper.write("jid", jid_);
                dumper.write("jidFr", jidFr_);
            }
        }
    }
}
