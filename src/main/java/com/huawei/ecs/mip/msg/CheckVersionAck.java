/*
 * Holds the reply to a version-check command and converts it to and from XML, JSON and a dump
 * format. The outer class extends RootErrorMsg. Each of its codec methods first hands the stream
 * to the superclass, then reads or writes its own fields, among them a nested Ability object that
 * in turn nests an Addr object. Every field has a name constant, a numeric ID and an optional
 * variable name; the XML calls receive all three, while the JSON and dump calls use only a key.
 * Decoding passes each field's current value to the stream and stores what comes back, so
 * initialisers such as networkType_ 2, encrypt2_ -1 and otherLoginType_ -1 are what a fresh object
 * brings into decoding.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * Top-level reply. getCmdCode ties it to CC_VersionCheck and getRootName returns root, while the
 * nested types return ability and addr. Any field added here must be added to all five codec
 * methods (two encodeOne, two decodeOne, dumpOne) at matching positions.
 */
public class CheckVersionAck
    extends RootErrorMsg
{
    /**
     * Feature switches and settings carried inside the reply under the ability key. Its
     * getRootName value, ability, is the same string as the outer NAME_ABILITY. Besides booleans
     * it holds ints, strings, a short count and a byte array key, and it owns one nested Addr.
     */
    public static class Ability
        extends BaseObj
    {
        /**
         * Fifteen boolean flags nested in Ability under the addr key. None has an initialiser, so
         * every flag starts false until a setter or a decodeOne call changes it.
         */
        public static class Addr
            extends BaseObj
        {
            private static final long serialVersionUID = 3493149542529992142L;

            /**
             * Each flag has three constants: the wire name, an ID passed only to the XML calls,
             * and a variable name that is null for every flag except shortNumber. IDs run from 1
             * to 15 in the same order in which all five codec methods visit the flags.
             */
            private static final String NAME_ALLOWUPLOAD = "allowUpload";
            private static final int ID_ALLOWUPLOAD = 1;
            private static final String VARNAME_ALLOWUPLOAD = null;
            
            private static final String NAME_ALLOWDOWNLOAD = "allowDownload";
            private static final int ID_ALLOWDOWNLOAD = 2;
            private static final String VARNAME_ALLOWDOWNLOAD = null;
            
            private static final String NAME_ACCOUNT = "account";
            private static final int ID_ACCOUNT = 3;
            private static final String VARNAME_ACCOUNT = null;
            
            private static final String NAME_NAME = "name";
            private static final int ID_NAME = 4;
            private static final String VARNAME_NAME = null;
            
            private static final String NAME_SEX = "sex";
            private static final int ID_SEX = 5;
            private static final String VARNAME_SEX = null;
            
            private static final String NAME_NICKNAME = "nickname";
            private static final int ID_NICKNAME = 6;
            private static final String VARNAME_NICKNAME = null;
            
            private static final String NAME_DEPTNAME = "deptname";
            private static final int ID_DEPTNAME = 7;
            private static final String VARNAME_DEPTNAME = null;
            
            private static final String NAME_EMAIL = "email";
            private static final int ID_EMAIL = 8;
            private static final String VARNAME_EMAIL = null;
            
            private static final String NAME_FAX = "fax";
            private static final int ID_FAX = 9;
            private static final String VARNAME_FAX = null;
            
            private static final String NAME_ADDRESS = "address";
            private static final int ID_ADDRESS = 10;
            private static final String VARNAME_ADDRESS = null;
            
            private static final String NAME_SIGNATURE = "signature";
            private static final int ID_SIGNATURE = 11;
            private static final String VARNAME_SIGNATURE = null;
            
            private static final String NAME_MOBILE = "mobile";
            private static final int ID_MOBILE = 12;
            private static final String VARNAME_MOBILE = null;
            
            private static final String NAME_OFFICE = "office";
            private static final int ID_OFFICE = 13;
            private static final String VARNAME_OFFICE = null;
            
            /**
             * The XML name is short, but VARNAME and the JSON and dump keys all use shortNumber.
             * Renaming NAME_SHORTNUMBER therefore changes only the XML form, and the literal
             * shortNumber keys must be edited separately.
             */
            private static final String NAME_SHORTNUMBER = "short";
            private static final int ID_SHORTNUMBER = 14;
            private static final String VARNAME_SHORTNUMBER = "shortNumber";
            
            private static final String NAME_BINDING = "binding";
            private static final int ID_BINDING = 15;
            private static final String VARNAME_BINDING = null;
            
            /**
             * One boolean per wire entry, in ID order. Nothing outside the setters and the two
             * decodeOne methods assigns them.
             */
            private boolean allowUpload_;
            private boolean allowDownload_;
            private boolean account_;
            private boolean name_;
            private boolean sex_;
            private boolean nickname_;
            private boolean deptname_;
            private boolean email_;
            private boolean fax_;
            private boolean address_;
            private boolean signature_;
            private boolean mobile_;
            private boolean office_;
            private boolean shortNumber_;
            private boolean binding_;
            
            /**
             * Each accessor pair below reads or replaces a single flag, with no checks and no
             * effect on any other flag.
             */
            public boolean isAllowUpload()
            {
                return allowUpload_;
            }
            
            public void setAllowUpload(boolean allowupload)
            {
                allowUpload_ = allowupload;
            }
            
            public boolean isAllowDownload()
            {
                return allowDownload_;
            }
            
            public void setAllowDownload(boolean allowdownload)
            {
                allowDownload_ = allowdownload;
            }
            
            public boolean isAccount()
            {
                return account_;
            }
            
            public void setAccount(boolean account)
            {
                account_ = account;
            }
            
            public boolean isName()
            {
                return name_;
            }
            
            public void setName(boolean name)
            {
                name_ = name;
            }
            
            public boolean isSex()
            {
                return sex_;
            }
            
            public void setSex(boolean sex)
            {
                sex_ = sex;
            }
            
            public boolean isNickname()
            {
                return nickname_;
            }
            
            public void setNickname(boolean nickname)
            {
                nickname_ = nickname;
            }
            
            public boolean isDeptname()
            {
                return deptname_;
            }
            
            public void setDeptname(boolean deptname)
            {
                deptname_ = deptname;
            }
            
            public boolean isEmail()
            {
                return email_;
            }
            
            public void setEmail(boolean email)
            {
                email_ = email;
            }
            
            public boolean isFax()
            {
                return fax_;
            }
            
            public void setFax(boolean fax)
            {
                fax_ = fax;
            }
            
            public boolean isAddress()
            {
                return address_;
            }
            
            public void setAddress(boolean address)
            {
                address_ = address;
            }
            
            public boolean isSignature()
            {
                return signature_;
            }
            
            public void setSignature(boolean signature)
            {
                signature_ = signature;
            }
            
            public boolean isMobile()
            {
                return mobile_;
            }
            
            public void setMobile(boolean mobile)
            {
                mobile_ = mobile;
            }
            
            public boolean isOffice()
            {
                return office_;
            }
            
            public void setOffice(boolean office)
            {
                office_ = office;
            }
            
            /**
             * Backs the entry written as short in XML and as shortNumber in JSON and in the dump.
             */
            public boolean isShortNumber()
            {
                return shortNumber_;
            }
            
            public void setShortNumber(boolean shortnumber)
            {
                shortNumber_ = shortnumber;
            }
            
            public boolean isBinding()
            {
                return binding_;
            }
            
            public void setBinding(boolean binding)
            {
                binding_ = binding;
            }
            
            /**
             * allowUpload and allowDownload go through attr, and the remaining thirteen flags go
             * through field, so the first two use a different XML writer method from the rest.
             * decodeOne uses the same attr/field split, and changing the method for a flag on one
             * side without the other changes how that flag is read back.
             */
            public void encodeOne(XmlOutputStream stream)
            {
                stream.attr(ID_ALLOWUPLOAD, NAME_ALLOWUPLOAD, allowUpload_, VARNAME_ALLOWUPLOAD);
                stream.attr(ID_ALLOWDOWNLOAD, NAME_ALLOWDOWNLOAD, allowDownload_, VARNAME_ALLOWDOWNLOAD);
                stream.field(ID_ACCOUNT, NAME_ACCOUNT, account_, VARNAME_ACCOUNT);
                stream.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
                stream.field(ID_SEX, NAME_SEX, sex_, VARNAME_SEX);
                stream.field(ID_NICKNAME, NAME_NICKNAME, nickname_, VARNAME_NICKNAME);
                stream.field(ID_DEPTNAME, NAME_DEPTNAME, deptname_, VARNAME_DEPTNAME);
                stream.field(ID_EMAIL, NAME_EMAIL, email_, VARNAME_EMAIL);
                stream.field(ID_FAX, NAME_FAX, fax_, VARNAME_FAX);
                stream.field(ID_ADDRESS, NAME_ADDRESS, address_, VARNAME_ADDRESS);
                stream.field(ID_SIGNATURE, NAME_SIGNATURE, signature_, VARNAME_SIGNATURE);
                stream.field(ID_MOBILE, NAME_MOBILE, mobile_, VARNAME_MOBILE);
                stream.field(ID_OFFICE, NAME_OFFICE, office_, VARNAME_OFFICE);
                stream.field(ID_SHORTNUMBER, NAME_SHORTNUMBER, shortNumber_, VARNAME_SHORTNUMBER);
                stream.field(ID_BINDING, NAME_BINDING, binding_, VARNAME_BINDING);
            }
            
            /**
             * Reads the flags in the order encodeOne writes them. Each flag's current value is
             * passed in and replaced by what the stream returns, so a flag that was set before
             * decoding enters the call with that value rather than false.
             */
            public void decodeOne(XmlInputStream stream)
                throws XmlCodecException
            {
                allowUpload_ = stream.attr(ID_ALLOWUPLOAD,
                    NAME_ALLOWUPLOAD,
                    allowUpload_,
                    VARNAME_ALLOWUPLOAD);
                allowDownload_ = stream.attr(ID_ALLOWDOWNLOAD,
                    NAME_ALLOWDOWNLOAD,
                    allowDownload_,
                    VARNAME_ALLOWDOWNLOAD);
                account_ = stream.field(ID_ACCOUNT, NAME_ACCOUNT, account_, VARNAME_ACCOUNT);
                name_ = stream.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
                sex_ = stream.field(ID_SEX, NAME_SEX, sex_, VARNAME_SEX);
                nickname_ = stream.field(ID_NICKNAME, NAME_NICKNAME, nickname_, VARNAME_NICKNAME);
                deptname_ = stream.field(ID_DEPTNAME,
                    NAME_DEPTNAME,
                    deptname_,
                    VARNAME_DEPTNAME);
                email_ = stream.field(ID_EMAIL, NAME_EMAIL, email_, VARNAME_EMAIL);
                fax_ = stream.field(ID_FAX, NAME_FAX, fax_, VARNAME_FAX);
                address_ = stream.field(ID_ADDRESS, NAME_ADDRESS, address_, VARNAME_ADDRESS);
                signature_ = stream.field(ID_SIGNATURE,
                    NAME_SIGNATURE,
                    signature_,
                    VARNAME_SIGNATURE);
                mobile_ = stream.field(ID_MOBILE, NAME_MOBILE, mobile_, VARNAME_MOBILE);
                office_ = stream.field(ID_OFFICE, NAME_OFFICE, office_, VARNAME_OFFICE);
                shortNumber_ = stream.field(ID_SHORTNUMBER,
                    NAME_SHORTNUMBER,
                    shortNumber_,
                    VARNAME_SHORTNUMBER);
                binding_ = stream.field(ID_BINDING, NAME_BINDING, binding_, VARNAME_BINDING);
            }
            
            /**
             * Writes every flag under its NAME_ constant except shortNumber, which uses a literal
             * key. Unlike the XML path, no flag is set apart as an attribute: all fifteen go
             * through the same write call.
             */
            public void encodeOne(JsonOutStream stream)
            {
                stream.write(NAME_ALLOWUPLOAD, allowUpload_);
                stream.write(NAME_ALLOWDOWNLOAD, allowDownload_);
                stream.write(NAME_ACCOUNT, account_);
                stream.write(NAME_NAME, name_);
                stream.write(NAME_SEX, sex_);
                stream.write(NAME_NICKNAME, nickname_);
                stream.write(NAME_DEPTNAME, deptname_);
                stream.write(NAME_EMAIL, email_);
                stream.write(NAME_FAX, fax_);
                stream.write(NAME_ADDRESS, address_);
                stream.write(NAME_SIGNATURE, signature_);
                stream.write(NAME_MOBILE, mobile_);
                stream.write(NAME_OFFICE, office_);
                // The literal key matches VARNAME_SHORTNUMBER rather than NAME_SHORTNUMBER, so
                // JSON shows shortNumber where XML shows short.
                stream.write("shortNumber", shortNumber_);
                stream.write(NAME_BINDING, binding_);
            }
            
            /**
             * Uses the same keys as encodeOne, in the same order, including the literal
             * shortNumber. A key changed in one method must be changed by hand in the other,
             * because the literal is not shared through a constant.
             */
            public void decodeOne(JsonInStream stream)
                throws JsonCodecException
            {
                allowUpload_ = stream.read(NAME_ALLOWUPLOAD, allowUpload_);
                allowDownload_ = stream.read(NAME_ALLOWDOWNLOAD, allowDownload_);
                account_ = stream.read(NAME_ACCOUNT, account_);
                name_ = stream.read(NAME_NAME, name_);
                sex_ = stream.read(NAME_SEX, sex_);
                nickname_ = stream.read(NAME_NICKNAME, nickname_);
                deptname_ = stream.read(NAME_DEPTNAME, deptname_);
                email_ = stream.read(NAME_EMAIL, email_);
                fax_ = stream.read(NAME_FAX, fax_);
                address_ = stream.read(NAME_ADDRESS, address_);
                signature_ = stream.read(NAME_SIGNATURE, signature_);
                mobile_ = stream.read(NAME_MOBILE, mobile_);
                office_ = stream.read(NAME_OFFICE, office_);
                shortNumber_ = stream.read("shortNumber", shortNumber_);
                binding_ = stream.read(NAME_BINDING, binding_);
            }
            
            /**
             * Writes the same fifteen keys as the JSON encoder, shortNumber included, to the
             * Dumper. Like the JSON path, it does not separate attributes from fields.
             */
            public void dumpOne(Dumper dumper)
            {
                dumper.write(NAME_ALLOWUPLOAD, allowUpload_);
                dumper.write(NAME_ALLOWDOWNLOAD, allowDownload_);
                dumper.write(NAME_ACCOUNT, account_);
                dumper.write(NAME_NAME, name_);
                dumper.write(NAME_SEX, sex_);
                dumper.write(NAME_NICKNAME, nickname_);
                dumper.write(NAME_DEPTNAME, deptname_);
                dumper.write(NAME_EMAIL, email_);
                dumper.write(NAME_FAX, fax_);
                dumper.write(NAME_ADDRESS, address_);
                dumper.write(NAME_SIGNATURE, signature_);
                dumper.write(NAME_MOBILE, mobile_);
                dumper.write(NAME_OFFICE, office_);
                dumper.write("shortNumber", shortNumber_);
                dumper.write(NAME_BINDING, binding_);
            }
            
            /**
             * Returns addr, the same string as Ability's NAME_ADDR key under which this object is
             * written.
             */
            public String getRootName()
            {
                return "addr";
            }
        }
        
        private static final long serialVersionUID = 738705118561797582L;
        
        /**
         * Ability's constants pair each wire name with an ID from 1 to 26 in encode order. Four of
         * them (userDomain, allowPhoneCall, num and allowModifyEmcee) have a non-null VARNAME
         * built from the preceding flag's name and their own. They are written with field_attr
         * right after that flag.
         */
        private static final String NAME_VOIP = "isVoip";
        private static final int ID_VOIP = 1;
        private static final String VARNAME_VOIP = null;
        
        /**
         * userDomain goes with the isVoip entry; its VARNAME isVoip_userDomain is spelled the same
         * way as its accessors isVoip_userDomain and setVoip_userDomain.
         */
        private static final String NAME_VOIPUSERDOMAIN = "userDomain";
        private static final int ID_VOIPUSERDOMAIN = 2;
        private static final String VARNAME_VOIPUSERDOMAIN = "isVoip_userDomain";
        
        private static final String NAME_ADDR = "addr";
        private static final int ID_ADDR = 3;
        private static final String VARNAME_ADDR = null;
        
        /**
         * isCTD and its allowPhoneCall value follow the same flag-plus-dependent pattern as isVoip
         * and userDomain. In JSON they appear as CTD and CTDAllowPhoneCall instead.
         */
        private static final String NAME_CTD = "isCTD";
        private static final int ID_CTD = 4;
        private static final String VARNAME_CTD = null;
        
        private static final String NAME_CTDALLOWPHONECALL = "allowPhoneCall";
        private static final int ID_CTDALLOWPHONECALL = 5;
        private static final String VARNAME_CTDALLOWPHONECALL = "isCTD_allowPhoneCall";
        
        /**
         * isTransPhone pairs with num, which carries the short transPhoneNum_. num appears as
         * transPhoneNum in JSON and in the dump.
         */
        private static final String NAME_TRANSPHONE = "isTransPhone";
        private static final int ID_TRANSPHONE = 6;
        private static final String VARNAME_TRANSPHONE = null;
        
        private static final String NAME_TRANSPHONENUM = "num";
        private static final int ID_TRANSPHONENUM = 7;
        private static final String VARNAME_TRANSPHONENUM = "isTransPhone_num";
        
        /**
         * isCTC pairs with allowModifyEmcee. In JSON both keys are formed differently: CTC and
         * CTCAllowModifyEmcee.
         */
        private static final String NAME_CTC = "isCTC";
        private static final int ID_CTC = 8;
        private static final String VARNAME_CTC = null;
        
        private static final String NAME_CTCALLOWMODIFYEMCEE = "allowModifyEmcee";
        private static final int ID_CTCALLOWMODIFYEMCEE = 9;
        private static final String VARNAME_CTCALLOWMODIFYEMCEE = "isCTC_allowModifyEmcee";
        
        /**
         * isSMS, isCallForward, isManageConf and isDataConf have no dependent value. Their JSON
         * and dump keys drop the is prefix, giving SMS, callForward, manageConf and dataConf.
         */
        private static final String NAME_SMS = "isSMS";
        private static final int ID_SMS = 10;
        private static final String VARNAME_SMS = null;
        
        private static final String NAME_CALLFORWARD = "isCallForward";
        private static final int ID_CALLFORWARD = 11;
        private static final String VARNAME_CALLFORWARD = null;
        
        private static final String NAME_MANAGECONF = "isManageConf";
        private static final int ID_MANAGECONF = 12;
        private static final String VARNAME_MANAGECONF = null;
        
        private static final String NAME_DATACONF = "isDataConf";
        private static final int ID_DATACONF = 13;
        private static final String VARNAME_DATACONF = null;
        
        /**
         * From serverType onward, the JSON and dump keys are these NAME_ constants themselves.
         * Each name from here on is shared by all three formats, so renaming one changes XML, JSON
         * and the dump together.
         */
        private static final String NAME_SERVERTYPE = "serverType";
        private static final int ID_SERVERTYPE = 14;
        private static final String VARNAME_SERVERTYPE = null;
        
        private static final String NAME_ENCRYPT = "encrypt";
        private static final int ID_ENCRYPT = 15;
        private static final String VARNAME_ENCRYPT = null;
        
        private static final String NAME_SENSITIVE = "sensitive";
        private static final int ID_SENSITIVE = 16;
        private static final String VARNAME_SENSITIVE = null;
        
        private static final String NAME_LOGIN3G = "login3G";
        private static final int ID_LOGIN3G = 17;
        private static final String VARNAME_LOGIN3G = null;
        
        /**
         * Binary entry. Every writer (XML, JSON and Dumper) receives key_ with an extra true
         * argument, while both readers call the overload without it.
         */
        private static final String NAME_KEY = "key";
        private static final int ID_KEY = 18;
        private static final String VARNAME_KEY = null;
        
        private static final String NAME_NETWORKTYPE = "networkType";
        private static final int ID_NETWORKTYPE = 19;
        private static final String VARNAME_NETWORKTYPE = null;
        
        private static final String NAME_ENCRYPT2 = "encrypt2";
        private static final int ID_ENCRYPT2 = 20;
        private static final String VARNAME_ENCRYPT2 = null;
        
        private static final String NAME_TCPV3GROUPSUPPORT = "tcpv3GroupSupport";
        private static final int ID_TCPV3GROUPSUPPORT = 21;
        private static final String VARNAME_TCPV3GROUPSUPPORT = null;
        
        private static final String NAME_SERVICENAME = "serviceName";
        private static final int ID_SERVICENAME = 22;
        private static final String VARNAME_SERVICENAME = null;
        
        private static final String NAME_TMPRLSFLAG = "tmpRlsFlag";
        private static final int ID_TMPRLSFLAG = 23;
        private static final String VARNAME_TMPRLSFLAG = null;
        
        private static final String NAME_BATTERYSAVEFLAG = "batterySaveFlag";
        private static final int ID_BATTERYSAVEFLAG = 24;
        private static final String VARNAME_BATTERYSAVEFLAG = null;
        
        private static final String NAME_ROOTFORBID = "rootForbid";
        private static final int ID_ROOTFORBID = 25;
        private static final String VARNAME_ROOTFORBID = null;
        
        private static final String NAME_SEARCHDEPT = "searchDept";
        private static final int ID_SEARCHDEPT = 26;
        private static final String VARNAME_SEARCHDEPT = null;
        
        /**
         * Booleans start false and ints start 0 unless an initialiser says otherwise. networkType_
         * and encrypt2_ are the two numeric fields with a different starting value.
         */
        private boolean voip_;
        private boolean voipUserDomain_;
        /**
         * Nested Addr, null until set or decoded. The XML and JSON calls pass Addr.class alongside
         * it; the dump call passes only the object.
         */
        private Addr addr_;
        private boolean CTD_;
        private boolean CTDAllowPhoneCall_;
        private boolean transPhone_;
        /**
         * Held as a short, so values are limited to -32768 through 32767. A caller holding an int
         * must cast, and casting 40000 wraps to 40000 - 65536 = -25536.
         */
        private short transPhoneNum_;
        private boolean CTC_;
        private boolean CTCAllowModifyEmcee_;
        private boolean SMS_;
        private boolean callForward_;
        private boolean manageConf_;
        private boolean dataConf_;
        /**
         * Null until set or decoded, like serviceName_ below.
         */
        private String serverType_;
        private int encrypt_;
        private int sensitive_;
        private int login3G_;
        /**
         * Raw bytes. setKey stores the caller's array reference and getKey returns that same
         * reference, so writing into the array through either side changes this object's key.
         */
        private byte[] key_;
        /**
         * Starts at 2 rather than 0. The encoders write 2 if nothing sets it, and on a fresh
         * Ability the decoders receive 2 as the current value.
         */
        private int networkType_ = 2;
        /**
         * Starts at -1. Like networkType_, this is what the encoders write if nothing sets it, and
         * what the decode calls receive as the current value on a fresh object.
         */
        private int encrypt2_ = -1;
        private int tcpv3GroupSupport_;
        private String serviceName_;
        private int tmpRlsFlag_;
        private int batterySaveFlag_;
        private int rootForbid_;
        private int searchDept_;
        
        public boolean isVoip()
        {
            return voip_;
        }
        
        public void setVoip(boolean voip)
        {
            voip_ = voip;
        }
        
        /**
         * The accessor name follows the VARNAME spelling isVoip_userDomain, not the field name
         * voipUserDomain_.
         */
        public boolean isVoip_userDomain()
        {
            return voipUserDomain_;
        }
        
        public void setVoip_userDomain(boolean voip_userdomain)
        {
            voipUserDomain_ = voip_userdomain;
        }
        
        /**
         * Returns the stored Addr itself, or null. Changes made through the returned object alter
         * this Ability.
         */
        public Addr getAddr()
        {
            return addr_;
        }
        
        public void setAddr(Addr addr)
        {
            addr_ = addr;
        }
        
        public boolean isCTD()
        {
            return CTD_;
        }
        
        public void setCTD(boolean CTD)
        {
            CTD_ = CTD;
        }
        
        public boolean isCTD_allowPhoneCall()
        {
            return CTDAllowPhoneCall_;
        }
        
        public void setCTD_allowPhoneCall(boolean CTD_allowphonecall)
        {
            CTDAllowPhoneCall_ = CTD_allowphonecall;
        }
        
        public boolean isTransPhone()
        {
            return transPhone_;
        }
        
        public void setTransPhone(boolean transPhone)
        {
            transPhone_ = transPhone;
        }
        
        /**
         * The count is returned as a short; see transPhoneNum_ for the range.
         */
        public short getTransPhone_num()
        {
            return transPhoneNum_;
        }
        
        public void setTransPhone_num(short transPhone_num)
        {
            transPhoneNum_ = transPhone_num;
        }
        
        public boolean isCTC()
        {
            return CTC_;
        }
        
        public void setCTC(boolean CTC)
        {
            CTC_ = CTC;
        }
        
        public boolean isCTC_allowModifyEmcee()
        {
            return CTCAllowModifyEmcee_;
        }
        
        public void setCTC_allowModifyEmcee(boolean CTC_allowModifyEmcee)
        {
            CTCAllowModifyEmcee_ = CTC_allowModifyEmcee;
        }
        
        public boolean isSMS()
        {
            return SMS_;
        }
        
        public void setSMS(boolean SMS)
        {
            SMS_ = SMS;
        }
        
        public boolean isCallForward()
        {
            return callForward_;
        }
        
        public void setCallForward(boolean callForward)
        {
            callForward_ = callForward;
        }
        
        public boolean isManageConf()
        {
            return manageConf_;
        }
        
        public void setManageConf(boolean manageConf)
        {
            manageConf_ = manageConf;
        }
        
        public boolean isDataConf()
        {
            return dataConf_;
        }
        
        public void setDataConf(boolean dataConf)
        {
            dataConf_ = dataConf;
        }
        
        public String getServerType()
        {
            return serverType_;
        }
        
        public void setServerType(String serverType)
        {
            serverType_ = serverType;
        }
        
        public int getEncrypt()
        {
            return encrypt_;
        }
        
        public void setEncrypt(int encrypt)
        {
            encrypt_ = encrypt;
        }
        
        public int getSensitive()
        {
            return sensitive_;
        }
        
        public void setSensitive(int sensitive)
        {
            sensitive_ = sensitive;
        }
        
        public int getLogin3G()
        {
            return login3G_;
        }
        
        public void setLogin3G(int login3G)
        {
            login3G_ = login3G;
        }
        
        /**
         * Returns the internal array itself, not a copy, and returns null if no key was ever set
         * or decoded.
         */
        public byte[] getKey()
        {
            return key_;
        }
        
        /**
         * Keeps the given reference, so the caller must not reuse the array for anything else
         * while this object holds it.
         */
        public void setKey(byte[] key)
        {
            key_ = key;
        }
        
        public int getNetworkType()
        {
            return networkType_;
        }
        
        public void setNetworkType(int networkType)
        {
            networkType_ = networkType;
        }
        
        public int getEncrypt2()
        {
            return encrypt2_;
        }
        
        public void setEncrypt2(int encrypt2)
        {
            encrypt2_ = encrypt2;
        }
        
        public int getTcpv3GroupSupport()
        {
            return tcpv3GroupSupport_;
        }
        
        public void setTcpv3GroupSupport(int tcpv3GroupSupport)
        {
            tcpv3GroupSupport_ = tcpv3GroupSupport;
        }
        
        public String getServiceName()
        {
            return serviceName_;
        }
        
        public void setServiceName(String serviceName)
        {
            serviceName_ = serviceName;
        }
        
        public int getTmpRlsFlag()
        {
            return tmpRlsFlag_;
        }
        
        public void setTmpRlsFlag(int tmpRlsFlag)
        {
            tmpRlsFlag_ = tmpRlsFlag;
        }
        
        public int getBatterySaveFlag()
        {
            return batterySaveFlag_;
        }
        
        public void setBatterySaveFlag(int batterySaveFlag)
        {
            batterySaveFlag_ = batterySaveFlag;
        }
        
        public int getRootForbid()
        {
            return rootForbid_;
        }
        
        public void setRootForbid(int rootForbid)
        {
            rootForbid_ = rootForbid;
        }
        
        public int getSearchDept()
        {
            return searchDept_;
        }
        
        public void setSearchDept(int searchDept)
        {
            searchDept_ = searchDept;
        }
        
        /**
         * Writes the 26 entries in ID order. The four dependent values go through field_attr, each
         * given its own ID and name plus the name of the flag written just before it. addr is
         * written as a nested Addr, and key_ takes a trailing true that the XML decodeOne does not
         * pass.
         */
        public void encodeOne(XmlOutputStream stream)
        {
            stream.field(ID_VOIP, NAME_VOIP, voip_, VARNAME_VOIP);
            // field_attr receives NAME_VOIP as well as NAME_VOIPUSERDOMAIN, linking this value to
            // the isVoip entry written on the line above.
            stream.field_attr(ID_VOIPUSERDOMAIN, NAME_VOIP, NAME_VOIPUSERDOMAIN, voipUserDomain_, VARNAME_VOIPUSERDOMAIN);
            // addr_ may be null here; it is handed over as is, together with Addr.class.
            stream.field(ID_ADDR, NAME_ADDR, addr_, VARNAME_ADDR, Addr.class);
            stream.field(ID_CTD, NAME_CTD, CTD_, VARNAME_CTD);
            stream.field_attr(ID_CTDALLOWPHONECALL, NAME_CTD, NAME_CTDALLOWPHONECALL, CTDAllowPhoneCall_, VARNAME_CTDALLOWPHONECALL);
            stream.field(ID_TRANSPHONE, NAME_TRANSPHONE, transPhone_, VARNAME_TRANSPHONE);
            // transPhoneNum_ is a short, so this call resolves to the short overload of
            // field_attr.
            stream.field_attr(ID_TRANSPHONENUM, NAME_TRANSPHONE, NAME_TRANSPHONENUM, transPhoneNum_, VARNAME_TRANSPHONENUM);
            stream.field(ID_CTC, NAME_CTC, CTC_, VARNAME_CTC);
            stream.field_attr(ID_CTCALLOWMODIFYEMCEE, NAME_CTC, NAME_CTCALLOWMODIFYEMCEE, CTCAllowModifyEmcee_, VARNAME_CTCALLOWMODIFYEMCEE);
            stream.field(ID_SMS, NAME_SMS, SMS_, VARNAME_SMS);
            stream.field(ID_CALLFORWARD, NAME_CALLFORWARD, callForward_, VARNAME_CALLFORWARD);
            stream.field(ID_MANAGECONF, NAME_MANAGECONF, manageConf_, VARNAME_MANAGECONF);
            stream.field(ID_DATACONF, NAME_DATACONF, dataConf_, VARNAME_DATACONF);
            stream.field(ID_SERVERTYPE, NAME_SERVERTYPE, serverType_, VARNAME_SERVERTYPE);
            stream.field(ID_ENCRYPT, NAME_ENCRYPT, encrypt_, VARNAME_ENCRYPT);
            stream.field(ID_SENSITIVE, NAME_SENSITIVE, sensitive_, VARNAME_SENSITIVE);
            stream.field(ID_LOGIN3G, NAME_LOGIN3G, login3G_, VARNAME_LOGIN3G);
            // The trailing true is passed only on the write side. The XML decodeOne reads key_
            // with the four-argument field call.
            stream.field(ID_KEY, NAME_KEY, key_, VARNAME_KEY, true);
            stream.field(ID_NETWORKTYPE, NAME_NETWORKTYPE, networkType_, VARNAME_NETWORKTYPE);
            stream.field(ID_ENCRYPT2, NAME_ENCRYPT2, encrypt2_, VARNAME_ENCRYPT2);
            stream.field(ID_TCPV3GROUPSUPPORT,
                NAME_TCPV3GROUPSUPPORT,
                tcpv3GroupSupport_,
                VARNAME_TCPV3GROUPSUPPORT);
            stream.field(ID_SERVICENAME, NAME_SERVICENAME, serviceName_, VARNAME_SERVICENAME);
            stream.field(ID_TMPRLSFLAG, NAME_TMPRLSFLAG, tmpRlsFlag_, VARNAME_TMPRLSFLAG);
            stream.field(ID_BATTERYSAVEFLAG,
                NAME_BATTERYSAVEFLAG,
                batterySaveFlag_,
                VARNAME_BATTERYSAVEFLAG);
            stream.field(ID_ROOTFORBID, NAME_ROOTFORBID, rootForbid_, VARNAME_ROOTFORBID);
            stream.field(ID_SEARCHDEPT, NAME_SEARCHDEPT, searchDept_, VARNAME_SEARCHDEPT);
        }
        
        /**
         * Reads in the same order as encodeOne and uses the same stream method for each entry:
         * field where encodeOne uses field, and field_attr where it uses field_attr. Each member
         * is replaced with the returned value, so a new entry must be added to both methods at
         * matching positions.
         */
        public void decodeOne(XmlInputStream stream)
            throws XmlCodecException
        {
            voip_ = stream.field(ID_VOIP, NAME_VOIP, voip_, VARNAME_VOIP);
            // Reading userDomain needs the isVoip name as well, mirroring the field_attr call in
            // encodeOne.
            voipUserDomain_ = stream.field_attr(ID_VOIPUSERDOMAIN,
                NAME_VOIP,
                NAME_VOIPUSERDOMAIN,
                voipUserDomain_,
                VARNAME_VOIPUSERDOMAIN);
            // Addr.class names the type to construct.
            addr_ = stream.field(ID_ADDR, NAME_ADDR, addr_, VARNAME_ADDR, Addr.class);
            CTD_ = stream.field(ID_CTD, NAME_CTD, CTD_, VARNAME_CTD);
            CTDAllowPhoneCall_ = stream.field_attr(ID_CTDALLOWPHONECALL,
                NAME_CTD,
                NAME_CTDALLOWPHONECALL,
                CTDAllowPhoneCall_,
                VARNAME_CTDALLOWPHONECALL);
            transPhone_ = stream.field(ID_TRANSPHONE, NAME_TRANSPHONE, transPhone_, VARNAME_TRANSPHONE);
            // The short current value goes in, and the short returned replaces transPhoneNum_.
            transPhoneNum_ = stream.field_attr(ID_TRANSPHONENUM,
                NAME_TRANSPHONE,
                NAME_TRANSPHONENUM,
                transPhoneNum_,
                VARNAME_TRANSPHONENUM);
            CTC_ = stream.field(ID_CTC, NAME_CTC, CTC_, VARNAME_CTC);
            CTCAllowModifyEmcee_ = stream.field_attr(ID_CTCALLOWMODIFYEMCEE,
                NAME_CTC,
                NAME_CTCALLOWMODIFYEMCEE,
                CTCAllowModifyEmcee_,
                VARNAME_CTCALLOWMODIFYEMCEE);
            SMS_ = stream.field(ID_SMS, NAME_SMS, SMS_, VARNAME_SMS);
            callForward_ = stream.field(ID_CALLFORWARD,
                NAME_CALLFORWARD,
                callForward_,
                VARNAME_CALLFORWARD);
            manageConf_ = stream.field(ID_MANAGECONF,
                NAME_MANAGECONF,
                manageConf_,
                VARNAME_MANAGECONF);
            dataConf_ = stream.field(ID_DATACONF, NAME_DATACONF, dataConf_, VARNAME_DATACONF);
            serverType_ = stream.field(ID_SERVERTYPE,
                NAME_SERVERTYPE,
                serverType_,
                VARNAME_SERVERTYPE);
            encrypt_ = stream.field(ID_ENCRYPT, NAME_ENCRYPT, encrypt_, VARNAME_ENCRYPT);
            sensitive_ = stream.field(ID_SENSITIVE,
                NAME_SENSITIVE,
                sensitive_,
                VARNAME_SENSITIVE);
            login3G_ = stream.field(ID_LOGIN3G, NAME_LOGIN3G, login3G_, VARNAME_LOGIN3G);
            // No trailing true here, unlike the matching call in encodeOne.
            key_ = stream.field(ID_KEY, NAME_KEY, key_, VARNAME_KEY);
            // networkType_ enters this call with whatever it held before decoding, which is 2 on a
            // freshly constructed object.
            networkType_ = stream.field(ID_NETWORKTYPE,
                NAME_NETWORKTYPE,
                networkType_,
                VARNAME_NETWORKTYPE);
            // encrypt2_ enters with -1 on a fresh object, for the same reason as networkType_.
            encrypt2_ = stream.field(ID_ENCRYPT2, NAME_ENCRYPT2, encrypt2_, VARNAME_ENCRYPT2);
            tcpv3GroupSupport_ = stream.field(ID_TCPV3GROUPSUPPORT,
                NAME_TCPV3GROUPSUPPORT,
                tcpv3GroupSupport_,
                VARNAME_TCPV3GROUPSUPPORT);
            serviceName_ = stream.field(ID_SERVICENAME,
                NAME_SERVICENAME,
                serviceName_,
                VARNAME_SERVICENAME);
            tmpRlsFlag_ = stream.field(ID_TMPRLSFLAG,
                NAME_TMPRLSFLAG,
                tmpRlsFlag_,
                VARNAME_TMPRLSFLAG);
            batterySaveFlag_ = stream.field(ID_BATTERYSAVEFLAG,
                NAME_BATTERYSAVEFLAG,
                batterySaveFlag_,
                VARNAME_BATTERYSAVEFLAG);
            rootForbid_ = stream.field(ID_ROOTFORBID,
                NAME_ROOTFORBID,
                rootForbid_,
                VARNAME_ROOTFORBID);
            searchDept_ = stream.field(ID_SEARCHDEPT,
                NAME_SEARCHDEPT,
                searchDept_,
                VARNAME_SEARCHDEPT);
        }
        
        /**
         * The JSON keys differ from the XML names for the boolean entries up to dataConf. The is
         * prefix is dropped, so isVoip becomes voip, and dependent values carry their flag's name,
         * so num becomes transPhoneNum. addr and every entry from serverType on reuse the NAME_
         * constants. All entries are written as flat keys, with no attribute form.
         */
        public void encodeOne(JsonOutStream stream)
        {
            stream.write("voip", voip_);
            stream.write("voipUserDomain", voipUserDomain_);
            // The nested Addr goes under the same addr key as in XML, with Addr.class supplied.
            stream.write(NAME_ADDR, addr_, Addr.class);
            stream.write("CTD", CTD_);
            stream.write("CTDAllowPhoneCall", CTDAllowPhoneCall_);
            stream.write("transPhone", transPhone_);
            stream.write("transPhoneNum", transPhoneNum_);
            stream.write("CTC", CTC_);
            stream.write("CTCAllowModifyEmcee", CTCAllowModifyEmcee_);
            stream.write("SMS", SMS_);
            stream.write("callForward", callForward_);
            stream.write("manageConf", manageConf_);
            stream.write("dataConf", dataConf_);
            stream.write(NAME_SERVERTYPE, serverType_);
            stream.write(NAME_ENCRYPT, encrypt_);
            stream.write(NAME_SENSITIVE, sensitive_);
            stream.write(NAME_LOGIN3G, login3G_);
            // As in the XML encoder, key_ is written with a trailing true.
            stream.write(NAME_KEY, key_, true);
            stream.write(NAME_NETWORKTYPE, networkType_);
            stream.write(NAME_ENCRYPT2, encrypt2_);
            stream.write(NAME_TCPV3GROUPSUPPORT, tcpv3GroupSupport_);
            stream.write(NAME_SERVICENAME, serviceName_);
            stream.write(NAME_TMPRLSFLAG, tmpRlsFlag_);
            stream.write(NAME_BATTERYSAVEFLAG, batterySaveFlag_);
            stream.write(NAME_ROOTFORBID, rootForbid_);
            stream.write(NAME_SEARCHDEPT, searchDept_);
        }
        
        /**
         * The literal keys here repeat those in encodeOne and are not shared through constants. A
         * key changed in one method must be changed by hand in the other, and in dumpOne too if
         * the dump should match.
         */
        public void decodeOne(JsonInStream stream)
            throws JsonCodecException
        {
            voip_ = stream.read("voip", voip_);
            voipUserDomain_ = stream.read("voipUserDomain", voipUserDomain_);
            // addr_ goes in as the current value together with Addr.class, and the result replaces
            // it.
            addr_ = stream.read(NAME_ADDR, addr_, Addr.class);
            CTD_ = stream.read("CTD", CTD_);
            CTDAllowPhoneCall_ = stream.read("CTDAllowPhoneCall", CTDAllowPhoneCall_);
            transPhone_ = stream.read("transPhone", transPhone_);
            transPhoneNum_ = stream.read("transPhoneNum", transPhoneNum_);
            CTC_ = stream.read("CTC", CTC_);
            CTCAllowModifyEmcee_ = stream.read("CTCAllowModifyEmcee", CTCAllowModifyEmcee_);
            SMS_ = stream.read("SMS", SMS_);
            callForward_ = stream.read("callForward", callForward_);
            manageConf_ = stream.read("manageConf", manageConf_);
            dataConf_ = stream.read("dataConf", dataConf_);
            serverType_ = stream.read(NAME_SERVERTYPE, serverType_);
            encrypt_ = stream.read(NAME_ENCRYPT, encrypt_);
            sensitive_ = stream.read(NAME_SENSITIVE, sensitive_);
            login3G_ = stream.read(NAME_LOGIN3G, login3G_);
            // Read with the two-argument overload, without the true the JSON encoder passes.
            key_ = stream.read(NAME_KEY, key_);
            networkType_ = stream.read(NAME_NETWORKTYPE, networkType_);
            encrypt2_ = stream.read(NAME_ENCRYPT2, encrypt2_);
            tcpv3GroupSupport_ = stream.read(NAME_TCPV3GROUPSUPPORT, tcpv3GroupSupport_);
            serviceName_ = stream.read(NAME_SERVICENAME, serviceName_);
            tmpRlsFlag_ = stream.read(NAME_TMPRLSFLAG, tmpRlsFlag_);
            batterySaveFlag_ = stream.read(NAME_BATTERYSAVEFLAG, batterySaveFlag_);
            rootForbid_ = stream.read(NAME_ROOTFORBID, rootForbid_);
            searchDept_ = stream.read(NAME_SEARCHDEPT, searchDept_);
        }
        
        /**
         * Uses the JSON keys rather than the XML names. addr_ is passed without Addr.class, and
         * key_ with the same trailing true as the encoders.
         */
        public void dumpOne(Dumper dumper)
        {
            dumper.write("voip", voip_);
            dumper.write("voipUserDomain", voipUserDomain_);
            dumper.write(NAME_ADDR, addr_);
            dumper.write("CTD", CTD_);
            dumper.write("CTDAllowPhoneCall", CTDAllowPhoneCall_);
            dumper.write("transPhone", transPhone_);
            dumper.write("transPhoneNum", transPhoneNum_);
            dumper.write("CTC", CTC_);
            dumper.write("CTCAllowModifyEmcee", CTCAllowModifyEmcee_);
            dumper.write("SMS", SMS_);
            dumper.write("callForward", callForward_);
            dumper.write("manageConf", manageConf_);
            dumper.write("dataConf", dataConf_);
            dumper.write(NAME_SERVERTYPE, serverType_);
            dumper.write(NAME_ENCRYPT, encrypt_);
            dumper.write(NAME_SENSITIVE, sensitive_);
            dumper.write(NAME_LOGIN3G, login3G_);
            dumper.write(NAME_KEY, key_, true);
            dumper.write(NAME_NETWORKTYPE, networkType_);
            dumper.write(NAME_ENCRYPT2, encrypt2_);
            dumper.write(NAME_TCPV3GROUPSUPPORT, tcpv3GroupSupport_);
            dumper.write(NAME_SERVICENAME, serviceName_);
            dumper.write(NAME_TMPRLSFLAG, tmpRlsFlag_);
            dumper.write(NAME_BATTERYSAVEFLAG, batterySaveFlag_);
            dumper.write(NAME_ROOTFORBID, rootForbid_);
            dumper.write(NAME_SEARCHDEPT, searchDept_);
        }
        
        /**
         * ability is the same string as the outer NAME_ABILITY, the key under which this object is
         * written.
         */
        public String getRootName()
        {
            return "ability";
        }
    }
    
    /**
     * public static, so it can be read without an instance; getCmdCode returns this same value.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_VersionCheck;
    
    private static final long serialVersionUID = 3459057041187467661L;
    
    /**
     * Outer-field IDs continue here from 4 up to 14. vr, whose constants are declared last, holds
     * ID 3.
     */
    private static final String NAME_UFLAG = "uflag";
    private static final int ID_UFLAG = 4;
    private static final String VARNAME_UFLAG = null;
    
    private static final String NAME_URL = "url";
    private static final int ID_URL = 5;
    private static final String VARNAME_URL = null;
    
    private static final String NAME_LENGTH = "length";
    private static final int ID_LENGTH = 6;
    private static final String VARNAME_LENGTH = null;
    
    /**
     * XML uses isSecreat, but the JSON encoder, the JSON decoder and the dumper all use the
     * literal secreat.
     */
    private static final String NAME_SECREAT = "isSecreat";
    private static final int ID_SECREAT = 7;
    private static final String VARNAME_SECREAT = null;
    
    /**
     * Same string as Ability.getRootName, and used as the key for the nested Ability in every
     * format.
     */
    private static final String NAME_ABILITY = "ability";
    private static final int ID_ABILITY = 8;
    private static final String VARNAME_ABILITY = null;
    
    private static final String NAME_FORWARDADDRESS = "forwardAddress";
    private static final int ID_FORWARDADDRESS = 9;
    private static final String VARNAME_FORWARDADDRESS = null;
    
    private static final String NAME_OTHERLOGINTYPE = "otherLoginType";
    private static final int ID_OTHERLOGINTYPE = 10;
    private static final String VARNAME_OTHERLOGINTYPE = null;
    
    private static final String NAME_NEWHB = "newHB";
    private static final int ID_NEWHB = 11;
    private static final String VARNAME_NEWHB = null;
    
    private static final String NAME_PUSHMAAADDR = "pushMaaAddr";
    private static final int ID_PUSHMAAADDR = 12;
    private static final String VARNAME_PUSHMAAADDR = null;
    
    private static final String NAME_PUSHMAAPORT = "pushMaaPort";
    private static final int ID_PUSHMAAPORT = 13;
    private static final String VARNAME_PUSHMAAPORT = null;
    
    private static final String NAME_APNSVERSION = "APNsVersion";
    private static final int ID_APNSVERSION = 14;
    private static final String VARNAME_APNSVERSION = null;
    
    /**
     * vr has ID 3 and is encoded and decoded before uflag, so the order of the codec calls follows
     * IDs 3 to 14 even though these constants come last.
     */
    private static final String NAME_VR = "vr";
    private static final int ID_VR = 3;
    private static final String VARNAME_VR = null;
    
    /**
     * Fields are declared in the same order the codec methods visit them, vr first.
     */
    private String vr_;
    private short uflag_;
    private String url_;
    /**
     * Integer rather than int, so length_ can hold null, unlike the other numeric fields; it is
     * null until set or decoded.
     */
    private Integer length_;
    private boolean secreat_;
    /**
     * Nested Ability, null until set or decoded. The XML and JSON calls pass Ability.class with
     * it; the dump call does not.
     */
    private Ability ability_;
    private String forwardAddress_;
    /**
     * Starts at -1. Like Ability's networkType_, that value is what the encoders write if nothing
     * sets it, and what the decoders receive on a fresh message.
     */
    private int otherLoginType_ = -1 ;
    /**
     * Held as a short, like uflag_, so both are limited to -32768 through 32767.
     */
    private short newHB_;
    private String pushMaaAddr_;
    private String pushMaaPort_;
    private String APNsVersion_;
    
    public String getVr()
    {
        return vr_;
    }
    
    public void setVr(String vr)
    {
        vr_ = vr;
    }
    
    public short getUflag()
    {
        return uflag_;
    }
    
    public void setUflag(short uflag)
    {
        uflag_ = uflag;
    }
    
    public String getUrl()
    {
        return url_;
    }
    
    public void setUrl(String url)
    {
        url_ = url;
    }
    
    /**
     * May return null. Unboxing a null result to int throws NullPointerException, so callers
     * needing an int must check first.
     */
    public Integer getLength()
    {
        return length_;
    }
    
    public void setLength(Integer length)
    {
        length_ = length;
    }
    
    public boolean isSecreat()
    {
        return secreat_;
    }
    
    public void setSecreat(boolean secreat)
    {
        secreat_ = secreat;
    }
    
    /**
     * Returns the stored object itself, or null. Changes made through it alter this message
     * directly.
     */
    public Ability getAbility()
    {
        return ability_;
    }
    
    public void setAbility(Ability ability)
    {
        ability_ = ability;
    }
    
    public String getForwardAddress()
    {
        return forwardAddress_;
    }
    
    public void setForwardAddress(String forwardAddress)
    {
        forwardAddress_ = forwardAddress;
    }
    
    public int getOtherLoginType()
    {
        return otherLoginType_;
    }
    
    public void setOtherLoginType(int otherLoginType)
    {
        otherLoginType_ = otherLoginType;
    }
    
    public short getNewHB()
    {
        return newHB_;
    }
    
    public void setNewHB(short newHB)
    {
        newHB_ = newHB;
    }
    
    public String getPushMaaAddr()
    {
        return pushMaaAddr_;
    }
    
    public void setPushMaaAddr(String pushAddress)
    {
        pushMaaAddr_ = pushAddress;
    }
    
    public String getPushMaaPort()
    {
        return pushMaaPort_;
    }
    
    public void setPushMaaPort(String pushPort)
    {
        pushMaaPort_ = pushPort;
    }
    
    public String getAPNsVersion()
    {
        return APNsVersion_;
    }
    
    public void setAPNsVersion(String APNsVersion)
    {
        APNsVersion_ = APNsVersion;
    }
    
    /**
     * Always returns CC_VersionCheck, whatever the fields hold.
     */
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }
    
    /**
     * Writes vr through APNsVersion in ID order 3 to 14, after the superclass part. ability goes
     * through the overload that takes Ability.class.
     */
    public void encodeOne(XmlOutputStream stream)
    {
        // Calling super first puts the RootErrorMsg part ahead of this class's fields. decodeOne
        // reads in that same order.
        super.encodeOne(stream);
        stream.field(ID_VR, NAME_VR, vr_, VARNAME_VR);
        stream.field(ID_UFLAG, NAME_UFLAG, uflag_, VARNAME_UFLAG);
        stream.field(ID_URL, NAME_URL, url_, VARNAME_URL);
        stream.field(ID_LENGTH, NAME_LENGTH, length_, VARNAME_LENGTH);
        stream.field(ID_SECREAT, NAME_SECREAT, secreat_, VARNAME_SECREAT);
        stream.field(ID_ABILITY, NAME_ABILITY, ability_, VARNAME_ABILITY, Ability.class);
        stream.field(ID_FORWARDADDRESS,
            NAME_FORWARDADDRESS,
            forwardAddress_,
            VARNAME_FORWARDADDRESS);
        stream.field(ID_OTHERLOGINTYPE,
            NAME_OTHERLOGINTYPE,
            otherLoginType_,
            VARNAME_OTHERLOGINTYPE);
        stream.field(ID_NEWHB, NAME_NEWHB, newHB_, VARNAME_NEWHB);
        stream.field(ID_PUSHMAAADDR, NAME_PUSHMAAADDR, pushMaaAddr_, VARNAME_PUSHMAAADDR);
        stream.field(ID_PUSHMAAPORT, NAME_PUSHMAAPORT, pushMaaPort_, VARNAME_PUSHMAAPORT);
        stream.field(ID_APNSVERSION, NAME_APNSVERSION, APNsVersion_, VARNAME_APNSVERSION);
    }
    
    /**
     * Mirrors encodeOne: super first, then each field in the same order, each member replaced with
     * what the stream returns for it.
     */
    public void decodeOne(XmlInputStream stream)
        throws XmlCodecException
    {
        super.decodeOne(stream);
        vr_ = stream.field(ID_VR, NAME_VR, vr_, VARNAME_VR);
        uflag_ = stream.field(ID_UFLAG, NAME_UFLAG, uflag_, VARNAME_UFLAG);
        url_ = stream.field(ID_URL, NAME_URL, url_, VARNAME_URL);
        // length_ is an Integer, so null is passed in as the current value when nothing has set
        // it.
        length_ = stream.field(ID_LENGTH, NAME_LENGTH, length_, VARNAME_LENGTH);
        secreat_ = stream.field(ID_SECREAT, NAME_SECREAT, secreat_, VARNAME_SECREAT);
        // Ability.class accompanies the current ability_, which is null on a fresh message.
        ability_ = stream.field(ID_ABILITY,
            NAME_ABILITY,
            ability_,
            VARNAME_ABILITY,
            Ability.class);
        forwardAddress_ = stream.field(ID_FORWARDADDRESS,
            NAME_FORWARDADDRESS,
            forwardAddress_,
            VARNAME_FORWARDADDRESS);
        // otherLoginType_ enters with -1 on a fresh message.
        otherLoginType_ = stream.field(ID_OTHERLOGINTYPE,
            NAME_OTHERLOGINTYPE,
            otherLoginType_,
            VARNAME_OTHERLOGINTYPE);
        newHB_ = stream.field(ID_NEWHB, NAME_NEWHB, newHB_, VARNAME_NEWHB);
        pushMaaAddr_ = stream.field(ID_PUSHMAAADDR,
            NAME_PUSHMAAADDR,
            pushMaaAddr_,
            VARNAME_PUSHMAAADDR);
        pushMaaPort_ = stream.field(ID_PUSHMAAPORT,
            NAME_PUSHMAAPORT,
            pushMaaPort_,
            VARNAME_PUSHMAAPORT);
        APNsVersion_ = stream.field(ID_APNSVERSION,
            NAME_APNSVERSION,
            APNsVersion_,
            VARNAME_APNSVERSION);
    }
    
    /**
     * Same order as the XML encoder. Every key comes from a NAME_ constant except secreat, which
     * drops the is prefix of isSecreat.
     */
    public void encodeOne(JsonOutStream stream)
    {
        super.encodeOne(stream);
        stream.write(NAME_VR, vr_);
        stream.write(NAME_UFLAG, uflag_);
        stream.write(NAME_URL, url_);
        stream.write(NAME_LENGTH, length_);
        // secreat here but isSecreat in XML. decodeOne and dumpOne use the same literal, and all
        // three must change together.
        stream.write("secreat", secreat_);
        stream.write(NAME_ABILITY, ability_, Ability.class);
        stream.write(NAME_FORWARDADDRESS, forwardAddress_);
        stream.write(NAME_OTHERLOGINTYPE, otherLoginType_);
        stream.write(NAME_NEWHB, newHB_);
        stream.write(NAME_PUSHMAAADDR, pushMaaAddr_);
        stream.write(NAME_PUSHMAAPORT, pushMaaPort_);
        stream.write(NAME_APNSVERSION, APNsVersion_);
    }
    
    /**
     * Calls super first, then reads the same keys as the JSON encoder, including the literal
     * secreat, in the same order.
     */
    public void decodeOne(JsonInStream stream)
        throws JsonCodecException
    {
        super.decodeOne(stream);
        vr_ = stream.read(NAME_VR, vr_);
        uflag_ = stream.read(NAME_UFLAG, uflag_);
        url_ = stream.read(NAME_URL, url_);
        length_ = stream.read(NAME_LENGTH, length_);
        secreat_ = stream.read("secreat", secreat_);
        // Ability.class is passed with the current ability_, as in the XML decoder.
        ability_ = stream.read(NAME_ABILITY, ability_, Ability.class);
        forwardAddress_ = stream.read(NAME_FORWARDADDRESS, forwardAddress_);
        otherLoginType_ = stream.read(NAME_OTHERLOGINTYPE, otherLoginType_);
        newHB_ = stream.read(NAME_NEWHB, newHB_);
        pushMaaAddr_ = stream.read(NAME_PUSHMAAADDR, pushMaaAddr_);
        pushMaaPort_ = stream.read(NAME_PUSHMAAPORT, pushMaaPort_);
        APNsVersion_ = stream.read(NAME_APNSVERSION, APNsVersion_);
    }
    
    /**
     * Writes the superclass part, then every field under its JSON key. ability is handed to the
     * dumper without Ability.class.
     */
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
        dumper.write(NAME_VR, vr_);
        dumper.write(NAME_UFLAG, uflag_);
        dumper.write(NAME_URL, url_);
        dumper.write(NAME_LENGTH, length_);
        dumper.write("secreat", secreat_);
        dumper.write(NAME_ABILITY, ability_);
        dumper.write(NAME_FORWARDADDRESS, forwardAddress_);
        dumper.write(NAME_OTHERLOGINTYPE, otherLoginType_);
        dumper.write(NAME_NEWHB, newHB_);
        dumper.write(NAME_PUSHMAAADDR, pushMaaAddr_);
        dumper.write(NAME_PUSHMAAPORT, pushMaaPort_);
        dumper.write(NAME_APNSVERSION, APNsVersion_);
    }
    
    /**
     * root names the outer object, while the nested Ability and Addr return ability and addr.
     */
    public String getRootName()
    {
        return "root";
    }
}
