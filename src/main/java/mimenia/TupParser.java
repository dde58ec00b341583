/*
 * Converts between the tagged text messages of the call and conference layer and the project's
 * value objects, and builds a few request strings in the other direction. Each parser reads values
 * by plain substring search through findStringElement. It then converts them either with
 * stringToInt, stringToLong or stringToFloat, which fall back to a default, or with
 * Integer.parseInt, Integer.valueOf and the float equivalents, which throw NumberFormatException
 * when a tag is absent or empty. Repeated records use tag names with a numeric suffix, read in a
 * loop. parseToString serialises any object into the same tagged form by reflection. All fields
 * are static constants and all methods static, so calls share no state.
 */
package mimenia;

import common.Base64;
import common.CallType;
import common.ConfAttendeeState;
import common.ConfRole;
import common.ConfTopologyType;
import common.DesktopShareMode;
import common.EUAType;
import common.HdacceleType;
import common.IpType;
import common.Log;
import common.MediaSendMode;
import common.MediaType;
import common.TransportType;
import common.TupBool;
import common.TupConferenceUser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import object.AudioStreamInfo;
import object.CTDInfo;
import object.ConfAddAttendeeResult;
import object.ConfAddressor;
import object.ConfAttendeeOptResult;
import object.ConfBeTransferResult;
import object.ConfChairmanNum;
import object.ConfConnectResult;
import object.ConfCreateResult;
import object.ConfCtrlOpResult;
import object.ConfIncoming;
import object.ConfLockState;
import object.ConfMember;
import object.ConfMuteState;
import object.ConfOneKeyConnectResult;
import object.ConfRefreshList;
import object.ConfSubject;
import object.ConfTransferResult;
import object.ContactInfo;
import object.DataConfParam;
import object.DecodeSuccessInfo;
import object.HdacceleRate;
import object.KickOutInfo;
import object.NetAddress;
import object.OnLineState;
import object.StreamInfo;
import object.TupConferenceInfo;
import object.TupDevice;
import object.TupMsgWaitInfo;
import object.TupRegisterResult;
import object.TupServiceRightCfg;
import object.TupStreamInfo;
import object.TupUnSupportConvene;
import object.UsmIncCallASConfStatus;
import object.VideoStreamInfo;

/**
 * 适配层解析方法类
 */
public final class TupParser
{
    /**
     * Default that stringToInt falls back to in the call, link, register and list parsers when a
     * tag is missing or is not a number. The list parsers treat it as "no entries" and return
     * null. A genuine -1 in a message cannot be told apart from a missing value.
     */
    public static final int BUTT = -1;
    
    //-----callinfo-start
    
    public static final String CALLID_STA = "<callId>";
    public static final String CALLID_END = "</callId>";
    
    /**
     * Full-path tags such as "<callStateInfo/callId>" are matched as literal text, slash included.
     * parseCallInfo reads its first block of values through these pairs, while paserCallInfo looks
     * up the bare names like "<callId>", so the two parsers expect differently shaped messages.
     */
    public static final String CALL_INFO_DATA1 = "<callStateInfo/sipaccountId>";
    public static final String CALL_INFO_DATA2 = "</callStateInfo/sipaccountId>";
    public static final String CALL_INFO_DATA3 = "<callStateInfo/callId>";
    public static final String CALL_INFO_DATA4 = "</callStateInfo/callId>";
    public static final String CALL_INFO_DATA5 = "<callStateInfo/callType>";
    public static final String CALL_INFO_DATA6 = "</callStateInfo/callType>";
    public static final String CALL_INFO_DATA7 = "<callStateInfo/callState>";
    public static final String CALL_INFO_DATA8 = "</callStateInfo/callState>";
    public static final String CALL_INFO_DATA9 = "<callStateInfo/telNum>";
    public static final String CALL_INFO_DATA10 = "</callStateInfo/telNum>";
    public static final String CALL_INFO_DATA11 = "<callStateInfo/remoteURI>";
    public static final String CALL_INFO_DATA12 = "</callStateInfo/remoteURI>";
    public static final String CALL_INFO_DATA13 = "<callStateInfo/displayName>";
    public static final String CALL_INFO_DATA14 = "</callStateInfo/displayName>";
    public static final String CALL_INFO_DATA15 = "<callStateInfo/reasonCode>";
    public static final String CALL_INFO_DATA16 = "</callStateInfo/reasonCode>";
    public static final String CALL_INFO_DATA17 = "<callStateInfo/isIn>";
    public static final String CALL_INFO_DATA18 = "</callStateInfo/isIn>";
    public static final String CALL_INFO_DATA19 = "<callStateInfo/isPassiveEnd>";
    public static final String CALL_INFO_DATA20 = "</callStateInfo/isPassiveEnd>";
    public static final String CALL_INFO_DATA21 = "<callStateInfo/alertType>";
    public static final String CALL_INFO_DATA22 = "</callStateInfo/alertType>";
    public static final String CALL_INFO_DATA23 = "<callStateInfo/isAccept>";
    public static final String CALL_INFO_DATA24 = "</callStateInfo/isAccept>";
    public static final String CALL_INFO_DATA25 = "<callStateInfo/isTimeout>";
    public static final String CALL_INFO_DATA26 = "</callStateInfo/isTimeout>";
    public static final String CALL_INFO_DATA27 = "<callStateInfo/isInLocalConf>";
    public static final String CALL_INFO_DATA28 = "</callStateInfo/isInLocalConf>";
    public static final String CALL_INFO_DATA29 = "<callStateInfo/isInBridgeConf>";
    public static final String CALL_INFO_DATA30 = "</callStateInfo/isInBridgeConf>";
    public static final String CALL_INFO_DATA31 = "<callStateInfo/completedElsewhere>";
    public static final String CALL_INFO_DATA32 = "</callStateInfo/completedElsewhere>";
    public static final String CALL_INFO_DATA33 = "<callStateInfo/isAutoAnswer>";
    public static final String CALL_INFO_DATA34 = "</callStateInfo/isAutoAnswer>";
    public static final String CALL_INFO_DATA35 = "<callStateInfo/autoAnswerTime>";
    public static final String CALL_INFO_DATA36 = "</callStateInfo/autoAnswerTime>";
    
    public static final String CALL_INFO_DATA37 = "<callStateInfo/cause>";
    public static final String CALL_INFO_DATA38 = "</callStateInfo/cause>";
    public static final String CALL_INFO_DATA39 = "<callStateInfo/presetMsg>";
    public static final String CALL_INFO_DATA40 = "</callStateInfo/presetMsg>";

    public static final String CALL_INFO_DATA41 = "<callStateInfo/isPaging>";
    public static final String CALL_INFO_DATA42 = "</callStateInfo/isPaging>";
    public static final String CALL_INFO_DATA43 = "<callStateInfo/haveSDP>";
    public static final String CALL_INFO_DATA44 = "</callStateInfo/haveSDP>";
    public static final String CALL_INFO_DATA45 = "<callStateInfo/isPAIHeader>";
    public static final String CALL_INFO_DATA46 = "</callStateInfo/isPAIHeader>";
    /**
     * From here on the pairs are bare tag names with no callStateInfo prefix. Both paserCallInfo
     * and parseCallInfo read them, so changing one of these strings changes both parsers.
     */
    public static final String CALL_INFO_DATA47 = "<uriType>";
    public static final String CALL_INFO_DATA48 = "</uriType>";
    public static final String CALL_INFO_DATA49 = "<isFwdCallForbidden>";
    public static final String CALL_INFO_DATA50 = "</isFwdCallForbidden>";
    public static final String CALL_INFO_DATA51 = "<isFwdCall>";
    public static final String CALL_INFO_DATA52 = "</isFwdCall>";
    public static final String CALL_INFO_DATA53 = "<fwdFromNum>";
    public static final String CALL_INFO_DATA54 = "</fwdFromNum>";
    public static final String CALL_INFO_DATA55 = "<fwdFromName>";
    public static final String CALL_INFO_DATA56 = "</fwdFromName>";
    public static final String CALL_INFO_DATA57 = "<telNumTel>";
    public static final String CALL_INFO_DATA58 = "</telNumTel>";
    public static final String CALL_INFO_DATA59 = "<disPlayNameTel>";
    public static final String CALL_INFO_DATA60 = "</disPlayNameTel>";
    public static final String CALL_INFO_DATA61 = "<isShareLine>";
    public static final String CALL_INFO_DATA62 = "</isShareLine>";
    public static final String CALL_INFO_DATA63 = "<scaLineId>";
    public static final String CALL_INFO_DATA64 = "</scaLineId>";
    public static final String CALL_INFO_DATA65 = "<bossLineId>";
    public static final String CALL_INFO_DATA66 = "</bossLineId>";
    public static final String CALL_INFO_DATA67 = "<isReplace>";
    public static final String CALL_INFO_DATA68 = "</isReplace>";
    public static final String CALL_INFO_DATA69 = "<replaceId>";
    public static final String CALL_INFO_DATA70 = "</replaceId>";
    public static final String CALL_INFO_DATA71 = "<bossNum>";
    public static final String CALL_INFO_DATA72 = "</bossNum>";
    public static final String CALL_INFO_DATA73 = "<rmtCtrl>";
    public static final String CALL_INFO_DATA74 = "</rmtCtrl>";
    public static final String CALL_INFO_DATA75 = "<switchId>";
    public static final String CALL_INFO_DATA76 = "</switchId>";
    public static final String CALL_INFO_DATA77 = "<isFocus>";
    public static final String CALL_INFO_DATA78 = "</isFocus>";
    public static final String CALL_INFO_DATA79 = "<serverConfType>";
    public static final String CALL_INFO_DATA80 = "</serverConfType>";
    public static final String CALL_INFO_DATA81 = "<serverConfID>";
    public static final String CALL_INFO_DATA82 = "</serverConfID>";
    public static final String CALL_INFO_DATA83 = "<orientType>";
    public static final String CALL_INFO_DATA84 = "</orientType>";

    public static final String CALL_INFO_DATA85 = "<localAddr>";
    public static final String CALL_INFO_DATA86 = "</localAddr>";
    public static final String CALL_INFO_DATA87 = "<remoteAddr>";
    public static final String CALL_INFO_DATA88 = "</remoteAddr>";
    public static final String CALL_INFO_DATA89 = "<enAudioSendMode>";
    public static final String CALL_INFO_DATA90 = "</enAudioSendMode>";
    public static final String CALL_INFO_DATA91 = "<enVideoSendMode>";
    public static final String CALL_INFO_DATA92 = "</enVideoSendMode>";
    public static final String CALL_INFO_DATA93 = "<enDataSendMode>";
    public static final String CALL_INFO_DATA94 = "</enDataSendMode>";
    public static final String CALL_INFO_DATA95 = "<confMediaType>";
    public static final String CALL_INFO_DATA96 = "</confMediaType>";
    public static final String CALL_INFO_DATA97 = "<enConfTopology>";
    public static final String CALL_INFO_DATA98 = "</enConfTopology>";
    public static final String CALL_INFO_DATA99 = "<callStateInfo/b180WithPEM>";
    public static final String CALL_INFO_DATA100 = "</callStateInfo/b180WithPEM>";

    
    /** 解析呼叫信息 */
    public static TupCall paserCallInfo(String xmlRet)
    {
    	// Each field is filled on its own. A missing or non-numeric integer tag becomes BUTT and a
    	// missing text tag becomes an empty string, so the lookups and conversions here do not
    	// throw on partial input. Every search starts from the beginning of xmlRet, so only the
    	// first occurrence of each tag counts.
    	TupCall temp = new TupCall();
        temp.setCallId(stringToInt(findStringElement(xmlRet, CALLID_STA, CALLID_END, ""), BUTT));
        // "<sipaccountId>" has a lowercase a, which differs from the "<sipAccountId>" read by
        // parserOnlineStateInfo and parseKickOutInfo; the case matters for the match.
        temp.setSipAccountID(stringToInt(findStringElement(xmlRet, "<sipaccountId>", "</sipaccountId>", ""), BUTT));
        temp.setCallType(stringToInt(findStringElement(xmlRet, "<callType>", "</callType>", ""), BUTT));
        temp.setCallState(stringToInt(findStringElement(xmlRet, "<callState>", "</callState>", ""), BUTT));
        // Text fields are stored exactly as found, without trimming or entity decoding, so "&amp;"
        // in a number or name stays as five characters.
        temp.setTelNumber(findStringElement(xmlRet,"<telNum>","</telNum>", ""));
        temp.setFromDisplayName(findStringElement(xmlRet,"<displayName>","</displayName>", ""));
        temp.setReasonCode(stringToInt(findStringElement(xmlRet, "<reasonCode>", "</reasonCode>", ""), BUTT));
        // Flag-like fields such as isIn stay raw integers. A missing tag gives BUTT rather than 0,
        // so callers can tell "absent" from an explicit 0.
        temp.setIsIn(stringToInt(findStringElement(xmlRet, "<isIn>", "</isIn>", ""), BUTT));
        temp.setIsPassiveEnd(stringToInt(findStringElement(xmlRet, "<isPassiveEnd>", "</isPassiveEnd>", ""), BUTT));
        temp.setAlertType(stringToInt(findStringElement(xmlRet, "<alertType>", "</alertType>", ""), BUTT));
        temp.setIsAccept(stringToInt(findStringElement(xmlRet, "<isAccept>", "</isAccept>", ""), BUTT));
        temp.setIsTimeout(stringToInt(findStringElement(xmlRet, "<isTimeout>", "</isTimeout>", ""), BUTT));
        temp.setIsInLocalConf(stringToInt(findStringElement(xmlRet, "<isInLocalConf>", "</isInLocalConf>", ""), BUTT));
        temp.setIsInBridgeConf(stringToInt(findStringElement(xmlRet, "<isInBridgeConf>", "</isInBridgeConf>", ""), BUTT));
        temp.setCompletedElsewhere(stringToInt(findStringElement(xmlRet, "<completedElsewhere>", "</completedElsewhere>", ""), BUTT));
        temp.setIsAutoAnswer(stringToInt(findStringElement(xmlRet, "<isAutoAnswer>", "</isAutoAnswer>", ""), BUTT));
        temp.setAutoAnswerTime(stringToInt(findStringElement(xmlRet, "<autoAnswerTime>", "</autoAnswerTime>", ""), BUTT));
        temp.setCause(stringToInt(findStringElement(xmlRet, "<cause>", "</cause>", ""), BUTT));
        temp.setPresetMsg(findStringElement(xmlRet,"<presetMsg>","</presetMsg>", ""));
        temp.setIsPaging(stringToInt(findStringElement(xmlRet, "<isPaging>", "</isPaging>", ""), BUTT));
        temp.setHaveSDP(stringToInt(findStringElement(xmlRet, "<haveSDP>", "</haveSDP>", ""), BUTT));
        temp.setPAIHeader(stringToInt(findStringElement(xmlRet, "<isPAIHeader>", "</isPAIHeader>", ""), BUTT));
        // The URI type and the forwarding fields below read the shared bare-name constants, while
        // the earlier fields use inline literals; both forms search the same way.
        temp.setUriType(stringToInt(findStringElement(xmlRet, CALL_INFO_DATA47, CALL_INFO_DATA48, ""), BUTT));
        temp.setHavePEM(stringToInt(findStringElement(xmlRet, "<b180WithPEM>", "</b180WithPEM>", ""), BUTT));
        temp.setIsFwdCallForbidden(stringToInt(findStringElement(xmlRet, CALL_INFO_DATA49, CALL_INFO_DATA50, ""), BUTT));
        temp.setIsFwdCall(stringToInt(findStringElement(xmlRet, CALL_INFO_DATA51, CALL_INFO_DATA52, ""), BUTT));
        temp.setFwdFromNum(findStringElement(xmlRet,CALL_INFO_DATA53,CALL_INFO_DATA54, ""));
        temp.setFwdFromName(findStringElement(xmlRet,CALL_INFO_DATA55,CALL_INFO_DATA56, ""));
        temp.setTelNumTel(findStringElement(xmlRet,CALL_INFO_DATA57,CALL_INFO_DATA58, ""));
        temp.setDisplayNameTel(findStringElement(xmlRet,CALL_INFO_DATA59,CALL_INFO_DATA60, ""));
        temp.setIsShareLine(stringToInt(findStringElement(xmlRet, CALL_INFO_DATA61, CALL_INFO_DATA62, ""), BUTT));
        temp.setScaLineId(stringToInt(findStringElement(xmlRet, CALL_INFO_DATA63, CALL_INFO_DATA64, ""), BUTT));
        temp.setBossLineId(stringToInt(findStringElement(xmlRet, CALL_INFO_DATA65, CALL_INFO_DATA66, ""), BUTT));
        temp.setIsReplace(stringToInt(findStringElement(xmlRet, CALL_INFO_DATA67, CALL_INFO_DATA68, ""), BUTT));
        temp.setReplaceId(stringToInt(findStringElement(xmlRet, CALL_INFO_DATA69, CALL_INFO_DATA70, ""), BUTT));
        temp.setBossNum(findStringElement(xmlRet,CALL_INFO_DATA71,CALL_INFO_DATA72, ""));
        temp.setRmtCtrl(stringToInt(findStringElement(xmlRet, CALL_INFO_DATA73, CALL_INFO_DATA74, ""), BUTT));
        temp.setSwitchId(stringToInt(findStringElement(xmlRet, CALL_INFO_DATA75, CALL_INFO_DATA76, ""), BUTT));
        temp.setIsFocus(stringToInt(findStringElement(xmlRet, CALL_INFO_DATA77, CALL_INFO_DATA78, ""), BUTT));
        temp.setServerConfType(findStringElement(xmlRet,CALL_INFO_DATA79,CALL_INFO_DATA80, ""));
        temp.setServerConfID(findStringElement(xmlRet,CALL_INFO_DATA81,CALL_INFO_DATA82, ""));
        // orientType passes -1 literally, the same value as BUTT, so it behaves like the
        // neighbouring fields.
        temp.setOrientType(stringToInt(findStringElement(xmlRet,CALL_INFO_DATA83,CALL_INFO_DATA84, ""),-1));
        
        temp.setLocalAddr(findStringElement(xmlRet,CALL_INFO_DATA85,CALL_INFO_DATA86, ""));
        temp.setRemoteAddr(findStringElement(xmlRet,CALL_INFO_DATA87,CALL_INFO_DATA88, ""));
        temp.setReinvieType(stringToInt(findStringElement(xmlRet, "<reinvieType>","</reinvieType>", ""), BUTT));
        // Each send mode is an integer code mapped through MediaSendMode.getByIndex. When the tag
        // is missing the lookup receives BUTT, so the stored value then depends on how getByIndex
        // handles -1.
        temp.setAudioSendMode(MediaSendMode.getByIndex(stringToInt(findStringElement(xmlRet, CALL_INFO_DATA89, CALL_INFO_DATA90, ""), BUTT)));
        temp.setVideoSendMode(MediaSendMode.getByIndex(stringToInt(findStringElement(xmlRet, CALL_INFO_DATA91, CALL_INFO_DATA92, ""), BUTT)));
        temp.setDataSendMode(MediaSendMode.getByIndex(stringToInt(findStringElement(xmlRet, CALL_INFO_DATA93, CALL_INFO_DATA94, ""), BUTT)));
        temp.setRemoteURI(findStringElement(xmlRet,"<remoteURI>","</remoteURI>", ""));
        temp.setConfMediaType(stringToInt(findStringElement(xmlRet, CALL_INFO_DATA95, CALL_INFO_DATA96, ""), BUTT));
        // Same pattern for the topology: the integer code, or BUTT when absent, is mapped through
        // ConfTopologyType.getByIndex.
        temp.setConfTopology(ConfTopologyType.getByIndex(stringToInt(findStringElement(xmlRet, CALL_INFO_DATA97, CALL_INFO_DATA98, ""), BUTT)));
        
        
        // The remaining fields use literal tag names. The hang-up reason is kept as text, while
        // the hang-up flag is converted to an int.
        temp.setConfSubject(findStringElement(xmlRet,"<confSubject>","</confSubject>", ""));
        temp.setIsRmtHangup(stringToInt(findStringElement(xmlRet, "<isRmtHangup>","</isRmtHangup>", ""), BUTT));
        temp.setRmtEndCallReason(findStringElement(xmlRet,"<rmtEndCallReason>","</rmtEndCallReason>", ""));
        temp.setGroupUri(findStringElement(xmlRet,"<acGroupUri>","</acGroupUri>", ""));
        temp.setBindNo(findStringElement(xmlRet,"<acBindNo>","</acBindNo>", ""));

        // Tags with b, ul and ac prefixes are matched as written, prefix included;
        // "<bAutoEndPreCall>1</bAutoEndPreCall>" stores 1.
        temp.setAutoEndPreCall(stringToInt(findStringElement(xmlRet, "<bAutoEndPreCall>", "</bAutoEndPreCall>", ""), BUTT));
        temp.setUserRegType(stringToInt(findStringElement(xmlRet, "<ulUserRegType>", "</ulUserRegType>", ""), BUTT));

        return temp;
    }
    
    /** 解析链路信息 */
    public static LinkData parserLinkInfo(String xmlRet)
    {
    	// Reads one link report. Addresses stay text, while the result code, address types, ports
    	// and protocols become ints, with BUTT for missing or non-numeric values. Example:
    	// "<localPort>5060</localPort>" gives 5060, and "<localPort></localPort>" gives -1.
    	LinkData linkData = new LinkData();
    	linkData.setSendLinkResult(stringToInt(findStringElement(xmlRet, "<sendLinkResult>", "</sendLinkResult>", ""), BUTT));
    	linkData.setLocalAddressType(stringToInt(findStringElement(xmlRet, "<localAddressType>", "</localAddressType>", ""), BUTT));
    	linkData.setLocalAddress(findStringElement(xmlRet, "<localAddress>", "</localAddress>", ""));
    	linkData.setLocalPort(stringToInt(findStringElement(xmlRet, "<localPort>", "</localPort>", ""), BUTT));
    	linkData.setLocalProtocal(stringToInt(findStringElement(xmlRet, "<localProtocal>", "</localProtocal>", ""), BUTT));
    	linkData.setRemoteAddressType(stringToInt(findStringElement(xmlRet, "<remoteAddressType>", "</remoteAddressType>", ""), BUTT));
    	linkData.setRemoteAddress(findStringElement(xmlRet, "<remoteAddress>", "</remoteAddress>", ""));
    	linkData.setRemotePort(stringToInt(findStringElement(xmlRet, "<remotePort>", "</remotePort>", ""), BUTT));
    	linkData.setRemoteProtocal(stringToInt(findStringElement(xmlRet, "<remoteProtocal>", "</remoteProtocal>", ""), BUTT));
    	return linkData;
    }
    
    /** 解析音频流编解码信息 */
    public static TupStreamInfo paserStreamInfo(String xmlRet)
    {
    	// Only the encode and decode protocol names are read here. parseChannelInfo reads these
    	// same audioStreamInfo_ tags along with many more.
    	TupStreamInfo streamInfo = new TupStreamInfo();
    	streamInfo.setEncodeProtocol(findStringElement(xmlRet, "<audioStreamInfo_encodeProtocol>", "</audioStreamInfo_encodeProtocol>", ""));
    	streamInfo.setDecodeProtocol(findStringElement(xmlRet, "<audioStreamInfo_decodeProtocol>", "</audioStreamInfo_decodeProtocol>", ""));
    	return streamInfo;
    }
    
    /** 解析注册结果 */
    public static TupRegisterResult parserRegisterAck(String xmlRet)
    {
    	// The account number comes from "<accountId>", not "<sipaccountId>", so this message shape
    	// differs from paserCallInfo's even though the value goes to setSipAccountID as well.
    	TupRegisterResult registerResult = new TupRegisterResult();
    	registerResult.setSipAccountID(stringToInt(findStringElement(xmlRet, "<accountId>", "</accountId>", ""), BUTT));
    	registerResult.setRegState(stringToInt(findStringElement(xmlRet, "<regState>", "</regState>", ""), BUTT));
    	registerResult.setReasonCode(stringToInt(findStringElement(xmlRet, "<reasonCode>", "</reasonCode>", ""), BUTT));
    	registerResult.setUserNum(findStringElement(xmlRet, "<userNum>", "</userNum>", ""));
    	registerResult.setTelNum(findStringElement(xmlRet, "<telNum>", "</telNum>", ""));
    	// The text of "<server>" is stored unconverted as the server type.
    	registerResult.setServerType(findStringElement(xmlRet, "<server>", "</server>", ""));
    	// The retry count becomes an int, or BUTT when it is absent.
    	registerResult.setRetryCountBfrSuc(stringToInt(findStringElement(xmlRet, "<retryCountBfrSuc>", "</retryCountBfrSuc>", ""), BUTT));
    	registerResult.setRegistedAddress(findStringElement(xmlRet, "<registedAddress>", "</registedAddress>", ""));
    	return registerResult;
    }
    
    //callInfo-end
    
    //----devices-start  
    public static final String MEDIA_GET_DEVICES_INDEX_STA = "<index";
    public static final String MEDIA_GET_DEVICES_INDEX_END = "</index";
    
    /**
     * These markers stop before ">" because the loop appends the index and then ">". That keeps
     * "<strName1>" and "<strName10>" from matching each other.
     */
    public static final String MEDIA_GET_DEVICES_STRNAME_STA = "<strName";
    public static final String MEDIA_GET_DEVICES_STRNAME_END = "</strName";
    
    public static final String MEDIA_GET_DEVICES_CAMERAORIENT_STA = "<cameraOrient";
    public static final String MEDIA_GET_DEVICES_CAMERAORIENT_END = "</cameraOrient";
    
    /** 解析设备信息列表 */
    public static List<TupDevice> parserTupmediaDevices(String str)
    {    	
    	// The entry count comes from the first "<index" tag. For "<index2>x</index2>", the text
    	// found between "<index" and "</index" is "2>x".
    	String indexInfo = findStringElement(str, MEDIA_GET_DEVICES_INDEX_STA, MEDIA_GET_DEVICES_INDEX_END, "");
    	Log.v("huawei", indexInfo);
    	// Splitting "2>x" on ">" gives ["2","x"], so the first piece is the numeric suffix of the
    	// first index tag, here 2. An unsuffixed "<index>2</index>" gives ">2", whose first piece
    	// is empty, so the method returns null.
    	String[] arrAppInfo = indexInfo.split(">");
    	int imax = stringToInt(arrAppInfo[0], BUTT);
    	// A missing index tag or a non-numeric suffix yields BUTT, and the caller gets null rather
    	// than an empty list.
    	if(imax == BUTT)
    	{
    		return null;
    	}
    	List<TupDevice> devices = new ArrayList<TupDevice>();
    	// The bound is inclusive. A first tag of "<index2>" makes the loop read entries 0, 1 and
    	// 2, and it creates an entry even for an index whose tags are missing.
    	for(int i=0;i<=imax;i++)
    	{
    		TupDevice mDevices = new TupDevice();
    		// Builds the exact markers for record i, for example "<strName0>" and "</strName0>"
    		// plus the cameraOrient pair when i is 0.
    		String staName = MEDIA_GET_DEVICES_STRNAME_STA + i + ">";
    		String endName =MEDIA_GET_DEVICES_STRNAME_END + i + ">";
    		String staOri = MEDIA_GET_DEVICES_CAMERAORIENT_STA + i + ">";
    		String endOri = MEDIA_GET_DEVICES_CAMERAORIENT_END + i + ">";
    		String strName = findStringElement(str, staName, endName, "");
    		// A missing or non-numeric camera orientation becomes BUTT, and a missing name becomes
    		// "".
    		int camera = stringToInt(findStringElement(str, staOri, endOri, ""), BUTT);
    		mDevices.setStrName(strName);
    		// The index comes from the loop counter, not from any tag, so entries keep positions 0
    		// through imax.
    		mDevices.setIndex(i);
    		mDevices.setCameraOrient(camera);
    		devices.add(mDevices);
    	}
		return devices;
    }
    //devices-end
    
    //short-start
    // <tupCall><msgWaitInfos><msgType>1</msgType><newMsgNum>1</newMsgNum>
	// <oldMsgNum>0</oldMsgNum><newEmgMsgNum>-1</newEmgMsgNum>
	// <oldEmgMsgNum>-1</oldEmgMsgNum>
	// <subscriber></subscriber></msgWaitInfos></tupCall>
	public static final String MSG_WAIT_INFOS_MSGTYPE_STA = "<msgType";
    /**
     * Same prefix-without-">" convention as the device tags; parserMsgWaitInfo appends the record
     * index and ">" to each name.
     */
    public static final String MSG_WAIT_INFOS_MSGTYPE_END = "</msgType";
    
    public static final String MSG_WAIT_INFOS_NEWMSGNUM_STA = "<newMsgNum";
    public static final String MSG_WAIT_INFOS_NEWMSGNUM_END = "</newMsgNum";
    
    public static final String MSG_WAIT_INFOS_OLDMSGNUM_STA = "<oldMsgNum";
    public static final String MSG_WAIT_INFOS_OLDMSGNUM_END = "</oldMsgNum";
    
    public static final String MSG_WAIT_INFOS_NEWEMGMSGNUM_STA = "<newEmgMsgNum";
    public static final String MSG_WAIT_INFOS_NEWEMGMSGNUM_END = "</newEmgMsgNum";
    
    public static final String MSG_WAIT_INFOS_OLDEMGMSGNUM_STA = "<oldEmgMsgNum";
    public static final String MSG_WAIT_INFOS_OLDEMGMSGNUM_END = "</oldEmgMsgNum";
    
    public static final String MSG_WAIT_INFOS_SUBSCRIBER_STA = "<subscriber";
    public static final String MSG_WAIT_INFOS_SUBSCRIBER_END = "</subscriber";
    
    /**
     * Reads indexed message-waiting records the same way parserTupmediaDevices reads devices: the
     * suffix of the first "<msgType" tag gives the highest index, and records 0 through that index
     * are built. The unsuffixed sample above, "<msgType>1</msgType>", yields ">1", an empty first
     * piece and so a null result. Only suffixed tags such as "<msgType0>" produce a list.
     */
    public static List<TupMsgWaitInfo> parserMsgWaitInfo(String str) 
    {
    	String msgTypeInfo = findStringElement(str, MSG_WAIT_INFOS_MSGTYPE_STA, MSG_WAIT_INFOS_MSGTYPE_END, "");
    	// The extracted text is written to the verbose log before the count is parsed, not the
    	// whole message.
    	Log.v("huawei", msgTypeInfo);
    	String[] arrAppInfo = msgTypeInfo.split(">");
    	int imax = stringToInt(arrAppInfo[0], BUTT);
    	// No count means null is returned, not an empty list, so callers must check for null.
    	if(imax == BUTT)
    	{
    		return null;
    	}
    	List<TupMsgWaitInfo> msgwaitInfos = new ArrayList<TupMsgWaitInfo>();
    	// The loop is inclusive of imax. Each record takes five counts and one subscriber string
    	// from tags suffixed with i.
    	for (int i=0; i<=imax; i++)
		{
    		TupMsgWaitInfo mMsgWaitInfo = new TupMsgWaitInfo();
    		String MsgTypeS = MSG_WAIT_INFOS_MSGTYPE_STA + i + ">";
    		String MsgTypeE =MSG_WAIT_INFOS_MSGTYPE_END + i + ">";
    		String newMsgS = MSG_WAIT_INFOS_NEWMSGNUM_STA + i + ">";
    		String newMsgE = MSG_WAIT_INFOS_NEWMSGNUM_END + i + ">";
    		String oldMsgS = MSG_WAIT_INFOS_OLDMSGNUM_STA + i + ">";
    		String oldMsgE = MSG_WAIT_INFOS_OLDMSGNUM_END + i + ">";
    		String newEmgMsgS = MSG_WAIT_INFOS_NEWEMGMSGNUM_STA + i + ">";
    		String newEmgMsgE = MSG_WAIT_INFOS_NEWEMGMSGNUM_END + i + ">";
    		String oldEmgMsgS = MSG_WAIT_INFOS_OLDEMGMSGNUM_STA + i + ">";
    		String oldEmgMsgE = MSG_WAIT_INFOS_OLDEMGMSGNUM_END + i + ">";
    		String subcriberS = MSG_WAIT_INFOS_SUBSCRIBER_STA + i + ">";
    		String subcriberE = MSG_WAIT_INFOS_SUBSCRIBER_END + i + ">";
    		// Each count defaults to BUTT on its own, so one record can mix real counts and -1
    		// placeholders. The subscriber defaults to "".
    		int msgType = stringToInt(findStringElement(str, MsgTypeS, MsgTypeE, ""), BUTT);
    		int newMsg = stringToInt(findStringElement(str, newMsgS, newMsgE, ""), BUTT);
    		int oldMsg = stringToInt(findStringElement(str, oldMsgS, oldMsgE, ""), BUTT);
    		int newEmgMsg = stringToInt(findStringElement(str, newEmgMsgS, newEmgMsgE, ""), BUTT);
    		int oldEmgMsg = stringToInt(findStringElement(str, oldEmgMsgS, oldEmgMsgE, ""), BUTT);
    		String subcriber = findStringElement(str, subcriberS, subcriberE, "");
    		mMsgWaitInfo.setMsgType(msgType);
    		mMsgWaitInfo.setNewMsgNum(newMsg);
    		mMsgWaitInfo.setOldMsgNum(oldMsg);
    		mMsgWaitInfo.setNewEmgMsgNum(newEmgMsg);
    		mMsgWaitInfo.setOldEmgMsgNum(oldEmgMsg);
    		mMsgWaitInfo.setSubscriber(subcriber);
    		msgwaitInfos.add(mMsgWaitInfo);
		}
    	return msgwaitInfos;
	}

    //-----short

    //VideoAttr-start
    // <tupCall><videoLevel><level>65535</level>
    // <maxMBPS>65535</maxMBPS><maxFS>65535</maxFS><maxBR>65535</maxBR>
    // </videoLevel></tupCall>
    public static String getVideoLevelData(int level, int maxMBPS, int maxFS, int maxBR)
    {
    	// Builds the video level request. Values are written with StringBuilder.append(int), so
    	// negative numbers keep their minus sign and nothing needs escaping. Example:
    	// getVideoLevelData(1, 2, 3, 4) gives
    	// "<tupCall><videoLevel><level>1</level>\r\n<maxMBPS>2</maxMBPS>\r\n<maxFS>3</maxFS>\r\n<maxBR>4</maxBR>\r\n</videoLevel>\r\n</tupCall>".
    	StringBuilder viedoLevel = new StringBuilder();
    	viedoLevel.append("<tupCall>");
    	viedoLevel.append("<videoLevel>");
    	// A CRLF follows every closing element except the outer tupCall. The opening tupCall and
    	// group tags have no line break after them.
    	viedoLevel.append("<level>").append(level).append("</level>\r\n");
    	viedoLevel.append("<maxMBPS>").append(maxMBPS).append("</maxMBPS>\r\n");
    	viedoLevel.append("<maxFS>").append(maxFS).append("</maxFS>\r\n");
    	viedoLevel.append("<maxBR>").append(maxBR).append("</maxBR>\r\n");
    	viedoLevel.append("</videoLevel>\r\n");
    	viedoLevel.append("</tupCall>");
    	return viedoLevel.toString();
    }
    
    /** 参数为空字符串时记录日志并返回false */
    public static boolean checkString(String param, String paramName)
    {
    	// Only the exact empty string fails. null passes because "".equals(null) is false, and a
    	// string of spaces passes too. paramName appears only in the log text.
    	if ("".equals(param))
    	{
    		Log.d("huawei", paramName + " param is wrong");
    		return false;
    	}
    	return true;
    }
    
    // <tupCall><videoFrameSize><frameSize>65535</frameSize>
    // <minFrameSize>65535</minFrameSize><decodeFrameSize>65535</decodeFrameSize>
    // </videoFrameSize></tupCall>
    public static String getVideoFramesizeData(int frameSize, int minFrameSize, int decodeFrameSize)
    {
    	// Same layout as getVideoLevelData with three values. For example, (640, 320, 1280) gives
    	// frameSize 640, minFrameSize 320 and decodeFrameSize 1280 inside videoFrameSize and
    	// tupCall, each followed by CRLF.
    	StringBuilder tupVideoFramesize = new StringBuilder();
    	tupVideoFramesize.append("<tupCall>");
    	tupVideoFramesize.append("<videoFrameSize>");
    	tupVideoFramesize.append("<frameSize>").append(frameSize).append("</frameSize>\r\n");
    	tupVideoFramesize.append("<minFrameSize>").append(minFrameSize).append("</minFrameSize>\r\n");
    	tupVideoFramesize.append("<decodeFrameSize>").append(decodeFrameSize).append("</decodeFrameSize>\r\n");
    	tupVideoFramesize.append("</videoFrameSize>\r\n");
    	tupVideoFramesize.append("</tupCall>");
    	return tupVideoFramesize.toString();
    }
    
    // <tupCall><videoFrameRate><frameRate>65535</frameRate>
    // <minFrameRate>65535</minFrameRate></videoFrameRate></tupCall>
    public static String getVideoFramerateData(int frameRate, int minFrameRate)
    {
    	// Writes two values inside videoFrameRate. No range check is done here; checkInt is a
    	// separate method.
    	StringBuilder tupVideoFrameRate = new StringBuilder();
    	tupVideoFrameRate.append("<tupCall>");
    	tupVideoFrameRate.append("<videoFrameRate>");
    	tupVideoFrameRate.append("<frameRate>").append(frameRate).append("</frameRate>\r\n");
    	tupVideoFrameRate.append("<minFrameRate>").append(minFrameRate).append("</minFrameRate>\r\n");
    	tupVideoFrameRate.append("</videoFrameRate>\r\n");
    	tupVideoFrameRate.append("</tupCall>");
    	return tupVideoFrameRate.toString();
    }
    
    /** 参数小于-1时记录日志并返回false */
    public static boolean checkInt(int param, String paramName)
    {
    	// -1 is accepted as valid. -2 and below are logged and rejected, and 0 and above always
    	// pass.
    	if (param < -1)
    	{
    		Log.d("huawei", paramName + " param is wrong");
    		return false;
    	}
    	return true;
    }
    
    // <tupCall><rtpPortRange><minPort>50000</minPort> <maxPort>60000</maxPort>
    // </rtpPortRange></tupCall>
    public static String getPortRangeData(int minPort, int maxPort)
    {
    	// Example: getPortRangeData(50000, 60000) produces
    	// "<tupCall><rtpPortRange><minPort>50000</minPort>\r\n<maxPort>60000</maxPort>\r\n</rtpPortRange>\r\n</tupCall>".
    	// Nothing checks that minPort is below maxPort.
    	StringBuilder tupRTPPortRange = new StringBuilder();
    	tupRTPPortRange.append("<tupCall>");
    	tupRTPPortRange.append("<rtpPortRange>");
    	tupRTPPortRange.append("<minPort>").append(minPort).append("</minPort>\r\n");
    	tupRTPPortRange.append("<maxPort>").append(maxPort).append("</maxPort>\r\n");
    	tupRTPPortRange.append("</rtpPortRange>\r\n");
    	tupRTPPortRange.append("</tupCall>");
    	return tupRTPPortRange.toString();
    }
    
    // <tupCall><videoDatarate><dataRate>65535</dataRate>
    // <minDatarate> 65535</minDatarate> <maxDatarate> 65535</maxDatarate>
    // <maxBw> 65535</maxBw></videoDatarate></tupCall>
    public static String getVideoDatarateData(int datarate, int minDatarate, int maxDatarate, int maxBw)
    {
    	// The datarate parameter is written under the tag dataRate with a capital R, while
    	// minDatarate and maxDatarate keep a lowercase r. The receiver sees exactly these tag
    	// spellings.
    	StringBuilder tupVideoDatarate = new StringBuilder();
    	tupVideoDatarate.append("<tupCall>");
    	tupVideoDatarate.append("<videoDatarate>");
    	tupVideoDatarate.append("<dataRate>").append(datarate).append("</dataRate>\r\n");
    	tupVideoDatarate.append("<minDatarate>").append(minDatarate).append("</minDatarate>\r\n");
    	tupVideoDatarate.append("<maxDatarate>").append(maxDatarate).append("</maxDatarate>\r\n");
    	tupVideoDatarate.append("<maxBw>").append(maxBw).append("</maxBw>\r\n");
    	tupVideoDatarate.append("</videoDatarate>\r\n");
    	tupVideoDatarate.append("</tupCall>");
    	return tupVideoDatarate.toString();
    }
    
    // <tupCall><videoArs><ars>65535</ars> <arsCtrlFec>65535</arsCtrlFec>
    // <maxFecProFac>65535</maxFecProFac> <arsCtrlBitRate>65535</arsCtrlBitRate>
    // <arsCtrlFrameRate>65535</arsCtrlFrameRate> <arsCtrlFrameSize>65535</arsCtrlFrameSize>
    // <arsCtrlDataShaping>65535</arsCtrlDataShaping></videoArs></tupCall>
    public static String getVideoArsData(int ars,int arsCtrlFec,int maxFecProfac,int arsCtrlBitRate,int arsCtrlFrameRate,int arsCtrlFrameSize,int arsCtrlDataShaping)
    {
    	// Writes seven values in parameter order. The parameter maxFecProfac is emitted under the
    	// tag maxFecProFac, with a capital F.
    	StringBuilder tupVideoARS = new StringBuilder();
    	tupVideoARS.append("<tupCall>");
    	tupVideoARS.append("<videoArs>");
    	tupVideoARS.append("<ars>").append(ars).append("</ars>\r\n");
    	tupVideoARS.append("<arsCtrlFec>").append(arsCtrlFec).append("</arsCtrlFec>\r\n");
    	tupVideoARS.append("<maxFecProFac>").append(maxFecProfac).append("</maxFecProFac>\r\n");
    	tupVideoARS.append("<arsCtrlBitRate>").append(arsCtrlBitRate).append("</arsCtrlBitRate>\r\n");
    	tupVideoARS.append("<arsCtrlFrameRate>").append(arsCtrlFrameRate).append("</arsCtrlFrameRate>\r\n");
    	tupVideoARS.append("<arsCtrlFrameSize>").append(arsCtrlFrameSize).append("</arsCtrlFrameSize>\r\n");
    	tupVideoARS.append("<arsCtrlDataShaping>").append(arsCtrlDataShaping).append("</arsCtrlDataShaping>\r\n");
    	tupVideoARS.append("</videoArs>\r\n");
    	tupVideoARS.append("</tupCall>");
    	return tupVideoARS.toString();
    }

    //videoAttr-end
    
    //-----callStatistic-Start
 
    // QOSINFO
    public static final String STATISTIC_QOSINFO_HMEVERSION_STA = "<HMEVersion>";
    /**
     * Tag pairs for call statistics. Each _STA and _END pair brackets one value when the two are
     * passed together to findStringElement.
     */
    public static final String STATISTIC_QOSINFO_HMEVERSION_END = "</HMEVersion>";
    
    public static final String STATISTIC_QOSINFO_AUDIOCODEC_STA = "<AudioCodec>";
    public static final String STATISTIC_QOSINFO_AUDIOCODEC_END = "</AudioCodec>";
    
    public static final String STATISTIC_QOSINFO_MOS_STA = "<mosval>";
    public static final String STATISTIC_QOSINFO_MOS_END = "</mosval>";
    
    public static final String STATISTIC_QOSINFO_LOCALIP_STA = "<LocalIP>";
    public static final String STATISTIC_QOSINFO_LOCALIP_END = "</LocalIP>";
    
    public static final String STATISTIC_QOSINFO_REMOTEIP_STA = "<RemoteIP>";
    public static final String STATISTIC_QOSINFO_REMOTEIP_END = "</RemoteIP>";
    
    public static final String STATISTIC_QOSINFO_LOST_STA = "<lostval>";
    public static final String STATISTIC_QOSINFO_LOST_END = "</lostval>";
    
    public static final String STATISTIC_QOSINFO_JITTER_STA = "<jitterval>";
    public static final String STATISTIC_QOSINFO_JITTER_END = "</jitterval>";
    
    public static final String STATISTIC_QOSINFO_DELAY_STA = "<delayval>";
    public static final String STATISTIC_QOSINFO_DELAY_END = "</delayval>";

    
    // CallMediaQOS
    public static final String STATISTIC_QOSINFO_ABNORMITYTIME_STA = "<abnormityTime>";
    /**
     * Tag names are matched literally, including names that start with a digit, such as
     * "5sMaxcontinueLoss", and names with ul or ui prefixes.
     */
    public static final String STATISTIC_QOSINFO_ABNORMITYTIME_END = "</abnormityTime>";
    
    public static final String STATISTIC_QOSINFO_5S_MAX_CONTINUE_LOSS_STA = "<5sMaxcontinueLoss>";
    public static final String STATISTIC_QOSINFO_5S_MAX_CONTINUE_LOSS_END = "</5sMaxcontinueLoss>";
    
    public static final String STATISTIC_QOSINFO_MAX_CONTINUE_LOSS_STA = "<MaxcontinueLoss>";
    public static final String STATISTIC_QOSINFO_MAX_CONTINUE_LOSS_END = "</MaxcontinueLoss>";
    
    public static final String STATISTIC_QOSINFO_NOISE_LEVEL_STA = "<ulNoiseLevel>";
    public static final String STATISTIC_QOSINFO_NOISE_LEVEL_END = "</ulNoiseLevel>";
    
    public static final String STATISTIC_QOSINFO_NET_LOST_VALUE_STA = "<ulNetLostValue>";
    public static final String STATISTIC_QOSINFO_NET_LOST_VALUE_END = "</ulNetLostValue>";
    
    public static final String STATISTIC_QOSINFO_BYTES_SEND_STA = "<ulBytesSend>";
    public static final String STATISTIC_QOSINFO_BYTES_SEND_END = "</ulBytesSend>";
    
    public static final String STATISTIC_QOSINFO_BYTES_RECV_STA = "<ulBytesRecv>";
    public static final String STATISTIC_QOSINFO_BYTES_RECV_END = "</ulBytesRecv>";
    
    public static final String STATISTIC_QOSINFO_AVG_BYTES_SEND_PER_PKT_STA = "<uiAvgBytesSendPerPkt>";
    public static final String STATISTIC_QOSINFO_AVG_BYTES_SEND_PER_PKT_END = "</uiAvgBytesSendPerPkt>";
    
    public static final String STATISTIC_QOSINFO_AVG_BYTES_RECV_PER_PKT_STA = "<uiAvgBytesRecvPerPkt>";
    public static final String STATISTIC_QOSINFO_AVG_BYTES_RECV_PER_PKT_END = "</uiAvgBytesRecvPerPkt>";
    
    public static final String STATISTIC_QOSINFO_ACTIVIE_TIME_STA = "<uiActiveTime>";
    public static final String STATISTIC_QOSINFO_ACTIVIE_TIME_END = "</uiActiveTime>";
    
    public static final String STATISTIC_QOSINFO_CONF_INDEX_STA = "<acConfIndex>";
    public static final String STATISTIC_QOSINFO_CONF_INDEX_END = "</acConfIndex>";
    
    public static final String STATISTIC_QOSINFO_TC_ERROR_NUM_STA = "<uiTcErrorNum>";
    public static final String STATISTIC_QOSINFO_TC_ERROR_NUM_END = "</uiTcErrorNum>";
    
    public static final String STATISTIC_QOSINFO_CALLEND_NOTIFY_STA = "<bCallEndNotify>";
    public static final String STATISTIC_QOSINFO_CALLEND_NOTIFY_END = "</bCallEndNotify>";
    
    /**
     * The closing ">" inside each marker keeps short names apart from longer ones: "<lost>" does
     * not occur inside "<lostval>" or "<sendlost>", and "<delay>" does not occur inside
     * "<delayval>".
     */
    public static final String STATISTIC_NETINFO_SEND_LOST_STA = "<sendlost>";
    public static final String STATISTIC_NETINFO_SEND_LOST_END = "</sendlost>";
    
    public static final String STATISTIC_NETINFO_LOST_STA = "<lost>";
    public static final String STATISTIC_NETINFO_LOST_END = "</lost>";
    
    public static final String STATISTIC_NETINFO_SEND_JITTER_STA = "<sendjitter>";
    public static final String STATISTIC_NETINFO_SEND_JITTER_END = "</sendjitter>";
    
    public static final String STATISTIC_NETINFO_JITTER_STA = "<jitter>";
    public static final String STATISTIC_NETINFO_JITTER_END = "</jitter>";
    
    public static final String STATISTIC_NETINFO_SEND_DELAY_STA = "<senddelay>";
    public static final String STATISTIC_NETINFO_SEND_DELAY_END = "</senddelay>";
    
    public static final String STATISTIC_NETINFO_DELAY_STA = "<delay>";
    public static final String STATISTIC_NETINFO_DELAY_END = "</delay>";
    
    /**
     * "<mos>" is likewise distinct from "<mosval>" because of the closing ">".
     */
    public static final String STATISTIC_MOS_MOS_STA = "<mos>";      
    public static final String STATISTIC_MOS_MOS_END = "</mos>";  
    
    public static final String STATISTIC_QOSINFO_SPEECH_LEVEL_STA = "<ulSpeechLevel>";    
    public static final String STATISTIC_QOSINFO_SPEECH_LEVEL_END = "</ulSpeechLevel>";  
    
    public static final String STATISTIC_QOSINFO_SEND_NOISE_LEVEL_STA = "<ulSendNoiseLevel>";    
    public static final String STATISTIC_QOSINFO_SEND_NOISE_LEVEL_END = "</ulSendNoiseLevel>";  
    
    public static final String STATISTIC_QOSINFO_SEND_SPEECH_LEVEL_STA = "<ulSendSpeechLevel>";    
    public static final String STATISTIC_QOSINFO_SEND_SPEECH_LEVEL_END = "</ulSendSpeechLevel>";  
    
    public static final String STATISTIC_QOSINFO_RTP_LOST_VALUE_STA = "<ulRtpLossValue>";    
    public static final String STATISTIC_QOSINFO_RTP_LOST_VALUE_END = "</ulRtpLossValue>";
    
    public static final String STATISTIC_QOSINFO_SEND_JITTER_VALUE_STA = "<ulSendJitterValue>";      
    public static final String STATISTIC_QOSINFO_SEND_JITTER_VALUE_END = "</ulSendJitterValue>";  
       
    public static final String STATISTIC_QOSINFO_SEND_MOS_VALUE_STA = "<fSendMosValue>";      
    public static final String STATISTIC_QOSINFO_SEND_MOS_VALUE_END = "</fSendMosValue>"; 
    
    public static final String STATISTIC_QOSINFO_SEND_LOST_VALUE_STA = "<ulSendLostValue>";      
    public static final String STATISTIC_QOSINFO_SEND_LOST_VALUE_END = "</ulSendLostValue>";
    
    //-----CallStatistic-End
    
    //-----conf-start
    //消息<tupCall><conf_msgstruct><conf_state>2</conf_state>
    //<conf_entity></conf_entity>
    //<conf_subject></conf_subject><conf_maxuser_count>52</conf_maxuser_count>
    //<conf_user_count>2</conf_user_count>
    //<user_entity0></user_entity0>
    //<user_state0>1</user_state0><user_entity1>
    //</user_entity1><user_state1>1</user_state1></conf_msgstruct></tupCall>
    
    public static final String MSG_CONFERENCE_ID_STA = "<confId>";
    /**
     * Tags for the conference state message shown in the sample above. "<confId>" is lowercase and
     * differs from the "<ConfId>" read by the server-conference parsers.
     */
    public static final String MSG_CONFERENCE_ID_END = "</confId>";
    
    public static final String MSG_CONFERENCE_STATE_STA = "<conf_state>";
    public static final String MSG_CONFERENCE_STATE_END = "</conf_state>";
    
    public static final String MSG_CONFERENCE_ENTITY_STA = "<conf_entity>";
    public static final String MSG_CONFERENCE_ENTITY_END = "</conf_entity>";
    
    public static final String MSG_CONFERENCE_SUBJECT_STA = "<conf_subject>";
    public static final String MSG_CONFERENCE_SUBJECT_END = "</conf_subject>";
    
    public static final String MSG_CONFERENCE_MAXCOUNT_STA = "<conf_maxuser_count>";
    public static final String MSG_CONFERENCE_MAXCOUNT_END = "</conf_maxuser_count>";
    
    public static final String MSG_CONFERENCE_CURCOUNT_STA = "<conf_user_count>";
    public static final String MSG_CONFERENCE_CURCOUNT_END = "</conf_user_count>";
    
    /**
     * Prefix markers for per-user tags. paserConferenceInfo appends the index and ">" to form
     * "<user_entity0>", "<user_state0>" and so on.
     */
    public static final String MSG_CONFERENCE_USER_ENTITY_STA = "<user_entity";
    public static final String MSG_CONFERENCE_USER_ENTITY_END = "</user_entity";
    
    public static final String MSG_CONFERENCE_USER_STATE_STA = "<user_state";
    public static final String MSG_CONFERENCE_USER_STATE_END = "</user_state";
    
    public static final String MOBILE_ROUTE_CHANGE_ROUTE_STA = "<route>";
    public static final String MOBILE_ROUTE_CHANGE_ROUTE_END = "</route>";
    
    /**
     * Several constants hold the same text. REFRESH_VIEW_MEDIATYPE, SESSION_CODEC_MEDIATYPE and
     * DIALOG_INFO_MEDIA_TYPE are all "<mediaType>", and SERVICE_CALL_TYPE and VIDEO_OPERATION_TYPE
     * are both "<type>". A lookup through any of them finds the same first occurrence.
     */
    public static final String REFRESH_VIEW_MEDIATYPE_STA = "<mediaType>";
    public static final String REFRESH_VIEW_MEDIATYPE_END = "</mediaType>";
    
    public static final String REFRESH_VIEW_EVENT_STA = "<event>";
    public static final String REFRESH_VIEW_EVENT_END = "</event>";
    
    public static final String STARTCALL_RESULT_STA = "<startResult>";
    public static final String STARTCALL_RESULT_END = "</startResult>";
    
    public static final String AUDIO_END_FILE_STA = "<handle>";
    public static final String AUDIO_END_FILE_END = "</handle>";
    
    /**
     * The marker has no ">", so parserHistoryInfo can append an index to form "<historyNum0>" and
     * so on.
     */
    public static final String IMS_FORWARD_RESULT_HISTORYNUM_STA = "<historyNum";
    public static final String IMS_FORWARD_RESULT_HISTORYNUM_END = "</historyNum";
    
    public static final String MODIFY_VIDEO_ISVIDEO_STA = "<isVideo>";
    public static final String MODIFY_VIDEO_ISVIDEO_END = "</isVideo>";
    
    public static final String MODIFY_VIDEO_RESULT_STA = "<videoResult>";
    public static final String MODIFY_VIDEO_RESULT_END = "</videoResult>";
    
    public static final String NETQUALITY_CHANGE_NETERROR_STA = "<netError>";
    public static final String NETQUALITY_CHANGE_NETERROR_END = "</netError>";
    
    public static final String NETQUALITY_CHANGE_NETLEVEL_STA = "<netLevel>";
    public static final String NETQUALITY_CHANGE_NETLEVEL_END = "</netLevel>";
    
    public static final String SERVICE_CALL_TYPE_STA = "<type>";
    public static final String SERVICE_CALL_TYPE_END = "</type>";
    
    public static final String SESSION_CODEC_CODECNAME_STA = "<codecName>";
    public static final String SESSION_CODEC_CODECNAME_END = "</codecName>";
    
    public static final String SESSION_CODEC_CODECTYPE_STA = "<codecType>";
    public static final String SESSION_CODEC_CODECTYPE_END = "</codecType>";
    
    public static final String SESSION_CODEC_MEDIATYPE_STA = "<mediaType>";
    public static final String SESSION_CODEC_MEDIATYPE_END = "</mediaType>";
    
    public static final String VIDEO_FRAMESIZE_CHANGE_HEIGHT_STA = "<height>";
    public static final String VIDEO_FRAMESIZE_CHANGE_HEIGHT_END = "</height>";
    
    public static final String VIDEO_FRAMESIZE_CHANGE_WIDTH_STA = "<width>";
    public static final String VIDEO_FRAMESIZE_CHANGE_WIDTH_END = "</width>";
    
    public static final String VIDEO_OPERATION_OPERATION_STA = "<operation>";
    public static final String VIDEO_OPERATION_OPERATION_END = "</operation>";
    
    public static final String VIDEO_OPERATION_RENDERHANLE_STA = "<renderHanle>";
    public static final String VIDEO_OPERATION_RENDERHANLE_END = "</renderHanle>";
    
    public static final String VIDEO_OPERATION_TYPE_STA = "<type>";
    public static final String VIDEO_OPERATION_TYPE_END = "</type>";
    
    public static final String VIDEO_ORIENTTYPE_STA = "<orientType>";
    public static final String VIDEO_ORIENTTYPE_END = "</orientType>";

    public static TupConferenceInfo paserConferenceInfo(String xmlRet)
    {    	
    	// Builds one conference snapshot. The state and the two counts become ints, with BUTT for
    	// missing values, and the user list is filled from the suffixed user_entity and user_state
    	// tags.
    	TupConferenceInfo temp = new TupConferenceInfo();
    	List<TupConferenceUser> users = new ArrayList<TupConferenceUser>();
    	temp.setState(stringToInt(findStringElement(xmlRet, MSG_CONFERENCE_STATE_STA, MSG_CONFERENCE_STATE_END, ""), BUTT));
    	temp.setEntity(findStringElement(xmlRet, MSG_CONFERENCE_ENTITY_STA, MSG_CONFERENCE_ENTITY_END, ""));
    	temp.setSubject(findStringElement(xmlRet, MSG_CONFERENCE_SUBJECT_STA, MSG_CONFERENCE_SUBJECT_END, ""));
    	temp.setMaxusercount(stringToInt(findStringElement(xmlRet, MSG_CONFERENCE_MAXCOUNT_STA, MSG_CONFERENCE_MAXCOUNT_END, ""), BUTT));
    	temp.setCurusercount(stringToInt(findStringElement(xmlRet, MSG_CONFERENCE_CURCOUNT_STA, MSG_CONFERENCE_CURCOUNT_END, ""),BUTT));
    	// Always reads exactly 52 slots, indices 0 to 51, whatever conf_user_count says. Slots
    	// without tags still produce a user with entity "" and state BUTT, so the list size is
    	// always 52. Example: with conf_user_count 2, users 0 and 1 carry data and 2 through 51
    	// are placeholders. An index of 52 or above is never read.
    	for (int i=0;i<52;i++)
		{
    		TupConferenceUser user = new TupConferenceUser();
    		// The index is followed by ">" so that the marker for user 1 cannot match
    		// "<user_entity10>". Without it, looking up user 1 would return user 10's text if that
    		// tag came first.
    		String userEntityS = MSG_CONFERENCE_USER_ENTITY_STA+i+">";
    		String userEntityE = MSG_CONFERENCE_USER_ENTITY_END+i+">";
    		String userStateS = MSG_CONFERENCE_USER_STATE_STA+i+">";
    		String userStateE = MSG_CONFERENCE_USER_STATE_END+i+">";
    		String userEntity = findStringElement(xmlRet, userEntityS, userEntityE, "");
    		int userState = stringToInt(findStringElement(xmlRet, userStateS, userStateE, ""), BUTT);
    		user.setEntity(userEntity);
    		user.setState(userState);
    		users.add(user);
		}
    	// The full list is handed over only after all 52 slots are built.
    	temp.setUser(users);
    	return temp;
    }
    
    //service
    //"<serviceRightCfg><Right0>52</Right0><Register0>0</Register0><ActiveAccessCode0>#51#</ActiveAccessCode0><DeactiveAccessCode0></DeactiveAccessCode0>"
    //"<Right1>53</Right1><Register1>0</Register1><ActiveAccessCode1>#52#</ActiveAccessCode1><DeactiveAccessCode1></DeactiveAccessCode1>"
    //"<Right2>54</Right2><Register2>0</Register2><ActiveAccessCode2>#53#</ActiveAccessCode2><DeactiveAccessCode2></DeactiveAccessCode2>"
    //"<Right3>55</Right3><Register3>0</Register3><ActiveAccessCode3>#54#</ActiveAccessCode3><DeactiveAccessCode3></DeactiveAccessCode3>"
    //"<Right4>56</Right4><Register4>0</Register4><ActiveAccessCode4>#55#</ActiveAccessCode4><DeactiveAccessCode4></DeactiveAccessCode4>"
    //"<Right5>57</Right5><Register5>0</Register5><ActiveAccessCode5>#56#</ActiveAccessCode5><DeactiveAccessCode5></DeactiveAccessCode5>"
    //"<Right6>58</Right6><Register6>0</Register6><ActiveAccessCode6>#57#</ActiveAccessCode6><DeactiveAccessCode6></DeactiveAccessCode6>"
    //"<Right7>59</Right7><Register7>0</Register7><ActiveAccessCode7>##66##</ActiveAccessCode7><DeactiveAccessCode7></DeactiveAccessCode7>"
    //"<Right8>60</Right8><Register8>0</Register8><ActiveAccessCode8>*88*</ActiveAccessCode8><DeactiveAccessCode8></DeactiveAccessCode8>"
    //"<Right9>61</Right9><Register9>0</Register9><ActiveAccessCode9>#59#</ActiveAccessCode9><DeactiveAccessCode9></DeactiveAccessCode9>"
    //"<Right10>62</Right10><Register10>0</Register10><ActiveAccessCode10>#60#</ActiveAccessCode10><DeactiveAccessCode10></DeactiveAccessCode10>"
    //"<Right11>63</Right11><Register11>0</Register11><ActiveAccessCode11>#61#</ActiveAccessCode11><DeactiveAccessCode11></DeactiveAccessCode11>"
    //"<Right12>64</Right12><Register12>0</Register12><ActiveAccessCode12>#62#</ActiveAccessCode12><DeactiveAccessCode12></DeactiveAccessCode12>"
    //"<Right13>65</Right13><Register13>0</Register13><ActiveAccessCode13>*40*</ActiveAccessCode13><DeactiveAccessCode13></DeactiveAccessCode13>"
    //"<Right14>66</Right14><Register14>0</Register14><ActiveAccessCode14>*05##*</ActiveAccessCode14><DeactiveAccessCode14></DeactiveAccessCode14>"
    //"<Right15>50</Register15>"
    //"<ActiveAccessCode15>114</ActiveAccessCode15>"
    //"<DeactiveAccessCode15></DeactiveAccessCode15>"
    //"<Right16>69</Right16><Register16>0</Register16><ActiveAccessCode16>*80*</ActiveAccessCode16>"
    //"<DeactiveAccessCode16></DeactiveAccessCode16><Right17>70</Right17><Register17>0</Register17><ActiveAccessCode17>*81*</ActiveAccessCode17>"
    //"<DeactiveAccessCode17></DeactiveAccessCode17><Right18>71</Right18><Register18>0</Register18><ActiveAccessCode18><![CDATA[*57*&lt;PSTNTelNumber&gt;*]]></ActiveAccessCode18>"
    //"<DeactiveAccessCode18>#57##</DeactiveAccessCode18><Right19>72</Right19><Register19>0</Register19><ActiveAccessCode19><![CDATA[*38*&lt;PSTNTelNumber&gt;*]]></ActiveAccessCode19>"
    //"<DeactiveAccessCode19>#38##</DeactiveAccessCode19><Right20>74</Right20><Register20>0</Register20>"
    //"<ActiveAccessCode20><![CDATA[*22*&lt;BusinessNumber&gt;*]]></ActiveAccessCode20>"
    //"<DeactiveAccessCode20><![CDATA[#22#&lt;BusinessNumber&gt;]]></DeactiveAccessCode20>"
    //"<Right21>73</Right21><Register21>0</Register21>"
    //"<ActiveAccessCode21><![CDATA[*56*&lt;MailNumber&gt;#&lt;BusinessNumber&gt;*]]></ActiveAccessCode21>"
    //"<DeactiveAccessCode21>#56#&lt;BusinessNumber&gt;</DeactiveAccessCode21>"
    //"<Right22>49</Right22><Register22>0</Register22>"
    //"<ActiveAccessCode22>112</ActiveAccessCode22>"
    //"<DeactiveAccessCode22></DeactiveAccessCode22>"
    //"<Right23>70</Right23><Register23>0</Register23>"
    //"<ActiveAccessCode23><![CDATA[#57#&lt;BusinessNumber&gt;}*]]></ActiveAccessCode23>"
    //"<DeactiveAccessCode23>#75#&lt;BusinessNumber&gt;</DeactiveAccessCode23>"
    //"<Right24>1</Right24><Register24>0</Register24>"
    //"<ActiveAccessCode24><![CDATA[*01##*]]></ActiveAccessCode24>"
    //"<DeactiveAccessCode24></DeactiveAccessCode24>"
    //"<Right25>2</Right25><Register25>0</Register25>"
    //"<ActiveAccessCode25><![CDATA[*02##*]]></ActiveAccessCode25>"
    //"<DeactiveAccessCode25></DeactiveAccessCode25>"
    //"<Right26>8</Right26><Register26>0</Register26>"
    //"<ActiveAccessCode26><![CDATA[*08##*]]></ActiveAccessCode26>"
    //"<DeactiveAccessCode26></DeactiveAccessCode26>"
    //"<Right27>7</Right27><Register27>0</Register27>"
    //"<ActiveAccessCode27></ActiveAccessCode27>"
    //"<DeactiveAccessCode27></DeactiveAccessCode27>"
    //"<Right28>11</Right28><Register28>0</Register28>"
    //"<ActiveAccessCode28></ActiveAccessCode28>"
    //"<DeactiveAccessCode28></DeactiveAccessCode28>"
    //"<Right29>12</Right29><Register29>0</Register29>"
    //"<ActiveAccessCode29></ActiveAccessCode29>"
    //"<DeactiveAccessCode29></DeactiveAccessCode29>"
    //"<Right30>14</Right30><Register30>0</Register30>"
    //"<ActiveAccessCode30><![CDATA[*08##*]]></ActiveAccessCode30>"
    //"<DeactiveAccessCode30></DeactiveAccessCode30>"
    //"<Right31>15</Right31><Register31>0</Register31>"
    //"<ActiveAccessCode31></ActiveAccessCode31>"
    //"<DeactiveAccessCode31></DeactiveAccessCode31>"
    //"<Right32>17</Right32><Register32>0</Register32>"
    //"<ActiveAccessCode32></ActiveAccessCode32>"
    //"<DeactiveAccessCode32></DeactiveAccessCode32>"
    //"<Right33>18</Right33><Register33>0</Register33>"
    //"<ActiveAccessCode33><![CDATA[*01##*]]></ActiveAccessCode33>"
    //"<DeactiveAccessCode33></DeactiveAccessCode33>"
    //"<Right34>38</Right34><Register34>0</Register34>"
    //"<ActiveAccessCode34><![CDATA[*48*&lt;PSTNTelNumber&gt;]]></ActiveAccessCode34>"
    //"<DeactiveAccessCode34><![CDATA[#38#&lt;PSTNTelNumber&gt;]]></DeactiveAccessCode34>"
    //"<Right35>21</Right35><Register35>0</Register35>"
    //"<ActiveAccessCode35></ActiveAccessCode35>"
    //"<DeactiveAccessCode35></DeactiveAccessCode35>"
    //"<Right36>20</Right36><Register36>0</Register36>"
    //"<ActiveAccessCode36></ActiveAccessCode36>"
    //"<DeactiveAccessCode36></DeactiveAccessCode36>"
    //"<Right37>22</Right37><Register37>0</Register37>"
    //"<ActiveAccessCode37><![CDATA[*42##&lt;BusinessNumber&gt;*]]></ActiveAccessCode37>"
    //"<DeactiveAccessCode37><![CDATA[#42##&lt;BusinessNumber&gt;]]></DeactiveAccessCode37>"
    //"<Right38>26</Right38><Register38>0</Register38>"
    //"<ActiveAccessCode38><![CDATA[*38*&lt;MailNumber&gt;#&lt;businessNumber&gt;*]]></ActiveAccessCode38>"
    //"<DeactiveAccessCode38></DeactiveAccessCode38>"
    //"<Right39>27</Right39><Register39>0</Register39>"
    //"<ActiveAccessCode39></ActiveAccessCode39>"
    //"<DeactiveAccessCode39></DeactiveAccessCode39>"
    //"<Right40>28</Right40><Register40>0</Register40><ActiveAccessCode40>##67</ActiveAccessCode40>"
    //"<DeactiveAccessCode40>##67#&lt;BusinessNumber&gt;*</DeactiveAccessCode40>"
    //"<Right41>33</Right41><Register41>0</Register41><ActiveAccessCode41>*88##&lt;BusinessNumber&gt;</ActiveAccessCode41>"
    //"<DeactiveAccessCode41></DeactiveAccessCode41>"
    //"<Right42>36</Right42><Register42>0</Register42>"
    //" <ActiveAccessCode42>06</ActiveAccessCode42>"
    //"<DeactiveAccessCode42></DeactiveAccessCode42>"
    //"<Right43>39</Right43><Register43>0</Register43>"
    //"<ActiveAccessCode43><![CDATA[*49*&lt;PSTNTelNumber&gt;]]></ActiveAccessCode43>"
    //"<DeactiveAccessCode43><![CDATA[#39#&lt;PSTNTelNumber&gt;]]></DeactiveAccessCode43>"
    //"<Right44>40</Right44><Register44>0</Register44>"
    //"<ActiveAccessCode44><![CDATA[#49#&lt;PSTNTelNumber&gt;]]></ActiveAccessCode44>"
    //"<DeactiveAccessCode44></DeactiveAccessCode44>"
    //"<Right45>44</Right45><Register45>0</Register45>"
    //"<ActiveAccessCode45></ActiveAccessCode45>"
    //"<DeactiveAccessCode45></DeactiveAccessCode45>"
    //"<Right46>46</Right46><Register46>0</Register46>"
    //"<ActiveAccessCode46></ActiveAccessCode46>"
    //"<DeactiveAccessCode46></DeactiveAccessCode46>"
    //"<Right47>47</Right47><Register47>0</Register47>"
    //"<ActiveAccessCode47><![CDATA[#61#&lt;businessNumber&gt;]]></ActiveAccessCode47>"
    //"<DeactiveAccessCode47></DeactiveAccessCode47>"
    //"<Right48>48</Right48><Register48>0</Register48>"
    //"<ActiveAccessCode48><![CDATA[*61*&lt;BusinessNumber&gt;*&lt;seconds&gt;#]]></ActiveAccessCode48>"
    //"<DeactiveAccessCode48></DeactiveAccessCode48>"
    //"<Right49>29</Right49><Register49>0</Register49><ActiveAccessCode49>##110#</ActiveAccessCode49>"
    //"<DeactiveAccessCode49>##110#</DeactiveAccessCode49>"
    //"<Right50>31</Right50><Register50>0</Register50><ActiveAccessCode50>*007##</ActiveAccessCode50>"
    //"<DeactiveAccessCode50></DeactiveAccessCode50>"
    //"<Right51>32</Right51><Register51>0</Register51><ActiveAccessCode51></ActiveAccessCode51>"
    //"<DeactiveAccessCode51></DeactiveAccessCode51>"
    //"</serviceRightCfg>";
    public static final String MSG_SERVICERIGHT_CONFIG_RIGHT_STA = "<Right";
    /**
     * Prefix markers; paserServiceRightCfg appends the index and ">" per record, so "<Right1>" and
     * "<Right10>" stay distinct.
     */
    public static final String MSG_SERVICERIGHT_CONFIG_RIGHT_END = "</Right";
    
    public static final String MSG_SERVICERIGHT_CONFIG_REGISTER_STA = "<Register";
    public static final String MSG_SERVICERIGHT_CONFIG_REGISTER_END = "</Register";
    
    public static final String MSG_SERVICERIGHT_CONFIG_ACTIVEACCESSCODE_STA = "<ActiveAccessCode";
    public static final String MSG_SERVICERIGHT_CONFIG_ACTIVEACCESSCODE_END = "</ActiveAccessCode";
    
    public static final String MSG_SERVICERIGHT_CONFIG_DEACTIVEACCESSCODE_STA = "<DeactiveAccessCode";
    public static final String MSG_SERVICERIGHT_CONFIG_DEACTIVEACCESSCODE_END = "</DeactiveAccessCode";
    
    public static List<TupServiceRightCfg> paserServiceRightCfg(String xmlRet)
    {
    	// Builds one configuration entry per slot. The right and register values become ints, BUTT
    	// when missing, and both access codes stay raw text.
    	List<TupServiceRightCfg> cfgs = new ArrayList<TupServiceRightCfg>();
    	// Fixed at 52 slots, 0 to 51, like paserConferenceInfo; the last entry in the sample above
    	// is Right51. Entries beyond 51 are never read, and absent ones still yield an object with
    	// BUTT and "".
    	for (int i=0;i<52;i++)
		{
    		TupServiceRightCfg cfg = new TupServiceRightCfg();
    		String rightS = MSG_SERVICERIGHT_CONFIG_RIGHT_STA+i+">";
    		String rightE = MSG_SERVICERIGHT_CONFIG_RIGHT_END+i+">";
    		String registerS = MSG_SERVICERIGHT_CONFIG_REGISTER_STA+i+">";
    		String registerE = MSG_SERVICERIGHT_CONFIG_REGISTER_END+i+">";
    		String activeCodeS = MSG_SERVICERIGHT_CONFIG_ACTIVEACCESSCODE_STA+i+">";
    		String activeCodeE = MSG_SERVICERIGHT_CONFIG_ACTIVEACCESSCODE_END+i+">";
    		String deactiveCodeS = MSG_SERVICERIGHT_CONFIG_DEACTIVEACCESSCODE_STA+i+">";
    		String deactiveCodeE = MSG_SERVICERIGHT_CONFIG_DEACTIVEACCESSCODE_END+i+">";
    		// Example from the sample: "<Right3>55</Right3><Register3>0</Register3>" gives right
    		// 55 and register 0 for slot 3.
    		int right = stringToInt(findStringElement(xmlRet, rightS, rightE, ""),BUTT);
    		int register = stringToInt(findStringElement(xmlRet, registerS, registerE, ""),BUTT);
    		// The code text is returned verbatim. For slot 18 of the sample the value is the whole
    		// "<![CDATA[*57*&lt;PSTNTelNumber&gt;*]]>", CDATA markers and escaped brackets
    		// included; nothing here unwraps or unescapes it.
    		String activeCode =findStringElement(xmlRet, activeCodeS, activeCodeE, "") ;
    		String deactiveCode = findStringElement(xmlRet, deactiveCodeS, deactiveCodeE, "");
    		cfg.setRight(right);
    		cfg.setRegister(register);
    		cfg.setActiveAccessCode(activeCode);
    		cfg.setDeactiveAccessCode(deactiveCode);
    		cfgs.add(cfg);
		}
    	return cfgs;
    }
    
    /** 解析历史号码列表 */
    public static List<String> parserHistoryInfo(String str)
    {
    	// Same count rule as the device list: the suffix of the first "<historyNum" tag is the
    	// highest index read.
    	String historyInfo = findStringElement(str, IMS_FORWARD_RESULT_HISTORYNUM_STA, IMS_FORWARD_RESULT_HISTORYNUM_END, "");
    	Log.v("huawei", historyInfo);
    	String[] arrAppInfo = historyInfo.split(">");
    	int imax = stringToInt(arrAppInfo[0], BUTT);
    	// Without a numeric suffix the method returns null rather than an empty list.
    	if(imax == BUTT)
    	{
    		return null;
    	}
    	List<String> historyNums = new ArrayList<String>();
    	// The loop is inclusive. A number missing for an index is added as "", so list positions
    	// still match indices.
    	for (int i=0; i<=imax; i++)
    	{
    		historyNums.add(findStringElement(str, IMS_FORWARD_RESULT_HISTORYNUM_STA + i + ">",
    				IMS_FORWARD_RESULT_HISTORYNUM_END + i + ">", ""));
    	}
    	return historyNums;
    }
    
    /** 解析网络地址信息 */
    public static NetAddress parserNetAddress(String xmlRet)
    {
    	// Copies the address, user name, file path, version and DN value as text. The password is
    	// handled in two steps below.
    	NetAddress netAddress = new NetAddress();
    	netAddress.setAddress(findStringElement(xmlRet, "<address>", "</address>", ""));
    	netAddress.setUserName(findStringElement(xmlRet, "<userName>", "</userName>", ""));
    	netAddress.setPassword(findStringElement(xmlRet, "<password>", "</password>", ""));
    	// 密码以Base64编码传递，需解码
    	netAddress.setPassword(Base64.decode(netAddress.getPassword()));
    	// Defaults to 0 rather than BUTT, so a missing length reads as zero.
    	netAddress.setPasswordLen(stringToInt(findStringElement(xmlRet, "<passwordLen>", "</passwordLen>", ""), 0));
    	netAddress.setFilePath(findStringElement(xmlRet, "<filePath>", "</filePath>", ""));
    	netAddress.setVersion(findStringElement(xmlRet, "<version>", "</version>", ""));
    	netAddress.setDNValue(findStringElement(xmlRet, "<acDNValue>", "</acDNValue>", ""));
    	// A missing EUA type passes index 0 to EUAType.getByIndex, not BUTT.
    	netAddress.setEuaType(EUAType.getByIndex(stringToInt(findStringElement(xmlRet, "<eEUAType>", "</eEUAType>", ""), 0)));
    	return netAddress;
    }

	/** 解析解码成功通知 */
    public static DecodeSuccessInfo getDecodeSuccessInfo(String result)
    {
    	// Reads the call ID and a media type code, then maps the code to a decode-success media
    	// type.
    	DecodeSuccessInfo decodeSuccessInfo = new DecodeSuccessInfo();
    	MediaType mediaType = MediaType.NotSet;
    	// Both lookups use Integer.parseInt directly. A message without a numeric "<callId>" or
    	// "<enMeidaType>" value therefore throws NumberFormatException out of this method instead
    	// of falling back to a default.
    	int callId = Integer.parseInt(findStringElement(result, CALLID_STA, CALLID_END, ""));
		int type = Integer.parseInt(findStringElement(result, MEDIA_TYPE_STA, MEDIA_TYPE_END, ""));
		
		// Code 2 maps to the video value and 3 to the data value. Any other code, such as 1, keeps
		// MediaType.NotSet and is logged.
		switch (type)
		{
		case 2:// 媒体类型为视频媒体类型
			mediaType = MediaType.CALL_E_DECODE_SUCCESS_VIDEO;
			break;
		case 3:// 媒体类型为数据媒体类型
			mediaType = MediaType.CALL_E_DECODE_SUCCESS_DATA;
			break;
		default:
			Log.v("huawei", "error mediaType!");
			break;
		}
		
		decodeSuccessInfo.setCallId(callId);
		decodeSuccessInfo.setMediaType(mediaType);
		return decodeSuccessInfo;
    }
	
    /**
     * Declared after its use in getDecodeSuccessInfo. That is legal because the reference sits
     * inside a method body. The tag text is matched exactly as written.
     */
    private static final String MEDIA_TYPE_STA = "<enMeidaType>";
    private static final String MEDIA_TYPE_END = "</enMeidaType>";
    
	    /** 字符串转float，为空或格式错误时返回默认值 */
	    public static float stringToFloat(String s,float fDefValue){
	    // null or "" returns the default; otherwise Float.parseFloat decides. It ignores
	    // surrounding whitespace and accepts forms such as "1.5", "1e3", "NaN" and "2f", so " 0.5
	    // " gives 0.5 while "abc" returns fDefValue.
	    float iRec = 0;

	        if ((null == s) || ("".equals(s)))
	        {
	            return fDefValue;
	        }
	        
	        try
	        {
	            iRec = Float.parseFloat(s);
	        }
	        catch (NumberFormatException nfe)
	        {
	            return fDefValue;
	        }

	        return iRec;
	    }
	    /**
	     * Same contract for long: null or "" gives defaultV, and any NumberFormatException gives
	     * defaultV. "12345678901" parses here, though stringToInt would reject it as out of int
	     * range; "9223372036854775808" exceeds long and returns defaultV.
	     */
	    public static long stringToLong(String s,long defaultV)
	    {
	    	long result ;
	    	if ((s==null) || s.equals(""))
	    	{
	    		return defaultV;
	    	}
	    	try
	    	{
	    		result = Long.parseLong(s);
	    	}
	    		catch(NumberFormatException e)
	    		{
	    			return defaultV;
	    		}
	    	
	    		return result;
	    	}

	    /** 字符串转int，为空或格式错误时返回默认值 */
	    public static int stringToInt(String s,int iDefValue){
	    // Integer.parseInt does not trim, so " 7" or "7 " returns the default. So do "7.0" and
	    // values outside the int range such as "2147483648". "-1" parses to -1, which matches BUTT
	    // when BUTT is the default.
	    int iRec = 0;
	        
	        if ((null == s) || ("".equals(s)))
	        {
	            return iDefValue;
	        }
	        
	        try
	        {
	            iRec = Integer.parseInt(s);
	        }
	        catch (NumberFormatException nfe)
	        {
	            return iDefValue;
	        }
	        
	        return iRec;	
	    }

	    /**
	     * 查找XML字符串中的某给元素信息
	     * 
	     * @param s --源字符串
	     * @param sta --起始标记
	     * @param eod --结束标记
	     * @param sDefValue --未找到时返回的默认值
	     */
	    public static String findStringElement(String s,String sta,String eod,String sDefValue){
	        // A null or empty source returns sDefValue without searching.
	        if ((null == s) || ("".equals(s)))
	        {
	            return sDefValue;
	        }
	                
	        int inLocSta = 0;
	        int inLocEndOne = 0;
	        
	        // Only the first occurrence of sta counts. The end marker is searched from that start
	        // position onward, so an end marker earlier in the text is ignored.
	        inLocSta = s.indexOf(sta);
	        // When sta is absent, inLocSta is -1. String.indexOf treats a negative start as 0, and
	        // the check below then returns the default anyway.
	        inLocEndOne = s.indexOf(eod, inLocSta);
	        
	        // The default is returned when either marker is missing or when the end marker does
	        // not lie after the start position.
	        if ((-1 == inLocSta)
	                || (-1 == inLocEndOne)
	                || (!(inLocEndOne > inLocSta)))
	        {
	            return sDefValue;
	        }
	             
	        // Returns the text strictly between the markers. Example: with s = "<a>7</a>", sta
	        // "<a>" and eod "</a>", sta is at 0 and eod at 4, so the result is substring(3, 4) =
	        // "7". "<a></a>" gives "", so callers using "" as the default cannot tell a present
	        // but empty tag from a missing one.
	        return s.substring(inLocSta + sta.length(), inLocEndOne);
	    }
	    
	    //onlineState
	    //获取好友在线状态解析接口
	    public static OnLineState parserOnlineStateInfo(String str){
	    	
	    	// Reads the online-state header, then contactCount contact records.
	    	OnLineState iost = new OnLineState();
	    	// The four header values go through Integer.parseInt, so each tag must hold an integer
	    	// or NumberFormatException propagates; there is no default.
	    	int sipAccountId = Integer.parseInt(findStringElement( str, "<sipAccountId>", "</sipAccountId>", "" )) ;
	    	int contactCount = Integer.parseInt(findStringElement( str, "<contactCount>", "</contactCount>", "" )) ;
	    	int isLastPack = Integer.parseInt(findStringElement( str, "<isLastPack>", "</isLastPack>", "" )) ;
	    	int errCode = Integer.parseInt(findStringElement( str, "<errorCode>", "</errorCode>", "" )) ;
	    	iost.setSipAccountId(sipAccountId);
	    	iost.setContactCount(contactCount);
	    	iost.setIsLastPack(isLastPack);
	    	iost.setErrCode(errCode);
	    	
	    	// Entries are added to the list object returned by getContactInfos; no list is created
	    	// here.
	    	List<ContactInfo> cList = iost.getContactInfos();
	    	
	    	// The loop count is read from getContactCount after it was set above, so a count of 0
	    	// adds no contacts.
	    	for (int i = 0; i < iost.getContactCount(); i++)
	    	{
	    		ContactInfo coninfo = new ContactInfo();
	    		// Record i uses tags d, a and c with the index and ">" appended; for example,
	    		// "<d0>" holds the name of contact 0. The ">" keeps "<d1>" from matching "<d10>".
	    		coninfo.setContactName(findStringElement(str, "<d"+i+">", "</d" + i + ">", ""));
	    		// Online state and protocol type use Integer.parseInt, so each counted contact
	    		// must carry numeric a and c tags.
	    		coninfo.setUcOnlineState(Integer.parseInt(findStringElement(str, "<a"+ i +">", "</a" + i + ">", "")));
	    		coninfo.setUcProtocolType(Integer.parseInt(findStringElement(str, "<c"+i+">", "</c" + i + ">", "")));
	    		cList.add(coninfo);
	    	}
	    	return iost;
	    }

		/**
		 * 获取类名
		 */
		private static String getName(String str) {
			// Returns the part after the last dot, or the whole string when there is no dot;
			// "object.NetAddress" gives "NetAddress". Field names contain no dot, so they come
			// back unchanged.
			int index = str.lastIndexOf(".");
			String cleanName = str;
			if (index != -1) {
				cleanName = str.substring(index + 1);
			}
			return cleanName;
		}
		
		/**
		 * 解析通用类对象的属性值，并组成标准格式化的字符串
		 */
		private static String process(Object xmlConfig, int index) {
			// Writes each declared field of the object as a tag named after the field, plus an
			// optional index suffix, and recurses into List fields.
			StringBuilder buffer = new StringBuilder();
			try {
				// getDeclaredFields returns only fields declared by the object's own class,
				// private and static ones included, but not inherited ones. The order is not
				// guaranteed by the JVM, so the tag order can differ between runtimes.
				Field[] fields = xmlConfig.getClass().getDeclaredFields();
				String appendIndex = "";
				// -1 means top level and no suffix. A list element at position 2 gets the suffix
				// "2", so its field name becomes "<name2>".
				if (index == -1) {
					appendIndex = "";
				} else {
					appendIndex = String.valueOf(index);
				}
				for (Field Field : fields) {
					// Needed to read private fields; without it, Field.get throws
					// IllegalAccessException for them.
					Field.setAccessible(true);
					String name = getName(Field.getName());
					// Only String and boxed Integer take this branch. A null value produces an
					// empty element such as "<name></name>". Primitive int fields go to the last
					// branch.
					if (Field.getType() == String.class
							|| Field.getType() == Integer.class) {
						buffer.append("<" + name + appendIndex + ">");
						if (Field.get(xmlConfig) != null) {
							buffer.append(String
									.valueOf(Field.get(xmlConfig)));
						}
						buffer.append("</" + name + appendIndex + ">");
					} else if (Field.getType() == List.class) {
						List<?> list = (List<?>) Field.get(xmlConfig);
						if (list != null) {
							// Example: a top-level field items holding three elements writes
							// "<itemsSize>3</itemsSize>". Inside list element 1, the same field
							// writes "<items1Size>".
							buffer.append("<" + name + appendIndex + "Size>");
							buffer.append(String.valueOf(list.size()));
							buffer.append("</" + name + appendIndex + "Size>");
							int i = 0;
							// 遍历结合中的每个元素，并加上其对应的索引号码，最后递归调用process()。
							for (Object obj : list) {
								buffer.append(process(obj, i++));
							}
						}
					} else {
						buffer.append("<" + name + appendIndex + ">");
						if (Field.get(xmlConfig) != null) {
							buffer.append(Field.get(xmlConfig).toString());
						}
						buffer.append("</" + name + appendIndex + ">");
					}
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			return buffer.toString();
		}
		
		/**
		 * 解析对象成为字符串
		 */
		public static String parseToString(java.lang.Object aa) {
			// Wraps the reflected fields in a tag named after the object's simple class name, then
			// in tupCall. A null argument throws NullPointerException at getClass.
			StringBuilder innerTxt = new StringBuilder();
			String name = getName(aa.getClass().getName());
			String staName = "<" + name + ">";
			String endName = "</" + name + ">";
			// Example: an instance of a class object.Foo that declares only a String field a = "x"
			// and an Integer field b = null gives "<tupCall><Foo><a>x</a><b></b></Foo></tupCall>".
			innerTxt.append(staName).append(process(aa, -1)).append(endName);
			return "<tupCall>" + innerTxt.toString() + "</tupCall>";
		}

		/** 解析呼叫状态信息 */
		public static StreamInfo parseCallInfo(String xmlRecv) 
		{
			// Reads the callStateInfo-prefixed format through the CALL_INFO_DATA pairs. Unlike
			// paserCallInfo, every integer goes through Integer.valueOf with no fallback, so any
			// missing or non-numeric integer tag throws NumberFormatException and no partial
			// object is returned.
			StreamInfo callInfo = new StreamInfo();
			callInfo.setSipAccountID(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA1, CALL_INFO_DATA2, "")));
			callInfo.setCallID(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA3, CALL_INFO_DATA4, "")));
			callInfo.setCallType(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA5, CALL_INFO_DATA6, "")));
			callInfo.setCallState(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA7, CALL_INFO_DATA8, "")));
			callInfo.setTelNum(findStringElement(xmlRecv, CALL_INFO_DATA9, CALL_INFO_DATA10, ""));
		    // The remoteURI text is stored through setDomainIp without conversion.
		    callInfo.setDomainIp(findStringElement(xmlRecv, CALL_INFO_DATA11, CALL_INFO_DATA12, ""));
		    callInfo.setDisplayName(findStringElement(xmlRecv, CALL_INFO_DATA13, CALL_INFO_DATA14, ""));
		    callInfo.setReasonCode(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA15, CALL_INFO_DATA16, "")));
		    callInfo.setIsPassiveEnd(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA19, CALL_INFO_DATA20, "")));
		    callInfo.setAlertType(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA21, CALL_INFO_DATA22, "")));
		    callInfo.setIsAccept(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA23, CALL_INFO_DATA24, "")));
		    callInfo.setIsTimeout(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA25, CALL_INFO_DATA26, "")));
		    callInfo.setIsInLocalConf(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA27, CALL_INFO_DATA28, "")));
		    callInfo.setIsInBridgeConf(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA29, CALL_INFO_DATA30, "")));
		    callInfo.setCompletedElsewhere(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA31, CALL_INFO_DATA32, "")));
		    callInfo.setIsAutoAnswer(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA33, CALL_INFO_DATA34, "")));
		    callInfo.setAutoAnswerTime(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA35, CALL_INFO_DATA36, "")));
		    
		    // Cause is numeric and required, while the preset message beside it is optional text
		    // defaulting to "".
		    callInfo.setCause(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA37, CALL_INFO_DATA38, "")));
		    callInfo.setPresetMsg(findStringElement(xmlRecv, CALL_INFO_DATA39, CALL_INFO_DATA40, ""));

		    callInfo.setIsPaging(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA41, CALL_INFO_DATA42, "")));
		    callInfo.setHaveSDP(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA43, CALL_INFO_DATA44, "")));
		    callInfo.setIsPAIHeader(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA45, CALL_INFO_DATA46, "")));

		    // From here the bare tags shared with paserCallInfo are read, for example "<uriType>",
		    // so this format also needs them without the callStateInfo prefix.
		    callInfo.setUriType(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA47, CALL_INFO_DATA48, "")));

		    callInfo.setIsFwdCallForbidden(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA49, CALL_INFO_DATA50, "")));
		    callInfo.setIsFwdCall(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA51, CALL_INFO_DATA52, "")));
		    callInfo.setFwdFromNum(findStringElement(xmlRecv, CALL_INFO_DATA53, CALL_INFO_DATA54, ""));
		    callInfo.setFwdFromName(findStringElement(xmlRecv, CALL_INFO_DATA55, CALL_INFO_DATA56, ""));
		    callInfo.setTelNumTel(findStringElement(xmlRecv, CALL_INFO_DATA57, CALL_INFO_DATA58, ""));
		    callInfo.setDisplayNameTel(findStringElement(xmlRecv, CALL_INFO_DATA59, CALL_INFO_DATA60, ""));
		    callInfo.setIsShareLine(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA61, CALL_INFO_DATA62, "")));
		    callInfo.setSCALineID(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA63, CALL_INFO_DATA64, "")));
		    callInfo.setBossLineID(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA65, CALL_INFO_DATA66, "")));
		    callInfo.setIsReplace(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA67, CALL_INFO_DATA68, "")));
		    callInfo.setReplaceID(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA69, CALL_INFO_DATA70, "")));
		    callInfo.setBossNum(findStringElement(xmlRecv, CALL_INFO_DATA71, CALL_INFO_DATA72, ""));
		    callInfo.setRmtCtrl(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA73, CALL_INFO_DATA74, "")));
		    callInfo.setSwitchId(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA75, CALL_INFO_DATA76, "")));
		    callInfo.setIsFocus(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA77, CALL_INFO_DATA78, "")));
		    callInfo.setServerConfType(findStringElement(xmlRecv, CALL_INFO_DATA79, CALL_INFO_DATA80, ""));
		    callInfo.setServerConfID(findStringElement(xmlRecv, CALL_INFO_DATA81, CALL_INFO_DATA82, ""));
		    callInfo.setOrientType(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA83, CALL_INFO_DATA84, "")));
		    
		    callInfo.setLocalAddr(findStringElement(xmlRecv, CALL_INFO_DATA85, CALL_INFO_DATA86, ""));
		    callInfo.setRemoteAddr(findStringElement(xmlRecv, CALL_INFO_DATA87, CALL_INFO_DATA88, ""));
		    // The send modes stay plain integers here, whereas paserCallInfo maps them through
		    // MediaSendMode.
		    callInfo.setAudioSendMode(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA89, CALL_INFO_DATA90, "")));
		    callInfo.setVideoSendMode(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA91, CALL_INFO_DATA92, "")));
		    callInfo.setDataSendMode(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA93, CALL_INFO_DATA94, "")));

		    callInfo.setConfMediaType(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA95, CALL_INFO_DATA96, "")));
		    callInfo.setConfTopology(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATA97, CALL_INFO_DATA98, "")));
		    // Read with a literal tag; a message lacking it throws like the other integer fields.
		    callInfo.setIsRmtLyncTerminal(Integer.valueOf(findStringElement(xmlRecv, "<isRmtLyncTerminal>", "</isRmtLyncTerminal>", "")));

			return callInfo;
		}
		
		// -----呼叫统计解析调用解析接口---------
		/** 音频流 */
		private static final String CALL_INFO_AUDIOSTREAM_BISCALLING = "<bIsIn>";
		private static final String CALL_INFO_AUDIOSTREAM_BISCALLING_EN = "</bIsIn>";
		private static final String CALL_IS_CALLEND = "<bIsEndCall>";
		private static final String CALL_IS_CALLEND_EN = "</bIsEndCall>";
		private static final String CALL_INFO_LOCAL_IP = "<aclocalIp>";
		private static final String CALL_INFO_LOCAL_IP_EN = "</aclocalIp>";
		private static final String CALL_INFO_REMOTE_NUM = "<acRemoteNum>";
		private static final String CALL_INFO_REMOTE_NUM_EN = "</acRemoteNum>";
		private static final String CALL_INFO_LOCAL_NUM = "<acLocalNum>";
		private static final String CALL_INFO_LOCAL_NUM_EN = "</acLocalNum>";
		private static final String CALL_INFO_TIMESTAMP = "<ctValue>";
		private static final String CALL_INFO_TIMESTAMP_EN = "</ctValue>";
		private static final String CALL_INFO_AUDIOSTREAM_ENCODEPROTOCOL = "<audioStreamInfo_encodeProtocol>";
		private static final String CALL_INFO_AUDIOSTREAM_ENCODEPROTOCOL_EN = "</audioStreamInfo_encodeProtocol>";
		private static final String CALL_INFO_AUDIOSTREAM_DECODEPROTOCOL = "<audioStreamInfo_decodeProtocol>";
		private static final String CALL_INFO_AUDIOSTREAM_DECODEPROTOCOL_EN = "</audioStreamInfo_decodeProtocol>";
		private static final String CALL_INFO_AUDIOSTREAM_CHANNELID = "<audioStreamInfo_channelId>";
		private static final String CALL_INFO_AUDIOSTREAM_CHANNELID_EN = "</audioStreamInfo_channelId>";
		
		/**
		 * The SRTP flag for audio; its integer code is later mapped through TransportType.
		 */
		private static final String CALL_INFO_AUDIOSTREAM_ISSRTP = "<audioStreamInfo_bIsSRTP>";
		private static final String CALL_INFO_AUDIOSTREAM_ISSRTP_EN = "</audioStreamInfo_bIsSRTP>";
		
		
		private static final String CALL_INFO_AUDIOSTREAM_SENDBITRATE = "<audioStreamInfo_sendBitRate>";
		private static final String CALL_INFO_AUDIOSTREAM_SENDBITRATE_EN = "</audioStreamInfo_sendBitRate>";
		private static final String CALL_INFO_AUDIOSTREAM_RECVBITRATE = "<audioStreamInfo_recvBitRate>";
		private static final String CALL_INFO_AUDIOSTREAM_RECVBITRATE_EN = "</audioStreamInfo_recvBitRate>";
		private static final String CALL_INFO_AUDIOSTREAM_SENDLOSSFRACTION = "<audioStreamInfo_sendLossFraction>";
		private static final String CALL_INFO_AUDIOSTREAM_SENDLOSSFRACTION_EN = "</audioStreamInfo_sendLossFraction>";
		private static final String CALL_INFO_AUDIOSTREAM_SENDNETLOSSFRACTION = "<audioStreamInfo_sendNetLossFraction>";
		private static final String CALL_INFO_AUDIOSTREAM_SENDNETLOSSFRACTION_EN = "</audioStreamInfo_sendNetLossFraction>";
		private static final String CALL_INFO_AUDIOSTREAM_SENDJITTER = "<audioStreamInfo_sendJitter>";
		private static final String CALL_INFO_AUDIOSTREAM_SENDJITTER_EN = "</audioStreamInfo_sendJitter>";
		private static final String CALL_INFO_AUDIOSTREAM_SENDDELAY = "<audioStreamInfo_sendDelay>";
		private static final String CALL_INFO_AUDIOSTREAM_SENDDELAY_EN = "</audioStreamInfo_sendDelay>";
		private static final String CALL_INFO_AUDIOSTREAM_RECVTOTALLOSTPACKET = "<audioStreamInfo_recvTotalLostPacket>";
		private static final String CALL_INFO_AUDIOSTREAM_RECVTOTALLOSTPACKET_EN = "</audioStreamInfo_recvTotalLostPacket>";
		private static final String CALL_INFO_AUDIOSTREAM_RECVLOSSFRACTION = "<audioStreamInfo_recvLossFraction>";
		private static final String CALL_INFO_AUDIOSTREAM_RECVLOSSFRACTION_EN = "</audioStreamInfo_recvLossFraction>";
		private static final String CALL_INFO_AUDIOSTREAM_RECVNETLOSSFRACTION = "<audioStreamInfo_recvNetLossFraction>";
		private static final String CALL_INFO_AUDIOSTREAM_RECVNETLOSSFRACTION_EN = "</audioStreamInfo_recvNetLossFraction>";
		private static final String CALL_INFO_AUDIOSTREAM_RECVJITTER = "<audioStreamInfo_recvJitter>";
		private static final String CALL_INFO_AUDIOSTREAM_RECVJITTER_EN = "</audioStreamInfo_recvJitter>";
		private static final String CALL_INFO_AUDIOSTREAM_RECVDELAY = "<audioStreamInfo_recvDelay>";
		private static final String CALL_INFO_AUDIOSTREAM_RECVDELAY_EN = "</audioStreamInfo_recvDelay>";
		

		/** 视频流 */
		private static final String CALL_INFO_VIDEOSTREAM_ENCODENAME = "<videoStreamInfo_encodeProtocol>";
		/**
		 * Video tags use the videoStreamInfo_ prefix. The constants named ENCODENAME and
		 * DECODENAME hold the encodeProtocol and decodeProtocol tags.
		 */
		private static final String CALL_INFO_VIDEOSTREAM_ENCODENAME_EN = "</videoStreamInfo_encodeProtocol>";
		private static final String CALL_INFO_VIDEOSTREAM_DECODENAME = "<videoStreamInfo_decodeProtocol>";
		private static final String CALL_INFO_VIDEOSTREAM_DECODENAME_EN = "</videoStreamInfo_decodeProtocol>";
		private static final String CALL_INFO_VIDEOSTREAM_ENCODERSIZE = "<videoStreamInfo_encodeSize>";
		private static final String CALL_INFO_VIDEOSTREAM_ENCODERSIZE_EN = "</videoStreamInfo_encodeSize>";
		private static final String CALL_INFO_VIDEOSTREAM_DECODERSIZE = "<videoStreamInfo_decodeSize>";
		private static final String CALL_INFO_VIDEOSTREAM_DECODERSIZE_EN = "</videoStreamInfo_decodeSize>";
		private static final String CALL_INFO_VIDEOSTREAM_SENDFRAMERATE = "<videoStreamInfo_sendFrameRate>";
		private static final String CALL_INFO_VIDEOSTREAM_SENDFRAMERATE_EN = "</videoStreamInfo_sendFrameRate>";
		private static final String CALL_INFO_VIDEOSTREAM_RECVFRAMERATE = "<videoStreamInfo_recvFrameRate>";
		private static final String CALL_INFO_VIDEOSTREAM_RECVFRAMERATE_EN = "</videoStreamInfo_recvFrameRate>";
		
		private static final String CALL_INFO_VIDEOSTREAM_ISSRTP = "<videoStreamInfo_bIsSRTP>";
		private static final String CALL_INFO_VIDEOSTREAM_ISSRTP_EN = "</videoStreamInfo_bIsSRTP>";
		
		
		private static final String CALL_INFO_VIDEOSTREAM_VIDEOSENDBITRATE = "<videoStreamInfo_videoSendBitRate>";
		private static final String CALL_INFO_VIDEOSTREAM_VIDEOSENDBITRATE_EN = "</videoStreamInfo_videoSendBitRate>";
		private static final String CALL_INFO_VIDEOSTREAM_VIDEORECVBITRATE = "<videoStreamInfo_videoRecvBitRate>";
		private static final String CALL_INFO_VIDEOSTREAM_VIDEORECVBITRATE_EN = "</videoStreamInfo_videoRecvBitRate>";
		private static final String CALL_INFO_VIDEOSTREAM_ENCODERPROFILE = "<videoStreamInfo_encoderProfile>";
		private static final String CALL_INFO_VIDEOSTREAM_ENCODERPROFILE_EN = "</videoStreamInfo_encoderProfile>";
		private static final String CALL_INFO_VIDEOSTREAM_DECODERPROFILE = "<videoStreamInfo_decoderProfile>";
		private static final String CALL_INFO_VIDEOSTREAM_DECODERPROFILE_EN = "</videoStreamInfo_decoderProfile>";
		private static final String CALL_INFO_VIDEOSTREAM_SENDLOSSFRACTION = "<videoStreamInfo_sendLossFraction>";
		private static final String CALL_INFO_VIDEOSTREAM_SENDLOSSFRACTION_EN = "</videoStreamInfo_sendLossFraction>";
		private static final String CALL_INFO_VIDEOSTREAM_SENDJITTER = "<videoStreamInfo_sendJitter>";
		private static final String CALL_INFO_VIDEOSTREAM_SENDJITTER_EN = "</videoStreamInfo_sendJitter>";
		private static final String CALL_INFO_VIDEOSTREAM_SENDDELAY = "<videoStreamInfo_sendDelay>";
		private static final String CALL_INFO_VIDEOSTREAM_SENDDELAY_EN = "</videoStreamInfo_sendDelay>";
		
		private static final String CALL_INFO_VIDEOSTREAM_RECVLOSSFRACTION = "<videoStreamInfo_recvLossFraction>";
		private static final String CALL_INFO_VIDEOSTREAM_RECVLOSSFRACTION_EN = "</videoStreamInfo_recvLossFraction>";
		private static final String CALL_INFO_VIDEOSTREAM_RECVJITTER = "<videoStreamInfo_recvJitter>";
		private static final String CALL_INFO_VIDEOSTREAM_RECVJITTER_EN = "</videoStreamInfo_recvJitter>";
		private static final String CALL_INFO_VIDEOSTREAM_RECVDELAY = "<videoStreamInfo_recvDelay>";
		private static final String CALL_INFO_VIDEOSTREAM_RECVDELAY_EN = "</videoStreamInfo_recvDelay>";
		
		/**
		 * Height and width tags carry the ul prefix inside the stream prefix and are matched in
		 * full.
		 */
		private static final String CALL_INFO_VIDEOSTREAM_ULHEIGHT = "<videoStreamInfo_ulHeight>";
		private static final String CALL_INFO_VIDEOSTREAM_ULHEIGHT_EN = "</videoStreamInfo_ulHeight>";
		private static final String CALL_INFO_VIDEOSTREAM_ULWIDTH = "<videoStreamInfo_ulWidth>";
		private static final String CALL_INFO_VIDEOSTREAM_ULWIDTH_EN = "</videoStreamInfo_ulWidth>";
		
		/** 数据流 */
		private static final String CALL_INFO_DATASTREAM_ENCODENAME = "<dataStreamInfo_encodeProtocol>";
		private static final String CALL_INFO_DATASTREAM_ENCODENAME_EN = "</dataStreamInfo_encodeProtocol>";
		private static final String CALL_INFO_DATASTREAM_DECODENAME = "<dataStreamInfo_decodeProtocol>";
		private static final String CALL_INFO_DATASTREAM_DECODENAME_EN = "</dataStreamInfo_decodeProtocol>";
		private static final String CALL_INFO_DATASTREAM_ENCODERSIZE = "<dataStreamInfo_encodeSize>";
		private static final String CALL_INFO_DATASTREAM_ENCODERSIZE_EN = "</dataStreamInfo_encodeSize>";
		private static final String CALL_INFO_DATASTREAM_DECODERSIZE = "<dataStreamInfo_decodeSize>";
		private static final String CALL_INFO_DATASTREAM_DECODERSIZE_EN = "</dataStreamInfo_decodeSize>";
		private static final String CALL_INFO_DATASTREAM_SENDFRAMERATE = "<dataStreamInfo_sendFrameRate>";
		private static final String CALL_INFO_DATASTREAM_SENDFRAMERATE_EN = "</dataStreamInfo_sendFrameRate>";
		private static final String CALL_INFO_DATASTREAM_RECVFRAMERATE = "<dataStreamInfo_recvFrameRate>";
		private static final String CALL_INFO_DATASTREAM_RECVFRAMERATE_EN = "</dataStreamInfo_recvFrameRate>";
		
		private static final String CALL_INFO_DATASTREAM_ISSRTP = "<dataStreamInfo_bIsSRTP>";
		private static final String CALL_INFO_DATASTREAM_ISSRTP_EN = "</dataStreamInfo_bIsSRTP>";
		
		
		private static final String CALL_INFO_DATASTREAM_VIDEOSENDBITRATE = "<dataStreamInfo_videoSendBitRate>";
		private static final String CALL_INFO_DATASTREAM_VIDEOSENDBITRATE_EN = "</dataStreamInfo_videoSendBitRate>";
		private static final String CALL_INFO_DATASTREAM_VIDEORECVBITRATE = "<dataStreamInfo_videoRecvBitRate>";
		private static final String CALL_INFO_DATASTREAM_VIDEORECVBITRATE_EN = "</dataStreamInfo_videoRecvBitRate>";
		private static final String CALL_INFO_DATASTREAM_ENCODERPROFILE = "<dataStreamInfo_encoderProfile>";
		private static final String CALL_INFO_DATASTREAM_ENCODERPROFILE_EN = "</dataStreamInfo_encoderProfile>";
		private static final String CALL_INFO_DATASTREAM_DECODERPROFILE = "<dataStreamInfo_decoderProfile>";
		private static final String CALL_INFO_DATASTREAM_DECODERPROFILE_EN = "</dataStreamInfo_decoderProfile>";
		
		private static final String CALL_INFO_DATASTREAM_SENDLOSSFRACTION = "<dataStreamInfo_sendLossFraction>";
		private static final String CALL_INFO_DATASTREAM_SENDLOSSFRACTION_EN = "</dataStreamInfo_sendLossFraction>";
		private static final String CALL_INFO_DATASTREAM_SENDJITTER = "<dataStreamInfo_sendJitter>";
		private static final String CALL_INFO_DATASTREAM_SENDJITTER_EN = "</dataStreamInfo_sendJitter>";
		private static final String CALL_INFO_DATASTREAM_SENDDELAY = "<dataStreamInfo_sendDelay>";
		private static final String CALL_INFO_DATASTREAM_SENDDELAY_EN = "</dataStreamInfo_sendDelay>";
		private static final String CALL_INFO_DATASTREAM_RECVLOSSFRACTION = "<dataStreamInfo_recvLossFraction>";
		private static final String CALL_INFO_DATASTREAM_RECVLOSSFRACTION_EN = "</dataStreamInfo_recvLossFraction>";
		private static final String CALL_INFO_DATASTREAM_RECVJITTER = "<dataStreamInfo_recvJitter>";
		private static final String CALL_INFO_DATASTREAM_RECVJITTER_EN = "</dataStreamInfo_recvJitter>";
		private static final String CALL_INFO_DATASTREAM_RECVDELAY = "<dataStreamInfo_recvDelay>";
		private static final String CALL_INFO_DATASTREAM_RECVDELAY_EN = "</dataStreamInfo_recvDelay>";
		
		private static final String CALL_INFO_DATASTREAM_ULHEIGHT = "<dataStreamInfo_ulHeight>";
		private static final String CALL_INFO_DATASTREAM_ULHEIGHT_EN = "</dataStreamInfo_ulHeight>";
		private static final String CALL_INFO_DATASTREAM_ULWIDTH = "<dataStreamInfo_ulWidth>";
		private static final String CALL_INFO_DATASTREAM_ULWIDTH_EN = "</dataStreamInfo_ulWidth>";
		
		/** 呼叫通道信息 */
		public static StreamInfo parseChannelInfo(String xmlRecv) {
			// Builds a channel report from one message: channel-level fields first, then an audio,
			// a video and a data stream object, each attached to the StreamInfo once filled. Every
			// numeric value is parsed without a default, so any missing or malformed numeric tag
			// ends the whole method with NumberFormatException.
			StreamInfo channelInfo = new StreamInfo();
			
			AudioStreamInfo audioStreamInfo = new AudioStreamInfo();
			VideoStreamInfo videoStreamInfo = new VideoStreamInfo();
			// The data stream reuses VideoStreamInfo and is filled through the same setters as the
			// video stream.
			VideoStreamInfo dataStreamInfo = new VideoStreamInfo();
			
			// Flags are parsed to an int and mapped through TupBool.getByIndex; "<bIsIn>1</bIsIn>"
			// passes 1.
			channelInfo.setIsIn(TupBool.getByIndex(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_AUDIOSTREAM_BISCALLING, CALL_INFO_AUDIOSTREAM_BISCALLING_EN, ""))));
			channelInfo.setIsEndCall(TupBool.getByIndex(Integer.valueOf(findStringElement(xmlRecv, CALL_IS_CALLEND, CALL_IS_CALLEND_EN, ""))));
			channelInfo.setLocalIP(findStringElement(xmlRecv, CALL_INFO_LOCAL_IP, CALL_INFO_LOCAL_IP_EN, ""));
			channelInfo.setRemoteNum(findStringElement(xmlRecv, CALL_INFO_REMOTE_NUM, CALL_INFO_REMOTE_NUM_EN, ""));
			channelInfo.setLocalNum(findStringElement(xmlRecv, CALL_INFO_LOCAL_NUM, CALL_INFO_LOCAL_NUM_EN, ""));
			// ctValue must fit in an int. Integer.valueOf rejects anything outside that range,
			// such as "4294967295".
			channelInfo.setCtValue(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_TIMESTAMP, CALL_INFO_TIMESTAMP_EN, "")));
			
			//<audioStreamInfo_channelId>0</audioStreamInfo_channelId><audioStreamInfo_sendBitRate>0</audioStreamInfo_sendBitRate>
		    //<audioStreamInfo_recvBitRate>0</audioStreamInfo_recvBitRate><audioStreamInfo_sendLossFraction>0</audioStreamInfo_sendLossFraction>
		    //<audioStreamInfo_sendNetLossFraction>0</audioStreamInfo_sendNetLossFraction><audioStreamInfo_sendJitter>0</audioStreamInfo_sendJitter>
		    //<audioStreamInfo_sendDelay>0</audioStreamInfo_sendDelay><audioStreamInfo_recvTotalLostPacket>0</audioStreamInfo_recvTotalLostPacket>
		    //<audioStreamInfo_recvLossFraction>0</audioStreamInfo_recvLossFraction><audioStreamInfo_recvNetLossFraction>0</audioStreamInfo_recvNetLossFraction>
		    //<audioStreamInfo_recvJitter>0</audioStreamInfo_recvJitter>
		    //<audioStreamInfo_recvDelay>0</audioStreamInfo_recvDelay><audioStreamInfo_bIsSRTP>0</audioStreamInfo_bIsSRTP></ulCTAudioProt>
			
			//audioStreamInfo
			audioStreamInfo.setIsCalling(TupBool.getByIndex(Integer.valueOf(findStringElement(xmlRecv, "<audioStreamInfo_bIsCalling>", "</audioStreamInfo_bIsCalling>", ""))));
			// Audio codec names stay text. The channel ID, bit rates and total lost packets are
			// ints, and the loss fractions, jitter and delay are floats.
			audioStreamInfo.setEncodeProtocol(findStringElement(xmlRecv, CALL_INFO_AUDIOSTREAM_ENCODEPROTOCOL, CALL_INFO_AUDIOSTREAM_ENCODEPROTOCOL_EN, ""));
			audioStreamInfo.setDecodeProtocol(findStringElement(xmlRecv, CALL_INFO_AUDIOSTREAM_DECODEPROTOCOL, CALL_INFO_AUDIOSTREAM_DECODEPROTOCOL_EN, ""));
			audioStreamInfo.setChannelID(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_AUDIOSTREAM_CHANNELID, CALL_INFO_AUDIOSTREAM_CHANNELID_EN, "")));
			
			audioStreamInfo.setSendBitRate(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_AUDIOSTREAM_SENDBITRATE, CALL_INFO_AUDIOSTREAM_SENDBITRATE_EN, "")));
			audioStreamInfo.setRecvBitRate(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_AUDIOSTREAM_RECVBITRATE, CALL_INFO_AUDIOSTREAM_RECVBITRATE_EN, "")));
			// Float.valueOf accepts "0.25" and also integer-looking text such as "1", but an empty
			// tag throws.
			audioStreamInfo.setfSendLossFraction(Float.valueOf(findStringElement(xmlRecv, CALL_INFO_AUDIOSTREAM_SENDLOSSFRACTION, CALL_INFO_AUDIOSTREAM_SENDLOSSFRACTION_EN, "")));
			audioStreamInfo.setfSendNetLossFraction(Float.valueOf(findStringElement(xmlRecv, CALL_INFO_AUDIOSTREAM_SENDNETLOSSFRACTION, CALL_INFO_AUDIOSTREAM_SENDNETLOSSFRACTION_EN, "")));
			audioStreamInfo.setfSendJitter(Float.valueOf(findStringElement(xmlRecv, CALL_INFO_AUDIOSTREAM_SENDJITTER, CALL_INFO_AUDIOSTREAM_SENDJITTER_EN, "")));
			audioStreamInfo.setfSendDelay(Float.valueOf(findStringElement(xmlRecv, CALL_INFO_AUDIOSTREAM_SENDDELAY, CALL_INFO_AUDIOSTREAM_SENDDELAY_EN, "")));
			audioStreamInfo.setUlRecvTotalLostPacket(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_AUDIOSTREAM_RECVTOTALLOSTPACKET, CALL_INFO_AUDIOSTREAM_RECVTOTALLOSTPACKET_EN, "")));
			audioStreamInfo.setfRecvLossFraction(Float.valueOf(findStringElement(xmlRecv, CALL_INFO_AUDIOSTREAM_RECVLOSSFRACTION, CALL_INFO_AUDIOSTREAM_RECVLOSSFRACTION_EN, "")));
			audioStreamInfo.setfRecvNetLossFraction(Float.valueOf(findStringElement(xmlRecv, CALL_INFO_AUDIOSTREAM_RECVNETLOSSFRACTION, CALL_INFO_AUDIOSTREAM_RECVNETLOSSFRACTION_EN, "")));
			audioStreamInfo.setfRecvJitter(Float.valueOf(findStringElement(xmlRecv, CALL_INFO_AUDIOSTREAM_RECVJITTER, CALL_INFO_AUDIOSTREAM_RECVJITTER_EN, "")));
			audioStreamInfo.setfRecvDelay(Float.valueOf(findStringElement(xmlRecv, CALL_INFO_AUDIOSTREAM_RECVDELAY, CALL_INFO_AUDIOSTREAM_RECVDELAY_EN, "")));
			
			// The SRTP flag is mapped through TransportType.getByIndex rather than TupBool.
			audioStreamInfo.setIsSRTP(TransportType.getByIndex(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_AUDIOSTREAM_ISSRTP, CALL_INFO_AUDIOSTREAM_ISSRTP_EN, ""))));
			
			channelInfo.setAudioStreamInfo(audioStreamInfo);
			
			//<videoStreamInfo_videoSendBitRate>0</videoStreamInfo_videoSendBitRate><videoStreamInfo_videoRecvBitRate>0</videoStreamInfo_videoRecvBitRate>
		    //<videoStreamInfo_encoderProfile></videoStreamInfo_encoderProfile><videoStreamInfo_decoderProfile></videoStreamInfo_decoderProfile>
		    //<videoStreamInfo_sendLossFraction>0</videoStreamInfo_sendLossFraction><videoStreamInfo_sendJitter>0</videoStreamInfo_sendJitter>
		    //<videoStreamInfo_sendDelay>0</videoStreamInfo_sendDelay><videoStreamInfo_recvLossFraction>1</videoStreamInfo_recvLossFraction>
		    //<videoStreamInfo_recvJitter>1</videoStreamInfo_recvJitter><videoStreamInfo_recvDelay>1</videoStreamInfo_recvDelay>
		    //<videoStreamInfo_ulHeight>352</videoStreamInfo_ulHeight><videoStreamInfo_ulWidth>288</videoStreamInfo_ulWidth><videoStreamInfo_bIsSRTP>0</videoStreamInfo_bIsSRTP></ulCTVideoProt>
			
			//videoStreamInfo
			videoStreamInfo.setEncodeName(findStringElement(xmlRecv, CALL_INFO_VIDEOSTREAM_ENCODENAME, CALL_INFO_VIDEOSTREAM_ENCODENAME_EN, ""));
			// Video names, sizes and profiles stay text. Frame rates, bit rates and dimensions go
			// through Integer.parseInt, and loss, jitter and delay go through Float.parseFloat.
			videoStreamInfo.setDecodeName(findStringElement(xmlRecv, CALL_INFO_VIDEOSTREAM_DECODENAME, CALL_INFO_VIDEOSTREAM_DECODENAME_EN, ""));
			videoStreamInfo.setEncoderSize(findStringElement(xmlRecv, CALL_INFO_VIDEOSTREAM_ENCODERSIZE, CALL_INFO_VIDEOSTREAM_ENCODERSIZE_EN, ""));
			videoStreamInfo.setDecoderSize(findStringElement(xmlRecv, CALL_INFO_VIDEOSTREAM_DECODERSIZE, CALL_INFO_VIDEOSTREAM_DECODERSIZE_EN, ""));
			videoStreamInfo.setSendFrameRate(Integer.parseInt(findStringElement(xmlRecv, CALL_INFO_VIDEOSTREAM_SENDFRAMERATE, CALL_INFO_VIDEOSTREAM_SENDFRAMERATE_EN, "")));
			videoStreamInfo.setRecvFrameRate(Integer.parseInt(findStringElement(xmlRecv, CALL_INFO_VIDEOSTREAM_RECVFRAMERATE, CALL_INFO_VIDEOSTREAM_RECVFRAMERATE_EN, "")));
			
			videoStreamInfo.setVideoSendBitRate(Integer.parseInt(findStringElement(xmlRecv, CALL_INFO_VIDEOSTREAM_VIDEOSENDBITRATE, CALL_INFO_VIDEOSTREAM_VIDEOSENDBITRATE_EN, "")));
			videoStreamInfo.setVideoRecvBitRate(Integer.parseInt(findStringElement(xmlRecv, CALL_INFO_VIDEOSTREAM_VIDEORECVBITRATE, CALL_INFO_VIDEOSTREAM_VIDEORECVBITRATE_EN, "")));
			videoStreamInfo.setEncoderProfile(findStringElement(xmlRecv, CALL_INFO_VIDEOSTREAM_ENCODERPROFILE, CALL_INFO_VIDEOSTREAM_ENCODERPROFILE_EN, ""));
			videoStreamInfo.setDecoderProfile(findStringElement(xmlRecv, CALL_INFO_VIDEOSTREAM_DECODERPROFILE, CALL_INFO_VIDEOSTREAM_DECODERPROFILE_EN, ""));
			videoStreamInfo.setVideoSendLossFraction(Float.parseFloat(findStringElement(xmlRecv, CALL_INFO_VIDEOSTREAM_SENDLOSSFRACTION, CALL_INFO_VIDEOSTREAM_SENDLOSSFRACTION_EN, "")));
			
			videoStreamInfo.setVideoSendJitter(Float.parseFloat(findStringElement(xmlRecv, CALL_INFO_VIDEOSTREAM_SENDJITTER, CALL_INFO_VIDEOSTREAM_SENDJITTER_EN, "")));
			videoStreamInfo.setVideoSendDelay(Float.parseFloat(findStringElement(xmlRecv, CALL_INFO_VIDEOSTREAM_SENDDELAY, CALL_INFO_VIDEOSTREAM_SENDDELAY_EN, "")));
			videoStreamInfo.setVideoRecvLossFraction(Float.parseFloat(findStringElement(xmlRecv, CALL_INFO_VIDEOSTREAM_RECVLOSSFRACTION, CALL_INFO_VIDEOSTREAM_RECVLOSSFRACTION_EN, "")));
			videoStreamInfo.setVideoRecvJitter(Float.parseFloat(findStringElement(xmlRecv, CALL_INFO_VIDEOSTREAM_RECVJITTER, CALL_INFO_VIDEOSTREAM_RECVJITTER_EN, "")));
			videoStreamInfo.setVideoRecvDelay(Float.parseFloat(findStringElement(xmlRecv, CALL_INFO_VIDEOSTREAM_RECVDELAY, CALL_INFO_VIDEOSTREAM_RECVDELAY_EN, "")));
			
			// Height and width must be plain integers, as in the sample above, where ulHeight is
			// 352 and ulWidth is 288.
			videoStreamInfo.setHeight(Integer.parseInt(findStringElement(xmlRecv, CALL_INFO_VIDEOSTREAM_ULHEIGHT, CALL_INFO_VIDEOSTREAM_ULHEIGHT_EN, "")));
			videoStreamInfo.setWidth(Integer.parseInt(findStringElement(xmlRecv, CALL_INFO_VIDEOSTREAM_ULWIDTH, CALL_INFO_VIDEOSTREAM_ULWIDTH_EN, "")));
			
			videoStreamInfo.setIsSRTP(TransportType.getByIndex(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_VIDEOSTREAM_ISSRTP, CALL_INFO_VIDEOSTREAM_ISSRTP_EN, ""))));
			
			channelInfo.setVideoStreamInfo(videoStreamInfo);
			
			//<dataStreamInfo_videoSendBitRate>0</dataStreamInfo_videoSendBitRate><dataStreamInfo_videoRecvBitRate>0</dataStreamInfo_videoRecvBitRate>
		    //<dataStreamInfo_encoderProfile></dataStreamInfo_encoderProfile><dataStreamInfo_decoderProfile></dataStreamInfo_decoderProfile>
		    //<dataStreamInfo_sendLossFraction>0</dataStreamInfo_sendLossFraction><dataStreamInfo_sendJitter>0</dataStreamInfo_sendJitter>
		    //<dataStreamInfo_sendDelay>0</dataStreamInfo_sendDelay><dataStreamInfo_recvLossFraction>0</dataStreamInfo_recvLossFraction>
		    //<dataStreamInfo_recvJitter>0</dataStreamInfo_recvJitter><dataStreamInfo_recvDelay>0</dataStreamInfo_recvDelay>
		    //<dataStreamInfo_ulHeight>0</dataStreamInfo_ulHeight><dataStreamInfo_ulWidth>0</dataStreamInfo_ulWidth><dataStreamInfo_bIsSRTP>0</dataStreamInfo_bIsSRTP></ulCTDataProt>
			
			//dataStreamInfo
			dataStreamInfo.setEncodeName(findStringElement(xmlRecv, CALL_INFO_DATASTREAM_ENCODENAME, CALL_INFO_DATASTREAM_ENCODENAME_EN, ""));
			// Same field set and conversions as the video block, read from the dataStreamInfo_
			// tags.
			dataStreamInfo.setDecodeName(findStringElement(xmlRecv, CALL_INFO_DATASTREAM_DECODENAME, CALL_INFO_DATASTREAM_DECODENAME_EN, ""));
			dataStreamInfo.setEncoderSize(findStringElement(xmlRecv, CALL_INFO_DATASTREAM_ENCODERSIZE, CALL_INFO_DATASTREAM_ENCODERSIZE_EN, ""));
			dataStreamInfo.setDecoderSize(findStringElement(xmlRecv, CALL_INFO_DATASTREAM_DECODERSIZE, CALL_INFO_DATASTREAM_DECODERSIZE_EN, ""));
			dataStreamInfo.setSendFrameRate(Integer.parseInt(findStringElement(xmlRecv, CALL_INFO_DATASTREAM_SENDFRAMERATE, CALL_INFO_DATASTREAM_SENDFRAMERATE_EN, "")));
			dataStreamInfo.setRecvFrameRate(Integer.parseInt(findStringElement(xmlRecv, CALL_INFO_DATASTREAM_RECVFRAMERATE, CALL_INFO_DATASTREAM_RECVFRAMERATE_EN, "")));
			
			dataStreamInfo.setVideoSendBitRate(Integer.parseInt(findStringElement(xmlRecv, CALL_INFO_DATASTREAM_VIDEOSENDBITRATE, CALL_INFO_DATASTREAM_VIDEOSENDBITRATE_EN, "")));
			dataStreamInfo.setVideoRecvBitRate(Integer.parseInt(findStringElement(xmlRecv, CALL_INFO_DATASTREAM_VIDEORECVBITRATE, CALL_INFO_DATASTREAM_VIDEORECVBITRATE_EN, "")));
			dataStreamInfo.setEncoderProfile(findStringElement(xmlRecv, CALL_INFO_DATASTREAM_ENCODERPROFILE, CALL_INFO_DATASTREAM_ENCODERPROFILE_EN, ""));
			dataStreamInfo.setDecoderProfile(findStringElement(xmlRecv, CALL_INFO_DATASTREAM_DECODERPROFILE, CALL_INFO_DATASTREAM_DECODERPROFILE_EN, ""));
			dataStreamInfo.setVideoSendLossFraction(Float.parseFloat(findStringElement(xmlRecv, CALL_INFO_DATASTREAM_SENDLOSSFRACTION, CALL_INFO_DATASTREAM_SENDLOSSFRACTION_EN, "")));

			dataStreamInfo.setVideoSendJitter(Float.parseFloat(findStringElement(xmlRecv, CALL_INFO_DATASTREAM_SENDJITTER, CALL_INFO_DATASTREAM_SENDJITTER_EN, "")));
			dataStreamInfo.setVideoSendDelay(Float.parseFloat(findStringElement(xmlRecv, CALL_INFO_DATASTREAM_SENDDELAY, CALL_INFO_DATASTREAM_SENDDELAY_EN, "")));
			dataStreamInfo.setVideoRecvLossFraction(Float.parseFloat(findStringElement(xmlRecv, CALL_INFO_DATASTREAM_RECVLOSSFRACTION, CALL_INFO_DATASTREAM_RECVLOSSFRACTION_EN, "")));
			dataStreamInfo.setVideoRecvJitter(Float.parseFloat(findStringElement(xmlRecv, CALL_INFO_DATASTREAM_RECVJITTER, CALL_INFO_DATASTREAM_RECVJITTER_EN, "")));
			dataStreamInfo.setVideoRecvDelay(Float.parseFloat(findStringElement(xmlRecv, CALL_INFO_DATASTREAM_RECVDELAY, CALL_INFO_DATASTREAM_RECVDELAY_EN, "")));
			
			dataStreamInfo.setHeight(Integer.parseInt(findStringElement(xmlRecv, CALL_INFO_DATASTREAM_ULHEIGHT, CALL_INFO_DATASTREAM_ULHEIGHT_EN, "")));
			dataStreamInfo.setWidth(Integer.parseInt(findStringElement(xmlRecv, CALL_INFO_DATASTREAM_ULWIDTH, CALL_INFO_DATASTREAM_ULWIDTH_EN, "")));
			
			dataStreamInfo.setIsSRTP(TransportType.getByIndex(Integer.valueOf(findStringElement(xmlRecv, CALL_INFO_DATASTREAM_ISSRTP, CALL_INFO_DATASTREAM_ISSRTP_EN, ""))));
			
			// The channel object is returned only after all three stream objects are attached.
			channelInfo.setDataStreamInfo(dataStreamInfo);
			
			return channelInfo;
		}
		
		//kickOff
		private static final String IP_ADDRESS_STA = "<ipAddress>";
		/**
		 * Kick-off tags; all three are matched case-sensitively as written.
		 */
		private static final String IP_ADDRESS_END = "</ipAddress>";
		private static final String IP_TYPE_STA = "<ipType>";
		private static final String IP_TYPE_END = "</ipType>";
		private static final String IS_KICK_OFF_STA = "<isKickOff>";
		private static final String IS_KICK_OFF_END = "</isKickOff>";

		public static KickOutInfo parseKickOutInfo(String xmlRecv) {
			// Reads a kick-off notice. The IP address stays text. The IP type, the kick-off flag
			// and the account ID go through Integer.parseInt, so all three must be present; the
			// type is mapped through IpType.getByIndex and the flag through TupBool.getByIndex.
			KickOutInfo kickInfo = new KickOutInfo();

			kickInfo.setIpAddress(findStringElement(xmlRecv, IP_ADDRESS_STA,
					IP_ADDRESS_END, ""));
			kickInfo.setIpType(IpType.getByIndex(Integer.parseInt(findStringElement(
					xmlRecv, IP_TYPE_STA, IP_TYPE_END, ""))));
			kickInfo.setIsKickOff(TupBool.getByIndex(Integer.parseInt(findStringElement(xmlRecv,
					IS_KICK_OFF_STA, IS_KICK_OFF_END, ""))));
			// The account uses "<sipAccountId>" with a capital A, unlike paserCallInfo's
			// "<sipaccountId>".
			kickInfo.setSipAccountId(Integer.parseInt(findStringElement(xmlRecv,
					"<sipAccountId>", "</sipAccountId>", "")));
			return kickInfo;
		}
		
		/** 解析硬件编解码加速能力 */
		public static HdacceleRate parseHdacceleRate(String xmlRecv) {
			// Both the encoder and decoder values are required integers mapped through
			// HdacceleType.getByIndex; a missing tag throws NumberFormatException.
			HdacceleRate hdacceleRate = new HdacceleRate();
			hdacceleRate.setDecode(HdacceleType.getByIndex(Integer.parseInt(findStringElement(xmlRecv,
					"<ulHdDecoder>", "</ulHdDecoder>", ""))));
			hdacceleRate.setEncode(HdacceleType.getByIndex(Integer.parseInt(findStringElement(xmlRecv,
					"<ulHdEncoder>", "</ulHdEncoder>", ""))));
			return hdacceleRate;
		}
		
		/**
		 * "<mediaType>" here is the same text as REFRESH_VIEW_MEDIATYPE_STA and
		 * SESSION_CODEC_MEDIATYPE_STA.
		 */
		public static final String	DIALOG_INFO_MEDIA_TYPE_STA	= "<mediaType>";
		public static final String	DIALOG_INFO_MEDIA_TYPE_END	= "</mediaType>";
		public static final String	DIALOG_INFO_SUB_MEDIA_TYPE_STA	= "<subMediaType>";
		public static final String	DIALOG_INFO_SUB_MEDIA_TYPE_END	= "</subMediaType>";
		public static final String	DIALOG_INFO_BODY_STA	= "<infoBody>";
		public static final String	DIALOG_INFO_BODY_END	= "</infoBody>";
		
		/**
		 * Conference-incoming tags start with capitals, so "<ConfId>" and "<CallId>" do not match
		 * the lowercase "<confId>" and "<callId>" constants above.
		 */
		private static final String CONF_INCOMING_CONFIDSTA = "<ConfId>";
		private static final String CONF_INCOMING_CONFIDEND = "</ConfId>";
		private static final String CONF_GROUPURISTA = "<GroupUri>";
		private static final String CONF_GROUPURIEND = "</GroupUri>";
		private static final String CONF_INCOMING_SIPACCOUNTIDSTA = "<SipAccountID>";
		private static final String CONF_INCOMING_SIPACCOUNTIDEND = "</SipAccountID>";
		private static final String CONF_INCOMING_MEDIATYPESTA = "<ConfMediaType>";
		private static final String CONF_INCOMING_MEDIATYPEEND = "</ConfMediaType>";
		private static final String CONF_INCOMING_CALLIDSTA = "<CallId>";
		private static final String CONF_INCOMING_CALLIDEND = "</CallId>";
		private static final String CONF_INCOMING_REMOTEDSPNAMESTA = "<RemoteDisplayName>";
		private static final String CONF_INCOMING_REMOTEDSPNAMEEND = "</RemoteDisplayName>";
		private static final String CONF_INCOMING_REMOTENUMBERSTA = "<UserNumber>";
		private static final String CONF_INCOMING_REMOTENUMBEREND = "</UserNumber>";
		private static final String CONF_INCOMING_CALLTYPEDSTA = "<CallType>";
		private static final String CONF_INCOMING_CALLTYPEEND = "</CallType>";
		private static final String CONF_INCOMING_CONFINDEXSTA = "<ConfIndex>";
		private static final String CONF_INCOMING_CONFINDEXEND = "</ConfIndex>";
		private static final String CONF_INCOMING_FLAGSTA = "<ulUSMIncAsConfFlag>";
		private static final String CONF_INCOMING_FLAGEND = "</ulUSMIncAsConfFlag>";
		// 会议主动被叫
		public static ConfIncoming parserConfIncomingInfo(String str)
		{
			// Mixes two conversion styles. The IDs and the flag default to 0 when missing, while
			// the media type and call type use Integer.parseInt and throw if absent.
			ConfIncoming confIncomingInfo = new ConfIncoming();
			// 会议号
			int confId = stringToInt(findStringElement(str, CONF_INCOMING_CONFIDSTA,
							CONF_INCOMING_CONFIDEND, ""), 0);
			confIncomingInfo.setConfId(confId);
			
			// The ConfMediaType value is stored as svrConfType.
			int svrConfType = Integer.parseInt(findStringElement(str, CONF_INCOMING_MEDIATYPESTA,
					CONF_INCOMING_MEDIATYPEEND, ""));
			confIncomingInfo.setSvrConfType(svrConfType);

			// sip账号id
			int sipAccountId = stringToInt(findStringElement(str, CONF_INCOMING_SIPACCOUNTIDSTA,
					CONF_INCOMING_SIPACCOUNTIDEND, ""), 0);
			confIncomingInfo.setSipAccountId(sipAccountId);

			// 呼叫id
			int callId = stringToInt(findStringElement(str, CONF_INCOMING_CALLIDSTA,
					CONF_INCOMING_CALLIDEND, ""), 0);
			confIncomingInfo.setCallId(callId);

			// 号码
			String userNumber = findStringElement(str, CONF_INCOMING_REMOTENUMBERSTA,
					CONF_INCOMING_REMOTENUMBEREND, "");
			confIncomingInfo.setRemoteUserNumber(userNumber);

			// 名称
			String remoteDsp = findStringElement(str, CONF_INCOMING_REMOTEDSPNAMESTA,
					CONF_INCOMING_REMOTEDSPNAMEEND, "");
			confIncomingInfo.setRemoteDspName(remoteDsp);

			String groupUri = findStringElement(str, CONF_GROUPURISTA,
					CONF_GROUPURIEND, "");
			confIncomingInfo.setGroupUri(groupUri);
			
			// 会议唯一号
			String confIndex = findStringElement(str, CONF_INCOMING_CONFINDEXSTA, 
					CONF_INCOMING_CONFINDEXEND,	"");
			confIncomingInfo.setConfIndex(confIndex);

			// 呼叫类型
			CallType callType = CallType.getByIndex(Integer.parseInt(findStringElement(str,
					CONF_INCOMING_CALLTYPEDSTA,	CONF_INCOMING_CALLTYPEEND, "")));
			// CallType.getByIndex maps the required integer call type code.
			confIncomingInfo.setCallType(callType);
			
			// A missing flag reads as 0.
			int usmIncAsConfFlag = stringToInt(findStringElement(str, CONF_INCOMING_FLAGSTA,
					CONF_INCOMING_FLAGEND, ""), 0);
			confIncomingInfo.setUsmIncAsConfFlag(usmIncAsConfFlag);
			
			return confIncomingInfo;
		}
		
		
		//会议管理解析
		//SvrConfPartInfo
		   private static final String CONF_CONF_ID_STA = "<ConfId>";
		   private static final String CONF_CONF_ID_END = "</ConfId>";
		   private static final String CONF_CALL_ID_STA = "<CallId>";
		   private static final String CONF_CALL_ID_END = "</CallId>";
		   public static TupConf parserSvrConfPartInfo(String str){
			   // Both IDs default to 0 rather than BUTT, so a 0 can mean either a real zero or a
			   // missing tag.
			   TupConf tupConf = new TupConf();
			   tupConf.setConfId(stringToInt(findStringElement(str, CONF_CONF_ID_STA, CONF_CONF_ID_END,""),0));
			   tupConf.setCallId(stringToInt(findStringElement(str, CONF_CALL_ID_STA, CONF_CALL_ID_END,""),0));
			   return tupConf;
		   }
		   
		   // 获取会议id
			// <CreateConfResult><Result>0</Result><ConfId>189652</ConfId></CreateConfResult>
			// 创建会议结果通知 @CreateConfResult
		   private static final String CONF_CREATE_CONF_ID = "<ConfId>";
		   /**
		    * The same "<ConfId>" and "<Result>" text is reused by parserDataConfParam and the
		    * result parsers below through these constants.
		    */
		   private static final String CONF_CREATE_CONF_ID_END = "</ConfId>";
		   private static final String CONF_CREATE_CONF_RESULT_STA = "<Result>";
		   private static final String CONF_CREATE_CONF_RESULT_END = "</Result>";
		   private static final String CONF_CREATE_CONF_MEDIA_TYPE_STA = "<ConfMediaType>";
		   private static final String CONF_CREATE_CONF_MEDIA_TYPE_END = "</ConfMediaType>";
		   private static final String CONF_CREATE_CONF_PAS_CODE_STA = "<Passcode>";
		   private static final String CONF_CREATE_CONF_PAS_CODE_END = "</Passcode>";
		   public static ConfCreateResult parserSvrConfCreateRst(String str)	{
		   		// Example from the sample: "<Result>0</Result><ConfId>189652</ConfId>" gives
		   		// confId 189652 and result 0. That sample has no ConfMediaType, and for such input
		   		// the parseInt step below throws NumberFormatException.
		   		ConfCreateResult  confCreateReuslt = new ConfCreateResult();
		   			int confId = stringToInt(findStringElement(str, CONF_CREATE_CONF_ID, CONF_CREATE_CONF_ID_END, ""), 0);
		   			confCreateReuslt.setConfId(confId);
		   			// A missing result defaults to 0, the same as an explicit
		   			// "<Result>0</Result>".
		   			int result = stringToInt(findStringElement(str, CONF_CREATE_CONF_RESULT_STA, CONF_CREATE_CONF_RESULT_END, ""), 0);
		   			confCreateReuslt.setResult(result);
		   			int confMediatYpe =Integer.parseInt(findStringElement(str, CONF_CREATE_CONF_MEDIA_TYPE_STA, CONF_CREATE_CONF_MEDIA_TYPE_END, ""));
		   			confCreateReuslt.setConfMediaType(confMediatYpe);
		   			// The tag here is "<Passcode>" with a lowercase c, while parserDataConfParam
		   			// reads "<PassCode>".
		   			String passCode = findStringElement(str, CONF_CREATE_CONF_PAS_CODE_STA, CONF_CREATE_CONF_PAS_CODE_END, "");
		   			confCreateReuslt.setPassCode(passCode);
		   			return confCreateReuslt;
		   }
		   // 域会议连接结果
		   private static final String CONF_CONNECT_RESULT_CONFID_STA = "<ConfId>";
		   private static final String CONF_CONNECT_RESULT_CONFID_END = "</ConfId>";
		   private static final String CONF_CONNECT_RESULT_CALLID_STA = "<CallId>";
		   private static final String CONF_CONNECT_RESULT_CALLID_END = "</CallId>";
		   private static final String CONF_CONNECT_RESULT_STA = "<Result>";
		   private static final String CONF_CONNECT_RESULT_END = "</Result>";
		   private static final String CONF_CONNECT_RESULT_CONF_MEDIA_TYPE_STA = "<ConfMediaType>";
		   private static final String CONF_CONNECT_RESULT_CONF_MEDIA_TYPE_END = "</ConfMediaType>";
		   public static ConfConnectResult parserSvrConfConnectResult(String xmlStr){
			   // The conference ID, call ID and result default to 0, but ConfMediaType is
			   // required.
			   ConfConnectResult confconnectResult = new ConfConnectResult();
			   int confId = stringToInt(findStringElement(xmlStr, CONF_CONNECT_RESULT_CONFID_STA, CONF_CONNECT_RESULT_CONFID_END, ""), 0);
			   confconnectResult.setConfId(confId);
			   int callId = stringToInt(findStringElement(xmlStr, CONF_CONNECT_RESULT_CALLID_STA, CONF_CONNECT_RESULT_CALLID_END, ""), 0);
			   confconnectResult.setCallId(callId);
			   int result = stringToInt(findStringElement(xmlStr, CONF_CONNECT_RESULT_STA, CONF_CONNECT_RESULT_END, ""), 0);
			   confconnectResult.setResult(result);
			   int mediaType = Integer.parseInt(findStringElement(xmlStr, CONF_CONNECT_RESULT_CONF_MEDIA_TYPE_STA, CONF_CONNECT_RESULT_CONF_MEDIA_TYPE_END, ""));
			   confconnectResult.setConfMediaType(mediaType);
			   return confconnectResult;
		   }
		   
		   // 会议主题
			// <SetConferenceSubjectResult><ConfId>1234</ConfId>
			// <BaseInfo>112</BaseInfo></SetConferenceSubjectResult>
			// 设置会议主题结果通知 @SetConferenceSubjectResult
		   private static final String CONF_SUBJECT_ID = "<ConfId>";
		   /**
		    * These two pairs are shared by most server-conference result parsers below.
		    */
		   private static final String CONF_SUBJECT_ID_END = "</ConfId>";
		   private static final String CONF_SUBJECT_BASE_INFO = "<BaseInfo>";
		   private static final String CONF_SUBJECT_BASE_INFO_END = "</BaseInfo>";
			public static ConfSubject parserSvrConfSubject(String result) {

				// Example from the sample: "<ConfId>1234</ConfId><BaseInfo>112</BaseInfo>" gives
				// conference ID 1234 and subject "112"; BaseInfo stays text.
				ConfSubject  confSubject = new ConfSubject();
				int confId = stringToInt(findStringElement(result, CONF_SUBJECT_ID, CONF_SUBJECT_ID_END, ""), 0);
				confSubject.setConfId(confId);
				
				String baseInfo = findStringElement(result, CONF_SUBJECT_BASE_INFO, CONF_SUBJECT_BASE_INFO_END, "");
				confSubject.setConfSubject(baseInfo);
				
				return confSubject;
			}
			
		// 设置会议主持人结果通知_@SetConferenceChairmanResult
		public static ConfChairmanNum parserSvrConfChairmanNum(String result) {
			
			// Same message shape as parserSvrConfSubject; here the BaseInfo text becomes the
			// chairman number.
			ConfChairmanNum  confChairmanNum = new ConfChairmanNum();
			int confId = stringToInt(findStringElement(result, CONF_SUBJECT_ID, CONF_SUBJECT_ID_END, ""),0);
			confChairmanNum.setConfId(confId);
			
			String baseInfo = findStringElement(result, CONF_SUBJECT_BASE_INFO, CONF_SUBJECT_BASE_INFO_END, "");
			confChairmanNum.setChairmanNum(baseInfo);
			
			return confChairmanNum;
		}
		
		// 数据会议参数
		// <ConfId>16012</ConfId><CallId>46272540</CallId>
		// <Role>1</Role><DataConfId>1024_159669</DataConfId>
		// <AuthKey>AUTH_KEY</AuthKey>
		// <PassCode>1111</PassCode><DataSepreated>0</DataSepreated>
		// <CmAddr>10.175.153.183:9080</CmAddr>
		// <DesktopShareMode>0</DesktopShareMode>
		// <ExtConfType>0</ExtConfType><P2pDataConf>0</P2pDataConf>
		// <GroupUri></GroupUri><Charman></Charman>
		public static DataConfParam parserDataConfParam(String result) {
			// Reads the data conference parameters. Most values default to 0 or "", but Role and
			// DesktopShareMode go through Integer.parseInt and must be present. The ConfId and
			// CallId pairs are reused from the create and connect constants.
			DataConfParam dataConfParam = new DataConfParam();
			int confId = stringToInt(findStringElement(result, CONF_CREATE_CONF_ID,	CONF_CREATE_CONF_ID_END, ""),0);
			dataConfParam.setConfId(confId);
			
			int callId = stringToInt(findStringElement(result, CONF_CONNECT_RESULT_CALLID_STA, CONF_CONNECT_RESULT_CALLID_END, ""),0);
			dataConfParam.setCallId(callId);
			
			// Example from the sample: "<Role>1</Role>" passes 1 to ConfRole.getByIndex.
			ConfRole confrole = common.ConfRole.getByIndex(Integer.parseInt(findStringElement(result, "<Role>","</Role>", "")));
			dataConfParam.setConfRole(confrole);
			
			String dataConfId = findStringElement(result, "<DataConfId>", "</DataConfId>", "");
			dataConfParam.setDataConfId(dataConfId);
			
			String authKey = findStringElement(result, "<AuthKey>", "</AuthKey>", "");
			dataConfParam.setAuthKey(authKey);
			
			String passcode = findStringElement(result, "<PassCode>", "</PassCode>", "");
			dataConfParam.setPassCode(passcode);
			
			String cmAddr = findStringElement(result, "<CmAddr>", "</CmAddr>", "");
			dataConfParam.setCmAddr(cmAddr);
			
			String groupUri = findStringElement(result, "<GroupUri>","</GroupUri>", "");
			dataConfParam.setGroupUri(groupUri);	
			
			// ExtConfType stays text, unlike P2pDataConf below, which becomes an int.
			String extConfType = findStringElement(result, "<ExtConfType>", "</ExtConfType>", "");
			dataConfParam.setExtConfType(extConfType);
			
			String charMan = findStringElement(result, "<Charman>", "</Charman>", "");
			dataConfParam.setCharMan(charMan);
			
			// "<P2pDataConf>0</P2pDataConf>" gives 0, the same value a missing tag produces.
			int p2pDataConf = stringToInt(findStringElement(result, "<P2pDataConf>","</P2pDataConf>", ""), 0);
			dataConfParam.setP2pDataConf(p2pDataConf);

			String confUrl = findStringElement(result, "<acConfUrl>","</acConfUrl>", "");
			dataConfParam.setConfUrl(confUrl);
			
			String dataRandom  = findStringElement(result, "<acDataRandom>","</acDataRandom>", "");
			dataConfParam.setDataRandom(dataRandom);
			
			String confCtrlRandom = findStringElement(result, "<acConfCtrlRandom>","</acConfCtrlRandom>", "");
			dataConfParam.setConfCtrlRandom(confCtrlRandom);
			
			// The tag text DataSepreated is matched exactly as written.
			int datasepreated = stringToInt(findStringElement(result, "<DataSepreated>","</DataSepreated>", ""), 0);
			dataConfParam.setDataSepreated(datasepreated);

			// Required. "<DesktopShareMode>0</DesktopShareMode>" passes 0 to
			// DesktopShareMode.getByIndex.
			DesktopShareMode desktopShareMode =DesktopShareMode.getByIndex(Integer.parseInt(findStringElement(result, "<DesktopShareMode>","</DesktopShareMode>", "")));
			dataConfParam.setDesktopShareMode(desktopShareMode);
			
			String acDataConfUrl = findStringElement(result, "<acDataConfUrl>","</acDataConfUrl>", "");
			dataConfParam.setDataConfUrl(acDataConfUrl);
			
			// In the MediaX group, the flag and the ul-prefixed values become ints defaulting to
			// 0, and the ac-prefixed values stay text defaulting to "".
			int bUSMIncorpMediaxConf = stringToInt(findStringElement(result, "<bUSMIncorpMediaxConf>","</bUSMIncorpMediaxConf>", ""), 0);
			dataConfParam.setUSMIncorpMediaxConf(bUSMIncorpMediaxConf);
			
			int mediaXConfRole = stringToInt(findStringElement(result, "<ulMediaXConfRole>","</ulMediaXConfRole>", ""), 0);
			dataConfParam.setMediaXConfRole(mediaXConfRole);

			int mediaXConfMediaTypes = stringToInt(findStringElement(result, "<ulMediaXConfMediaTypes>","</ulMediaXConfMediaTypes>", ""), 0);
			dataConfParam.setMediaXConfMediaTypes(mediaXConfMediaTypes);	
			
			String acMediaXConfType = findStringElement(result, "<acMediaXConfType>","</acMediaXConfType>", "");
			dataConfParam.setMediaXConfType(acMediaXConfType);
			
			String acMediaXConfAddress = findStringElement(result, "<acMediaXConfAddress>","</acMediaXConfAddress>", "");
			dataConfParam.setMediaXConfAddress(acMediaXConfAddress);	
			
			String acMediaXConfID = findStringElement(result, "<acMediaXConfID>","</acMediaXConfID>", "");
			dataConfParam.setMediaXConfID(acMediaXConfID);
			
			String acMediaXConfPasscode = findStringElement(result, "<acMediaXConfPasscode>","</acMediaXConfPasscode>", "");
			dataConfParam.setMediaXConfPasscode(acMediaXConfPasscode);	
			
			String acMediaXConftoken = findStringElement(result, "<acMediaXConftoken>","</acMediaXConftoken>", "");
			dataConfParam.setMediaXConftoken(acMediaXConftoken);	
			
			String acMediaXDataConfTmpToken = findStringElement(result, "<acMediaXDataConfTmpToken>","</acMediaXDataConfTmpToken>", "");
			dataConfParam.setMediaXDataConfTmpToken(acMediaXDataConfTmpToken);	
			
			String acMediaXConfAccessNumber = findStringElement(result, "<acMediaXConfAccessNumber>","</acMediaXConfAccessNumber>", "");
			dataConfParam.setMediaXConfAccessNumber(acMediaXConfAccessNumber);	
			
			String acMediaXConfSubject = findStringElement(result, "<acMediaXConfSubject>","</acMediaXConfSubject>", "");
			dataConfParam.setMediaXConfSubject(acMediaXConfSubject);	
			
			return dataConfParam;
		}
			
		// 设置主讲人/指定最大发送视频数结果通知_@SetConferenceAddressor
		public static ConfAddressor parserSvrConfAddressor(String result) {

			// The first and second speaker values are stored as text, exactly as found.
			ConfAddressor  confAddressor = new ConfAddressor();
			int confId = stringToInt(findStringElement(result, CONF_SUBJECT_ID, CONF_SUBJECT_ID_END, ""), 0);
			confAddressor.setConfId(confId);
			
			String fstSpeak = findStringElement(result, "<FstSpeak>", "</FstSpeak>", "");
			confAddressor.setFirstSpeaker(fstSpeak);
			
			String secSpeak = findStringElement(result, "<SecSpeak>", "</SecSpeak>", "");
			confAddressor.setSecondSpeaker(secSpeak);
			
			 return confAddressor; 
		}
		
		// 会议操作结果_@SvrConfOperateRst
		public static ConfCtrlOpResult parserSvrConfOperateRst(String result) {

			// Reads only the conference ID and the result, both defaulting to 0.
			ConfCtrlOpResult  confCtrlOpResult = new ConfCtrlOpResult();
			int confId = stringToInt(findStringElement(result, CONF_SUBJECT_ID, CONF_SUBJECT_ID_END, ""), 0);
			confCtrlOpResult.setConfId(confId);
			
			int rst = stringToInt(findStringElement(result, CONF_CREATE_CONF_RESULT_STA, CONF_CREATE_CONF_RESULT_END, ""), 0);
			confCtrlOpResult.setResult(rst);
			
			 return confCtrlOpResult; 
		}
		
		// 与会方操作结果_@SvrConfAttendeeOperateRst
		public static ConfAttendeeOptResult parserSvrConfAttendeeOperateRst(String result) {

			// The whole MsgBody text is stored as the attendee value without further parsing.
			ConfAttendeeOptResult  confAttendeeOptResult = new ConfAttendeeOptResult();
			int confId = stringToInt(findStringElement(result, CONF_SUBJECT_ID, CONF_SUBJECT_ID_END, ""), 0);
			confAttendeeOptResult.setConfId(confId);
			
			int rst = stringToInt(findStringElement(result, CONF_CREATE_CONF_RESULT_STA, CONF_CREATE_CONF_RESULT_END, ""), 0);
			confAttendeeOptResult.setResult(rst);
			
			String attendee = findStringElement(result, "<MsgBody>", "</MsgBody>", "");
			confAttendeeOptResult.setAttendee(attendee);
			
			 return confAttendeeOptResult; 
		}
		
		// 设置\取消所有与会方静音结果通知_@SetConferenceMuteResult
		public static ConfMuteState parserSvrConfMuteState(String result) {

			// The conference ID defaults to 0, but the state is required.
			ConfMuteState  confMuteState= new ConfMuteState();
			
			int confId = stringToInt(findStringElement(result, CONF_SUBJECT_ID, CONF_SUBJECT_ID_END, ""), 0);
			confMuteState.setConfId(confId);
			
			// Reads the unindexed "<State>"; "<State>1</State>" passes 1 to TupBool.getByIndex.
			// Indexed tags such as "<State0>" do not match because the marker ends with ">".
			int isMuted = Integer.parseInt(findStringElement(result, "<State>", "</State>", ""));
			confMuteState.setIsMuted(TupBool.getByIndex(isMuted));
			
			 return confMuteState; 
		}
		
		// 锁定\解锁会议结果通知_@SetConferenceLockResult
		public static ConfLockState parserSvrConfLockState(String result) {

			// Same shape as the mute parser, but the flag is stored as the lock state.
			ConfLockState  confLockState= new ConfLockState();
			
			int confId = stringToInt(findStringElement(result, CONF_SUBJECT_ID, CONF_SUBJECT_ID_END, ""), 0);
			confLockState.setConfId(confId);
			
			int isLocked = Integer.parseInt(findStringElement(result, "<State>", "</State>", ""));
			
			confLockState.setIsLocked(TupBool.getByIndex(isLocked));
			
			 return confLockState; 
		}	
		
		// 会议迁移事件通知_@SvrConfBeTransferRst
		 public static ConfBeTransferResult parserSvrConfBeTransferRst(String result) {
			    
			 	// Reads a conference transfer notice. IDs default to 0 and texts to "", but six
			 	// integer tags must all be present because they use Integer.parseInt:
			 	// ConfMediaType, ConfMode, ConfRole, USMIncorpMediaxConf, MediaXConfRole and
			 	// MediaXConfMediaTypes.
			 	ConfBeTransferResult confBeTransferResult= new ConfBeTransferResult();
			 	
				int confId =  stringToInt(findStringElement(result, CONF_SUBJECT_ID, CONF_SUBJECT_ID_END, ""), 0);
				confBeTransferResult.setConfId(confId);
				
				int callId = stringToInt(findStringElement(result, CONF_CONNECT_RESULT_CALLID_STA, CONF_CONNECT_RESULT_CALLID_END, ""), 0);
				confBeTransferResult.setCallId(callId);

				String groupUri = findStringElement(result, "<GroupUri>", "</GroupUri>", "");
				confBeTransferResult.setGroupUri(groupUri);
				
				String confIndex = findStringElement(result, "<ConfIndex>", "</ConfIndex>", "");
				confBeTransferResult.setConfIndex(confIndex);
				
				int confMediaType = Integer.parseInt(findStringElement(result, "<ConfMediaType>", "</ConfMediaType>", ""));
				confBeTransferResult.setConfMediaType(confMediaType);
				
				int confMode =  Integer.parseInt(findStringElement(result, "<ConfMode>", "</ConfMode>", ""));
				confBeTransferResult.setConfMode(confMode);
				
				int confRole = Integer.parseInt(findStringElement(result, "<ConfRole>", "</ConfRole>", ""));
				confBeTransferResult.setConfRole(confRole);
				
				String acSubject = findStringElement(result, "<acSubject>", "</acSubject>", "");
				confBeTransferResult.setConfSubject(acSubject);
			    
				int usmIncorpMediaxConf = Integer.parseInt(findStringElement(result, "<USMIncorpMediaxConf>", "</USMIncorpMediaxConf>", ""));
				confBeTransferResult.setConfUSMIncorpMediaxConf(usmIncorpMediaxConf);
				
				// These tags lack the ac prefix that parserDataConfParam uses, for example
				// "<MediaXConfType>" rather than "<acMediaXConfType>", though the subject above
				// keeps it as acSubject.
				String mediaXConfType = findStringElement(result, "<MediaXConfType>", "</MediaXConfType>", "");
				confBeTransferResult.setMediaXConfType(mediaXConfType);
				
				
				String mediaXConfAddress = findStringElement(result, "<MediaXConfAddress>", "</MediaXConfAddress>", "");
				confBeTransferResult.setMediaXConfAddress(mediaXConfAddress);
				
				String mediaXConfID = findStringElement(result, "<MediaXConfID>", "</MediaXConfID>", "");
				confBeTransferResult.setMediaXConfID(mediaXConfID);
				
				String mediaXConfPasscode = findStringElement(result, "<MediaXConfPasscode>", "</MediaXConfPasscode>", "");
				confBeTransferResult.setMediaXConfPasscode(mediaXConfPasscode);
				
				String mediaXConftoken = findStringElement(result, "<MediaXConftoken>", "</MediaXConftoken>", "");
				confBeTransferResult.setMediaXConftoken(mediaXConftoken);
				
				
				String acMediaXDataConfTmpToken = findStringElement(result, "<MediaXDataConfTmpToken>",
						"</MediaXDataConfTmpToken>", "");
				confBeTransferResult.setMediaXDataConfTmpToken(acMediaXDataConfTmpToken);
					
				String acMediaXConfAccessNumber = findStringElement(result, "<MediaXConfAccessNumber>",
						"</MediaXConfAccessNumber>", "");
				confBeTransferResult.setMediaXConfAccessNumber(acMediaXConfAccessNumber);
					
				String acMediaXConfSubject = findStringElement(result, "<MediaXConfSubject>", "</MediaXConfSubject>", "");
				confBeTransferResult.setMediaXConfSubject(acMediaXConfSubject);
						
				int mediaXConfRole = Integer.parseInt(findStringElement(result, "<MediaXConfRole>", "</MediaXConfRole>", ""));
				confBeTransferResult.setMediaXConfRole(mediaXConfRole);
				
				int mediaXconfMediaTypes = Integer.parseInt(findStringElement(result, "<MediaXConfMediaTypes>", "</MediaXConfMediaTypes>", ""));
				
				confBeTransferResult.setMediaXConfMediaTypes(mediaXconfMediaTypes);
				 
			    return confBeTransferResult; 
				}
		 
		   // 会议迁移结果通知_@SvrConfTransferRst
		  public static ConfTransferResult parserSvrConfTransferRst(String result) {
			  
			    // Reads three ints, all defaulting to 0 when missing.
			    ConfTransferResult confTransferResult = new ConfTransferResult();
			
				int confId = stringToInt(findStringElement(result, CONF_SUBJECT_ID, CONF_SUBJECT_ID_END, ""), 0);
				
				confTransferResult.setConfId(confId);
				
				int callId = stringToInt(findStringElement(result, CONF_CONNECT_RESULT_CALLID_STA, CONF_CONNECT_RESULT_CALLID_END, ""), 0);
				confTransferResult.setCallId(callId);
				
				int rst = stringToInt(findStringElement(result, CONF_CREATE_CONF_RESULT_STA, CONF_CREATE_CONF_RESULT_END, ""), 0);
				confTransferResult.setResult(rst);

				return confTransferResult;
			  
		  }
		  
		  // 一键直达结果通知
		  // <CreateConfResult><Result>0</Result><ConfId>189652</ConfId></CreateConfResult>
			// @SetOneKeyResult
		  public static ConfOneKeyConnectResult parserSvrConfOneKeyCnnt(String result){
			  // ConfMediaType is required here. The sample above has no ConfMediaType, so a
			  // message like it would throw at that step.
			  ConfOneKeyConnectResult confOneKeyConnectResult = new ConfOneKeyConnectResult();
			  
			  int confId = stringToInt(findStringElement(result, CONF_SUBJECT_ID, CONF_SUBJECT_ID_END, ""), 0);
				confOneKeyConnectResult.setConfId(confId);
				
				int rst = stringToInt(findStringElement(result, CONF_CREATE_CONF_RESULT_STA, CONF_CREATE_CONF_RESULT_END, ""), 0);
				confOneKeyConnectResult.setResult(rst);
				
				int confMediaType = Integer.parseInt(findStringElement(result, CONF_CREATE_CONF_MEDIA_TYPE_STA, CONF_CREATE_CONF_MEDIA_TYPE_END, ""));
				confOneKeyConnectResult.setConfMediaType(confMediaType);
				return confOneKeyConnectResult;
			  }
		  
			// <AddMemberResult><Result>0</Result><ConfId>189652</ConfId>/callList><Attendees>69691230</Attendees>
			// </AddMemberResult>
		  //add Attendee
		  // 会议添加呼叫结果通知
		public static ConfAddAttendeeResult parserConfAddAttendeeResult(
				String result) {
			
			// Reads one Attendees string and wraps it in a new single-element list. Even a missing
			// tag yields a list containing "" rather than an empty list.
			ConfAddAttendeeResult confAddAttendeeResult = new ConfAddAttendeeResult();
			List<String> list = new ArrayList<String>();

			int confId = stringToInt(findStringElement(result, CONF_SUBJECT_ID,CONF_SUBJECT_ID_END, ""), 0);
			confAddAttendeeResult.setConfId(confId);

			int rst = stringToInt(findStringElement(result,CONF_CREATE_CONF_RESULT_STA, CONF_CREATE_CONF_RESULT_END, ""), 0);
			confAddAttendeeResult.setResult(rst);

			// Only the first Attendees occurrence is read, as one string.
			String attendee = findStringElement(result, "<Attendees>",
					"</Attendees>", "");
			list.add(attendee);
			confAddAttendeeResult.setAttendees(list);
			return confAddAttendeeResult;
		}
		  
		  // 获取会议列表信息,@SvrConfList
		public static ConfRefreshList parserSvrConfList(String result) {
			// Builds the member list. AttendeeCount sets how many indexed records are read, from 0
			// to count minus 1, and a missing count gives 0 and an empty list.
			ConfRefreshList confRefreshList = new ConfRefreshList();
			List<ConfMember> list = new ArrayList<ConfMember>();

			int confId = stringToInt(findStringElement(result, CONF_SUBJECT_ID,
					CONF_SUBJECT_ID_END, ""), 0);
			confRefreshList.setConfId(confId);

			int atendeeCount = stringToInt( findStringElement(result, "<AttendeeCount>","</AttendeeCount>", ""), 0);
			confRefreshList.setAtendeeCount(atendeeCount);
			        
			// Unlike the fixed 52-slot loops, this loop follows the count given in the message.
			for (int i = 0; i < confRefreshList.getAtendeeCount(); i++) {
				ConfMember confMember = new ConfMember();

				// For i = 2 the markers are "<AttendeeNumber2>" and "</AttendeeNumber2>". The
				// trailing ">" keeps them from matching "<AttendeeNumber20>", and
				// "<AttendeeNumber2>" does not occur inside "<AttendeeFullNumber2>".
				String attendeeNumber = findStringElement(result,
						"<AttendeeNumber" + i + ">", "</AttendeeNumber" + i
								+ ">", "");

				String attendeeFullNumber = findStringElement(result,
						"<AttendeeFullNumber" + i + ">", "</AttendeeFullNumber"
								+ i + ">", "");

				// Role, State, Right, AttendeeID and ulShare use Integer.parseInt. Each counted
				// record must carry all five numeric tags, or NumberFormatException ends the
				// parse.
				ConfRole role =ConfRole.getByIndex(Integer.parseInt(findStringElement(result, "<Role" + i
								+ ">", "</Role" + i + ">", "")));
				confMember.setRole(role);

				// The per-member state is mapped through ConfAttendeeState.getByIndex, not
				// TupBool.
				ConfAttendeeState roleState =ConfAttendeeState.getByIndex(Integer.parseInt(findStringElement(result, "<State" + i
								+ ">", "</State" + i + ">", "")));
				confMember.setState(roleState);

				int roleRight = Integer.parseInt(findStringElement(result, "<Right" + i
						+ ">", "</Right" + i + ">", ""));
				confMember.setRight(roleRight);

				int attendeeID = Integer.parseInt(findStringElement(result, "<AttendeeID"
						+ i + ">", "</AttendeeID" + i + ">", ""));
				confMember.setAttendeeID(attendeeID);

				// The two link values and the attendee name stay text and default to "" when
				// absent.
				String linkDesktop = findStringElement(result, "<LinkDesktop"
						+ i + ">", "</LinkDesktop" + i + ">", "");
				confMember.setLinkDesktop(linkDesktop);

				String linkIPPhone = findStringElement(result, "<LinkIPPhone" + i
						+ ">", "</LinkIPPhone" + i + ">", "");
				confMember.setLinkIPPhone(linkIPPhone);

				String attendeeName = findStringElement(result,
						"<acAttendeeName" + i + ">", "</acAttendeeName" + i
								+ ">", "");
				confMember.setAttendeeName(attendeeName);

				int ulShare = Integer.parseInt(findStringElement(result, "<ulShare" + i
						+ ">", "</ulShare" + i + ">", ""));
				confMember.setAttendeeShareStatus(ulShare);

				confMember.setAttendeeNumber(attendeeNumber);
				confMember.setAttendeeFullNumber(attendeeFullNumber);
				list.add(confMember);
			}
			confRefreshList.setConfMemberList(list);
			return confRefreshList;
		}
		  
		  
		  
		// <CallInfo>
		// <CalleeNum></CalleeNum>
		// <CallerNum></CallerNum>
		// <CallId>20660332</CallId>
		// </CallInfo>
		private static final String CTD_CALLER_NUM = "<CallerNum>";
		private static final String CTD_CALLER_NUM_END = "</CallerNum>";
		private static final String CTD_CALLED_NUM_STA = "<CalleeNum>";
		private static final String CTD_CALLED_NUM_END = "</CalleeNum>";
		private static final String CTD_CALL_ID_STA = "<CallId>";
		private static final String CTD_CALL_ID_END = "</CallId>";
		public static CTDInfo paserCtdCallInfo(String ctdInfo) {
			// The call ID defaults to 0. The caller and callee numbers default to "", the same as
			// the empty elements in the sample above.
			CTDInfo cdtInfo = new CTDInfo();

			cdtInfo.setCtdCallId(stringToInt(findStringElement(ctdInfo,
					CTD_CALL_ID_STA, CTD_CALL_ID_END, ""), 0));
			cdtInfo.setCtdCallerNum(findStringElement(ctdInfo, CTD_CALLER_NUM,
					CTD_CALLER_NUM_END, ""));
			cdtInfo.setCtdCalleeNum(findStringElement(ctdInfo,
					CTD_CALLED_NUM_STA, CTD_CALLED_NUM_END, ""));
			return cdtInfo;
		}
		
		//电话添加成员是否支持
		private static final String Convene_Judge_SipAccountID = "<accountId>";
		/**
		 * Uses "<accountId>" as parserRegisterAck does, together with a generic "<flag>" tag; the
		 * first "<flag>" in the message is the one taken.
		 */
		private static final String Convene_Judge_SipAccountID_END = "</accountId>";
		private static final String Convene_Judge_UnSupportConevne ="<flag>";
		private static final String Convene_Judge_UnSupportConevne_END ="</flag>";
		public static TupUnSupportConvene paserConvene(String convene){
			// Both values default to 0 when absent.
			TupUnSupportConvene tempConvene = new TupUnSupportConvene();
			tempConvene.setSipAccountID(stringToInt(findStringElement(convene, Convene_Judge_SipAccountID, Convene_Judge_SipAccountID_END, ""), 0));
			tempConvene.setUnSupportConevne(stringToInt(findStringElement(convene, Convene_Judge_UnSupportConevne, Convene_Judge_UnSupportConevne_END, ""), 0));
			return tempConvene;
		}
		
		// -----解析手机入会会议信息 start----
		private static final String CONF_ID = "<ulConfID>";
		/**
		 * Tags for parserUsmIncAsStatusInfo; the numeric ones carry the ul prefix and the text
		 * ones the ac prefix.
		 */
		private static final String CONF_ID_EN = "</ulConfID>";
		private static final String CONF_START_ID = "<ulConfStartTime>";
		private static final String CONF_START_ID_EN = "</ulConfStartTime>";
		private static final String CONF_LENGTH = "<ulConfLength>";
		private static final String CONF_LENGTH_EN = "</ulConfLength>";
		private static final String CONF_CYCLETYPE = "<ulConfCyCleType>";
		private static final String CONF_CYCLETYPE_EN = "</ulConfCyCleType>";
		private static final String CONF_MEDIA = "<ulConfMedia>";
		private static final String CONF_MEDIA_EN = "</ulConfMedia>";
		private static final String CONF_MEDIA_STATUS = "<ulConfMediaStatus>";
		private static final String CONF_MEDIA_STATUS_EN = "</ulConfMediaStatus>";
		private static final String CONF_STATE = "<ulConfState>";
		private static final String CONF_STATE_EN = "</ulConfState>";
		private static final String CONF_LOCK_STATE = "<ulConfLockState>";
		private static final String CONF_LOCK_STATE_EN = "</ulConfLockState>";
		private static final String CONF_SUBJECT = "<acConfSubject>";
		private static final String CONF_SUBJECT_EN = "</acConfSubject>";
		private static final String CONF_ACCESSNUMBER = "<acConfAccessNumber>";
		private static final String CONF_ACCESSNUMBER_EN = "</acConfAccessNumber>";
		private static final String CONF_CANLISTEN = "<acCanListen>";
		private static final String CONF_CANLISTEN_EN = "</acCanListen>";
		private static final String CONF_ISMUTE = "<acMute>";
		private static final String CONF_ISMUTE_EN = "</acMute>";
		private static final String CONF_ISSPEAKING = "<acSpeaking>";
		private static final String CONF_ISSPEAKING_EN = "</acSpeaking>";
		private static final String CONF_HANDSSTATE = "<acHandsState>";
		private static final String CONF_HANDSSTATE_EN = "</acHandsState>";

		/** 解析手机入会会议信息 */
		public static UsmIncCallASConfStatus parserUsmIncAsStatusInfo(String xmlRecv) {
			// Reads the conference status. The eight ul-prefixed values become ints defaulting to
			// 0, and the subject and the text fields after it stay strings defaulting to "".
			UsmIncCallASConfStatus incCallASConfStatus = new UsmIncCallASConfStatus();

			incCallASConfStatus.setConfID(stringToInt(findStringElement(xmlRecv,
					CONF_ID, CONF_ID_EN, ""), 0));
			// The start time must fit in an int; larger numbers fall back to 0 through
			// stringToInt.
			incCallASConfStatus.setConfStartTime(stringToInt(findStringElement(
					xmlRecv, CONF_START_ID, CONF_START_ID_EN, ""), 0));
			incCallASConfStatus.setConfLength(stringToInt(findStringElement(
					xmlRecv, CONF_LENGTH, CONF_LENGTH_EN, ""), 0));
			incCallASConfStatus.setConfCyCleType(stringToInt(findStringElement(
					xmlRecv, CONF_CYCLETYPE, CONF_CYCLETYPE_EN, ""), 0));
			incCallASConfStatus.setConfMedia(stringToInt(findStringElement(
					xmlRecv, CONF_MEDIA, CONF_MEDIA_EN, ""), 0));
			incCallASConfStatus.setConfMediaStatus(stringToInt(findStringElement(xmlRecv,
	                CONF_MEDIA_STATUS, CONF_MEDIA_STATUS_EN, ""), 0));
			incCallASConfStatus.setConfState(stringToInt(findStringElement(
					xmlRecv, CONF_STATE, CONF_STATE_EN, ""), 0));
			incCallASConfStatus.setConfLockState(stringToInt(findStringElement(
					xmlRecv, CONF_LOCK_STATE, CONF_LOCK_STATE_EN, ""), 0));
			incCallASConfStatus.setConfSubject(findStringElement(xmlRecv,
					CONF_SUBJECT, CONF_SUBJECT_EN, ""));
			// Each of the following five tags is stored in its own field.
			incCallASConfStatus.setConfAccessNumber(findStringElement(xmlRecv,
					CONF_ACCESSNUMBER, CONF_ACCESSNUMBER_EN, ""));
			incCallASConfStatus.setCanListen(findStringElement(xmlRecv,
					CONF_CANLISTEN, CONF_CANLISTEN_EN, ""));
			incCallASConfStatus.setMute(findStringElement(xmlRecv,
					CONF_ISMUTE, CONF_ISMUTE_EN, ""));
			incCallASConfStatus.setSpeaking(findStringElement(xmlRecv,
					CONF_ISSPEAKING, CONF_ISSPEAKING_EN, ""));
			incCallASConfStatus.setHandsState(findStringElement(xmlRecv,
					CONF_HANDSSTATE, CONF_HANDSSTATE_EN, ""));
			return incCallASConfStatus;
		}

}
