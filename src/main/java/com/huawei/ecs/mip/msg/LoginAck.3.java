package com.huawei.ecs.mip.msg;
import com.huawei.ecs.mip.common.RootErrorMsg;

import java.util.Collection;
import java.util.Map;

/**
 * Login reply carrying the user's account, numbering, server and media settings. It adds no logic
 * of its own: every getter returns the field as last set, and every setter stores its argument
 * unchanged, with no null, range or format checks.
 */
public class LoginAck extends RootErrorMsg
{	
	private String foreignName_;
	private String assistantList_;	//助理列表
	private String help_;			//默认帮助字,可能为NULL
	private String sp2_;
	private String sp2Domain_;
	private String spDomain_;
	private String voipList_;
	private String voipDomain_;
	private String voip2Domain_;
	private String softClientExtPhone_;		//软终端分机号
	private String softClientExtPhoneDomain_;	//软终端域名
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
	private String interPhoneList_;
	private String faxList_;		//传真线列表
	private String contact_;		//联系人列表
	private String displayName_;	//用户名称
	private String notesMail_;		//E-mail地址
	private short confUpdate_;
	private int maxContact_;

	private String plogintoken_;
	
	private VideoCodec videoCodec_;
	private int regExpires_;
	private int sessionExpires_;
	private String rejectResponse_;
	private String room_;
	private int userID_;
	private short srtpPolicy_;
	private short tlsPolicy_;
	private String defCTDNumber_;
	private String phoneList_;
	private String mobileList_;
	private String homePhone_;
	private short pwdExpireFlag_;
	/**
	 * Starts at -1 rather than 0, so a reply that never calls setOtherLoginType reads back as -1.
	 * Code that tests for "not set" should compare with -1, not 0.
	 */
	private int otherLoginType_ = -1;
	private String otherInfo_;
	private String umServerHttp_;
	private String umServerHttps_;
	/**
	 * Both collections are kept as the very reference handed to the setter, not a copy. A caller
	 * that later adds to or clears its collection changes what this message returns. Both stay
	 * null until set.
	 */
	private Collection<LoginDevice> deviceList_;
	private Collection<AppInfo> appList_;
	private String DNDActive_;    //免打扰指令
	private String DNDDeactive_;  //取消免打扰指令
	private int DNDConfig_;
	private int DNDStatus_;
	private short subReturn_;
	private String subDesc_;	//订阅描述信息
	private String deptDescEnglish_;  //用户隶属部门英文描述
	/**
	 * Stored as the caller's map reference, so later edits to that map show through
	 * getComponentParams. It is null until set, so readers must check before looking up keys.
	 */
	private Map<String, String> componentParams_;   //组件配置
	/**
	 * These five fields start with non-zero values, unlike the other numeric fields, which start
	 * at 0. The starting values stand only until the matching setter runs. Removing an initializer
	 * silently changes what an unset field reads as.
	 */
	private int opusSamplingFreq_ = 16000;
	private int netate_ = 2;
	/**
	 * Starts at -1, like otherLoginType_, so 0 here is a real value and not the unset state.
	 */
	private int sCoreNetDeployModel_ = -1;
	/**
	 * The cast stores the float nearest to 3.6, which is not exactly 3.6. For example, (float) 3.6
	 * == 3.6 is false, because the right side is a double. Compare with another float, or widen
	 * with care.
	 */
	private float mosthreshold_ = (float) 3.6;
	private int vqminterval_ = 5;
	private int bindnoHideFlag_;
	private int heartBeatTime_;
	private String confMediaXNumber_;
	private String audioCodecMobile_;
	//内外网地址
	private String SSLSouthTLSAddress_;
	private String SSLNorthTLSAddress_;
	private int groupCapacity_;
	private String posterId_;
	private int posterTimestamp_;
	private int posterBeginTime_;
	private int posterEndTime_;
	private int groupMaxNum_;
	
	private String emsAccount_;
	private String emsPassword_;
	
	
	/**
	 * Only a setter exists for the account, so the value set here is not readable through this
	 * class.
	 */
	public void setEmsAccount(String account){
		this.emsAccount_=account;
	}
	
	/**
	 * The password travels in this message as a plain String, returned exactly as set.
	 */
	public String getEmsPassword(){
		return emsPassword_;
	}
	
	public void setEmsPassword(String password){
		this.emsPassword_=password;
	}
	/**
	 * The srtp and tls policies are shorts. An int passed in must be cast by the caller, and
	 * values outside -32768..32767 wrap when cast.
	 */
	public short getSrtpPolicy() {
		return srtpPolicy_;
	}
	public void setSrtpPolicy(short srtppolicy) {
		this.srtpPolicy_ = srtppolicy;
	}
	public short getTlsPolicy() {
		return tlsPolicy_;
	}
	public void setTlsPolicy(short tlsPolicy) {
		this.tlsPolicy_ = tlsPolicy;
	}
	public int getUserID() {
		return userID_;
	}
	public void setUserID(int userID) {
		this.userID_ = userID;
	}
	public int getOtherLoginType() {
		return otherLoginType_;
	}
	public void setOtherLoginType(int loginType) {
		this.otherLoginType_ = loginType;
	}
	public String getUmServerHttp() {
		return umServerHttp_;
	}

	public void setUmServerHttp(String umServerHttp) {
		this.umServerHttp_ = umServerHttp;
	}
	public String getUmServerHttps() {
		return umServerHttps_;
	}

	public void setUmServerHttps(String umServerHttps) {
		this.umServerHttps_ = umServerHttps;
	}
	/**
	 * Declared here among the methods rather than with the other fields. It is still a plain
	 * instance field and starts as null.
	 */
	private String digitMap_;
	public String getDigitMap() {
		return digitMap_;
	}

	public void setDigitMap(String digitMap) {
		this.digitMap_ = digitMap;
	}
	public String getHelp() {
		return help_;
	}

	public void setHelp(String help) {
		this.help_ = help;
	}
	/**
	 * Held as a short, so any int value must fit -32768..32767 before being cast in.
	 */
	public short getConfUpdate() {
		return confUpdate_;
	}

	public void setConfUpdate(short confUpdate) {
		this.confUpdate_ = confUpdate;
	}
	public String getNotesMail() {
		return notesMail_;
	}

	public void setNotesMail(String notesMail) {
		this.notesMail_ = notesMail;
	}
	public String getFaxList() {
		return faxList_;
	}

	public void setFaxList(String fax) {
		this.faxList_ = fax;
	}
	public String getOtherInfo() {
		return otherInfo_;
	}

	public void setOtherInfo(String info) {
		this.otherInfo_ = info;
	}
	public String getContact() {
		return contact_;
	}

	public void setContact(String contact) {
		this.contact_ = contact;
	}
	public String getAssistantList() {
		return assistantList_;
	}

	public void setAssistantList(String assistantList) {
		this.assistantList_ = assistantList;
	}
	public String getDisplayName() {
		return displayName_;
	}

	public void setDisplayName(String displayName) {
		this.displayName_ = displayName;
	}
	public String getForeignName() {
		return foreignName_;
	}

	public void setForeignName(String foreignName) {
		this.foreignName_ = foreignName;
	}
	public String getVoipList() {
		return voipList_;
	}

	public void setVoipList(String voip) {
		this.voipList_ = voip;
	}
	public String getRoom() {
		return room_;
	}

	public void setRoom(String room) {
		this.room_ = room;
	}
	public String getInterPhoneList() {
		return interPhoneList_;
	}

	public void setInterPhoneList(String twinning) {
		this.interPhoneList_ = twinning;
	}
	public String getDeptDescEnglish() {
		return deptDescEnglish_;
	}

	public void setDeptDescEnglish(String dept) {
		this.deptDescEnglish_ = dept;
	}
	public String getMobileList() {
		return mobileList_;
	}

	public void setMobileList(String mobile) {
		this.mobileList_ = mobile;
	}
	public String getPhoneList() {
		return phoneList_;
	}

	public void setPhoneList(String phone) {
		this.phoneList_ = phone;
	}
	public String getHomePhone() {
		return homePhone_;
	}

	public void setHomePhone(String homePhone) {
		this.homePhone_ = homePhone;
	}
	public VideoCodec getVideoCodec() {
		return videoCodec_;
	}

	public void setVideoCodec(VideoCodec videoCodec) {
		this.videoCodec_ = videoCodec;
	}
	public int getRegExpires() {
		return regExpires_;
	}

	public void setRegExpires(int regExpires) {
		this.regExpires_ = regExpires;
	}
	public int getSessionExpires() {
		return sessionExpires_;
	}

	public void setSessionExpires(int sessionExpires) {
		this.sessionExpires_ = sessionExpires;
	}
	public int getMaxContact() {
		return maxContact_;
	}

	public void setMaxContact(int maxContact) {
		this.maxContact_ = maxContact;
	}
	public int getOpusSamplingFreq() {
		return opusSamplingFreq_;
	}

	public void setOpusSamplingFreq(int opusSamplingFreq) {
		this.opusSamplingFreq_ = opusSamplingFreq;
	}
	public int getNetate() {
		return netate_;
	}

	public void setNetate(int netate) {
		this.netate_ = netate;
	}
	public String getRejectResponse() {
		return rejectResponse_;
	}

	public void setRejectResponse(String rejectResponse) {
		this.rejectResponse_ = rejectResponse;
	}
	public String getSp2() {
		return sp2_;
	}

	public void setSp2(String sp2) {
		this.sp2_ = sp2;
	}
	/**
	 * Starts as null until setM2 is called.
	 */
	private String m2_;
	public String getM2() {
		return m2_;
	}

	public void setM2(String m2) {
		this.m2_ = m2;
	}
	public String getSpDomain() {
		return spDomain_;
	}

	public void setSpDomain(String spDomain) {
		this.spDomain_ = spDomain;
	}
	public String getSp2Domain() {
		return sp2Domain_;
	}

	public void setSp2Domain(String sp2Domain) {
		this.sp2Domain_ = sp2Domain;
	}
	public String getVoipDomain() {
		return voipDomain_;
	}

	public void setVoipDomain(String voipDomain) {
		this.voipDomain_ = voipDomain;
	}
	public String getVoip2Domain() {
		return voip2Domain_;
	}

	public void setVoip2Domain(String voip2Domain) {
		this.voip2Domain_ = voip2Domain;
	}
	public String getSoftClientExtPhone() {
		return softClientExtPhone_;
	}

	public void setSoftClientExtPhone(String softClientExtPhone) {
		this.softClientExtPhone_ = softClientExtPhone;
	}
	public String getSoftClientExtPhoneDomain() {
		return softClientExtPhoneDomain_;
	}

	public void setSoftClientExtPhoneDomain(String softClientExtPhoneDomain) {
		this.softClientExtPhoneDomain_ = softClientExtPhoneDomain;
	}
	public String getConfMediaXNumber() {
		return confMediaXNumber_;
	}

	public void setConfMediaXNumber(String confMediaXNumber) {
		this.confMediaXNumber_ = confMediaXNumber;
	}
	public int getHeartBeatTime() {
		return heartBeatTime_;
	}

	public void setHeartBeatTime(int heartBeatTime) {
		this.heartBeatTime_ = heartBeatTime;
	}
	public String getAudioCodecMobile() {
		return audioCodecMobile_;
	}

	public void setAudioCodecMobile(String audioCodecMobile) {
		this.audioCodecMobile_ = audioCodecMobile;
	}
	public String getSp3() {
		return sp3_;
	}

	public void setSp3(String sp3) {
		this.sp3_ = sp3;
	}
	public String getSp3Domain() {
		return sp3Domain_;
	}

	public void setSp3Domain(String sp3Domain) {
		this.sp3Domain_ = sp3Domain;
	}
	public String getSp4() {
		return sp4_;
	}

	public void setSp4(String sp4) {
		this.sp4_ = sp4;
	}
	public String getSp4Domain() {
		return sp4Domain_;
	}

	public void setSp4Domain(String sp4Domain) {
		this.sp4Domain_ = sp4Domain;
	}
	public String getSp5() {
		return sp5_;
	}

	public void setSp5(String sp5) {
		this.sp5_ = sp5;
	}
	public String getSp5Domain() {
		return sp5Domain_;
	}

	public void setSp5Domain(String sp5Domain) {
		this.sp5Domain_ = sp5Domain;
	}
	public String getSp6() {
		return sp6_;
	}

	public void setSp6(String sp6) {
		this.sp6_ = sp6;
	}
	public String getSp6Domain() {
		return sp6Domain_;
	}

	public void setSp6Domain(String sp6Domain) {
		this.sp6Domain_ = sp6Domain;
	}
	public String getVoip3() {
		return voip3_;
	}

	public void setVoip3(String voip3) {
		this.voip3_ = voip3;
	}
	public String getVoip4() {
		return voip4_;
	}

	public void setVoip4(String voip4) {
		this.voip4_ = voip4;
	}
	public String getVoip5() {
		return voip5_;
	}

	public void setVoip5(String voip5) {
		this.voip5_ = voip5;
	}
	public String getVoip6() {
		return voip6_;
	}
	public void setVoip6(String voip6) {
		this.voip6_ = voip6;
	}
	public int getSCoreNetDeployModel() {
		return sCoreNetDeployModel_;
	}

	public void setSCoreNetDeployModel(int sCoreNetDeployModel) {
		this.sCoreNetDeployModel_ = sCoreNetDeployModel;
	}
	public float getMosthreshold() {
		return mosthreshold_;
	}

	public void setMosthreshold(float mosthreshold) {
		this.mosthreshold_ = mosthreshold;
	}
	public int getVqminterval() {
		return vqminterval_;
	}

	public void setVqminterval(int vqminterval) {
		this.vqminterval_ = vqminterval;
	}
	public int getBindnoHideFlag() {
		return bindnoHideFlag_;
	}

	public void setBindnoHideFlag(int bindnoHideFlag) {
		this.bindnoHideFlag_ = bindnoHideFlag;
	}
	public String getSSLSouthTLSAddress() {
		return SSLSouthTLSAddress_;
	}

	public void setSSLSouthTLSAddress(String SSLSouthTLSAddress) {
		this.SSLSouthTLSAddress_ = SSLSouthTLSAddress;
	}
	public String getSSLNorthTLSAddress() {
		return SSLNorthTLSAddress_;
	}

	public void setSSLNorthTLSAddress(String SSLNorthTLSAddress) {
		this.SSLNorthTLSAddress_ = SSLNorthTLSAddress;
	}
	public int getGroupCapacity() {
		return groupCapacity_;
	}

	public void setGroupCapacity(int groupCapacity) {
		this.groupCapacity_ = groupCapacity;
	}
	/**
	 * Plain String held as set, and null until setUmServerPwd is called.
	 */
	private String umServerPwd_;
	public String getUmServerPwd() {
		return umServerPwd_;
	}

	public void setUmServerPwd(String umServerPwd) {
		this.umServerPwd_ = umServerPwd;
	}
	public int getGroupMaxNum() {
		return groupMaxNum_;
	}

	public void setGroupMaxNum(int gromax) {
		this.groupMaxNum_ = gromax;
	}
	public String getPosterId() {
		return posterId_;
	}

	public void setPosterId(String posterId) {
		this.posterId_ = posterId;
	}
	/**
	 * Returns the stored map itself, and null when never set.
	 */
	public Map<String, String> getComponentParams() {
		return componentParams_;
	}

	public void setComponentParams(Map<String, String> componentParams) {
		this.componentParams_ = componentParams;
	}
	/**
	 * The poster times are ints, giving a range up to 2147483647. Any value wider than that must
	 * be narrowed by the caller before it is set.
	 */
	public int getPosterTimestamp() {
		return posterTimestamp_;
	}

	public void setPosterTimestamp(int posterTimestamp) {
		this.posterTimestamp_ = posterTimestamp;
	}
	public int getPosterBeginTime() {
		return posterBeginTime_;
	}

	public void setPosterBeginTime(int posterBeginTime) {
		this.posterBeginTime_ = posterBeginTime;
	}
	public int getPosterEndTime() {
		return posterEndTime_;
	}

	public void setPosterEndTime(int posterEndTime) {
		this.posterEndTime_ = posterEndTime;
	}
	
    /**
     * The four do-not-disturb accessors come in set/get pairs. Config and status default to 0 and
     * the two command strings default to null.
     */
    public void setDNDActive(String DNDActive)  { this.DNDActive_ = DNDActive; }
    public String getDNDActive()   { return DNDActive_; }
  
    public void setDNDDeactive(String DNDDeactive)      { this.DNDDeactive_ = DNDDeactive; }
    public String getDNDDeactive()       { return DNDDeactive_; }

    public int getDNDConfig()   { return DNDConfig_; }
    public void setDNDConfig(int DNDConfig)  { this.DNDConfig_ = DNDConfig; }

    public int getDNDStatus()   { return DNDStatus_; }
    public void setDNDStatus(int DNDStatus)  { this.DNDStatus_ = DNDStatus; }

	/**
	 * The push configuration object is held by reference, so changes made to it after
	 * setPushConfig show up through getPushConfig.
	 */
	private PushConfig pushConfig_;
	public PushConfig getPushConfig() {
		return pushConfig_;
	}

	public void setPushConfig(PushConfig pushConfig) {
		this.pushConfig_ = pushConfig;
	}
	/**
	 * Starts at 0.0f, separate from the mosthreshold_ default. A reply that never sets it reads as
	 * 0, not as the threshold.
	 */
	private float mosValue_;
	public float getMosValue() {
		return mosValue_;
	}

	public void setMosValue(float mosValue) {
		this.mosValue_ = mosValue;
	}
	private int friendCircleFirstUsed_;
	public int getFriendCircleFirstUsed() {
		return friendCircleFirstUsed_;
	}

	public void setFriendCircleFirstUsed(int friendCircleFirstUsed) {
		this.friendCircleFirstUsed_ = friendCircleFirstUsed;
	}
	private String umHttpList_;
	public String getUmHttpList() {
		return umHttpList_;
	}

	public void setUmHttpList(String umHttpList) {
		this.umHttpList_ = umHttpList;
	}
	private String umHttpsList_;
	public String getUmHttpsList() {
		return umHttpsList_;
	}

	public void setUmHttpsList(String umHttpsList) {
		this.umHttpsList_ = umHttpsList;
	}
	/**
	 * Returns the stored reference itself, so edits through the result change this message's list.
	 */
	public Collection<LoginDevice> getDeviceList() {
		return deviceList_;
	}
	
	public void setDeviceList(Collection<LoginDevice> deviceList) {
		this.deviceList_ = deviceList;
	}
	private String oldstaffNo_;
	public String getOldstaffNo() {
		return oldstaffNo_;
	}

	public void setOldstaffNo(String oldstaffNo) {
		this.oldstaffNo_ = oldstaffNo;
	}
	/**
	 * Short flag stored as given. Its default is 0 when never set.
	 */
	public short getPwdExpireFlag() {
		return pwdExpireFlag_;
	}

	public void setPwdExpireFlag(short pwdExpire) {
		this.pwdExpireFlag_ = pwdExpire;
	}
	/**
	 * Same sharing as getDeviceList: the caller gets the stored collection, not a copy.
	 */
	public Collection<AppInfo> getAppList() {
		return appList_;
	}

	public void setAppList(Collection<AppInfo> appList) {
		this.appList_ = appList;
	}
	/**
	 * Short result code for the subscription. It stays 0 unless set, so 0 cannot be told apart
	 * from "not set".
	 */
	public short getSubReturn() {
		return subReturn_;
	}

	public void setSubReturn(short subReturn) {
		this.subReturn_ = subReturn;
	}
	public String getSubDesc() {
		return subDesc_;
	}

	public void setSubDesc(String subDesc) {
		this.subDesc_ = subDesc;
	}
	public String getDefCTDNumber() {
		return defCTDNumber_;
	}

	public void setDefCTDNumber(String defCTDNumber) {
		this.defCTDNumber_ = defCTDNumber;
	}
		/**
		 * The token is held as set, and null when never set.
		 */
		public String getPlogintoken() {
			return plogintoken_;
		}

		public void setPlogintoken(String plogintoken) {
			this.plogintoken_ = plogintoken;
		}
}
