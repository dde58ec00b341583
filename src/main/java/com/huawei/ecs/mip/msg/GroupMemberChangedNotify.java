/*
 * Defines a group membership change notification and the code that reads and writes it in several
 * forms. The outer message holds routing values (from, to, type), an id, two integer codes, an
 * origin string and one nested Item. The Item holds one member's identity, name, number and domain
 * strings, plus an integer flag, an account type and a reason. Each class writes its fields to XML
 * and to JSON, reads them back from both, and dumps them for diagnostics. Each method works only
 * on the instance's own fields and on static name and ID tables. Between instances, only constants
 * are shared.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.NotifyMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * The root name "message" and the command code are fixed, so every instance reports the same
 * identity through getCmdCode and getRootName. The five codec and dump overrides handle only the
 * eight fields declared below.
 */
public class GroupMemberChangedNotify extends NotifyMsg {
   
    /**
     * Java serialization compares this value when reading a serialized instance. Changing it makes
     * objects stored under the old value unreadable by this class.
     */
    private static final long serialVersionUID = 4644147282797302412L;

    /**
     * Public and static so that code routing notifications can compare against it without building
     * an instance. getCmdCode returns this same constant.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_GroupMemberChangedNotify;

    /**
     * These numeric tags are passed only to the XML stream, next to the element names. The JSON
     * and dump paths key by name alone, so renumbering affects only XML encoding and decoding. The
     * trailing comments give each value's Java type.
     */
    private static final int ID_FROM = 1; //String
    private static final int ID_TO = 2; //String
    private static final int ID_TYPE = 3; //String
    private static final int ID_ID = 4; //String
    private static final int ID_ITEM = 5; //Item
    private static final int ID_GROUPTYPE = 6; //int
    private static final int ID_NOTICETYPE = 7; //int
    private static final int ID_INITORIGIN = 8; //String
    
    /**
     * These names serve as XML attribute or element names, as JSON keys and as dump labels.
     * Renaming one changes the wire format of both XML and JSON at once, and older peers would
     * stop matching it.
     */
    private static final String NAME_FROM = "from";
    private static final String NAME_TO = "to";
    private static final String NAME_TYPE = "type";
    private static final String NAME_ID = "id";
    private static final String NAME_ITEM = "item";
    private static final String NAME_GROUPTYPE = "groupType";
    private static final String NAME_NOTICETYPE = "noticeType";
    private static final String NAME_INITORIGIN = "initOrigin";
    
    /**
     * Every entry is null for the outer message. They are passed as the fourth argument of each
     * XML attr and field call. JSON and dump never use them here. Item shows the case where some
     * entries are non-null.
     */
    private static final String VARNAME_FROM = null;
    private static final String VARNAME_TO = null;
    private static final String VARNAME_TYPE = null;
    private static final String VARNAME_ID = null;
    private static final String VARNAME_ITEM = null;
    private static final String VARNAME_GROUPTYPE = null;
    private static final String VARNAME_NOTICETYPE = null;
    private static final String VARNAME_INITORIGIN = null;
    
    @Override
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

    /**
     * Returns the root name for this message; the nested Item answers "item" instead.
     */
    @Override
    public String getRootName() {
        return "message";
    }

    /**
     * All string fields start null and are set only through the setters or the decode methods
     * below. No method here checks them for null or empty values before writing.
     */
    private String from_;
    private String to_;
    /**
     * A new instance has type "kick" until setType or a decode replaces it. The decode methods
     * pass this current value into the stream, so a fresh object enters decoding holding "kick"
     * rather than null.
     */
    private String type_ = "kick";
    private String id_;
    /**
     * Starts null, and nothing in this class creates one. Callers supply it through setItem, or
     * the decode methods assign whatever the stream returns for the item name.
     */
    private Item    item_;
    /**
     * Both integer codes start at Java's default of 0. The XML, JSON and dump paths pass them
     * through the int overloads.
     */
    private int    groupType_;
    private int    noticeType_;
    private String initOrigin_;
    
    /**
     * The accessors below store and return values as given, with no validation or copying.
     * setType(null) replaces the "kick" default just like any other value.
     */
    public String getFrom() {
        return from_;
    }
    public void setFrom(String value) {
        from_ = value;
    }
    public String getTo() {
        return to_;
    }
    public void setTo(String value) {
        to_ = value;
    }
    public String getType() {
        return type_;
    }
    public void setType(String value) {
        type_ = value;
    }
    public String getId() {
        return id_;
    }
    public void setId(String value) {
        id_ = value;
    }
    public Item getItem() {
        return item_;
    }
    public void setItem(Item value) {
        item_ = value;
    }
    public int getGroupType() {
        return groupType_;
    }
    public void setGroupType(int value) {
        groupType_ = value;
    }
    public int getNoticeType() {
        return noticeType_;
    }
    public void setNoticeType(int value) {
        noticeType_ = value;
    }    
    public String getInitOrigin() {
        return initOrigin_;
    }
    public void setInitOrigin(String value) {
        initOrigin_ = value;
    }    
    
    /**
     * from, to and type are written through attr, so they become attributes of the root element.
     * id, item, groupType, noticeType and initOrigin go through field. Moving a value from one
     * group to the other changes the XML shape, and decodeOne must then be changed the same way.
     */
    @Override
    public void encodeOne(XmlOutputStream stream) {
        stream.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        stream.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        stream.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        stream.field(ID_ID, NAME_ID, id_, VARNAME_ID);
        // Item.class is passed along with the value, as decodeOne does, so writing and reading
        // name the same nested type.
        stream.field(ID_ITEM, NAME_ITEM, item_, VARNAME_ITEM, Item.class);
        stream.field(ID_GROUPTYPE, NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);
        stream.field(ID_NOTICETYPE, NAME_NOTICETYPE, noticeType_, VARNAME_NOTICETYPE);
        stream.field(ID_INITORIGIN, NAME_INITORIGIN, initOrigin_, VARNAME_INITORIGIN);
    }
    
    /**
     * Each call receives the field's current value, and the return value is stored back into the
     * field. Decoding into a fresh instance therefore starts from null, zero and, for type_,
     * "kick". The attr and field choice for each value matches encodeOne call for call and must
     * stay that way.
     */
    @Override
    public void decodeOne(XmlInputStream stream) throws XmlCodecException {
        from_ = stream.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        to_ = stream.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        type_ = stream.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        id_ = stream.field(ID_ID, NAME_ID, id_, VARNAME_ID);
        // Item.class tells the stream which type to instantiate for the nested element.
        item_ = stream.field(ID_ITEM, NAME_ITEM, item_, VARNAME_ITEM, Item.class);
        groupType_ = stream.field(ID_GROUPTYPE, NAME_GROUPTYPE, groupType_, VARNAME_GROUPTYPE);
        noticeType_ = stream.field(ID_NOTICETYPE, NAME_NOTICETYPE, noticeType_, VARNAME_NOTICETYPE);
        initOrigin_ = stream.field(ID_INITORIGIN, NAME_INITORIGIN, initOrigin_, VARNAME_INITORIGIN);
    }
    
    /**
     * JSON has no split between attributes and elements, so all eight values are written as flat
     * keys named by the NAME_ constants. The numeric IDs and the VARNAME_ constants play no part
     * in this path.
     */
    @Override
    public void encodeOne(JsonOutStream stream) {
        stream.write(NAME_FROM, from_);
        stream.write(NAME_TO, to_);
        stream.write(NAME_TYPE, type_);
        stream.write(NAME_ID, id_);
        // The nested item goes out with its class, as in the XML encoder.
        stream.write(NAME_ITEM, item_, Item.class);
        stream.write(NAME_GROUPTYPE, groupType_);
        stream.write(NAME_NOTICETYPE, noticeType_);
        stream.write(NAME_INITORIGIN, initOrigin_);
    }
    
    /**
     * Reads the same eight keys the JSON encoder writes, in the same order. The current field
     * value goes in and the result replaces the field, as in the XML decoder.
     */
    @Override
    public void decodeOne(JsonInStream stream) throws JsonCodecException {
        from_ = stream.read(NAME_FROM, from_);
        to_ = stream.read(NAME_TO, to_);
        type_ = stream.read(NAME_TYPE, type_);
        id_ = stream.read(NAME_ID, id_);
        item_ = stream.read(NAME_ITEM, item_, Item.class);
        groupType_ = stream.read(NAME_GROUPTYPE, groupType_);
        noticeType_ = stream.read(NAME_NOTICETYPE, noticeType_);
        initOrigin_ = stream.read(NAME_INITORIGIN, initOrigin_);
    }
    
    /**
     * Writes the same eight names the JSON path uses, one label per field, for diagnostic output
     * rather than for the wire.
     */
    @Override
    public void dumpOne(Dumper dumper) {
        dumper.write(NAME_FROM, from_);
        dumper.write(NAME_TO, to_);
        dumper.write(NAME_TYPE, type_);
        dumper.write(NAME_ID, id_);
        // Unlike the two codecs, the dumper gets the item without Item.class.
        dumper.write(NAME_ITEM, item_);
        dumper.write(NAME_GROUPTYPE, groupType_);
        dumper.write(NAME_NOTICETYPE, noticeType_ );
        dumper.write(NAME_INITORIGIN, initOrigin_);
    }

    /**
     * One member's record, written as the element "item". In XML, every value except reason goes
     * out as an attribute. The same field set is written and read by two codecs and the dumper, so
     * adding a field means touching eight places: the ID, name and VARNAME tables, the accessors,
     * and the five methods below.
     */
    public static class Item extends BaseObj {
        
        /**
         * A separate serialization version from the outer message's, checked on its own when an
         * Item is deserialized.
         */
        private static final long serialVersionUID = 8811602928496775820L;

        /**
         * Tags run from 1 to 37 without gaps. reason is 36 and accountType is 37, yet the encoders
         * write accountType before reason. The tag and the write order are therefore independent,
         * and only the XML calls use the tags.
         */
        private static final int ID_JID = 1;//String
        private static final int ID_NAME = 2;//String
        private static final int ID_NATIVENAME = 3; //String
        private static final int ID_BD = 4;//String
        private static final int ID_DOMAIN = 5;//String
        private static final int ID_PHONE = 6;//String
        private static final int ID_VOIP = 7;//String
        private static final int ID_VOIP2 = 8;//String
        private static final int ID_MOBILE = 9;//String
        private static final int ID_SHORTNUMBER = 10;//String
        private static final int ID_OFFICEPHONE = 11;//String
        private static final int ID_ORIGINMOBILE = 12;//String
        private static final int ID_ORIGINOFFICE = 13;//String
        private static final int ID_SPDOMAIN = 14;//String
        private static final int ID_SP2 = 15;//String
        private static final int ID_SP2DOMAIN = 16;//String
        private static final int ID_M2 = 17;//String
        private static final int ID_HOMEPHONE = 18;//String
        private static final int ID_VOIPDOMAIN = 19;//String
        private static final int ID_VOIP2DOMAIN = 20;//String
        private static final int ID_SOFTCLIENTEXTPHONE = 21;//String
        private static final int ID_SOFTCLIENTEXTPHONEDOMAIN = 22;//String
        private static final int ID_SP3 = 23;//String
        private static final int ID_SP3DOMAIN = 24;//String
        private static final int ID_SP4 = 25;//String
        private static final int ID_SP4DOMAIN = 26;//String
        private static final int ID_SP5 = 27;//String
        private static final int ID_SP5DOMAIN = 28;//String
        private static final int ID_SP6 = 29;//String
        private static final int ID_SP6DOMAIN = 30;//String
        private static final int ID_VOIP3 = 31;//String
        private static final int ID_VOIP4 = 32;//String
        private static final int ID_VOIP5 = 33;//String
        private static final int ID_VOIP6 = 34;//String
        private static final int ID_BDHIDEFLAG = 35;//int
        private static final int ID_REASON = 36; //String
        private static final int ID_ACCOUNTTYPE = 37; //String       
        
        /**
         * Four of these are short XML attribute names: "p", "m", "sp" and "op". The JSON and dump
         * code key those four fields by their VARNAME_ strings instead. For example, phone_
         * appears as attribute p in XML but as key "phone" in JSON. The other names serve both
         * formats unchanged.
         */
        private static final String NAME_JID = "jid";
        private static final String NAME_NAME = "name";
        private static final String NAME_NATIVENAME = "nativeName";
        private static final String NAME_BD = "bd";
        private static final String NAME_DOMAIN = "domain";
        private static final String NAME_PHONE = "p";
        private static final String NAME_VOIP = "voip";
        private static final String NAME_VOIP2 = "voip2";
        private static final String NAME_MOBILE = "m";
        private static final String NAME_SHORTNUMBER = "sp";
        private static final String NAME_OFFICEPHONE = "op";
        private static final String NAME_ORIGINMOBILE = "originMobile";
        private static final String NAME_ORIGINOFFICE = "originOffice";
        private static final String NAME_SPDOMAIN = "spDomain";
        private static final String NAME_SP2 = "sp2";
        private static final String NAME_SP2DOMAIN = "sp2Domain";
        private static final String NAME_M2 = "m2";
        private static final String NAME_HOMEPHONE = "homePhone";
        private static final String NAME_VOIPDOMAIN = "voipDomain";
        private static final String NAME_VOIP2DOMAIN = "voip2Domain";
        private static final String NAME_SOFTCLIENTEXTPHONE = "softClientExtPhone";
        private static final String NAME_SOFTCLIENTEXTPHONEDOMAIN = "softClientExtPhoneDomain";
        private static final String NAME_SP3 = "sp3";
        private static final String NAME_SP3DOMAIN = "sp3Domain";
        private static final String NAME_SP4 = "sp4";
        private static final String NAME_SP4DOMAIN = "sp4Domain";
        private static final String NAME_SP5 = "sp5";
        private static final String NAME_SP5DOMAIN = "sp5Domain";
        private static final String NAME_SP6 = "sp6";
        private static final String NAME_SP6DOMAIN = "sp6Domain";
        private static final String NAME_VOIP3 = "voip3";
        private static final String NAME_VOIP4 = "voip4";
        private static final String NAME_VOIP5 = "voip5";
        private static final String NAME_VOIP6 = "voip6";
        private static final String NAME_BDHIDEFLAG = "bdHideFlag";
        private static final String NAME_REASON = "reason";
        private static final String NAME_ACCOUNTTYPE = "accountType";
        
        /**
         * Only phone, mobile, shortnumber and officephone are non-null. In XML they travel as the
         * fourth argument beside the short attribute name; in JSON and dump they replace the name
         * as the key. The JSON and dump code choose NAME_ or VARNAME_ by hand for each field.
         * Filling in one of the null entries here would therefore affect only the XML calls.
         */
        private static final String VARNAME_JID = null;
        private static final String VARNAME_NAME = null;
        private static final String VARNAME_NATIVENAME = null;
        private static final String VARNAME_BD = null;
        private static final String VARNAME_DOMAIN = null;
        private static final String VARNAME_PHONE = "phone";
        private static final String VARNAME_VOIP = null;
        private static final String VARNAME_VOIP2 = null;
        private static final String VARNAME_MOBILE = "mobile";
        private static final String VARNAME_SHORTNUMBER = "shortnumber";
        private static final String VARNAME_OFFICEPHONE = "officephone";
        private static final String VARNAME_ORIGINMOBILE = null;
        private static final String VARNAME_ORIGINOFFICE = null;
        private static final String VARNAME_SPDOMAIN = null;
        private static final String VARNAME_SP2 = null;
        private static final String VARNAME_SP2DOMAIN = null;
        private static final String VARNAME_M2 = null;
        private static final String VARNAME_HOMEPHONE = null;
        private static final String VARNAME_VOIPDOMAIN = null;
        private static final String VARNAME_VOIP2DOMAIN = null;
        private static final String VARNAME_SOFTCLIENTEXTPHONE = null;
        private static final String VARNAME_SOFTCLIENTEXTPHONEDOMAIN = null;
        private static final String VARNAME_SP3 = null;
        private static final String VARNAME_SP3DOMAIN = null;
        private static final String VARNAME_SP4 = null;
        private static final String VARNAME_SP4DOMAIN = null;
        private static final String VARNAME_SP5 = null;
        private static final String VARNAME_SP5DOMAIN = null;
        private static final String VARNAME_SP6 = null;
        private static final String VARNAME_SP6DOMAIN = null;
        private static final String VARNAME_VOIP3 = null;
        private static final String VARNAME_VOIP4 = null;
        private static final String VARNAME_VOIP5 = null;
        private static final String VARNAME_VOIP6= null;
        private static final String VARNAME_BDHIDEFLAG = null;
        private static final String VARNAME_REASON = null;
        
        /**
         * Null like the others, so accountType has one name in every format.
         */
        private static final String VARNAME_ACCOUNTTYPE = null;
        /**
         * Every string starts null. The methods below write and read each field through a fixed
         * name, so a field left out of any one method is silently skipped by that format.
         */
        private String jid_;//String
        private String name_;//String
        private String nativeName_;//String
        private String bd_;//String
        private String domain_;//String
        private String phone_;//String
        private String voip_;//String
        private String voip2_;//String
        private String mobile_;//String
        private String shortnumber_;//String
        private String officephone_;//String
        private String originMobile_;//String
        private String originOffice_;//String
        private String spDomain_;//String
        private String sp2_;//String
        private String sp2Domain_;//String
        private String m2_;//String
        private String homePhone_;//String
        private String voipDomain_;//String
        private String voip2Domain_;//String
        private String softClientExtPhone_;//String
        private String softClientExtPhoneDomain_;//String
        private String sp3_;//String
        private String sp3Domain_;//String
        private String sp4_;//String
        private String sp4Domain_;//String
        private String sp5_;//String
        private String sp5Domain_;//String
        private String sp6_;//String
        private String sp6Domain_;//String
        private String voip3_;//String
        private String voip4_;//String
        private String voip5_;//String
        private String voip6_;//String
        /**
         * The only numeric Item value; it starts at 0 and uses the int overloads of attr, read and
         * write.
         */
        private int    bdHideFlag_;//int
        private String reason_; //String
        private String accountType_;
        
        /**
         * Plain accessors with no validation, trimming or copying. Each setter simply replaces the
         * stored value, null included.
         */
        public String getJid() {
            return jid_;
        }
        public void setJid(String value) {
            jid_ = value;
        }
        public String getName() {
            return name_;
        }
        public void setName(String value) {
            name_ = value;
        }
        public String getNativeName() {
            return nativeName_;
        }
        public void setNativeName(String value) {
            nativeName_ = value;
        }
        public String getBd() {
            return bd_;
        }
        public void setBd(String value) {
            bd_ = value;
        }
        public String getDomain() {
            return domain_;
        }
        public void setDomain(String value) {
            domain_ = value;
        }
        public String getPhone() {
            return phone_;
        }
        public void setPhone(String value) {
            phone_ = value;
        }
        public String getVoip() {
            return voip_;
        }
        public void setVoip(String value) {
            voip_ = value;
        }
        public String getVoip2() {
            return voip2_;
        }
        public void setVoip2(String value) {
            voip2_ = value;
        }
        public String getMobile() {
            return mobile_;
        }
        public void setMobile(String value) {
            mobile_ = value;
        }
        public String getShortnumber() {
            return shortnumber_;
        }
        public void setShortnumber(String value) {
            shortnumber_ = value;
        }
        public String getOfficephone() {
            return officephone_;
        }
        public void setOfficephone(String value) {
            officephone_ = value;
        }
        public String getOriginMobile() {
            return originMobile_;
        }
        public void setOriginMobile(String value) {
            originMobile_ = value;
        }
        public String getOriginOffice() {
            return originOffice_;
        }
        public void setOriginOffice(String value) {
            originOffice_ = value;
        }
        public String getSpDomain() {
            return spDomain_;
        }
        public void setSpDomain(String value) {
            spDomain_ = value;
        }
        public String getSp2() {
            return sp2_;
        }
        public void setSp2(String value) {
            sp2_ = value;
        }
        public String getSp2Domain() {
            return sp2Domain_;
        }
        public void setSp2Domain(String value) {
            sp2Domain_ = value;
        }
        public String getM2() {
            return m2_;
        }
        public void setM2(String value) {
            m2_ = value;
        }
        public String getHomePhone() {
            return homePhone_;
        }
        public void setHomePhone(String value) {
            homePhone_ = value;
        }
        public String getVoipDomain() {
            return voipDomain_;
        }
        public void setVoipDomain(String value) {
            voipDomain_ = value;
        }
        public String getVoip2Domain() {
            return voip2Domain_;
        }
        public void setVoip2Domain(String value) {
            voip2Domain_ = value;
        }
        public String getSoftClientExtPhone() {
            return softClientExtPhone_;
        }
        public void setSoftClientExtPhone(String value) {
            softClientExtPhone_ = value;
        }
        public String getSoftClientExtPhoneDomain() {
            return softClientExtPhoneDomain_;
        }
        public void setSoftClientExtPhoneDomain(String value) {
            softClientExtPhoneDomain_ = value;
        }
        public String getSp3() {
            return sp3_;
        }
        public void setSp3(String value) {
            sp3_ = value;
        }
        public String getSp3Domain() {
            return sp3Domain_;
        }
        public void setSp3Domain(String value) {
            sp3Domain_ = value;
        }
        public String getSp4() {
            return sp4_;
        }
        public void setSp4(String value) {
            sp4_ = value;
        }
        public String getSp4Domain() {
            return sp4Domain_;
        }
        public void setSp4Domain(String value) {
            sp4Domain_ = value;
        }
        public String getSp5() {
            return sp5_;
        }
        public void setSp5(String value) {
            sp5_ = value;
        }
        public String getSp5Domain() {
            return sp5Domain_;
        }
        public void setSp5Domain(String value) {
            sp5Domain_ = value;
        }
        public String getSp6() {
            return sp6_;
        }
        public void setSp6(String value) {
            sp6_ = value;
        }
        public String getSp6Domain() {
            return sp6Domain_;
        }
        public void setSp6Domain(String value) {
            sp6Domain_ = value;
        }
        public String getVoip3() {
            return voip3_;
        }
        public void setVoip3(String value) {
            voip3_ = value;
        }
        public String getVoip4() {
            return voip4_;
        }
        public void setVoip4(String value) {
            voip4_ = value;
        }
        public String getVoip5() {
            return voip5_;
        }
        public void setVoip5(String value) {
            voip5_ = value;
        }
        public String getVoip6() {
            return voip6_;
        }
        public void setVoip6(String value) {
            voip6_ = value;
        }
        /**
         * Takes any int. No range is enforced here, and the codecs pass it through as is.
         */
        public int getBdHideFlag() {
            return bdHideFlag_;
        }
        public void setBdHideFlag(int value) {
            bdHideFlag_ = value;
        }
        /**
         * The accessors for accountType come before those for reason, the same order the encoders
         * use, even though reason has the lower tag.
         */
        public String getAccountType() {
            return accountType_;
        }
        public void setAccountType(String value) {
            accountType_ = value;
        }
        public String getReason() {
            return reason_;
        }
        public void setReason(String value) {
            reason_ = value;
        }
        
        /**
         * A trailing true is passed for the name and number attributes: name, nativeName, bd, p,
         * voip through voip6, m, sp, op, originMobile, originOffice, sp2 through sp6, m2,
         * homePhone and softClientExtPhone. It is left off for jid, domain, every *Domain
         * attribute, bdHideFlag and accountType. The JSON encoder and the dumper use the same
         * split, so a new field should carry the flag, or not, in all three places.
         */
        @Override
        public void encodeOne(XmlOutputStream stream) {
            stream.attr(ID_JID, NAME_JID, jid_, VARNAME_JID);
            stream.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME, true);
            stream.attr(ID_NATIVENAME, NAME_NATIVENAME, nativeName_, VARNAME_NATIVENAME, true);
            stream.attr(ID_BD, NAME_BD, bd_, VARNAME_BD, true);
            stream.attr(ID_DOMAIN, NAME_DOMAIN, domain_, VARNAME_DOMAIN);
            // Written under the short name "p", with "phone" as the fourth argument. The JSON and
            // dump paths use "phone" as the key instead.
            stream.attr(ID_PHONE, NAME_PHONE, phone_, VARNAME_PHONE, true);
            stream.attr(ID_VOIP, NAME_VOIP, voip_, VARNAME_VOIP, true);
            stream.attr(ID_VOIP2, NAME_VOIP2, voip2_, VARNAME_VOIP2, true);
            stream.attr(ID_MOBILE, NAME_MOBILE, mobile_, VARNAME_MOBILE, true);
            stream.attr(ID_SHORTNUMBER, NAME_SHORTNUMBER, shortnumber_, VARNAME_SHORTNUMBER, true);
            stream.attr(ID_OFFICEPHONE, NAME_OFFICEPHONE, officephone_, VARNAME_OFFICEPHONE, true);
            stream.attr(ID_ORIGINMOBILE, NAME_ORIGINMOBILE, originMobile_, VARNAME_ORIGINMOBILE, true);
            stream.attr(ID_ORIGINOFFICE, NAME_ORIGINOFFICE, originOffice_, VARNAME_ORIGINOFFICE, true);
            // Domain attributes such as this one never take the trailing flag, unlike the number
            // attribute each of them follows.
            stream.attr(ID_SPDOMAIN, NAME_SPDOMAIN, spDomain_, VARNAME_SPDOMAIN);
            stream.attr(ID_SP2, NAME_SP2, sp2_, VARNAME_SP2, true);
            stream.attr(ID_SP2DOMAIN, NAME_SP2DOMAIN, sp2Domain_, VARNAME_SP2DOMAIN);
            stream.attr(ID_M2, NAME_M2, m2_, VARNAME_M2, true);
            stream.attr(ID_HOMEPHONE, NAME_HOMEPHONE, homePhone_, VARNAME_HOMEPHONE, true);
            stream.attr(ID_VOIPDOMAIN, NAME_VOIPDOMAIN, voipDomain_, VARNAME_VOIPDOMAIN);
            stream.attr(ID_VOIP2DOMAIN, NAME_VOIP2DOMAIN, voip2Domain_, VARNAME_VOIP2DOMAIN);
            stream.attr(ID_SOFTCLIENTEXTPHONE, NAME_SOFTCLIENTEXTPHONE, softClientExtPhone_, VARNAME_SOFTCLIENTEXTPHONE, true);
            stream.attr(ID_SOFTCLIENTEXTPHONEDOMAIN, NAME_SOFTCLIENTEXTPHONEDOMAIN, softClientExtPhoneDomain_, VARNAME_SOFTCLIENTEXTPHONEDOMAIN);
            stream.attr(ID_SP3, NAME_SP3, sp3_, VARNAME_SP3, true);
            stream.attr(ID_SP3DOMAIN, NAME_SP3DOMAIN, sp3Domain_, VARNAME_SP3DOMAIN);
            stream.attr(ID_SP4, NAME_SP4, sp4_, VARNAME_SP4, true);
            stream.attr(ID_SP4DOMAIN, NAME_SP4DOMAIN, sp4Domain_, VARNAME_SP4DOMAIN);
            stream.attr(ID_SP5, NAME_SP5, sp5_, VARNAME_SP5, true);
            stream.attr(ID_SP5DOMAIN, NAME_SP5DOMAIN, sp5Domain_, VARNAME_SP5DOMAIN);
            stream.attr(ID_SP6, NAME_SP6, sp6_, VARNAME_SP6, true);
            stream.attr(ID_SP6DOMAIN, NAME_SP6DOMAIN, sp6Domain_, VARNAME_SP6DOMAIN);
            stream.attr(ID_VOIP3, NAME_VOIP3, voip3_, VARNAME_VOIP3, true);
            stream.attr(ID_VOIP4, NAME_VOIP4, voip4_, VARNAME_VOIP4, true);
            stream.attr(ID_VOIP5, NAME_VOIP5, voip5_, VARNAME_VOIP5, true);
            stream.attr(ID_VOIP6, NAME_VOIP6, voip6_, VARNAME_VOIP6, true);
            // bdHideFlag_ is an int, so this resolves to the int overload of attr, which has no
            // trailing flag.
            stream.attr(ID_BDHIDEFLAG, NAME_BDHIDEFLAG, bdHideFlag_, VARNAME_BDHIDEFLAG);
            stream.attr(ID_ACCOUNTTYPE,NAME_ACCOUNTTYPE,accountType_, VARNAME_ACCOUNTTYPE);
            // reason is the only Item value sent through field rather than attr, so it becomes
            // child content of the item element. The XML decoder reads it back with field as well.
            stream.field(ID_REASON, NAME_REASON, reason_, VARNAME_REASON);          
        }
        
        /**
         * Mirrors encodeOne value for value, but no call takes the trailing flag. Each call gets
         * the current field value and stores what the stream returns. On a fresh Item that
         * starting value is null, or 0 for bdHideFlag_.
         */
        @Override
        public void decodeOne(XmlInputStream stream) throws XmlCodecException {
            jid_ = stream.attr(ID_JID, NAME_JID, jid_, VARNAME_JID);
            name_ = stream.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
            nativeName_ = stream.attr(ID_NATIVENAME, NAME_NATIVENAME, nativeName_, VARNAME_NATIVENAME);
            bd_ = stream.attr(ID_BD, NAME_BD, bd_, VARNAME_BD);
            domain_ = stream.attr(ID_DOMAIN, NAME_DOMAIN, domain_, VARNAME_DOMAIN);
            // Read under the attribute name "p", the same short name the XML encoder writes.
            phone_ = stream.attr(ID_PHONE, NAME_PHONE, phone_, VARNAME_PHONE);
            voip_ = stream.attr(ID_VOIP, NAME_VOIP, voip_, VARNAME_VOIP);
            voip2_ = stream.attr(ID_VOIP2, NAME_VOIP2, voip2_, VARNAME_VOIP2);
            mobile_ = stream.attr(ID_MOBILE, NAME_MOBILE, mobile_, VARNAME_MOBILE);
            shortnumber_ = stream.attr(ID_SHORTNUMBER, NAME_SHORTNUMBER, shortnumber_, VARNAME_SHORTNUMBER);
            officephone_ = stream.attr(ID_OFFICEPHONE, NAME_OFFICEPHONE, officephone_, VARNAME_OFFICEPHONE);
            originMobile_ = stream.attr(ID_ORIGINMOBILE, NAME_ORIGINMOBILE, originMobile_, VARNAME_ORIGINMOBILE);
            originOffice_ = stream.attr(ID_ORIGINOFFICE, NAME_ORIGINOFFICE, originOffice_, VARNAME_ORIGINOFFICE);
            spDomain_ = stream.attr(ID_SPDOMAIN, NAME_SPDOMAIN, spDomain_, VARNAME_SPDOMAIN);
            sp2_ = stream.attr(ID_SP2, NAME_SP2, sp2_, VARNAME_SP2);
            sp2Domain_ = stream.attr(ID_SP2DOMAIN, NAME_SP2DOMAIN, sp2Domain_, VARNAME_SP2DOMAIN);
            m2_ = stream.attr(ID_M2, NAME_M2, m2_, VARNAME_M2);
            homePhone_ = stream.attr(ID_HOMEPHONE, NAME_HOMEPHONE, homePhone_, VARNAME_HOMEPHONE);
            voipDomain_ = stream.attr(ID_VOIPDOMAIN, NAME_VOIPDOMAIN, voipDomain_, VARNAME_VOIPDOMAIN);
            voip2Domain_ = stream.attr(ID_VOIP2DOMAIN, NAME_VOIP2DOMAIN, voip2Domain_, VARNAME_VOIP2DOMAIN);
            softClientExtPhone_ = stream.attr(ID_SOFTCLIENTEXTPHONE, NAME_SOFTCLIENTEXTPHONE, softClientExtPhone_, VARNAME_SOFTCLIENTEXTPHONE);
            softClientExtPhoneDomain_ = stream.attr(ID_SOFTCLIENTEXTPHONEDOMAIN, NAME_SOFTCLIENTEXTPHONEDOMAIN, softClientExtPhoneDomain_, VARNAME_SOFTCLIENTEXTPHONEDOMAIN);
            sp3_ = stream.attr(ID_SP3, NAME_SP3, sp3_, VARNAME_SP3);
            sp3Domain_ = stream.attr(ID_SP3DOMAIN, NAME_SP3DOMAIN, sp3Domain_, VARNAME_SP3DOMAIN);
            sp4_ = stream.attr(ID_SP4, NAME_SP4, sp4_, VARNAME_SP4);
            sp4Domain_ = stream.attr(ID_SP4DOMAIN, NAME_SP4DOMAIN, sp4Domain_, VARNAME_SP4DOMAIN);
            sp5_ = stream.attr(ID_SP5, NAME_SP5, sp5_, VARNAME_SP5);
            sp5Domain_ = stream.attr(ID_SP5DOMAIN, NAME_SP5DOMAIN, sp5Domain_, VARNAME_SP5DOMAIN);
            sp6_ = stream.attr(ID_SP6, NAME_SP6, sp6_, VARNAME_SP6);
            sp6Domain_ = stream.attr(ID_SP6DOMAIN, NAME_SP6DOMAIN, sp6Domain_, VARNAME_SP6DOMAIN);
            voip3_ = stream.attr(ID_VOIP3, NAME_VOIP3, voip3_, VARNAME_VOIP3);
            voip4_ = stream.attr(ID_VOIP4, NAME_VOIP4, voip4_, VARNAME_VOIP4);
            voip5_ = stream.attr(ID_VOIP5, NAME_VOIP5, voip5_, VARNAME_VOIP5);
            voip6_ = stream.attr(ID_VOIP6, NAME_VOIP6, voip6_, VARNAME_VOIP6);
            // The int field passed as the current value selects the int overload, so the result
            // needs no conversion.
            bdHideFlag_ = stream.attr(ID_BDHIDEFLAG, NAME_BDHIDEFLAG, bdHideFlag_, VARNAME_BDHIDEFLAG);
            accountType_ = stream.attr(ID_ACCOUNTTYPE, NAME_ACCOUNTTYPE, accountType_, VARNAME_ACCOUNTTYPE);
            // Read as a field, matching the encoder, because reason is not an attribute.
            reason_ = stream.field(ID_REASON, NAME_REASON, reason_, VARNAME_REASON);
        }
        
        /**
         * The same values as the XML encoder, written as flat JSON keys. Four keys come from
         * VARNAME_ constants, and the trailing true follows the same split as in XML.
         */
        @Override
        public void encodeOne(JsonOutStream stream) {
            stream.write(NAME_JID, jid_);
            stream.write(NAME_NAME, name_, true);
            stream.write(NAME_NATIVENAME, nativeName_, true);
            stream.write(NAME_BD, bd_, true);
            stream.write(NAME_DOMAIN, domain_);
            // Keyed "phone" rather than "p". The mobile, shortnumber and officephone lines below
            // likewise use their long names "mobile", "shortnumber" and "officephone".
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
            stream.write(NAME_SOFTCLIENTEXTPHONEDOMAIN, softClientExtPhoneDomain_);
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
            // Written as a JSON number through the int overload, with no trailing flag.
            stream.write(NAME_BDHIDEFLAG, bdHideFlag_);
            stream.write(NAME_ACCOUNTTYPE, accountType_);
            // Written last and as a plain key, like every other value in JSON, since JSON has no
            // separate child content.
            stream.write(NAME_REASON, reason_);            
        }
        
        /**
         * Must read exactly the keys the JSON encoder writes. The four number fields use VARNAME_
         * keys here too, so phone_ is filled from key "phone", not "p". The current value goes in
         * and the result is stored.
         */
        @Override
        public void decodeOne(JsonInStream stream) throws JsonCodecException {
            jid_ = stream.read(NAME_JID, jid_);
            name_ = stream.read(NAME_NAME, name_);
            nativeName_ = stream.read(NAME_NATIVENAME, nativeName_);
            bd_ = stream.read(NAME_BD, bd_);
            domain_ = stream.read(NAME_DOMAIN, domain_);
            // Key "phone" matches the encoder. Switching one side to NAME_PHONE alone would break
            // JSON round trips for this field.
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
            // The int field passed in selects the int read, so the key's value is returned as an
            // int.
            bdHideFlag_ = stream.read(NAME_BDHIDEFLAG, bdHideFlag_);
            accountType_ = stream.read(NAME_ACCOUNTTYPE, accountType_);
            reason_ = stream.read(NAME_REASON, reason_);
        }
        
        /**
         * Uses the same keys and the same trailing flags as the JSON encoder, so dump output shows
         * phone, mobile, shortnumber and officephone under their long names rather than p, m, sp
         * and op.
         */
        @Override
        public void dumpOne(Dumper dumper) {
            dumper.write(NAME_JID, jid_);
            dumper.write(NAME_NAME, name_, true);
            dumper.write(NAME_NATIVENAME, nativeName_, true);
            dumper.write(NAME_BD, bd_, true);
            dumper.write(NAME_DOMAIN, domain_);
            // Labelled "phone", following the JSON key rather than the XML attribute.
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
            dumper.write(NAME_SOFTCLIENTEXTPHONEDOMAIN, softClientExtPhoneDomain_);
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
            dumper.write(NAME_ACCOUNTTYPE, accountType_);
            // reason comes last here, as in both encoders.
            dumper.write(NAME_REASON, reason_);            
        }

        /**
         * Returns "item", the same string as the outer message's NAME_ITEM. Changing either alone
         * would make the two names differ.
         */
        @Override
        public String getRootName() {
            return "item";
        }

    }
}
