/*
 * Models a notification that carries two collections, account records (User) and contact records
 * (Contact), and converts them to and from XML and JSON and writes them to a Dumper. The outer
 * message and each nested class implement the same five hooks: encodeOne and decodeOne for XML,
 * the same pair for JSON, and dumpOne. The outer hooks pass each collection together with its key,
 * its item element name and its item class. XML calls give every field a numeric ID, a key and a
 * null VARNAME, while the JSON and dump calls use only a key. Decoding assigns each field from the
 * stream's return value, so decoding into a reused object replaces the fields it reads. getCmdCode
 * ties the message to the CC_UserInfoUpdateNotify command code.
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

import java.util.Collection;

/**
 * 好友信息更新通知
 */
public class UserInfoUpdateNotify extends NotifyMsg
{
    /**
     * Fixed serialVersionUID for Java serialization of the message; changing it makes instances
     * serialized under the old value fail to deserialize. Each nested class carries its own
     * separate value below.
     */
    private static final long serialVersionUID = 8388630962018506751L;

    /**
     * Command code handed out by getCmdCode; being public static final, it can be read without an
     * instance and is the same object for every message.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_UserInfoUpdateNotify;

    /** userList */
    private static final String VARNAME_USERLIST = null;
    /**
     * Element name given to the XML stream for each item of userList; it is the same word that
     * User.getRootName returns, so the item tag and the item's own root name agree.
     */
    private static final String ELEMENTNAME_USERLIST = "user";
    /**
     * Key under which the user collection is written and read in XML and JSON, and the label used
     * in the dump.
     */
    private static final String NAME_USERLIST = "userList";
    /**
     * Numeric ID passed only to the XML stream; the JSON and dump paths use the key alone. The two
     * lists here use IDs 1 and 3, and no field in this outer class uses 2.
     */
    private static final int ID_USERLIST = 1;

    /** contactList */
    private static final String VARNAME_CONTACTLIST = null;
    /**
     * XML item element for contactList entries, equal to what Contact.getRootName returns, so both
     * read 'contact'.
     */
    private static final String ELEMENTNAME_CONTACTLIST = "contact";
    private static final String NAME_CONTACTLIST = "contactList";
    /**
     * encodeOne and decodeOne both read this ID, so the written and the read value come from the
     * same constant.
     */
    private static final int ID_CONTACTLIST = 3;

    /**
     * 好友绑定账号信息
     */
    public static class User extends BaseObj
    {
        /**
         * Serialization version for User, kept separate from the outer message's value because a
         * nested static class is serialized as its own type.
         */
        private static final long serialVersionUID = 1231848205076824716L;

        /**
         * Each User field has three constants: a VARNAME that is null for every field in this
         * class, a NAME used as the key, and an ID from 1 to 18 used only in XML coding. These IDs
         * belong to User alone; Contact numbers its own fields from 1 again.
         */
        private static final String VARNAME_USERACCOUNT = null;
        private static final String NAME_USERACCOUNT = "userAccount";
        private static final int ID_USERACCOUNT = 1;

        private static final String VARNAME_MOBILE = null;
        private static final String NAME_MOBILE = "mobile";
        private static final int ID_MOBILE = 2;

        private static final String VARNAME_HOMEPHONE = null;
        private static final String NAME_HOMEPHONE = "homePhone";
        private static final int ID_HOMEPHONE = 3;

        private static final String VARNAME_OFFICEPHONE = null;
        private static final String NAME_OFFICEPHONE = "officePhone";
        private static final int ID_OFFICEPHONE = 4;

        private static final String VARNAME_SHORTPHONE = null;
        private static final String NAME_SHORTPHONE = "shortPhone";
        private static final int ID_SHORTPHONE = 5;

        private static final String VARNAME_OTHERPHONE = null;
        private static final String NAME_OTHERPHONE = "otherPhone";
        private static final int ID_OTHERPHONE = 6;

        private static final String VARNAME_FAX = null;
        private static final String NAME_FAX = "fax";
        private static final int ID_FAX = 7;

        private static final String VARNAME_EMAIL = null;
        private static final String NAME_EMAIL = "email";
        private static final int ID_EMAIL = 8;

        private static final String VARNAME_WEBSITE = null;
        private static final String NAME_WEBSITE = "website";
        private static final int ID_WEBSITE = 9;

        private static final String VARNAME_UNDERWRITE = null;
        private static final String NAME_UNDERWRITE = "underwrite";
        private static final int ID_UNDERWRITE = 10;

        private static final String VARNAME_DESC = null;
        private static final String NAME_DESC = "desc";
        private static final int ID_DESC = 11;

        private static final String VARNAME_ADDR = null;
        private static final String NAME_ADDR = "addr";
        private static final int ID_ADDR = 12;

        private static final String VARNAME_PICID = null;
        private static final String NAME_PICID = "picId";
        private static final int ID_PICID = 13;

        /**
         * The XML key starts with a capital O ('OriginMobile'), while the JSON methods and dumpOne
         * use the literal 'originMobile' instead of this constant, so the same value has a
         * different key in XML than in JSON.
         */
        private static final String VARNAME_ORIGINMOBILE = null;
        private static final String NAME_ORIGINMOBILE = "OriginMobile";
        private static final int ID_ORIGINMOBILE = 14;

        private static final String VARNAME_OTHERMOBILES = null;
        private static final String NAME_OTHERMOBILES = "otherMobiles";
        private static final int ID_OTHERMOBILES = 15;

        private static final String VARNAME_OTHEREMAILS = null;
        private static final String NAME_OTHEREMAILS = "otherEmails";
        private static final int ID_OTHEREMAILS = 16;

        private static final String VARNAME_FRIEND = null;
        /**
         * The XML key is 'isFriend'; the JSON and dump paths use the literal 'friend', so renaming
         * this constant changes only the XML key.
         */
        private static final String NAME_FRIEND = "isFriend";
        private static final int ID_FRIEND = 17;

        private static final String VARNAME_REFRESH = null;
        /**
         * The XML key is 'isRefresh'; the JSON and dump paths write and read the literal 'refresh'
         * instead.
         */
        private static final String NAME_REFRESH = "isRefresh";
        private static final int ID_REFRESH = 18;

        /**
         * Like every String field in User, it stays null on a new instance until a setter or a
         * decode assigns it.
         */
        private String userAccount_;

        private String mobile_;

        private String homePhone_;   

        private String officePhone_;

        private String shortPhone_;

        private String otherPhone_;

        private String fax_;

        private String email_;

        private String website_; 

        private String underwrite_;

        private String desc_;

        private String addr_;

        private String picId_;

        private String originMobile_;

        private String otherMobiles_;

        private String otherEmails_;

        /**
         * Flag held as a short, not a boolean; it is 0 on a new User, and the setter accepts any
         * short value, not only 0 and 1.
         */
        private short friend_;

        /**
         * Short-typed flag following the same pattern as friend_, 0 until set or decoded.
         */
        private short refresh_;


        /**
         * 获取userAccount
         */
        public String getUserAccount()
        {
            return userAccount_;
        }

        /**
         * 设置userAccount
         * @param userAccount_ 新值
         */
        public void setUserAccount(String userAccount_)
        {
            // Stores the argument as given, with no check; null is accepted and is then handed to
            // the codecs as null.
            this.userAccount_ = userAccount_;
        }

        /**
         * 获取mobile
         */
        public String getMobile()
        {
            return mobile_;
        }

        /**
         * 设置mobile
         * @param mobile_ 新值
         */
        public void setMobile(String mobile_)
        {
            this.mobile_ = mobile_;
        }

        /**
         * 获取homePhone
         */
        public String getHomePhone()
        {
            return homePhone_;
        }

        /**
         * 设置homePhone
         * @param homePhone_ 新值
         */
        public void setHomePhone(String homePhone_)
        {
            this.homePhone_ = homePhone_;
        }

        /**
         * 获取officePhone
         */
        public String getOfficePhone()
        {
            return officePhone_;
        }

        /**
         * 设置officePhone
         * @param officePhone_ 新值
         */
        public void setOfficePhone(String officePhone_)
        {
            this.officePhone_ = officePhone_;
        }

        /**
         * 获取shortPhone
         */
        public String getShortPhone()
        {
            return shortPhone_;
        }

        /**
         * 设置shortPhone
         * @param shortPhone_ 新值
         */
        public void setShortPhone(String shortPhone_)
        {
            this.shortPhone_ = shortPhone_;
        }

        /**
         * 获取otherPhone
         */
        public String getOtherPhone()
        {
            return otherPhone_;
        }

        /**
         * 设置otherPhone
         * @param otherPhone_ 新值
         */
        public void setOtherPhone(String otherPhone_)
        {
            this.otherPhone_ = otherPhone_;
        }

        /**
         * 获取fax
         */
        public String getFax()
        {
            return fax_;
        }

        /**
         * 设置fax
         * @param fax_ 新值
         */
        public void setFax(String fax_)
        {
            this.fax_ = fax_;
        }

        /**
         * 获取email
         */
        public String getEmail()
        {
            return email_;
        }

        /**
         * 设置email
         * @param email_ 新值
         */
        public void setEmail(String email_)
        {
            this.email_ = email_;
        }

        /**
         * 获取website
         */
        public String getWebsite()
        {
            return website_;
        }

        /**
         * 设置website
         * @param website_ 新值
         */
        public void setWebsite(String website_)
        {
            this.website_ = website_;
        }

        /**
         * 获取underwrite
         */
        public String getUnderwrite()
        {
            return underwrite_;
        }

        /**
         * 设置underwrite
         * @param underwrite_ 新值
         */
        public void setUnderwrite(String underwrite_)
        {
            this.underwrite_ = underwrite_;
        }

        /**
         * 获取desc
         */
        public String getDesc()
        {
            return desc_;
        }

        /**
         * 设置desc
         * @param desc_ 新值
         */
        public void setDesc(String desc_)
        {
            this.desc_ = desc_;
        }

        /**
         * 获取addr
         */
        public String getAddr()
        {
            return addr_;
        }

        /**
         * 设置addr
         * @param addr_ 新值
         */
        public void setAddr(String addr_)
        {
            this.addr_ = addr_;
        }

        /**
         * 获取picId
         */
        public String getPicId()
        {
            return picId_;
        }

        /**
         * 设置picId
         * @param picId_ 新值
         */
        public void setPicId(String picId_)
        {
            this.picId_ = picId_;
        }

        /**
         * 获取originMobile
         */
        public String getOriginMobile()
        {
            return originMobile_;
        }

        /**
         * 设置originMobile
         * @param originMobile_ 新值
         */
        public void setOriginMobile(String originMobile_)
        {
            this.originMobile_ = originMobile_;
        }

        /**
         * 获取otherMobiles
         */
        public String getOtherMobiles()
        {
            return otherMobiles_;
        }

        /**
         * 设置otherMobiles
         * @param otherMobiles_ 新值
         */
        public void setOtherMobiles(String otherMobiles_)
        {
            this.otherMobiles_ = otherMobiles_;
        }

        /**
         * 获取otherEmails
         */
        public String getOtherEmails()
        {
            return otherEmails_;
        }

        /**
         * 设置otherEmails
         * @param otherEmails_ 新值
         */
        public void setOtherEmails(String otherEmails_)
        {
            this.otherEmails_ = otherEmails_;
        }

        /**
         * 获取friend
         */
        public short getFriend()
        {
            return friend_;
        }

        /**
         * 设置friend
         * @param friend_ 新值
         */
        public void setFriend(short friend_)
        {
            this.friend_ = friend_;
        }

        /**
         * 获取refresh
         */
        public short getRefresh()
        {
            return refresh_;
        }

        /**
         * 设置refresh
         * @param refresh_ 新值
         */
        public void setRefresh(short refresh_)
        {
            this.refresh_ = refresh_;
        }


        /**
         * Writes the 18 User fields to XML in ID order 1 to 18, each as ID, key, value and the
         * null VARNAME. decodeOne(XmlInputStream) reads the same fields in the same order, so a
         * new field needs a line here, there, in both JSON methods and in dumpOne.
         */
        @Override
        public void encodeOne(XmlOutputStream stream)
        {
            // The first of 16 String fields, each sent with its own ID and XML key; the two short
            // flags follow at the end.
            stream.field(ID_USERACCOUNT, NAME_USERACCOUNT, userAccount_, VARNAME_USERACCOUNT);
            stream.field(ID_MOBILE, NAME_MOBILE, mobile_, VARNAME_MOBILE);
            stream.field(ID_HOMEPHONE, NAME_HOMEPHONE, homePhone_, VARNAME_HOMEPHONE);
            stream.field(ID_OFFICEPHONE, NAME_OFFICEPHONE, officePhone_, VARNAME_OFFICEPHONE);
            stream.field(ID_SHORTPHONE, NAME_SHORTPHONE, shortPhone_, VARNAME_SHORTPHONE);
            stream.field(ID_OTHERPHONE, NAME_OTHERPHONE, otherPhone_, VARNAME_OTHERPHONE);
            stream.field(ID_FAX, NAME_FAX, fax_, VARNAME_FAX);
            stream.field(ID_EMAIL, NAME_EMAIL, email_, VARNAME_EMAIL);
            stream.field(ID_WEBSITE, NAME_WEBSITE, website_, VARNAME_WEBSITE);
            stream.field(ID_UNDERWRITE, NAME_UNDERWRITE, underwrite_, VARNAME_UNDERWRITE);
            stream.field(ID_DESC, NAME_DESC, desc_, VARNAME_DESC);
            stream.field(ID_ADDR, NAME_ADDR, addr_, VARNAME_ADDR);
            stream.field(ID_PICID, NAME_PICID, picId_, VARNAME_PICID);
            // Uses NAME_ORIGINMOBILE, so the XML key is 'OriginMobile' with a capital O, unlike
            // the JSON key for the same value.
            stream.field(ID_ORIGINMOBILE, NAME_ORIGINMOBILE, originMobile_, VARNAME_ORIGINMOBILE);
            stream.field(ID_OTHERMOBILES, NAME_OTHERMOBILES, otherMobiles_, VARNAME_OTHERMOBILES);
            stream.field(ID_OTHEREMAILS, NAME_OTHEREMAILS, otherEmails_, VARNAME_OTHEREMAILS);
            // The two short flags come last, with IDs 17 and 18 and keys 'isFriend' and
            // 'isRefresh'; passing a short selects the stream's short overload.
            stream.field(ID_FRIEND, NAME_FRIEND, friend_, VARNAME_FRIEND);
            stream.field(ID_REFRESH, NAME_REFRESH, refresh_, VARNAME_REFRESH);
        }


        /**
         * Reads the 18 User fields back from XML. Each call receives the field's current value and
         * the result is assigned back, so decoding into a reused User replaces every one of these
         * fields with what the stream returns. An XmlCodecException from any call ends the method
         * there, leaving the fields before it replaced and the rest unchanged.
         */
        @Override
        public void decodeOne(XmlInputStream stream) throws XmlCodecException
        {
            // Same ID, key and VARNAME as the matching encode line; a mismatch between the two
            // would make a written value read back under a different field.
            userAccount_ = stream.field(ID_USERACCOUNT, NAME_USERACCOUNT, userAccount_, VARNAME_USERACCOUNT);
            mobile_ = stream.field(ID_MOBILE, NAME_MOBILE, mobile_, VARNAME_MOBILE);
            homePhone_ = stream.field(ID_HOMEPHONE, NAME_HOMEPHONE, homePhone_, VARNAME_HOMEPHONE);
            officePhone_ = stream.field(ID_OFFICEPHONE, NAME_OFFICEPHONE, officePhone_, VARNAME_OFFICEPHONE);
            shortPhone_ = stream.field(ID_SHORTPHONE, NAME_SHORTPHONE, shortPhone_, VARNAME_SHORTPHONE);
            otherPhone_ = stream.field(ID_OTHERPHONE, NAME_OTHERPHONE, otherPhone_, VARNAME_OTHERPHONE);
            fax_ = stream.field(ID_FAX, NAME_FAX, fax_, VARNAME_FAX);
            email_ = stream.field(ID_EMAIL, NAME_EMAIL, email_, VARNAME_EMAIL);
            website_ = stream.field(ID_WEBSITE, NAME_WEBSITE, website_, VARNAME_WEBSITE);
            underwrite_ = stream.field(ID_UNDERWRITE, NAME_UNDERWRITE, underwrite_, VARNAME_UNDERWRITE);
            desc_ = stream.field(ID_DESC, NAME_DESC, desc_, VARNAME_DESC);
            addr_ = stream.field(ID_ADDR, NAME_ADDR, addr_, VARNAME_ADDR);
            picId_ = stream.field(ID_PICID, NAME_PICID, picId_, VARNAME_PICID);
            // For example, a User written by encodeOne(XmlOutputStream) carries this value under
            // 'OriginMobile' with ID 14, and this line reads it back with the same key and ID.
            originMobile_ = stream.field(ID_ORIGINMOBILE, NAME_ORIGINMOBILE, originMobile_, VARNAME_ORIGINMOBILE);
            otherMobiles_ = stream.field(ID_OTHERMOBILES, NAME_OTHERMOBILES, otherMobiles_, VARNAME_OTHERMOBILES);
            otherEmails_ = stream.field(ID_OTHEREMAILS, NAME_OTHEREMAILS, otherEmails_, VARNAME_OTHEREMAILS);
            // The short overload is chosen because friend_ is a short, so its result goes straight
            // into the field without a cast.
            friend_ = stream.field(ID_FRIEND, NAME_FRIEND, friend_, VARNAME_FRIEND);
            refresh_ = stream.field(ID_REFRESH, NAME_REFRESH, refresh_, VARNAME_REFRESH);
        }


        /**
         * Writes the same 18 fields as JSON name/value pairs, in the same order as the XML path
         * but without IDs or VARNAMEs. Three keys differ from the XML ones because literals are
         * used here in place of the constants.
         */
        @Override
        public void encodeOne(JsonOutStream stream)
        {
            // The String fields use their NAME constants as JSON keys, so for these the JSON key
            // equals the XML key.
            stream.write(NAME_USERACCOUNT, userAccount_);
            stream.write(NAME_MOBILE, mobile_);
            stream.write(NAME_HOMEPHONE, homePhone_);
            stream.write(NAME_OFFICEPHONE, officePhone_);
            stream.write(NAME_SHORTPHONE, shortPhone_);
            stream.write(NAME_OTHERPHONE, otherPhone_);
            stream.write(NAME_FAX, fax_);
            stream.write(NAME_EMAIL, email_);
            stream.write(NAME_WEBSITE, website_);
            stream.write(NAME_UNDERWRITE, underwrite_);
            stream.write(NAME_DESC, desc_);
            stream.write(NAME_ADDR, addr_);
            stream.write(NAME_PICID, picId_);
            // Literal 'originMobile' rather than NAME_ORIGINMOBILE ('OriginMobile');
            // decodeOne(JsonInStream) and dumpOne use the same literal, so JSON written here is
            // read back by that method under the same key.
            stream.write("originMobile", originMobile_);
            stream.write(NAME_OTHERMOBILES, otherMobiles_);
            stream.write(NAME_OTHEREMAILS, otherEmails_);
            // JSON keys 'friend' and 'refresh' stand in for the XML names 'isFriend' and
            // 'isRefresh'; the values are the same short fields.
            stream.write("friend", friend_);
            stream.write("refresh", refresh_);
        }


        /**
         * Reads the User fields from JSON by key, assigning each result over the current value in
         * the same way as the XML path. A JsonCodecException partway leaves the earlier fields
         * replaced and the later ones unchanged.
         */
        @Override
        public void decodeOne(JsonInStream stream) throws JsonCodecException
        {
            // Each key here must equal the one used by encodeOne(JsonOutStream) for the same
            // field, or the value written there is not the one read here.
            userAccount_ = stream.read(NAME_USERACCOUNT, userAccount_);
            mobile_ = stream.read(NAME_MOBILE, mobile_);
            homePhone_ = stream.read(NAME_HOMEPHONE, homePhone_);
            officePhone_ = stream.read(NAME_OFFICEPHONE, officePhone_);
            shortPhone_ = stream.read(NAME_SHORTPHONE, shortPhone_);
            otherPhone_ = stream.read(NAME_OTHERPHONE, otherPhone_);
            fax_ = stream.read(NAME_FAX, fax_);
            email_ = stream.read(NAME_EMAIL, email_);
            website_ = stream.read(NAME_WEBSITE, website_);
            underwrite_ = stream.read(NAME_UNDERWRITE, underwrite_);
            desc_ = stream.read(NAME_DESC, desc_);
            addr_ = stream.read(NAME_ADDR, addr_);
            picId_ = stream.read(NAME_PICID, picId_);
            // Pairs with the literal in encodeOne(JsonOutStream); switching only one of the two to
            // NAME_ORIGINMOBILE would make JSON written here read back under a different key.
            originMobile_ = stream.read("originMobile", originMobile_);
            otherMobiles_ = stream.read(NAME_OTHERMOBILES, otherMobiles_);
            otherEmails_ = stream.read(NAME_OTHEREMAILS, otherEmails_);
            // Reads 'friend' and 'refresh', the same literals the JSON writer uses, so these keys
            // stay paired across encode and decode.
            friend_ = stream.read("friend", friend_);
            refresh_ = stream.read("refresh", refresh_);
        }


        /**
         * Writes every User field to the Dumper under the JSON-style keys, including
         * 'originMobile', 'friend' and 'refresh', so the dump follows the JSON naming rather than
         * the XML one.
         */
        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_USERACCOUNT, userAccount_);
            dumper.write(NAME_MOBILE, mobile_);
            dumper.write(NAME_HOMEPHONE, homePhone_);
            dumper.write(NAME_OFFICEPHONE, officePhone_);
            dumper.write(NAME_SHORTPHONE, shortPhone_);
            dumper.write(NAME_OTHERPHONE, otherPhone_);
            dumper.write(NAME_FAX, fax_);
            dumper.write(NAME_EMAIL, email_);
            dumper.write(NAME_WEBSITE, website_);
            dumper.write(NAME_UNDERWRITE, underwrite_);
            dumper.write(NAME_DESC, desc_);
            dumper.write(NAME_ADDR, addr_);
            dumper.write(NAME_PICID, picId_);
            dumper.write("originMobile", originMobile_);
            dumper.write(NAME_OTHERMOBILES, otherMobiles_);
            dumper.write(NAME_OTHEREMAILS, otherEmails_);
            dumper.write("friend", friend_);
            dumper.write("refresh", refresh_);
        }


        @Override
        public String getRootName()
        {
            // Returns 'user', the same word as ELEMENTNAME_USERLIST in the outer class, so a
            // User's root name matches the element name used for userList items.
            return "user";
        }
    }

    /**
     * 好友信息
     */
    public static class Contact extends BaseObj
    {
        /**
         * Serialization version for Contact, independent of the values used by User and by the
         * outer message.
         */
        private static final long serialVersionUID = 1881948330226783376L;

        /**
         * Contact repeats the VARNAME, NAME and ID pattern for 27 fields with IDs 1 to 27. Its
         * constants, such as VARNAME_MOBILE, are private to Contact, so they do not clash with
         * User's constants of the same name.
         */
        private static final String VARNAME_ID = null;
        private static final String NAME_ID = "id";
        private static final int ID_ID = 1;

        private static final String VARNAME_NAME = null;
        private static final String NAME_NAME = "name";
        private static final int ID_NAME = 2;

        private static final String VARNAME_NICKNAME = null;
        private static final String NAME_NICKNAME = "nickname";
        private static final int ID_NICKNAME = 3;

        private static final String VARNAME_FOREIGNNAME = null;
        private static final String NAME_FOREIGNNAME = "foreignName";
        private static final int ID_FOREIGNNAME = 4;

        private static final String VARNAME_BIRTHDAY = null;
        private static final String NAME_BIRTHDAY = "birthday";
        private static final int ID_BIRTHDAY = 5;

        private static final String VARNAME_SEX = null;
        private static final String NAME_SEX = "sex";
        private static final int ID_SEX = 6;

        private static final String VARNAME_CORPNAME = null;
        private static final String NAME_CORPNAME = "corpName";
        private static final int ID_CORPNAME = 7;

        private static final String VARNAME_DEPTNAME = null;
        private static final String NAME_DEPTNAME = "deptName";
        private static final int ID_DEPTNAME = 8;

        private static final String VARNAME_TITLE = null;
        private static final String NAME_TITLE = "title";
        private static final int ID_TITLE = 9;

        private static final String VARNAME_MOBILE = null;
        private static final String NAME_MOBILE = "mobile";
        /**
         * Mobile has ID 10 here but ID 2 in User; the key 'mobile' is the same in both classes,
         * and only the XML ID differs.
         */
        private static final int ID_MOBILE = 10;

        private static final String VARNAME_OFFICEPHONE = null;
        private static final String NAME_OFFICEPHONE = "officePhone";
        private static final int ID_OFFICEPHONE = 11;

        private static final String VARNAME_HOMEPHONE = null;
        private static final String NAME_HOMEPHONE = "homePhone";
        private static final int ID_HOMEPHONE = 12;

        private static final String VARNAME_EMAIL = null;
        private static final String NAME_EMAIL = "email";
        private static final int ID_EMAIL = 13;

        private static final String VARNAME_FAX = null;
        private static final String NAME_FAX = "fax";
        private static final int ID_FAX = 14;

        private static final String VARNAME_WEBSITE = null;
        private static final String NAME_WEBSITE = "website";
        private static final int ID_WEBSITE = 15;

        private static final String VARNAME_IMNO = null;
        private static final String NAME_IMNO = "imNo";
        private static final int ID_IMNO = 16;

        private static final String VARNAME_ADDR = null;
        private static final String NAME_ADDR = "addr";
        private static final int ID_ADDR = 17;

        private static final String VARNAME_ZIP = null;
        private static final String NAME_ZIP = "zip";
        private static final int ID_ZIP = 18;

        private static final String VARNAME_DES = null;
        private static final String NAME_DES = "des";
        private static final int ID_DES = 19;

        private static final String VARNAME_STATE = null;
        private static final String NAME_STATE = "state";
        private static final int ID_STATE = 20;

        /**
         * destGroupId is one of two long fields in Contact, with id; opType is the only short, and
         * every other field is a String.
         */
        private static final String VARNAME_DESTGROUPID = null;
        private static final String NAME_DESTGROUPID = "destGroupId";
        private static final int ID_DESTGROUPID = 21;

        private static final String VARNAME_OTHERPHONE = null;
        private static final String NAME_OTHERPHONE = "otherPhone";
        private static final int ID_OTHERPHONE = 22;

        private static final String VARNAME_OTHERPHONE2 = null;
        private static final String NAME_OTHERPHONE2 = "otherPhone2";
        private static final int ID_OTHERPHONE2 = 23;

        private static final String VARNAME_OTHERMOBILES = null;
        private static final String NAME_OTHERMOBILES = "otherMobiles";
        private static final int ID_OTHERMOBILES = 24;

        private static final String VARNAME_OTHEREMAILS = null;
        private static final String NAME_OTHEREMAILS = "otherEmails";
        private static final int ID_OTHEREMAILS = 25;

        private static final String VARNAME_THIRDUUID = null;
        private static final String NAME_THIRDUUID = "thirdUUID";
        private static final int ID_THIRDUUID = 26;

        /**
         * Last Contact field, with ID 27. Unlike User, every Contact key in every codec and dump
         * call comes from these NAME constants, so XML and JSON use the same keys.
         */
        private static final String VARNAME_OPTYPE = null;
        private static final String NAME_OPTYPE = "opType";
        private static final int ID_OPTYPE = 27;

        /**
         * Numeric id held as a long; a new Contact has 0 here until it is set or decoded.
         */
        private long id_;

        private String name_;

        private String nickname_;

        private String foreignName_;

        private String birthday_;

        private String sex_;

        private String corpName_;

        private String deptName_;

        private String title_;

        private String mobile_;

        private String officePhone_;

        private String homePhone_;

        private String email_;

        private String fax_;

        private String website_;

        private String imNo_;

        private String addr_;

        private String zip_;

        private String des_;

        private String state_;

        /**
         * Held as a long and 0 on a new Contact, so an unset group id and a group id of 0 look the
         * same.
         */
        private long destGroupId_;

        private String otherPhone_;

        private String otherPhone2_;

        private String otherMobiles_;

        private String otherEmails_;

        private String thirdUUID_;

        /**
         * Short value, 0 on a new Contact; the class places no limit on which short values are
         * stored.
         */
        private short opType_;

        /**
         * 获取id
         */
        public long getId()
        {
            return id_;
        }

        /**
         * 设置id
         * @param id_ 新值
         */
        public void setId(long id_)
        {
            // Stores the id unchanged with no range check, so zero and negative ids are kept as
            // given.
            this.id_ = id_;
        }

        /**
         * 获取name
         */
        public String getName()
        {
            return name_;
        }

        /**
         * 设置name
         * @param name_ 新值
         */
        public void setName(String name_)
        {
            this.name_ = name_;
        }

        /**
         * 获取nickname
         */
        public String getNickname()
        {
            return nickname_;
        }

        /**
         * 设置nickname
         * @param nickname_ 新值
         */
        public void setNickname(String nickname_)
        {
            this.nickname_ = nickname_;
        }

        /**
         * 获取foreignName
         */
        public String getForeignName()
        {
            return foreignName_;
        }

        /**
         * 设置foreignName
         * @param foreignName_ 新值
         */
        public void setForeignName(String foreignName_)
        {
            this.foreignName_ = foreignName_;
        }

        /**
         * 获取birthday
         */
        public String getBirthday()
        {
            return birthday_;
        }

        /**
         * 设置birthday
         * @param birthday_ 新值
         */
        public void setBirthday(String birthday_)
        {
            this.birthday_ = birthday_;
        }

        /**
         * 获取sex
         */
        public String getSex()
        {
            return sex_;
        }

        /**
         * 设置sex
         * @param sex_ 新值
         */
        public void setSex(String sex_)
        {
            this.sex_ = sex_;
        }

        /**
         * 获取corpName
         */
        public String getCorpName()
        {
            return corpName_;
        }

        /**
         * 设置corpName
         * @param corpName_ 新值
         */
        public void setCorpName(String corpName_)
        {
            this.corpName_ = corpName_;
        }

        /**
         * 获取deptName
         */
        public String getDeptName()
        {
            return deptName_;
        }

        /**
         * 设置deptName
         * @param deptName_ 新值
         */
        public void setDeptName(String deptName_)
        {
            this.deptName_ = deptName_;
        }

        /**
         * 获取title
         */
        public String getTitle()
        {
            return title_;
        }

        /**
         * 设置title
         * @param title_ 新值
         */
        public void setTitle(String title_)
        {
            this.title_ = title_;
        }

        /**
         * 获取mobile
         */
        public String getMobile()
        {
            return mobile_;
        }

        /**
         * 设置mobile
         * @param mobile_ 新值
         */
        public void setMobile(String mobile_)
        {
            this.mobile_ = mobile_;
        }

        /**
         * 获取officePhone
         */
        public String getOfficePhone()
        {
            return officePhone_;
        }

        /**
         * 设置officePhone
         * @param officePhone_ 新值
         */
        public void setOfficePhone(String officePhone_)
        {
            this.officePhone_ = officePhone_;
        }

        /**
         * 获取homePhone
         */
        public String getHomePhone()
        {
            return homePhone_;
        }

        /**
         * 设置homePhone
         * @param homePhone_ 新值
         */
        public void setHomePhone(String homePhone_)
        {
            this.homePhone_ = homePhone_;
        }

        /**
         * 获取email
         */
        public String getEmail()
        {
            return email_;
        }

        /**
         * 设置email
         * @param email_ 新值
         */
        public void setEmail(String email_)
        {
            this.email_ = email_;
        }

        /**
         * 获取fax
         */
        public String getFax()
        {
            return fax_;
        }

        /**
         * 设置fax
         * @param fax_ 新值
         */
        public void setFax(String fax_)
        {
            this.fax_ = fax_;
        }

        /**
         * 获取website
         */
        public String getWebsite()
        {
            return website_;
        }

        /**
         * 设置website
         * @param website_ 新值
         */
        public void setWebsite(String website_)
        {
            this.website_ = website_;
        }

        /**
         * 获取imNo
         */
        public String getImNo()
        {
            return imNo_;
        }

        /**
         * 设置imNo
         * @param imNo_ 新值
         */
        public void setImNo(String imNo_)
        {
            this.imNo_ = imNo_;
        }

        /**
         * 获取addr
         */
        public String getAddr()
        {
            return addr_;
        }

        /**
         * 设置addr
         * @param addr_ 新值
         */
        public void setAddr(String addr_)
        {
            this.addr_ = addr_;
        }

        /**
         * 获取zip
         */
        public String getZip()
        {
            return zip_;
        }

        /**
         * 设置zip
         * @param zip_ 新值
         */
        public void setZip(String zip_)
        {
            this.zip_ = zip_;
        }

        /**
         * 获取des
         */
        public String getDes()
        {
            return des_;
        }

        /**
         * 设置des
         * @param des_ 新值
         */
        public void setDes(String des_)
        {
            this.des_ = des_;
        }

        /**
         * 获取state
         */
        public String getState()
        {
            return state_;
        }

        /**
         * 设置state
         * @param state_ 新值
         */
        public void setState(String state_)
        {
            this.state_ = state_;
        }

        /**
         * 获取destGroupId
         */
        public long getDestGroupId()
        {
            return destGroupId_;
        }

        /**
         * 设置destGroupId
         * @param destGroupId_ 新值
         */
        public void setDestGroupId(long destGroupId_)
        {
            this.destGroupId_ = destGroupId_;
        }

        /**
         * 获取otherPhone
         */
        public String getOtherPhone()
        {
            return otherPhone_;
        }

        /**
         * 设置otherPhone
         * @param otherPhone_ 新值
         */
        public void setOtherPhone(String otherPhone_)
        {
            this.otherPhone_ = otherPhone_;
        }

        /**
         * 获取otherPhone2
         */
        public String getOtherPhone2()
        {
            return otherPhone2_;
        }

        /**
         * 设置otherPhone2
         * @param otherPhone2_ 新值
         */
        public void setOtherPhone2(String otherPhone2_)
        {
            this.otherPhone2_ = otherPhone2_;
        }

        /**
         * 获取otherMobiles
         */
        public String getOtherMobiles()
        {
            return otherMobiles_;
        }

        /**
         * 设置otherMobiles
         * @param otherMobiles_ 新值
         */
        public void setOtherMobiles(String otherMobiles_)
        {
            this.otherMobiles_ = otherMobiles_;
        }

        /**
         * 获取otherEmails
         */
        public String getOtherEmails()
        {
            return otherEmails_;
        }

        /**
         * 设置otherEmails
         * @param otherEmails_ 新值
         */
        public void setOtherEmails(String otherEmails_)
        {
            this.otherEmails_ = otherEmails_;
        }

        /**
         * 获取thirdUUID
         */
        public String getThirdUUID()
        {
            return thirdUUID_;
        }

        /**
         * 设置thirdUUID
         * @param thirdUUID_ 新值
         */
        public void setThirdUUID(String thirdUUID_)
        {
            this.thirdUUID_ = thirdUUID_;
        }

        /**
         * 获取opType
         */
        public short getOpType()
        {
            return opType_;
        }

        /**
         * 设置opType
         * @param opType_ 新值
         */
        public void setOpType(short opType_)
        {
            this.opType_ = opType_;
        }


        /**
         * Writes all 27 Contact fields to XML in ID order 1 to 27. The order and IDs match
         * decodeOne(XmlInputStream), and a new field needs a matching line in all five hooks of
         * this class.
         */
        @Override
        public void encodeOne(XmlOutputStream stream)
        {
            // The long id goes first with ID 1; passing a long selects the stream's long overload.
            stream.field(ID_ID, NAME_ID, id_, VARNAME_ID);
            stream.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
            stream.field(ID_NICKNAME, NAME_NICKNAME, nickname_, VARNAME_NICKNAME);
            stream.field(ID_FOREIGNNAME, NAME_FOREIGNNAME, foreignName_, VARNAME_FOREIGNNAME);
            stream.field(ID_BIRTHDAY, NAME_BIRTHDAY, birthday_, VARNAME_BIRTHDAY);
            stream.field(ID_SEX, NAME_SEX, sex_, VARNAME_SEX);
            stream.field(ID_CORPNAME, NAME_CORPNAME, corpName_, VARNAME_CORPNAME);
            stream.field(ID_DEPTNAME, NAME_DEPTNAME, deptName_, VARNAME_DEPTNAME);
            stream.field(ID_TITLE, NAME_TITLE, title_, VARNAME_TITLE);
            stream.field(ID_MOBILE, NAME_MOBILE, mobile_, VARNAME_MOBILE);
            stream.field(ID_OFFICEPHONE, NAME_OFFICEPHONE, officePhone_, VARNAME_OFFICEPHONE);
            stream.field(ID_HOMEPHONE, NAME_HOMEPHONE, homePhone_, VARNAME_HOMEPHONE);
            stream.field(ID_EMAIL, NAME_EMAIL, email_, VARNAME_EMAIL);
            stream.field(ID_FAX, NAME_FAX, fax_, VARNAME_FAX);
            stream.field(ID_WEBSITE, NAME_WEBSITE, website_, VARNAME_WEBSITE);
            stream.field(ID_IMNO, NAME_IMNO, imNo_, VARNAME_IMNO);
            stream.field(ID_ADDR, NAME_ADDR, addr_, VARNAME_ADDR);
            stream.field(ID_ZIP, NAME_ZIP, zip_, VARNAME_ZIP);
            stream.field(ID_DES, NAME_DES, des_, VARNAME_DES);
            stream.field(ID_STATE, NAME_STATE, state_, VARNAME_STATE);
            // destGroupId sits between state and otherPhone so the IDs run 20, 21, 22 in step with
            // the declarations.
            stream.field(ID_DESTGROUPID, NAME_DESTGROUPID, destGroupId_, VARNAME_DESTGROUPID);
            stream.field(ID_OTHERPHONE, NAME_OTHERPHONE, otherPhone_, VARNAME_OTHERPHONE);
            stream.field(ID_OTHERPHONE2, NAME_OTHERPHONE2, otherPhone2_, VARNAME_OTHERPHONE2);
            stream.field(ID_OTHERMOBILES, NAME_OTHERMOBILES, otherMobiles_, VARNAME_OTHERMOBILES);
            stream.field(ID_OTHEREMAILS, NAME_OTHEREMAILS, otherEmails_, VARNAME_OTHEREMAILS);
            stream.field(ID_THIRDUUID, NAME_THIRDUUID, thirdUUID_, VARNAME_THIRDUUID);
            // opType goes last with ID 27, through the short overload.
            stream.field(ID_OPTYPE, NAME_OPTYPE, opType_, VARNAME_OPTYPE);
        }


        /**
         * Reads the 27 Contact fields from XML, passing each current value in and assigning the
         * result back. An XmlCodecException from any call leaves the fields before it replaced and
         * the rest untouched.
         */
        @Override
        public void decodeOne(XmlInputStream stream) throws XmlCodecException
        {
            // The long id is assigned from the long overload's result; the later String lines work
            // the same way with String results.
            id_ = stream.field(ID_ID, NAME_ID, id_, VARNAME_ID);
            name_ = stream.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
            nickname_ = stream.field(ID_NICKNAME, NAME_NICKNAME, nickname_, VARNAME_NICKNAME);
            foreignName_ = stream.field(ID_FOREIGNNAME, NAME_FOREIGNNAME, foreignName_, VARNAME_FOREIGNNAME);
            birthday_ = stream.field(ID_BIRTHDAY, NAME_BIRTHDAY, birthday_, VARNAME_BIRTHDAY);
            sex_ = stream.field(ID_SEX, NAME_SEX, sex_, VARNAME_SEX);
            corpName_ = stream.field(ID_CORPNAME, NAME_CORPNAME, corpName_, VARNAME_CORPNAME);
            deptName_ = stream.field(ID_DEPTNAME, NAME_DEPTNAME, deptName_, VARNAME_DEPTNAME);
            title_ = stream.field(ID_TITLE, NAME_TITLE, title_, VARNAME_TITLE);
            mobile_ = stream.field(ID_MOBILE, NAME_MOBILE, mobile_, VARNAME_MOBILE);
            officePhone_ = stream.field(ID_OFFICEPHONE, NAME_OFFICEPHONE, officePhone_, VARNAME_OFFICEPHONE);
            homePhone_ = stream.field(ID_HOMEPHONE, NAME_HOMEPHONE, homePhone_, VARNAME_HOMEPHONE);
            email_ = stream.field(ID_EMAIL, NAME_EMAIL, email_, VARNAME_EMAIL);
            fax_ = stream.field(ID_FAX, NAME_FAX, fax_, VARNAME_FAX);
            website_ = stream.field(ID_WEBSITE, NAME_WEBSITE, website_, VARNAME_WEBSITE);
            imNo_ = stream.field(ID_IMNO, NAME_IMNO, imNo_, VARNAME_IMNO);
            addr_ = stream.field(ID_ADDR, NAME_ADDR, addr_, VARNAME_ADDR);
            zip_ = stream.field(ID_ZIP, NAME_ZIP, zip_, VARNAME_ZIP);
            des_ = stream.field(ID_DES, NAME_DES, des_, VARNAME_DES);
            state_ = stream.field(ID_STATE, NAME_STATE, state_, VARNAME_STATE);
            // The second long field is read at the same position it is written, between state and
            // otherPhone.
            destGroupId_ = stream.field(ID_DESTGROUPID, NAME_DESTGROUPID, destGroupId_, VARNAME_DESTGROUPID);
            otherPhone_ = stream.field(ID_OTHERPHONE, NAME_OTHERPHONE, otherPhone_, VARNAME_OTHERPHONE);
            otherPhone2_ = stream.field(ID_OTHERPHONE2, NAME_OTHERPHONE2, otherPhone2_, VARNAME_OTHERPHONE2);
            otherMobiles_ = stream.field(ID_OTHERMOBILES, NAME_OTHERMOBILES, otherMobiles_, VARNAME_OTHERMOBILES);
            otherEmails_ = stream.field(ID_OTHEREMAILS, NAME_OTHEREMAILS, otherEmails_, VARNAME_OTHEREMAILS);
            thirdUUID_ = stream.field(ID_THIRDUUID, NAME_THIRDUUID, thirdUUID_, VARNAME_THIRDUUID);
            opType_ = stream.field(ID_OPTYPE, NAME_OPTYPE, opType_, VARNAME_OPTYPE);
        }

        /**
         * Writes the 27 fields as JSON under the NAME constants, in the same order as the XML
         * path; for Contact the JSON keys and the XML keys are the same strings.
         */
        @Override
        public void encodeOne(JsonOutStream stream)
        {
            // The long id goes out under 'id'; the JSON path carries no numeric ID, only the key.
            stream.write(NAME_ID, id_);
            stream.write(NAME_NAME, name_);
            stream.write(NAME_NICKNAME, nickname_);
            stream.write(NAME_FOREIGNNAME, foreignName_);
            stream.write(NAME_BIRTHDAY, birthday_);
            stream.write(NAME_SEX, sex_);
            stream.write(NAME_CORPNAME, corpName_);
            stream.write(NAME_DEPTNAME, deptName_);
            stream.write(NAME_TITLE, title_);
            stream.write(NAME_MOBILE, mobile_);
            stream.write(NAME_OFFICEPHONE, officePhone_);
            stream.write(NAME_HOMEPHONE, homePhone_);
            stream.write(NAME_EMAIL, email_);
            stream.write(NAME_FAX, fax_);
            stream.write(NAME_WEBSITE, website_);
            stream.write(NAME_IMNO, imNo_);
            stream.write(NAME_ADDR, addr_);
            stream.write(NAME_ZIP, zip_);
            stream.write(NAME_DES, des_);
            stream.write(NAME_STATE, state_);
            stream.write(NAME_DESTGROUPID, destGroupId_);
            stream.write(NAME_OTHERPHONE, otherPhone_);
            stream.write(NAME_OTHERPHONE2, otherPhone2_);
            stream.write(NAME_OTHERMOBILES, otherMobiles_);
            stream.write(NAME_OTHEREMAILS, otherEmails_);
            stream.write(NAME_THIRDUUID, thirdUUID_);
            stream.write(NAME_OPTYPE, opType_);
        }

        /**
         * Reads each field by its NAME key from JSON and assigns the result over the current
         * value, in the order encodeOne(JsonOutStream) writes them.
         */
        @Override
        public void decodeOne(JsonInStream stream) throws JsonCodecException
        {
            // A JsonCodecException from this or any later read ends decoding there, so the fields
            // after it keep their old values.
            id_ = stream.read(NAME_ID, id_);
            name_ = stream.read(NAME_NAME, name_);
            nickname_ = stream.read(NAME_NICKNAME, nickname_);
            foreignName_ = stream.read(NAME_FOREIGNNAME, foreignName_);
            birthday_ = stream.read(NAME_BIRTHDAY, birthday_);
            sex_ = stream.read(NAME_SEX, sex_);
            corpName_ = stream.read(NAME_CORPNAME, corpName_);
            deptName_ = stream.read(NAME_DEPTNAME, deptName_);
            title_ = stream.read(NAME_TITLE, title_);
            mobile_ = stream.read(NAME_MOBILE, mobile_);
            officePhone_ = stream.read(NAME_OFFICEPHONE, officePhone_);
            homePhone_ = stream.read(NAME_HOMEPHONE, homePhone_);
            email_ = stream.read(NAME_EMAIL, email_);
            fax_ = stream.read(NAME_FAX, fax_);
            website_ = stream.read(NAME_WEBSITE, website_);
            imNo_ = stream.read(NAME_IMNO, imNo_);
            addr_ = stream.read(NAME_ADDR, addr_);
            zip_ = stream.read(NAME_ZIP, zip_);
            des_ = stream.read(NAME_DES, des_);
            state_ = stream.read(NAME_STATE, state_);
            destGroupId_ = stream.read(NAME_DESTGROUPID, destGroupId_);
            otherPhone_ = stream.read(NAME_OTHERPHONE, otherPhone_);
            otherPhone2_ = stream.read(NAME_OTHERPHONE2, otherPhone2_);
            otherMobiles_ = stream.read(NAME_OTHERMOBILES, otherMobiles_);
            otherEmails_ = stream.read(NAME_OTHEREMAILS, otherEmails_);
            thirdUUID_ = stream.read(NAME_THIRDUUID, thirdUUID_);
            opType_ = stream.read(NAME_OPTYPE, opType_);
        }


        /**
         * Writes all 27 fields to the Dumper under the same keys as the JSON path, in the same
         * order.
         */
        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_ID, id_);
            dumper.write(NAME_NAME, name_);
            dumper.write(NAME_NICKNAME, nickname_);
            dumper.write(NAME_FOREIGNNAME, foreignName_);
            dumper.write(NAME_BIRTHDAY, birthday_);
            dumper.write(NAME_SEX, sex_);
            dumper.write(NAME_CORPNAME, corpName_);
            dumper.write(NAME_DEPTNAME, deptName_);
            dumper.write(NAME_TITLE, title_);
            dumper.write(NAME_MOBILE, mobile_);
            dumper.write(NAME_OFFICEPHONE, officePhone_);
            dumper.write(NAME_HOMEPHONE, homePhone_);
            dumper.write(NAME_EMAIL, email_);
            dumper.write(NAME_FAX, fax_);
            dumper.write(NAME_WEBSITE, website_);
            dumper.write(NAME_IMNO, imNo_);
            dumper.write(NAME_ADDR, addr_);
            dumper.write(NAME_ZIP, zip_);
            dumper.write(NAME_DES, des_);
            dumper.write(NAME_STATE, state_);
            dumper.write(NAME_DESTGROUPID, destGroupId_);
            dumper.write(NAME_OTHERPHONE, otherPhone_);
            dumper.write(NAME_OTHERPHONE2, otherPhone2_);
            dumper.write(NAME_OTHERMOBILES, otherMobiles_);
            dumper.write(NAME_OTHEREMAILS, otherEmails_);
            dumper.write(NAME_THIRDUUID, thirdUUID_);
            dumper.write(NAME_OPTYPE, opType_);
        }


        @Override
        public String getRootName()
        {
            // Returns 'contact', which matches ELEMENTNAME_CONTACTLIST, so each list item's
            // element name equals the object's root name.
            return "contact";
        }
    }

    /**
     * User records carried by the notification; null until setUserList or a decode assigns it, and
     * typed as Collection, so the concrete class is chosen by whoever supplies it.
     */
    private Collection<User> userList_;

    /**
     * Contact records; like userList_, null until set or decoded.
     */
    private Collection<Contact> contactList_;

    /**
     * 获取userList
     */
    public Collection<User> getUserList()
    {
        // Returns the stored reference itself, so changes a caller makes to the returned
        // collection are seen by this message and by later encoding.
        return userList_;
    }

    /**
     * 设置userList
     * @param userList_ 新值
     */
    public void setUserList(Collection<User> userList_)
    {
        // Keeps the caller's collection by reference, not a copy; later changes to it by the
        // caller show up when the message is encoded or dumped. Null is accepted.
        this.userList_ = userList_;
    }

    /**
     * 获取contactList
     */
    public Collection<Contact> getContactList()
    {
        // Returns the same reference that is stored, so changes made through it reach this
        // message.
        return contactList_;
    }

    /**
     * 设置contactList
     * @param contactList_ 新值
     */
    public void setContactList(Collection<Contact> contactList_)
    {
        // Stores the reference as given; null is accepted, and later changes to the collection by
        // the caller are seen here.
        this.contactList_ = contactList_;
    }

    /**
     * Writes both lists to XML, users first with ID 1 and then contacts with ID 3. For each list
     * the call gives the list key, the per-item element name and the item class.
     */
    @Override
    public void encodeOne(XmlOutputStream stream)
    {
        // User.class and ELEMENTNAME_USERLIST ('user') are the item type and tag given to the
        // stream for the entries of userList_.
        stream.field(ID_USERLIST, NAME_USERLIST, userList_, VARNAME_USERLIST, ELEMENTNAME_USERLIST, User.class);
        // Contact.class with the 'contact' tag, the same pair that decodeOne(XmlInputStream)
        // passes when reading the list back.
        stream.field(ID_CONTACTLIST, NAME_CONTACTLIST, contactList_, VARNAME_CONTACTLIST, ELEMENTNAME_CONTACTLIST, Contact.class);
    }


    /**
     * Reads both lists back from XML, passing the current collections in and replacing them with
     * what the stream returns. The arguments match those in encodeOne(XmlOutputStream) one for
     * one.
     */
    @Override
    public void decodeOne(XmlInputStream stream) throws XmlCodecException
    {
        // An XmlCodecException here leaves contactList_ unchanged, because the second read is
        // never reached.
        userList_ = stream.field(ID_USERLIST, NAME_USERLIST, userList_, VARNAME_USERLIST, ELEMENTNAME_USERLIST, User.class);
        contactList_ = stream.field(ID_CONTACTLIST, NAME_CONTACTLIST, contactList_, VARNAME_CONTACTLIST, ELEMENTNAME_CONTACTLIST, Contact.class);
    }

    /**
     * Writes both lists as JSON under 'userList' and 'contactList' with their item classes; JSON
     * uses no IDs, VARNAMEs or element names.
     */
    @Override
    public void encodeOne(JsonOutStream stream)
    {
        stream.write(NAME_USERLIST, userList_, User.class);
        stream.write(NAME_CONTACTLIST, contactList_, Contact.class);
    }


    /**
     * Reads the two JSON lists by key and item class, replacing the current collections with the
     * returned ones. A JsonCodecException on the user list leaves contactList_ unchanged.
     */
    @Override
    public void decodeOne(JsonInStream stream) throws JsonCodecException
    {
        // The item class passed here is the same one encodeOne(JsonOutStream) uses for this key.
        userList_ = stream.read(NAME_USERLIST, userList_, User.class);
        contactList_ = stream.read(NAME_CONTACTLIST, contactList_, Contact.class);
    }

    /**
     * Dumps both lists under their keys; unlike the codec calls, no item class is passed.
     */
    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_USERLIST, userList_);
        dumper.write(NAME_CONTACTLIST, contactList_);
    }


    @Override
    public String getRootName()
    {
        // The outer message's root name is 'root', while list items use 'user' and 'contact'.
        return "root";
    }

    /**
     * Reports this message's command code by returning the static CMD_CODE, the same object on
     * every call.
     */
    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

}
