package com.huawei.ecs.mip.msg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;

import java.util.Collection;
import java.util.Map;

/**
 * Login acknowledgement message that carries the account, server, codec and QoS settings returned
 * for a login. It extends RootErrorMsg, so each instance also carries that parent's error state.
 * Every field is a plain value with a getter and setter, and no setter validates, trims or
 * range-checks its argument.
 */
public class LoginAck extends RootErrorMsg {
	private static final String VARNAME_IMPIN = null;
	private static final String VARNAME_IMUPORT = null;
	private static final String VARNAME_IMUSERVER = null;
	private static final String VARNAME_INTERPHONELIST = null;
	private static final String VARNAME_LASTLOCATION = null;
	private static final String VARNAME_LOCATION = null;
	private static final String VARNAME_M2 = null;
	private static final String VARNAME_MAADEPLOYID = null;
	private static final String VARNAME_MAADSCP = null;
	private static final String VARNAME_MAILADDRESS = null;
	private static final String VARNAME_MAILBOXNUM = null;
	private static final String VARNAME_MAXCONFNUM = null;
	private static final String VARNAME_MAXCONTACT = null;
	private static final String VARNAME_MAXSMSNUM = null;
	private static final String VARNAME_MOBILE = null;
	private static final String VARNAME_MOBILELIST = null;
	private static final String VARNAME_MOSTHRESHOLD = null;
	private static final String VARNAME_MOSVALUE = null;
	private static final String VARNAME_MSGSIZE = null;
	private static final String VARNAME_NAME = null;
	private static final String VARNAME_NATIVENAME = null;
	private static final String VARNAME_NETATE = null;
	private static final String VARNAME_NOTESMAIL = null;
	private static final String VARNAME_OFFICEPHONE = null;
	private static final String VARNAME_OLDSTAFFNO = null;
	private static final String VARNAME_OPUSSAMPLINGFREQ = null;
	private static final String VARNAME_OTHERINFO = null;
	private static final String VARNAME_OTHERLOGINTYPE = null;
	private static final String VARNAME_OUTGOINGACCCODE = null;
	private static final String VARNAME_PASSWORD = null;
	private static final String VARNAME_PASSWORDCALLACCESSCODE = null;
	private static final String VARNAME_PHONE = null;
	private static final String VARNAME_PHONELIST = null;
	private static final String VARNAME_PICSIZE = null;
	private static final String VARNAME_PLOGINTOKEN = null;
	private static final String VARNAME_POSITION = null;
	private static final String VARNAME_POSTALCODE = null;
	private static final String VARNAME_POSTERBEGINTIME = null;
	private static final String VARNAME_POSTERENDTIME = null;
	private static final String VARNAME_POSTERID = null;
	private static final String VARNAME_POSTERTIMESTAMP = null;
	private static final String VARNAME_PUSHCONFIG = null;
	private static final String VARNAME_PWDEXPIREFLAG = null;
	private static final String VARNAME_REGEXPIRES = null;
	private static final String VARNAME_REJECTRESPONSE = null;
	private static final String VARNAME_ROOM = null;
	private static final String VARNAME_SCORENETDEPLOYMODEL = null;
	private static final String VARNAME_SERVERDOMAIN = null;
	private static final String VARNAME_SERVERIP = null;
	private static final String VARNAME_SERVERPORT = null;
	private static final String VARNAME_SESSIONEXPIRES = null;
	private static final String VARNAME_SEX = null;
	private static final String VARNAME_SHORTPHONE = null;
	private static final String VARNAME_SIGNATURE = null;
	private static final String VARNAME_SIPDSCP = null;
	private static final String VARNAME_SNRACCESSCODE = null;
	private static final String VARNAME_SNRNUMBER = null;
	private static final String VARNAME_SOFTCLIENTEXTPHONE = null;
	private static final String VARNAME_SOFTCLIENTEXTPHONEDOMAIN = null;
	private static final String VARNAME_SP2 = null;
	private static final String VARNAME_SP2DOMAIN = null;
	private static final String VARNAME_SP3 = null;
	private static final String VARNAME_SP3DOMAIN = null;
	private static final String VARNAME_SP4 = null;
	private static final String VARNAME_SP4DOMAIN = null;
	private static final String VARNAME_SP5 = null;
	private static final String VARNAME_SP5DOMAIN = null;
	private static final String VARNAME_SP6 = null;
	private static final String VARNAME_SP6DOMAIN = null;
	private static final String VARNAME_SPDOMAIN = null;
	private static final String VARNAME_SRTPPOLICY = null;
	private static final String VARNAME_SSLNORTHTLSADDRESS = null;
	private static final String VARNAME_SSLSOUTHTLSADDRESS = null;
	private static final String VARNAME_STAFFNO = null;
	private static final String VARNAME_SUBDESC = null;
	private static final String VARNAME_SUBRETURN = null;
	private static final String VARNAME_TLSPOLICY = null;
	private static final String VARNAME_UCNUM = null;
	private static final String VARNAME_UCPIN = null;
	private static final String VARNAME_UMHTTPLIST = null;
	private static final String VARNAME_UMHTTPSLIST = null;
	private static final String VARNAME_UMSERVERHTTP = null;
	private static final String VARNAME_UMSERVERHTTPS = null;
	private static final String VARNAME_UMSERVERPWD = null;
	private static final String VARNAME_UPDATE = null;
	private static final String VARNAME_USERAGENT = null;
	private static final String VARNAME_USERID = null;
	private static final String VARNAME_VIDEOCODEC = null;
	private static final String VARNAME_VIDEODSCP = null;
	private static final String VARNAME_VOICEMAILACCESSCODE = null;
	private static final String VARNAME_VOIP = null;
	private static final String VARNAME_VOIP2 = null;
	private static final String VARNAME_VOIP2DOMAIN = null;
	private static final String VARNAME_VOIP3 = null;
	private static final String VARNAME_VOIP4 = null;
	private static final String VARNAME_VOIP5 = null;
	private static final String VARNAME_VOIP6 = null;
	private static final String VARNAME_VOIPDOMAIN = null;
	private static final String VARNAME_VOIPLIST = null;
	private static final String VARNAME_VOIPPIN = null;
	private static final String VARNAME_VOIPUNM = null;
	private static final String VARNAME_VQMINTERVAL = null;
    /**
     * This fixes the serialized form's identity. Changing it makes instances written earlier fail
     * to deserialize into this class.
     */
    private static final long serialVersionUID = 5507734570264337556L;
	
	// 命令码
	public final static CmdCode CMD_CODE = CmdCode.CC_Login;

	/**
	 * Every int and short field without an initializer starts at 0, so 0 cannot be told apart from
	 * "not received". String, collection, map and object fields start at null until their setter
	 * runs.
	 */
	private int ANR_;
	private String DNDActive_;
	private int DNDConfig_;
	private String DNDDeactive_;
	private int DNDStatus_;
	private String SNRAccessCode_;
	private String SNRNumber_;
	private String SSLNorthTLSAddress_;
	private String SSLSouthTLSAddress_;
	private String address_;
	/**
	 * The collection is stored by reference when set. Later changes the caller makes to the same
	 * collection show up through this message.
	 */
	private Collection<AppInfo> appList_;
	private String assistantList_;
	private String audioCodecMobile_;
	private String audioCodec_;
	private int audioDSCP_;
	private Backup backup_;
	private String bindNo_;
	private int bindnoHideFlag_;
	private String callno_;
	/**
	 * The map is held by reference, with the same sharing as the collections above.
	 */
	private Map<String, String> componentParams_;
	private String confCode_;
	private String confMediaXNumber_;
	/**
	 * Short fields hold -32768 to 32767. A setter taking a short forces callers to narrow any int
	 * first, which can wrap larger values.
	 */
	private short confUpdate_;
	private String confaddr_;
	private String contact_;
	private int controlCFU_;
	private String countrycode_;
	private int dataDSCP_;
	private String defCTDNumber_;
	private String deptDescEnglish_;
	private String deptDesc_;
	private String deptName_;
	private Collection<LoginDevice> deviceList_;
	private String digitMap_;
	private String displayName_;
	private String eSpaceNumber_;
	private String email_;
	private String emsAccount_;
	private String emsAddress1_;
	private String emsAddress2_;
	private String emsPassword_;
	private String enterpriseID_;
	private short entvlevel_;
	private String faxList_;
	private String fax_;
	private String foreignName_;
	private int friendCircleFirstUsed_;
	private String funcid_;
	private int groupCapacity_;
	private int groupMaxNum_;
	private String headaddress_;
	private String headid_;
	private int heartBeatTime_;
	private String help_;
	private int holdDuration_;
	private String homePhone_;
	private String homepage_;
	private String id_;
	private String imnum_;
	private String impin_;
	private String imuport_;
	private String imuserver_;
	private String interPhoneList_;
	private String lastLocation_;
	private short location_;
	private String m2_;
	private int maaDSCP_;
	private String maaDeployID_;
	private String mailBoxNum_;
	private String mailaddress_;
	private int maxContact_;
	private short maxconfnum_;
	private short maxsmsnum_;
	private String mobileList_;
	private String mobile_;
	/**
	 * Starts at 0.0 and is compared against mosthreshold_, so see the default at that field.
	 */
	private float mosValue_;
	private int msgSize_;
	private String name_;
	private String nativeName_;
	private String notesMail_;
	private String officePhone_;
	private String oldstaffNo_;
	private String otherInfo_;
	private String outgoingacccode_;
	private String passwordCallAccessCode_;
	/**
	 * Credential-like strings such as password_, ucpin_, impin_, voippin_, umServerPwd_ and
	 * emsPassword_ are held as ordinary Strings. They are returned exactly as they were set.
	 */
	private String password_;
	private String phoneList_;
	private String phone_;
	private int picSize_;
	private String plogintoken_;
	private String position_;
	private String postalcode_;
	private int posterBeginTime_;
	private int posterEndTime_;
	private String posterId_;
	private int posterTimestamp_;
	private PushConfig pushConfig_;
	private short pwdExpireFlag_;
	private int regExpires_;
	private String rejectResponse_;
	private String room_;
	private String serverdomain_;
	private String serverip_;
	private String serverport_;
	private int sessionExpires_;
	private String sex_;
	private String shortPhone_;
	private String signature_;
	private int sipDSCP_;
	private String softClientExtPhoneDomain_;
	private String softClientExtPhone_;
	private String sp2Domain_;
	private String sp2_;
	private String sp3Domain_;
	private String sp3_;
	private String sp4Domain_;
	private String sp4_;
	private String sp5Domain_;
	private String sp5_;
	private String sp6Domain_;
	private String sp6_;
	private String spDomain_;
	private short srtpPolicy_;
	private String staffNo_;
	private String subDesc_;
	private short subReturn_;
	private short tlsPolicy_;
	private String ucnum_;
	private String ucpin_;
	private String umHttpList_;
	private String umHttpsList_;
	private String umServerHttp_;
	private String umServerHttps_;
	private String umServerPwd_;
	private short update_;
	private int userID_;
	private String useragent_;
	private VideoCodec videoCodec_;
	private int videoDSCP_;
	private String voiceMailAccessCode_;
	private String voip2Domain_;
	private String voip2_;
	private String voip3_;
	private String voip4_;
	private String voip5_;
	private String voip6_;
	private String voipDomain_;
	private String voipList_;
	private String voip_;
	private String voippin_;
	private String voipunm_;
	/**
	 * These eight fields have non-zero starting values, unlike every other numeric field here,
	 * which starts at 0. A getter called before its setter returns the value below, not 0, so
	 * callers cannot use 0 to mean "not received" for these fields. -1 marks the limit type as
	 * unset.
	 */
	private short callLimitType_ = -1;
	/**
	 * The starting value is 30. Setting it to 0 is stored as given, because no setter in this
	 * class checks or clamps its argument.
	 */
	private int iLBCMode_ = 30;
	/**
	 * -1 is the "not set" value for the other login type. Any value 0 or above was supplied
	 * explicitly.
	 */
	private int otherLoginType_ = -1;
	/**
	 * The starting sampling frequency is 16000. setOpusSamplingFreq is not shown here, so this
	 * value stays until some other code writes the field.
	 */
	private int opusSamplingFreq_ = 16000;
	/**
	 * The starting value is 2, not 0. Code that compares against 0 to detect a missing value will
	 * not see this field as missing.
	 */
	private int netate_ = 2;
	/**
	 * -1 is the "not set" value for the deploy model, matching the other -1 defaults in this
	 * block.
	 */
	private int sCoreNetDeployModel_ = -1;
	/**
	 * This float threshold starts at 3.6. mosValue_ starts at 0.0, so comparing the two before
	 * either is set always finds the value below the threshold.
	 */
	private float mosthreshold_ = 3.6F;
	/**
	 * The interval starts at 5. The unit is not fixed by this class.
	 */
	private int vqminterval_ = 5;

	public String getName() {
		return this.name_;
	}

	public void setName(String var) {
		this.name_ = var;
	}

	public String getMobile() {
		return this.mobile_;
	}

	public void setMobile(String var) {
		this.mobile_ = var;
	}

	public String getCallno() {
		return this.callno_;
	}

	public void setCallno(String var) {
		this.callno_ = var;
	}

	public String getSex() {
		return this.sex_;
	}

	public void setSex(String var) {
		this.sex_ = var;
	}

	public String getHeadaddress() {
		return this.headaddress_;
	}

	public void setHeadaddress(String var) {
		this.headaddress_ = var;
	}

	public String getMailaddress() {
		return this.mailaddress_;
	}

	public void setMailaddress(String var) {
		this.mailaddress_ = var;
	}

	public String getFuncid() {
		return this.funcid_;
	}

	public void setFuncid(String var) {
		this.funcid_ = var;
	}

	public String getImuserver() {
		return this.imuserver_;
	}

	public void setImuserver(String var) {
		this.imuserver_ = var;
	}

	public String getImuport() {
		return this.imuport_;
	}

	public void setImuport(String var) {
		this.imuport_ = var;
	}

	/**
	 * Returns the short as stored. No widening or defaulting happens here, so an unset value reads
	 * as 0.
	 */
	public short getMaxconfnum() {
		return this.maxconfnum_;
	}

	public void setMaxconfnum(short var) {
		this.maxconfnum_ = var;
	}

	public short getMaxsmsnum() {
		return this.maxsmsnum_;
	}

	public void setMaxsmsnum(short var) {
		this.maxsmsnum_ = var;
	}

	public String getVoipunm() {
		return this.voipunm_;
	}

	public void setVoipunm(String var) {
		this.voipunm_ = var;
	}

	public String getVoippin() {
		return this.voippin_;
	}

	public void setVoippin(String var) {
		this.voippin_ = var;
	}

	public String getServerip() {
		return this.serverip_;
	}

	public void setServerip(String var) {
		this.serverip_ = var;
	}

	public String getServerport() {
		return this.serverport_;
	}

	public void setServerport(String var) {
		this.serverport_ = var;
	}

	public String getCountrycode() {
		return this.countrycode_;
	}

	public void setCountrycode(String var) {
		this.countrycode_ = var;
	}

	public String getUseragent() {
		return this.useragent_;
	}

	public void setUseragent(String var) {
		this.useragent_ = var;
	}

	public String getServerdomain() {
		return this.serverdomain_;
	}

	public void setServerdomain(String var) {
		this.serverdomain_ = var;
	}

	public String getOutgoingacccode() {
		return this.outgoingacccode_;
	}

	public void setOutgoingacccode(String var) {
		this.outgoingacccode_ = var;
	}

	public short getEntvlevel() {
		return this.entvlevel_;
	}

	public void setEntvlevel(short var) {
		this.entvlevel_ = var;
	}

	/**
	 * The update field is a short and starts at 0 when not set.
	 */
	public short getUpdate() {
		return this.update_;
	}

	public void setUpdate(short var) {
		this.update_ = var;
	}

	public String getUcnum() {
		return this.ucnum_;
	}

	public void setUcnum(String var) {
		this.ucnum_ = var;
	}

	public String getUcpin() {
		return this.ucpin_;
	}

	public void setUcpin(String var) {
		this.ucpin_ = var;
	}

	public String getImnum() {
		return this.imnum_;
	}

	public void setImnum(String var) {
		this.imnum_ = var;
	}

	public String getImpin() {
		return this.impin_;
	}

	public void setImpin(String var) {
		this.impin_ = var;
	}

	public String getSignature() {
		return this.signature_;
	}

	public void setSignature(String var) {
		this.signature_ = var;
	}

	public String getHeadid() {
		return this.headid_;
	}

	public void setHeadid(String var) {
		this.headid_ = var;
	}

	public String getConfaddr() {
		return this.confaddr_;
	}

	public void setConfaddr(String var) {
		this.confaddr_ = var;
	}

	public String getId() {
		return this.id_;
	}

	public void setId(String var) {
		this.id_ = var;
	}

	public String getESpaceNumber() {
		return this.eSpaceNumber_;
	}

	public void setESpaceNumber(String var) {
		this.eSpaceNumber_ = var;
	}

	public String getStaffNo() {
		return this.staffNo_;
	}

	public void setStaffNo(String var) {
		this.staffNo_ = var;
	}

	public String getPhone() {
		return this.phone_;
	}

	public void setPhone(String var) {
		this.phone_ = var;
	}

	public String getVoip() {
		return this.voip_;
	}

	public void setVoip(String var) {
		this.voip_ = var;
	}

	public String getVoip2() {
		return this.voip2_;
	}

	public void setVoip2(String var) {
		this.voip2_ = var;
	}

	public String getFax() {
		return this.fax_;
	}

	public void setFax(String var) {
		this.fax_ = var;
	}

	public String getEmail() {
		return this.email_;
	}

	public void setEmail(String var) {
		this.email_ = var;
	}

	public String getShortPhone() {
		return this.shortPhone_;
	}

	public void setShortPhone(String var) {
		this.shortPhone_ = var;
	}

	public String getOfficePhone() {
		return this.officePhone_;
	}

	public void setOfficePhone(String var) {
		this.officePhone_ = var;
	}

	public String getBindNo() {
		return this.bindNo_;
	}

	public void setBindNo(String var) {
		this.bindNo_ = var;
	}

	public String getDeptName() {
		return this.deptName_;
	}

	public void setDeptName(String var) {
		this.deptName_ = var;
	}

	public String getDeptDesc() {
		return this.deptDesc_;
	}

	public void setDeptDesc(String var) {
		this.deptDesc_ = var;
	}

	public String getAddress() {
		return this.address_;
	}

	public void setAddress(String var) {
		this.address_ = var;
	}

	/**
	 * Returns the stored Backup reference, not a copy. It is null until setBackup runs.
	 */
	public Backup getBackup() {
		return this.backup_;
	}

	/**
	 * Stores the reference as given. Null is accepted and clears the value.
	 */
	public void setBackup(Backup var) {
		this.backup_ = var;
	}

	public int getMsgSize() {
		return this.msgSize_;
	}

	public void setMsgSize(int var) {
		this.msgSize_ = var;
	}

	public int getPicSize() {
		return this.picSize_;
	}

	public void setPicSize(int var) {
		this.picSize_ = var;
	}

	public String getConfCode() {
		return this.confCode_;
	}

	public void setConfCode(String var) {
		this.confCode_ = var;
	}

	public String getNativeName() {
		return this.nativeName_;
	}

	public void setNativeName(String var) {
		this.nativeName_ = var;
	}

	/**
	 * Location is a short here, while lastLocation_ is a String, so the two are not
	 * interchangeable.
	 */
	public short getLocation() {
		return this.location_;
	}

	public void setLocation(short var) {
		this.location_ = var;
	}

	public String getMaaDeployID() {
		return this.maaDeployID_;
	}

	public void setMaaDeployID(String var) {
		this.maaDeployID_ = var;
	}	
	
	public String getAudioCodec() {
		return this.audioCodec_;
	}

	public void setAudioCodec(String var) {
		this.audioCodec_ = var;
	}

	public String getVoiceMailAccessCode() {
		return this.voiceMailAccessCode_;
	}

	public void setVoiceMailAccessCode(String var) {
		this.voiceMailAccessCode_ = var;
	}

	public String getLastLocation() {
		return this.lastLocation_;
	}

	public void setLastLocation(String var) {
		this.lastLocation_ = var;
	}

	/**
	 * Returns -1 until setCallLimitType runs, because of the field initializer.
	 */
	public short getCallLimitType() {
		return this.callLimitType_;
	}

	public void setCallLimitType(short var) {
		this.callLimitType_ = var;
	}

	public String getMailBoxNum() {
		return this.mailBoxNum_;
	}

	public void setMailBoxNum(String var) {
		this.mailBoxNum_ = var;
	}

	public String getHomepage() {
		return this.homepage_;
	}

	public void setHomepage(String var) {
		this.homepage_ = var;
	}

	public String getPosition() {
		return this.position_;
	}

	public void setPosition(String var) {
		this.position_ = var;
	}

	public String getPostalcode() {
		return this.postalcode_;
	}

	public void setPostalcode(String var) {
		this.postalcode_ = var;
	}

	/**
	 * Starts at 0 like the other uninitialized ints.
	 */
	public int getANR() {
		return this.ANR_;
	}

	public void setANR(int var) {
		this.ANR_ = var;
	}

	/**
	 * DSCP values are stored as plain ints with no check on their range.
	 */
	public int getAudioDSCP() {
		return this.audioDSCP_;
	}

	public void setAudioDSCP(int var) {
		this.audioDSCP_ = var;
	}

	public int getVideoDSCP() {
		return this.videoDSCP_;
	}

	public void setVideoDSCP(int var) {
		this.videoDSCP_ = var;
	}

	public int getDataDSCP() {
		return this.dataDSCP_;
	}

	public void setDataDSCP(int var) {
		this.dataDSCP_ = var;
	}

	public int getSipDSCP() {
		return this.sipDSCP_;
	}

	public void setSipDSCP(int var) {
		this.sipDSCP_ = var;
	}

	public int getMaaDSCP() {
		return this.maaDSCP_;
	}

	public void setMaaDSCP(int var) {
		this.maaDSCP_ = var;
	}

	public int getControlCFU() {
		return this.controlCFU_;
	}

	public void setControlCFU(int var) {
		this.controlCFU_ = var;
	}

	public int getHoldDuration() {
		return this.holdDuration_;
	}

	public void setHoldDuration(int var) {
		this.holdDuration_ = var;
	}

	/**
	 * Returns 30 until setILBCMode is called.
	 */
	public int getILBCMode() {
		return this.iLBCMode_;
	}

	public void setILBCMode(int var) {
		this.iLBCMode_ = var;
	}

	public String getSNRNumber() {
		return SNRNumber_;
	}

	/**
	 * Assigns the field without "this." because the parameter name differs in case from the field.
	 * Renaming the parameter to SNRNumber_ would shadow the field and turn this into a
	 * self-assignment.
	 */
	public void setSNRNumber(String sNRNumber) {
		SNRNumber_ = sNRNumber;
	}

	public String getPassword() {
		return password_;
	}

	public void setPassword(String password) {
		this.password_ = password;
	}

	public String getPasswordCallAccessCode() {
		return passwordCallAccessCode_;
	}

	public void setPasswordCallAccessCode(String passwordCallAccessCode) {
		this.passwordCallAccessCode_ = passwordCallAccessCode;
	}

	public String getSNRAccessCode() {
		return SNRAccessCode_;
	}

	/**
	 * Assigns the field without "this." for the same reason as setSNRNumber, and the same rule
	 * about renaming the parameter applies.
	 */
	public void setSNRAccessCode(String sNRAccessCode) {
		SNRAccessCode_ = sNRAccessCode;
	}

	public String getEnterpriseID() {
		return enterpriseID_;
	}

	public void setEnterpriseID(String enterpriseID) {
		this.enterpriseID_ = enterpriseID;
	}

	public String getEmsAddress1() {
		return emsAddress1_;
	}

	public void setEmsAddress1(String emsAddress1) {
		this.emsAddress1_ = emsAddress1;
	}

	public String getEmsAddress2() {
		return emsAddress2_;
	}

	public void setEmsAddress2(String emsAddress2) {
		this.emsAddress2_ = emsAddress2;
	}

	/**
	 * Returns the stored EMS account string, which is null until something assigns emsAccount_.
	 */
	public String getEmsAccount() {
		return emsAccount_;
	}

}
