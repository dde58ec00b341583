/*
 * Carries the CmdCode.CC_RemoveFriend request as an "iq" message that holds a nested Query, which
 * in turn holds one Item. Encoding runs top down: DelFriend writes its type and from attributes,
 * then hands query_ to the stream together with Query.class. Query writes its xmlns and its item,
 * and Item writes its four attributes, so the result nests as iq, query and item in XML, or as
 * nested values in JSON. Decoding takes the same path and replaces each field with what the stream
 * returns. A new instance already carries "set", the XMPP roster namespace and "remove", and only
 * from, jid, id and tid start out null.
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
 * Delete friends
 * 
 */
public class DelFriend extends ArgMsg
{
    private static final long serialVersionUID = 2334391029992954513L;

    /**
     * Same command code as DelFriendAck, so the request and its reply share CC_RemoveFriend.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_RemoveFriend;

    /**
     * Each field has a triple of constants. NAME_ is both the XML name and the JSON and dump key.
     * VARNAME_ is passed only to the XML calls and is null throughout this class. ID_ is the
     * numeric tag handed to the XML stream next to the name.
     */
    private static final String NAME_TYPE = "type";

    private static final String VARNAME_TYPE = null;

    private static final int ID_TYPE = 1;

    private static final String NAME_FROM = "from";

    private static final String VARNAME_FROM = null;

    private static final int ID_FROM = 2;

    private static final String NAME_QUERY = "query";

    private static final String VARNAME_QUERY = null;

    private static final int ID_QUERY = 3;

    // ///////////////////////////////////////////////////////////////
    // Codec properties
    // ///////////////////////////////////////////////////////////////

    private String type_ = "set";

    /**
     * Stays null until setFrom or a decode runs, and encodeOne passes it on without a null check.
     */
    private String from_;

    /**
     * Single nested payload that is null until set or decoded. Query.class goes with it on every
     * XML and JSON write and read, naming the type the stream handles for this field.
     */
    private Query query_;


    // ///////////////////////////////////////////////////////////////
    // Property implements
    public String getType()
    {
        return type_;
    }

    /**
     * No validation here: any string, null included, replaces the default "set".
     */
    public void setType(String val)
    {
        type_ = val;
    }

    public String getFrom()
    {
        return from_;
    }

    public void setFrom(String val)
    {
        from_ = val;
    }

    public Query getQuery()
    {
        return query_;
    }

    public void setQuery(Query val)
    {
        query_ = val;
    }

    // ///////////////////////////////////////////////////////////////
    // XML support
    public void encodeOne(XmlOutputStream os)
    {
        // type and from are written as attributes and query as a field, so the two strings sit on
        // the message element itself and the query payload sits under it.
        os.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        os.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        os.field(ID_QUERY, NAME_QUERY, query_, VARNAME_QUERY, Query.class);
    }

    /**
     * Reads the values in the order encodeOne writes them. Each current value is handed to the
     * stream and the returned value is stored, so a fresh instance offers "set" for type_.
     */
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        type_ = is.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        from_ = is.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        query_ = is.field(ID_QUERY, NAME_QUERY, query_, VARNAME_QUERY, Query.class);
    }

    // ///////////////////////////////////////////////////////////////
    // JSON support
    public void encodeOne(JsonOutStream os)
    {
        // JSON has no split between attributes and fields, so all three values go out under their
        // NAME_ keys, with query written using Query.class.
        os.write(NAME_TYPE, type_);
        os.write(NAME_FROM, from_);
        os.write(NAME_QUERY, query_, Query.class);
    }

    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        // Uses the same keys as encodeOne, so JSON produced by encodeOne maps back onto the same
        // three fields.
        type_ = is.read(NAME_TYPE, type_);
        from_ = is.read(NAME_FROM, from_);
        query_ = is.read(NAME_QUERY, query_, Query.class);
    }

    // ///////////////////////////////////////////////////////////////
    // Inspectable support
    public void dumpOne(Dumper dp)
    {
        // The dump uses the same keys as JSON, but query_ is written here without a class
        // argument.
        dp.write(NAME_TYPE, type_);
        dp.write(NAME_FROM, from_);
        dp.write(NAME_QUERY, query_);
    }

    // ///////////////////////////////////////////////////////////////
    // Core implement
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

    /**
     * Root name "iq", the same one DelFriendAck uses for the reply.
     */
    @Override
    public String getRootName(){
        return "iq";
    }

    // ///////////////////////////////////////////////////////////////
    // Nested Type
    // ///////////////////////////////////////////////////////////////
    /**
     * Query payload.
     * 
     * 
     */
    public static class Query extends BaseObj
    {
        /**
         * Query sits between DelFriend and Item. It owns the xmlns attribute and at most one item,
         * and it encodes under the root name "query".
         */
        private static final long serialVersionUID = 2332677790814693608L;

        private static final String NAME_XMLNS = "xmlns";

        private static final String VARNAME_XMLNS = null;

        private static final int ID_XMLNS = 1;

        private static final String NAME_ITEM = "item";

        private static final String VARNAME_ITEM = null;

        private static final int ID_ITEM = 2;

        // ///////////////////////////////////////////////////////////////
        // Codec properties
        // ///////////////////////////////////////////////////////////////
        private String xmlns_="jabber:iq:roster";

        /**
         * Only one Item per Query, so each DelFriend names at most one entry.
         */
        private Item item_;

        // ///////////////////////////////////////////////////////////////
        // Property implements
        public String getXmlns()
        {
            return xmlns_;
        }

        public void setXmlns(String val)
        {
            xmlns_ = val;
        }

        public Item getItem()
        {
            return item_;
        }

        public void setItem(Item val)
        {
            item_ = val;
        }

        // ///////////////////////////////////////////////////////////////
        // XML support
        public void encodeOne(XmlOutputStream os)
        {
            // xmlns is an attribute of the query element and item is its field, which mirrors how
            // DelFriend places query under itself.
            os.attr(ID_XMLNS, NAME_XMLNS, xmlns_, VARNAME_XMLNS);
            os.field(ID_ITEM, NAME_ITEM, item_, VARNAME_ITEM, Item.class);
        }

        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            // Decodes in write order. The current xmlns_, which defaults to the roster namespace,
            // is what gets handed to the stream.
            xmlns_ = is.attr(ID_XMLNS, NAME_XMLNS, xmlns_, VARNAME_XMLNS);
            item_ = is.field(ID_ITEM, NAME_ITEM, item_, VARNAME_ITEM, Item.class);
        }

        // ///////////////////////////////////////////////////////////////
        // JSON support
        public void encodeOne(JsonOutStream os)
        {
            // In JSON the namespace is just another key, "xmlns", next to the nested item.
            os.write(NAME_XMLNS, xmlns_);
            os.write(NAME_ITEM, item_, Item.class);
        }

        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            xmlns_ = is.read(NAME_XMLNS, xmlns_);
            item_ = is.read(NAME_ITEM, item_, Item.class);
        }

        // ///////////////////////////////////////////////////////////////
        // Inspectable support
        public void dumpOne(Dumper dp)
        {
            dp.write(NAME_XMLNS, xmlns_);
            dp.write(NAME_ITEM, item_);
        }

        // ///////////////////////////////////////////////////////////////
        // Core implement
        @Override
        public String getRootName()
        {
            // Root name "query", which places this payload under the iq message.
            return "query";
        }

        // ///////////////////////////////////////////////////////////////
        // Nested Type
        /**
         * Item payload.
         * 
         *
         */
        public static class Item extends BaseObj
        {
            /**
             * Item is the leaf of the tree. It holds four strings, and each one is written as an
             * attribute, never as a child field.
             */
            private static final long serialVersionUID = 1901960928193079528L;

            private static final String NAME_JID = "jid";

            private static final String VARNAME_JID = null;

            private static final int ID_JID = 1;

            private static final String NAME_SUBSCRIPTION = "subscription";

            private static final String VARNAME_SUBSCRIPTION = null;

            private static final int ID_SUBSCRIPTION = 2;

            private static final String NAME_ID = "id";

            private static final String VARNAME_ID = null;

            private static final int ID_ID = 3;

            private static final String NAME_TID = "tid";

            private static final String VARNAME_TID = null;

            private static final int ID_TID = 4;

            // ///////////////////////////////////////////////////////////////
            // Codec properties
            // ///////////////////////////////////////////////////////////////
            private String jid_;

            /**
             * Defaults to "remove", the roster subscription value used to drop an entry.
             * setSubscription can replace it with any string.
             */
            private String subscription_="remove";

            /**
             * id_ and tid_ start null and stay null unless set or decoded.
             */
            private String id_;

            private String tid_;

            // ///////////////////////////////////////////////////////////////
            // Property implements
            public String getJid()
            {
                return jid_;
            }

            public void setJid(String val)
            {
                jid_ = val;
            }

            public String getSubscription()
            {
                return subscription_;
            }

            public void setSubscription(String val)
            {
                subscription_ = val;
            }

            public String getId()
            {
                return id_;
            }

            public void setId(String val)
            {
                id_ = val;
            }

            public String getTid()
            {
                return tid_;
            }

            public void setTid(String val)
            {
                tid_ = val;
            }

            // ///////////////////////////////////////////////////////////////
            // XML support
            public void encodeOne(XmlOutputStream os)
            {
                // All four values go out as attributes of the item element in ID order 1 to 4.
                // Null values are handed to the stream unchanged.
                os.attr(ID_JID, NAME_JID, jid_, VARNAME_JID);
                os.attr(ID_SUBSCRIPTION, NAME_SUBSCRIPTION, subscription_, VARNAME_SUBSCRIPTION);
                os.attr(ID_ID, NAME_ID, id_, VARNAME_ID);
                os.attr(ID_TID, NAME_TID, tid_, VARNAME_TID);
            }

            public void decodeOne(XmlInputStream is) throws XmlCodecException
            {
                // Same order as encodeOne, and each current value, including the "remove" default,
                // is handed to the stream before its result is stored.
                jid_ = is.attr(ID_JID, NAME_JID, jid_, VARNAME_JID);
                subscription_ = is.attr(ID_SUBSCRIPTION, NAME_SUBSCRIPTION, subscription_, VARNAME_SUBSCRIPTION);
                id_ = is.attr(ID_ID, NAME_ID, id_, VARNAME_ID);
                tid_ = is.attr(ID_TID, NAME_TID, tid_, VARNAME_TID);
            }

            // ///////////////////////////////////////////////////////////////
            // JSON support
            public void encodeOne(JsonOutStream os)
            {
                // The JSON keys equal the XML attribute names, so the two formats agree on naming
                // at this level.
                os.write(NAME_JID, jid_);
                os.write(NAME_SUBSCRIPTION, subscription_);
                os.write(NAME_ID, id_);
                os.write(NAME_TID, tid_);
            }

            public void decodeOne(JsonInStream is) throws JsonCodecException
            {
                jid_ = is.read(NAME_JID, jid_);
                subscription_ = is.read(NAME_SUBSCRIPTION, subscription_);
                id_ = is.read(NAME_ID, id_);
                tid_ = is.read(NAME_TID, tid_);
            }

            // ///////////////////////////////////////////////////////////////
            // Inspectable support
            public void dumpOne(Dumper dp)
            {
                dp.write(NAME_JID, jid_);
                dp.write(NAME_SUBSCRIPTION, subscription_);
                dp.write(NAME_ID, id_);
                dp.write(NAME_TID, tid_);
            }

            // ///////////////////////////////////////////////////////////////
            // Core implement
            @Override
            public String getRootName()
            {
                // Root name "item", the innermost element under query.
                return "item";
            }

        }

    }

}
