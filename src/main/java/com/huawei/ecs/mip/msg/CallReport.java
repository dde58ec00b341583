/*
 * Holds a call report of nineteen fields: parties, addresses, network type, MOS, loss, delay,
 * jitter, start and end times, time zone, service type and client versions. It moves these fields
 * through XML, JSON and a dumper. Every codec method walks the fields in ID order, 1 to 19. Adding
 * a field therefore takes an ID, a NAME_ and a VARNAME_ constant, a getter and setter, and a line
 * in each of the five codec methods. Only actionType_ and voiceType_ start with values; the other
 * fields start at null or zero until a setter or a decode fills them.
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
 * Extends ArgMsg, whereas the reply class CallReportAck extends RootErrorMsg.
 */
public class CallReport extends ArgMsg {
	/**
	 * Fixed serialization version; changing it stops instances serialized under the old value from
	 * deserializing.
	 */
	private static final long serialVersionUID = 3536852294246764432L;

	/**
	 * CallReportAck returns this same command code.
	 */
	public static final CmdCode CMD_CODE = CmdCode.CC_CallReport;

	public CallReport() {
		super();
	}

	///////////////////////////////////////////////////////////////////////////

	public String getActionType() {
		return actionType_;
	}

	public void setActionType(String actionType) {
		actionType_ = actionType;
	}

	public String getUser() {
		return user_;
	}

	public void setUser(String user) {
		user_ = user;
	}

	public String getFrom() {
		return from_;
	}

	public void setFrom(String from) {
		from_ = from;
	}

	public String getTo() {
		return to_;
	}

	public void setTo(String to) {
		to_ = to;
	}

	public short getNetType() {
		return netType_;
	}

	public void setNetType(short netType) {
		netType_ = netType;
	}

	public String getFromIp() {
		return fromIp_;
	}

	public void setFromIp(String fromIp) {
		fromIp_ = fromIp;
	}

	public String getToIp() {
		return toIp_;
	}

	public void setToIp(String toIp) {
		toIp_ = toIp;
	}

	/**
	 * Returned as a float, so a value such as 4.05 comes back as the nearest float, about
	 * 4.0500002, rather than exactly 4.05.
	 */
	public float getMos() {
		return mos_;
	}

	public void setMos(float mos) {
		mos_ = mos;
	}

	public int getLost() {
		return lost_;
	}

	public void setLost(int lost) {
		lost_ = lost;
	}

	public int getDelay() {
		return delay_;
	}

	public void setDelay(int delay) {
		delay_ = delay;
	}

	public int getJitter() {
		return jitter_;
	}

	public void setJitter(int jitter) {
		jitter_ = jitter;
	}

	public int getStartTime() {
		return startTime_;
	}

	public void setStartTime(int startTime) {
		startTime_ = startTime;
	}

	public int getEndTime() {
		return endTime_;
	}

	public void setEndTime(int endTime) {
		endTime_ = endTime;
	}

	public String getTimezone() {
		return timezone_;
	}

	public void setTimezone(String timezone) {
		timezone_ = timezone;
	}
	
	public String getVoiceType() {
		return voiceType_;
	}

	public void setVoiceType(String voiceType) {
		voiceType_ = voiceType;
	}

	public String getOs() {
		return os_;
	}

	public void setOs(String os) {
		os_ = os;
	}

	public String getVr() {
		return vr_;
	}

	public void setVr(String vr) {
		vr_ = vr;
	}

	public String getHmeVersion() {
		return hmeVersion_;
	}

	public void setHmeVersion(String hmeVersion) {
		hmeVersion_ = hmeVersion;
	}

	public String getAudioCode() {
		return audioCode_;
	}

	public void setAudioCode(String audioCode) {
		audioCode_ = audioCode;
	}

	///////////////////////////////////////////////////////////////////////////

	// 操作类型
	private static final int ID_ACTIONTYPE = 1;
	/**
	 * Starts as "CallReport", so an encoded report carries that action type unless a setter or a
	 * decode replaces it.
	 */
	private String actionType_ = "CallReport";

	// 参加通话帐号
	private static final int ID_USER = 2;
	/**
	 * String fields without a starting value hold null until set, and the encoders are handed that
	 * null as it is.
	 */
	private String user_;

	// 主叫号码
	private static final int ID_FROM = 3;
	private String from_;

	// 被叫号码
	private static final int ID_TO = 4;
	private String to_;

	// 网络类型 0-2G、1-3G、2-4G、3-5G、100-IPv4、101-IPv6
	private static final int ID_NETTYPE = 5;
	/**
	 * Starts at 0, which is also one of the codes listed above, so an unset network type cannot be
	 * told apart from that code.
	 */
	private short netType_;

	// 主叫Ip
	private static final int ID_FROMIP = 6;
	private String fromIp_;

	// 被叫Ip
	private static final int ID_TOIP = 7;
	private String toIp_;

	// mos值(主叫接收Ip);字段类型为x.xx（取值范围1.00-4.50，精确至百分位，例如4.05）
	private static final int ID_MOS = 8;
	private float mos_;

	// 丢包率（主叫接收Ip）：字段为百分比，例如6%
	private static final int ID_LOST = 9;
	/**
	 * An int, so only whole percentages fit: 6% is stored as 6, and a value such as 6.5 cannot be
	 * held.
	 */
	private int lost_;

	// 延时（主叫接收Ip）：单位毫秒，例如10ms
	private static final int ID_DELAY = 10;
	private int delay_;

	// 抖动（主叫接收Ip）：单位毫秒，例如20ms
	private static final int ID_JITTER = 11;
	private int jitter_;

	// 通话开始时间UTC时间，单位秒
	private static final int ID_STARTTIME = 12;
	/**
	 * Both times are signed int seconds, so values up to 2147483647 fit.
	 */
	private int startTime_;

	// 通话挂断时间UTC时间，单位秒
	private static final int ID_ENDTIME = 13;
	private int endTime_;

	// 当地时区信息，使用本地时间与UTC时间差
	private static final int ID_TIMEZONE = 14;
	private String timezone_;

	// 业务类型 3-音频，4-视频，102-个人会议
	private static final int ID_VOICETYPE = 15;
	/**
	 * Kept as a String although the codes above are numbers; it starts as "3" and is written and
	 * read as text.
	 */
	private String voiceType_ = "3";

	// 操作系统
	private static final int ID_OS = 16;
	private String os_;

	// 客户端版本号
	private static final int ID_VR = 17;
	private String vr_;

	// HME客户端版本号
	private static final int ID_HMEVERSION = 18;
	private String hmeVersion_;

	// 音频编码格式
	private static final int ID_AUDIOCODE = 19;
	private String audioCode_;

	/**
	 * The XML name here is capitalized, while the JSON and dump methods reuse every other NAME_
	 * constant but write the literal "actionType" for this field.
	 */
	private static final String NAME_ACTIONTYPE = "ActionType";
	private static final String NAME_USER = "user";
	private static final String NAME_FROM = "from";
	private static final String NAME_TO = "to";
	private static final String NAME_NETTYPE = "netType";
	private static final String NAME_FROMIP = "fromIp";
	private static final String NAME_TOIP = "toIp";
	private static final String NAME_MOS = "mos";
	private static final String NAME_LOST = "lost";
	private static final String NAME_DELAY = "delay";
	private static final String NAME_JITTER = "jitter";
	private static final String NAME_STARTTIME = "startTime";
	private static final String NAME_ENDTIME = "endTime";
	private static final String NAME_TIMEZONE = "timezone";
	private static final String NAME_VOICETYPE = "voiceType";
	private static final String NAME_OS = "os";
	private static final String NAME_VR = "vr";
	private static final String NAME_HMEVERSION = "hmeVersion";
	private static final String NAME_AUDIOCODE = "audioCode";

	/**
	 * All nineteen VARNAME_ values are null, and each is passed as the fourth argument of its XML
	 * field call.
	 */
	private static final String VARNAME_ACTIONTYPE = null;
	private static final String VARNAME_USER = null;
	private static final String VARNAME_FROM = null;
	private static final String VARNAME_TO = null;
	private static final String VARNAME_NETTYPE = null;
	private static final String VARNAME_FROMIP = null;
	private static final String VARNAME_TOIP = null;
	private static final String VARNAME_MOS = null;
	private static final String VARNAME_LOST = null;
	private static final String VARNAME_DELAY = null;
	private static final String VARNAME_JITTER = null;
	private static final String VARNAME_STARTTIME = null;
	private static final String VARNAME_ENDTIME = null;
	private static final String VARNAME_TIMEZONE = null;
	private static final String VARNAME_VOICETYPE = null;
	private static final String VARNAME_OS = null;
	private static final String VARNAME_VR = null;
	private static final String VARNAME_HMEVERSION = null;
	private static final String VARNAME_AUDIOCODE = null;

	///////////////////////////////////////////////////////////////////////////

	@Override
	public void encodeOne(XmlOutputStream os) {
		// Writes each field with its ID, XML name, value and VARNAME_ constant, in ID order 1 to
		// 19.
		os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
		os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
		// Only from and to get the extra true argument, here, in the JSON writer and in the
		// dumper; none of the decode calls pass such a flag.
		os.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM, true);
		os.field(ID_TO, NAME_TO, to_, VARNAME_TO, true);
		os.field(ID_NETTYPE, NAME_NETTYPE, netType_, VARNAME_NETTYPE);
		os.field(ID_FROMIP, NAME_FROMIP, fromIp_, VARNAME_FROMIP);
		os.field(ID_TOIP, NAME_TOIP, toIp_, VARNAME_TOIP);
		os.field(ID_MOS, NAME_MOS, mos_, VARNAME_MOS);
		os.field(ID_LOST, NAME_LOST, lost_, VARNAME_LOST);
		os.field(ID_DELAY, NAME_DELAY, delay_, VARNAME_DELAY);
		os.field(ID_JITTER, NAME_JITTER, jitter_, VARNAME_JITTER);
		os.field(ID_STARTTIME, NAME_STARTTIME, startTime_, VARNAME_STARTTIME);
		os.field(ID_ENDTIME, NAME_ENDTIME, endTime_, VARNAME_ENDTIME);
		os.field(ID_TIMEZONE, NAME_TIMEZONE, timezone_, VARNAME_TIMEZONE);
		os.field(ID_VOICETYPE, NAME_VOICETYPE, voiceType_, VARNAME_VOICETYPE);
		os.field(ID_OS, NAME_OS, os_, VARNAME_OS);
		os.field(ID_VR, NAME_VR, vr_, VARNAME_VR);
		os.field(ID_HMEVERSION, NAME_HMEVERSION, hmeVersion_, VARNAME_HMEVERSION);
		os.field(ID_AUDIOCODE, NAME_AUDIOCODE, audioCode_, VARNAME_AUDIOCODE);
	}

	@Override
	public void decodeOne(XmlInputStream is) throws XmlCodecException {
		// Reads back in the same order; each call is handed the field's current value, including
		// the starting "CallReport" and "3", and its return replaces the field.
		actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
		user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
		from_ = is.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
		to_ = is.field(ID_TO, NAME_TO, to_, VARNAME_TO);
		netType_ = is.field(ID_NETTYPE, NAME_NETTYPE, netType_, VARNAME_NETTYPE);
		fromIp_ = is.field(ID_FROMIP, NAME_FROMIP, fromIp_, VARNAME_FROMIP);
		toIp_ = is.field(ID_TOIP, NAME_TOIP, toIp_, VARNAME_TOIP);
		mos_ = is.field(ID_MOS, NAME_MOS, mos_, VARNAME_MOS);
		lost_ = is.field(ID_LOST, NAME_LOST, lost_, VARNAME_LOST);
		delay_ = is.field(ID_DELAY, NAME_DELAY, delay_, VARNAME_DELAY);
		jitter_ = is.field(ID_JITTER, NAME_JITTER, jitter_, VARNAME_JITTER);
		startTime_ = is.field(ID_STARTTIME, NAME_STARTTIME, startTime_, VARNAME_STARTTIME);
		endTime_ = is.field(ID_ENDTIME, NAME_ENDTIME, endTime_, VARNAME_ENDTIME);
		timezone_ = is.field(ID_TIMEZONE, NAME_TIMEZONE, timezone_, VARNAME_TIMEZONE);
		voiceType_ = is.field(ID_VOICETYPE, NAME_VOICETYPE, voiceType_, VARNAME_VOICETYPE);
		os_ = is.field(ID_OS, NAME_OS, os_, VARNAME_OS);
		vr_ = is.field(ID_VR, NAME_VR, vr_, VARNAME_VR);
		hmeVersion_ = is.field(ID_HMEVERSION, NAME_HMEVERSION, hmeVersion_, VARNAME_HMEVERSION);
		audioCode_ = is.field(ID_AUDIOCODE, NAME_AUDIOCODE, audioCode_, VARNAME_AUDIOCODE);
	}

	@Override
	public void encodeOne(JsonOutStream os) {
		// The lowercase literal matches the key that the JSON decodeOne reads below, not the XML
		// name "ActionType".
		os.write("actionType", actionType_);
		os.write(NAME_USER, user_);
		os.write(NAME_FROM, from_, true);
		os.write(NAME_TO, to_, true);
		os.write(NAME_NETTYPE, netType_);
		os.write(NAME_FROMIP, fromIp_);
		os.write(NAME_TOIP, toIp_);
		os.write(NAME_MOS, mos_);
		os.write(NAME_LOST, lost_);
		os.write(NAME_DELAY, delay_);
		os.write(NAME_JITTER, jitter_);
		os.write(NAME_STARTTIME, startTime_);
		os.write(NAME_ENDTIME, endTime_);
		os.write(NAME_TIMEZONE, timezone_);
		os.write(NAME_VOICETYPE, voiceType_);
		os.write(NAME_OS, os_);
		os.write(NAME_VR, vr_);
		os.write(NAME_HMEVERSION, hmeVersion_);
		os.write(NAME_AUDIOCODE, audioCode_);
	}

	@Override
	public void decodeOne(JsonInStream is) throws JsonCodecException {
		// Reads the same nineteen keys as the JSON writer, in the same order.
		actionType_ = is.read("actionType", actionType_);
		user_ = is.read(NAME_USER, user_);
		from_ = is.read(NAME_FROM, from_);
		to_ = is.read(NAME_TO, to_);
		netType_ = is.read(NAME_NETTYPE, netType_);
		fromIp_ = is.read(NAME_FROMIP, fromIp_);
		toIp_ = is.read(NAME_TOIP, toIp_);
		mos_ = is.read(NAME_MOS, mos_);
		lost_ = is.read(NAME_LOST, lost_);
		delay_ = is.read(NAME_DELAY, delay_);
		jitter_ = is.read(NAME_JITTER, jitter_);
		startTime_ = is.read(NAME_STARTTIME, startTime_);
		endTime_ = is.read(NAME_ENDTIME, endTime_);
		timezone_ = is.read(NAME_TIMEZONE, timezone_);
		voiceType_ = is.read(NAME_VOICETYPE, voiceType_);
		os_ = is.read(NAME_OS, os_);
		vr_ = is.read(NAME_VR, vr_);
		hmeVersion_ = is.read(NAME_HMEVERSION, hmeVersion_);
		audioCode_ = is.read(NAME_AUDIOCODE, audioCode_);
	}

	@Override
	public void dumpOne(Dumper d) {
		// The dump mirrors the JSON writer, including the lowercase "actionType" and the true flag
		// on from and to.
		d.write("actionType", actionType_);
		d.write(NAME_USER, user_);
		d.write(NAME_FROM, from_, true);
		d.write(NAME_TO, to_, true);
		d.write(NAME_NETTYPE, netType_);
		d.write(NAME_FROMIP, fromIp_);
		d.write(NAME_TOIP, toIp_);
		d.write(NAME_MOS, mos_);
		d.write(NAME_LOST, lost_);
		d.write(NAME_DELAY, delay_);
		d.write(NAME_JITTER, jitter_);
		d.write(NAME_STARTTIME, startTime_);
		d.write(NAME_ENDTIME, endTime_);
		d.write(NAME_TIMEZONE, timezone_);
		d.write(NAME_VOICETYPE, voiceType_);
		d.write(NAME_OS, os_);
		d.write(NAME_VR, vr_);
		d.write(NAME_HMEVERSION, hmeVersion_);
		d.write(NAME_AUDIOCODE, audioCode_);
	}

	/**
	 * Returns the static CMD_CODE, the same for every instance.
	 */
	@Override
	public CmdCode getCmdCode() {
		return CMD_CODE;
	}

	/**
	 * The fixed root name "root", as in the other two message classes here.
	 */
	@Override
	public String getRootName() {
		return "root";
	}

}
