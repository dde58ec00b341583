package com.huawei.ecs.mip.msg;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/// 消息“Login”的应答消息。
/// 
/// \code
/// <LoginAck>
/// <logininfo>
/// <name /> 用户名
/// <mobile /> 手机号码
/// <callno /> 号码属于用户。 如果为空的话，显示mobile。
/// <sex /> 用户性别
/// <headaddress /> 用户头像的FTP地址
/// <mailaddress /> 邮箱
/// <imuserver /> IMU服务器的IP地址
/// <imuport /> 端口号
/// <maxconfnum /> 最大会议数量
/// <maxsmsnum /> 短信的最大长度
/// <voipunm /> VOIP号码
/// <voippin /> VOIP密码
/// <serverip /> IMU号码
/// <serverport /> IMU端口号
/// <countrycode /> 国家码
/// <useragent /> 用户代理类型
/// <serverdomain /> IMU域名
/// <outgoingacccode />外线访问码
/// <entvlevel /> 企业等级
/// <ucnum /> UC号码
/// <ucpin /> UC密码
/// <imnum /> IM号码
/// <impin /> IM密码
/// <signature /> 属于用户
/// <headid /> 头像ID
/// <confaddr /> 会议地址类型：0:仅是IP地址, 1:IP地址或域名, 2:仅是域名
/// <id /> 用户ID, int类型
/// <staffNo /> 员工号，对应此用户的 staffNo
/// <bindNo />绑定号码
/// <deptName /> 组名
/// <deptDesc /> 组描述
/// <address /> 用户地址
/// <backup>备份IMU账号</backup>
/// <msgSize>短信最大字符数</msgSize>
/// <picSize>MMS图片的最大字节数</picSize>
/// <confCode>第三方码会议的控制权口令，可选字段</confCode>
/// <location>IMS用户使用WIFI 地址</location>
/// <audioCodec>音频编码信息</audioCodec>
/// <videoCodec>视频编码信息</videoCodec>
/// <callLimitType>呼入次数限制</callLimitType>
/// <mailBoxNum>电子邮箱用户名</mailBoxNum>
/// <homepage>个人主页</homepage>
/// <position>职位级别</position>
/// <postalcode>邮编</postalcode>
/// <ANR>自动电话接收号码;0:关闭自动电话接收功能; 1:打开自动电话接收功能</ANR>
/// <audioDSCP>
/// UC客户端音频DSCP精度
/// </audioDSCP>
/// <videoDSCP>
/// UC客户端视频DSCP精度
/// </videoDSCP>
/// <dataDSCP>应用共享流精度</dataDSCP>
/// <sipDSCP>SIP信令流精度</sipDSCP>
/// <maaDSCP>http/https流精度</maaDSCP>
/// <controlCFU>
///是否控制CFU标记位。 0:不控制CFU; 1：控制CFU
///if字段控制CFU显示和隐藏，滑杆是始终隐藏的。
/// </controlCFU>
/// <holdDuration>通话保持时长，单位:秒</holdDuration>
/// <iLBCMode>iLBC模式</iLBCMode>
/// <SNRNumber>单号码接入（SNR）</SNRNumber>
/// <password>账户密码</password>
/// <passwordCallAccessCode>密码呼叫接入码</passwordCallAccessCode>
/// <SNRAccessCode>单号码接入码</SNRAccessCode>
/// <enterpriseID>账户所属企业ID</enterpriseID>
/// <emsAddress1>EMS地址</emsAddress1>
/// <emsAddress2>EMS地址</emsAddress2>
/// <emsAccount>成员帐号</emsAccount>
/// <emsPassword>成员密码</emsPassword>
/// <srtpPolicy>SRTP策略，0：使用静态支持SRTP，1:静态不支持SRTP, 2:动态支持SRTP。</srtpPolicy>
/// <tlsPolicy>tls策略，0：使用静态支持tls，1:静态不支持tls, 2:动态支持tls。</tlsPolicy>
/// <userID>用户身份ID</userID>
/// <otherLoginType>第三方账号登录类型</otherLoginType>
/// <umServerHttp>UMS http地址</umServerHttp>
/// <umServerHttps>UMS https地址</umServerHttps>
/// <digitMap>UC终端号码文件</digitMap>
/// <help>help url地址</help>
/// <isConfUpdate>是否UC Conference模块升级，0:不升级；1:升级 </isConfUpdate>
/// <notesMail>通讯录-Notes邮箱</notesMail>
/// <faxList>通讯录-传真列表</faxList>
/// <otherInfo>其他</otherInfo>
/// <contact>通讯录-联系电话</contact>
/// <assistantList>通讯录-助理列表</assistantList>
/// <displayName>通讯录-显示名</displayName>
/// <foreignName>通讯录-英文名称</foreignName>
/// <voipList>通讯录-VOIP列表</voipList>
/// <room>通讯录-室</room>
/// <interPhoneList>通讯录-内线电话列表</interPhoneList>
/// <deptDescEnglish>通讯录-组的英文描述</deptDescEnglish>
/// <mobileList>通讯录-手机号码列表</mobileList>
/// <phoneList>通讯录-固定电话号码列表</phoneList>
/// <homePhone>通讯录-家庭电话</homePhone>
/// <regExpires>SIP注册联系人超时时间，单位：秒</regExpires>
/// <sessionExpires>通道保持超时时间，单位：秒</sessionExpires>
/// <maxContact>SIP注册联系人最大个数，包括主注册联系人在内</maxContact>
/// <opusSamplingFreq>OPUS采样频率</opusSamplingFreq>
/// <netate>媒体流老化时间，单位：秒</netate>
/// <rejectResponse>呼叫驳回类型代码</rejectResponse>
/// <sp2>备用SP号码</sp2>
/// <m2>清算号码</m2>
/// <spDomain>主SP域名</spDomain>
/// <sp2Domain>备用SP域名</sp2Domain>
/// <voipDomain>mobile number的域名</voipDomain>
/// <voip2Domain>voip number的域名</voip2Domain>
/// <softClientExtPhone>软终端对应的硬终端内线号码</softClientExtPhone>
/// <softClientExtPhoneDomain>软终端对应的硬终端内线号码域名</softClientExtPhoneDomain>
/// <confMediaXNumber>该会议接入时需要携带的媒体资源号</confMediaXNumber>
/// <heartBeatTime>心跳保活消息间隔时间，登录成功时刷新心跳保活间隔（单位秒）</heartBeatTime>
/// <audioCodecMobile>手机客户端的Audio codec</audioCodecMobile>
/// <sp3>备用SP号码</sp3>
/// <sp3Domain>备用SP域名</sp3Domain>
/// <sp4></sp4>
/// <sp4Domain></sp4Domain>
/// <sp5></sp5>
/// <sp5Domain></sp5Domain>
/// <sp6></sp6>
/// <sp6Domain></sp6Domain>
/// <voip3>第三个VOIP号码</voip3>
/// <voip4>第四个VOIP号码</voip4>
/// <voip5>第五个VOIP号码</voip5>
/// <voip6>第六个VOIP号码</voip6>
/// <sCoreNetDeployModel>SCore网络部署模式</sCoreNetDeployModel>
/// <mosthreshold>mos阈值</mosthreshold>
/// <vqminterval>vqm最小通知间隔</vqminterval>
/// <bindnoHideFlag>电话号码隐藏标志位增加bindnoHideFlag。0表示不隐藏，1表示隐藏bindno，3表示隐藏bindno、notesMail、email、fax字段</bindnoHideFlag>
/// <SSLSouthTLSAddress>南向TLS证书地址</SSLSouthTLSAddress>
/// <SSLNorthTLSAddress>北向ServerTLS证书地址</SSLNorthTLSAddress>
/// <groupCapacity>会议可创建的群最大个数</groupCapacity>
/// <umServerPwd>获取会议播放密码所需密钥</umServerPwd>
/// <groupMaxNum>会议中每个群的人数限制</groupMaxNum>
/// <posterId>会议海报ID</posterId>
/// <componentParams multiple='s:s'>业务模块配置</componentParams>
/// <posterTimestamp>会议海报时间戳</posterTimestamp>
/// <posterBeginTime>会议海报开始时间</posterBeginTime>
/// <posterEndTime>会议海报结束时间</posterEndTime>
/// <DNDActive>开启免打扰业务功能码*</DNDActive>
/// <DNDDeactive>关闭免打扰业务功能码#</DNDDeactive>
/// <DNDConfig>是否支持免打扰业务。0：不支持；1：支持。</DNDConfig>
/// <DNDStatus>免打扰业务当前状态。0：关闭；1：开启。</DNDStatus>
/// <pushConfig>推送服务器参数</pushConfig>
/// <mosValue>用户端MOS质量评价</mosValue>
/// <isFriendCircleFirstUsed>是否是第一次使用朋友圈</isFriendCircleFirstUsed>
/// <umHttpList>UMS从用配置的http地址</umHttpList>
/// <umHttpsList>UMS从用配置的https地址</umHttpsList>
/// <deviceList>登录设备列表</deviceList>
/// <oldstaffNo>旧工号</oldstaffNo>
/// <pwdExpireFlag>密码是否已过期。1:过期;0:未过期</pwdExpireFlag>
///<appList>应用列表</appList>
/// <subReturn>是否支登陆成功时返回订阅结果，0：不支持；1：支持</subReturn>
///<subDesc>订阅消息开关描述</subDesc>
///<defCTDNumber>点击拨号转接的默认号码</defCTDNumber>
/// <plogintoken>plogin token</plogintoken>
///</logininfo>
/// </LoginAck>
/// \endcode

public class LoginAck extends RootErrorMsg
{
	/**
	 * Every element-name constant in this class is null and is passed as the fourth argument of
	 * each xml.field call, so the emitted tag for each field comes only from the string literal in
	 * that call.
	 */
	private static final String VARNAME_NAME = null;
	private static final String VARNAME_MOBILE = null;
	private static final String VARNAME_CALLNO = null;
	private static final String VARNAME_HEADADDRESS = null;
	private static final String VARNAME_MAILADDRESS = null;
	private static final String VARNAME_FUNCID = null;
	private static final String VARNAME_IMUSERVER = null;
	private static final String VARNAME_IMUPORT = null;
	private static final String VARNAME_MAXCONFNUM = null;
	private static final String VARNAME_MAXSMSNUM = null;
	private static final String VARNAME_COUNTRYCODE = null;
	private static final String VARNAME_OUTGOINGACCCODE = null;
	private static final String VARNAME_ENTVLEVEL = null;
	private static final String VARNAME_IMNUM = null;
	private static final String VARNAME_IMPIN = null;
	private static final String VARNAME_HEADID = null;
	private static final String VARNAME_CONFADDR = null;
	private static final String VARNAME_ID = null;
	private static final String VARNAME_ESPACENUMBER = null;
	private static final String VARNAME_FAX = null;
	private static final String VARNAME_EMAIL = null;
	private static final String VARNAME_OFFICEPHONE = null;
	private static final String VARNAME_BINDNO = null;
	private static final String VARNAME_DEPTNAME = null;
	private static final String VARNAME_DEPTDESC = null;
	private static final String VARNAME_ADDRESS = null;
	private static final String VARNAME_BACKUP = null;
	private static final String VARNAME_MSGSIZE = null;
	private static final String VARNAME_CONFCODE = null;
	private static final String VARNAME_NATIVENAME = null;
	private static final String VARNAME_LOCATION = null;
	private static final String VARNAME_MAADEPLOYID = null;
	private static final String VARNAME_AUDIOCODEC = null;
	private static final String VARNAME_LASTLOCATION = null;
	private static final String VARNAME_CALLLIMITTYPE = null;
	private static final String VARNAME_MAILBOXNUM = null;
	private static final String VARNAME_HOMEPAGE = null;
	private static final String VARNAME_ANR = null;
	private static final String VARNAME_AUDIODSCP = null;
	private static final String VARNAME_DATADSCP = null;
	private static final String VARNAME_MAADSCP = null;
	private static final String VARNAME_CONTROLCFU = null;
	private static final String VARNAME_HOLDDURATION = null;
	private static final String VARNAME_ILBCMODE = null;
	private static final String VARNAME_FOREIGNNAME = null;
	private static final String VARNAME_PASSWORD = null;
	private static final String VARNAME_ENTERPRISEID = null;
	private static final String VARNAME_EMSADDRESS1 = null;
	private static final String VARNAME_EMSADDRESS2 = null;
	private static final String VARNAME_EMSACCOUNT = null;
	private static final String VARNAME_EMSPASSWORD = null;
	private static final String VARNAME_OTHERLOGINTYPE = null;
	private static final String VARNAME_DIGITMAP = null;
	private static final String VARNAME_HELP = null;

	/**
	 * These constants follow the same rule as those above: each is null and is used only as the
	 * fourth argument of a matching xml.field call in encodeOne.
	 */
	private static final String VARNAME_CONFUPDATE = null;
	private static final String VARNAME_NOTESMAIL = null;
	private static final String VARNAME_FAXLIST = null;
	private static final String VARNAME_OTHERINFO = null;
	private static final String VARNAME_CONTACT = null;
	private static final String VARNAME_ASSISTANTLIST = null;
	private static final String VARNAME_DISPLAYNAME = null;
	private static final String VARNAME_INTERPHONELIST = null;
	private static final String VARNAME_DEPTDESCENGLISH = null;
	private static final String VARNAME_MOBILELIST = null;
	private static final String VARNAME_HOMEPHONE = null;
	private static final String VARNAME_MAXCONTACT = null;
	private static final String VARNAME_OPUSSAMPLINGFREQ = null;
	private static final String VARNAME_NETATE = null;
	private static final String VARNAME_M2 = null;
	private static final String VARNAME_CONFMEDIAXNUMBER = null;
	private static final String VARNAME_HEARTBEATTIME = null;
	private static final String VARNAME_AUDIOCODECMOBILE = null;
	private static final String VARNAME_MOSTHRESHOLD = null;
	private static final String VARNAME_BINDNOHIDEFLAG = null;
	private static final String VARNAME_GROUPCAPACITY = null;
	private static final String VARNAME_GROUPMAXNUM = null;
	private static final String VARNAME_COMPONENTPARAMS = null;
	private static final String VARNAME_DNDACTIVE = null;
	private static final String VARNAME_DNDDEACTIVE = null;
	private static final String VARNAME_DNDCONFIG = null;
	private static final String VARNAME_DNDSTATUS = null;
	private static final String VARNAME_MOSVALUE = null;
	private static final String VARNAME_FRIENDCIRCLEFIRSTUSED = null;
	private static final String VARNAME_DEVICELIST = null;
	private static final String VARNAME_OLDSTAFFNO = null;
	private static final String VARNAME_APPLIST = null;
	private static final String VARNAME_DEFCTDNUMBER = null;
    
	/**
	 * Writes this acknowledgement as XML. The fields come out in the exact order of the calls
	 * below, so moving a call changes the element order a reader sees.
	 */
	@Override
	public void encodeOne(XmlOutputStream xml)
	{
		// The inherited RootErrorMsg fields are written first, so they come before the login info.
		// The numbering of this class starts at 3, after whatever the parent emits.
		super.encodeOne(xml);
		
		// The first argument is a per-field number that rises with each call. Some calls pass a
		// trailing true and some omit it. That flag is chosen per field, so copy it deliberately
		// when adding or moving a field.
		xml.field(3, "name", name_, VARNAME_NAME, true);
		xml.field(4, "mobile", mobile_, VARNAME_MOBILE, true);
		xml.field(5, "callno", callno_, VARNAME_CALLNO, true);
		xml.field(6, "sex", sex_, VARNAME_SEX, true);
		xml.field(7, "headaddress", headaddress_, VARNAME_HEADADDRESS);
		xml.field(8, "mailaddress", mailaddress_, VARNAME_MAILADDRESS, true);
		xml.field(9, "funcid", funcid_, VARNAME_FUNCID);
		xml.field(10, "imuserver", imuserver_, VARNAME_IMUSERVER);
		xml.field(11, "imuport", imuport_, VARNAME_IMUPORT);
		xml.field(12, "maxconfnum", maxconfnum_, VARNAME_MAXCONFNUM);
		xml.field(13, "maxsmsnum", maxsmsnum_, VARNAME_MAXSMSNUM);
		xml.field(14, "voipunm", voipunm_, VARNAME_VOIPUNM, true);
		xml.field(15, "voippin", voippin_, VARNAME_VOIPPIN, true);
		xml.field(16, "serverip", serverip_, VARNAME_SERVERIP);
		xml.field(17, "serverport", serverport_, VARNAME_SERVERPORT);
		xml.field(18, "countrycode", countrycode_, VARNAME_COUNTRYCODE);
		xml.field(19, "useragent", useragent_, VARNAME_USERAGENT);
		xml.field(20, "serverdomain", serverdomain_, VARNAME_SERVERDOMAIN);
		xml.field(21, "outgoingacccode", outgoingacccode_, VARNAME_OUTGOINGACCCODE);
		xml.field(22, "entvlevel", entvlevel_, VARNAME_ENTVLEVEL);
		// The XML element is named "isupdate" while the Java field is update_. Renaming either
		// side alone changes the wire name or breaks the link to the data.
		xml.field(23, "isupdate", update_, VARNAME_UPDATE);
		xml.field(24, "ucnum", ucnum_, VARNAME_UCNUM, true);
		xml.field(25, "ucpin", ucpin_, VARNAME_UCPIN, true);
		xml.field(26, "imnum", imnum_, VARNAME_IMNUM, true);
		xml.field(27, "impin", impin_, VARNAME_IMPIN, true);
		xml.field(28, "signature", signature_, VARNAME_SIGNATURE, true);
		xml.field(29, "headid", headid_, VARNAME_HEADID, true);
		xml.field(30, "confaddr", confaddr_, VARNAME_CONFADDR);
		xml.field(31, "id", id_, VARNAME_ID);
		xml.field(32, "eSpaceNumber", eSpaceNumber_, VARNAME_ESPACENUMBER);
		xml.field(33, "staffNo", staffNo_, VARNAME_STAFFNO, true);
		xml.field(34, "phone", phone_, VARNAME_PHONE, true);
		xml.field(35, "voip", voip_, VARNAME_VOIP, true);
		xml.field(36, "voip2", voip2_, VARNAME_VOIP2, true);
		xml.field(37, "fax", fax_, VARNAME_FAX, true);
		xml.field(38, "email", email_, VARNAME_EMAIL, true);
		xml.field(39, "shortPhone", shortPhone_, VARNAME_SHORTPHONE, true);
		xml.field(40, "officePhone", officePhone_, VARNAME_OFFICEPHONE, true);
		xml.field(41, "bindNo", bindNo_, VARNAME_BINDNO, true);
		xml.field(42, "deptName", deptName_, VARNAME_DEPTNAME, true);
		xml.field(43, "deptDesc", deptDesc_, VARNAME_DEPTDESC, true);
		xml.field(44, "address", address_, VARNAME_ADDRESS);
		// Composite values pass their element class (here Backup) so the stream can write the
		// nested structure, not a plain scalar.
		xml.field(45, "backup", backup_, VARNAME_BACKUP, Backup.class);
		xml.field(46, "msgSize", msgSize_, VARNAME_MSGSIZE);
		xml.field(47, "picSize", picSize_, VARNAME_PICSIZE);
		xml.field(48, "confCode", confCode_, VARNAME_CONFCODE);
		xml.field(49, "nativeName", nativeName_, VARNAME_NATIVENAME, true);
		xml.field(50, "location", location_, VARNAME_LOCATION);
		xml.field(51, "maaDeployID", maaDeployID_, VARNAME_MAADEPLOYID);
		xml.field(52, "audioCodec", audioCodec_, VARNAME_AUDIOCODEC);
		xml.field(53, "voiceMailAccessCode", voiceMailAccessCode_, VARNAME_VOICEMAILACCESSCODE, true);
		xml.field(54, "lastLocation", lastLocation_, VARNAME_LASTLOCATION);
		xml.field(55, "callLimitType", callLimitType_, VARNAME_CALLLIMITTYPE);
		xml.field(56, "mailBoxNum", mailBoxNum_, VARNAME_MAILBOXNUM, true);
		xml.field(57, "homepage", homepage_, VARNAME_HOMEPAGE, true);
		xml.field(58, "position", position_, VARNAME_POSITION, true);
		xml.field(59, "postalcode", postalcode_, VARNAME_POSTALCODE);
		xml.field(60, "ANR", ANR_, VARNAME_ANR);
		// The five DSCP fields are cast to int before writing. This selects the int overload of
		// field, so the numeric value is written in integer form whatever the stored type is.
		xml.field(61, "audioDSCP", (int)audioDSCP_, VARNAME_AUDIODSCP);
		xml.field(62, "videoDSCP", (int)videoDSCP_, VARNAME_VIDEODSCP);
		xml.field(63, "dataDSCP", (int)dataDSCP_, VARNAME_DATADSCP);
		xml.field(64, "sipDSCP", (int)sipDSCP_, VARNAME_SIPDSCP);
		xml.field(65, "maaDSCP", (int)maaDSCP_, VARNAME_MAADSCP);
		xml.field(66, "controlCFU", controlCFU_, VARNAME_CONTROLCFU);
		xml.field(67, "holdDuration", holdDuration_, VARNAME_HOLDDURATION);
		// The numbering jumps from 67 to 69 here. Number 68 is not written by this method.
		xml.field(69, "iLBCMode", iLBCMode_, VARNAME_ILBCMODE);
		xml.field(70, "SNRNumber", SNRNumber_, VARNAME_SNRNUMBER, true);
		xml.field(71, "password", password_, VARNAME_PASSWORD, true);
		xml.field(72, "passwordCallAccessCode", passwordCallAccessCode_, VARNAME_PASSWORDCALLACCESSCODE, true);
		xml.field(73, "SNRAccessCode", SNRAccessCode_, VARNAME_SNRACCESSCODE);
		xml.field(74, "enterpriseID", enterpriseID_, VARNAME_ENTERPRISEID);

		xml.field(75, "emsAddress1", emsAddress1_, VARNAME_EMSADDRESS1, true);
		xml.field(76, "emsAddress2", emsAddress2_, VARNAME_EMSADDRESS2, true);
		xml.field(77, "emsAccount", emsAccount_, VARNAME_EMSACCOUNT, true);
		xml.field(78, "emsPassword", emsPassword_, VARNAME_EMSPASSWORD, true);
		xml.field(79, "srtpPolicy", srtpPolicy_, VARNAME_SRTPPOLICY);
		xml.field(80, "tlsPolicy", tlsPolicy_, VARNAME_TLSPOLICY);
		xml.field(81, "userID", userID_, VARNAME_USERID);
		xml.field(82, "otherLoginType", otherLoginType_, VARNAME_OTHERLOGINTYPE);
		xml.field(83, "umServerHttp", umServerHttp_, VARNAME_UMSERVERHTTP);
		xml.field(84, "umServerHttps", umServerHttps_, VARNAME_UMSERVERHTTPS);

		xml.field(85, "digitMap", digitMap_, VARNAME_DIGITMAP);
		xml.field(86, "help", help_, VARNAME_HELP);
		
		// The element name "isConfUpdate" differs from the field name confUpdate_. The tag text is
		// fixed by this literal, not by the field.
		xml.field(87, "isConfUpdate", confUpdate_, VARNAME_CONFUPDATE);

		xml.field(88, "notesMail", notesMail_, VARNAME_NOTESMAIL, true);
		xml.field(89, "faxList", faxList_, VARNAME_FAXLIST, true);
		xml.field(90, "otherInfo", otherInfo_, VARNAME_OTHERINFO);
		
		xml.field(91, "contact", contact_, VARNAME_CONTACT, true);
		xml.field(92, "assistantList", assistantList_, VARNAME_ASSISTANTLIST, true);
		xml.field(93, "displayName", displayName_, VARNAME_DISPLAYNAME, true);
		xml.field(94, "foreignName", foreignName_, VARNAME_FOREIGNNAME, true);
		xml.field(95, "voipList", voipList_, VARNAME_VOIPLIST);
		xml.field(96, "room", room_, VARNAME_ROOM, true);
		xml.field(97, "interPhoneList", interPhoneList_, VARNAME_INTERPHONELIST, true);
		xml.field(98, "deptDescEnglish", deptDescEnglish_, VARNAME_DEPTDESCENGLISH, true);
		xml.field(99, "mobileList", mobileList_, VARNAME_MOBILELIST, true);
		xml.field(100, "phoneList", phoneList_, VARNAME_PHONELIST, true);
		xml.field(101, "homePhone", homePhone_, VARNAME_HOMEPHONE, true);
		// The videoCodec field passes VideoCodec.class, in the same way backup passes
		// Backup.class, so it is written as a nested structure.
		xml.field(102, "videoCodec", videoCodec_, VARNAME_VIDEOCODEC, VideoCodec.class);
		xml.field(103, "regExpires", regExpires_, VARNAME_REGEXPIRES);
		xml.field(104, "sessionExpires", sessionExpires_, VARNAME_SESSIONEXPIRES);
		xml.field(105, "maxContact", maxContact_, VARNAME_MAXCONTACT);
		xml.field(106, "opusSamplingFreq", opusSamplingFreq_, VARNAME_OPUSSAMPLINGFREQ);
		xml.field(107, "netate", netate_, VARNAME_NETATE);
		xml.field(108, "rejectResponse", rejectResponse_, VARNAME_REJECTRESPONSE);
		xml.field(109, "sp2", sp2_, VARNAME_SP2, true);
		xml.field(110, "m2", m2_, VARNAME_M2, true);
		xml.field(111, "spDomain", spDomain_, VARNAME_SPDOMAIN);
		xml.field(112, "sp2Domain", sp2Domain_, VARNAME_SP2DOMAIN);
		xml.field(113, "voipDomain", voipDomain_, VARNAME_VOIPDOMAIN);
		xml.field(114, "voip2Domain", voip2Domain_, VARNAME_VOIP2DOMAIN);
		xml.field(115, "softClientExtPhone", softClientExtPhone_, VARNAME_SOFTCLIENTEXTPHONE, true);
		xml.field(116, "softClientExtPhoneDomain", softClientExtPhoneDomain_, VARNAME_SOFTCLIENTEXTPHONEDOMAIN);
		xml.field(117, "confMediaXNumber", confMediaXNumber_, VARNAME_CONFMEDIAXNUMBER, true);
		xml.field(118, "heartBeatTime", heartBeatTime_, VARNAME_HEARTBEATTIME);
		xml.field(119, "audioCodecMobile", audioCodecMobile_, VARNAME_AUDIOCODECMOBILE);
		xml.field(120, "sp3", sp3_, VARNAME_SP3, true);
		xml.field(121, "sp3Domain", sp3Domain_, VARNAME_SP3DOMAIN);
		xml.field(122, "sp4", sp4_, VARNAME_SP4, true);
		xml.field(123, "sp4Domain", sp4Domain_, VARNAME_SP4DOMAIN);
		xml.field(124, "sp5", sp5_, VARNAME_SP5, true);
		xml.field(125, "sp5Domain", sp5Domain_, VARNAME_SP5DOMAIN);
		xml.field(126, "sp6", sp6_, VARNAME_SP6, true);
		xml.field(127, "sp6Domain", sp6Domain_, VARNAME_SP6DOMAIN);
		xml.field(128, "voip3", voip3_, VARNAME_VOIP3, true);
		xml.field(129, "voip4", voip4_, VARNAME_VOIP4, true);
		xml.field(130, "voip5", voip5_, VARNAME_VOIP5, true);
		xml.field(131, "voip6", voip6_, VARNAME_VOIP6, true);
		xml.field(132, "sCoreNetDeployModel", sCoreNetDeployModel_, VARNAME_SCORENETDEPLOYMODEL);
		xml.field(133, "mosthreshold", mosthreshold_, VARNAME_MOSTHRESHOLD);
		xml.field(134, "vqminterval", vqminterval_, VARNAME_VQMINTERVAL);
		xml.field(135, "bindnoHideFlag", bindnoHideFlag_, VARNAME_BINDNOHIDEFLAG);
		xml.field(136, "SSLSouthTLSAddress", SSLSouthTLSAddress_, VARNAME_SSLSOUTHTLSADDRESS);
		xml.field(137, "SSLNorthTLSAddress", SSLNorthTLSAddress_, VARNAME_SSLNORTHTLSADDRESS);
		xml.field(138, "groupCapacity", groupCapacity_, VARNAME_GROUPCAPACITY);
		xml.field(139, "umServerPwd", umServerPwd_, VARNAME_UMSERVERPWD, true);
		xml.field(140, "groupMaxNum", groupMaxNum_, VARNAME_GROUPMAXNUM);
		xml.field(141, "posterId", posterId_, VARNAME_POSTERID);
		// componentParams is a map. The two String.class arguments give its key and value types,
		// matching the multiple='s:s' marker in the message description. Unlike other collections
		// it also takes the trailing true.
		xml.field(142, "componentParams", componentParams_, VARNAME_COMPONENTPARAMS, String.class, String.class, true);
		xml.field(143, "posterTimestamp", posterTimestamp_, VARNAME_POSTERTIMESTAMP);
		xml.field(144, "posterBeginTime", posterBeginTime_, VARNAME_POSTERBEGINTIME);
		xml.field(145, "posterEndTime", posterEndTime_, VARNAME_POSTERENDTIME);
		// The four DND fields are written back to back, numbered 146 to 149. Per the description,
		// DNDConfig and DNDStatus are 0/1 flags.
		xml.field(146,"DNDActive",DNDActive_, VARNAME_DNDACTIVE);
		xml.field(147,"DNDDeactive",DNDDeactive_, VARNAME_DNDDEACTIVE);
		xml.field(148,"DNDConfig",DNDConfig_, VARNAME_DNDCONFIG);
		xml.field(149,"DNDStatus",DNDStatus_, VARNAME_DNDSTATUS);
		// pushConfig is written as a nested PushConfig structure, in the same way as backup and
		// videoCodec.
		xml.field(150, "pushConfig", pushConfig_, VARNAME_PUSHCONFIG, PushConfig.class);
		xml.field(151,"mosValue",mosValue_, VARNAME_MOSVALUE);
		// The element name carries an "is" prefix ("isFriendCircleFirstUsed") that the field
		// friendCircleFirstUsed_ does not.
		xml.field(152,"isFriendCircleFirstUsed",friendCircleFirstUsed_, VARNAME_FRIENDCIRCLEFIRSTUSED);
		xml.field(153, "umHttpList", umHttpList_, VARNAME_UMHTTPLIST);
		xml.field(154, "umHttpsList", umHttpsList_, VARNAME_UMHTTPSLIST);
		// List fields name both the outer element and the per-item element. Each entry of
		// deviceList_ is written as a "loginDevice" element of type LoginDevice.
		xml.field(155, "deviceList", deviceList_, VARNAME_DEVICELIST, "loginDevice", LoginDevice.class);
		xml.field(156, "oldstaffNo", oldstaffNo_, VARNAME_OLDSTAFFNO, true);
		xml.field(157, "pwdExpireFlag", pwdExpireFlag_, VARNAME_PWDEXPIREFLAG);
		// appList_ follows the same list form as deviceList: each entry is written as an "appInfo"
		// element of type AppInfo.
		xml.field(158, "appList", appList_, VARNAME_APPLIST, "appInfo", AppInfo.class);
		xml.field(159, "subReturn", subReturn_, VARNAME_SUBRETURN);
		xml.field(160, "subDesc", subDesc_, VARNAME_SUBDESC);
		xml.field(161, "defCTDNumber", defCTDNumber_, VARNAME_DEFCTDNUMBER, true);
		// plogintoken is the last element, numbered 162. A new field appended here would take the
		// next number in sequence.
		xml.field(162, "plogintoken", plogintoken_, VARNAME_PLOGINTOKEN, true);
    }

}
