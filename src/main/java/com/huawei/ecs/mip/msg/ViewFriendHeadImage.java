/*
 * Builds the request for users' head pictures under CC_ViewFriendHeadImage and codes it to XML,
 * JSON and a dump. It nests three levels: the iq-rooted message holds a type, a sender and one
 * Query; the Query holds a namespace and a list of Item entries; each Item names a user jid, a
 * picture id, a width and a height. Each level's codec methods write their own values and hand the
 * next level to the stream together with its class. A change at one level therefore needs matching
 * edits in all five of that level's coding methods.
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
 * Asks for the head pictures of users. (CC_ViewFriendHeadImage)
 */
public class ViewFriendHeadImage extends ArgMsg
{
    private static final long serialVersionUID = -3297178781464891398L;

    public static final CmdCode CMD_CODE = CmdCode.CC_ViewFriendHeadImage;

    private static final int ID_TYPE = 1;
    private static final String NAME_TYPE = "type";
    private static final String VARNAME_TYPE = null;

    private static final int ID_FROM = 2;
    private static final String NAME_FROM = "from";
    private static final String VARNAME_FROM = null;

    private static final int ID_QUERY = 3;
    private static final String NAME_QUERY = "query";
    private static final String VARNAME_QUERY = null;

    /**
     * Starts as get, so a request made without setType asks with that type.
     */
    private String type_ = "get";
    private String from_;
    /**
     * A single Query, not a list; it is null until setQuery or a decode sets it, and encodeOne
     * passes it to the stream as is.
     */
    private Query query_;

    public String getType()
    {
        return type_;
    }

    public void setType(String value)
    {
        type_ = value;
    }

    public String getFrom()
    {
        return from_;
    }

    public void setFrom(String value)
    {
        from_ = value;
    }

    public Query getQuery()
    {
        return query_;
    }

    public void setQuery(Query value)
    {
        query_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // Type and from are passed to attr, while the query goes to field with Query.class because
        // it is an object with its own codec methods.
        os.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        os.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        os.field(ID_QUERY, NAME_QUERY, query_, VARNAME_QUERY, Query.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        type_ = is.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        from_ = is.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        // Query.class is the only type hint the reader gets for building the nested query.
        query_ = is.field(ID_QUERY, NAME_QUERY, query_, VARNAME_QUERY, Query.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_TYPE, type_);
        os.write(NAME_FROM, from_);
        // The JSON form keeps the same order and passes the class too, but uses names only, with
        // no IDs.
        os.write(NAME_QUERY, query_, Query.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        type_ = is.read(NAME_TYPE, type_);
        from_ = is.read(NAME_FROM, from_);
        query_ = is.read(NAME_QUERY, query_, Query.class);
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

    @Override
    public String getRootName()
    {
        // The root element is iq, unlike the generic root used by SetCallforwardPolicy and
        // Upgrade.
        return "iq";
    }

    /**
     * The pictures asked for.
     */
    public static class Query extends BaseObj
    {
        private static final long serialVersionUID = -3090840108986382024L;

        private static final int ID_XMLNS = 1;
        private static final String NAME_XMLNS = "xmlns";
        private static final String VARNAME_XMLNS = null;

        private static final int ID_ITEMS = 2;
        private static final String NAME_ITEMS = "items";
        private static final String VARNAME_ITEMS = null;
        private static final String ELEMENTNAME_ITEMS = "item";

        /**
         * Defaults to jabber:iq:headimage and goes through attr under the name xmlns; decoding
         * keeps whatever the reader returns, so a different namespace in the input replaces the
         * default.
         */
        private String xmlns_ = "jabber:iq:headimage";
        /**
         * Null until set; the setter stores the caller's collection itself, so later changes to it
         * appear in the next encode.
         */
        private Collection<Item> items_;

        public String getXmlns()
        {
            return xmlns_;
        }

        public void setXmlns(String value)
        {
            xmlns_ = value;
        }

        public Collection<Item> getItems()
        {
            return items_;
        }

        public void setItems(Collection<Item> value)
        {
            items_ = value;
        }

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            os.attr(ID_XMLNS, NAME_XMLNS, xmlns_, VARNAME_XMLNS);
            // Passes items as the wrapper name and item as the per-entry name, the latter equal to
            // Item.getRootName; a list of two entries reaches the stream as one collection of size
            // two with Item.class.
            os.field(ID_ITEMS, NAME_ITEMS, items_, VARNAME_ITEMS, ELEMENTNAME_ITEMS, Item.class);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            xmlns_ = is.attr(ID_XMLNS, NAME_XMLNS, xmlns_, VARNAME_XMLNS);
            items_ = is.field(ID_ITEMS, NAME_ITEMS, items_, VARNAME_ITEMS, ELEMENTNAME_ITEMS, Item.class);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            os.write(NAME_XMLNS, xmlns_);
            os.write(NAME_ITEMS, items_, Item.class);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            xmlns_ = is.read(NAME_XMLNS, xmlns_);
            items_ = is.read(NAME_ITEMS, items_, Item.class);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_XMLNS, xmlns_);
            dumper.write(NAME_ITEMS, items_);
        }

        @Override
        public String getRootName()
        {
            // Returns query, the name the outer class uses for this object.
            return "query";
        }

        /**
         * A picture: whose, its id and size.
         */
        public static class Item extends BaseObj
        {
            private static final long serialVersionUID = -1223768073753432704L;

            private static final int ID_JID = 1;
            private static final String NAME_JID = "jid";
            private static final String VARNAME_JID = null;

            private static final int ID_HEADID = 2;
            private static final String NAME_HEADID = "headid";
            private static final String VARNAME_HEADID = null;

            private static final int ID_WIDTH = 3;
            private static final String NAME_WIDTH = "width";
            private static final String VARNAME_WIDTH = null;

            private static final int ID_HEIGHT = 4;
            private static final String NAME_HEIGHT = "height";
            private static final String VARNAME_HEIGHT = null;

            private String jid_;
            private String headid_;
            /**
             * Width and height are strings, not numbers, so nothing parses or range-checks them; a
             * width of 120 is coded as the text 120.
             */
            private String width_;
            private String height_;

            public String getJid()
            {
                return jid_;
            }

            public void setJid(String value)
            {
                jid_ = value;
            }

            public String getHeadid()
            {
                return headid_;
            }

            public void setHeadid(String value)
            {
                headid_ = value;
            }

            public String getWidth()
            {
                return width_;
            }

            public void setWidth(String value)
            {
                width_ = value;
            }

            public String getHeight()
            {
                return height_;
            }

            public void setHeight(String value)
            {
                height_ = value;
            }

            @Override
            public void encodeOne(XmlOutputStream os)
            {
                // All four Item values are passed to attr, and Item makes no field calls.
                os.attr(ID_JID, NAME_JID, jid_, VARNAME_JID);
                os.attr(ID_HEADID, NAME_HEADID, headid_, VARNAME_HEADID);
                os.attr(ID_WIDTH, NAME_WIDTH, width_, VARNAME_WIDTH);
                os.attr(ID_HEIGHT, NAME_HEIGHT, height_, VARNAME_HEIGHT);
            }

            @Override
            public void decodeOne(XmlInputStream is) throws XmlCodecException
            {
                // Reads the four values in the order encodeOne writes them: jid, headid, width,
                // height.
                jid_ = is.attr(ID_JID, NAME_JID, jid_, VARNAME_JID);
                headid_ = is.attr(ID_HEADID, NAME_HEADID, headid_, VARNAME_HEADID);
                width_ = is.attr(ID_WIDTH, NAME_WIDTH, width_, VARNAME_WIDTH);
                height_ = is.attr(ID_HEIGHT, NAME_HEIGHT, height_, VARNAME_HEIGHT);
            }

            @Override
            public void encodeOne(JsonOutStream os)
            {
                os.write(NAME_JID, jid_);
                os.write(NAME_HEADID, headid_);
                os.write(NAME_WIDTH, width_);
                os.write(NAME_HEIGHT, height_);
            }

            @Override
            public void decodeOne(JsonInStream is) throws JsonCodecException
            {
                jid_ = is.read(NAME_JID, jid_);
                headid_ = is.read(NAME_HEADID, headid_);
                width_ = is.read(NAME_WIDTH, width_);
                height_ = is.read(NAME_HEIGHT, height_);
            }

            @Override
            public void dumpOne(Dumper dumper)
            {
                dumper.write(NAME_JID, jid_);
                dumper.write(NAME_HEADID, headid_);
                dumper.write(NAME_WIDTH, width_);
                dumper.write(NAME_HEIGHT, height_);
            }

            @Override
            public String getRootName()
            {
                // Matches the element name item that Query passes for its list.
                return "item";
            }
        }
    }
}
