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

import java.util.Collection;
import java.util.Map;

public class LoginAck extends RootErrorMsg {
	public static final CmdCode CMD_CODE = CmdCode.CC_Login;

	private String name_;
	private String mobile_;
	private String callno_;
	private String sex_;
	private String headaddress_;
	private String mailaddress_;
	private String funcid_;
	private String imuserver_;
	private String imuport_;
	private short maxconfnum_;
	private short maxsmsnum_;
	private String voipunm_;
	private String voippin_;
	private String serverip_;
	private String serverport_;
	private String countrycode_;
	private String useragent_;
	private String serverdomain_;
	private String outgoingacccode_;
	private short entvlevel_;
	private short update_;
	private String ucnum_;
	private String ucpin_;
	private String imnum_;
	private String impin_;
	private String signature_;
	private String headid_;
	private String confaddr_;
	private String id_;
	private String eSpaceNumber_;
	private String staffNo_;
	private String phone_;
	private String voip_;
	private String voip2_;
	private String fax_;
	private String email_;
	private String shortPhone_;
	private String officePhone_;
	private String bindNo_;
	private String deptName_;
	private String deptDesc_;
	private String address_;
	private Backup backup_;
	private int msgSize_;
	private int picSize_;
	private String confCode_;
	private String nativeName_;
	private short location_;
	private String maaDeployID_;
	private String audioCodec_;
	private String voiceMailAccessCode_;
	private String lastLocation_;
	/**
	 * Starts at -1 rather than the int default of 0, so an ack that never sets it can be told
	 * apart from one that explicitly sends 0.
	 */
	private short callLimitType_ = -1;
	private String mailBoxNum_;
	private String homepage_;
	private String position_;
	private String postalcode_;
	private int ANR_;
	private int audioDSCP_;
	private int videoDSCP_;
	private int dataDSCP_;
	private int sipDSCP_;
	private int maaDSCP_;
	private int controlCFU_;
	private int holdDuration_;
	/**
	 * Defaults to 30 rather than 0, so a reader gets 30 when no value has been assigned.
	 */
	private int iLBCMode_ = 30;
	private String SNRNumber_;
	private String password_;
	private String passwordCallAccessCode_;
	private String SNRAccessCode_;
	private String enterpriseID_;
	private String emsAddress1_;
	private String emsAddress2_;
	private String emsAccount_;
	private String emsPassword_;
	private short srtpPolicy_;
	private short tlsPolicy_;
	private int userID_;
	/**
	 * Starts at -1 so "not set" differs from a real type value of 0.
	 */
	private int otherLoginType_ = -1;
	private String umServerHttp_;
	private String umServerHttps_;
	private String digitMap_;
	private String help_;
	private short confUpdate_;
	private String notesMail_;
	private String faxList_;
	private String otherInfo_;
	private String contact_;
	private String assistantList_;
	private String displayName_;
	private String foreignName_;
	private String voipList_;
	private String room_;
	private String interPhoneList_;
	private String deptDescEnglish_;
	private String mobileList_;
	private String phoneList_;
	private String homePhone_;
	private VideoCodec videoCodec_;
	private int regExpires_;
	private int sessionExpires_;
	private int maxContact_;
	/**
	 * Defaults to 16000, so an unset ack still reports a usable sampling frequency instead of 0.
	 */
	private int opusSamplingFreq_ = 16000;
	/**
	 * Defaults to 2 rather than 0. Code reading this field sees 2 unless something assigns another
	 * value.
	 */
	private int netate_ = 2;
	private String rejectResponse_;
	private String sp2_;
	private String m2_;
	private String spDomain_;
	private String sp2Domain_;
	private String voipDomain_;
	private String voip2Domain_;
	private String softClientExtPhone_;
	private String softClientExtPhoneDomain_;
	private String confMediaXNumber_;
	private int heartBeatTime_;
	private String audioCodecMobile_;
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
	/**
	 * Starts at -1 so an absent deploy model is distinguishable from model 0.
	 */
	private int sCoreNetDeployModel_ = -1;
	/**
	 * Defaults to 3.6F and vqminterval_ to 5. Neither starts at zero, so a threshold comparison or
	 * interval check still has a non-zero value when nothing was assigned.
	 */
	private float mosthreshold_ = 3.6F;
	private int vqminterval_ = 5;
	private int bindnoHideFlag_;
	private String SSLSouthTLSAddress_;
	private String SSLNorthTLSAddress_;
	private int groupCapacity_;
	private String umServerPwd_;
	private int groupMaxNum_;
	private String posterId_;
	/**
	 * This map and the two collections below may stay null when never assigned. The dumper
	 * receives them as they are.
	 */
	private Map<String, String> componentParams_;
	private int posterTimestamp_;
	private int posterBeginTime_;
	private int posterEndTime_;
	private String DNDActive_;
	private String DNDDeactive_;
	private int DNDConfig_;
	private int DNDStatus_;
	private PushConfig pushConfig_;
	private float mosValue_;
	private int friendCircleFirstUsed_;
	private String umHttpList_;
	private String umHttpsList_;
	private Collection<LoginDevice> deviceList_;
	private String oldstaffNo_;
	private short pwdExpireFlag_;
	private Collection<AppInfo> appList_;
	private short subReturn_;
	private String subDesc_;
	private String defCTDNumber_;
	private String plogintoken_;

	/**
	 * Dumps every field after the base-class state, in declaration order. Some calls pass a third
	 * argument of true. It is set on the personal and credential fields: names, numbers,
	 * addresses, PINs and passwords, the token, and the component parameter map. It is left off on
	 * server, codec and policy settings. A new field of either kind should follow the same pattern
	 * so the dump treats it like its neighbours.
	 */
	@Override
	public void dumpOne(Dumper dumper) {
		super.dumpOne(dumper);
		dumper.write("name", name_, true);
		dumper.write("mobile", mobile_, true);
		dumper.write("callno", callno_, true);
		dumper.write("sex", sex_, true);
		dumper.write("headaddress", headaddress_);
		dumper.write("mailaddress", mailaddress_, true);
		dumper.write("funcid", funcid_);
		dumper.write("imuserver", imuserver_);
		dumper.write("imuport", imuport_);
		dumper.write("maxconfnum", maxconfnum_);
		dumper.write("maxsmsnum", maxsmsnum_);
		dumper.write("voipunm", voipunm_, true);
		dumper.write("voippin", voippin_, true);
		dumper.write("serverip", serverip_);
		dumper.write("serverport", serverport_);
		dumper.write("countrycode", countrycode_);
		dumper.write("useragent", useragent_);
		dumper.write("serverdomain", serverdomain_);
		dumper.write("outgoingacccode", outgoingacccode_);
		dumper.write("entvlevel", entvlevel_);
		dumper.write("update", update_);
		dumper.write("ucnum", ucnum_, true);
		dumper.write("ucpin", ucpin_, true);
		dumper.write("imnum", imnum_, true);
		dumper.write("impin", impin_, true);
		dumper.write("signature", signature_, true);
		dumper.write("headid", headid_, true);
		dumper.write("confaddr", confaddr_);
		dumper.write("id", id_);
		dumper.write("eSpaceNumber", eSpaceNumber_);
		dumper.write("staffNo", staffNo_, true);
		dumper.write("phone", phone_, true);
		dumper.write("voip", voip_, true);
		dumper.write("voip2", voip2_, true);
		dumper.write("fax", fax_, true);
		dumper.write("email", email_, true);
		dumper.write("shortPhone", shortPhone_, true);
		dumper.write("officePhone", officePhone_, true);
		dumper.write("bindNo", bindNo_, true);
		dumper.write("deptName", deptName_, true);
		dumper.write("deptDesc", deptDesc_, true);
		dumper.write("address", address_);
		dumper.write("backup", backup_);
		dumper.write("msgSize", msgSize_);
		dumper.write("picSize", picSize_);
		dumper.write("confCode", confCode_);
		dumper.write("nativeName", nativeName_, true);
		dumper.write("location", location_);
		dumper.write("maaDeployID", maaDeployID_);
		dumper.write("audioCodec", audioCodec_);
		dumper.write("voiceMailAccessCode", voiceMailAccessCode_, true);
		dumper.write("lastLocation", lastLocation_);
		dumper.write("callLimitType", callLimitType_);
		dumper.write("mailBoxNum", mailBoxNum_, true);
		dumper.write("homepage", homepage_, true);
		dumper.write("position", position_, true);
		dumper.write("postalcode", postalcode_);
		dumper.write("ANR", ANR_);
		dumper.write("audioDSCP", audioDSCP_);
		dumper.write("videoDSCP", videoDSCP_);
		dumper.write("dataDSCP", dataDSCP_);
		dumper.write("sipDSCP", sipDSCP_);
		dumper.write("maaDSCP", maaDSCP_);
		dumper.write("controlCFU", controlCFU_);
		dumper.write("holdDuration", holdDuration_);
		dumper.write("iLBCMode", iLBCMode_);
		dumper.write("SNRNumber", SNRNumber_, true);
		dumper.write("password", password_, true);
		dumper.write("passwordCallAccessCode", passwordCallAccessCode_, true);
		dumper.write("SNRAccessCode", SNRAccessCode_);
		dumper.write("enterpriseID", enterpriseID_);
		dumper.write("emsAddress1", emsAddress1_, true);
		dumper.write("emsAddress2", emsAddress2_, true);
		dumper.write("emsAccount", emsAccount_, true);
		dumper.write("emsPassword", emsPassword_, true);
		dumper.write("srtpPolicy", srtpPolicy_);
		dumper.write("tlsPolicy", tlsPolicy_);
		dumper.write("userID", userID_);
		dumper.write("otherLoginType", otherLoginType_);
		dumper.write("umServerHttp", umServerHttp_);
		dumper.write("umServerHttps", umServerHttps_);
		dumper.write("digitMap", digitMap_);
		dumper.write("help", help_);
		dumper.write("confUpdate", confUpdate_);
		dumper.write("notesMail", notesMail_, true);
		dumper.write("faxList", faxList_, true);
		dumper.write("otherInfo", otherInfo_);
		dumper.write("contact", contact_, true);
		dumper.write("assistantList", assistantList_, true);
		dumper.write("displayName", displayName_, true);
		dumper.write("foreignName", foreignName_, true);
		dumper.write("voipList", voipList_);
		dumper.write("room", room_, true);
		dumper.write("interPhoneList", interPhoneList_, true);
		dumper.write("deptDescEnglish", deptDescEnglish_, true);
		dumper.write("mobileList", mobileList_, true);
		dumper.write("phoneList", phoneList_, true);
		dumper.write("homePhone", homePhone_, true);
		dumper.write("videoCodec", videoCodec_);
		dumper.write("regExpires", regExpires_);
		dumper.write("sessionExpires", sessionExpires_);
		dumper.write("maxContact", maxContact_);
		dumper.write("opusSamplingFreq", opusSamplingFreq_);
		dumper.write("netate", netate_);
		dumper.write("rejectResponse", rejectResponse_);
		dumper.write("sp2", sp2_, true);
		dumper.write("m2", m2_, true);
		dumper.write("spDomain", spDomain_);
		dumper.write("sp2Domain", sp2Domain_);
		dumper.write("voipDomain", voipDomain_);
		dumper.write("voip2Domain", voip2Domain_);
		dumper.write("softClientExtPhone", softClientExtPhone_, true);
		dumper.write("softClientExtPhoneDomain", softClientExtPhoneDomain_);
		dumper.write("confMediaXNumber", confMediaXNumber_, true);
		dumper.write("heartBeatTime", heartBeatTime_);
		dumper.write("audioCodecMobile", audioCodecMobile_);
		dumper.write("sp3", sp3_, true);
		dumper.write("sp3Domain", sp3Domain_);
		dumper.write("sp4", sp4_, true);
		dumper.write("sp4Domain", sp4Domain_);
		dumper.write("sp5", sp5_, true);
		dumper.write("sp5Domain", sp5Domain_);
		dumper.write("sp6", sp6_, true);
		dumper.write("sp6Domain", sp6Domain_);
		dumper.write("voip3", voip3_, true);
		dumper.write("voip4", voip4_, true);
		dumper.write("voip5", voip5_, true);
		dumper.write("voip6", voip6_, true);
		dumper.write("sCoreNetDeployModel", sCoreNetDeployModel_);
		dumper.write("mosthreshold", mosthreshold_);
		dumper.write("vqminterval", vqminterval_);
		dumper.write("bindnoHideFlag", bindnoHideFlag_);
		dumper.write("SSLSouthTLSAddress", SSLSouthTLSAddress_);
		dumper.write("SSLNorthTLSAddress", SSLNorthTLSAddress_);
		dumper.write("groupCapacity", groupCapacity_);
		dumper.write("umServerPwd", umServerPwd_, true);
		dumper.write("groupMaxNum", groupMaxNum_);
		dumper.write("posterId", posterId_);
		dumper.write("componentParams", componentParams_, true);
		dumper.write("posterTimestamp", posterTimestamp_);
		dumper.write("posterBeginTime", posterBeginTime_);
		dumper.write("posterEndTime", posterEndTime_);
		dumper.write("DNDActive", DNDActive_);
		dumper.write("DNDDeactive", DNDDeactive_);
		dumper.write("DNDConfig", DNDConfig_);
		dumper.write("DNDStatus", DNDStatus_);
		dumper.write("pushConfig", pushConfig_);
		dumper.write("mosValue", mosValue_);
		dumper.write("friendCircleFirstUsed", friendCircleFirstUsed_);
		dumper.write("umHttpList", umHttpList_);
		dumper.write("umHttpsList", umHttpsList_);
		dumper.write("deviceList", deviceList_);
		dumper.write("oldstaffNo", oldstaffNo_, true);
		dumper.write("pwdExpireFlag", pwdExpireFlag_);
		dumper.write("appList", appList_);
		dumper.write("subReturn", subReturn_);
		dumper.write("subDesc", subDesc_);
		dumper.write("defCTDNumber", defCTDNumber_, true);
		dumper.write("plogintoken", plogintoken_, true);
	}

	/**
	 * Ties this message to the login command. Returns the shared constant, so every instance
	 * reports the same code.
	 */
	@Override
	public CmdCode getCmdCode() {
		return CMD_CODE;
	}

	/**
	 * The root element name for the ack is the generic "root", unlike the nested types, which use
	 * their own names ("loginDevice", "appInfo", "pushConfig").
	 */
	@Override
	public String getRootName() {
		return "root";
	}
	
	/**
	 * One entry of the ack's device list: a device type and a login time. XML uses numeric ids 1
	 * and 2, and JSON uses the NAME_ strings. Both codecs must stay in step when a field is added.
	 */
	public static class LoginDevice extends BaseObj {

		@Override
		public void encodeOne(XmlOutputStream stream) {
			// Fields are written in id order. decodeOne reads them in the same order, so any new
			// field needs the same place in both methods.
			stream.field(ID_DEVICETYPE, NAME_DEVICETYPE, deviceType_, null);
			stream.field(ID_LOGINTIME, NAME_LOGINTIME, loginTime_, null);
		}

		@Override
		public void decodeOne(XmlInputStream stream) throws XmlCodecException {
			// The current value is passed as the fallback. If an element is absent, the field
			// keeps what it held before decoding, which is null or 0 on a fresh object.
			deviceType_ = stream.field(ID_DEVICETYPE, NAME_DEVICETYPE, deviceType_, null);
			loginTime_ = stream.field(ID_LOGINTIME, NAME_LOGINTIME, loginTime_, null);
		}

		@Override
		public void encodeOne(JsonOutStream stream) {
			stream.write(NAME_DEVICETYPE, deviceType_);
			stream.write(NAME_LOGINTIME, loginTime_);
		}

		@Override
		public void decodeOne(JsonInStream stream) throws JsonCodecException {
			// As in the XML path, the existing value is the fallback, so a missing JSON key leaves
			// the field unchanged.
			deviceType_ = stream.read(NAME_DEVICETYPE, deviceType_);
			loginTime_ = stream.read(NAME_LOGINTIME, loginTime_);
		}

		@Override
		public void dumpOne(Dumper dumper) {
			dumper.write(NAME_DEVICETYPE, deviceType_);
			dumper.write(NAME_LOGINTIME, loginTime_);
		}

		@Override
		public String getRootName() {
			return "loginDevice";
		}
		
		/**
		 * These ids are what the XML stream keys on. Renumbering them changes the encoded form and
		 * breaks exchange with peers using the old ids.
		 */
		private static final int ID_DEVICETYPE = 1;
		private static final String VARNAME_DEVICETYPE = null;
		private static final String NAME_DEVICETYPE = "deviceType";
		private static final int ID_LOGINTIME = 2;
		private static final String VARNAME_LOGINTIME = null;
		private static final String NAME_LOGINTIME = "loginTime";

		/**
		 * Changing this value makes previously serialized LoginDevice objects fail to deserialize.
		 */
		private static final long serialVersionUID = 1379018912797553360L;
		private String deviceType_;

		/**
		 * 获取设备类型
		 * 
		 * @return 设备类型
		 */
		public String getDeviceType() {
			return deviceType_;
		}

		/**
		 * 设置设备类型
		 * 
		 * @param deviceType
		 *            设备类型
		 */
		public void setDeviceType(String deviceType) {
			this.deviceType_ = deviceType;
		}

		/**
		 * Held as a long with a default of 0, so 0 is what a device decoded without a login time
		 * reports.
		 */
		private long loginTime_;

		/**
		 * 获取登录的时间
		 * 
		 * @return 登录的时间
		 */
		public long getLoginTime() {
			return loginTime_;
		}

		/**
		 * 设置登录的时间
		 * 
		 * @param loginTime
		 *            登录的时间
		 */
		public void setLoginTime(long loginTime) {
			this.loginTime_ = loginTime;
		}

	}

	/**
	 * One entry of the ack's application list: id, name and logo, all strings. XML ids run 1 to 3
	 * in the same order as the JSON names.
	 */
	public static class AppInfo extends BaseObj {

		@Override
		public void encodeOne(XmlOutputStream stream) {
			// The write order here must match the read order in decodeOne. A missing element on
			// decode keeps the prior value, which is null on a new object.
			stream.field(ID_APPID, NAME_APPID, appID_, null);
			stream.field(ID_APPNAME, NAME_APPNAME, appName_, null);
			stream.field(ID_APPLOGO, NAME_APPLOGO, appLogo_, null);
		}

		@Override
		public void decodeOne(XmlInputStream stream) throws XmlCodecException {
			appID_ = stream.field(ID_APPID, NAME_APPID, appID_, null);
			appName_ = stream.field(ID_APPNAME, NAME_APPNAME, appName_, null);
			appLogo_ = stream.field(ID_APPLOGO, NAME_APPLOGO, appLogo_, null);
		}

		@Override
		public void encodeOne(JsonOutStream stream) {
			stream.write(NAME_APPID, appID_);
			stream.write(NAME_APPNAME, appName_);
			stream.write(NAME_APPLOGO, appLogo_);
		}

		@Override
		public void decodeOne(JsonInStream stream) throws JsonCodecException {
			appID_ = stream.read(NAME_APPID, appID_);
			appName_ = stream.read(NAME_APPNAME, appName_);
			appLogo_ = stream.read(NAME_APPLOGO, appLogo_);
		}

		@Override
		public void dumpOne(Dumper dumper) {
			dumper.write(NAME_APPID, appID_);
			dumper.write(NAME_APPNAME, appName_);
			dumper.write(NAME_APPLOGO, appLogo_);
		}

		@Override
		public String getRootName() {
			return "appInfo";
		}
		
		/**
		 * The numeric ids define the XML form. Keep them unique within this class, and do not
		 * reuse a retired id for a different field.
		 */
		private static final int ID_APPID = 1;
		private static final String VARNAME_APPID = null;
		private static final String NAME_APPID = "appID";
		private static final int ID_APPNAME = 2;
		private static final String VARNAME_APPNAME = null;
		private static final String NAME_APPNAME = "appName";
		private static final int ID_APPLOGO = 3;
		private static final String VARNAME_APPLOGO = null;
		private static final String NAME_APPLOGO = "appLogo";

		/**
		 * Changing this value makes previously serialized AppInfo objects fail to deserialize.
		 */
		private static final long serialVersionUID = 1825407114428281586L;
		private String appID_;

		/**
		 * 
		 * 获取应用id
		 * 
		 * @return 应用id
		 */
		public String getAppID() {
			return appID_;
		}

		/**
		 * 
		 * 设置应用的id
		 * 
		 * @param appID
		 *            应用的id
		 */
		public void setAppID(String appID) {
			this.appID_ = appID;
		}

		private String appName_;

		/**
		 * 
		 * 获取应用的名字
		 * 
		 * @return 应用的名字
		 */
		public String getAppName() {
			return appName_;
		}

		/**
		 * 
		 * 设置应用的名字
		 * 
		 * @param appName
		 *            应用的名字
		 */
		public void setAppName(String appName) {
			this.appName_ = appName;
		}

		private String appLogo_;

		/**
		 * 
		 * 获取应用logo
		 * 
		 * @return 应用logo
		 */
		public String getAppLogo() {
			return appLogo_;
		}

		/**
		 * 
		 * 设置应用logo
		 * 
		 * @param appLogo
		 *            应用logo
		 */
		public void setAppLogo(String appLogo) {
			this.appLogo_ = appLogo;
		}

	}

	/**
	 * Push settings carried in the ack: an overall enable flag, a quiet period given as start and
	 * end strings, and a flag for that period. XML ids run 1 to 4.
	 */
	public static class PushConfig extends BaseObj {

		@Override
		public void encodeOne(XmlOutputStream stream) {
			// Booleans and strings are written side by side in id order. decodeOne must read them
			// back in the same order.
			stream.field(ID_ENABLE, NAME_ENABLE, enable_, null);
			stream.field(ID_NOPUSHSTART, NAME_NOPUSHSTART, noPushStart_, null);
			stream.field(ID_NOPUSHEND, NAME_NOPUSHEND, noPushEnd_, null);
			stream.field(ID_TIMEENABLE, NAME_TIMEENABLE, timeEnable_, null);
		}

		@Override
		public void decodeOne(XmlInputStream stream) throws XmlCodecException {
			// The prior values act as fallbacks. On a fresh object, both flags default to false
			// and both period strings to null when the elements are absent.
			enable_ = stream.field(ID_ENABLE, NAME_ENABLE, enable_, null);
			noPushStart_ = stream.field(ID_NOPUSHSTART, NAME_NOPUSHSTART, noPushStart_, null);
			noPushEnd_ = stream.field(ID_NOPUSHEND, NAME_NOPUSHEND, noPushEnd_, null);
			timeEnable_ = stream.field(ID_TIMEENABLE, NAME_TIMEENABLE, timeEnable_, null);
		}

		@Override
		public void encodeOne(JsonOutStream stream) {
			stream.write(NAME_ENABLE, enable_);
			stream.write(NAME_NOPUSHSTART, noPushStart_);
			stream.write(NAME_NOPUSHEND, noPushEnd_);
			stream.write(NAME_TIMEENABLE, timeEnable_);
		}

		@Override
		public void decodeOne(JsonInStream stream) throws JsonCodecException {
			enable_ = stream.read(NAME_ENABLE, enable_);
			noPushStart_ = stream.read(NAME_NOPUSHSTART, noPushStart_);
			noPushEnd_ = stream.read(NAME_NOPUSHEND, noPushEnd_);
			timeEnable_ = stream.read(NAME_TIMEENABLE, timeEnable_);
		}

		@Override
		public void dumpOne(Dumper dumper) {
			dumper.write(NAME_ENABLE, enable_);
			dumper.write(NAME_NOPUSHSTART, noPushStart_);
			dumper.write(NAME_NOPUSHEND, noPushEnd_);
			dumper.write(NAME_TIMEENABLE, timeEnable_);
		}

		@Override
		public String getRootName() {
			return "pushConfig";
		}
		
		/**
		 * The ids here must stay aligned with the encode and decode order above. They also fix the
		 * XML layout that peers expect.
		 */
		private static final int ID_ENABLE = 1;
		private static final String VARNAME_ENABLE = null;
		private static final String NAME_ENABLE = "enable";
		private static final int ID_NOPUSHSTART = 2;
		private static final String VARNAME_NOPUSHSTART = null;
		private static final String NAME_NOPUSHSTART = "noPushStart";
		private static final int ID_NOPUSHEND = 3;
		private static final String VARNAME_NOPUSHEND = null;
		private static final String NAME_NOPUSHEND = "noPushEnd";
		private static final int ID_TIMEENABLE = 4;
		private static final String VARNAME_TIMEENABLE = null;
		private static final String NAME_TIMEENABLE = "timeEnable";

		/**
		 * Changing this value makes previously serialized PushConfig objects fail to deserialize.
		 */
		private static final long serialVersionUID = 1743841364754751483L;
		private boolean enable_;
	
		/**
		 * 
		 * getEnable
		 * @return return enable
		 */
		public boolean isEnable() {
			return enable_;
		}
		
		/**
		 * 
		 * setEnable
		 * @param enable enable
		 */
		public void setEnable(boolean enable) {
			this.enable_ = enable;
		}
		/**
		 * The start and end are kept as plain strings with no parsing or checking here. Any format
		 * rule is left to the code that reads them.
		 */
		private String noPushStart_;
	
		/**
		 * 
		 * getNoPushStart
		 * @return return noPushStart
		 */
		public String getNoPushStart() {
			return noPushStart_;
		}
		
		/**
		 * 
		 * setNoPushStart
		 * @param noPushStart noPushStart
		 */
		public void setNoPushStart(String noPushStart) {
			this.noPushStart_ = noPushStart;
		}
		private String noPushEnd_;
	
		/**
		 * 
		 * getNoPushEnd
		 * @return return noPushEnd
		 */
		public String getNoPushEnd() {
			return noPushEnd_;
		}
		
		/**
		 * 
		 * setNoPushEnd
		 * @param noPushEnd noPushEnd
		 */
		public void setNoPushEnd(String noPushEnd) {
			this.noPushEnd_ = noPushEnd;
		}
		private boolean timeEnable_;
	
		/**
		 * 
		 * getTimeEnable
		 * @return return timeEnable
		 */
		public boolean isTimeEnable() {
			return timeEnable_;
		}
		
		/**
		 * 
		 * setTimeEnable
		 * @param timeEnable timeEnable
		 */
		public void setTimeEnable(boolean timeEnable) {
			this.timeEnable_ = timeEnable;
		}

	}
}
