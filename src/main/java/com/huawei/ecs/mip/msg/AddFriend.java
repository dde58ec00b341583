/*
 * Builds the "iq" request for adding a friend, nested three levels. AddFriend carries type, from
 * and notify plus one Query, Query carries an xmlns and one Item, and Item describes the contact
 * with jid, nickname, subscription, idx and group. AddFriend and Query each write their own values
 * and hand their child to the stream together with its class, so encoding and decoding recurse
 * down to Item. In XML most scalars become attributes and only query, item and group become child
 * elements, while JSON and the dump write every value under its name key. Defaults fill in "set",
 * "jabber:iq:roster", "add" and -1, so a caller sets mainly the contact-specific fields.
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
 * 加好友
 */
public class AddFriend extends ArgMsg
{

    private static final long serialVersionUID = 2694388729112861329L;

    /**
     * Shared with AddFriendAck so the reply reports the same command code as this request.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_AddFriend;

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    //$JAnalysis-StartField

    //-------------------------------------------------------
    private static final String NAME_TYPE = "type";
    private static final String VARNAME_TYPE = null;
    /**
     * Numeric IDs are passed to the XML stream with each value. ID_NOTIFY is 4 and query is 3, yet
     * notify is written before query, so output order comes from the call order in the codec
     * methods, not from the IDs.
     */
    private static final int ID_TYPE = 1;
    /**
     * Defaults to "set"; AddNonFriendMember defaults its own type to "get".
     */
    private String type_ = "set";

    /**
     * 操作类型
     *
     * @return 操作类型
     */
    public String getType()
    {
        return type_;
    }

    /**
     * 设置操作类型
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
     * The requester's JID, written as the from attribute; it has no default and starts null.
     */
    private String from_;

    /**
     * 请求加好友的好友zonedJID
     *
     * @return 请求加好友的好友zonedJID
     */
    public String getFrom()
    {
        return from_;
    }

    /**
     * 设置请求加好友的好友zonedJID
     *
     * @param value 请求加好友的好友zonedJID
     */
    public void setFrom(String value)
    {
        from_ = value;
    }

    //-------------------------------------------------------
    private static final String NAME_NOTIFY = "notify";
    private static final String VARNAME_NOTIFY = null;
    private static final int ID_NOTIFY = 4;
    /**
     * A primitive, so it starts as false and can never be null, unlike from_ and query_.
     */
    private boolean notify_;

    /**
     * 是否需要好友关系变更通知
     *
     * @return 是否需要好友关系变更通知
     */
    public boolean isNotify()
    {
        return notify_;
    }

    /**
     * 设置接收者是否需要好友关系变更通知
     *
     * @param value 是否需要好友关系变更通知
     */
    public void setNotify(boolean value)
    {
        notify_ = value;
    }

    //-------------------------------------------------------
    private static final String NAME_QUERY = "query";
    private static final String VARNAME_QUERY = null;
    private static final int ID_QUERY = 3;
    /**
     * Holds the whole nested query and item tree; it starts null and is filled by setQuery or by
     * decoding.
     */
    private Query query_;

    /**
     * 查询元素：封装联系人
     *
     * @return 查询元素：封装联系人
     */
    public Query getQuery()
    {
        return query_;
    }

    /**
     * 设置联系人信息
     *
     * @param value Query：封装联系人
     */
    public void setQuery(Query value)
    {
        query_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream stream)
    {
        // type, from and notify are written as attributes of the iq element, and query follows as
        // a child element.
        stream.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        stream.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        stream.attr(ID_NOTIFY, NAME_NOTIFY, notify_, VARNAME_NOTIFY);
        // Query.class tells the stream which type to encode, and decodeOne passes the same class
        // so the stream can build a Query when reading.
        stream.field(ID_QUERY, NAME_QUERY, query_, VARNAME_QUERY, Query.class);
    }

    @Override
    public void decodeOne(XmlInputStream stream) throws XmlCodecException
    {
        // Attributes are read in the same order and with the same IDs and names that encodeOne
        // writes, so renaming a NAME_ constant changes both sides at once.
        type_ = stream.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        from_ = stream.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        notify_ = stream.attr(ID_NOTIFY, NAME_NOTIFY, notify_, VARNAME_NOTIFY);
        // A missing element keeps query_.
        query_ = stream.field(ID_QUERY, NAME_QUERY, query_, VARNAME_QUERY, Query.class);
    }

    @Override
    public void encodeOne(JsonOutStream stream)
    {
        // JSON has no split between attributes and elements: all four values are written as keys,
        // with query under "query" together with Query.class.
        stream.write(NAME_TYPE, type_);
        stream.write(NAME_FROM, from_);
        stream.write(NAME_NOTIFY, notify_);
        stream.write(NAME_QUERY, query_, Query.class);
    }

    @Override
    public void decodeOne(JsonInStream stream) throws JsonCodecException
    {
        type_ = stream.read(NAME_TYPE, type_);
        from_ = stream.read(NAME_FROM, from_);
        notify_ = stream.read(NAME_NOTIFY, notify_);
        // Reads query under the same key and class that encodeOne writes it with; the two must
        // stay in sync.
        query_ = stream.read(NAME_QUERY, query_, Query.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_TYPE, type_);
        dumper.write(NAME_FROM, from_);
        dumper.write(NAME_NOTIFY, notify_);
        // The dumper gets query_ without a class argument, unlike the JSON and XML writers.
        dumper.write(NAME_QUERY, query_);
    }

    //$JAnalysis-EndField

    @Override
    public String getRootName()
    {
        // Outer element name for XML; AddFriendAck returns the same "iq".
        return "iq";
    }

    //$JAnalysis-StartField

    //===============================================================================================================

    /**
     * 封装待加好友请求信息
     */
    public static class Query extends BaseObj
    {

        private static final long serialVersionUID = 2692693082120644840L;

        //-------------------------------------------------------
        private static final String NAME_XMLNS = "xmlns";
        private static final String VARNAME_XMLNS = null;
        private static final int ID_XMLNS = 1;
        /**
         * "jabber:iq:roster" is the XMPP roster namespace. It is written as the xmlns attribute of
         * the query element unless a caller replaces it.
         */
        private String xmlns_ = "jabber:iq:roster";

        /**
         * 默认值：jabber:iq:roster
         *
         * @return xmlns
         */
        public String getXmlns()
        {
            return xmlns_;
        }

        /**
         * Xmlns
         *
         * @param value Xmlns
         */
        public void setXmlns(String value)
        {
            xmlns_ = value;
        }

        //-------------------------------------------------------
        private static final String NAME_ITEM = "item";
        private static final String VARNAME_ITEM = null;
        private static final int ID_ITEM = 2;
        /**
         * One contact per request: a single Item, whereas AddNonFriendMember's Query holds a
         * collection.
         */
        private Item item_;

        /**
         * 联系人
         *
         * @return 联系人
         */
        public Item getItem()
        {
            return item_;
        }

        /**
         * 设置联系人
         *
         * @param value Item
         */
        public void setItem(Item value)
        {
            item_ = value;
        }

        @Override
        public void encodeOne(XmlOutputStream stream)
        {
            stream.attr(ID_XMLNS, NAME_XMLNS, xmlns_, VARNAME_XMLNS);
            // Item.class lets the stream encode and rebuild the nested item element, which
            // Item.getRootName names "item".
            stream.field(ID_ITEM, NAME_ITEM, item_, VARNAME_ITEM, Item.class);
        }

        @Override
        public void decodeOne(XmlInputStream stream) throws XmlCodecException
        {
            xmlns_ = stream.attr(ID_XMLNS, NAME_XMLNS, xmlns_, VARNAME_XMLNS);
            item_ = stream.field(ID_ITEM, NAME_ITEM, item_, VARNAME_ITEM, Item.class);
        }

        @Override
        public void encodeOne(JsonOutStream stream)
        {
            stream.write(NAME_XMLNS, xmlns_);
            stream.write(NAME_ITEM, item_, Item.class);
        }

        @Override
        public void decodeOne(JsonInStream stream) throws JsonCodecException
        {
            xmlns_ = stream.read(NAME_XMLNS, xmlns_);
            // Reads xmlns first and then the item, mirroring the order in which encodeOne writes
            // them.
            item_ = stream.read(NAME_ITEM, item_, Item.class);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_XMLNS, xmlns_);
            dumper.write(NAME_ITEM, item_);
        }

        @Override
        public String getRootName()
        {
            // Matches NAME_QUERY in the outer class, so the element name the parent writes and the
            // one Query reports agree.
            return "query";
        }

        //===============================================================================================================

        /**
         * 封装待添加的联系人信息
         */
        public static class Item extends BaseObj
        {
            private static final long serialVersionUID = 2261958627312986344L;

            //-------------------------------------------------------
            private static final String NAME_JID = "jid";
            private static final String VARNAME_JID = null;
            private static final int ID_JID = 1;
            /**
             * The friend's JID; it starts null and goes out as the jid attribute.
             */
            private String jid_;

            /**
             * 好友的zonedJID
             *
             * @return 好友的zonedJID
             */
            public String getJid()
            {
                return jid_;
            }

            /**
             * 设置好友的JID
             *
             * @param value 好友的zonedJID
             */
            public void setJid(String value)
            {
                jid_ = value;
            }

            //-------------------------------------------------------
            private static final String NAME_NICKNAME = "nickname";
            private static final String VARNAME_NICKNAME = null;
            private static final int ID_NICKNAME = 2;
            private String nickname_;

            /**
             * 好友的昵称
             *
             * @return 好友的昵称
             */
            public String getNickname()
            {
                return nickname_;
            }

            /**
             * 设置好友的昵称
             *
             * @param value 好友的昵称
             */
            public void setNickname(String value)
            {
                nickname_ = value;
            }

            //-------------------------------------------------------
            private static final String NAME_SUBSCRIPTION = "subscription";
            private static final String VARNAME_SUBSCRIPTION = null;
            private static final int ID_SUBSCRIPTION = 3;
            /**
             * Defaults to "add", the value the getter's doc gives for a friend request.
             */
            private String subscription_ = "add";

            /**
             * 好友关系的描述：add：请求加好友
             *
             * @return 好友关系的描述
             */
            public String getSubscription()
            {
                return subscription_;
            }

            /**
             * 设置好友关系信息
             *
             * @param value 好友关系信息
             */
            public void setSubscription(String value)
            {
                subscription_ = value;
            }

            //-------------------------------------------------------
            private static final String NAME_IDX = "idx";
            private static final String VARNAME_IDX = null;
            private static final int ID_IDX = 4;
            /**
             * -1 is the default position. Being a primitive it cannot be null, so the encoders
             * receive -1 rather than an absent value when the caller leaves it alone.
             */
            private int idx_ = -1;

            /**
             * 新增好友在分组中的排序序号，默认为-1
             *
             * @return 新增好友在分组中的排序序号
             */
            public int getIdx()
            {
                return idx_;
            }

            /**
             * 设置IDX
             *
             * @param value 新增好友在分组中的排序序号
             */
            public void setIdx(int value)
            {
                idx_ = value;
            }

            //-------------------------------------------------------
            private static final String NAME_GROUP = "group";
            private static final String VARNAME_GROUP = null;
            private static final int ID_GROUP = 5;
            /**
             * The group name; in XML it is the only Item value written as a child element rather
             * than an attribute.
             */
            private String group_;

            /**
             * 新增好友所在的分组名
             *
             * @return 新增好友所在的分组名
             */
            public String getGroup()
            {
                return group_;
            }

            /**
             * 设置分组名字
             *
             * @param value 新增好友所在的分组名
             */
            public void setGroup(String value)
            {
                group_ = value;
            }

            @Override
            public void encodeOne(XmlOutputStream stream)
            {
                stream.attr(ID_JID, NAME_JID, jid_, VARNAME_JID);
                // Nickname alone is passed with an extra true flag, here and in the JSON and dump
                // writers; the decoders read it without that flag.
                stream.attr(ID_NICKNAME, NAME_NICKNAME, nickname_, VARNAME_NICKNAME, true);
                stream.attr(ID_SUBSCRIPTION, NAME_SUBSCRIPTION, subscription_, VARNAME_SUBSCRIPTION);
                stream.attr(ID_IDX, NAME_IDX, idx_, VARNAME_IDX);
                // With group set, the XML takes the shape of an item element carrying jid,
                // nickname, subscription and idx attributes and one group child holding the group
                // name.
                stream.field(ID_GROUP, NAME_GROUP, group_, VARNAME_GROUP);
            }

            @Override
            public void decodeOne(XmlInputStream stream) throws XmlCodecException
            {
                jid_ = stream.attr(ID_JID, NAME_JID, jid_, VARNAME_JID);
                nickname_ = stream.attr(ID_NICKNAME, NAME_NICKNAME, nickname_, VARNAME_NICKNAME);
                subscription_ = stream.attr(ID_SUBSCRIPTION, NAME_SUBSCRIPTION, subscription_, VARNAME_SUBSCRIPTION);
                // idx is read back as an int attribute, with its current value (-1 unless set)
                // passed alongside.
                idx_ = stream.attr(ID_IDX, NAME_IDX, idx_, VARNAME_IDX);
                group_ = stream.field(ID_GROUP, NAME_GROUP, group_, VARNAME_GROUP);
            }

            @Override
            public void encodeOne(JsonOutStream stream)
            {
                stream.write(NAME_JID, jid_);
                stream.write(NAME_NICKNAME, nickname_, true);
                stream.write(NAME_SUBSCRIPTION, subscription_);
                stream.write(NAME_IDX, idx_);
                stream.write(NAME_GROUP, group_);
            }

            @Override
            public void decodeOne(JsonInStream stream) throws JsonCodecException
            {
                jid_ = stream.read(NAME_JID, jid_);
                nickname_ = stream.read(NAME_NICKNAME, nickname_);
                subscription_ = stream.read(NAME_SUBSCRIPTION, subscription_);
                idx_ = stream.read(NAME_IDX, idx_);
                group_ = stream.read(NAME_GROUP, group_);
            }

            @Override
            public void dumpOne(Dumper dumper)
            {
                dumper.write(NAME_JID, jid_);
                dumper.write(NAME_NICKNAME, nickname_, true);
                dumper.write(NAME_SUBSCRIPTION, subscription_);
                dumper.write(NAME_IDX, idx_);
                dumper.write(NAME_GROUP, group_);
            }

            @Override
            public String getRootName()
            {
                // Matches the NAME_ITEM key that Query uses for this object.
                return "item";
            }
        }

        //$JAnalysis-EndField
    }

}
