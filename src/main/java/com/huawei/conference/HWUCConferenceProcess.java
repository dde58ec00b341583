/*
 * Implements the conference commands for the HW_UC_SERVER backend by sending text bodies and
 * handling the server's replies. Each outgoing command rebuilds the inherited sipFrom and sipTo
 * from account, confCode and domainName. It then writes CRLF-separated key=value lines that
 * DataConfSIPInfo can parse, wraps them with createParam and passes them to sendInfo. Incoming
 * messages enter through notifyDataConfInfo, which stores conference IDs, server address, key and
 * portal URL in inherited fields and reports events to confCallback. Invites, kicks, mutes and
 * ends carry whatever IDs the last processed messages left in those fields.
 */
package com.huawei.conference;

import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.msghandler.callas.ConfControlHandler;
import com.huawei.utils.StringUtil;

public class HWUCConferenceProcess extends ConferenceBase {
    
    /**
     * Sent as confid-type in the data-conference commands and in audio invites.
     */
    private static final String CONF_ID_TYPE = "1";
    
    /**
     * The shared instance, created on the first getIns call; the private constructor also assigns
     * it.
     */
    private static HWUCConferenceProcess ins;
    
    public static HWUCConferenceProcess getIns() {
        if (ins == null) {
            ins = new HWUCConferenceProcess();
        }
        return ins;
    }
    
    private HWUCConferenceProcess() {
        ins = this;
    }
    
    /**
     * Asks for a new audio conference that includes attendeeID. The code does not read a
     * conference ID from the return value; audioConfID is filled later by notifyDataConfInfo.
     * Returns the result of sendInfo, which is null when usTest is not set.
     */
    public String startAudioConference(final String attendeeID) {
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(confCode, domainName);
        
        StringBuilder sbInfoBody = new StringBuilder();
        
        sbInfoBody.append(DataConfSIPInfo.TAG_SERVICE_TYPE).append("=").append(DataConfSIPInfo.CODE_SERVICE_TYPE_AUDIO)
            .append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_CMD_TYPE).append("=")
            .append(DataConfSIPInfo.CmdType.CREATE_CONF_REQ).append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_ATTENDEE_ID).append("=").append(attendeeID).append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_CONF_ID).append("=").append("1").append("\r\n");
        
        infoBody = sbInfoBody.toString();
        
        param = createParam(sipFrom, sipTo, infoBody);
        return sendInfo(param);
    }
    
    @Override
    public String startDataConference(final String attendeeID) {
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(confCode, domainName);
        
        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append(DataConfSIPInfo.TAG_SERVICE_TYPE).append("=").append(DataConfSIPInfo.CODE_SERVICE_TYPE_DATA)
            .append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_CMD_TYPE).append("=")
            .append(DataConfSIPInfo.CmdType.CREATE_CONF_REQ).append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_ATTENDEE_ID).append("=").append(attendeeID).append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_CONF_ID).append("=").append("1").append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_CONFID_TYPE).append("=").append(CONF_ID_TYPE).append("\r\n");
        
        infoBody = sbInfoBody.toString();
        
        param = createParam(sipFrom, sipTo, infoBody);
        return sendInfo(param);
    }
    
    /**
     * Adds attendeeID to the data conference in dataConfID, which a data create-success or invite
     * message set. portal-url is included only when a portal URL has been stored.
     */
    public String inviteDataConfAttendees(final String attendeeID) {
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(confCode, domainName);
        
        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append(DataConfSIPInfo.TAG_SERVICE_TYPE).append("=").append(DataConfSIPInfo.CODE_SERVICE_TYPE_DATA)
            .append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_CMD_TYPE).append("=")
            .append(DataConfSIPInfo.CmdType.ADD_CONF_MEM_REQ).append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_ATTENDEE_ID).append("=").append(attendeeID).append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_CONF_ID).append("=").append(dataConfID).append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_CONFID_TYPE).append("=").append(CONF_ID_TYPE).append("\r\n");
        if (null != portalURL) {
            sbInfoBody.append(DataConfSIPInfo.TAG_PORTAL_URL).append("=").append(portalURL).append("\r\n");
        }
        
        infoBody = sbInfoBody.toString();
        param = createParam(sipFrom, sipTo, infoBody);
        return sendInfo(param);
    }
    
    @Override
    public String inviteAudioConfAttendees(final String attendeeID) {
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(confCode, domainName);
        
        StringBuilder sbInfoBody = new StringBuilder();
        
        sbInfoBody.append(DataConfSIPInfo.TAG_SERVICE_TYPE).append("=").append(DataConfSIPInfo.CODE_SERVICE_TYPE_AUDIO)
            .append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_CMD_TYPE).append("=")
            .append(DataConfSIPInfo.CmdType.ADD_CONF_MEM_REQ).append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_ATTENDEE_ID).append("=").append(attendeeID).append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_CONF_ID).append("=").append(audioConfID).append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_CONFID_TYPE).append("=").append(CONF_ID_TYPE).append("\r\n");
        if (null != portalURL) {
            sbInfoBody.append(DataConfSIPInfo.TAG_PORTAL_URL).append("=").append(portalURL).append("\r\n");
        }
        
        infoBody = sbInfoBody.toString();
        
        param = createParam(sipFrom, sipTo, infoBody);
        return sendInfo(param);
    }
    
    @Override
    public void notifyDataConfInfo(String param) {
        DataConfSIPInfo SIPInfo = new DataConfSIPInfo(param);
        
        Logger.beginDebug("eSpaceService").p("[CONFERENCE_MSG][SDK]").p(SIPInfo.toString()).end();
        
        // Overwritten by every message, and null when the message has no attendee-eid line.
        userID = SIPInfo.getAttendeeID();
        
        if (DataConfSIPInfo.CODE_SERVICE_TYPE_AUDIO.equalsIgnoreCase(SIPInfo.getServiceType())) {
            // Every audio message replaces audioConfID. One without a call-id line sets it to the
            // parser default "0".
            audioConfID = SIPInfo.getConfID();
            
            // This test stands apart from the else-if chain below. The codes differ, so at most
            // one branch runs per message.
            if (DataConfSIPInfo.CmdType.CREATE_CONF_SUCCEED.equalsIgnoreCase(SIPInfo.getCmdType())) {
                if (null != confCallback) {
                    confCallback.onCreateAudioSucceed(audioConfID);
                }
            }
            
            if (DataConfSIPInfo.CmdType.CREATE_CONF_FAILED.equalsIgnoreCase(SIPInfo.getCmdType())) {
                if (null != confCallback) {
                    // The callback is asked to stop the conference before the failure is reported.
                    confCallback.stopConference(true);
                    confCallback.onCreateAudioConfFailed();
                }
            }
            
            else if (DataConfSIPInfo.CmdType.CREATE_CONF_NO_PRIORITY.equalsIgnoreCase(SIPInfo.getCmdType())) {
                if (null != confCallback) {
                    confCallback.onCreateAudioConfNoPriority();
                }
            }
            
            else if (DataConfSIPInfo.CmdType.ATTENDEE_JOINED.equalsIgnoreCase(SIPInfo.getCmdType())) {
                if (null != confCallback) {
                    confCallback.onMemberJoinAudioConfSucced(userID);
                }
            }
            else if (DataConfSIPInfo.CmdType.ATTENDEE_JOIN_FAILED.equalsIgnoreCase(SIPInfo.getCmdType())) {
                if (null != confCallback) {
                    confCallback.onMemberJoinAudioConfFailed(userID);
                }
            }
            
            else if (DataConfSIPInfo.CmdType.ATTENDEE_LEAVE.equalsIgnoreCase(SIPInfo.getCmdType())) {
                if (null != confCallback) {
                    confCallback.onMemberLeaveAudioConf(userID);
                }
            }
            
        }
        if (DataConfSIPInfo.CODE_SERVICE_TYPE_DATA.equalsIgnoreCase(SIPInfo.getServiceType())) {
            if (DataConfSIPInfo.CmdType.CREATE_CONF_SUCCEED.equalsIgnoreCase(SIPInfo.getCmdType())) {
                // Only a data create-success stores these details. Here the key goes into token;
                // the invite path keeps it in confKey.
                dataConfID = SIPInfo.getConfID();
                serverIP = SIPInfo.getServerIP();
                token = SIPInfo.getConfKey();
                confIDType = SIPInfo.getConfIDType();
                portalURL = SIPInfo.getPortalURL();
                if (null != confCallback) {
                    confCallback.onCreateDataConferenceSucced(dataConfID, serverIP, token, portalURL);
                }
            }
            else if (DataConfSIPInfo.CmdType.CREATE_CONF_FAILED.equalsIgnoreCase(SIPInfo.getCmdType())) {
                if (null != confCallback) {
                    confCallback.stopConference(true);
                    confCallback.onCreateDataConfFailed();
                }
            }
            
            else if (DataConfSIPInfo.CmdType.CREATE_CONF_NO_PRIORITY.equalsIgnoreCase(SIPInfo.getCmdType())) {
                if (null != confCallback) {
                    confCallback.onCreateDataConfNoPriority();
                }
            }
            
            else if (DataConfSIPInfo.CmdType.INVITE_ATTENDEE_HWUC.equals(SIPInfo.getCmdType())) {
                
                // An invite is acted on only when a callback exists and the message carries a
                // portal URL; otherwise it is logged and dropped.
                if (null != confCallback && null != SIPInfo.getPortalURL()) {
                    // A non-empty dataConfID means a data conference is already stored. A further
                    // invite is then logged and ignored, and the stored details stay unchanged.
                    if (!StringUtil.isStringEmpty(dataConfID)) {
                        Logger.beginInfo("eSpaceService")
                            .p("[CONFERENCE_MSG][SDK]")
                            .p(" Being In Data Conference!")
                            .end();
                        
                        return;
                    }
                    dataConfID = SIPInfo.getConfID();
                    serverIP = SIPInfo.getServerIP();
                    confKey = SIPInfo.getConfKey();
                    // siteID is the fixed value from getSiteID. callInNumber is whatever the
                    // callback extracts from the raw message text.
                    siteID = getSiteID();
                    protalURL = portalURL = SIPInfo.getPortalURL();
                    callInNumber = confCallback.getCallInNumber(param);
                    // name is passed as username and bindNumber as userID, and the constructor
                    // also copies dataConfID into passcode. The data is handed over before
                    // onDataConfInviteIncoming, so it is already set when that event is handled.
                    JoinDataConfData data = new JoinDataConfData(dataConfID, name, bindNumber, serverIP, confKey,
                        siteID, callInNumber, protalURL);
                    
                    confCallback.setJoinDataConfData(data);
                    confCallback.onDataConfInviteIncoming();
                }
                else {
                    Logger.beginInfo("eSpaceService")
                        .p("[CONFERENCE_MSG][SDK]")
                        .p(" ProtalRUL is null ,  do not support old Server ")
                        .end();
                }
            }
            
            else if (DataConfSIPInfo.CmdType.ATTENDEE_JOIN_FAILED.equalsIgnoreCase(SIPInfo.getCmdType())) {
                if (null != confCallback) {
                    confCallback.onMemberJoinDataConfFailed(userID);
                }
            }
        }
        if (DataConfSIPInfo.CmdType.CONF_END.equals(SIPInfo.getCmdType())) {
            
            Logger.beginDebug("eSpaceService")
                .p("ConfID:" + SIPInfo.getConfID() + ",dataConfID:" + dataConfID)
                .end();
            // Acts only when a data conference is stored and its ID starts with the incoming ID.
            // With dataConfID "123456", an incoming "123" matches and "456" does not. Empty IDs
            // never match, and dataConfID is not cleared here.
            if (null != confCallback && !StringUtil.isStringEmpty(dataConfID)
                && !StringUtil.isStringEmpty(SIPInfo.getConfID()) && dataConfID.startsWith(SIPInfo.getConfID())) {
                confCallback.onConferenceStop(true);
            }
        }
        
    }
    
    /**
     * Ends the conference in audioConfID. The method returns void, so the send result is kept in
     * the inherited strRet.
     */
    public void terminateAudioConference() {
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(confCode, domainName);
        
        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append(DataConfSIPInfo.TAG_SERVICE_TYPE).append("=").append(DataConfSIPInfo.CODE_SERVICE_TYPE_AUDIO)
            .append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_CMD_TYPE).append("=")
            .append(DataConfSIPInfo.CmdType.END_CONF_REQ).append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_CONF_ID).append("=").append(audioConfID).append("\r\n");
        
        infoBody = sbInfoBody.toString();
        
        param = createParam(sipFrom, sipTo, infoBody);
        strRet = sendInfo(param);
    }
    
    @Override
    public String changeUserAccount(String userAcc) {
        String str = "";
        String userAccount = "";
        
        if (!StringUtil.isStringEmpty(userAcc)) {
            if (userAcc.length() > 0) {
                int index = 1;
                str = userAcc.substring(index);
                userAccount = str;
            }
        }
        if (userAccount.length() < 8) {
            String newStr = "";
            int zeroNum = 8 - userAccount.length();
            
            char[] strChar = new char[zeroNum];
            for (int j = 0; j < zeroNum; j++) {
                strChar[j] = '0';
            }
            newStr = new String(strChar);
            newStr = newStr + userAccount;
            userAccount = "";
            userAccount = newStr;
        }
        userAccount = "*" + userAccount;
        return userAccount;
        
    }
    
    @Override
    public String getSiteID() {
        String siteID = "";
        siteID = "cnwc";
        return siteID;
    }
    
    @Override
    public String getConfID(String confID) {
        return confID;
    }
    
    @Override
    public String getConfKey(String confKey) {
        return confKey;
    }
    
    @Override
    public String kickoffAudioConfAttendee(String attendeeID) {
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(confCode, domainName);
        
        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append(DataConfSIPInfo.TAG_SERVICE_TYPE).append("=").append(DataConfSIPInfo.CODE_SERVICE_TYPE_AUDIO)
            .append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_CMD_TYPE).append("=")
            .append(DataConfSIPInfo.CmdType.DEL_CONF_MEM_REQ).append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_ATTENDEE_ID).append("=").append(attendeeID).append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_CONF_ID).append("=").append(audioConfID).append("\r\n");
        infoBody = sbInfoBody.toString();
        
        param = createParam(sipFrom, sipTo, infoBody);
        return sendInfo(param);
    }
    
    @Override
    public String setAudioConfAttendeeMute(String attendeeID) {
        
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(confCode, domainName);
        
        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append(DataConfSIPInfo.TAG_SERVICE_TYPE).append("=").append(DataConfSIPInfo.CODE_SERVICE_TYPE_AUDIO)
            .append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_CMD_TYPE).append("=")
            .append(DataConfSIPInfo.CmdType.SET_ATTENDEE_MUTE).append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_ATTENDEE_ID).append("=").append(attendeeID).append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_CONF_ID).append("=").append(audioConfID).append("\r\n");
        
        infoBody = sbInfoBody.toString();
        
        param = createParam(sipFrom, sipTo, infoBody);
        return sendInfo(param);
    }
    
    @Override
    public String cancelAudioConfAttendeeMute(String attendeeID) {
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(confCode, domainName);
        
        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append(DataConfSIPInfo.TAG_SERVICE_TYPE).append("=").append(DataConfSIPInfo.CODE_SERVICE_TYPE_AUDIO)
            .append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_CMD_TYPE).append("=")
            .append(DataConfSIPInfo.CmdType.CANCEL_ATTENDEE_MUTE).append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_ATTENDEE_ID).append("=").append(attendeeID).append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_CONF_ID).append("=").append(audioConfID).append("\r\n");
        
        infoBody = sbInfoBody.toString();
        
        param = createParam(sipFrom, sipTo, infoBody);
        return sendInfo(param);
    }
    
    @Override
    public String getBindNumber() {
        return bindNumber;
    }
    
    @Override
    public int getServerType() {
        return HW_UC_SERVER;
    }
    
    @Override
    public String leaveAudioConf() {
        param = "<call><id>" + recallid + "</id></call>";
        strRet = usTest.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 4, param);
        
        return strRet;
    }
    
    @Override
    public String convertUserName() {
        return name + "*P*" + bindNumber;
    }
    
    @Override
    public void terminateMultimediaConference() {
        if (null != audioConfID) {
            terminateAudioConference();
        }
        
        if (null != dataConfID) {
            terminateDataConference();
        }
    }
    
    @Override
    public String terminateDataConference() {
        
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(confCode, domainName);
        
        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append(DataConfSIPInfo.TAG_SERVICE_TYPE).append("=").append(DataConfSIPInfo.CODE_SERVICE_TYPE_DATA)
            .append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_CMD_TYPE).append("=")
            .append(DataConfSIPInfo.CmdType.END_CONF_REQ).append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_CONF_ID).append("=").append(dataConfID).append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_CONFID_TYPE).append("=").append(CONF_ID_TYPE).append("\r\n");
        
        infoBody = sbInfoBody.toString();
        
        param = createParam(sipFrom, sipTo, infoBody);
        return sendInfo(param);
    }
    
    @Override
    public ExecuteResult conferenceControl(String from, String name, String to, int flag, int cmdType, String phoneNum,
        String pinNum, String dataConfID) {
        ArgMsg msg = ConfControlHandler.getRequestData(from, name, to, flag, cmdType, phoneNum, pinNum, dataConfID);
        return serviceProxy.sendRequest(msg);
    }
    
    @Override
    public String kickoffDataConfAttendee(String attendeeID) {
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(confCode, domainName);
        
        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append(DataConfSIPInfo.TAG_SERVICE_TYPE).append("=").append(DataConfSIPInfo.CODE_SERVICE_TYPE_DATA)
            .append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_CMD_TYPE).append("=")
            .append(DataConfSIPInfo.CmdType.DEL_CONF_MEM_REQ).append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_ATTENDEE_ID).append("=").append(attendeeID).append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_CONF_ID).append("=").append(dataConfID).append("\r\n");
        sbInfoBody.append(DataConfSIPInfo.TAG_CONFID_TYPE).append("=").append(CONF_ID_TYPE).append("\r\n");
        infoBody = sbInfoBody.toString();
        
        param = createParam(sipFrom, sipTo, infoBody);
        return sendInfo(param);
    }
    
    /**
     * Common send path for every body-based command. It logs the parameter at debug level and
     * passes it to usTest with a fixed command identifier and code. It returns null without
     * sending when usTest is not set.
     */
    private String sendInfo(String param) {
        String strRet = null;
        if (null != usTest) {
            Logger.beginDebug("eSpaceService").p("[CONFERENCE_MSG][SDK]").p(" \r\n" + param).end();
            strRet = usTest.executeCommand("{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}", 151, param);
        }
        return strRet;
    }
    
}
