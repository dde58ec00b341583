/*
 * Carries thirty contact values for the CC_SetContact command, one int and twenty-nine strings,
 * and converts them to and from XML and JSON and into a dump. Each value is tied to three
 * constants: a numeric ID from 1 to 30, a wire name, and a VARNAME entry that is null for every
 * value. The five codec and dump methods each visit the values in that same ID order. Adding a
 * value therefore takes the three constants, a backing member, accessors and one line in each of
 * the five methods. Every instance reports CC_SetContact as its command code and "root" as its
 * root name.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * Overrides the codec hooks of ArgMsg and declares no constructor of its own. A new instance
 * therefore starts with actionType "SetContact", state "0", optype 0 and every other field null.
 */
public class SetContact extends ArgMsg
{
    /**
     * Java serialization version tag; objects serialized under a different value fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 3463677419814226846L;

    /**
     * Public so other code can map this command to the class. SetContactAck declares the same
     * CC_SetContact value, and getCmdCode returns this constant for every instance.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_SetContact;

    /**
     * Every VARNAME constant below is null. Each one is passed as the last argument of the
     * matching field call in the XML encodeOne and decodeOne; the JSON and dump methods never use
     * them.
     */
    private static final String VARNAME_ACTIONTYPE = null;

    private static final String VARNAME_OPTYPE = null;

    private static final String VARNAME_ID = null;

    private static final String VARNAME_NAME = null;

    private static final String VARNAME_NICKNAME = null;

    private static final String VARNAME_FOREIGNNAME = null;

    private static final String VARNAME_BIRTHDAY = null;

    private static final String VARNAME_SEX = null;

    private static final String VARNAME_CORPNAME = null;

    private static final String VARNAME_DEPTNAME = null;

    private static final String VARNAME_TITLE = null;

    private static final String VARNAME_MOBILE = null;

    private static final String VARNAME_OFFICEPHONE = null;

    private static final String VARNAME_HOMEPHONE = null;

    private static final String VARNAME_EMAIL = null;

    private static final String VARNAME_FAX = null;

    private static final String VARNAME_WEBSITE = null;

    private static final String VARNAME_IMNO = null;

    private static final String VARNAME_ADDR = null;

    private static final String VARNAME_ZIP = null;

    private static final String VARNAME_DES = null;

    private static final String VARNAME_STATE = null;

    private static final String VARNAME_DESTGROUPID = null;

    private static final String VARNAME_STAFFID = null;

    private static final String VARNAME_FRIENDNOTIFY = null;
    
    private static final String VARNAME_OTHERPHONE = null;
    
    private static final String VARNAME_OTHERPHONE2 = null;
    
    private static final String VARNAME_OTHERMOBILES = null;
    
    private static final String VARNAME_OTHEREMAILS = null;
    
    private static final String VARNAME_THIRDUUID = null;

    /**
     * Field IDs run from 1 to 30 without gaps, in the same order the codec methods visit the
     * fields. Only the XML stream receives them, paired with the name, so renumbering one changes
     * what the XML methods send and expect for that field.
     */
    private static final int ID_ACTIONTYPE = 1;

    private static final int ID_OPTYPE = 2;

    private static final int ID_ID = 3;

    private static final int ID_NAME = 4;

    private static final int ID_NICKNAME = 5;

    private static final int ID_FOREIGNNAME = 6;

    private static final int ID_BIRTHDAY = 7;

    private static final int ID_SEX = 8;

    private static final int ID_CORPNAME = 9;
    
    private static final int ID_DEPTNAME = 10;
    
    private static final int ID_TITLE = 11;
    
    private static final int ID_MOBILE = 12;
    
    private static final int ID_OFFICEPHONE = 13;
    
    private static final int ID_HOMEPHONE = 14;
    
    private static final int ID_EMAIL = 15;
    
    private static final int ID_FAX = 16;
    
    private static final int ID_WEBSITE = 17;
    
    private static final int ID_IMNO = 18;
    
    private static final int ID_ADDR = 19;
    
    private static final int ID_ZIP = 20;
    
    private static final int ID_DES = 21;
    
    private static final int ID_STATE = 22;
    
    private static final int ID_DESTGROUPID = 23;
    
    private static final int ID_STAFFID = 24;
    
    private static final int ID_FRIENDNOTIFY = 25;
    
    private static final int ID_OTHERPHONE = 26;
    
    private static final int ID_OTHERPHONE2 = 27;
    
    private static final int ID_OTHERMOBILES = 28;
    
    private static final int ID_OTHEREMAILS = 29;
    
    private static final int ID_THIRDUUID = 30;

    /**
     * Names passed to the XML stream and used as JSON and dump keys; they are case-sensitive, so
     * spellings such as "ActionType" and "staffid" must stay exact. NAME_ACTIONTYPE is the only
     * one the JSON and dump methods skip; they spell that key "actionType" instead.
     */
    private static final String NAME_ACTIONTYPE = "ActionType";

    private static final String NAME_OPTYPE = "optype";

    private static final String NAME_ID = "id";

    private static final String NAME_NAME = "name";

    private static final String NAME_NICKNAME = "nickname";

    private static final String NAME_FOREIGNNAME = "foreignName";

    private static final String NAME_BIRTHDAY = "birthday";

    private static final String NAME_SEX = "sex";

    private static final String NAME_CORPNAME = "corpName";
    
    private static final String NAME_DEPTNAME = "deptName";
    
    private static final String NAME_TITLE = "title";
    
    private static final String NAME_MOBILE = "mobile";
    
    private static final String NAME_OFFICEPHONE = "officePhone";
    
    private static final String NAME_HOMEPHONE = "homePhone";
    
    private static final String NAME_EMAIL = "email";
    
    private static final String NAME_FAX = "fax";
    
    private static final String NAME_WEBSITE = "website";
    
    private static final String NAME_IMNO = "imNo";
    
    private static final String NAME_ADDR = "addr";
    
    private static final String NAME_ZIP = "zip";
    
    private static final String NAME_DES = "des";
    
    private static final String NAME_STATE = "state";
    
    private static final String NAME_DESTGROUPID = "destGroupId";
    
    private static final String NAME_STAFFID = "staffid";
    
    private static final String NAME_FRIENDNOTIFY = "friendNotify";
    
    private static final String NAME_OTHERPHONE = "otherPhone";
    
    private static final String NAME_OTHERPHONE2 = "otherPhone2";
    
    private static final String NAME_OTHERMOBILES = "otherMobiles";
    
    private static final String NAME_OTHEREMAILS = "otherEmails";
    
    private static final String NAME_THIRDUUID = "thirdUUID";

    /**
     * Starts as "SetContact", so a new message carries that action type without a setter call.
     * Decoding passes this value to the stream and replaces it with whatever the stream returns.
     */
    private String actionType_ = "SetContact"; // ActionType

    /**
     * The only int field: every codec and dump call for it uses the int overload, and it is 0
     * until set or decoded.
     */
    private int optype_;  // optype

    private String id_;  // id

    private String name_;  // name

    private String nickname_;  // nickname

    private String foreignName_;  // foreignName

    private String birthday_;  // birthday

    private String sex_;  // sex

    private String corpName_;  // corpName

    private String deptName_;  // deptName

    private String title_;  // title

    private String mobile_;  // mobile

    private String officePhone_;  // officePhone

    private String homePhone_;  // homePhone

    private String email_;  // email

    private String fax_;  // fax

    private String website_;  // website

    private String imNo_;  // imNo

    private String addr_;  // addr

    private String zip_;  // zip

    private String des_;  // des

    /**
     * Defaults to the string "0" rather than null, so encoding an untouched message hands "0" to
     * the stream for state.
     */
    private String state_ = "0";  // state

    private String destGroupId_;  // destGroupId

    private String staffid_;  // staffid

    private String friendNotify_;  // friendNotify
    
    private String otherPhone_;  // otherPhone
    
    private String otherPhone2_;  // otherPhone2
    
    private String otherMobiles_;  // otherMobiles
    
    private String otherEmails_;  // otherEmails
    
    private String thirdUUID_;  // thirdUUID
    


    /**
     * Get field actionType
     * @return Field actionType
     */
   public String getActionType()
   {
       // Returns "SetContact" until setActionType or a decode replaces it.
       return actionType_;
   }

    /**
     * Set field actionType
     * @param actionType Field actionType
     */
   public void setActionType(String actionType)
   {
       // No check is made: null or any text is stored and later passed to the streams unchanged.
       this.actionType_ = actionType;
   }

    /**
     * Get field optype
     * @return Field optype
     */
   public int getOptype()
   {
       return optype_;
   }

    /**
     * Set field optype
     * @param optype Field optype
     */
   public void setOptype(int optype)
   {
       // Any int is stored as given, zero and negative values included.
       this.optype_ = optype;
   }

    /**
     * Get field id
     * @return Field id
     */
   public String getId()
   {
       // Null on a new instance, because id_ has no initializer.
       return id_;
   }

    /**
     * Set field id
     * @param id Field id
     */
   public void setId(String id)
   {
       this.id_ = id;
   }

    /**
     * Get field name
     * @return Field name
     */
   public String getName()
   {
       return name_;
   }

    /**
     * Set field name
     * @param name Field name
     */
   public void setName(String name)
   {
       this.name_ = name;
   }

    /**
     * Get field nickname
     * @return Field nickname
     */
   public String getNickname()
   {
       return nickname_;
   }

    /**
     * Set field nickname
     * @param nickname Field nickname
     */
   public void setNickname(String nickname)
   {
       this.nickname_ = nickname;
   }

    /**
     * Get field foreignName
     * @return Field foreignName
     */
   public String getForeignName()
   {
       return foreignName_;
   }

    /**
     * Set field foreignName
     * @param foreignName Field foreignName
     */
   public void setForeignName(String foreignName)
   {
       this.foreignName_ = foreignName;
   }

    /**
     * Get field birthday
     * @return Field birthday
     */
   public String getBirthday()
   {
       // Kept as plain text; this class does no date parsing or format check.
       return birthday_;
   }

    /**
     * Set field birthday
     * @param birthday Field birthday
     */
   public void setBirthday(String birthday)
   {
       this.birthday_ = birthday;
   }

    /**
     * Get field sex
     * @return Field sex
     */
   public String getSex()
   {
       // Any string is accepted; this class enforces no fixed set of values.
       return sex_;
   }

    /**
     * Set field sex
     * @param sex Field sex
     */
   public void setSex(String sex)
   {
       this.sex_ = sex;
   }

    /**
     * Get field corpName
     * @return Field corpName
     */
   public String getCorpName()
   {
       return corpName_;
   }

    /**
     * Set field corpName
     * @param corpName Field corpName
     */
   public void setCorpName(String corpName)
   {
       this.corpName_ = corpName;
   }

    /**
     * Get field deptName
     * @return Field deptName
     */
   public String getDeptName()
   {
       return deptName_;
   }

    /**
     * Set field deptName
     * @param deptName Field deptName
     */
   public void setDeptName(String deptName)
   {
       this.deptName_ = deptName;
   }

    /**
     * Get field title
     * @return Field title
     */
   public String getTitle()
   {
       return title_;
   }

    /**
     * Set field title
     * @param title Field title
     */
   public void setTitle(String title)
   {
       this.title_ = title;
   }

    /**
     * Get field mobile
     * @return Field mobile
     */
   public String getMobile()
   {
       return mobile_;
   }

    /**
     * Set field mobile
     * @param mobile Field mobile
     */
   public void setMobile(String mobile)
   {
       this.mobile_ = mobile;
   }

    /**
     * Get field officePhone
     * @return Field officePhone
     */
   public String getOfficePhone()
   {
       return officePhone_;
   }

    /**
     * Set field officePhone
     * @param officePhone Field officePhone
     */
   public void setOfficePhone(String officePhone)
   {
       this.officePhone_ = officePhone;
   }

    /**
     * Get field homePhone
     * @return Field homePhone
     */
   public String getHomePhone()
   {
       return homePhone_;
   }

    /**
     * Set field homePhone
     * @param homePhone Field homePhone
     */
   public void setHomePhone(String homePhone)
   {
       this.homePhone_ = homePhone;
   }

    /**
     * Get field email
     * @return Field email
     */
   public String getEmail()
   {
       return email_;
   }

    /**
     * Set field email
     * @param email Field email
     */
   public void setEmail(String email)
   {
       this.email_ = email;
   }

    /**
     * Get field fax
     * @return Field fax
     */
   public String getFax()
   {
       return fax_;
   }

    /**
     * Set field fax
     * @param fax Field fax
     */
   public void setFax(String fax)
   {
       this.fax_ = fax;
   }

    /**
     * Get field website
     * @return Field website
     */
   public String getWebsite()
   {
       return website_;
   }

    /**
     * Set field website
     * @param website Field website
     */
   public void setWebsite(String website)
   {
       this.website_ = website;
   }

    /**
     * Get field imNo
     * @return Field imNo
     */
   public String getImNo()
   {
       return imNo_;
   }

    /**
     * Set field imNo
     * @param imNo Field imNo
     */
   public void setImNo(String imNo)
   {
       this.imNo_ = imNo;
   }

    /**
     * Get field addr
     * @return Field addr
     */
   public String getAddr()
   {
       return addr_;
   }

    /**
     * Set field addr
     * @param addr Field addr
     */
   public void setAddr(String addr)
   {
       this.addr_ = addr;
   }

    /**
     * Get field zip
     * @return Field zip
     */
   public String getZip()
   {
       return zip_;
   }

    /**
     * Set field zip
     * @param zip Field zip
     */
   public void setZip(String zip)
   {
       this.zip_ = zip;
   }

    /**
     * Get field des
     * @return Field des
     */
   public String getDes()
   {
       return des_;
   }

    /**
     * Set field des
     * @param des Field des
     */
   public void setDes(String des)
   {
       this.des_ = des;
   }

    /**
     * Get field state
     * @return Field state
     */
   public String getState()
   {
       return state_;
   }

    /**
     * Set field state
     * @param state Field state
     */
   public void setState(String state)
   {
       // Setting null here replaces the "0" default, and the encoders then receive null for state.
       this.state_ = state;
   }

    /**
     * Get field destGroupId
     * @return Field destGroupId
     */
   public String getDestGroupId()
   {
       // Returned as stored; null until set or decoded.
       return destGroupId_;
   }

    /**
     * Set field destGroupId
     * @param destGroupId Field destGroupId
     */
   public void setDestGroupId(String destGroupId)
   {
       this.destGroupId_ = destGroupId;
   }

    /**
     * Get field staffid
     * @return Field staffid
     */
   public String getStaffid()
   {
       return staffid_;
   }

    /**
     * Set field staffid
     * @param staffid Field staffid
     */
   public void setStaffid(String staffid)
   {
       this.staffid_ = staffid;
   }

    /**
     * Get field friendNotify
     * @return Field friendNotify
     */
   public String getFriendNotify()
   {
       // A String, not a boolean, so whatever text is set is passed to the streams unchanged.
       return friendNotify_;
   }

    /**
     * Set field friendNotify
     * @param friendNotify Field friendNotify
     */
   public void setFriendNotify(String friendNotify)
   {
       this.friendNotify_ = friendNotify;
   }
   
    /**
     * Get field otherPhone
     * @return Field otherPhone
     */
   public String getOtherPhone()
   {
       return otherPhone_;
   }

    /**
     * Set field otherPhone
     * @param otherPhone Field otherPhone
     */
   public void setOtherPhone(String otherPhone)
   {
       this.otherPhone_ = otherPhone;
   }
   
    /**
     * Get field otherPhone2
     * @return Field otherPhone2
     */
   public String getOtherPhone2()
   {
       return otherPhone2_;
   }

    /**
     * Set field otherPhone2
     * @param otherPhone2 Field otherPhone2
     */
   public void setOtherPhone2(String otherPhone2)
   {
       this.otherPhone2_ = otherPhone2;
   }
   
    /**
     * Get field otherMobiles
     * @return Field otherMobiles
     */
   public String getOtherMobiles()
   {
       // Plural in name but a single String; this class does not split or parse any list packed
       // inside it.
       return otherMobiles_;
   }

    /**
     * Set field otherMobiles
     * @param otherMobiles Field otherMobiles
     */
   public void setOtherMobiles(String otherMobiles)
   {
       this.otherMobiles_ = otherMobiles;
   }
   
    /**
     * Get field otherEmails
     * @return Field otherEmails
     */
   public String getOtherEmails()
   {
       // Like otherMobiles, a single String that this class does not split.
       return otherEmails_;
   }

    /**
     * Set field otherEmails
     * @param otherEmails Field otherEmails
     */
   public void setOtherEmails(String otherEmails)
   {
       this.otherEmails_ = otherEmails;
   }
   
    /**
     * Get field thirdUUID
     * @return Field thirdUUID
     */
   public String getThirdUUID()
   {
       // Returned as stored; no UUID format check happens here.
       return thirdUUID_;
   }

    /**
     * Set field thirdUUID
     * @param thirdUUID Field thirdUUID
     */
   public void setThirdUUID(String thirdUUID)
   {
       this.thirdUUID_ = thirdUUID;
   }

    /* (non-Javadoc)
     * @see com.huawei.ecs.mtk.xml.XmlEncoder#encodeOne(com.huawei.ecs.mtk.xml.XmlOutputStream)
     */
    @Override
    public void encodeOne(XmlOutputStream oStream)
    {
        // Writes the fields in ID order 1 through 30, each with its ID, name, current value and
        // null VARNAME. This line sends ID 1 with the name "ActionType", and on an untouched
        // message the value "SetContact".
        oStream.field (ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        // The int overload; optype is sent even while it still holds 0.
        oStream.field (ID_OPTYPE, NAME_OPTYPE, optype_, VARNAME_OPTYPE);
        // From here on every field goes through the String overload, and a field left null is
        // still passed with its ID and name.
        oStream.field (ID_ID, NAME_ID, id_, VARNAME_ID);
        oStream.field (ID_NAME, NAME_NAME, name_, VARNAME_NAME);
        oStream.field (ID_NICKNAME, NAME_NICKNAME, nickname_, VARNAME_NICKNAME);
        oStream.field (ID_FOREIGNNAME, NAME_FOREIGNNAME, foreignName_, VARNAME_FOREIGNNAME);
        oStream.field (ID_BIRTHDAY, NAME_BIRTHDAY, birthday_, VARNAME_BIRTHDAY);
        oStream.field (ID_SEX, NAME_SEX, sex_, VARNAME_SEX);
        oStream.field (ID_CORPNAME, NAME_CORPNAME, corpName_, VARNAME_CORPNAME);
        oStream.field (ID_DEPTNAME, NAME_DEPTNAME, deptName_, VARNAME_DEPTNAME);
        oStream.field (ID_TITLE, NAME_TITLE, title_, VARNAME_TITLE);
        oStream.field (ID_MOBILE, NAME_MOBILE, mobile_, VARNAME_MOBILE);
        oStream.field (ID_OFFICEPHONE, NAME_OFFICEPHONE, officePhone_, VARNAME_OFFICEPHONE);
        oStream.field (ID_HOMEPHONE, NAME_HOMEPHONE, homePhone_, VARNAME_HOMEPHONE);
        oStream.field (ID_EMAIL, NAME_EMAIL, email_, VARNAME_EMAIL);
        oStream.field (ID_FAX, NAME_FAX, fax_, VARNAME_FAX);
        oStream.field (ID_WEBSITE, NAME_WEBSITE, website_, VARNAME_WEBSITE);
        oStream.field (ID_IMNO, NAME_IMNO, imNo_, VARNAME_IMNO);
        oStream.field (ID_ADDR, NAME_ADDR, addr_, VARNAME_ADDR);
        oStream.field (ID_ZIP, NAME_ZIP, zip_, VARNAME_ZIP);
        oStream.field (ID_DES, NAME_DES, des_, VARNAME_DES);
        // Worked case: state pairs ID 22 with the name "state", and with no setter call the value
        // passed is "0".
        oStream.field (ID_STATE, NAME_STATE, state_, VARNAME_STATE);
        oStream.field (ID_DESTGROUPID, NAME_DESTGROUPID, destGroupId_, VARNAME_DESTGROUPID);
        oStream.field (ID_STAFFID, NAME_STAFFID, staffid_, VARNAME_STAFFID);
        oStream.field (ID_FRIENDNOTIFY, NAME_FRIENDNOTIFY, friendNotify_, VARNAME_FRIENDNOTIFY);
        oStream.field (ID_OTHERPHONE, NAME_OTHERPHONE, otherPhone_, VARNAME_OTHERPHONE);
        oStream.field (ID_OTHERPHONE2, NAME_OTHERPHONE2, otherPhone2_, VARNAME_OTHERPHONE2);
        oStream.field (ID_OTHERMOBILES, NAME_OTHERMOBILES, otherMobiles_, VARNAME_OTHERMOBILES);
        oStream.field (ID_OTHEREMAILS, NAME_OTHEREMAILS, otherEmails_, VARNAME_OTHEREMAILS);
        // ID 30 closes the list; decodeOne must name the same ID-name pairs, line for line, for a
        // value to round-trip.
        oStream.field (ID_THIRDUUID, NAME_THIRDUUID, thirdUUID_, VARNAME_THIRDUUID);
    }

    /* (non-Javadoc)
     * @see com.huawei.ecs.mtk.xml.XmlDecoder#decodeOne(com.huawei.ecs.mtk.xml.XmlInputStream)
     */
    @Override
    public void decodeOne(XmlInputStream iStream) throws XmlCodecException
    {
        // Reads the fields in the same ID order as encodeOne. Each call receives the field's
        // current value, and its result overwrites the field, replacing defaults such as
        // "SetContact".
        actionType_ = iStream.field (ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        optype_ = iStream.field (ID_OPTYPE, NAME_OPTYPE, optype_, VARNAME_OPTYPE);
        // If any call throws XmlCodecException, decoding stops there: fields before it already
        // hold new values, and fields after it keep their old ones.
        id_ = iStream.field (ID_ID, NAME_ID, id_, VARNAME_ID);
        name_ = iStream.field (ID_NAME, NAME_NAME, name_, VARNAME_NAME);
        nickname_ = iStream.field (ID_NICKNAME, NAME_NICKNAME, nickname_, VARNAME_NICKNAME);
        foreignName_ = iStream.field (ID_FOREIGNNAME, NAME_FOREIGNNAME, foreignName_, VARNAME_FOREIGNNAME);
        birthday_ = iStream.field (ID_BIRTHDAY, NAME_BIRTHDAY, birthday_, VARNAME_BIRTHDAY);
        sex_ = iStream.field (ID_SEX, NAME_SEX, sex_, VARNAME_SEX);
        corpName_ = iStream.field (ID_CORPNAME, NAME_CORPNAME, corpName_, VARNAME_CORPNAME);
        deptName_ = iStream.field (ID_DEPTNAME, NAME_DEPTNAME, deptName_, VARNAME_DEPTNAME);
        title_ = iStream.field (ID_TITLE, NAME_TITLE, title_, VARNAME_TITLE);
        mobile_ = iStream.field (ID_MOBILE, NAME_MOBILE, mobile_, VARNAME_MOBILE);
        officePhone_ = iStream.field (ID_OFFICEPHONE, NAME_OFFICEPHONE, officePhone_, VARNAME_OFFICEPHONE);
        homePhone_ = iStream.field (ID_HOMEPHONE, NAME_HOMEPHONE, homePhone_, VARNAME_HOMEPHONE);
        email_ = iStream.field (ID_EMAIL, NAME_EMAIL, email_, VARNAME_EMAIL);
        fax_ = iStream.field (ID_FAX, NAME_FAX, fax_, VARNAME_FAX);
        website_ = iStream.field (ID_WEBSITE, NAME_WEBSITE, website_, VARNAME_WEBSITE);
        imNo_ = iStream.field (ID_IMNO, NAME_IMNO, imNo_, VARNAME_IMNO);
        addr_ = iStream.field (ID_ADDR, NAME_ADDR, addr_, VARNAME_ADDR);
        zip_ = iStream.field (ID_ZIP, NAME_ZIP, zip_, VARNAME_ZIP);
        des_ = iStream.field (ID_DES, NAME_DES, des_, VARNAME_DES);
        // On a new instance the current value handed over here is "0", the same value encodeOne
        // would send.
        state_ = iStream.field (ID_STATE, NAME_STATE, state_, VARNAME_STATE);
        destGroupId_ = iStream.field (ID_DESTGROUPID, NAME_DESTGROUPID, destGroupId_, VARNAME_DESTGROUPID);
        staffid_ = iStream.field (ID_STAFFID, NAME_STAFFID, staffid_, VARNAME_STAFFID);
        friendNotify_ = iStream.field (ID_FRIENDNOTIFY, NAME_FRIENDNOTIFY, friendNotify_, VARNAME_FRIENDNOTIFY);
        otherPhone_ = iStream.field (ID_OTHERPHONE, NAME_OTHERPHONE, otherPhone_, VARNAME_OTHERPHONE);
        otherPhone2_ = iStream.field (ID_OTHERPHONE2, NAME_OTHERPHONE2, otherPhone2_, VARNAME_OTHERPHONE2);
        otherMobiles_ = iStream.field (ID_OTHERMOBILES, NAME_OTHERMOBILES, otherMobiles_, VARNAME_OTHERMOBILES);
        otherEmails_ = iStream.field (ID_OTHEREMAILS, NAME_OTHEREMAILS, otherEmails_, VARNAME_OTHEREMAILS);
        thirdUUID_ = iStream.field (ID_THIRDUUID, NAME_THIRDUUID, thirdUUID_, VARNAME_THIRDUUID);
    }

    /* (non-Javadoc)
     * @see com.huawei.ecs.mtk.json.JsonEncoder#encodeOne(com.huawei.ecs.mtk.json.JsonOutStream)
     */
    @Override
    public void encodeOne(JsonOutStream oStream)
    {
        // The JSON key is the literal "actionType" rather than NAME_ACTIONTYPE ("ActionType"), so
        // the JSON and XML forms spell this key differently. The JSON decodeOne reads the same
        // literal, which keeps JSON encoding and decoding in step.
        oStream.write ("actionType", actionType_);
        // The remaining keys reuse the NAME constants in ID order, with optype written through the
        // int overload.
        oStream.write (NAME_OPTYPE, optype_);
        oStream.write (NAME_ID, id_);
        oStream.write (NAME_NAME, name_);
        oStream.write (NAME_NICKNAME, nickname_);
        oStream.write (NAME_FOREIGNNAME, foreignName_);
        oStream.write (NAME_BIRTHDAY, birthday_);
        oStream.write (NAME_SEX, sex_);
        oStream.write (NAME_CORPNAME, corpName_);
        oStream.write (NAME_DEPTNAME, deptName_);
        oStream.write (NAME_TITLE, title_);
        oStream.write (NAME_MOBILE, mobile_);
        oStream.write (NAME_OFFICEPHONE, officePhone_);
        oStream.write (NAME_HOMEPHONE, homePhone_);
        oStream.write (NAME_EMAIL, email_);
        oStream.write (NAME_FAX, fax_);
        oStream.write (NAME_WEBSITE, website_);
        oStream.write (NAME_IMNO, imNo_);
        oStream.write (NAME_ADDR, addr_);
        oStream.write (NAME_ZIP, zip_);
        oStream.write (NAME_DES, des_);
        oStream.write (NAME_STATE, state_);
        oStream.write (NAME_DESTGROUPID, destGroupId_);
        oStream.write (NAME_STAFFID, staffid_);
        oStream.write (NAME_FRIENDNOTIFY, friendNotify_);
        oStream.write (NAME_OTHERPHONE, otherPhone_);
        oStream.write (NAME_OTHERPHONE2, otherPhone2_);
        oStream.write (NAME_OTHERMOBILES, otherMobiles_);
        oStream.write (NAME_OTHEREMAILS, otherEmails_);
        oStream.write (NAME_THIRDUUID, thirdUUID_);
    }

    /**
     * Mirrors the JSON encodeOne key for key. Each read gets the current value and its result
     * replaces the field. A JsonCodecException partway through leaves earlier fields updated and
     * later ones unchanged.
     */
    @Override
    public void decodeOne(JsonInStream iStream) throws JsonCodecException
    {
        // Must use the same "actionType" literal as the JSON encoder; reading NAME_ACTIONTYPE
        // instead would look for a differently cased key.
        actionType_ = iStream.read ("actionType", actionType_);
        optype_ = iStream.read (NAME_OPTYPE, optype_);
        id_ = iStream.read (NAME_ID, id_);
        name_ = iStream.read (NAME_NAME, name_);
        nickname_ = iStream.read (NAME_NICKNAME, nickname_);
        foreignName_ = iStream.read (NAME_FOREIGNNAME, foreignName_);
        birthday_ = iStream.read (NAME_BIRTHDAY, birthday_);
        sex_ = iStream.read (NAME_SEX, sex_);
        corpName_ = iStream.read (NAME_CORPNAME, corpName_);
        deptName_ = iStream.read (NAME_DEPTNAME, deptName_);
        title_ = iStream.read (NAME_TITLE, title_);
        mobile_ = iStream.read (NAME_MOBILE, mobile_);
        officePhone_ = iStream.read (NAME_OFFICEPHONE, officePhone_);
        homePhone_ = iStream.read (NAME_HOMEPHONE, homePhone_);
        email_ = iStream.read (NAME_EMAIL, email_);
        fax_ = iStream.read (NAME_FAX, fax_);
        website_ = iStream.read (NAME_WEBSITE, website_);
        imNo_ = iStream.read (NAME_IMNO, imNo_);
        addr_ = iStream.read (NAME_ADDR, addr_);
        zip_ = iStream.read (NAME_ZIP, zip_);
        des_ = iStream.read (NAME_DES, des_);
        // On a new instance the current value handed over here is "0".
        state_ = iStream.read (NAME_STATE, state_);
        destGroupId_ = iStream.read (NAME_DESTGROUPID, destGroupId_);
        staffid_ = iStream.read (NAME_STAFFID, staffid_);
        friendNotify_ = iStream.read (NAME_FRIENDNOTIFY, friendNotify_);
        otherPhone_ = iStream.read (NAME_OTHERPHONE, otherPhone_);
        otherPhone2_ = iStream.read (NAME_OTHERPHONE2, otherPhone2_);
        otherMobiles_ = iStream.read (NAME_OTHERMOBILES, otherMobiles_);
        otherEmails_ = iStream.read (NAME_OTHEREMAILS, otherEmails_);
        thirdUUID_ = iStream.read (NAME_THIRDUUID, thirdUUID_);
    }

    /**
     * Field dump
     * 
     * @param oStream Dump output stream
     */
    @Override
    public void dumpOne(Dumper oStream)
    {
        // The dump uses the JSON key spellings, lowercase "actionType" included, and the same
        // field order, so dump lines and JSON keys for one message match.
        oStream.write ("actionType", actionType_);
        oStream.write (NAME_OPTYPE, optype_);
        oStream.write (NAME_ID, id_);
        oStream.write (NAME_NAME, name_);
        oStream.write (NAME_NICKNAME, nickname_);
        oStream.write (NAME_FOREIGNNAME, foreignName_);
        oStream.write (NAME_BIRTHDAY, birthday_);
        oStream.write (NAME_SEX, sex_);
        oStream.write (NAME_CORPNAME, corpName_);
        oStream.write (NAME_DEPTNAME, deptName_);
        oStream.write (NAME_TITLE, title_);
        oStream.write (NAME_MOBILE, mobile_);
        oStream.write (NAME_OFFICEPHONE, officePhone_);
        oStream.write (NAME_HOMEPHONE, homePhone_);
        oStream.write (NAME_EMAIL, email_);
        oStream.write (NAME_FAX, fax_);
        oStream.write (NAME_WEBSITE, website_);
        oStream.write (NAME_IMNO, imNo_);
        oStream.write (NAME_ADDR, addr_);
        oStream.write (NAME_ZIP, zip_);
        oStream.write (NAME_DES, des_);
        oStream.write (NAME_STATE, state_);
        oStream.write (NAME_DESTGROUPID, destGroupId_);
        oStream.write (NAME_STAFFID, staffid_);
        oStream.write (NAME_FRIENDNOTIFY, friendNotify_);
        oStream.write (NAME_OTHERPHONE, otherPhone_);
        oStream.write (NAME_OTHERPHONE2, otherPhone2_);
        oStream.write (NAME_OTHERMOBILES, otherMobiles_);
        oStream.write (NAME_OTHEREMAILS, otherEmails_);
        oStream.write (NAME_THIRDUUID, thirdUUID_);
    }

    /* (non-Javadoc)
     * @see com.huawei.ecs.mip.common.ArgMsg#getCmdCode()
     */
    @Override
    public CmdCode getCmdCode()
    {
        // Returns the static CC_SetContact for every instance, the same code SetContactAck
        // reports.
        return CMD_CODE;
    }

    /* (non-Javadoc)
     * @see com.huawei.ecs.mip.common.ArgMsg#getRootName()
     */
    // Get the XML/JSON root name
    @Override
    public String getRootName()
    {
        // The fixed name "root", shared with SetContactAck and independent of every field.
        return "root";
    }
}
