package com.huawei.ecs.mip.msg;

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
 * Get contact ack.
 * 
 <pre>
 * @see GetContact
 * 
 * root
 *   id
 *   name
 *   nickname
 *   foreignName
 *   birthday
 *   sex
 *   corpName
 *   deptName
 *   title
 *   mobile
 *   officePhone
 *   homePhone
 *   email
 *   fax
 *   website
 *   imNo
 *   addr
 *   zip
 *   des
 *   state
 *   destGroupId
 *   staffid
 *   friendNotify
 *   otherPhone
 *   otherPhone2
 *   otherMobiles
 *   otherEmails
 *   thirdUUID
 *   accountType
 * /root
 * </pre>
 */
public class GetContactAck extends RootErrorMsg
{
	
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 2598916873597848478L;
	
	/**
	 * Command code, of value "GetContact".
	 */
	public static final CmdCode CMD_CODE = CmdCode.CC_GetContact;
	
	private static final String NAME_ID = "id";
	/**
	 * Ids continue from 3 up to 31 in declaration order. Give any added field a new id rather than
	 * reusing one.
	 */
	private static final int ID_ID = 3;
	/**
	 * Every VARNAME constant in this class is null, so the XML codec always gets a null variable
	 * name.
	 */
	private static final String VARNAME_ID = null;
	private String id_;	

	/**
	 * Get the contact ID.
	 * <p><b>XML</b>: {@value #NAME_ID}
	 * @return Contact ID.
	 */
	public String getId()
	{
		return id_;
	};
		
	/**
	 * Set the contact ID.
	 * <p><b>XML</b>: {@value #NAME_ID}
	 * @param GROUPID Contact ID.
	 */
	public void setId(String GROUPID)
	{
		this.id_ = GROUPID;
	}
	
	private static final String NAME_NAME = "name";
	private static final int ID_NAME = 4;
	private static final String VARNAME_NAME = null;
	
	private String name_;

	/**
	 * Get name.
	 * <p><b>XML</b>: {@value #NAME_NAME}
	 * @return Name.
	 */
	public String getName()
	{
		return name_;
	}

	/**
	 * Set name.
	 * <p><b>XML</b>: {@value #NAME_NAME}
	 * @param NAME Name.
	 */
	public void setName(String NAME)
	{
		this.name_ = NAME;
	}
	
	private static final String NAME_NICKNAME = "nickname";
	private static final int ID_NICKNAME = 5;
	private static final String VARNAME_NICKNAME = null;
	private String nickname_;

	/**
	 * Get nickname.
	 * <p><b>XML</b>: {@value #NAME_NICKNAME}
	 * @return nickname.
	 */
	public String getNickname()
	{
		return nickname_;
	}

	/**
	 * Set nickname.
	 * <p><b>XML</b>: {@value #NAME_NICKNAME}
	 * @param NICKNAME nickname.
	 */
	public void setNickname(String NICKNAME)
	{
		this.nickname_ = NICKNAME;
	}
	
	private static final String NAME_FOREIGNNAME = "foreignName";
	private static final int ID_FOREIGNNAME = 6;
	private static final String VARNAME_FOREIGNNAME = null;
	private String foreignName_;

	/**
	 * Get foreignName.
	 * <p><b>XML</b>: {@value #NAME_FOREIGNNAME}
	 * @return foreignName.
	 */
	public String getForeignName()
	{
		return foreignName_;
	}

	/**
	 * Set foreignName.
	 * <p><b>XML</b>: {@value #NAME_FOREIGNNAME}
	 * @param FOREIGNNAME foreignName.
	 */
	public void setForeignName(String FOREIGNNAME)
	{
		this.foreignName_ = FOREIGNNAME;
	}
	
	private static final String NAME_BIRTHDAY = "birthday";
	private static final int ID_BIRTHDAY = 7;
	private static final String VARNAME_BIRTHDAY = null;
	private String birthday_;

	/**
	 * Get birthday.
	 * <p><b>XML</b>: {@value #NAME_BIRTHDAY}
	 * @return birthday.
	 */
	public String getBirthday()
	{
		return birthday_;
	}

	/**
	 * Set birthday.
	 * <p><b>XML</b>: {@value #NAME_BIRTHDAY}
	 * @param BIRTHDAY birthday.
	 */
	public void setBirthday(String BIRTHDAY)
	{
		this.birthday_ = BIRTHDAY;
	}
	
	private static final String NAME_SEX = "sex";
	private static final int ID_SEX = 8;
	private static final String VARNAME_SEX = null;
	private String sex_;

	/**
	 * Get sex.
	 * <p><b>XML</b>: {@value #NAME_SEX}
	 * @return sex.
	 */
	public String getSex()
	{
		return sex_;
	}

	/**
	 * Set sex.
	 * <p><b>XML</b>: {@value #NAME_SEX}
	 * @param SEX sex.
	 */
	public void setSex(String SEX)
	{
		this.sex_ = SEX;
	}
	
	
	private static final String NAME_CORPNAME = "corpName";
	private static final int ID_CORPNAME = 9;
	private static final String VARNAME_CORPNAME = null;
	private String corpName_;

	/**
	 * Get corpName.
	 * <p><b>XML</b>: {@value #NAME_CORPNAME}
	 * @return corpName.
	 */
	public String getCorpName()
	{
		return corpName_;
	}

	/**
	 * Set corpName.
	 * <p><b>XML</b>: {@value #NAME_CORPNAME}
	 * @param CORPNAME corpName.
	 */
	public void setCorpName(String CORPNAME)
	{
		this.corpName_ = CORPNAME;
	}
	
	private static final String NAME_DEPTNAME = "deptName";
	private static final int ID_DEPTNAME = 10;
	private static final String VARNAME_DEPTNAME = null;
	private String deptName_;

	/**
	 * Get deptName.
	 * <p><b>XML</b>: {@value #NAME_DEPTNAME}
	 * @return deptName.
	 */
	public String getDeptName()
	{
		return deptName_;
	}

	/**
	 * Set deptName.
	 * <p><b>XML</b>: {@value #NAME_DEPTNAME}
	 * @param DEPTNAME deptName.
	 */
	public void setDeptName(String DEPTNAME)
	{
		this.deptName_ = DEPTNAME;
	}
	
	private static final String NAME_TITLE = "title";
	private static final int ID_TITLE = 11;
	private static final String VARNAME_TITLE = null;
	private String title_;

	/**
	 * Get title.
	 * <p><b>XML</b>: {@value #NAME_TITLE}
	 * @return title.
	 */
	public String getTitle()
	{
		return title_;
	}

	/**
	 * Set title.
	 * <p><b>XML</b>: {@value #NAME_TITLE}
	 * @param TITLE title.
	 */
	public void setTitle(String TITLE)
	{
		this.title_ = TITLE;
	}
	private static final String NAME_MOBILE = "mobile";
	private static final int ID_MOBILE = 12;
	private static final String VARNAME_MOBILE = null;
	private String mobile_;

	/**
	 * Get mobile.
	 * <p><b>XML</b>: {@value #NAME_MOBILE}
	 * @return mobile.
	 */
	public String getMobile()
	{
		return mobile_;
	}

	/**
	 * Set mobile.
	 * <p><b>XML</b>: {@value #NAME_MOBILE}
	 * @param MOBILE mobile.
	 */
	public void setMobile(String MOBILE)
	{
		this.mobile_ = MOBILE;
	}
	private static final String NAME_OFFICEPHONE = "officePhone";
	private static final int ID_OFFICEPHONE = 13;
	private static final String VARNAME_OFFICEPHONE = null;
	private String officePhone_;

	/**
	 * Get officePhone.
	 * <p><b>XML</b>: {@value #NAME_OFFICEPHONE}
	 * @return officePhone.
	 */
	public String getOfficePhone()
	{
		return officePhone_;
	}

	/**
	 * Set officePhone.
	 * <p><b>XML</b>: {@value #NAME_OFFICEPHONE}
	 * @param OFFICEPHONE officePhone.
	 */
	public void setOfficePhone(String OFFICEPHONE)
	{
		this.officePhone_ = OFFICEPHONE;
	}
	private static final String NAME_HOMEPHONE = "homePhone";
	private static final int ID_HOMEPHONE = 14;
	private static final String VARNAME_HOMEPHONE = null;
	private String homePhone_;

	/**
	 * Get homePhone.
	 * <p><b>XML</b>: {@value #NAME_HOMEPHONE}
	 * @return homePhone.
	 */
	public String getHomePhone()
	{
		return homePhone_;
	}

	/**
	 * Set homePhone.
	 * <p><b>XML</b>: {@value #NAME_HOMEPHONE}
	 * @param HOMEPHONE homePhone.
	 */
	public void setHomePhone(String HOMEPHONE)
	{
		this.homePhone_ = HOMEPHONE;
	}
	private static final String NAME_EMAIL = "email";
	private static final int ID_EMAIL = 15;
	private static final String VARNAME_EMAIL = null;
	private String email_;

	/**
	 * Get email.
	 * <p><b>XML</b>: {@value #NAME_EMAIL}
	 * @return email.
	 */
	public String getEmail()
	{
		return email_;
	}

	/**
	 * Set email.
	 * <p><b>XML</b>: {@value #NAME_EMAIL}
	 * @param EMAIL email.
	 */
	public void setEmail(String EMAIL)
	{
		this.email_ = EMAIL;
	}
	
	private static final String NAME_FAX = "fax";
	private static final int ID_FAX = 16;
	private static final String VARNAME_FAX = null;
	private String fax_;

	/**
	 * Get fax.
	 * <p><b>XML</b>: {@value #NAME_FAX}
	 * @return fax.
	 */
	public String getFax()
	{
		return fax_;
	}

	/**
	 * Set fax.
	 * <p><b>XML</b>: {@value #NAME_FAX}
	 * @param FAX fax.
	 */
	public void setFax(String FAX)
	{
		this.fax_ = FAX;
	}
	
	private static final String NAME_WEBSITE = "website";
	private static final int ID_WEBSITE = 17;
	private static final String VARNAME_WEBSITE = null;
	private String website_;

	/**
	 * Get website.
	 * <p><b>XML</b>: {@value #NAME_WEBSITE}
	 * @return website.
	 */
	public String getWebsite()
	{
		return website_;
	}

	/**
	 * Set website.
	 * <p><b>XML</b>: {@value #NAME_WEBSITE}
	 * @param WEBSITE website.
	 */
	public void setWebsite(String WEBSITE)
	{
		this.website_ = WEBSITE;
	}
	
	private static final String NAME_IMNO = "imNo";
	private static final int ID_IMNO = 18;
	private static final String VARNAME_IMNO = null;
	private String imNo_;

	/**
	 * Get imNo.
	 * <p><b>XML</b>: {@value #NAME_IMNO}
	 * @return imNo.
	 */
	public String getImNo()
	{
		return imNo_;
	}

	/**
	 * Set imNo.
	 * <p><b>XML</b>: {@value #NAME_IMNO}
	 * @param IMNO imNo.
	 */
	public void setImNo(String IMNO)
	{
		this.imNo_ = IMNO;
	}
	
	private static final String NAME_ADDR = "addr";
	private static final int ID_ADDR = 19;
	private static final String VARNAME_ADDR = null;
	private String addr_;

	/**
	 * Get addr.
	 * <p><b>XML</b>: {@value #NAME_ADDR}
	 * @return addr.
	 */
	public String getAddr()
	{
		return addr_;
	}

	/**
	 * Set addr.
	 * <p><b>XML</b>: {@value #NAME_ADDR}
	 * @param ADDR addr.
	 */
	public void setAddr(String ADDR)
	{
		this.addr_ = ADDR;
	}
	private static final String NAME_ZIP = "zip";
	private static final int ID_ZIP = 20;
	private static final String VARNAME_ZIP = null;
	private String zip_;

	/**
	 * Get zip.
	 * <p><b>XML</b>: {@value #NAME_ZIP}
	 * @return zip.
	 */
	public String getZip()
	{
		return zip_;
	}

	/**
	 * Set zip.
	 * <p><b>XML</b>: {@value #NAME_ZIP}
	 * @param ZIP zip.
	 */
	public void setZip(String ZIP)
	{
		this.zip_ = ZIP;
	}
	
	private static final String NAME_DES = "des";
	private static final int ID_DES = 21;
	private static final String VARNAME_DES = null;
	private String des_;

	/**
	 * Get des.
	 * <p><b>XML</b>: {@value #NAME_DES}
	 * @return des.
	 */
	public String getDes()
	{
		return des_;
	}

	/**
	 * Set des.
	 * <p><b>XML</b>: {@value #NAME_DES}
	 * @param DES des.
	 */
	public void setDes(String DES)
	{
		this.des_ = DES;
	}
	private static final String NAME_STATE = "state";
	private static final int ID_STATE = 22;
	private static final String VARNAME_STATE = null;
	private String state_;

	/**
	 * Get state.
	 * <p><b>XML</b>: {@value #NAME_STATE}
	 * @return state.
	 */
	public String getState()
	{
		return state_;
	}

	/**
	 * Set state.
	 * <p><b>XML</b>: {@value #NAME_STATE}
	 * @param STATE state.
	 */
	public void setState(String STATE)
	{
		this.state_ = STATE;
	}
	
	private static final String NAME_DESTGROUPID = "destGroupId";
	private static final int ID_DESTGROUPID = 23;
	private static final String VARNAME_DESTGROUPID = null;
	private String destGroupId_;

	/**
	 * Get destGroupId.
	 * <p><b>XML</b>: {@value #NAME_DESTGROUPID}
	 * @return destGroupId.
	 */
	public String getDestGroupId()
	{
		return destGroupId_;
	}

	/**
	 * Set destGroupId.
	 * <p><b>XML</b>: {@value #NAME_DESTGROUPID}
	 * @param DESTGROUPID destGroupId.
	 */
	public void setDestGroupId(String DESTGROUPID)
	{
		this.destGroupId_ = DESTGROUPID;
	}
	
	private static final String NAME_STAFFID = "staffid";
	private static final int ID_STAFFID = 24;
	private static final String VARNAME_STAFFID = null;
	/**
	 * The XML tag, JSON key and dump key are all lower-case "staffid", unlike the camel case used
	 * by the other fields.
	 */
	private String staffid_;

	/**
	 * Get staffid, 员工号.
	 * <p><b>XML</b>: {@value #NAME_STAFFID}
	 * @return staffid, 员工号.
	 */
	public String getStaffid()
	{
		return staffid_;
	}

	/**
	 * Set staffid, 员工号.
	 * <p><b>XML</b>: {@value #NAME_STAFFID}
	 * @param STAFFID staffid, 员工号.
	 */
	public void setStaffid(String STAFFID)
	{
		this.staffid_ = STAFFID;
	}
	
	private static final String NAME_FRIENDNOTIFY = "friendNotify";
	private static final int ID_FRIENDNOTIFY = 25;
	private static final String VARNAME_FRIENDNOTIFY = null;
	/**
	 * Kept as a String like every other field here. No parsing or range check is done on it.
	 */
	private String friendNotify_;

	/**
	 * Get friendNotify.
	 * <p><b>XML</b>: {@value #NAME_FRIENDNOTIFY}
	 * @return friendNotify.
	 */
	public String getFriendNotify()
	{
		return friendNotify_;
	}

	/**
	 * Set friendNotify.
	 * <p><b>XML</b>: {@value #NAME_FRIENDNOTIFY}
	 * @param FRIENDNOTIFY friendNotify.
	 */
	public void setFriendNotify(String FRIENDNOTIFY)
	{
		this.friendNotify_ = FRIENDNOTIFY;
	}

	private static final String NAME_OTHERPHONE = "otherPhone";
	private static final int ID_OTHERPHONE = 26;
	private static final String VARNAME_OTHERPHONE = null;
	private String otherPhone_;

	/**
	 * Get otherPhone, 联系人的1个其他电话号.
	 * <p><b>XML</b>: {@value #NAME_OTHERPHONE}
	 * @return otherPhone, 联系人的1个其他电话号.
	 */
	public String getOtherPhone()
	{
		return otherPhone_;
	}

	/**
	 * Set otherPhone, 联系人的1个其他电话号.
	 * <p><b>XML</b>: {@value #NAME_OTHERPHONE}
	 * @param OTHERPHONE otherPhone, 联系人的1个其他电话号.
	 */
	public void setOtherPhone(String OTHERPHONE)
	{
		this.otherPhone_ = OTHERPHONE;
	}
	
	private static final String NAME_OTHERPHONE2 = "otherPhone2";
	private static final int ID_OTHERPHONE2 = 27;
	private static final String VARNAME_OTHERPHONE2 = null;
	private String otherPhone2_;

	/**
	 * Get otherPhone2, 联系人另1个其他电话号.
	 * <p><b>XML</b>: {@value #NAME_OTHERPHONE2}
	 * @return otherPhone2, 联系人另1个其他电话号.
	 */
	public String getOtherPhone2()
	{
		return otherPhone2_;
	}

	/**
	 * Set otherPhone2, 联系人的另1个其他电话号.
	 * <p><b>XML</b>: {@value #NAME_OTHERPHONE2}
	 * @param OTHERPHONE2 otherPhone2, 联系人的另1个其他电话号.
	 */
	public void setOtherPhone2(String OTHERPHONE2)
	{
		this.otherPhone2_ = OTHERPHONE2;
	}

	private static final String NAME_OTHERMOBILES = "otherMobiles";
	private static final int ID_OTHERMOBILES = 28;
	private static final String VARNAME_OTHERMOBILES = null;
	/**
	 * One String holds all the other mobile numbers. This class does not split it.
	 */
	private String otherMobiles_;

	/**
	 * Get otherMobiles, 联系人的其他手机号.
	 * <p><b>XML</b>: {@value #NAME_OTHERMOBILES}
	 * @return otherMobiles, 联系人的其他手机号.
	 */
	public String getOtherMobiles()
	{
		return otherMobiles_;
	}

	/**
	 * Set otherMobiles, 联系人的其他手机号.
	 * <p><b>XML</b>: {@value #NAME_OTHERMOBILES}
	 * @param OTHERMOBILES otherMobiles, 联系人的其他手机号.
	 */
	public void setOtherMobiles(String OTHERMOBILES)
	{
		this.otherMobiles_ = OTHERMOBILES;
	}
	
	private static final String NAME_OTHEREMAILS = "otherEmails";
	private static final int ID_OTHEREMAILS = 29;
	private static final String VARNAME_OTHEREMAILS = null;
	/**
	 * One String holds all the other email addresses. This class does not split it.
	 */
	private String otherEmails_;

	/**
	 * Get otherEmails, 联系人的其他email.
	 * <p><b>XML</b>: {@value #NAME_OTHEREMAILS}
	 * @return otherEmails, 联系人的其他email.
	 */
	public String getOtherEmails()
	{
		return otherEmails_;
	}

	/**
	 * Set otherEmails, 联系人的其他email.
	 * <p><b>XML</b>: {@value #NAME_OTHEREMAILS}
	 * @param OTHEREMAILS otherEmails, 联系人的其他email.
	 */
	public void setOtherEmails(String OTHEREMAILS)
	{
		this.otherEmails_ = OTHEREMAILS;
	}
	private static final String NAME_THIRDUUID = "thirdUUID";
	private static final int ID_THIRDUUID = 30;
	private static final String VARNAME_THIRDUUID = null;
	private String thirdUUID_;

	/**
	 * Get thirdUUID.
	 * <p><b>XML</b>: {@value #NAME_THIRDUUID}
	 * @return thirdUUID.
	 */
	public String getThirdUUID()
	{
		return thirdUUID_;
	}

	/**
	 * Set thirdUUID.
	 * <p><b>XML</b>: {@value #NAME_THIRDUUID}
	 * @param THIRDUUID thirdUUID.
	 */
	public void setThirdUUID(String THIRDUUID)
	{
		this.thirdUUID_ = THIRDUUID;
	}
	
	private static final String NAME_ACCOUNTTYPE = "accountType";
	private static final int ID_ACCOUNTTYPE = 31;
	private static final String VARNAME_ACCOUNTTYPE = null;
	private String accountType_;

	/**
	 * Get accountType, 账户类型.
	 * <p><b>XML</b>: {@value #NAME_ACCOUNTTYPE}
	 * @return accountType 账户类型.
	 */
	public String getAccountType()
	{
		return accountType_;
	}

	/**
	 * Set accountType, 账户类型.
	 * <p><b>XML</b>: {@value #NAME_ACCOUNTTYPE}
	 * @param ACCOUNTTYPE accountType, 账户类型.
	 */
	public void setAccountType(String ACCOUNTTYPE)
	{
		this.accountType_ = ACCOUNTTYPE;
	}
	
	/**
	 * Encode.
	 * @param xmlOut Xml output stream.
	 */
	@Override
	public void encodeOne(XmlOutputStream xmlOut)
	{
		// The base RootErrorMsg fields are written before this class's own fields. decodeOne reads
		// them in the same leading position, so keep both super calls first.
		super.encodeOne(xmlOut);
		// The fields are written in the same order as the decoder reads them and as the class
		// documentation lists them. Add a new field to encode, decode, JSON and dump together, in
		// the same position.
		xmlOut.field(ID_ID, NAME_ID, id_, VARNAME_ID);
		xmlOut.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
		xmlOut.field(ID_NICKNAME, NAME_NICKNAME, nickname_, VARNAME_NICKNAME);
		xmlOut.field(ID_FOREIGNNAME, NAME_FOREIGNNAME, foreignName_, VARNAME_FOREIGNNAME);
		xmlOut.field(ID_BIRTHDAY, NAME_BIRTHDAY, birthday_, VARNAME_BIRTHDAY);
		xmlOut.field(ID_SEX, NAME_SEX, sex_, VARNAME_SEX);
		xmlOut.field(ID_CORPNAME, NAME_CORPNAME, corpName_, VARNAME_CORPNAME);
		xmlOut.field(ID_DEPTNAME, NAME_DEPTNAME, deptName_, VARNAME_DEPTNAME);
		xmlOut.field(ID_TITLE, NAME_TITLE, title_, VARNAME_TITLE);
		xmlOut.field(ID_MOBILE, NAME_MOBILE, mobile_, VARNAME_MOBILE);
		xmlOut.field(ID_OFFICEPHONE, NAME_OFFICEPHONE, officePhone_, VARNAME_OFFICEPHONE);
		xmlOut.field(ID_HOMEPHONE, NAME_HOMEPHONE, homePhone_, VARNAME_HOMEPHONE);
		xmlOut.field(ID_EMAIL, NAME_EMAIL, email_, VARNAME_EMAIL);
		xmlOut.field(ID_FAX, NAME_FAX, fax_, VARNAME_FAX);
		xmlOut.field(ID_WEBSITE, NAME_WEBSITE, website_, VARNAME_WEBSITE);
		xmlOut.field(ID_IMNO, NAME_IMNO, imNo_, VARNAME_IMNO);
		xmlOut.field(ID_ADDR, NAME_ADDR, addr_, VARNAME_ADDR);
		xmlOut.field(ID_ZIP, NAME_ZIP, zip_, VARNAME_ZIP);
		xmlOut.field(ID_DES, NAME_DES, des_, VARNAME_DES);
		xmlOut.field(ID_STATE, NAME_STATE, state_, VARNAME_STATE);
		xmlOut.field(ID_DESTGROUPID, NAME_DESTGROUPID, destGroupId_, VARNAME_DESTGROUPID);
		xmlOut.field(ID_STAFFID, NAME_STAFFID, staffid_, VARNAME_STAFFID);
		xmlOut.field(ID_FRIENDNOTIFY, NAME_FRIENDNOTIFY, friendNotify_, VARNAME_FRIENDNOTIFY);
		xmlOut.field(ID_OTHERPHONE, NAME_OTHERPHONE, otherPhone_, VARNAME_OTHERPHONE);
		xmlOut.field(ID_OTHERPHONE2, NAME_OTHERPHONE2, otherPhone2_, VARNAME_OTHERPHONE2);
		xmlOut.field(ID_OTHERMOBILES, NAME_OTHERMOBILES, otherMobiles_, VARNAME_OTHERMOBILES);
		xmlOut.field(ID_OTHEREMAILS, NAME_OTHEREMAILS, otherEmails_, VARNAME_OTHEREMAILS);
		xmlOut.field(ID_THIRDUUID, NAME_THIRDUUID, thirdUUID_, VARNAME_THIRDUUID);
		xmlOut.field(ID_ACCOUNTTYPE, NAME_ACCOUNTTYPE, accountType_, VARNAME_ACCOUNTTYPE);
	}

	/**
	 * Decode.
	 * @param xmlIn Xml input stream.
	 */
	@Override
	public void decodeOne(XmlInputStream xmlIn) throws XmlCodecException
	{
		// Base fields are decoded first, mirroring encodeOne(XmlOutputStream).
		super.decodeOne(xmlIn);
		// Each read passes in the field's current value, and the returned value replaces it.
		id_ = xmlIn.field(ID_ID, NAME_ID, id_, VARNAME_ID);
		name_ = xmlIn.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
		nickname_ = xmlIn.field(ID_NICKNAME, NAME_NICKNAME, nickname_, VARNAME_NICKNAME);
		foreignName_ = xmlIn.field(ID_FOREIGNNAME, NAME_FOREIGNNAME, foreignName_, VARNAME_FOREIGNNAME);
		birthday_ = xmlIn.field(ID_BIRTHDAY, NAME_BIRTHDAY, birthday_, VARNAME_BIRTHDAY);
		sex_ = xmlIn.field(ID_SEX, NAME_SEX, sex_, VARNAME_SEX);
		corpName_ = xmlIn.field(ID_CORPNAME, NAME_CORPNAME, corpName_, VARNAME_CORPNAME);
		deptName_ = xmlIn.field(ID_DEPTNAME, NAME_DEPTNAME, deptName_, VARNAME_DEPTNAME);
		title_ = xmlIn.field(ID_TITLE, NAME_TITLE, title_, VARNAME_TITLE);
		mobile_ = xmlIn.field(ID_MOBILE, NAME_MOBILE, mobile_, VARNAME_MOBILE);
		officePhone_ = xmlIn.field(ID_OFFICEPHONE, NAME_OFFICEPHONE, officePhone_, VARNAME_OFFICEPHONE);
		homePhone_ = xmlIn.field(ID_HOMEPHONE, NAME_HOMEPHONE, homePhone_, VARNAME_HOMEPHONE);
		email_ = xmlIn.field(ID_EMAIL, NAME_EMAIL, email_, VARNAME_EMAIL);
		fax_ = xmlIn.field(ID_FAX, NAME_FAX, fax_, VARNAME_FAX);
		website_ = xmlIn.field(ID_WEBSITE, NAME_WEBSITE, website_, VARNAME_WEBSITE);
		imNo_ = xmlIn.field(ID_IMNO, NAME_IMNO, imNo_, VARNAME_IMNO);
		addr_ = xmlIn.field(ID_ADDR, NAME_ADDR, addr_, VARNAME_ADDR);
		zip_ = xmlIn.field(ID_ZIP, NAME_ZIP, zip_, VARNAME_ZIP);
		des_ = xmlIn.field(ID_DES, NAME_DES, des_, VARNAME_DES);
		state_ = xmlIn.field(ID_STATE, NAME_STATE, state_, VARNAME_STATE);
		destGroupId_ = xmlIn.field(ID_DESTGROUPID, NAME_DESTGROUPID, destGroupId_, VARNAME_DESTGROUPID);
		staffid_ = xmlIn.field(ID_STAFFID, NAME_STAFFID, staffid_, VARNAME_STAFFID);
		friendNotify_ = xmlIn.field(ID_FRIENDNOTIFY, NAME_FRIENDNOTIFY, friendNotify_, VARNAME_FRIENDNOTIFY);
		otherPhone_ = xmlIn.field(ID_OTHERPHONE, NAME_OTHERPHONE, otherPhone_, VARNAME_OTHERPHONE);
		otherPhone2_ = xmlIn.field(ID_OTHERPHONE2, NAME_OTHERPHONE2, otherPhone2_, VARNAME_OTHERPHONE2);
		otherMobiles_ = xmlIn.field(ID_OTHERMOBILES, NAME_OTHERMOBILES, otherMobiles_, VARNAME_OTHERMOBILES);
		otherEmails_ = xmlIn.field(ID_OTHEREMAILS, NAME_OTHEREMAILS, otherEmails_, VARNAME_OTHEREMAILS);
		thirdUUID_ = xmlIn.field(ID_THIRDUUID, NAME_THIRDUUID, thirdUUID_, VARNAME_THIRDUUID);
		accountType_ = xmlIn.field(ID_ACCOUNTTYPE, NAME_ACCOUNTTYPE, accountType_, VARNAME_ACCOUNTTYPE);
	}
    
	/**
	 * Encode.
	 * @param jsonOut JSON output stream.
	 */
	@Override
	public void encodeOne(JsonOutStream jsonOut)
	{
		// Base fields come first here too. The JSON keys below equal the XML tag names for every
		// field in this class.
		super.encodeOne(jsonOut);
		jsonOut.write("id", this.id_);
		jsonOut.write("name", this.name_);
		jsonOut.write("nickname", this.nickname_);
		jsonOut.write("foreignName", this.foreignName_);
		jsonOut.write("birthday", this.birthday_);
		jsonOut.write("sex", this.sex_);
		jsonOut.write("corpName", this.corpName_);
		jsonOut.write("deptName", this.deptName_);
		jsonOut.write("title", this.title_);
		jsonOut.write("mobile", this.mobile_);
		jsonOut.write("officePhone", this.officePhone_);
		jsonOut.write("homePhone", this.homePhone_);
		jsonOut.write("email", this.email_);
		jsonOut.write("fax", this.fax_);
		jsonOut.write("website", this.website_);
		jsonOut.write("imNo", this.imNo_);
		jsonOut.write("addr", this.addr_);
		jsonOut.write("zip", this.zip_);
		jsonOut.write("des", this.des_);
		jsonOut.write("state", this.state_);
		jsonOut.write("destGroupId", this.destGroupId_);
		jsonOut.write("staffid", this.staffid_);
		jsonOut.write("friendNotify", this.friendNotify_);
		jsonOut.write("otherPhone", this.otherPhone_);
		jsonOut.write("otherPhone2", this.otherPhone2_);
		jsonOut.write("otherMobiles", this.otherMobiles_);
		jsonOut.write("otherEmails", this.otherEmails_);
		jsonOut.write("thirdUUID", this.thirdUUID_);
		jsonOut.write("accountType", this.accountType_);
	}

	/**
	 * Decode.
	 * @param jsonIn JSON input stream.
	 */
	@Override
	public void decodeOne(JsonInStream jsonIn) throws JsonCodecException
	{
		// Base fields are decoded first, mirroring encodeOne(JsonOutStream). Each key must match
		// the one used by the JSON encoder.
		super.decodeOne(jsonIn);
		// The existing value goes in as the second argument, and the returned value overwrites the
		// field.
		this.id_ = jsonIn.read("id", this.id_);
		this.name_ = jsonIn.read("name", this.name_);
		this.nickname_ = jsonIn.read("nickname", this.nickname_);
		this.foreignName_ = jsonIn.read("foreignName", this.foreignName_);
		this.birthday_ = jsonIn.read("birthday", this.birthday_);
		this.sex_ = jsonIn.read("sex", this.sex_);
		this.corpName_ = jsonIn.read("corpName", this.corpName_);
		this.deptName_ = jsonIn.read("deptName", this.deptName_);
		this.title_ = jsonIn.read("title", this.title_);
		this.mobile_ = jsonIn.read("mobile", this.mobile_);
		this.officePhone_ = jsonIn.read("officePhone", this.officePhone_);
		this.homePhone_ = jsonIn.read("homePhone", this.homePhone_);
		this.email_ = jsonIn.read("email", this.email_);
		this.fax_ = jsonIn.read("fax", this.fax_);
		this.website_ = jsonIn.read("website", this.website_);
		this.imNo_ = jsonIn.read("imNo", this.imNo_);
		this.addr_ = jsonIn.read("addr", this.addr_);
		this.zip_ = jsonIn.read("zip", this.zip_);
		this.des_ = jsonIn.read("des", this.des_);
		this.state_ = jsonIn.read("state", this.state_);
		this.destGroupId_ = jsonIn.read("destGroupId", this.destGroupId_);
		this.staffid_ = jsonIn.read("staffid", this.staffid_);
		this.friendNotify_ = jsonIn.read("friendNotify", this.friendNotify_);
		this.otherPhone_ = jsonIn.read("otherPhone", this.otherPhone_);
		this.otherPhone2_ = jsonIn.read("otherPhone2", this.otherPhone2_);
		this.otherMobiles_ = jsonIn.read("otherMobiles", this.otherMobiles_);
		this.otherEmails_ = jsonIn.read("otherEmails", this.otherEmails_);
		this.thirdUUID_ = jsonIn.read("thirdUUID", this.thirdUUID_);
		this.accountType_ = jsonIn.read("accountType", this.accountType_);
	}
	
	/**
	 * Dump.
	 * @param dumper Object dumper.
	 */
	@Override
	public void dumpOne(Dumper dumper)
	{
		// The dump writes the base fields first and then uses the same keys as the JSON form. Keep
		// it in step when fields change.
		super.dumpOne(dumper);
		dumper.write("id", this.id_);
		dumper.write("name", this.name_);
		dumper.write("nickname", this.nickname_);
		dumper.write("foreignName", this.foreignName_);
		dumper.write("birthday", this.birthday_);
		dumper.write("sex", this.sex_);
		dumper.write("corpName", this.corpName_);
		dumper.write("deptName", this.deptName_);
		dumper.write("title", this.title_);
		dumper.write("mobile", this.mobile_);
		dumper.write("officePhone", this.officePhone_);
		dumper.write("homePhone", this.homePhone_);
		dumper.write("email", this.email_);
		dumper.write("fax", this.fax_);
		dumper.write("website", this.website_);
		dumper.write("imNo", this.imNo_);
		dumper.write("addr", this.addr_);
		dumper.write("zip", this.zip_);
		dumper.write("des", this.des_);
		dumper.write("state", this.state_);
		dumper.write("destGroupId", this.destGroupId_);
		dumper.write("staffid", this.staffid_);
		dumper.write("friendNotify", this.friendNotify_);
		dumper.write("otherPhone", this.otherPhone_);
		dumper.write("otherPhone2", this.otherPhone2_);
		dumper.write("otherMobiles", this.otherMobiles_);
		dumper.write("otherEmails", this.otherEmails_);
		dumper.write("thirdUUID", this.thirdUUID_);
		dumper.write("accountType", this.accountType_);

	}
	
	@Override
	public CmdCode getCmdCode(){

		return CMD_CODE;
	}
	
	@Override
	public String getRootName(){
		
		// Same root name as the request, GetContact.
		return "root";
	}

}
