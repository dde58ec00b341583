/*
 * Carries the reply to a contacts request as an "iq" element: a type attribute plus one nested
 * "query" element that holds the contact items. Encoding, decoding and dumping go from this outer
 * message into Query and then into each Item, and each level writes its own fields under fixed
 * names, so XML, JSON and dump output share one three-level shape. Query extends ErrorQuery and
 * getErrorQuery hands it back, so the error details are read from the nested query, not from the
 * outer message. Each encoder and its decoder list the same fields in the same order.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.ErrorQuery;
import com.huawei.ecs.mip.common.QueryErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

import java.util.Collection;

/**
 * The contacts of the user. (CC_QueryFriends)
 */
public class QueryFriendsAck extends QueryErrorMsg
{
    private static final long serialVersionUID = -4244371637481364090L;

    public static final CmdCode CMD_CODE = CmdCode.CC_QueryFriends;

    /**
     * Each field has a numeric id, a name and a var name. XML calls pass all three, but JSON and
     * dump calls use only the name, so changing a NAME_ constant changes the key in every format
     * at once.
     */
    private static final int ID_TYPE = 1;
    private static final String NAME_TYPE = "type";
    private static final String VARNAME_TYPE = null;

    private static final int ID_QUERY = 2;
    private static final String NAME_QUERY = "query";
    private static final String VARNAME_QUERY = null;

    private String type_;
    private Query query_;

    public String getType()
    {
        return type_;
    }

    public void setType(String value)
    {
        type_ = value;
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
        // The type is written as an attribute of the iq element, while query becomes a child
        // element that Query.encodeOne fills; decodeOne reads both back the same way.
        os.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        os.field(ID_QUERY, NAME_QUERY, query_, VARNAME_QUERY, Query.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Each decode call receives the field's current value along with its name, and the
        // returned value replaces the field; the reads follow the same order and names as
        // encodeOne.
        type_ = is.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        query_ = is.field(ID_QUERY, NAME_QUERY, query_, VARNAME_QUERY, Query.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_TYPE, type_);
        os.write(NAME_QUERY, query_, Query.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        type_ = is.read(NAME_TYPE, type_);
        query_ = is.read(NAME_QUERY, query_, Query.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_TYPE, type_);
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
        return "iq";
    }

    /**
     * Points the base class at the nested query for the error information; it returns null
     * whenever query_ is null, for example before a query is set or decoded.
     */
    @Override
    public ErrorQuery getErrorQuery()
    {
        return getQuery();
    }

    /**
     * The contacts.
     */
    public static class Query extends ErrorQuery
    {
        private static final long serialVersionUID = -3090840108986382024L;

        /**
         * The items form one collection: NAME_ITEMS names the list, and ELEMENTNAME_ITEMS names
         * each entry, which is the same "item" string that Item.getRootName returns.
         */
        private static final int ID_ITEMS = 1;
        private static final String NAME_ITEMS = "items";
        private static final String VARNAME_ITEMS = null;
        private static final String ELEMENTNAME_ITEMS = "item";

        private Collection<Item> items_;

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
            // Every method in Query calls super before handling items, so the ErrorQuery fields
            // come ahead of the list in encode, decode and dump alike.
            super.encodeOne(os);
            os.field(ID_ITEMS, NAME_ITEMS, items_, VARNAME_ITEMS, ELEMENTNAME_ITEMS, Item.class);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            super.decodeOne(is);
            items_ = is.field(ID_ITEMS, NAME_ITEMS, items_, VARNAME_ITEMS, ELEMENTNAME_ITEMS, Item.class);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            super.encodeOne(os);
            os.write(NAME_ITEMS, items_, Item.class);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            super.decodeOne(is);
            items_ = is.read(NAME_ITEMS, items_, Item.class);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            super.dumpOne(dumper);
            dumper.write(NAME_ITEMS, items_);
        }

        @Override
        public String getRootName()
        {
            // Agrees with NAME_QUERY, which the outer message uses for this field, so both name
            // the element "query".
            return "query";
        }

        /**
         * A contact.
         */
        public static class Item extends BaseObj
        {
            private static final long serialVersionUID = -1223768073753432704L;

            private static final int ID_JID = 1;
            private static final String NAME_JID = "jid";
            private static final String VARNAME_JID = null;

            private static final int ID_NAME = 2;
            private static final String NAME_NAME = "name";
            private static final String VARNAME_NAME = null;

            private static final int ID_GROUP = 3;
            private static final String NAME_GROUP = "group";
            private static final String VARNAME_GROUP = null;

            /**
             * All three contact fields are strings. They travel as XML attributes of the item
             * element rather than as child elements, and in JSON and the dump they are plain keys.
             */
            private String jid_;
            private String name_;
            private String group_;

            public String getJid()
            {
                return jid_;
            }

            public void setJid(String value)
            {
                jid_ = value;
            }

            public String getName()
            {
                return name_;
            }

            public void setName(String value)
            {
                name_ = value;
            }

            public String getGroup()
            {
                return group_;
            }

            public void setGroup(String value)
            {
                group_ = value;
            }

            @Override
            public void encodeOne(XmlOutputStream os)
            {
                os.attr(ID_JID, NAME_JID, jid_, VARNAME_JID);
                os.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
                os.attr(ID_GROUP, NAME_GROUP, group_, VARNAME_GROUP);
            }

            @Override
            public void decodeOne(XmlInputStream is) throws XmlCodecException
            {
                jid_ = is.attr(ID_JID, NAME_JID, jid_, VARNAME_JID);
                name_ = is.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
                group_ = is.attr(ID_GROUP, NAME_GROUP, group_, VARNAME_GROUP);
            }

            @Override
            public void encodeOne(JsonOutStream os)
            {
                os.write(NAME_JID, jid_);
                os.write(NAME_NAME, name_);
                os.write(NAME_GROUP, group_);
            }

            @Override
            public void decodeOne(JsonInStream is) throws JsonCodecException
            {
                jid_ = is.read(NAME_JID, jid_);
                name_ = is.read(NAME_NAME, name_);
                group_ = is.read(NAME_GROUP, group_);
            }

            @Override
            public void dumpOne(Dumper dumper)
            {
                dumper.write(NAME_JID, jid_);
                dumper.write(NAME_NAME, name_);
                dumper.write(NAME_GROUP, group_);
            }

            @Override
            public String getRootName()
            {
                // Must stay equal to ELEMENTNAME_ITEMS in Query, which names each entry of the
                // items list.
                return "item";
            }
        }
    }
}
