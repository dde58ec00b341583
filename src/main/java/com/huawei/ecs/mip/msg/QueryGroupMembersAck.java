/*
 * Holds the reply to a group-member query and converts it between Java objects and three forms:
 * XML, JSON and a debug dump. The outer message carries addressing attributes, a group type, a
 * timestamp and one nested Query, and the Query holds a collection of Item records, one per
 * member. The outer class and Query hand each stream to their superclass first and then handle
 * their own fields in a fixed order, so parent data comes before child data; Item has no such
 * superclass call. The query child is also the message's error carrier through getErrorQuery, and
 * getRootName gives the three levels the element names iq, query and item.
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
<pre> 
<b>属性：</b>
 from     - string, 本端JID
 to       - string, 对端JID
 type     - string
 
<b>子元素：</b>
 query    - 具体内容见query定义。
 groupType  - int, 群组类型
 timestamp  - string, 时间戳
</pre>
 */
public class QueryGroupMembersAck
extends QueryErrorMsg
{
    // 查询属性
    private static final int ID_FROM = 1;
    /**
     * The ID, NAME and VARNAME of each field are passed together to the XML writer and reader. For
     * every field of this outer class, the NAME string is also the key used in JSON and in the
     * dump. A null VARNAME is passed to the codec calls as it stands.
     */
    private static final String NAME_FROM = "from";
    private static final String VARNAME_FROM = null;

    // 查询属性
    private static final int ID_TO = 2;
    private static final String NAME_TO = "to";
    private static final String VARNAME_TO = null;

    // 查询属性
    private static final int ID_TYPE = 3;
    private static final String NAME_TYPE = "type";
    private static final String VARNAME_TYPE = null;

    // Query查询
    private static final int ID_QUERY = 4;
    /**
     * query is handed to the XML codec through field calls with Query.class, so it travels as a
     * typed nested value. from, to and type go through attr calls instead.
     */
    private static final String NAME_QUERY = "query";
    private static final String VARNAME_QUERY = null;
    
    // 群类型
    private static final int ID_GROUPTYPE = 5;
    /**
     * groupType is the only primitive field of the outer message. It reads 0 until it is set or
     * decoded and can never be null.
     */
    private static final String NAME_GROUPTYPE = "groupType";
    private static final String VARNAME_GROUPTYPE = null;

    // 时间戳
    private static final int ID_TIMESTAMP = 6;
    /**
     * The timestamp is kept as a string, and nothing in this class parses it or checks its format.
     */
    private static final String NAME_TIMESTAMP = "timestamp";
    private static final String VARNAME_TIMESTAMP = null;

    /**
     * Changing this number stops earlier serialized instances of the class from deserializing
     * under standard Java serialization.
     */
    private static final long serialVersionUID = 6288233977473591522L;
    /**
     * getCmdCode returns this value. Because it is static and final, every instance reports the
     * same code whatever its field values.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_QueryGroupMembers;
    
    /**
     * Backing fields for the accessors below. Each getter returns the field as stored, and each
     * setter overwrites it without checking, so null strings are accepted and later passed to the
     * codec calls unchanged.
     */
    private String from_;
    private String to_;
    private String type_;
    private Query query_;
    private int groupType_;
    private String timestamp_;
    
    public String getFrom() {
        return from_;
    }

    public void setFrom(String value) {
        this.from_ = value;
    }
    
    public String getTo() {
    	return to_;
    }
    
    public void setTo(String value) {
    	this.to_ = value;
    }
    
    /**
     * Overrides the superclass getType and answers from this class's own type_ field. The XML
     * codec writes and reads that field as the type attribute.
     */
    @Override
    public String getType() {
        return type_;
    }
    
    public void setType(String value) {
    	this.type_ = value;
    }
    
    public Query getQuery() {
        return query_;
    }

    /**
     * Replacing the query also changes what getErrorQuery returns, because both read the same
     * field.
     */
    public void setQuery(Query value) {
        this.query_ = value;
    }
    
    public int getGroupType() {
        return groupType_;
    }
    
    public void setGroupType(int value) {
        this.groupType_ = value;
    }

    public String getTimestamp() {
        return timestamp_;
    }
    
    public void setTimestamp(String value) {
        this.timestamp_ = value;
    }

    /**
     * Writes the superclass part first, then from, to and type as attributes and query, groupType
     * and timestamp as child fields. The attr versus field split decides where a value lands in
     * the iq element. Moving a value from one kind of call to the other changes the XML shape that
     * decodeOne must match.
     */
    @Override
    public void encodeOne(XmlOutputStream writer) {
        super.encodeOne(writer);
        writer.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        writer.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        writer.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        writer.field(ID_QUERY, NAME_QUERY, query_, VARNAME_QUERY, Query.class);
        writer.field(ID_GROUPTYPE, NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);
        writer.field(ID_TIMESTAMP, NAME_TIMESTAMP, timestamp_, VARNAME_TIMESTAMP);
    }

    @Override
    public void decodeOne(XmlInputStream reader)
    throws XmlCodecException {
        // Decoding the superclass part first keeps the read order the same as the write order in
        // the XML encodeOne.
        super.decodeOne(reader);
        // Each read is passed the field's current value, for example null for a fresh from_ or 0
        // for a fresh groupType_. The value the reader returns is stored back into the field.
        from_ = reader.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        to_ = reader.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        type_ = reader.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        query_ = reader.field(ID_QUERY, NAME_QUERY, query_, VARNAME_QUERY, Query.class);
        groupType_ = reader.field(ID_GROUPTYPE, NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);
        timestamp_ = reader.field(ID_TIMESTAMP, NAME_TIMESTAMP, timestamp_, VARNAME_TIMESTAMP);
    }
    
    /**
     * JSON keys every value by its NAME constant, so the keys are from, to, type, query, groupType
     * and timestamp. IDs and VARNAMEs play no part in this form. Query.class is passed along with
     * the nested query object.
     */
    @Override
    public void encodeOne(JsonOutStream stream) {
    	super.encodeOne(stream);
    	stream.write(NAME_FROM, from_);
	    stream.write(NAME_TO, to_);
	    stream.write(NAME_TYPE, type_);
	    stream.write(NAME_QUERY, query_, Query.class);
	    // groupType goes out as its int value, so a message whose group type was never set carries
	    // 0.
	    stream.write(NAME_GROUPTYPE, groupType_);
	    stream.write(NAME_TIMESTAMP, timestamp_);
    }

    /**
     * Reads back the same six keys that the JSON encode writes. Renaming a key in one method
     * without renaming it in the other stops that value from making the round trip.
     */
    @Override
    public void decodeOne(JsonInStream stream)
    throws JsonCodecException {
    	super.decodeOne(stream);
    	from_ = stream.read(NAME_FROM, from_);
        to_ = stream.read(NAME_TO, to_);
        type_ = stream.read(NAME_TYPE, type_);
        query_ = stream.read(NAME_QUERY, query_, Query.class);
        groupType_ = stream.read(NAME_GROUPTYPE, groupType_);
        timestamp_ = stream.read(NAME_TIMESTAMP, timestamp_);
    }
    
    /**
     * The debug output lists the superclass dump first, then the six fields under their NAME keys.
     * The query is handed to the dumper without the class argument that the codec calls pass.
     */
    @Override
    public void dumpOne(Dumper dumper) {
        super.dumpOne(dumper);
        dumper.write(NAME_FROM, from_);
        dumper.write(NAME_TO, to_);
        dumper.write(NAME_TYPE, type_);
        dumper.write(NAME_QUERY, query_);
        dumper.write(NAME_GROUPTYPE, groupType_);
        dumper.write(NAME_TIMESTAMP, timestamp_);
    }

    /**
     * Hands the QueryErrorMsg base the nested Query as its error query, which type-checks because
     * Query extends ErrorQuery. Returns null whenever no query has been set or decoded.
     */
    @Override
    public ErrorQuery getErrorQuery() {
        return getQuery();
    }
    
    @Override
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

    /**
     * Names the outer XML element iq. Query and Item override the same method with query and item,
     * so each nesting level gets its own element name.
     */
    @Override
    public String getRootName() {
        return "iq";
    }

    // 结果集 query
    public static class Query
    extends ErrorQuery
    {
        /**
         * Query numbers its own constants from 3, so xmlns is 3 and the item list is 4. No
         * constants numbered 1 or 2 are declared in this class.
         */
        private static final int ID_XMLNS = 3;
        private static final String NAME_XMLNS = "xmlns";
        private static final String VARNAME_XMLNS = null;
        
        // 子项
        private static final int ID_ITEMS = 4;
        /**
         * XML and JSON name the member list differently. The XML list uses NAME_ITEMS, which is
         * item, while JSON and the dump use VARNAME_ITEMS, which is items. A reply with two
         * members is therefore written under item in XML and under the single key items in JSON.
         */
        private static final String NAME_ITEMS = "item";
        private static final String VARNAME_ITEMS = "items";

        private static final long serialVersionUID = 3618134860169787799L;
        
        private String xmlns_;
        /**
         * setItems stores the reference it is given, and decoding replaces it with whatever
         * collection the reader returns. The field is null when no items were set or decoded.
         */
        private Collection<Item> items_;

        public String getXmlns() {
            return xmlns_;
        }
        
        public void setXmlns(String value) {
            this.xmlns_ = value;
        }
        
        /**
         * Returns the stored collection itself, so changes a caller makes to it show up in later
         * encodes and dumps.
         */
        public Collection<Item> getItems() {
            return items_;
        }
        
        public void setItems(Collection<Item> value) {
            this.items_ = value;
        }
        
        /**
         * Writes the superclass fields first, then xmlns as an attribute and the members as a list
         * of Item values named by NAME_ITEMS.
         */
        @Override
        public void encodeOne(XmlOutputStream writer) {
            super.encodeOne(writer);
            writer.attr(ID_XMLNS, NAME_XMLNS, xmlns_, VARNAME_XMLNS);
            writer.field_list(ID_ITEMS, NAME_ITEMS, items_, VARNAME_ITEMS, Item.class);
        }

        /**
         * Reads in the same order as the XML encode. The list call returns the decoded Item
         * objects, which replace items_.
         */
        @Override
        public void decodeOne(XmlInputStream reader)
        throws XmlCodecException {
            super.decodeOne(reader);
            xmlns_ = reader.attr(ID_XMLNS, NAME_XMLNS, xmlns_, VARNAME_XMLNS);
            items_ = reader.field_list(ID_ITEMS, NAME_ITEMS, items_, VARNAME_ITEMS, Item.class);
        }
        
        /**
         * JSON writes xmlns under its own name but writes the list under VARNAME_ITEMS, so its key
         * is items, not item.
         */
        @Override
        public void encodeOne(JsonOutStream stream) {
        	super.encodeOne(stream);
        	stream.write(NAME_XMLNS, xmlns_);
        	stream.write(VARNAME_ITEMS, items_, Item.class);
        }

        /**
         * Reads the list under VARNAME_ITEMS, the same key the encode writes. Reading under
         * NAME_ITEMS would look for item and would not find the list the JSON encode produced.
         */
        @Override
        public void decodeOne(JsonInStream stream)
        throws JsonCodecException {
        	super.decodeOne(stream);
        	xmlns_ = stream.read(NAME_XMLNS, xmlns_);
        	items_ = stream.read(VARNAME_ITEMS, items_, Item.class);
        }
        
        /**
         * The dump labels the list with the JSON key items, not the XML name.
         */
        @Override
        public void dumpOne(Dumper dumper) {
            super.dumpOne(dumper);
            dumper.write(NAME_XMLNS, xmlns_);
            dumper.write(VARNAME_ITEMS, items_);
        }

        /**
         * Element name for the nested query. It sits inside the iq element named by the outer
         * class.
         */
        @Override
        public String getRootName() {
            return "query";
        }

        // 结果集项
        public static class Item
        extends BaseObj
        {
            // 群组成员的jid
            private static final int ID_JID = 1;
            /**
             * Item constants are numbered 1 to 40, in the same order the fields are declared,
             * encoded, decoded and dumped. A new field would take 41. It is carried in a form only
             * after it is added to that form's method; XML encode and decode, JSON encode and
             * decode, and the dump are separate.
             */
            private static final String NAME_JID = "jid";
            private static final String VARNAME_JID = null;

            // 群组成员昵称
            private static final int ID_NAME = 2;
            private static final String NAME_NAME = "name";
            private static final String VARNAME_NAME = null;

            // 群组成员母语昵称
            private static final int ID_NATIVENAME = 3;
            private static final String NAME_NATIVENAME = "nativeName";
            private static final String VARNAME_NATIVENAME = null;

            // 群组成员母语昵称的拼音
            private static final int ID_BD = 4;
            private static final String NAME_BD = "bd";
            private static final String VARNAME_BD = null;

            // 联系人所属域
            private static final int ID_DOMAIN = 5;
            private static final String NAME_DOMAIN = "domain";
            private static final String VARNAME_DOMAIN = null;

            // 群组成员类型
            private static final int ID_TYPE = 6;
            /**
             * Item's type is an int, unlike the outer message's string type attribute. Both use
             * the name type, but the constants live in different classes and do not clash.
             */
            private static final String NAME_TYPE = "type";
            private static final String VARNAME_TYPE = null;

            // 群组成员软终端PC号码
            private static final int ID_PHONE = 7;
            /**
             * phone, mobile, shortnumber and officephone are the only Item fields with a non-null
             * VARNAME. XML writes them under the short NAME (p, m, sp, op), while JSON and the
             * dump use the long VARNAME (phone, mobile, shortnumber, officephone). A mobile value
             * is therefore written as attribute m in XML and under key mobile in JSON.
             */
            private static final String NAME_PHONE = "p";
            private static final String VARNAME_PHONE = "phone";

            // 群组成员软终端IP电话号码
            private static final int ID_VOIP = 8;
            /**
             * The VoIP numbers are voip and voip2 at IDs 8 and 9, then voip3 to voip6 at IDs 32 to
             * 35, so their IDs are not contiguous. Only voip and voip2 have matching domain
             * fields.
             */
            private static final String NAME_VOIP = "voip";
            private static final String VARNAME_VOIP = null;

            // 群组成员软终端IP电话号码(辅号)
            private static final int ID_VOIP2 = 9;
            private static final String NAME_VOIP2 = "voip2";
            private static final String VARNAME_VOIP2 = null;

            // 群组成员软终端移动电话号码
            private static final int ID_MOBILE = 10;
            private static final String NAME_MOBILE = "m";
            private static final String VARNAME_MOBILE = "mobile";

            // 群组成员软终端短号
            private static final int ID_SHORTNUMBER = 11;
            private static final String NAME_SHORTNUMBER = "sp";
            private static final String VARNAME_SHORTNUMBER = "shortnumber";
            
            // 群组成员软终端办公号码
            private static final int ID_OFFICEPHONE = 12;
            private static final String NAME_OFFICEPHONE = "op";
            private static final String VARNAME_OFFICEPHONE = "officephone";

            // 需要去标识化的移动电话号码
            private static final int ID_ORIGINMOBILE = 13;
            private static final String NAME_ORIGINMOBILE = "originMobile";
            private static final String VARNAME_ORIGINMOBILE = null;
            
            // 需要去标识化的办公电话号码
            private static final int ID_ORIGINOFFICE = 14;
            private static final String NAME_ORIGINOFFICE = "originOffice";
            private static final String VARNAME_ORIGINOFFICE = null;

            // 群组成员短号所属域 
            private static final int ID_SPDOMAIN = 15;
            /**
             * Each short number has its own domain slot. shortnumber (ID 11) pairs with spDomain
             * (ID 15). sp2 to sp6 sit at IDs 16, 24, 26, 28 and 30, and each domain takes the next
             * ID, for example sp4 at 26 with sp4Domain at 27.
             */
            private static final String NAME_SPDOMAIN = "spDomain";
            private static final String VARNAME_SPDOMAIN = null;

            // 群组成员短号（辅号）
            private static final int ID_SP2 = 16;
            private static final String NAME_SP2 = "sp2";
            private static final String VARNAME_SP2 = null;

            // 群组成员短号（辅号）所属域
            private static final int ID_SP2DOMAIN = 17;
            private static final String NAME_SP2DOMAIN = "sp2Domain";
            private static final String VARNAME_SP2DOMAIN = null;

            // 群组成员软终端移动电话号码(辅号)
            private static final int ID_M2 = 18;
            /**
             * m2 is a second mobile number at ID 18. Unlike mobile (ID 10), it has no VARNAME, so
             * it is keyed m2 in both XML and JSON.
             */
            private static final String NAME_M2 = "m2";
            private static final String VARNAME_M2 = null;

            // 群组成员软终端家庭电话号码
            private static final int ID_HOMEPHONE = 19;
            private static final String NAME_HOMEPHONE = "homePhone";
            private static final String VARNAME_HOMEPHONE = null;

            // voip号码对应的域
            private static final int ID_VOIPDOMAIN = 20;
            private static final String NAME_VOIPDOMAIN = "voipDomain";
            private static final String VARNAME_VOIPDOMAIN = null;
            
            // voip2号码对应的域
            private static final int ID_VOIP2DOMAIN = 21;
            private static final String NAME_VOIP2DOMAIN = "voip2Domain";
            private static final String VARNAME_VOIP2DOMAIN = null;

            // 扩展插件对应的号码
            private static final int ID_SOFTCLIENTEXTPHONE = 22;
            /**
             * softClientExtPhoneDomain is the one domain field passed the extra true argument in
             * the encoders and the dump. The other domain fields are passed without it.
             */
            private static final String NAME_SOFTCLIENTEXTPHONE = "softClientExtPhone";
            private static final String VARNAME_SOFTCLIENTEXTPHONE = null;
            
            // 扩展插件分机对应的域
            private static final int ID_SOFTCLIENTEXTPHONEDOMAIN = 23;
            private static final String NAME_SOFTCLIENTEXTPHONEDOMAIN = "softClientExtPhoneDomain";
            private static final String VARNAME_SOFTCLIENTEXTPHONEDOMAIN = null;

            // 第三个短号
            private static final int ID_SP3 = 24;
            private static final String NAME_SP3 = "sp3";
            private static final String VARNAME_SP3 = null;
            
            // 第三个短号对应的域
            private static final int ID_SP3DOMAIN = 25;
            private static final String NAME_SP3DOMAIN = "sp3Domain";
            private static final String VARNAME_SP3DOMAIN = null;
            
            // 第四个短号
            private static final int ID_SP4 = 26;
            private static final String NAME_SP4 = "sp4";
            private static final String VARNAME_SP4 = null;
            
            // 第四个短号对应的域
            private static final int ID_SP4DOMAIN = 27;
            private static final String NAME_SP4DOMAIN = "sp4Domain";
            private static final String VARNAME_SP4DOMAIN = null;
            
            // 第五个短号
            private static final int ID_SP5 = 28;
            private static final String NAME_SP5 = "sp5";
            private static final String VARNAME_SP5 = null;
            
            // 第五个短号对应的域
            private static final int ID_SP5DOMAIN = 29;
            private static final String NAME_SP5DOMAIN = "sp5Domain";
            private static final String VARNAME_SP5DOMAIN = null;
            
            // 第六个短号
            private static final int ID_SP6 = 30;
            private static final String NAME_SP6 = "sp6";
            private static final String VARNAME_SP6 = null;
            
            // 第六个短号对应的域
            private static final int ID_SP6DOMAIN = 31;
            private static final String NAME_SP6DOMAIN = "sp6Domain";
            private static final String VARNAME_SP6DOMAIN = null;
            
            // 第三个voip
            private static final int ID_VOIP3 = 32;
            private static final String NAME_VOIP3 = "voip3";
            private static final String VARNAME_VOIP3 = null;
            
            // 第四个voip
            private static final int ID_VOIP4 = 33;
            private static final String NAME_VOIP4 = "voip4";
            private static final String VARNAME_VOIP4 = null;
            
            // 第五个voip
            private static final int ID_VOIP5 = 34;
            private static final String NAME_VOIP5 = "voip5";
            private static final String VARNAME_VOIP5 = null;
            
            // 第六个voip
            private static final int ID_VOIP6 = 35;
            private static final String NAME_VOIP6 = "voip6";
            private static final String VARNAME_VOIP6 = null;

            // 成员是否需要隐藏
            private static final int ID_BDHIDEFLAG = 36;
            /**
             * bdHideFlag is an int that defaults to 0. It is written without the extra true
             * argument that the number fields are given.
             */
            private static final String NAME_BDHIDEFLAG = "bdHideFlag";
            private static final String VARNAME_BDHIDEFLAG = null;
            
            // 群组成员头像id
            private static final int ID_HEADID = 37;
            /**
             * headid, accountType, groupMemberNickname and state are plain strings. None of them
             * has a VARNAME, and none is given the true argument.
             */
            private static final String NAME_HEADID = "headid";
            private static final String VARNAME_HEADID = null;
            
            // 账号类型
            private static final int ID_ACCOUNTTYPE = 38;
            private static final String NAME_ACCOUNTTYPE = "accountType";
            private static final String VARNAME_ACCOUNTTYPE = null;
            
            // 群成员昵称
            private static final int ID_GROUPMEMBERNICKNAME = 39;
            private static final String NAME_GROUPMEMBERNICKNAME = "groupMemberNickname";
            private static final String VARNAME_GROUPMEMBERNICKNAME = null;

            //用户状态
            private static final int ID_STATE = 40;
            private static final String NAME_STATE = "state";
            private static final String VARNAME_STATE = null;

            private static final long serialVersionUID = 6860726360380919282L;
            /**
             * The same field sequence is used in all five methods below. Keeping that sequence
             * aligned lets each method be checked against the others line by line when a field is
             * added or removed.
             */
            private String jid_;
            private String name_;
            private String nativeName_;
            private String bd_;
            private String domain_;
            /**
             * type_ and bdHideFlag_ are the only primitive fields in Item, so they read 0 before
             * being set or decoded. The other fields are strings that start as null, except
             * state_, which starts as "0".
             */
            private int    type_;
            private String phone_;
            private String voip_;
            private String voip2_;
            private String mobile_;
            private String shortnumber_;
            private String officephone_;
            private String originMobile_;
            private String originOffice_;
            private String spDomain_;
            private String sp2_;
            private String sp2Domain_;
            private String m2_;
            private String homePhone_;
            private String voipDomain_;
            private String voip2Domain_;
            private String softClientExtPhone_;
            private String softClientExtPhoneDomain_;
            private String sp3_;
            private String sp3Domain_;
            private String sp4_;
            private String sp4Domain_;
            private String sp5_;
            private String sp5Domain_;
            private String sp6_;
            private String sp6Domain_;
            private String voip3_;
            private String voip4_;
            private String voip5_;
            private String voip6_;
            private int bdHideFlag_;
            //头像id
            private String headid_;
            private String accountType_;
            //群成员昵称
            private String groupMemberNickname_;
            //成员状态
            private String state_ = "0";

            public String getJid() {
                return jid_;
            }

            public void setJid(String value) {
                this.jid_ = value;
            }

            public String getName() {
                return name_;
            }

            public void setName(String value) {
                this.name_ = value;
            }

            public String getNativeName() {
                return nativeName_;
            }

            public void setNativeName(String value) {
                this.nativeName_ = value;
            }

            public String getBd() {
                return bd_;
            }

            public void setBd(String value) {
                this.bd_ = value;
            }

            public String getDomain() {
                return domain_;
            }

            public void setDomain(String value) {
                this.domain_ = value;
            }

            /**
             * Returns the member type as an int, not the string type of the outer message.
             */
            public int getType() {
                return type_;
            }

            public void setType(int value) {
                this.type_ = value;
            }
            
            public String getPhone() {
                return phone_;
            }

            public void setPhone(String value) {
                this.phone_ = value;
            }

            public String getVoip() {
                return voip_;
            }

            public void setVoip(String value) {
                this.voip_ = value;
            }
            
            public String getVoip2() {
                return voip2_;
            }
            
            public void setVoip2(String value) {
                this.voip2_ = value;
            }

            public String getMobile() {
                return mobile_;
            }

            public void setMobile(String value) {
                this.mobile_ = value;
            }

            public String getShortnumber() {
                return shortnumber_;
            }

            public void setShortnumber(String value) {
                this.shortnumber_ = value;
            }
            
            public String getOfficephone() {
                return officephone_;
            }
            
            public void setOfficephone(String value) {
                this.officephone_ = value;
            }
            
            public String getOriginMobile() {
                return originMobile_;
            }
            
            public void setOriginMobile(String value) {
                this.originMobile_ = value;
            }

            public String getOriginOffice() {
                return originOffice_;
            }
            
            public void setOriginOffice(String value) {
                this.originOffice_ = value;
            }
            
            public String getSpDomain() {
                return spDomain_;
            }
            
            public void setSpDomain(String value) {
                this.spDomain_ = value;
            }
            
            public String getSp2() {
            	return sp2_;
            }
            
            public void setSp2(String value) {
            	this.sp2_ = value;
            }
            
            public String getSp2Domain() {
            	return sp2Domain_;
            }
            
            public void setSp2Domain(String value) {
            	this.sp2Domain_ = value;
            }
            
            public String getM2() {
            	return m2_;
            }
            
            public void setM2(String value) {
            	this.m2_ = value;
            }
            
            public String getHomePhone() {
            	return homePhone_;
            }
            
            public void setHomePhone(String value) {
            	this.homePhone_ = value;
            }
            
            public String getVoipDomain() {
                return voipDomain_;
            }

            public void setVoipDomain(String value) {
                this.voipDomain_ = value;
            }
            
            public String getVoip2Domain() {
                return voip2Domain_;
            }
            
            public void setVoip2Domain(String value) {
                this.voip2Domain_ = value;
            }
            
            public String getSoftClientExtPhone() {
                return softClientExtPhone_;
            }
            
            public void setSoftClientExtPhone(String value) {
                this.softClientExtPhone_ = value;
            }
            
            public String getSoftClientExtPhoneDomain() {
                return softClientExtPhoneDomain_;
            }
            
            public void setSoftClientExtPhoneDomain(String value) {
                this.softClientExtPhoneDomain_ = value;
            }
            
            public String getSp3() {
            	return sp3_;
            }
            
            public void setSp3(String value) {
            	this.sp3_ = value;
            }
            
            public String getSp3Domain() {
            	return sp3Domain_;
            }
            
            public void setSp3Domain(String value) {
            	this.sp3Domain_ = value;
            }
            
            public String getSp4() {
            	return sp4_;
            }
            
            public void setSp4(String value) {
            	this.sp4_ = value;
            }
            
            public String getSp4Domain() {
            	return sp4Domain_;
            }
            
            public void setSp4Domain(String value) {
            	this.sp4Domain_ = value;
            }

            public String getSp5() {
            	return sp5_;
            }
            
            public void setSp5(String value) {
            	this.sp5_ = value;
            }
            
            public String getSp5Domain() {
            	return sp5Domain_;
            }
            
            public void setSp5Domain(String value) {
            	this.sp5Domain_ = value;
            }
            
            public String getSp6() {
            	return sp6_;
            }
            
            public void setSp6(String value) {
            	this.sp6_ = value;
            }
            
            public String getSp6Domain() {
            	return sp6Domain_;
            }
            
            public void setSp6Domain(String value) {
            	this.sp6Domain_ = value;
            }
            
            public String getVoip3() {
            	return voip3_;
            }
            
            public void setVoip3(String value) {
            	this.voip3_ = value;
            }
            
            public String getVoip4() {
            	return voip4_;
            }
            
            public void setVoip4(String value) {
            	this.voip4_ = value;
            }
            
            public String getVoip5() {
            	return voip5_;
            }
            
            public void setVoip5(String value) {
            	this.voip5_ = value;
            }
            
            public String getVoip6() {
            	return voip6_;
            }
            
            public void setVoip6(String value) {
            	this.voip6_ = value;
            }
            
            /**
             * Returns the hide flag as stored, which is 0 until it is set or decoded.
             */
            public int getBdHideFlag() {
            	return bdHideFlag_;
            }
            
            public void setBdHideFlag(int value) {
            	this.bdHideFlag_ = value;
            }

            public String getHeadid() {
                return headid_;
            }
            
            public void setHeadid(String value) {
                this.headid_ = value;
            }
            
            public String getAccountType() {
                return accountType_;
            }
            
            public void setAccountType(String value) {
                this.accountType_ = value;
            }
            
            public String getGroupMemberNickname() {
                return groupMemberNickname_;
            }
            
            public void setGroupMemberNickname(String value) {
                this.groupMemberNickname_ = value;
            }
            
            /**
             * state_ starts as "0" rather than null. An item whose state was never set or decoded
             * therefore returns "0", and the decode calls are handed "0" as the current value.
             */
            public String getState() {
                return state_;
            }

            /**
             * Accepts any string, including null, which replaces the "0" default.
             */
            public void setState(String state) {
                this.state_ = state;
            }

            /**
             * Writes only Item's own values, all as attributes of the item element. No superclass
             * call is made, so nothing from BaseObj is written here. The extra true argument is
             * passed for name, nativeName, bd, every phone-number field and
             * softClientExtPhoneDomain. It is not passed for jid, type, bdHideFlag, headid,
             * accountType, groupMemberNickname, state, domain, or any other domain field.
             */
            @Override
            public void encodeOne(XmlOutputStream writer) {
                writer.attr(ID_JID, NAME_JID, jid_, VARNAME_JID);
                writer.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME, true);
                writer.attr(ID_NATIVENAME, NAME_NATIVENAME, nativeName_, VARNAME_NATIVENAME, true);
                writer.attr(ID_BD, NAME_BD, bd_, VARNAME_BD, true);
                writer.attr(ID_DOMAIN, NAME_DOMAIN, domain_, VARNAME_DOMAIN);
                writer.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
                writer.attr(ID_PHONE, NAME_PHONE, phone_, VARNAME_PHONE, true);
                writer.attr(ID_VOIP, NAME_VOIP, voip_, VARNAME_VOIP, true);
                writer.attr(ID_VOIP2, NAME_VOIP2, voip2_, VARNAME_VOIP2, true);
                writer.attr(ID_MOBILE, NAME_MOBILE, mobile_, VARNAME_MOBILE, true);
                writer.attr(ID_SHORTNUMBER, NAME_SHORTNUMBER, shortnumber_, VARNAME_SHORTNUMBER, true);
                writer.attr(ID_OFFICEPHONE, NAME_OFFICEPHONE, officephone_, VARNAME_OFFICEPHONE, true);
                writer.attr(ID_ORIGINMOBILE, NAME_ORIGINMOBILE, originMobile_, VARNAME_ORIGINMOBILE, true);
                writer.attr(ID_ORIGINOFFICE, NAME_ORIGINOFFICE, originOffice_, VARNAME_ORIGINOFFICE, true);
                writer.attr(ID_SPDOMAIN, NAME_SPDOMAIN, spDomain_, VARNAME_SPDOMAIN);
                writer.attr(ID_SP2, NAME_SP2, sp2_, VARNAME_SP2, true);
                writer.attr(ID_SP2DOMAIN, NAME_SP2DOMAIN, sp2Domain_, VARNAME_SP2DOMAIN);
                writer.attr(ID_M2, NAME_M2, m2_, VARNAME_M2, true);
                writer.attr(ID_HOMEPHONE, NAME_HOMEPHONE, homePhone_, VARNAME_HOMEPHONE, true);
                writer.attr(ID_VOIPDOMAIN, NAME_VOIPDOMAIN, voipDomain_, VARNAME_VOIPDOMAIN);
                writer.attr(ID_VOIP2DOMAIN, NAME_VOIP2DOMAIN, voip2Domain_, VARNAME_VOIP2DOMAIN);
                writer.attr(ID_SOFTCLIENTEXTPHONE, NAME_SOFTCLIENTEXTPHONE, softClientExtPhone_, VARNAME_SOFTCLIENTEXTPHONE, true);
                writer.attr(ID_SOFTCLIENTEXTPHONEDOMAIN, NAME_SOFTCLIENTEXTPHONEDOMAIN, softClientExtPhoneDomain_, VARNAME_SOFTCLIENTEXTPHONEDOMAIN, true);
                writer.attr(ID_SP3, NAME_SP3, sp3_, VARNAME_SP3, true);
                writer.attr(ID_SP3DOMAIN, NAME_SP3DOMAIN, sp3Domain_, VARNAME_SP3DOMAIN);
                writer.attr(ID_SP4, NAME_SP4, sp4_, VARNAME_SP4, true);
                writer.attr(ID_SP4DOMAIN, NAME_SP4DOMAIN, sp4Domain_, VARNAME_SP4DOMAIN);
                writer.attr(ID_SP5, NAME_SP5, sp5_, VARNAME_SP5, true);
                writer.attr(ID_SP5DOMAIN, NAME_SP5DOMAIN, sp5Domain_, VARNAME_SP5DOMAIN);
                writer.attr(ID_SP6, NAME_SP6, sp6_, VARNAME_SP6, true);
                writer.attr(ID_SP6DOMAIN, NAME_SP6DOMAIN, sp6Domain_, VARNAME_SP6DOMAIN);
                writer.attr(ID_VOIP3, NAME_VOIP3, voip3_, VARNAME_VOIP3, true);
                writer.attr(ID_VOIP4, NAME_VOIP4, voip4_, VARNAME_VOIP4, true);
                writer.attr(ID_VOIP5, NAME_VOIP5, voip5_, VARNAME_VOIP5, true);
                writer.attr(ID_VOIP6, NAME_VOIP6, voip6_, VARNAME_VOIP6, true);
                writer.attr(ID_BDHIDEFLAG, NAME_BDHIDEFLAG, bdHideFlag_, VARNAME_BDHIDEFLAG);
                writer.attr(ID_HEADID, NAME_HEADID, headid_, VARNAME_HEADID);
                writer.attr(ID_ACCOUNTTYPE, NAME_ACCOUNTTYPE, accountType_, VARNAME_ACCOUNTTYPE);
                writer.attr(ID_GROUPMEMBERNICKNAME, NAME_GROUPMEMBERNICKNAME, groupMemberNickname_, VARNAME_GROUPMEMBERNICKNAME);
                writer.attr(ID_STATE, NAME_STATE, state_, VARNAME_STATE);
            }

            /**
             * Reads the same 40 attributes in the same order as the XML encode, and these calls
             * take no extra true argument. Each read gets the field's current value, for example
             * "0" for a fresh state_, and the result is stored back.
             */
            @Override
            public void decodeOne(XmlInputStream reader)
            throws XmlCodecException {
                jid_ = reader.attr(ID_JID, NAME_JID, jid_, VARNAME_JID);
                name_ = reader.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
                nativeName_ = reader.attr(ID_NATIVENAME, NAME_NATIVENAME, nativeName_, VARNAME_NATIVENAME);
                bd_ = reader.attr(ID_BD, NAME_BD, bd_, VARNAME_BD);
                domain_ = reader.attr(ID_DOMAIN, NAME_DOMAIN, domain_, VARNAME_DOMAIN);
                type_ = reader.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
                phone_ = reader.attr(ID_PHONE, NAME_PHONE, phone_, VARNAME_PHONE);
                voip_ = reader.attr(ID_VOIP, NAME_VOIP, voip_, VARNAME_VOIP);
                voip2_ = reader.attr(ID_VOIP2, NAME_VOIP2, voip2_, VARNAME_VOIP2);
                mobile_ = reader.attr(ID_MOBILE, NAME_MOBILE, mobile_, VARNAME_MOBILE);
                shortnumber_ = reader.attr(ID_SHORTNUMBER, NAME_SHORTNUMBER, shortnumber_, VARNAME_SHORTNUMBER);
                officephone_ = reader.attr(ID_OFFICEPHONE, NAME_OFFICEPHONE, officephone_, VARNAME_OFFICEPHONE);
                originMobile_ = reader.attr(ID_ORIGINMOBILE, NAME_ORIGINMOBILE, originMobile_, VARNAME_ORIGINMOBILE);
                originOffice_ = reader.attr(ID_ORIGINOFFICE, NAME_ORIGINOFFICE, originOffice_, VARNAME_ORIGINOFFICE);
                spDomain_ = reader.attr(ID_SPDOMAIN, NAME_SPDOMAIN, spDomain_, VARNAME_SPDOMAIN);
                sp2_ = reader.attr(ID_SP2, NAME_SP2, sp2_, VARNAME_SP2);
                sp2Domain_ = reader.attr(ID_SP2DOMAIN, NAME_SP2DOMAIN, sp2Domain_, VARNAME_SP2DOMAIN);
                m2_ = reader.attr(ID_M2, NAME_M2, m2_, VARNAME_M2);
                homePhone_ = reader.attr(ID_HOMEPHONE, NAME_HOMEPHONE, homePhone_, VARNAME_HOMEPHONE);
                voipDomain_ = reader.attr(ID_VOIPDOMAIN, NAME_VOIPDOMAIN, voipDomain_, VARNAME_VOIPDOMAIN);
                voip2Domain_ = reader.attr(ID_VOIP2DOMAIN, NAME_VOIP2DOMAIN, voip2Domain_, VARNAME_VOIP2DOMAIN);
                softClientExtPhone_ = reader.attr(ID_SOFTCLIENTEXTPHONE, NAME_SOFTCLIENTEXTPHONE, softClientExtPhone_, VARNAME_SOFTCLIENTEXTPHONE);
                softClientExtPhoneDomain_ = reader.attr(ID_SOFTCLIENTEXTPHONEDOMAIN, NAME_SOFTCLIENTEXTPHONEDOMAIN, softClientExtPhoneDomain_, VARNAME_SOFTCLIENTEXTPHONEDOMAIN);
                sp3_ = reader.attr(ID_SP3, NAME_SP3, sp3_, VARNAME_SP3);
                sp3Domain_ = reader.attr(ID_SP3DOMAIN, NAME_SP3DOMAIN, sp3Domain_, VARNAME_SP3DOMAIN);
                sp4_ = reader.attr(ID_SP4, NAME_SP4, sp4_, VARNAME_SP4);
                sp4Domain_ = reader.attr(ID_SP4DOMAIN, NAME_SP4DOMAIN, sp4Domain_, VARNAME_SP4DOMAIN);
                sp5_ = reader.attr(ID_SP5, NAME_SP5, sp5_, VARNAME_SP5);
                sp5Domain_ = reader.attr(ID_SP5DOMAIN, NAME_SP5DOMAIN, sp5Domain_, VARNAME_SP5DOMAIN);
                sp6_ = reader.attr(ID_SP6, NAME_SP6, sp6_, VARNAME_SP6);
                sp6Domain_ = reader.attr(ID_SP6DOMAIN, NAME_SP6DOMAIN, sp6Domain_, VARNAME_SP6DOMAIN);
                voip3_ = reader.attr(ID_VOIP3, NAME_VOIP3, voip3_, VARNAME_VOIP3);
                voip4_ = reader.attr(ID_VOIP4, NAME_VOIP4, voip4_, VARNAME_VOIP4);
                voip5_ = reader.attr(ID_VOIP5, NAME_VOIP5, voip5_, VARNAME_VOIP5);
                voip6_ = reader.attr(ID_VOIP6, NAME_VOIP6, voip6_, VARNAME_VOIP6);
                bdHideFlag_ = reader.attr(ID_BDHIDEFLAG, NAME_BDHIDEFLAG, bdHideFlag_, VARNAME_BDHIDEFLAG);
                headid_ = reader.attr(ID_HEADID, NAME_HEADID, headid_, VARNAME_HEADID);
                accountType_ = reader.attr(ID_ACCOUNTTYPE, NAME_ACCOUNTTYPE, accountType_, VARNAME_ACCOUNTTYPE);
                groupMemberNickname_ = reader.attr(ID_GROUPMEMBERNICKNAME, NAME_GROUPMEMBERNICKNAME, groupMemberNickname_, VARNAME_GROUPMEMBERNICKNAME);
                state_ = reader.attr(ID_STATE, NAME_STATE, state_, VARNAME_STATE);
            }
            
            /**
             * JSON keys follow NAME except for phone, mobile, shortnumber and officephone, which
             * use their VARNAME. The calls given the true argument match the XML encode exactly.
             */
            @Override
            public void encodeOne(JsonOutStream stream) {
                stream.write(NAME_JID, jid_);
            	stream.write(NAME_NAME, name_, true);
            	stream.write(NAME_NATIVENAME, nativeName_, true);
            	stream.write(NAME_BD, bd_, true);
            	stream.write(NAME_DOMAIN, domain_);
            	stream.write(NAME_TYPE, type_);
            	stream.write(VARNAME_PHONE, phone_, true);
            	stream.write(NAME_VOIP, voip_, true);
            	stream.write(NAME_VOIP2, voip2_, true);
            	stream.write(VARNAME_MOBILE, mobile_, true);
            	stream.write(VARNAME_SHORTNUMBER, shortnumber_, true);
            	stream.write(VARNAME_OFFICEPHONE, officephone_, true);
            	stream.write(NAME_ORIGINMOBILE, originMobile_, true);
            	stream.write(NAME_ORIGINOFFICE, originOffice_, true);
            	stream.write(NAME_SPDOMAIN, spDomain_);
            	stream.write(NAME_SP2, sp2_, true);
            	stream.write(NAME_SP2DOMAIN, sp2Domain_);
            	stream.write(NAME_M2, m2_, true);
            	stream.write(NAME_HOMEPHONE, homePhone_, true);
            	stream.write(NAME_VOIPDOMAIN, voipDomain_);
            	stream.write(NAME_VOIP2DOMAIN, voip2Domain_);
            	stream.write(NAME_SOFTCLIENTEXTPHONE, softClientExtPhone_, true);
            	stream.write(NAME_SOFTCLIENTEXTPHONEDOMAIN, softClientExtPhoneDomain_, true);
            	stream.write(NAME_SP3, sp3_, true);
            	stream.write(NAME_SP3DOMAIN, sp3Domain_);
            	stream.write(NAME_SP4, sp4_, true);
            	stream.write(NAME_SP4DOMAIN, sp4Domain_);
            	stream.write(NAME_SP5, sp5_, true);
                stream.write(NAME_SP5DOMAIN, sp5Domain_);
                stream.write(NAME_SP6, sp6_, true);
            	stream.write(NAME_SP6DOMAIN, sp6Domain_);
            	stream.write(NAME_VOIP3, voip3_, true);
            	stream.write(NAME_VOIP4, voip4_, true);
            	stream.write(NAME_VOIP5, voip5_, true);
            	stream.write(NAME_VOIP6, voip6_, true);
            	stream.write(NAME_BDHIDEFLAG, bdHideFlag_);
            	stream.write(NAME_HEADID, headid_);
            	stream.write(NAME_ACCOUNTTYPE, accountType_);
            	stream.write(NAME_GROUPMEMBERNICKNAME, groupMemberNickname_);
            	stream.write(NAME_STATE, state_);
            }

            /**
             * Uses the same keys as the JSON encode, including phone, mobile, shortnumber and
             * officephone. A payload that used the XML short names such as p or m would not be
             * picked up by these reads.
             */
            @Override
            public void decodeOne(JsonInStream stream)
            throws JsonCodecException {
                jid_ = stream.read(NAME_JID, jid_);
            	name_ = stream.read(NAME_NAME, name_);
                nativeName_ = stream.read(NAME_NATIVENAME, nativeName_);
                bd_ = stream.read(NAME_BD, bd_);
                domain_ = stream.read(NAME_DOMAIN, domain_);
                type_ = stream.read(NAME_TYPE, type_);
                phone_ = stream.read(VARNAME_PHONE, phone_);
                voip_ = stream.read(NAME_VOIP, voip_);
                voip2_ = stream.read(NAME_VOIP2, voip2_);
                mobile_ = stream.read(VARNAME_MOBILE, mobile_);
                shortnumber_ = stream.read(VARNAME_SHORTNUMBER, shortnumber_);
                officephone_ = stream.read(VARNAME_OFFICEPHONE, officephone_);
                originMobile_ = stream.read(NAME_ORIGINMOBILE, originMobile_);
                originOffice_ = stream.read(NAME_ORIGINOFFICE, originOffice_);
                spDomain_ = stream.read(NAME_SPDOMAIN, spDomain_);
                sp2_ = stream.read(NAME_SP2, sp2_);
                sp2Domain_ = stream.read(NAME_SP2DOMAIN, sp2Domain_);
                m2_ = stream.read(NAME_M2, m2_);
                homePhone_ = stream.read(NAME_HOMEPHONE, homePhone_);
                voipDomain_ = stream.read(NAME_VOIPDOMAIN, voipDomain_);
                voip2Domain_ = stream.read(NAME_VOIP2DOMAIN, voip2Domain_);
                softClientExtPhone_ = stream.read(NAME_SOFTCLIENTEXTPHONE, softClientExtPhone_);
                softClientExtPhoneDomain_ = stream.read(NAME_SOFTCLIENTEXTPHONEDOMAIN, softClientExtPhoneDomain_);
                sp3_ = stream.read(NAME_SP3, sp3_);
                sp3Domain_ = stream.read(NAME_SP3DOMAIN, sp3Domain_);
                sp4_ = stream.read(NAME_SP4, sp4_);
                sp4Domain_ = stream.read(NAME_SP4DOMAIN, sp4Domain_);
                sp5_ = stream.read(NAME_SP5, sp5_);
                sp5Domain_ = stream.read(NAME_SP5DOMAIN, sp5Domain_);
                sp6_ = stream.read(NAME_SP6, sp6_);
                sp6Domain_ = stream.read(NAME_SP6DOMAIN, sp6Domain_);
                voip3_ = stream.read(NAME_VOIP3, voip3_);
                voip4_ = stream.read(NAME_VOIP4, voip4_);
                voip5_ = stream.read(NAME_VOIP5, voip5_);
                voip6_ = stream.read(NAME_VOIP6, voip6_);
                bdHideFlag_ = stream.read(NAME_BDHIDEFLAG, bdHideFlag_);
                headid_ = stream.read(NAME_HEADID, headid_);
                accountType_ = stream.read(NAME_ACCOUNTTYPE, accountType_);
                groupMemberNickname_ = stream.read(NAME_GROUPMEMBERNICKNAME, groupMemberNickname_);
                state_ = stream.read(NAME_STATE, state_);
            }
            
            /**
             * Dump keys match the JSON keys rather than the XML names, and the calls given the
             * true argument match both encoders.
             */
            @Override
            public void dumpOne(Dumper dumper) {
                dumper.write(NAME_JID, jid_);
                dumper.write(NAME_NAME, name_, true);
                dumper.write(NAME_NATIVENAME, nativeName_, true);
                dumper.write(NAME_BD, bd_, true);
                dumper.write(NAME_DOMAIN, domain_);
                dumper.write(NAME_TYPE, type_);
                dumper.write(VARNAME_PHONE, phone_, true);
                dumper.write(NAME_VOIP, voip_, true);
                dumper.write(NAME_VOIP2, voip2_, true);
                dumper.write(VARNAME_MOBILE, mobile_, true);
                dumper.write(VARNAME_SHORTNUMBER, shortnumber_, true);
                dumper.write(VARNAME_OFFICEPHONE, officephone_, true);
                dumper.write(NAME_ORIGINMOBILE, originMobile_, true);
                dumper.write(NAME_ORIGINOFFICE, originOffice_, true);
                dumper.write(NAME_SPDOMAIN, spDomain_);
                dumper.write(NAME_SP2, sp2_, true);
                dumper.write(NAME_SP2DOMAIN, sp2Domain_);
                dumper.write(NAME_M2, m2_, true);
                dumper.write(NAME_HOMEPHONE, homePhone_, true);
                dumper.write(NAME_VOIPDOMAIN, voipDomain_);
                dumper.write(NAME_VOIP2DOMAIN, voip2Domain_);
                dumper.write(NAME_SOFTCLIENTEXTPHONE, softClientExtPhone_, true);
                dumper.write(NAME_SOFTCLIENTEXTPHONEDOMAIN, softClientExtPhoneDomain_, true);
                dumper.write(NAME_SP3, sp3_, true);
                dumper.write(NAME_SP3DOMAIN, sp3Domain_);
                dumper.write(NAME_SP4, sp4_, true);
                dumper.write(NAME_SP4DOMAIN, sp4Domain_);
                dumper.write(NAME_SP5, sp5_, true);
                dumper.write(NAME_SP5DOMAIN, sp5Domain_);
                dumper.write(NAME_SP6, sp6_, true);
                dumper.write(NAME_SP6DOMAIN, sp6Domain_);
                dumper.write(NAME_VOIP3, voip3_, true);
                dumper.write(NAME_VOIP4, voip4_, true);
                dumper.write(NAME_VOIP5, voip5_, true);
                dumper.write(NAME_VOIP6, voip6_, true);
                dumper.write(NAME_BDHIDEFLAG, bdHideFlag_);
                dumper.write(NAME_HEADID, headid_);
                dumper.write(NAME_ACCOUNTTYPE, accountType_);
                dumper.write(NAME_GROUPMEMBERNICKNAME, groupMemberNickname_);
                dumper.write(NAME_STATE, state_);
            }

            /**
             * Element name for each member record. It is the same string as Query's NAME_ITEMS,
             * the name of the XML list that holds these records.
             */
            @Override
            public String getRootName() {
                return "item";
            }

        }
    }

}
