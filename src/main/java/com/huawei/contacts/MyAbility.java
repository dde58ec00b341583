/*
 * Decodes a capability string of '0'/'1' characters into boolean feature switches and answers
 * feature queries from them. The constructor walks the string once and maps each character
 * position to one setter. Positions with no mapping are skipped, and positions past the end of the
 * string keep their field defaults. Most getters return the stored flag, but several combine it
 * with process-wide state read at call time from CommonVariables, SelfDataHandler, DeviceManager
 * or the static ConferenceAbility delegate, so their answers can change while the object does not.
 * The mix methods near the end build compound checks from the simple getters, chaining VoIP, CTC
 * and conference abilities.
 */
package com.huawei.contacts;

import com.huawei.common.CommonVariables;
import com.huawei.config.PackageConfiguration;
import com.huawei.device.DeviceManager;

import java.io.Serializable;

/**
 * Serializable, and implements ConferenceAbility only by forwarding to a static delegate that
 * every instance shares.
 */
public class MyAbility implements Serializable, ConferenceAbility {

    /**
     * Static fields are not serialized, so the conferenceAbility delegate is never part of the
     * serialized form; a deserialized copy uses whatever delegate the current process holds.
     */
    private static final long serialVersionUID = -8790935014711074150L;

    /**
     * Keeps the raw capability string for toString; it stays empty when the constructor receives
     * null.
     */
    private String funcId = "";

    private boolean isShortMessageAbility = false;

    /**
     * Defaults to true, unlike most flags here, so a capability string shorter than 4 characters
     * leaves IM enabled.
     */
    private boolean isIMAbility = true;

    /**
     * CTC MDN
     */
    private boolean ctcFlag;

    /**
     * CTD MDN
     */
    private boolean ctdFlag;

    /**
     * VoIP
     */
    private boolean voipFlag;

    private boolean isMediaX;

    private boolean isNews;

    private boolean isConfigCountryCode;

    //匹配手机后分配EC
    private boolean isMatchMobile;

    private boolean phoneDataConferenceAbility;

    private boolean padDataConferenceAbility;

    private boolean videoConferenceAbility;

    private boolean isConstGroupAbility;

    private boolean isAllowBookConference;

    private boolean referAbility;

    private boolean isVideoCallAbility;

    private boolean isPresenceForwardAbility = false;

    private boolean isConfForwad;

    private boolean departmentNoticeAbility;

    private boolean isCallHoldAbility;

    private boolean isCallLimit;

    private boolean isCallWait;

    private boolean isCallForwardingUnconditional = false;

    private boolean isCallForwardingOnBusy = false;

    private boolean isCallForwardingNoReplay = false;

    private boolean isCallForwardingOffline = false;

    private boolean isVoiceMailAbility = false;

    /**
     * Also true by default, so a string ending before index 33 leaves presence on, still subject
     * to the power-mode checks in the getters.
     */
    private boolean isPresenceAbility = true;

    private boolean isCTDWarning = false;

    private boolean isCTCWarning = false;

    // whether Contacts supports LBS or not
    private boolean isLBSAbility = false;

    // whether Contacts supports Search Near Reachable user or not
    private boolean isSNRAbility = false;

    private boolean voip3GAbility = false;

    private boolean serverCallLogAbility = false;

    private boolean createNewGroupAbility = false;

    private boolean dNDAbility = false;

    private boolean umAbility = false;

    private boolean msgLogAbility = false;

    private boolean dynLabelAbility = false;

    private boolean autoAnswer;

    private boolean autoConfAnswer = false;

    private boolean visualVoiceMail = false;

    private boolean qosAbility = false;

    private boolean voipQueryAbility = false;

    private boolean discussGroupAbility = false;

    /**
     * True by default; index 51 clears it when that character is '1', the inverse of every other
     * position.
     */
    private boolean allowCopy = true;

    private boolean disableTLSandSRTP = false;

    private boolean receiveGroupMsgEnable = false;

    private boolean agcEnable = false;

    private boolean pushEnable = false;

    private boolean callReportEnable = false;

    private boolean versionHistoryEnable = false;

    /**
     * The value of this variables indicates whether CIRCLE function switch is opened or not.
     */
    private boolean circleEnable = false;

    private boolean publicAccountEnable = false;

    private boolean historyMsgMerger = false;

    private boolean transferBeforeAnswer = false;

    private boolean eventNotifyServer = false;

    private boolean umHttpsTransMode = false;

    private boolean syncRecentChatRecord = false;

    private boolean multiTerminalLogin = false;

    private boolean supportGroupZone;

    private boolean supportGolfMail = false;

    /**
     * True by default, and isAllUmAbility ORs this flag in, so a string without a '0' at index 68
     * makes isAllUmAbility return true.
     */
    private boolean supportGroupFile = true;

    private boolean supportAccountProtection = false;

    /**
     * One delegate for all instances, replaced only through configConferenceAbility and set to
     * ConferenceAbilityEC3 until then; isCtcFlag, isMediaX and isAllowBookConference are all gated
     * by its isConferenceAbility answer.
     */
    private static ConferenceAbility conferenceAbility = new ConferenceAbilityEC3();

    @Override
    public boolean isConferenceAbility() {
        // The answer comes from the static delegate at call time, not from the capability string.
        return conferenceAbility.isConferenceAbility();
    }

    @Override
    public boolean isCreateVideoConferenceAbility() {
        return conferenceAbility.isCreateVideoConferenceAbility();
    }

    public MyAbility(String id) {
        // A null id leaves every field at its declared default and funcId empty; the
        // CommonVariables and PackageConfiguration overrides are read only inside the loop, so
        // none of them apply in that case.
        if (id != null) {
            funcId = id;

            char[] funcCondition = id.toCharArray();
            // Position i of the string selects the feature, and each character is read once, so
            // the string length bounds how many switches get set. For example, "1001" turns short
            // message on, sets CTC and CTD to the global CommonVariables values alone, turns IM
            // on, and leaves every other flag at its default.
            for (int i = 0, len = funcCondition.length; i < len; i++) {
                char bitChar = funcCondition[i];
                // Only the character '1' yields true; '0' and any other character yield false.
                boolean canUse = charToBoolean(bitChar);

                switch (i) {
                    case 0:
                        setShortMessageAbility(canUse);
                        break;
                    case 1:
                        // The global CTC setting forces this on even when the character is '0',
                        // and the global side cannot clear a '1'. The OR happens only here, so
                        // later setCtcFlag calls store the raw value.
                        setCtcFlag(CommonVariables.getIns().getIsCTC() || canUse);
                        break;
                    case 2:
                        // Same OR with the global CTD switch as for CTC, but isCtdFlag applies no
                        // conference-delegate gate afterwards.
                        setCtdFlag(CommonVariables.getIns().getIsCTD() || canUse);
                        break;
                    case 3:
                        setIMAbility(canUse);
                        break;
                    // VoIP is on when the global switch or the character is set, but
                    // PackageConfiguration.isOnlyForMAA() turns it off regardless of both; for
                    // example, a '1' here with isOnlyForMAA true stores false.
                    case 4:
                        // 是否支持VOIP功能
                        setVoipFlag((CommonVariables.getIns().getIsVoip() || canUse) && !PackageConfiguration.isOnlyForMAA());
                        break;
                    // ***********************the 5rd bit is reserved, don't use it ***************************
                    case 5:
                        break;
                    case 6:
                        // The phone and pad data-conference bits (indexes 6 and 7) are each ORed
                        // with the same global isAllowDataConference switch, so that switch turns
                        // both on together.
                        setPhoneDataConferenceAbility(CommonVariables.getIns().isAllowDataConference() || canUse);
                        break;
                    case 7:
                        setPadDataConferenceAbility(CommonVariables.getIns().isAllowDataConference() || canUse);
                        break;
                    // Indexes 8 and 10 to 13 have no case and fall through to default, so their
                    // characters are read but change nothing.
                    case 9:
                        setVideoConferenceAbility(canUse);
                        break;
                    case 14:
                        setMediaX(canUse);
                        break;
                    case 15:
                        setNews(canUse);
                        break;
                    case 16:
                        setConfigCountryCode(canUse);
                        break;
                    case 17:
                        setMatchMobile(canUse);
                        break;
                    case 18:
                        setAllowBookConference(canUse);
                        break;
                    case 19:
                        setReferAbility(canUse);
                        break;
                    case 20:
                        setPresenceForwardAbility(canUse);
                        break;
                    case 21:
                        setVideoCallAbility(canUse);
                        break;
                    case 22:
                        setConfForwad(canUse);
                        break;
                    case 23:
                        setDepartmentNoticeAbility(canUse);
                        break;
                    case 24:
                        setConstGroupAbility(canUse);
                        break;
                    case 25:
                        setCallHoldAbility(canUse);
                        break;
                    case 26:
                        setCallLimit(canUse);
                        break;
                    case 27:
                        setCallWait(canUse);
                        break;
                    case 28:
                        setCallForwardingUnconditional(canUse);
                        break;
                    case 29:
                        setCallForwardingOnBusy(canUse);
                        break;
                    case 30:
                        setCallForwardingNoReplay(canUse);
                        break;
                    case 31:
                        setCallForwardingOffline(canUse);
                        break;
                    case 32:
                        setVoiceMailAbility(canUse);
                        break;
                    case 33:
                        // Index 33 is the only position that can clear presence, which otherwise
                        // stays on from its default.
                        setPresenceAbility(canUse);
                        break;
                    case 34:
                        setCTDWarning(canUse);
                        break;
                    case 35:
                        setCTCWarning(canUse);
                        break;
                    case 36:
                        setLBSAbility(canUse);
                        break;
                    case 37:
                        setSNRAbility(canUse);
                        break;
                    case 38:
                        setVoip3GAbility(canUse);
                        break;
                    case 39:
                        setServerCallLogAbility(canUse);
                        break;
                    case 40:
                        setCreateNewGroupAbility(canUse);
                        break;
                    case 41:
                        setDNDAbility(canUse);
                        break;
                    case 42:
                        setUmAbility(canUse);
                        break;
                    case 43:
                        setMsgLogAbility(canUse);
                        break;
                    case 44:
                        setDynLabelAbility(canUse);
                        break;
                    case 45:
                        setAutoAnswer(canUse);
                        break;
                    case 46:
                        setAutoConfAnswer(canUse);
                        break;
                    case 47:
                        setVisualVoiceMail(canUse);
                        break;
                    case 48:
                        setQosAbility(canUse);
                        break;
                    case 49:
                        setVoipQueryAbility(canUse);
                        break;
                    case 50:
                        setDiscussGroupAbility(canUse);
                        break;
                    case 51:
                        // Inverted: '1' at index 51 disallows copying, while '0' or any other
                        // character allows it.
                        setAllowCopy(!canUse);
                        break;
                    case 52:
                        setDisableTLSandSRTP(canUse);
                        break;
                    case 53:
                        setReceiveGroupMsgEnable(canUse);
                        break;
                    case 54:
                        setAgcEnable(canUse);
                        break;
                    case 55:
                        setPushEnable(canUse);
                        break;
                    case 56:
                        setCallReportEnable(canUse);
                        break;
                    case 57:
                        setVersionHistoryEnable(canUse);
                        break;
                    case 58:
                        setCircleEnable(canUse);
                        break;
                    case 59:
                        setPublicAccountEnable(canUse);
                        break;
                    case 60:
                        setHistoryMsgMergerEnable(canUse);
                        break;
                    case 61:
                        setTransferBeforeAnswer(canUse);
                        break;
                    case 62:
                        setEventNotifyServer(canUse);
                        break;
                    case 63:
                        setUmHttpsTransMode(canUse);
                        break;
                    case 64:
                        setSyncRecentChatRecord(canUse);
                        break;
                    case 65:
                        setMultiTerminalLogin(canUse);
                        break;
                    case 66:
                        setSupportGroupZone(canUse);
                        break;
                    case 67:
                        setSupportGolfMail(canUse);
                        break;
                    case 68:
                        setSupportGroupFile(canUse);
                        break;
                    case 69:
                        setSupportAccountProtection(canUse);
                        break;
                    // Covers the skipped indexes and anything past 69, so a longer string is
                    // accepted and its extra characters are ignored.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 是否支持短信
     */
    public boolean isShortMessageAbility() {
        return isShortMessageAbility;
    }

    public void setShortMessageAbility(boolean isShortMessageAbility) {
        this.isShortMessageAbility = isShortMessageAbility;
    }

    /**
     * 判断是否支持CTC
     */
    public boolean isCtcFlag() {
        // Even with ctcFlag set, this returns false whenever the static conference delegate
        // reports no conference ability.
        return isConferenceAbility() && ctcFlag;
    }

    /**
     * Stores the value as given; the OR with the global CTC switch happens only in the
     * constructor.
     */
    public void setCtcFlag(boolean ctcFlag) {
        this.ctcFlag = ctcFlag;
    }

    public boolean isCtdFlag() {
        return ctdFlag;
    }

    public void setCtdFlag(boolean ctdFlag) {
        this.ctdFlag = ctdFlag;
    }

    /**
     * 判断是否支持VOIP功能
     */
    public boolean isVoipFlag() {
        return voipFlag;
    }

    /**
     * Stores the value as given; the isOnlyForMAA check from the constructor is not reapplied
     * here.
     */
    public void setVoipFlag(boolean voipFlag) {
        this.voipFlag = voipFlag;
    }

    /**
     * EC是否是Mediax的会议
     */
    public boolean isMediaX() {
        // Uses the same conference-delegate gate as isCtcFlag.
        return isConferenceAbility() && this.isMediaX;
    }

    public void setMediaX(boolean isMediaX) {
        this.isMediaX = isMediaX;
    }

    public boolean isNews() {
        return isNews;
    }

    public void setNews(boolean isNews) {
        this.isNews = isNews;
    }

    /**
     * 是否支持配置国家码
     */
    public boolean isConfigCountryCode() {
        return isConfigCountryCode;
    }

    public void setConfigCountryCode(boolean isConfigCountryCode) {
        this.isConfigCountryCode = isConfigCountryCode;
    }

    /**
     *是否支持分配EC
     */
    public boolean isMatchMobile() {
        return isMatchMobile;
    }

    public void setMatchMobile(boolean isMatchMobile) {
        this.isMatchMobile = isMatchMobile;
    }

    /**
     * 是否具备加入DATA会议的能力,加入会议不需判断是否支持MS
     */
    public boolean isJoinInDataConferenceAbility() {
        // 非UC2.0用户直接返回true，否则取决于手机data会议能力
        return (!CommonVariables.getIns().isUCTwo()) ||
               this.phoneDataConferenceAbility;
    }

    /**
     * 是否具备创建手机data会议ability
     */
    public boolean isCreateDataConferenceAbility() {
        // Unlike isJoinInDataConferenceAbility, this ignores the isUCTwo state and returns the
        // phone bit as decoded, including the isAllowDataConference override from the constructor.
        return this.phoneDataConferenceAbility;
    }

    public void setPhoneDataConferenceAbility(boolean phoneDataConferenceAbility) {
        this.phoneDataConferenceAbility = phoneDataConferenceAbility;
    }

    /**
     * 是否具备创建平板data会议ability
     */
    public boolean isPadDataConferenceAbility() {
        return padDataConferenceAbility;
    }

    public void setPadDataConferenceAbility(boolean padDataConferenceAbility) {
        this.padDataConferenceAbility = padDataConferenceAbility;
    }

    /**
     * 是否具备创建视频会议点播ability
     */
    public boolean isVideoConferenceAbility() {
        return videoConferenceAbility;
    }

    public void setVideoConferenceAbility(boolean videoConferenceAbility) {
        this.videoConferenceAbility = videoConferenceAbility;
    }

    /**
     * 检查是否支持预约会议功能
     */
    public boolean isAllowBookConference() {
        // Also gated by the conference delegate, so mixPadConferenceAbility loses this term when
        // the delegate reports no conference ability.
        return isConferenceAbility() && this.isAllowBookConference;
    }

    public void setAllowBookConference(boolean isAllowBookConference) {
        this.isAllowBookConference = isAllowBookConference;
    }

    /**
     * ref能力
     */
    public boolean isReferAbility() {
        return this.referAbility;
    }

    public void setReferAbility(boolean refferAbility) {
        this.referAbility = refferAbility;
    }

    /**
     * 是否支持视频通话
     */
    public boolean isVideoCallAbility() {
        return this.isVideoCallAbility;
    }

    public void setVideoCallAbility(boolean isVideoCallAbility) {
        this.isVideoCallAbility = isVideoCallAbility;
    }

    /**
     * 是否具备IM即时通信能力
     */
    public boolean isIMAbility() {
        return this.isIMAbility;
    }

    public void setIMAbility(boolean isIMAbility) {
        this.isIMAbility = isIMAbility;
    }

    public boolean isPresenceForwardAbility() {
        return isPresenceForwardAbility;
    }

    public void setPresenceForwardAbility(boolean presenceForwardAbility) {
        isPresenceForwardAbility = presenceForwardAbility;
    }

    public boolean isConfForwad() {
        return isConfForwad;
    }

    public void setConfForwad(boolean isConfForwad) {
        this.isConfForwad = isConfForwad;
    }

    public boolean isDepartmentNoticeAbility() {
        return departmentNoticeAbility;
    }

    public void setDepartmentNoticeAbility(boolean departmentNoticeAbility) {
        this.departmentNoticeAbility = departmentNoticeAbility;
    }

    /**
     * 是否支持固定群
     */
    public boolean isConstGroupAbility() {
        return this.isConstGroupAbility;
    }

    public void setConstGroupAbility(boolean isConstGroupAbility) {
        this.isConstGroupAbility = isConstGroupAbility;
    }

    /**
     * 是否支持通话保持能力
     */
    public boolean isCallHoldAbility() {
        return this.isCallHoldAbility;
    }

    public void setCallHoldAbility(boolean isCallHoldAbility) {
        this.isCallHoldAbility = isCallHoldAbility;
    }

    /**
     * 是否支持呼叫限制能力
     */
    public boolean isCallLimit() {
        return isCallLimit;
    }

    public void setCallLimit(boolean isCallLimit) {
        this.isCallLimit = isCallLimit;
    }

    public boolean isCallWait() {
        return isCallWait;
    }

    public void setCallWait(boolean isCallWait) {
        this.isCallWait = isCallWait;
    }

    /**
     * 是否支持无条件呼叫转移能力
     */
    public boolean isCallForwardingUnconditional() {
        return isCallForwardingUnconditional;
    }

    public void setCallForwardingUnconditional(boolean isCallForwardingUnconditional) {
        this.isCallForwardingUnconditional = isCallForwardingUnconditional;
    }

    /**
     * 是否支持遇忙呼叫转移能力
     */
    public boolean isCallForwardingOnBusy() {
        return isCallForwardingOnBusy;
    }

    public void setCallForwardingOnBusy(boolean isCallForwardingOnBusy) {
        this.isCallForwardingOnBusy = isCallForwardingOnBusy;
    }

    /**
     * 是否支持无应答呼叫转移能力
     */
    public boolean isCallForwardingNoReplay() {
        return isCallForwardingNoReplay;
    }

    public void setCallForwardingNoReplay(boolean isCallForwardingNoReplay) {
        this.isCallForwardingNoReplay = isCallForwardingNoReplay;
    }

    /**
     * 是否支持不可及呼叫转移能力
     */
    public boolean isCallForwardingOffline() {
        return isCallForwardingOffline;
    }

    public void setCallForwardingOffline(boolean isCallForwardingOffline) {
        this.isCallForwardingOffline = isCallForwardingOffline;
    }

    /**
     * 是否支持语音信箱能力
     */
    public boolean isVoiceMailAbility() {
        return isVoiceMailAbility;
    }

    public void setVoiceMailAbility(boolean isVoiceMailAbility) {
        this.isVoiceMailAbility = isVoiceMailAbility;
    }

    /**
     * 是否支持增量Presence
     */
    public boolean isPresenceAbility() {
        // Power mode is read from the shared self data on every call; the values 1 and 2 both
        // suppress incremental presence even when the flag is true.
        int realPowerModer = SelfDataHandler.getIns().getSelfData().getRealPowerModer();
        return isPresenceAbility && (realPowerModer != 2)
            && (realPowerModer != 1);
    }
    
    /**
     * 是否支持单个正常presence信息查询
     */
    public boolean isNormalPresenceAbility() {
        int realPowerModer = SelfDataHandler.getIns().getSelfData().getRealPowerModer();
        // Less strict than isPresenceAbility: only power mode 2 suppresses it, so mode 1 still
        // allows single presence queries.
        return isPresenceAbility && (realPowerModer != 2);
    }

    /**
     * Both presence getters read this flag, so clearing it disables them regardless of power mode.
     */
    public void setPresenceAbility(boolean isPresenceAbility) {
        this.isPresenceAbility = isPresenceAbility;
    }

    /**
     * 是否支持CTD告警能力
     */
    public boolean isCTDWarning() {
        return isCTDWarning;
    }

    public void setCTDWarning(boolean isCTDWarning) {
        this.isCTDWarning = isCTDWarning;
    }

    /**
     * 是否支持CTC告警能力
     */
    public boolean isCTCWarning() {
        return isCTCWarning;
    }

    public void setCTCWarning(boolean isCTCWarning) {
        this.isCTCWarning = isCTCWarning;
    }

    /**
     * 是否支持LBS定位能力
     */
    public boolean isLBSAbility() {
        return isLBSAbility;
    }

    public void setLBSAbility(boolean isLBSAbility) {
        this.isLBSAbility = isLBSAbility;
    }

    public boolean isSNRAbility() {
        return isSNRAbility;
    }

    public void setSNRAbility(boolean isSNRAbility) {
        this.isSNRAbility = isSNRAbility;
    }

    public boolean isVoip3GAbility() {
        return voip3GAbility;
    }

    public void setVoip3GAbility(boolean voip3GAbility) {
        this.voip3GAbility = voip3GAbility;
    }

    public boolean isServerCallLogAbility() {
        return serverCallLogAbility;
    }

    public void setServerCallLogAbility(boolean serverCallLogAbility) {
        this.serverCallLogAbility = serverCallLogAbility;
    }

    /**
     * 能否创建新群组
     */
    public boolean isCreateNewGroupAbility() {
        return createNewGroupAbility;
    }

    public void setCreateNewGroupAbility(boolean createNewGroupAbility) {
        this.createNewGroupAbility = createNewGroupAbility;
    }

    /**
     * 是否支持DND功能
     */
    public boolean isDNDAbility() {
        return dNDAbility;
    }

    public void setDNDAbility(boolean dNDAbility) {
        this.dNDAbility = dNDAbility;
    }

    /**
     * 是否支持UM 功能
     *
     */
    public boolean isUmAbility() {
        // Needs both the index-42 bit and a global UM ability value of exactly 1; any other global
        // value, such as 0 or 2, makes this false.
        return umAbility && (CommonVariables.getIns().getUmAbility() == 1);
    }

    /**
     * 是否支持UM相关功能，包含了CIRCLE，公众号，群文件使用
     *
     * @return true: 有UM相关权限 false: 无UM相关功能
     */
    public boolean isAllUmAbility() {
        // Short-circuits on the first true term. With supportGroupFile left at its default of
        // true, the result is true even when UM, circle and public account are all off.
        return isUmAbility() || isCircleEnable() || isPublicAccountEnable()
            || isSupportGroupFile();
    }

    public void setUmAbility(boolean umAbility) {
        this.umAbility = umAbility;
    }

    /**
     * 消息日志功能开关
     *
     */
    public boolean isMsgLogAbility() {
        return msgLogAbility;
    }

    public void setMsgLogAbility(boolean msgLogAbility) {
        this.msgLogAbility = msgLogAbility;
    }

    /**
     * 是否支持ucpaas标签
     */
    public boolean isDynLabelAbility() {
        return dynLabelAbility;
    }

    public void setDynLabelAbility(boolean dynLabelAbility) {
        this.dynLabelAbility = dynLabelAbility;
    }

    /**
     * 是否支持智能接听
     */
    public boolean isAutoAnswer() {
        return autoAnswer;
    }

    public void setAutoAnswer(boolean autoAnswer) {
        this.autoAnswer = autoAnswer;
    }

    /**
     * 是否支持固定会议的自动接听
     */
    public boolean isAutoConfAnswer() {
        return autoConfAnswer;
    }

    public void setAutoConfAnswer(boolean autoConfAnswer) {
        this.autoConfAnswer = autoConfAnswer;
    }

    /**
     * 是否支持质量监控
     */
    public boolean isQosAbility() {
        return qosAbility;
    }

    public void setQosAbility(boolean qosAbility) {
        this.qosAbility = qosAbility;
    }

    /**
     * 是否支持VoiceVisual
     */
    public boolean isVisualVoiceMail() {
        return visualVoiceMail;
    }

    public void setVisualVoiceMail(boolean visualVoiceMail) {
        this.visualVoiceMail = visualVoiceMail;
    }

    /**
     * 是否有查询VoIP查询权限
     */
    public boolean isVoipQueryAbility() {
        return voipQueryAbility;
    }

    public void setVoipQueryAbility(boolean voipQueryAbility) {
        this.voipQueryAbility = voipQueryAbility;
    }

    /**
     * 是否有讨论组创建权限 0：没权限 1：有权限
     *
     * @return true:有权限 false：无权限
     */
    public boolean isDiscussGroupAbility() {
        return discussGroupAbility;
    }

    public void setDiscussGroupAbility(boolean discussGroupAbility) {
        this.discussGroupAbility = discussGroupAbility;
    }

    /**
     * 语音通话是否支持动态使用加密，采用何种加密
     *
     * @return true: 不支持SRTP TLS传输 false : 支持SRTP TLS传输
     */
    public boolean isDisableTLSandSRTP() {
        return disableTLSandSRTP;
    }

    public void setDisableTLSandSRTP(boolean disableTLSandSRTP) {
        this.disableTLSandSRTP = disableTLSandSRTP;
    }

    /**
     * 是否支持获取群消息 true: 可以接收群消息 false : 不可以接收群消息
     */
    public boolean isReceiveGroupMsgEnable() {
        return receiveGroupMsgEnable;
    }

    public void setReceiveGroupMsgEnable(boolean receiveGroupMsgEnable) {
        this.receiveGroupMsgEnable = receiveGroupMsgEnable;
    }

    /**
     * 是否支持自动增益 true : 支持自动增益 false:不支持自动增益
     */
    public boolean isAgcEnable() {
        return agcEnable;
    }

    public void setAgcEnable(boolean agcEnable) {
        this.agcEnable = agcEnable;
    }

    /**
     * 是否PUSH功能支持 true: 可以使用PUSH功能 false : 不可以使用PUSH功能
     */
    public boolean isPushEnable() {
        return pushEnable;
    }

    public void setPushEnable(boolean pushEnable) {
        this.pushEnable = pushEnable;
    }

    /**
     * 是否支持话单查询 true: 可以支持 false: 不可以支持
     */
    public boolean isCallReportEnable() {
        return callReportEnable;
    }

    public void setCallReportEnable(boolean callReportEnable) {
        this.callReportEnable = callReportEnable;
    }

    /**
     * 版本历史功能是否开启 true: 开启 false：关闭
     */
    public boolean isVersionHistoryEnable() {
        return versionHistoryEnable;
    }

    public void setVersionHistoryEnable(boolean versionHistoryEnable) {
        this.versionHistoryEnable = versionHistoryEnable;
    }

    /**
     * 是否支持CIRCLE，来源于登录消息的函数ID字段，对应的位为58 true：支持 false: 不支持
     */
    public boolean isCircleEnable() {
        return circleEnable;
    }

    /**
     * The circle flag is one of the terms isAllUmAbility ORs together.
     */
    public void setCircleEnable(boolean circleEnable) {
        this.circleEnable = circleEnable;
    }

    /**
     * Feeds isAllUmAbility along with the circle and group-file flags.
     */
    public void setPublicAccountEnable(boolean publicAccountEnable) {
        this.publicAccountEnable = publicAccountEnable;
    }

    public boolean isPublicAccountEnable() {
        return publicAccountEnable;
    }

    /**
     * 是否支持历史会话记录合并 true：支持，false：不支持
     * @param historyMsgMerger
     */
    public void setHistoryMsgMergerEnable(boolean historyMsgMerger) {
        this.historyMsgMerger = historyMsgMerger;
    }

    public boolean isHistoryMsgMerger() {
        return historyMsgMerger;
    }

    public void setAllowCopy(boolean toggle) {
        this.allowCopy = toggle;
    }

    public boolean isAllowCopy() {
        return allowCopy;
    }

    public boolean isTransferBeforeAnswer() {
        return transferBeforeAnswer;
    }

    public void setTransferBeforeAnswer(boolean transferBeforeAnswer) {
        this.transferBeforeAnswer = transferBeforeAnswer;
    }

    /**
     * 是否支持服务器事件通知
     *
     * @param eventNotifyServer ：是否支持 0： 不支持 1：支持
     */
    public void setEventNotifyServer(boolean eventNotifyServer) {
        this.eventNotifyServer = eventNotifyServer;
    }

    public boolean isEventNotifyServer() {
        return eventNotifyServer;
    }

    public void setUmHttpsTransMode(boolean umHttpsTrans) {
        this.umHttpsTransMode = umHttpsTrans;
    }

    public boolean isUmHttpsTransMode() {
        return umHttpsTransMode;
    }

    public void setSyncRecentChatRecord(boolean syncRecentChatRecord) {
        this.syncRecentChatRecord = syncRecentChatRecord;
    }

    public boolean isSyncRecentChatRecord() {
        return syncRecentChatRecord;
    }

    ///////////////////////////////////////////////////////////////////////////////////////// 复合函数
    ///////////////////////////////////////////////////////////////////////////////////////// 一个或多个能力的关联判断
    /////////////////////////////////////////////////////////////////////////////////////////
    public boolean mixIsForwardIncomingAbility() {
        // True when any of the four forwarding bits (indexes 28 to 31) is set, and false only when
        // all four are cleared.
        return (isCallForwardingOnBusy() || isCallForwardingNoReplay() || isCallForwardingOffline() || isCallForwardingUnconditional());
    }

    /**
     * 是否禁用VoIP
     */
    public boolean mixIs3GVoipDisable() {
        // Checked at call time, so the result follows the current network connection rather than
        // anything decoded at construction.
        boolean isVoip3GAbility = isVoip3GAbility();

        // 如果当前网络只有3g+且不支持Voip3G则认为VoIP被禁用
        if (DeviceManager.isDataTrafficConnection() && (!isVoip3GAbility)) {
            // Only a data-traffic connection combined with a cleared index-38 bit disables VoIP;
            // with the bit set, or without a data-traffic connection, this returns false.
            return true;
        } else {
            return false;
        }
    }

    public boolean mixIsVOIPability() {
        // Base of the chain. For example, voipFlag true on a data-traffic connection without the
        // 3G bit gives false here, and that false carries on into mixCTCAbility and
        // mixPadDataConfAbility.
        return isVoipFlag() && (!mixIs3GVoipDisable());
    }

    public boolean mixCTCAbility() {
        // Requires usable VoIP plus isCtcFlag, which itself already requires the conference
        // delegate.
        return mixIsVOIPability() && isCtcFlag();
    }

    public boolean mixPadDataConfAbility() {
        // Adds the pad data-conference bit on top of mixCTCAbility, so it inherits the VoIP, 3G
        // and delegate conditions as well.
        return mixCTCAbility() && isPadDataConferenceAbility();
    }

    public boolean mixCallAbility() {
        // Either usable VoIP or the CTD flag is enough, so calling stays available when the 3G
        // check blocks VoIP but CTD is set.
        return mixIsVOIPability() || isCtdFlag();
    }

    public boolean mixPadConferenceAbility() {
        // Any of three routes suffices, but each one depends on the conference delegate, so when
        // the delegate reports no ability all three terms are false.
        return mixCTCAbility() || isAllowBookConference() || isMediaX();
    }

    private static boolean charToBoolean(char c) {
        // Compares a one-character string with "1", so only that digit maps to true; whitespace,
        // letters and '0' all map to false.
        return "1".equals(String.valueOf(c)) ? true : false;
    }

    @Override
    public String toString() {
        // Returns the undecoded capability string, or the empty string when the constructor got
        // null.
        return funcId;
    }

    public boolean isMultiTerminalLogin() {
        return multiTerminalLogin;
    }

    public void setMultiTerminalLogin(boolean multiTerminalLogin) {
        this.multiTerminalLogin = multiTerminalLogin;
    }

    public boolean isSupportGroupZone() {
        return true;
    }

    public void setSupportGroupZone(boolean toggle) {
        this.supportGroupZone = toggle;
    }

    public boolean isSupportGroupFile() {
        return supportGroupFile;
    }

    /**
     * Feeds isAllUmAbility; clearing it, through this setter or a '0' at index 68, stops that term
     * from forcing a true result.
     */
    public void setSupportGroupFile(boolean functionSupported) {
        this.supportGroupFile = functionSupported;
    }

    public boolean isSupportAccountProtection() {
        return supportAccountProtection;
    }

    public void setSupportAccountProtection(boolean supportAccountProtection) {
        this.supportAccountProtection = supportAccountProtection;
    }

    public void setSupportGolfMail(boolean supportGolfMail) {
        this.supportGolfMail = supportGolfMail;
    }

    public boolean isSupportGolfMail() {
        return supportGolfMail;
    }

    /**
     * config the EC ability
     *
     * @param ec the conference ability
     */
    public static void configConferenceAbility(ConferenceAbility ec) {
        // Rejects null so the delegate-backed getters never dereference a missing delegate.
        if (ec == null) {
            throw new IllegalArgumentException("invalid param");
        }
        // A static assignment, so it takes effect for every existing and future instance,
        // including those already decoded.
        conferenceAbility = ec;
    }

}
